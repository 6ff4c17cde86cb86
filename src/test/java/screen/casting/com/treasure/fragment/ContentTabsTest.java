/*
 * Drives the app's tab fragments, each hosted in a plain themed activity. Tab2Fragment lists
 * tutorials from a database and opens one in InfoActivity. Tab3Fragment loads wallpapers per
 * category off the main thread and previews one, and SetFragment keeps the personalized ad switch
 * and opens two screens. idleUntil waits for background loads, click and tapRow idle after each
 * click, and MediaPickerTest reuses host.
 */
package screen.casting.com.treasure.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import cc.shinichi.library.ImagePreviewActivity;
import screen.casting.com.treasure.R;
import screen.casting.com.treasure.activity.AboutActivity;
import screen.casting.com.treasure.activity.FeedbackActivity;
import screen.casting.com.treasure.activity.InfoActivity;
import screen.casting.com.treasure.entity.TPDataModel;
import screen.casting.com.treasure.entity.WallpaperModel;

@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep plus a main-looper idle, about 3 s in all, let work on
        // other threads finish and post back. The assert fails if it never did.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Idles after the click too, so ButterKnife's debounce, shared by all tests, is released. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A plain activity with the app's theme hosting the fragment, as any activity can. */
    static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Zero specs are UNSPECIFIED, and the layout at 1080×1920 then creates the rows.
        // findViewHolderForAdapterPosition gives null for a row that was not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void tutorialsNewestFirstAndTapOpensThatRow() {
        Tab2Fragment tab = new Tab2Fragment();
        AppCompatActivity activity = host(tab);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tab.recyclerView.getAdapter();
        assertEquals(4, adapter.getData().size());
        TPDataModel newest = (TPDataModel) adapter.getData().get(0);
        // Rows come newest first: id 4 at the top and id 1 at the bottom.
        assertEquals(4, newest.getId());
        assertEquals(1, ((TPDataModel) adapter.getData().get(3)).getId());

        tapRow(tab.recyclerView, 1);
        // The tap only asks to start InfoActivity, and Robolectric records that intent. Building
        // InfoActivity from it checks what that screen shows.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        TPDataModel row = (TPDataModel) adapter.getData().get(1);
        assertEquals(row.getTitle(), ((QMUITopBarLayout) info.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        WebView web = info.findViewById(R.id.webview);
        // The row's des is loaded into the web view as HTML data, with its images.
        assertEquals(row.getDes(), shadowOf(web).getLastLoadData().data);
        assertTrue(row.getDes().contains("<img"));
    }

    @Test
    public void tutorialsStayEmptyWhenTheDatabaseCannotBeCopied() throws IOException {
        // A plain file where the databases folder goes makes the asset copy fail.
        File folder = RuntimeEnvironment.getApplication().getDatabasePath("data.db").getParentFile();
        // File.delete only removes an empty folder, so this assert also fails if the folder
        // already held files.
        assertTrue(folder.delete() && folder.createNewFile());
        Tab2Fragment tab = new Tab2Fragment();
        host(tab);
        // When the copy fails, hosting still succeeds and the list is simply empty.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) tab.recyclerView.getAdapter()).getData().size());
    }

    @Test
    public void wallpapersByCategoryAndTapPreviewsBigPicture() throws InterruptedException {
        Tab3Fragment tab = new Tab3Fragment();
        AppCompatActivity activity = host(tab);
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) tab.RvList.getAdapter();
        // The menu holds five categories. The grid fills only after a load off the main thread,
        // hence idleUntil.
        assertEquals(5, tab.RvListMenu.getAdapter().getItemCount());
        idleUntil(() -> !grid.getData().isEmpty());
        // 热门 holds more rows than the 24 shown.
        assertEquals(24, grid.getData().size());
        assertEquals("热门", ((WallpaperModel) grid.getData().get(0)).getType2());

        tapRow(tab.RvListMenu, 3);
        // The old rows stay until the new load lands, so the wait also checks the category of row
        // 0, not only that rows exist.
        idleUntil(() -> !grid.getData().isEmpty() && "影视".equals(((WallpaperModel) grid.getData().get(0)).getType2()));
        assertEquals(3, grid.getData().size());

        tapRow(tab.RvList, 2);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the picture's asset path as its image extra.
        assertEquals("file:///android_asset/wallpaper/film_b.png", preview.getStringExtra("image"));
    }

    @Test
    public void personalizedAdSwitchIsKeptAndLinksOpen() {
        SetFragment set = new SetFragment();
        AppCompatActivity activity = host(set);
        // The resource id the drawable was created from shows which toggle icon is set.
        assertEquals(R.drawable.ic_baseline_toggle_on_24, shadowOf(set.qibPersonalizedAd.getDrawable()).getCreatedFromResId());
        click(set.qibPersonalizedAd);
        assertEquals(R.drawable.ic_baseline_toggle_off_24, shadowOf(set.qibPersonalizedAd.getDrawable()).getCreatedFromResId());

        SetFragment again = new SetFragment();
        // A new SetFragment in a new activity reads the switch as off, so the click's choice was
        // stored outside the fragment.
        host(again);
        assertEquals(R.drawable.ic_baseline_toggle_off_24, shadowOf(again.qibPersonalizedAd.getDrawable()).getCreatedFromResId());

        click(activity.findViewById(R.id.btnX));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.btnY));
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
