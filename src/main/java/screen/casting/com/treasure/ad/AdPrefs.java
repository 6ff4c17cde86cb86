/*
 * init starts the SDK with the stored personalised-ads choice and the three slot ids. initSuccess
 * turns true only in the success callback. AdFragment reads it as a gate, so ads stay off before
 * the answer and after a failure. The choice is kept in the private "ad_prefs" preferences file.
 */
package screen.casting.com.treasure.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import screen.casting.com.treasure.App;

/**
 * Starts the ad SDK and keeps the personalised-ads choice across starts.
 */
public class AdPrefs {

    private static boolean initSuccess;

    /**
     * The preferences are fetched through App's context on every call, so App.onCreate must have
     * run.
     */
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getContext(), isPersonalizedAdEnabled(), new TTAdSdk.Callback() {
            @Override
            public void success() {
                // The flag is set before the caller's callback, so that callback already sees the
                // SDK as ready.
                initSuccess = true;
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }
        }, AppConfig.getSplashCodeId(), AppConfig.FULL_SCREEN_CODE_ID, AppConfig.FEED_CODE_ID);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isPersonalizedAdEnabled() {
        // Personalised ads are on until the user turns them off.
        return prefs().getBoolean("personalized", true);
    }

    public static void setPersonalizedAdEnabled(boolean enable) {
        // apply writes in the background. The new choice reaches the SDK only on the next init,
        // which reads it.
        prefs().edit().putBoolean("personalized", enable).apply();
    }
}
