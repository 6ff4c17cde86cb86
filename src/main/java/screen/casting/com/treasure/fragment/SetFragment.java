/*
 * Settings screen with a feed ad, links to the feedback and about pages, and a switch for
 * personalized ads stored in AdPrefs. initViews draws the switch from the stored value. viewClick,
 * wired through the generated binding, flips both the icon and the stored value on each tap of the
 * switch.
 */
package screen.casting.com.treasure.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.activity.AboutActivity;
import screen.casting.com.treasure.activity.FeedbackActivity;
import screen.casting.com.treasure.ad.AdFragment;
import screen.casting.com.treasure.ad.AdPrefs;

public class SetFragment extends AdFragment {

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    protected void initViews() {
        // The icon is drawn from the saved preference, so it matches the stored value whenever the
        // views are built.
        if (AdPrefs.isPersonalizedAdEnabled())
            qibPersonalizedAd.setImageResource(R.drawable.ic_baseline_toggle_on_24);
        else
            qibPersonalizedAd.setImageResource(R.drawable.ic_baseline_toggle_off_24);
        showFeedAd(flFeed);
    }

    @OnClick
    public void viewClick(View view) {
        // Stays null for the toggle, so only the two navigation buttons start an activity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnX://跳转到反馈activity
                intent = new Intent(context, FeedbackActivity.class);
                break;
            case R.id.btnY://跳转到关于页面
                intent = new Intent(context, AboutActivity.class);
                break;
            case R.id.qib_personalized_ad:
                boolean enable;
                // The new value is the inverse of the stored one; for example, a stored true draws
                // the off icon and saves false.
                if (AdPrefs.isPersonalizedAdEnabled()) {
                    qibPersonalizedAd.setImageResource(R.drawable.ic_baseline_toggle_off_24);
                    enable = false;
                } else {
                    qibPersonalizedAd.setImageResource(R.drawable.ic_baseline_toggle_on_24);
                    enable = true;
                }

                AdPrefs.setPersonalizedAdEnabled(enable);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
