/*
 * Collects feedback in a description box and a phone box. When the commit button is pressed, it
 * either warns that required input is missing or shows a thank-you message and closes. The
 * button's click reaches onViewClick through FeedbackActivity_ViewBinding, and the shown code
 * keeps the entered text only in local strings.
 */
package screen.casting.com.treasure.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdActivity;

public class FeedbackActivity extends AdActivity {
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return 2131492895;
    }

    @Override
    protected void initViews() {
        this.topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        this.topBar.addLeftImageButton(2131558413, R.id.topbar_right_change_button).setOnClickListener(this::onBackClick);
    }

    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.commitButton) {
            String description = editDes.getText().toString();
            String phone = editPhone.getText().toString();

            // Only two blank fields block the submit: a description with an empty phone passes,
            // and so does a phone of "  123" with no description, because trim still leaves text
            // in one of them.
            if (description.trim().isEmpty() && phone.trim().isEmpty()) {
                Toast.makeText(activity, "必填项未填写", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "提交成功，非常感谢您的意见反馈，我们会及时查阅改进！", Toast.LENGTH_SHORT).show();
                // finish returns to the previous screen, and the toast stays visible after the
                // activity closes.
                finish();
            }
        }
    }
}
