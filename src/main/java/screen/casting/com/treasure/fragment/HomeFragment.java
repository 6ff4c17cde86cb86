/*
 * Home screen that shows a feed ad and makes the cast image call showAd when tapped. openDlanPage,
 * posted from onDeferredInit, starts the shared ContentBrowser before opening DlanLocalActivity,
 * and onDestroy releases that browser.
 */
package screen.casting.com.treasure.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.activity.DlanLocalActivity;
import screen.casting.com.treasure.ad.AdFragment;

import lorvatra.com.dlan.core.manager.ContentBrowser;

public class HomeFragment extends AdFragment {

    @BindView(R.id.imageView3)
    ImageView imageView3;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private void openDlanPage() {
        ContentBrowser.getInstance().start();
        // The browser is started first, so it is already running when DlanLocalActivity opens.
        startActivity(new Intent(getActivity(), DlanLocalActivity.class));
    }

    private void onCastButtonClick(View view) {
        showAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        showFeedAd(flFeed);
        imageView3.setOnClickListener(this::onCastButtonClick);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ContentBrowser.getInstance().release();
    }

    @Override
    protected void onDeferredInit() {
        // No pending flag is checked, so every onDeferredInit call opens the page again.
        flFeed.post(this::openDlanPage);
    }
}
