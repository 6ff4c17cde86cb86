/*
 * Entry screen that asks ConsentDialogHelper whether the privacy dialog is needed and then hands
 * off to LauncherActivity. Disagreeing closes the app screen.
 */
package screen.casting.com.treasure.activity;

import android.content.Intent;

import screen.casting.com.treasure.base.BaseActivity;
import screen.casting.com.treasure.view.ConsentDialogHelper;

public class StartActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return 2131492902;
  }

  @Override
  protected void initViews() {
    boolean hasAgreed = ConsentDialogHelper.showPrivacyDialogIfNeeded(this, new ConsentDialogHelper.ConsentCallback() {
      @Override
      public void onDisagree() {
        finish();
      }

      @Override
      public void onAgree() {
        startActivity(new Intent(activity,LauncherActivity.class));
        finish();
      }
    });
    // When the helper returns false, the launcher opens immediately. Otherwise the consent
    // callbacks decide whether to open it or to finish.
    if (!hasAgreed) {
      startActivity(new Intent(this, LauncherActivity.class));
      finish();
    }
  }
}
