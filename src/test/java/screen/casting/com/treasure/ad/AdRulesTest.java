/*
 * Checks under Robolectric how AdFragment holds back its deferred work behind an ad. A
 * PendingStepFragment counts onDeferredInit calls while ads are off, while an ad is shown and then
 * closed, and while a second ad is skipped inside the interval. Statics of AdActivity outlive a
 * test, so setUp resets them first. The last test checks FeedbackActivity's own back step against
 * the system back press.
 */
package screen.casting.com.treasure.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.activity.FeedbackActivity;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * steps stays 0 while the work is still waiting behind an ad.
     */
    public static class PendingStepFragment extends AdFragment {
        int steps;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onDeferredInit() {
            steps++;
        }
    }

    private PendingStepFragment fragment;
    private ViewGroup content;

    @Before
    public void setUp() {
        // With no ad shown yet and a 60 000 ms interval, a second showAd right after the first
        // falls inside the interval.
        AdActivity.coldStart = true;
        AdActivity.lastAdShowTime = 0;
        AdActivity.adInterval = 60 * 1000;
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        fragment = new PendingStepFragment();
        // commitNow attaches the fragment at once, so its view is child 0 of content.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        content = activity.findViewById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adsClosedGoesStraightOn() {
        // adClosed is static and setUp leaves it alone, so each test sets it itself.
        AppConfig.adClosed = true;
        fragment.showAd();
        assertEquals(1, fragment.steps);
        fragment.showFeedAd(content);
        idle();
        // Only the fragment's own view remains: with ads closed, showFeedAd adds nothing.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void adFirstThenStepOnceAndNoSecondAdInsideInterval() {
        AppConfig.adClosed = false;
        AdPrefs.init(new com.bytedance.sdk.openadsdk.TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        idle();
        fragment.showAd();
        idle();
        assertEquals(0, fragment.steps);
        // Child 1 is the ad laid over the fragment's view.
        assertEquals(2, content.getChildCount());
        ViewGroup ad = (ViewGroup) content.getChildAt(1);
        assertEquals("广告", ((TextView) ad.getChildAt(0)).getText().toString());
        // Clicking the ad's second child closes it, and only then does the step run.
        ad.getChildAt(1).performClick();
        idle();
        assertEquals(1, fragment.steps);
        assertEquals(1, content.getChildCount());

        // Inside the interval no ad is shown and the step runs at once.
        fragment.showAd();
        idle();
        assertEquals(2, fragment.steps);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void backGoesThroughHandleBackPressedAndOwnBackStepKeepsScreen() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.goBackOrFinish();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
