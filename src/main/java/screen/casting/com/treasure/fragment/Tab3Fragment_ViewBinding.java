/*
 * Binds three views of Tab3Fragment by id: the constructor looks each one up in the given root
 * view and assigns it to the fragment's package-private field. ButterKnife's
 * findRequiredViewAsType throws when a view is missing or of the wrong type, and unbind leaves the
 * fields as they are.
 */
package screen.casting.com.treasure.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import screen.casting.com.treasure.R;

public class Tab3Fragment_ViewBinding implements Unbinder {
    @UiThread
    public Tab3Fragment_ViewBinding(Tab3Fragment tab3Fragment, View view) {
        tab3Fragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        tab3Fragment.RvListMenu = Utils.findRequiredViewAsType(view, R.id.Rv_list_menu, "field 'RvListMenu'", RecyclerView.class);
        tab3Fragment.RvList = Utils.findRequiredViewAsType(view, R.id.Rv_list, "field 'RvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
