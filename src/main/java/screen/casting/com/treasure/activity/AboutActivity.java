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

    @BindView
    TextView version;
    @BindView
    QMUITopBarLayout topBar;
    @BindView
    TextView id;

    @Override
    protected int getLayoutId() {
        return 2131492892;
    }

    @Override
    protected void init() {
        topBar.n("关于我们").setTextColor(Color.BLACK);
        topBar.k(2131558413, R.id.topbar_right_change_button).setOnClickListener(this::onBackClick);
        version.setText("V1.0.6");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Gets clicks from the four views wired in AboutActivity_ViewBinding. Any other id does
     * nothing.
     */
    @OnClick
    public void onClick(View view) {
        // The id text and the ICP row share one branch and open IcpActivity. The two agreement
        // links open PrivacyActivity with 0 for the protocol link and 1 for the privacy link.
        switch (view.getId()) {
            case R.id.id:
            case R.id.layoutICP:
                startActivity(new Intent(context, IcpActivity.class));
                break;
            case R.id.protocalClick:
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.privacyClick:
                PrivacyActivity.start(activity, 1);
                break;
        }
    }
}
