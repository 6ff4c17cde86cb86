/*
 * Shows one stored entry as HTML. initViews reads a long id from the "Info" bundle extra, fetches
 * the matching TPDataModel through DatabaseHelper, and puts its title in the top bar and its HTML
 * description in a QMUIWebView. The view fields are found here with findViewById rather than
 * bound, so they are set only after initViews has run. InfoWebViewClient cancels every navigation
 * and, after each page finishes, runs a script that fits images to the page width.
 */
package screen.casting.com.treasure.activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdActivity;
import screen.casting.com.treasure.entity.TPDataModel;
import screen.casting.com.treasure.util.DatabaseHelper;

public class InfoActivity extends AdActivity {

    private QMUITopBarLayout topBar;
    private QMUIWebView webView;

    /**
     * Keeps the web view on the loaded entry: both shouldOverrideUrlLoading overloads return true,
     * and the String form covers older platform versions that call it instead of the request form.
     */
    private class InfoWebViewClient extends QMUIWebViewClient {
        public InfoWebViewClient(boolean needDispatchSafeAreaInset, boolean disableVideoFullscreen) {
            super(needDispatchSafeAreaInset, disableVideoFullscreen);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Images are in the DOM only once the page has finished, so the scaling script is
            // injected here, and it runs again on every finished load.
            injectImageScaling();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return true;
        }
    }

    // Shrinks all images so they fit the page width
    private void injectImageScaling() {
        // A javascript: URL runs the script inside the current page, which works only because
        // initViews enables JavaScript.
        this.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return 2131492905;
    }

    @Override
    protected void initViews() {
        this.topBar = findViewById(R.id.topbar);
        this.webView = findViewById(R.id.webview);

        // The id defaults to 0 when the bundle lacks it, but the "Info" bundle itself must be
        // present.
        TPDataModel techniqueById = DatabaseHelper.getTechniqueById(getIntent().getBundleExtra("Info").getLong("id", 0L));

        this.topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        this.topBar.setTitle(techniqueById.getTitle()).setTextColor(Color.WHITE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new InfoWebViewClient(true, true));
        // loadData treats the description as the whole page, with no base URL, and its finished
        // load triggers the image scaling in InfoWebViewClient.
        this.webView.loadData(techniqueById.getDes(), "text/html", "utf-8");
    }
}
