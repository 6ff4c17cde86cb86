/*
 * Plays a temporary file in SimplePlayer through Robolectric's MediaPlayer shadow and checks how
 * back is handled. Media info must be registered for the path before the player prepares it. The
 * create listener captures the shadow so the test can read its state.
 */
package screen.casting.com.treasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import screen.casting.com.treasure.R;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {

    @Test
    public void playsTheFileAndBackLeavesFullScreenBeforeClosing() throws Exception {
        String path = File.createTempFile("movie", ".mp4").getPath();
        // Registers a 60000 ms duration and a 0 ms preparation delay, so preparing finishes
        // without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A one-element array so the lambda can store the shadow it receives.
        ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> played[0] = shadow);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("title", "Movie").putExtra("rawId", path);
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SimplePlayer activity = controller.get();
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
        assertEquals("Movie", ((QMUITopBarLayout) activity.findViewById(R.id.top_bar)).getTopBar().getTitle().toString());

        // In full screen, back is taken by the player, which leaves full screen, so the activity
        // stays open.
        player.enterFullScreen();
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity must release the media player, which moves the shadow to END.
        assertEquals(ShadowMediaPlayer.State.END, played[0].getState());
    }
}
