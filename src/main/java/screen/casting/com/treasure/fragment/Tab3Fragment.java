/*
 * Shows a horizontal menu of five wallpaper categories above a three-column staggered grid of
 * wallpapers, and passes flFeed to showFeedAd. Choosing a category moves the check mark, scrolls
 * the grid to the top and starts a LoadWallpapersTask. That task queries DatabaseHelper on a
 * worker thread and refills the shared wallpapers list on the main thread. Tapping a wallpaper
 * stores its index and calls showAd; when onDeferredInit later runs, it opens that item's big
 * picture in ImagePreview.
 */
package screen.casting.com.treasure.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdFragment;
import screen.casting.com.treasure.adapter.TitleAdapter;
import screen.casting.com.treasure.adapter.WallpaperAdapter;
import screen.casting.com.treasure.entity.TitleBean;
import screen.casting.com.treasure.entity.WallpaperModel;
import screen.casting.com.treasure.util.CommonItemDecoration;
import screen.casting.com.treasure.util.DatabaseHelper;

public class Tab3Fragment extends AdFragment {

    /**
     * One list instance for the whole fragment, handed to the adapter in initViews and again after
     * each load; grid click positions index straight into it.
     */
    private List<WallpaperModel> wallpapers = new ArrayList<>();
    private WallpaperAdapter wallpaperAdapter;
    private TitleAdapter titleAdapter;
    private List<TitleBean> titles = new ArrayList<>();
    //当前选择的title索引
    private int selectedTab = 0;
    @BindView(R.id.Rv_list)
    RecyclerView RvList;
    @BindView(R.id.Rv_list_menu)
    RecyclerView RvListMenu;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Index of the tapped wallpaper, held while showAd runs so onDeferredInit can find it;
     * -1 means nothing is pending.
     */
    private int pendingPosition = -1;

    @Override
    protected int getLayoutId() {
        return 2131492937;
    }


    @Override
    protected void initViews() {

        showFeedAd(flFeed);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        // In this horizontal linear list the decoration uses applyHorizontalOffsets: the first
        // title gets 50 on the left, the last 50 on the right, and each side between neighbours
        // gets 74 / 2 = 37, so adjacent titles sit 74 apart.
        RvListMenu.addItemDecoration(new CommonItemDecoration(74, 0, 50, 0, 50, 0));
        RvListMenu.setLayoutManager(mLinearLayoutManager);

        titleAdapter = new TitleAdapter();
        // Only the first title starts checked, matching selectedTab = 0 and the first load issued
        // at the end of initViews.
        titles.add(new TitleBean("热门", true, 2131558435));
        titles.add(new TitleBean("游戏", false, 2131558436));
        titles.add(new TitleBean("动漫", false, 2131558437));
        titles.add(new TitleBean("影视", false, 2131558438));
        titles.add(new TitleBean("风景", false, 2131558439));
        titleAdapter.setList(titles);

        titleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showTipDialog("切换中...");
                RvList.stopScroll();
                RvList.scrollToPosition(0);
                // The old title is unchecked before selectedTab is overwritten; tapping the
                // current title unchecks and re-checks the same item, leaves it checked, and still
                // reloads the category.
                titles.get(selectedTab).setCheck(false);
                titles.get(position).setCheck(true);
                titleAdapter.notifyItemChanged(selectedTab);
                titleAdapter.notifyItemChanged(position);
                selectedTab = position;
                new LoadWallpapersTask(wallpaperAdapter, titles.get(position).getTypeStr()).execute();
            }
        });
        RvListMenu.setAdapter(titleAdapter);


        RecyclerView.LayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setAutoMeasureEnabled(true);
        // Three vertical spans route to applyVerticalGridOffsets: total 50 + 50 + 40 * 2 = 180 and
        // 60 per item, so the columns get left/right 50/10, 30/30 and 10/50 and neighbouring gaps
        // add up to 40. Each row gets 40 below it, the last row as bottom padding.
        RvList.addItemDecoration(new CommonItemDecoration(40, 40, 50, 0, 50, 40));
        RvList.setLayoutManager(mStaggeredGridLayoutManager);
        RvList.setHasFixedSize(true);
        RvList.setNestedScrollingEnabled(false);
        wallpaperAdapter = new WallpaperAdapter();
        wallpaperAdapter.setList(wallpapers);
        wallpaperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The index must be stored before showAd, since the preview is opened from
                // onDeferredInit and not from this handler.
                pendingPosition = position;
                showAd();
            }
        });
        RvList.setAdapter(wallpaperAdapter);

        new LoadWallpapersTask(wallpaperAdapter, titles.get(0).getTypeStr()).execute();
    }

    @Override
    protected void onDeferredInit() {
        flFeed.post(new Runnable() {
            @Override
            public void run() {
                // The block runs even with nothing pending; resetting to -1 afterwards keeps a
                // later onDeferredInit from reopening the same picture.
                if (pendingPosition > -1) {
                    ImagePreview preview = ImagePreview.getInstance();
                    preview.setContext(activity);
                    preview.setImage(wallpapers.get(pendingPosition).getBigPicture());
                    preview.setEnableClickClose(true);
                    preview.setHideStatusBar(true);
                    preview.start();
                }
                pendingPosition = -1;
            }
        });
    }

    /**
     * An inner class so onPostExecute can refill the fragment's wallpapers list and close its tip
     * dialog.
     */
    public class LoadWallpapersTask extends AsyncTask<Void, Void, Collection<? extends WallpaperModel>> {
        private WallpaperAdapter adapter;
        private String category;

        public LoadWallpapersTask(WallpaperAdapter wallpaperAdapter, String typeStr) {
            category = typeStr;
            adapter = wallpaperAdapter;
        }


        @Override
        protected Collection<? extends WallpaperModel> doInBackground(Void... voids) {
            // Runs off the main thread; returns at most 24 rows, or an empty list when the
            // database could not be opened.
            return DatabaseHelper.getWallpapersByType(category);
        }

        @Override
        protected void onPostExecute(Collection<? extends WallpaperModel> wallpaperModels) {
            super.onPostExecute(wallpaperModels);
            // Refilled in place, so the index used in onDeferredInit refers to the
            // category loaded last.
            wallpapers.clear();
            wallpapers.addAll(wallpaperModels);
            adapter.setList(wallpapers);
            dismissTipDialog();
        }
    }

}
