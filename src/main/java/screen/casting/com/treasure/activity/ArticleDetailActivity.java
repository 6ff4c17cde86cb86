/*
 * Displays an article as HTML in a web view under a titled top bar. initViews reads up to two
 * intent extras: a DataModel under "model" whose content is the HTML, and an ArticleModel under
 * "articleModel" whose filePath names an asset read through AssetReader. Each extra that is
 * present sets the title and calls loadContent. loadContent rewrites the HTML on a background
 * thread and posts the result back to the UI thread for loading. If both extras are present, both
 * loads run, and the later loadDataWithBaseURL call replaces the earlier page.
 */
package screen.casting.com.treasure.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdActivity;
import screen.casting.com.treasure.entity.ArticleModel;
import screen.casting.com.treasure.entity.DataModel;
import screen.casting.com.treasure.util.AssetReader;
import screen.casting.com.treasure.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.banner_view)
    ViewGroup bannerView;
    private DataModel dataModel;
    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    private ArticleModel articleModel;

    private void loadContent(String str) {
        showTipDialog("加载中...");
        // Parsing runs off the main thread, where views must not be changed, so the result is
        // handed back through topBar.post.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Fit images to the page width and disable links before display
                    Element document = Jsoup.parse(str);
                    for (Element element : document.getElementsByTag("img")) {
                        // Removing the inline style first stops a fixed pixel width in it from
                        // overriding the new attributes, so a 1200px-wide image scales down to the
                        // screen width.
                        element.removeAttr("style");
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    for (Element link : document.getElementsByTag("a")) {
                        // Anchors keep their text but lose their targets, so tapping a link does
                        // nothing.
                        link.removeAttr("href");
                    }
                    final String html = document.toString();
                    // Posting to a view queues the runnable on the UI thread, where the dialog and
                    // the web view may safely be updated.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissTipDialog();
                            // With a null base URL, relative paths in the HTML have no origin to
                            // resolve against.
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override 
    protected int getLayoutId() {
        return 2131492893;
    }

    @Override 
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // A missing extra yields null and skips this branch.
        this.dataModel = (DataModel) getIntent().getSerializableExtra("model");
        if (this.dataModel != null) {
            topBar.setTitle(this.dataModel.title);
            loadContent(this.dataModel.content);
        }
        this.articleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        if (this.articleModel != null) {
            topBar.setTitle(this.articleModel.title);
            loadContent(AssetReader.readAssetAsString(this.articleModel.filePath));
        }
    }
}
