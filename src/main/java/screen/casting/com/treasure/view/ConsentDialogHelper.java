/*
 * Keeps consent as the boolean agreed in the private preferences file consent. It checks that flag
 * before building any dialog and writes it only from the positive button. Declining writes
 * nothing, so the dialog returns on the next call. The return value tells the caller whether to
 * wait for a callback or carry on at once.
 */
package screen.casting.com.treasure.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Asks once for consent to the user agreement and privacy policy; agreeing is kept across starts.
 */
public class ConsentDialogHelper {

    public interface ConsentCallback {
        void onAgree();

        void onDisagree();
    }

    /**
     * Shows the consent dialog and returns true while consent has not been given; returns false
     * and shows nothing once it has.
     */
    public static boolean showPrivacyDialogIfNeeded(Activity activity, ConsentCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("consent", Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install always shows the dialog.
        if (prefs.getBoolean("agreed", false)) {
            return false;
        }
        // The dialog is not cancelable, so back or an outside touch cannot dismiss it without one
        // of the two callbacks firing.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后使用本应用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply writes to disk later, but the in-memory value is already true, so a
                    // second call in the same process skips the dialog.
                    prefs.edit().putBoolean("agreed", true).apply();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.onDisagree())
                .show();
        return true;
    }
}
