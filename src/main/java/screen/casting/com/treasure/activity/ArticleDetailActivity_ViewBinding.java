/*
 * Fills ArticleDetailActivity's top bar, web view and banner container fields from the inflated
 * layout, looking each up by id and casting it to its declared type. Each lookup is required, so
 * the layout must have all three ids. No click listeners are attached, and unbind clears nothing.
 */
package screen.casting.com.treasure.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity articleDetailActivity, View view) {
        articleDetailActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        articleDetailActivity.webView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'webView'", ProgressWebView.class);
        articleDetailActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.banner_view, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
