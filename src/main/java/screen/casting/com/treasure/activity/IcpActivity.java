/*
 * Opens an in-app browser titled for the ICP filing system, with its URL taken from a string
 * resource. initViews gets the WebView settings, applies configWebSettings, installs a plain
 * WebChromeClient and then loads the URL, so the settings are in place before the first request.
 * The top-bar back button runs goBackOrFinish, which steps back through the page history and
 * closes the activity when no history is left.
 */
package screen.casting.com.treasure.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.App;
import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdActivity;
import screen.casting.com.treasure.view.ProgressWebView;

public class IcpActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.web_view)
    ProgressWebView webView;
    /**
     * Assigned in initViews before configWebSettings reads it, so configWebSettings must not run
     * earlier.
     */
    private WebSettings webSettings;

    private void configWebSettings() {
        this.webSettings.setDefaultTextEncodingName("UTF-8");
        this.webSettings.setUserAgentString("User-Agent:Android");
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load bypasses the HTTP cache and goes to the network.
        this.webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setDatabaseEnabled(true);
        this.webSettings.setAppCacheEnabled(true);
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setSavePassword(true);
        this.webSettings.setSupportZoom(true);
        this.webSettings.setBuiltInZoomControls(true);
        this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport lets the page use its own viewport width, and with zoom enabled the user
        // can pinch to read it.
        this.webSettings.setUseWideViewPort(true);
    }

    private void onBackClick(View view) {
        goBackOrFinish();
    }

    @Override
    protected int getLayoutId() {
        return 2131492896;
    }

    @Override
    protected void initViews() {
        this.topBar.addLeftImageButton(2131558413, R.id.topbar_right_change_button).setOnClickListener(this::onBackClick);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This must be called before any WebView draws so the whole page can be rendered, not
            // just the visible part, and it exists only from Lollipop onward.
            WebView.enableSlowWholeDocumentDraw();
        }
        this.topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);
        this.webSettings = this.webView.getSettings();
        configWebSettings();
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.loadUrl(App.getContext().getString(2131755092));
    }

    @Override
    protected void goBackOrFinish() {
        super.goBackOrFinish();
        // A null web view or an empty history closes the screen; otherwise the web view takes one
        // back step and the activity stays open.
        if (this.webView == null || !this.webView.canGoBack()) {
            finish();
        } else {
            this.webView.goBack();
        }
    }
}
