package screen.casting.com.treasure.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import screen.casting.com.treasure.R;

/**
 * Binds the top bar, player and banner container from the inflated layout. unbind leaves all three
 * fields in place, so the activity keeps its references.
 */
public class SimplePlayer_ViewBinding implements Unbinder {

  @UiThread
  public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
    target.topBar = c_2.c(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.videoPlayer = c_2.c(source, R.id.video_player, "field 'videoPlayer'",
        NiceVideoPlayer.class);
    target.bannerView = c_2.c(source, R.id.banner_view, "field 'bannerView'", ViewGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}
