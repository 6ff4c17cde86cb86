/*
 * Keeps the Application in a static field so code with no Context of its own, such as AdPrefs and
 * ContentBrowser, can reach it. The field is set in onCreate before HttpInitializer.init runs, and
 * it is null until then.
 */
package screen.casting.com.treasure;

import android.app.Application;
import android.content.Context;

import screen.casting.com.treasure.util.HttpInitializer;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpInitializer.init(this);
    }
}
