/*
 * Lets the user open a media picker for one picture, several pictures, videos or audio clips, or
 * preview a remote image full screen, and reports each pick in a tip dialog. The four buttons and
 * the image tap only record the wanted action in pickMode or pendingUrl and call showAd.
 * launchPicker, posted from onDeferredInit, later performs that action and clears the state. Each
 * launch carries a request code equal to its mode, and onPickerResult switches on that code to
 * word its message. The top-bar button skips this path and opens the single-picture picker after a
 * storage permission request.
 */
package screen.casting.com.treasure.fragment;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PermissionHelper;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import java.util.List;

import screen.casting.com.treasure.App;
import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdFragment;

public class DemoFragment extends AdFragment {

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;


    @BindView(R.id.btn_picker_1)
    Button btnPicker1;
    @BindView(R.id.btn_picker_2)
    Button btnPicker2;
    @BindView(R.id.btn_picker_3)
    Button btnPicker3;
    @BindView(R.id.btn_picker_4)
    Button btnPicker4;
    @BindView(R.id.img)
    ImageView img;

    /**
     * Registered in onAttach; both launchPicker and launchSinglePicker go through it, so it must
     * exist before either runs.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
    /**
     * Remote image URL waiting to be previewed; set by a tap on img and set back to null by
     * launchPicker once the preview has started.
     */
    private String pendingUrl;
    /**
     * Pending picker choice: -1 means none, 1 a single picture, 2 pictures, 3 videos, 4 audio.
     * launchPicker resets it to -1 after acting on it.
     */
    private int pickMode = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_demo;
    }

    @Override
    protected void initViews() {
        setupTopBar();
        setupPickerButton();
        loadSampleImage();
    }

    private void setupTopBar() {
        topBar.setTitle("媒体选择Demo");
        topBar.setTitle("媒体选择Demo");
        // The right text button opens the single-picture picker through onPickClick, which asks
        // for storage permission first and never calls showAd.
        topBar.addRightTextButton("选择", R.id.top_bar_right_text).setOnClickListener(this::onPickClick);
    }

    private void setupPickerButton() {
        btnPicker1.setOnClickListener(this::onSingleImageClick);
        btnPicker2.setOnClickListener(this::onImagePickClick);
        btnPicker3.setOnClickListener(this::onVideoPickClick);
        btnPicker4.setOnClickListener(this::onAudioPickClick);
    }

    private void loadSampleImage() {
        Glide.with(context).load("https://t12.baidu.com/it/u=1849309218,234098128&fm=30&app=106&f=JPEG?w=640&h=1419&s=A4C0F8176CB34394F68CE1CE0300F033").into(img);
        // Tapping the loaded image queues a full-screen preview of the same URL through
        // pendingUrl.
        img.setOnClickListener(this::onRemoteImageClick);
    }

    private void onSingleImageClick(View view) {
        // Only records the choice; the picker opens later in launchPicker, as for the other three
        // buttons.
        pickMode = 1;
        showAd();
    }

    private void onImagePickClick(View view) {
        pickMode = 2;
        showAd();
    }

    private void onVideoPickClick(View view) {
        pickMode = 3;
        showAd();
    }

    private void onAudioPickClick(View view) {
        pickMode = 4;
        showAd();
    }

    private void onRemoteImageClick(View view) {
        pendingUrl = "https://t12.baidu.com/it/u=1849309218,234098128&fm=30&app=106&f=JPEG?w=640&h=1419&s=A4C0F8176CB34394F68CE1CE0300F033";
        showAd();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // registerForActivityResult must be called before the fragment is created, and onAttach
        // runs before onCreate, so the launcher is ready before any click can use it.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onPickerResult);
    }

    private void onPickerResult(PickerMediaResult result) {
        // A false isPicker means no selection came back, and no dialog is shown.
        if (!result.isPicker()) return;
        List<MediaModel> mediaList = result.getResultData();
        // Request codes mirror the pickMode values, and any other code is ignored. For example,
        // picking three videos in mode 3 returns code 3 with a list of size 3, so the dialog
        // counts 3 videos.
        switch (result.getRequestCode()) {
            case 1:
                // Mode 1 sets no count range, and only the first entry is read; its path becomes
                // the dialog text.
                MediaModel media = mediaList.get(0);
                showDelayedTipDialog(topBar, media.getPath());
                break;
            case 2:
                showDelayedTipDialog(topBar, "选择了" + mediaList.size() + "张图片");
                break;
            case 3:
                showDelayedTipDialog(topBar, "选择了" + mediaList.size() + "个视频");
                break;
            case 4:
                showDelayedTipDialog(topBar, "选择了" + mediaList.size() + "个音频");
                break;
        }
    }

    // Runs the action chosen before the ad was shown: a media picker or the image preview
    private void launchPicker() {
        // pickMode is checked before pendingUrl, so if both are set the picker wins and the URL
        // stays queued for a later call.
        if (pickMode != -1) {
            PickerMediaParameter parameter;
            switch (pickMode) {
                case 1:
                    parameter = new PickerMediaParameter();
                    parameter.picture();
                    parameter.requestCode(1);
                    pickerLauncher.launch(parameter);
                    break;
                case 2:
                    parameter = new PickerMediaParameter();
                    parameter.picture();
                    // Modes 2 to 4 allow between 1 and 9 selections.
                    parameter.minCount(1);
                    parameter.maxCount(9);
                    parameter.requestCode(2);
                    pickerLauncher.launch(parameter);
                    break;
                case 3:
                    parameter = new PickerMediaParameter();
                    parameter.video();
                    parameter.minCount(1);
                    parameter.maxCount(9);
                    parameter.requestCode(3);
                    pickerLauncher.launch(parameter);
                    break;
                case 4:
                    parameter = new PickerMediaParameter();
                    parameter.audio();
                    parameter.minCount(1);
                    parameter.maxCount(9);
                    parameter.requestCode(4);
                    pickerLauncher.launch(parameter);
                    break;
                default:
                    // An unknown mode is discarded without launching anything.
                    pickMode = -1;
                    return;
            }
        } else {
            if (pendingUrl != null) {
                // ImagePreview is a shared instance, so each call sets the context, image,
                // strategy and closing behaviour again before start.
                ImagePreview preview = ImagePreview.getInstance();
                preview.setContext(context);
                preview.setImage(pendingUrl);
                preview.setLoadStrategy(ImagePreview.LoadStrategy.Default);
                preview.setEnableClickClose(true);
                preview.setHideStatusBar(true);
                preview.start();
                // Cleared so that a later call with no new tap does not reopen the same preview.
                pendingUrl = null;
            }
        }
        // Reached after any picker launch or preview, so each recorded action runs at most once.
        pickMode = -1;
    }

    private void launchSinglePicker() {
        PickerMediaParameter parameter = new PickerMediaParameter();
        parameter.picture();
        parameter.requestCode(1);
        pickerLauncher.launch(parameter);
    }

    private void onPickClick(View view) {
        // launchSinglePicker is passed as the permission callback, so this picker opens only
        // through the permission helper; the prompt text comes from the required_external_storage
        // string.
        PermissionHelper.requestPermissions(getChildFragmentManager(), context, App.getInstance().getString(R.string.required_external_storage), this::launchSinglePicker, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onDeferredInit() {
        // Posting to the top bar's queue runs launchPicker on the main thread after the current
        // callback returns, not inside it.
        topBar.post(this::launchPicker);
    }
}
