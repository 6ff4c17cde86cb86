/*
 * Shows an about screen with a black-titled top bar, a back button, a fixed version label, and
 * rows that open the ICP page or the privacy or protocol page. AboutActivity_ViewBinding fills the
 * view fields and sends clicks into onClick, so the R.id values in the switch must match the ids
 * that binding attaches listeners to.
 */
package screen.casting.com.treasure.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.id)
    TextView id;

    @Override
    protected int getLayoutId() {
        return 2131492892;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们").setTextColor(Color.BLACK);
        // The left back button reuses the topbar_right_change_button id, and its click only
        // finishes this activity.
        topBar.addLeftImageButton(2131558413, R.id.topbar_right_change_button).setOnClickListener(this::onBackClick);
        // The version text is fixed here and does not follow the installed build unless this
        // string is edited.
        version.setText("V1.0.6");
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick
    public void onClick(View view) {
        // The id text and the ICP row share one branch and open IcpActivity. The two agreement
        // links open PrivacyActivity with 0 for the privacy link and 1 for the protocol link.
        switch (view.getId()) {
            case R.id.id:
            case R.id.layoutICP:
                startActivity(new Intent(context, IcpActivity.class));
                break;
            case R.id.protocalClick:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.privacyClick:
                PrivacyActivity.start(activity, 0);
                break;
        }
    }
}
