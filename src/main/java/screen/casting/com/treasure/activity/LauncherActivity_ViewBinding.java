/*
 * Binds the splash container view into LauncherActivity. findRequiredViewAsType looks it up by id,
 * checks its type, and reports the named field when it is missing.
 */
package screen.casting.com.treasure.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import screen.casting.com.treasure.R;

public class LauncherActivity_ViewBinding implements Unbinder {

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'",
        FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {

  }
}
