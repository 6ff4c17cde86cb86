/*
 * Binds the WebView and the top bar into PrivacyActivity. Each lookup is required and
 * type-checked, so a layout without web_view or top_bar fails when binding rather than later when
 * the field is used.
 */
package screen.casting.com.treasure.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;

public class PrivacyActivity_ViewBinding   implements Unbinder {

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {

  }
}
