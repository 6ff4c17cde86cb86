/*
 * Offers four buttons that open a media picker through PickerMediaContract and reports the outcome
 * in a delayed tip anchored at the top bar. The launcher is registered in onAttach. The buttons
 * are wired in onFirstShow, each building a PickerMediaParameter with its own media type, limit
 * and request code from 1 to 4, and onPickResult uses that code to choose the message. Views are
 * found through getCachedView, which memoizes findViewById by id until onDestroyView clears the
 * cache.
 */
package screen.casting.com.treasure.fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import java.util.LinkedHashMap;
import java.util.Map;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.base.BaseFragment;

public final class TestFragment extends BaseFragment {

    /**
     * Null until onAttach registers it; each pick helper returns without launching while it is
     * null.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    /**
     * Failed results show nothing, and request codes other than 1 to 4 are ignored; code 1 names
     * only the first picked item, while the others report the item count.
     */
    private static final void onPickResult(TestFragment testFragment, PickerMediaResult result) {
        if (result.isSuccess()) {
            int requestCode = result.getRequestCode();
            if (requestCode == 1) {
                testFragment.showDelayedTipDialog(testFragment.getCachedView(R.id.topBar), result.getResultData().get(0).getName());
            } else if (requestCode == 2) {
                testFragment.showDelayedTipDialog(testFragment.getCachedView(R.id.topBar), "选择了" + result.getResultData().size() + "张图片");
            } else if (requestCode == 3) {
                testFragment.showDelayedTipDialog(testFragment.getCachedView(R.id.topBar), "选择了" + result.getResultData().size() + "个视频");
            } else if (requestCode == 4) {
                testFragment.showDelayedTipDialog(testFragment.getCachedView(R.id.topBar), "选择了" + result.getResultData().size() + "个音频");
            }
        }
    }

    private static final void pickSingleMedia(TestFragment testFragment, View view) {
        if (testFragment.pickLauncher == null) {
            return;
        }
        PickerMediaParameter parameter = new PickerMediaParameter();
        parameter.picture();
        // No max is set here, unlike the other three helpers, which allow up to 9 items.
        parameter.requestCode(1);
        testFragment.pickLauncher.launch(parameter);
    }

    private static final void pickImages(TestFragment testFragment, View view) {
        if (testFragment.pickLauncher == null) {
            return;
        }
        PickerMediaParameter parameter = new PickerMediaParameter();
        parameter.picture();
        parameter.max(9);
        parameter.requestCode(2);
        testFragment.pickLauncher.launch(parameter);
    }

    private static final void pickVideos(TestFragment testFragment, View view) {
        if (testFragment.pickLauncher == null) {
            return;
        }
        PickerMediaParameter parameter = new PickerMediaParameter();
        parameter.video();
        parameter.max(9);
        parameter.requestCode(3);
        testFragment.pickLauncher.launch(parameter);
    }

    private static final void pickAudios(TestFragment testFragment, View view) {
        if (testFragment.pickLauncher == null) {
            return;
        }
        PickerMediaParameter parameter = new PickerMediaParameter();
        parameter.audio();
        parameter.max(9);
        parameter.requestCode(4);
        testFragment.pickLauncher.launch(parameter);
    }


    @Override
    protected int getLayoutId() {
        return 2131492938;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onFirstShow() {
        ((QMUITopBarLayout) getCachedView(R.id.topBar)).setTitle(R.string.app_name);


        getCachedView(R.id.btnPickSingle).setOnClickListener(view -> {
            pickSingleMedia(this, view);
        });

        getCachedView(R.id.btnPickImages).setOnClickListener(view -> {
            pickImages(this, view);
        });
        getCachedView(R.id.btnPickVideos).setOnClickListener(view -> {
            pickVideos(this, view);
        });
        getCachedView(R.id.btnPickAudios).setOnClickListener(view -> {
            pickAudios(this, view);
        });
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // AndroidX only accepts registerForActivityResult while the fragment is still being
        // initialized, so registration is done in onAttach rather than when a button is clicked.
        pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            onPickResult(this, result);
        });
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing lets getCachedView look
        // them up again in the next one.
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns null when the fragment has no root view or the id is not found; such misses are not
     * cached, so a later call retries the lookup.
     */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
