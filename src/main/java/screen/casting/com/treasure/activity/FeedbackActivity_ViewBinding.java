/*
 * Assigns FeedbackActivity's top bar and two text inputs to its fields and routes clicks on the
 * commit button to onViewClick. All four views are required lookups, so a layout without one of
 * these ids fails when binding. The commit button is not kept in a field; only its listener is
 * set.
 */
package screen.casting.com.treasure.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity feedbackActivity, View view) {
        feedbackActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        feedbackActivity.editDes = Utils.findRequiredViewAsType(view, R.id.edit_des, "field 'editDes'", EditText.class);
        feedbackActivity.editPhone = Utils.findRequiredViewAsType(view, R.id.edit_phone, "field 'editPhone'", EditText.class);
        // Debouncing swallows a second tap that lands right after the first, so a quick double tap
        // shows one toast and finishes once.
        Utils.findRequiredView(view, R.id.commitButton, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                feedbackActivity.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
