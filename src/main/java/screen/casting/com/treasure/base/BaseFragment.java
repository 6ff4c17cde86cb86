/*
 * Base fragment that, when QMUI asks for its view, inflates getLayoutId, binds ButterKnife to the
 * root and calls initViews, then calls onFirstShow once after the first view is created. It keeps
 * two QMUI tip dialogs: a loading one that stays until dismissed, and an info one that closes
 * itself after a second. Results with request code 1025 go to onSystemPermissionBack. On destroy
 * it unregisters from EventBus and cancels both dialogs.
 */
package screen.casting.com.treasure.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment的基类
 *
 */
public abstract class BaseFragment extends QMUIFragment {

    protected Context context;
    protected FragmentActivity activity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog progressDialog;

    private boolean firstLoad = true;

    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    private void dismissDelayedDialog() {
        // Only a dialog that is still showing is dismissed; one already closed by its timer is
        // left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected View onCreateView() {
        // Both fields are refreshed from the current host each time a view is created.
        activity = getActivity();
        context = getContext();

        // With a null parent, the root's layout_ attributes are not resolved against a container.
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // firstLoad limits onFirstShow to one call per fragment instance, even when onViewCreated
        // runs again.
        if (firstLoad) {
            onFirstShow();
            firstLoad = false;
        }
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

    /**
     * 第一次Fragment处理相关的逻辑
     */
    protected void onFirstShow() {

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
    protected void initViews() {
    }


    protected void showTipDialog(String msg) {
        dismissTipDialog();
        // The builder uses getActivity, so this must be called while the fragment is attached.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
    }

    protected void showDelayedTipDialog(View view, String msg) {
        // The previous info dialog is dismissed first so that two never stack. Its pending delayed
        // dismiss still runs later, on that old instance.
        dismissDelayedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        progressDialog = builder.create();
        progressDialog.show();
        // Auto-dismiss this dialog after 1000 ms; a newer one keeps its own full second.
        view.postDelayed(progressDialog::dismiss, 1000);
    }

}
