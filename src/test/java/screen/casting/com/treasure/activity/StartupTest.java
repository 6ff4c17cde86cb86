/*
 * Covers the start chain from StartActivity through LauncherActivity to MainActivity, and then the
 * main tabs. Launches that talk to the config server wait with idleUntil, which lets real time
 * pass for the request thread while it runs the main looper. next consumes the queued start
 * intent, while started only peeks at it.
 */
package screen.casting.com.treasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ConfigServer;

import screen.casting.com.treasure.MainActivity;
import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdActivity;
import screen.casting.com.treasure.ad.AppConfig;
import screen.casting.com.treasure.fragment.HomeFragment;
import screen.casting.com.treasure.fragment.SetFragment;
import screen.casting.com.treasure.fragment.Tab2Fragment;
import screen.casting.com.treasure.fragment.Tab3Fragment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean started(Activity activity) {
        // Peeking leaves the intent queued, so a later next still sees it.
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    private static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return activity;
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppConfig.adClosed = false;
        AppConfig.showSplashAd = false;
        // These static values survive between tests in one process, so each test starts with ads
        // open, no splash ad and mode 0.
        AppConfig.adMode = 0;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep and 50 ms of looper time, about 3 s of wall time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void splashFollowsServerConfig() throws Exception {
        File data = tmp.newFile("data.json");
        // String.format fills in closeAd: 1 for the first launch and 0 for the second, with
        // everything else the same.
        String config = "{\"configs\": {\"%s\": {\"obj\": {\"status\": \"1\", \"adMode\": \"1\"}, \"closeAd\": %d, \"vacation\": 1}}}";
        Files.writeString(data.toPath(), String.format(config, AppConfig.getConfigKey(), 1));
        ConfigServer.start(8787, data.getPath());
        try {
            LauncherActivity closed = launch();
            idleUntil(() -> started(closed));
            // closeAd 1 makes the launcher mark ads closed and go straight to the main screen.
            assertTrue(AppConfig.adClosed);
            assertEquals(MainActivity.class.getName(), next(closed));

            AppConfig.adClosed = false;
            Files.writeString(data.toPath(), String.format(config, AppConfig.getConfigKey(), 0));
            LauncherActivity open = launch();
            ViewGroup container = open.findViewById(R.id.splash_container);
            // With ads open, the splash ad's view is added to splash_container, and nothing starts
            // until it is dismissed.
            idleUntil(() -> container.getChildCount() > 0);
            assertNull(next(open));
            ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
            // The click on the second child of the ad's root view closes the splash; idling lets
            // the launcher start main and finish.
            idle();
            assertEquals(MainActivity.class.getName(), next(open));
            assertTrue(open.isFinishing());
        } finally {
            ConfigServer.stop();
        }
    }

    @Test
    public void configAnswerSetsAdState() throws Exception {
        File data = tmp.newFile("rules.json");
        String channel = RuntimeEnvironment.getApplication().getString(R.string.channel_name);
        // closeAd is 0 here, yet the asserts expect ads closed. The answer pairs status 0 with an
        // entry keyed by the channel name, whose value is the version the about page shows.
        Files.writeString(data.toPath(), "{\"configs\": {\"" + AppConfig.getConfigKey() + "\": {\"obj\": {\"status\": \"0\", \""
                + channel + "\": \"1.0.6\", \"adMode\": \"4\", \"adDelay\": \"5\"}, \"closeAd\": 0, \"vacation\": 2}}}");
        ConfigServer.start(8787, data.getPath());
        // adInterval is static, so it is saved here and restored in finally for later tests.
        long interval = AdActivity.adInterval;
        try {
            LauncherActivity launcher = launch();
            idleUntil(() -> started(launcher));
            assertTrue(AppConfig.adClosed);
            assertEquals(4, AppConfig.adMode);
            // adDelay 5 is read as minutes: 5 × 60 × 1000 = 300000 ms.
            assertEquals(5 * 60 * 1000, AdActivity.adInterval);
            assertEquals(MainActivity.class.getName(), next(launcher));
        } finally {
            AdActivity.adInterval = interval;
            ConfigServer.stop();
        }
    }

    @Test
    public void serverDownStillReachesMain() throws Exception {
        // Nothing listens on the port, so the request fails and the launcher still moves on to
        // main.
        LauncherActivity launcher = launch();
        idleUntil(() -> started(launcher));
        assertEquals(MainActivity.class.getName(), next(launcher));
    }

    @Test
    public void consentAskedUntilAgreedThenSkipped() {
        StartActivity first = start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Declining finishes the start screen without starting anything and stores no consent.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(first.isFinishing());
        assertNull(next(first));

        StartActivity second = start();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LauncherActivity.class.getName(), next(second));
        assertTrue(second.isFinishing());

        // Clears the remembered latest dialog, so the null check below sees only dialogs shown by
        // the third start.
        ShadowAlertDialog.reset();
        StartActivity third = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Consent stored by the second start skips the dialog and goes straight to the launcher.
        assertEquals(LauncherActivity.class.getName(), next(third));
    }

    @Test
    public void mainShowsFourTabsAndSwitchesPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // tab_home appears twice so the last round returns from settings to home; i % 4 maps index
        // 4 back to HomeFragment.
        int[] tabs = {R.id.tab_home, R.id.tab_tutorial, R.id.tab_wallpaper, R.id.tab_set, R.id.tab_home};
        Class<?>[] pages = {HomeFragment.class, Tab2Fragment.class, Tab3Fragment.class, SetFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            for (Class<?> page : pages) {
                Fragment shown = null;
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    // Keeps the last fragment of that class in the manager's list, or null if
                    // there is none.
                    shown = f.getClass() == page ? f : shown;
                }
                // Only the page for the clicked tab may be visible; each other page must be absent
                // or hidden.
                assertEquals(page == pages[i % 4], shown != null && shown.isVisible());
            }
        }
    }
}
