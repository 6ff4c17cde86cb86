/*
 * Builds a horizontal ProgressBar six pixels tall and adds it as a child at the top-left. Page
 * progress reaches the bar through a chrome client that wraps whatever client the caller sets.
 */
package screen.casting.com.treasure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge that follows the page load and hides
 * once the page is complete.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // These are WebView's AbsoluteLayout params: full width, 6 px high, placed at x 0, y 0.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressBar);
        // Installs the wrapper at construction with no inner client, so the bar moves even if
        // nobody ever calls setWebChromeClient.
        setWebChromeClient(null);
    }

    /**
     * The given client is wrapped, so the bar keeps following the load; the client still hears of
     * the progress.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar becomes GONE. The next load that reports a value below 100 shows
                // it again.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                if (client != null) {
                    client.onProgressChanged(view, newProgress);
                }
            }
        });
    }
}
