/*
 * Base activity that sets up the status bar, the transition animation, the content view and
 * ButterKnife binding in onCreate. It hands control to subclasses through onPreCreate, getLayoutId
 * and initViews, in that order. It also owns a loading tip dialog, passes results with request
 * code 1025 to onSystemPermissionBack, and on destroy unregisters from EventBus and cancels its
 * dialog.
 */
package screen.casting.com.treasure.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public abstract class BaseActivity extends QMUIActivity {

    protected Context context;
    protected BaseActivity activity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog progressDialog;


    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses return false from isImmersiveEnabled to get a light status bar instead of a
        // translucent one.
        if (isImmersiveEnabled()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        // Both fields point at this instance, so subclasses can pass either one where a Context or
        // the activity is needed.
        context = this;
        activity = this;

        // 进出动画
        overridePendingTransition(2130772050, 2130772051);
        // onPreCreate runs before setContentView for work that must come first. ButterKnife.bind
        // must follow setContentView because it looks up views in the attached layout. initViews
        // comes last, so every bound field is ready when it runs.
        onPreCreate();
        setContentView(getLayoutId());

        ButterKnife.bind(this);
        initViews();
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so that it applies to this closing.
        overridePendingTransition(2130771980, 2130771981);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1025 reaches the hook; every other result goes only to super.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens only if this activity was registered, so subclasses need not undo
        // EventBus registration themselves.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        // The tip dialog is cancelled and the field cleared, so the destroyed activity holds no
        // dialog that could be shown or dismissed later.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

    /**
     * 需要在 setContentView 前处理的逻辑
     */
    protected void onPreCreate() {

    }

    /**
     * 获取布局文件ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();


    protected void showTipDialog(String msg) {
        // Each call dismisses the previous loading dialog, then builds a fresh one.
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
    }



}
