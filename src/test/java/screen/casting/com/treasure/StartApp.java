/*
 * The one piece of state is front, the activity whose window is read and touched. open replaces
 * front whenever settle sees the current one start another, so a run follows a chain of screens.
 * Each tap looks up a TextView by exact text, in the showing dialog if there is one and otherwise
 * in front's window. It then sends a down and an up at the view's centre, settles and prints.
 */
package screen.casting.com.treasure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.ConfigServer;

/**
 * The start command (scripts/start.sh): starts the app in Robolectric from its launcher intent, with
 * the config server stand-in running, and prints the activity in front and its visible texts.
 * -Dtap=同意,... touches the middle of the texts shown, in turn, printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private Activity front;

    @Test
    public void start() throws Exception {
        // The server is up before the launch intent runs, and the finally stops it even when a tap
        // fails.
        ConfigServer.start(8787, "stubs/server-data.json");
        try {
            open(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            print();
            // An empty property splits into one empty item, which is skipped, so no taps happen.
            for (String text : System.getProperty("tap", "").split(",")) {
                if (text.isEmpty()) continue;
                View view = find(root(), text);
                if (view == null) throw new AssertionError("nothing shows " + text);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                // Centre in window coordinates: a view at (100, 400) sized 200 by 50 is touched at
                // (200, 425).
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // Both events go to root, so a showing dialog takes the touch instead of the
                // activity beneath it. The up follows 50 ms later, well short of a long press.
                root().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                root().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                settle();
                print();
            }
        } finally {
            ConfigServer.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // Builds the activity class named in the intent's component; setup takes it through
        // create, start and resume.
        front = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        settle();
    }

    /** Runs the main looper for a few seconds, following each activity that the front one starts. */
    private void settle() throws Exception {
        // Sixty rounds of a 20 ms real sleep plus 100 ms of looper time give background threads
        // about 1.2 s of wall time and the looper 6 s of virtual time.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(front).getNextStartedActivity();
            // open calls settle again, so a chain of starts is followed recursively, each level
            // running its own 60 rounds.
            if (next != null) open(next);
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; an older dialog still showing beneath it is ignored.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        // Depth-first search in which the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print() {
        StringBuilder texts = new StringBuilder();
        collect(front.getWindow().getDecorView(), texts);
        if (root() != front.getWindow().getDecorView()) {
            texts.append("\n  [dialog]");
            collect(root(), texts);
        }
        System.out.println("\n== front: " + front.getClass().getName() + (front.isFinishing() ? " (finishing)" : "") + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
