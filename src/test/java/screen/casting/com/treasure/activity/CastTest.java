/*
 * Before each test, one file is written to each of the pictures, movies and music folders and
 * write permission is granted. After each test, the content browser is released and the test
 * leaves EventBus. The first test drives the screens from the home image to a playing cast on a
 * simulated renderer. The second test browses the media server directly and downloads each file
 * over HTTP. waitFor lets real time pass for other threads while it runs the main looper.
 */
package screen.casting.com.treasure.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.item.Item;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import lorvatra.com.dlan.MediaPlayActivity;
import lorvatra.com.dlan.core.event.BrowseResultEvent;
import lorvatra.com.dlan.core.manager.ContentBrowser;
import screen.casting.com.treasure.MainActivity;
import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AppConfig;
import tv.TvRenderer;

/** Casting the phone's media to a TV. Runs only inside scripts/netns-run.sh. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * Random bytes, fixed by seed 4 in putMedia, so the copy the renderer receives can be compared
     * byte for byte.
     */
    private final byte[] video = new byte[300_000];
    /**
     * Filled by onBrowsed; browse clears it before each request and takes the first answer.
     */
    private final List<DIDLContent> results = new ArrayList<>();

    @Before
    public void putMedia() throws Exception {
        new Random(4).nextBytes(video);
        write(Environment.DIRECTORY_PICTURES, "sunset.jpg", new byte[]{1, 2, 3});
        write(Environment.DIRECTORY_MOVIES, "clip.mp4", video);
        write(Environment.DIRECTORY_MUSIC, "song.mp3", new byte[]{4, 5});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void release() {
        ContentBrowser.getInstance().release();
        // Only the second test registers, so the check avoids unregistering a subscriber that was
        // never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private static void write(String folder, String name, byte[] bytes) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), bytes);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 20 s of wall time; each round sleeps 20 ms and moves the main looper 100 ms
        // ahead, and the final assert fails if the condition never held.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> titles(RecyclerView list) {
        // A RecyclerView has no child rows until it is laid out, so this forces a 1080 by 1920
        // layout and reads only the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static void tap(RecyclerView list, int position) {
        // Called first so the view holder for position exists; the looper is then idled so the
        // click's effects run.
        titles(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeImageCastsAVideoToTheChosenTv() throws Exception {
        TvRenderer tv = new TvRenderer("客厅电视");
        try {
            // AppConfig.adClosed is static, so this value also carries into later tests in the
            // same process.
            AppConfig.adClosed = true;
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.imageView3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records the start instead of performing it, so the test builds
            // DlanLocalActivity from that intent itself.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(DlanLocalActivity.class.getName(), intent.getComponent().getClassName());
            DlanLocalActivity dlan = Robolectric.buildActivity(DlanLocalActivity.class, intent).setup().get();
            ListView devices = dlan.findViewById(R.id.lv_devices);
            RecyclerView list = dlan.findViewById(R.id.recl_list);

            // Waits both for the renderer to be found and for the three folder rows to appear.
            waitFor(() -> devices.getCount() == 1 && titles(list).size() == 3);
            assertEquals("客厅电视", devices.getItemAtPosition(0));
            assertEquals(List.of("图片", "视频", "音频"), titles(list));
            // Position 1 is the video folder, which holds only clip.mp4.
            tap(list, 1);
            waitFor(() -> titles(list).equals(List.of("clip.mp4")));
            // With no device chosen, the tap shows a toast and starts nothing.
            tap(list, 0);
            assertEquals("请先选择投屏设备", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(dlan).getNextStartedActivity());
            // Inside a folder, back_btn returns to the folder list instead of closing the screen.
            dlan.findViewById(R.id.back_btn).performClick();
            waitFor(() -> titles(list).size() == 3);
            assertFalse(dlan.isFinishing());

            tap(list, 1);
            waitFor(() -> titles(list).equals(List.of("clip.mp4")));
            // Chooses the renderer in row 0, so the next tap on clip.mp4 opens the player.
            shadowOf(devices).performItemClick(0);
            tap(list, 0);
            Intent play = shadowOf(dlan).getNextStartedActivity();
            ActivityController<MediaPlayActivity> player = Robolectric.buildActivity(MediaPlayActivity.class, play).setup();
            assertEquals("clip", text(player.get(), R.id.tv_title));
            waitFor(() -> text(player.get(), R.id.tv_state).equals("PLAYING"));
            // The renderer's received bytes must equal the random video written in putMedia.
            assertArrayEquals(video, tv.played());
            player.get().findViewById(R.id.btn_stop).performClick();
            waitFor(() -> text(player.get(), R.id.tv_state).equals("STOPPED"));
            player.pause().stop().destroy();

            dlan.findViewById(R.id.back_btn).performClick();
            assertTrue(dlan.isFinishing());
        } finally {
            tv.stop();
        }
    }

    @Subscribe
    public void onBrowsed(BrowseResultEvent event) {
        // EventBus finds this method through @Subscribe once register(this) has run.
        results.add(event.content);
    }

    private DIDLContent browse(String id) throws InterruptedException {
        results.clear();
        // The answer comes back as an event, so this waits until results holds one and returns
        // only the first.
        ContentBrowser.getInstance().browse(id);
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void mediaServerListsEachFolderAndServesItsFiles() throws Exception {
        EventBus.getDefault().register(this);
        ContentBrowser.getInstance().start();
        // Object id 0 is the UPnP root, which here lists one container per media kind.
        DIDLContent root = browse("0");
        assertEquals(3, root.getContainers().size());
        String[] kinds = {"object.item.imageItem", "object.item.videoItem.movie", "object.item.audioItem.musicTrack"};
        for (int i = 0; i < 3; i++) {
            String id = root.getContainers().get(i).getId();
            assertEquals(new String[]{"Images", "Videos", "Audios"}[i], root.getContainers().get(i).getTitle());
            assertEquals(1, (int) root.getContainers().get(i).getChildCount());
            List<Item> items = browse(id).getItems();
            assertEquals(1, items.size());
            assertEquals(kinds[i], items.get(0).getClazz().getValue());
            // Each folder holds the single file written in putMedia, so listFiles()[0] is that
            // file.
            File file = Environment.getExternalStoragePublicDirectory(new String[]{
                    Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC}[i]).listFiles()[0];
            // The item's first resource is a URL served by the app, and downloading it must return
            // the file's bytes exactly.
            try (InputStream in = new URL(items.get(0).getFirstResource().getValue()).openStream()) {
                assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
            }
        }
    }
}
