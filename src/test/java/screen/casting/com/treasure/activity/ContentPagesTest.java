/*
 * Checks four screens that need no server: feedback validation, the about page's links, the ICP
 * web page's back handling and article rendering. Clicks go through ContentTabsTest.click. next
 * reads the intent a click queued and asserts its target class. articleHtml builds the article
 * screen from one Serializable extra and waits until its web view has been given HTML.
 */
package screen.casting.com.treasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.Serializable;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.entity.ArticleModel;
import screen.casting.com.treasure.entity.DataModel;
import screen.casting.com.treasure.fragment.ContentTabsTest;

@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    private static void click(Activity activity, int id) {
        ContentTabsTest.click(activity.findViewById(id));
    }

    @Test
    public void feedbackNeedsOneField() {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edit_des)).setText("  ");
        // A description made only of spaces counts as empty.
        click(feedback, R.id.commitButton);
        assertEquals("必填项未填写", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edit_phone)).setText("13800000000");
        // One field filled, here the phone number, is enough to submit and close the screen.
        click(feedback, R.id.commitButton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提交成功"));
        assertTrue(feedback.isFinishing());
    }

    private static Intent next(Activity activity, int clickedId, Class<?> expected) {
        click(activity, clickedId);
        // getNextStartedActivity removes the intent from the queue, so each call sees only the
        // latest click. If that click started nothing, intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aboutShowsVersionAndEachLinkItsPage() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("V1.0.6", ((TextView) about.findViewById(R.id.version)).getText().toString());
        next(about, R.id.layoutICP, IcpActivity.class);
        // Both the ICP row and the view with id id open IcpActivity.
        next(about, R.id.id, IcpActivity.class);
        // PrivacyActivity: type 0 is the privacy policy, any other the user agreement.
        assertEquals(0, next(about, R.id.privacyClick, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(1, next(about, R.id.protocalClick, PrivacyActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void icpLoadsAddressAndBackWalksHistory() {
        IcpActivity icp = Robolectric.setupActivity(IcpActivity.class);
        ShadowWebView web = shadowOf(icp.webView);
        assertEquals(icp.getString(R.string.icp_url), web.getLastLoadedUrl());
        // The page and one link followed from it.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("http://localhost/next");
        // With history behind the current page, the first press goes back once and leaves the
        // screen open.
        click(icp, R.id.topbar_right_change_button);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(icp.isFinishing());
        // No history remains after that step back, so the second press closes the screen.
        click(icp, R.id.topbar_right_change_button);
        assertTrue(icp.isFinishing());
    }

    private static String articleHtml(String key, Serializable model) throws InterruptedException {
        Intent intent = new Intent().putExtra(key, model);
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(article.webView);
        // The HTML reaches the web view only after the looper runs, so this idles until it does.
        ContentTabsTest.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        // Both extras must set the top bar title from the model's title.
        assertEquals("T", article.topBar.getTopBar().getTitle().toString());
        String html = web.getLastLoadDataWithBaseURL().data;
        // Every image must come out at page width with automatic height, and inline styles and
        // links must be stripped.
        assertTrue(html.contains("width=\"100%\" height=\"auto\""));
        assertFalse(html.contains("style=") || html.contains("href"));
        return html;
    }

    @Test
    public void articleFromModelOrAssetFitsImagesAndDropsLinks() throws InterruptedException {
        DataModel data = new DataModel();
        data.title = "T";
        // The 900 px inline width and the link are exactly what the shared checks expect to see
        // removed.
        data.content = "<p>正文</p><img src=\"a.png\" style=\"width:900px\"><a href=\"http://localhost/\">链接</a>";
        assertTrue(articleHtml("model", data).contains("正文"));
        ArticleModel asset = new ArticleModel();
        asset.title = "T";
        // Read from the app's assets; finding 三步 shows the file body was loaded, not just the
        // title.
        asset.filePath = "article/cast_guide.html";
        assertTrue(articleHtml("articleModel", asset).contains("三步"));
    }
}
