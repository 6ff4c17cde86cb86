/*
 * Sets IcpActivity's top bar and progress web view fields from the inflated layout, looking each
 * up by id and casting it to its type. Both ids are required in the layout, no listeners are
 * attached, and unbind releases nothing.
 */
package screen.casting.com.treasure.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.view.ProgressWebView;

public class IcpActivity_ViewBinding implements Unbinder {

    @UiThread
    public IcpActivity_ViewBinding(IcpActivity icpActivity, View view) {
        icpActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        icpActivity.webView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'webView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
    }
}
