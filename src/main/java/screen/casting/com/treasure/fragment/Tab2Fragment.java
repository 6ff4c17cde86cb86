/*
 * Lists records loaded from DatabaseHelper.getAllTechniques, with a feed ad shown in flFeed.
 * Tapping a row stores its position in selectedIndex and calls showAd. openSelectedInfo, posted
 * from onDeferredInit, then opens InfoActivity for that record and clears the index.
 */
package screen.casting.com.treasure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.activity.InfoActivity;
import screen.casting.com.treasure.ad.AdFragment;
import screen.casting.com.treasure.adapter.SearchAdapter;
import screen.casting.com.treasure.entity.TPDataModel;
import screen.casting.com.treasure.util.CommonItemDecoration;
import screen.casting.com.treasure.util.DatabaseHelper;

public class Tab2Fragment extends AdFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SearchAdapter searchAdapter;
    /**
     * -1 means no row is chosen. openSelectedInfo resets it after every call, so one tap opens the
     * detail screen at most once.
     */
    private int selectedIndex = -1;
    private List<TPDataModel> dataList = new ArrayList<>();

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private void openSelectedInfo() {
        if (selectedIndex > -1) {
            Intent detailIntent = new Intent(getContext(), InfoActivity.class);
            Bundle bundle = new Bundle();
            // For a tap on the third row, position 2 selects dataList.get(2), and its id travels
            // as the long "id" inside the Bundle stored under the extra "Info".
            bundle.putLong("id", dataList.get(selectedIndex).getId());
            detailIntent.putExtra("Info", bundle);
            startActivity(detailIntent);
        }
        selectedIndex = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        showFeedAd(flFeed);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.addItemDecoration(new CommonItemDecoration(0, 30, 0, 30, 0, 0));
        recyclerView.setLayoutManager(layoutManager);

        // The click position is used as an index into this list, so the list must stay in the
        // order handed to the adapter.
        dataList.addAll(DatabaseHelper.getAllTechniques());
        searchAdapter = new SearchAdapter();
        searchAdapter.setList(dataList);

        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedIndex = position;
                showAd();
            }
        });

        // 设置适配器
        recyclerView.setAdapter(searchAdapter);
    }

    @Override
    protected void onDeferredInit() {
        // Posted to the feed container, so the detail screen opens on a later main-thread pass
        // rather than inside the caller.
        flFeed.post(this::openSelectedInfo);
    }

}
