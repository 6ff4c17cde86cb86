/*
 * Stand-in for the image preview library (cc.shinichi.library), which no registry serves: holds
 * what to show and opens ImagePreviewActivity, a full-screen screen with that image.
 */
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ImagePreview {

    public enum LoadStrategy { Default }

    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String image;
    private boolean closeOnClick;
    private boolean hideStatusBar;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    /** Default, the only strategy here, loads the image as given. */
    public ImagePreview setLoadStrategy(LoadStrategy strategy) {
        return this;
    }

    /** Whether a tap on the image closes the preview. */
    public ImagePreview setEnableClickClose(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
        return this;
    }

    /** Whether the preview hides the status bar. */
    public ImagePreview setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putExtra("image", image)
                .putExtra("closeOnClick", closeOnClick)
                .putExtra("hideStatusBar", hideStatusBar);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context = null;
    }
}
