/*
 * Each test writes its own JSON for the config server and checks which address PrivacyActivity
 * loads for type 0 and type 1. A matching answer leads to the server's page. Any other answer, or
 * no server at all, falls back to the bundled asset page. The last test checks that a request
 * still pending at destroy loads nothing afterwards.
 */
package screen.casting.com.treasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import screen.casting.com.treasure.R;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private static final String PRIVACY = "file:///android_asset/privacy_policy.html";
    private static final String AGREEMENT = "file:///android_asset/user_agreement.html";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stopServer() {
        // Runs after every test, including the one that never starts the server.
        ConfigServer.stop();
    }

    private void serve(String json) throws Exception {
        File data = tmp.newFile();
        Files.writeString(data.toPath(), json);
        // Port 8787 is fixed, so stopServer must have freed it before the next test starts.
        ConfigServer.start(8787, data.getPath());
    }

    private ActivityController<PrivacyActivity> start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        return Robolectric.buildActivity(PrivacyActivity.class, intent.putExtra("type", type)).setup();
    }

    private static String loaded(WebView web) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about 5 s in all, so the request thread can finish
        // and its posted result can run on the main looper.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    private String open(int type) throws InterruptedException {
        return loaded(start(type).get().findViewById(R.id.web_view));
    }

    @Test
    public void code200LoadsTheServersPage() throws Exception {
        // One key carries the privacy page and the key ending in .UserRule carries the agreement,
        // each under a single channel name.
        serve("{\"policies\": {\"screen.casting.com.treasure\": {\"huawei\": \"p.html\"},"
                + " \"screen.casting.com.treasure.UserRule\": {\"huawei\": \"u.html\"}}}");
        assertEquals("http://policy.example/m/p.html", open(0));
        assertEquals("http://policy.example/m/u.html", open(1));
    }

    @Test
    public void anotherCodeLoadsTheBundledPage() throws Exception {
        // No entry for the app's channel, so the bundled page is expected.
        serve("{\"policies\": {\"screen.casting.com.treasure\": {\"other\": \"p.html\"}}}");
        assertEquals(PRIVACY, open(0));
        assertEquals(AGREEMENT, open(1));
    }

    @Test
    public void failedRequestLoadsTheBundledPage() throws Exception {
        // No server was started, so the request fails and the bundled pages are used.
        assertEquals(PRIVACY, open(0));
        assertEquals(AGREEMENT, open(1));
    }

    @Test
    public void nothingIsDeliveredAfterDestroy() throws Exception {
        WebView web;
        // This server takes the connection and never answers; closing it fails the request.
        try (ServerSocket silent = new ServerSocket(8787)) {
            ActivityController<PrivacyActivity> controller = start(0);
            web = controller.get().findViewById(R.id.web_view);
            // Destroyed while the request is still waiting on the silent socket.
            controller.pause().stop().destroy();
        }
        // Gives the failure time to arrive and any posted result time to run before checking that
        // the web view got no URL.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getLastLoadedUrl());
    }
}
