/*
 * Connects DemoFragment's view fields to the inflated layout. The constructor looks up the top
 * bar, the four picker buttons and the image by id and assigns each one, cast to its expected
 * type.
 */
package screen.casting.com.treasure.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import screen.casting.com.treasure.R;

public class DemoFragment_ViewBinding implements Unbinder {
    @UiThread
    public DemoFragment_ViewBinding(DemoFragment fragment, View view) {
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        fragment.topBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        fragment.btnPicker1 = Utils.findRequiredViewAsType(view, R.id.btn_picker_1, "field 'btnPicker1'", Button.class);
        fragment.btnPicker2 = Utils.findRequiredViewAsType(view, R.id.btn_picker_2, "field 'btnPicker2'", Button.class);
        fragment.btnPicker3 = Utils.findRequiredViewAsType(view, R.id.btn_picker_3, "field 'btnPicker3'", Button.class);
        fragment.btnPicker4 = Utils.findRequiredViewAsType(view, R.id.btn_picker_4, "field 'btnPicker4'", Button.class);
        fragment.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
