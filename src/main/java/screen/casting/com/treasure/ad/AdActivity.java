/*
 * The static timing fields are shared by every screen and every ad tab for the life of the
 * process. Back presses are routed through handleBackPressed, so a subclass overrides one hook
 * instead of onBackPressed itself.
 */
package screen.casting.com.treasure.ad;

import screen.casting.com.treasure.base.BaseActivity;

/**
 * Base of the screens that show ads. Holds the full-screen ad timing that LauncherActivity resets
 * on each start and AdFragment reads before showing a full-screen ad.
 */
public abstract class AdActivity extends BaseActivity {

    /** True from a cold start until the first full-screen ad is shown; that one skips the interval. */
    public static boolean coldStart = true;
    /** When the last full-screen ad was shown (ms). */
    public static long lastAdShowTime;
    /** When a full-screen ad was last asked for (ms). */
    public static long lastAdCheckTime;
    /** Least time between two full-screen ads (ms); the config's adDelay sets it. */
    public static long adInterval = 60 * 1000;

    @Override
    public void onBackPressed() {
        // Routes the system back press through the overridable hook.
        handleBackPressed();
    }

    /** The system back; by default it leaves the screen. */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    /** A screen's own back step; subclasses close the screen themselves when it has none left. */
    protected void goBackOrFinish() {
    }
}
