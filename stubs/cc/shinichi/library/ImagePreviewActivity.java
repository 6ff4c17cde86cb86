/*
 * Stand-in for the preview screen of the image preview library (cc.shinichi.library): the image
 * of the "image" extra, loaded with Glide, over a black full screen.
 */
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("hideStatusBar", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (getIntent().getBooleanExtra("closeOnClick", false)) {
            image.setOnClickListener(v -> finish());
        }
        setContentView(image);
        Glide.with(this).load(getIntent().getStringExtra("image")).into(image);
    }
}
