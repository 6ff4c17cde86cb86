/*
 * Assigns HomeFragment's cast image and feed-ad container from the inflated layout by id. A
 * missing id or a wrong view type makes the lookup throw, with the quoted field name in the
 * message.
 */
package screen.casting.com.treasure.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import screen.casting.com.treasure.R;

public class HomeFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment fragment, View view) {
        fragment.imageView3 = Utils.findRequiredViewAsType(view, R.id.imageView3, "field 'imageView3'", ImageView.class);
        fragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
