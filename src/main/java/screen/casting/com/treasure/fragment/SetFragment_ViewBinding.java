/*
 * Binds SetFragment's top bar, feed container and personalized-ad toggle by id. It routes clicks
 * on the toggle and on the two navigation buttons to viewClick. Each listener is a
 * DebouncingOnClickListener, so a rapid second tap is dropped instead of toggling twice or opening
 * a page twice.
 */
package screen.casting.com.treasure.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;

public class SetFragment_ViewBinding implements Unbinder {
    @UiThread
    public SetFragment_ViewBinding(SetFragment fragment, View view) {
        fragment.topBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        fragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // The toggle is looked up once and used both as the field, after a type check, and as a
        // click target. The quoted text names both uses in the error thrown for a missing id.
        View toggle = Utils.findRequiredView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        fragment.qibPersonalizedAd = Utils.castView(toggle, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        toggle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.viewClick(clicked);
            }
        });
        // These buttons have no fields; they are looked up only to attach the click handler.
        Utils.findRequiredView(view, R.id.btnX, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.viewClick(clicked);
            }
        });
        Utils.findRequiredView(view, R.id.btnY, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.viewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
