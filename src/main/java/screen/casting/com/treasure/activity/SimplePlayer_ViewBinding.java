/*
 * Binds the top bar, video player and banner container into SimplePlayer. Each view is a required,
 * type-checked lookup by id, so a layout missing any of these ids fails when binding rather than
 * when the field is first used.
 */
package screen.casting.com.treasure.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import screen.casting.com.treasure.R;

public class SimplePlayer_ViewBinding implements Unbinder {

  @UiThread
  public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'",
        NiceVideoPlayer.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ViewGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}
