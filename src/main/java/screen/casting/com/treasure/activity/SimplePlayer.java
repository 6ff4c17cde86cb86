/*
 * Full-screen video screen built on AdActivity. It reads a title and a source from the intent
 * extras, plays the source with a NiceVideoPlayer and its controller, and releases the shared
 * player instance when the screen is destroyed.
 */
package screen.casting.com.treasure.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdActivity;

/**
 * 使用第三方播放器实现
 */
public class SimplePlayer extends AdActivity {


  @BindView(R.id.top_bar)
  QMUITopBarLayout topBar;
  @BindView(R.id.video_player)
  NiceVideoPlayer videoPlayer;
  @BindView(R.id.banner_view)
  ViewGroup bannerView;

  /**
   * Expects the "title" and "rawId" extras. rawId is passed to setUp as the data source with null
   * headers, and playback starts right away.
   */
  private void initPlayer() {
    String title = getIntent().getStringExtra("title");
    String rawId = getIntent().getStringExtra("rawId");
    topBar.setTitle(title);
    topBar.addLeftImageButton(2131558402, R.id.top_bar_left_back).setOnClickListener(this::onBackClick);

    videoPlayer.setPlayerType(222);
    videoPlayer.setUp(rawId, null);
    //获取该控制器
    TxVideoPlayerController controller = new TxVideoPlayerController(this);
    //设置该控制器显示的标题
    controller.setTitle(title);
    //将控制器添加到videoview
    videoPlayer.setController(controller);
    videoPlayer.start();
  }

  @Override
  protected int getLayoutId() {
    return 2131492901;
  }

  @Override
  protected void initViews() {
    initPlayer();
  }


  @Override
  protected void onDestroy() {

    // Releases the player held by the shared manager before the activity tears down.
    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    super.onDestroy();
  }


  /**
   * While the player is full screen, back leaves full screen instead of the default handling, which
   * would otherwise leave the screen.
   */
  @Override
  protected void handleBackPressed() {
    if (videoPlayer != null && videoPlayer.isFullScreen()) {
      videoPlayer.exitFullScreen();
    } else {
      super.handleBackPressed();
    }
  }


  private void onBackClick(View view) {
    finish();
  }
}
