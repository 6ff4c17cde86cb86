/*
 * Connects an AboutActivity to its inflated layout. It finds the top bar, version and id views by
 * id, casts them into the activity's fields, and attaches click listeners to four views that all
 * forward to AboutActivity.onClick. Every lookup is a required one, so the layout must contain
 * each of these ids, and the description string names the field or method that needs the view.
 * unbind releases nothing, so the activity keeps its view references.
 */
package screen.casting.com.treasure.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;

public class AboutActivity_ViewBinding implements Unbinder {

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity aboutActivity, View view) {
        aboutActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        aboutActivity.version = Utils.findRequiredViewAsType(view, R.id.version, "field 'version'", TextView.class);
        // The id view is needed both as the id field and as a click target, so it is looked up
        // once as a plain View and cast afterwards.
        View idView = Utils.findRequiredView(view, R.id.id, "field 'id' and method 'onClick'");
        aboutActivity.id = Utils.castView(idView, R.id.id, "field 'id'", TextView.class);
        // DebouncingOnClickListener filters taps that arrive in quick succession, so a fast double
        // tap opens IcpActivity once rather than twice.
        idView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                aboutActivity.onClick(clickedView);
            }
        });
        // The privacy, protocol and ICP views are click targets with no field, so each lookup
        // result is used only to set its listener.
        Utils.findRequiredView(view, R.id.privacyClick, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                aboutActivity.onClick(clickedView);
            }
        });
        Utils.findRequiredView(view, R.id.protocalClick, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                aboutActivity.onClick(clickedView);
            }
        });
        Utils.findRequiredView(view, R.id.layoutICP, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                aboutActivity.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
