/*
 * Checks the media pickers of DemoFragment and TestFragment. A button starts a GET_CONTENT
 * chooser, and the test answers it through Robolectric with none, one or several Uris. The tip
 * dialog the fragment then shows is read back as text. Ads are switched off before hosting, so no
 * ad waits in front of the fragment, and one DemoFragment picker first asks for storage
 * permission.
 */
package screen.casting.com.treasure.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cc.shinichi.library.ImagePreviewActivity;
import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    private static AppCompatActivity host(Fragment fragment) {
        // With adClosed set, showAd runs the deferred work at once, as AdRulesTest checks.
        AppConfig.adClosed = true;
        return ContentTabsTest.host(fragment);
    }

    /**
     * Joins the texts of all TextViews under the view, depth first in child order; other leaves
     * add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (!(view instanceof ViewGroup)) return "";
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /** Checks the chooser that was started, answers it with the picked Uris (none: cancelled) and returns the new tip. */
    private static String answer(Activity activity, String mime, boolean multiple, String... picked) {
        // Idles first, so a chooser start posted by the click has already happened.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals(mime, started.intent.getType());
        assertEquals(multiple, started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent();
        // A single pick goes back as the data Uri, and several go as ClipData with the first Uri
        // as its first item. With no pick the intent stays empty and the result is
        // RESULT_CANCELED.
        if (picked.length == 1) data.setData(Uri.parse(picked[0]));
        if (picked.length > 1) {
            ClipData clip = ClipData.newRawUri(null, Uri.parse(picked[0]));
            for (int i = 1; i < picked.length; i++) clip.addItem(new ClipData.Item(Uri.parse(picked[i])));
            data.setClipData(clip);
        }
        // The dialog already showing is kept, so a result that opens no new tip gives null rather
        // than the old tip's text.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).receiveResult(started.intent, picked.length == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        return tip == before ? null : text(tip.getWindow().getDecorView());
    }

    private static String pick(Activity activity, int button, String mime, boolean multiple, String... picked) {
        activity.findViewById(button).performClick();
        return answer(activity, mime, multiple, picked);
    }

    @Test
    public void demoPickersPermissionAndPreview() {
        DemoFragment demo = new DemoFragment();
        AppCompatActivity activity = host(demo);
        assertEquals("/sdcard/DCIM/a.jpg", pick(activity, R.id.btn_picker_1, "image/*", false, "file:///sdcard/DCIM/a.jpg"));
        // Several picks give a count tip rather than a path.
        assertEquals("选择了2张图片", pick(activity, R.id.btn_picker_2, "image/*", true, "file:///sdcard/a.jpg", "file:///sdcard/b.jpg"));
        // A cancelled video pick shows no tip.
        assertNull(pick(activity, R.id.btn_picker_3, "video/*", true));
        assertEquals("选择了3个音频", pick(activity, R.id.btn_picker_4, "audio/*", true, "file:///a.mp3", "file:///b.mp3", "file:///c.mp3"));

        activity.findViewById(R.id.top_bar_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric records requestPermissions as an activity started for result, carrying this
        // action and the permission names.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissions);
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        // Granting in the shadow application makes later permission checks pass. The result call
        // then lets the fragment start its image chooser.
        activity.onRequestPermissionsResult(asked.requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("/sdcard/b.png", answer(activity, "image/*", false, "file:///sdcard/b.png"));

        demo.img.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Building the preview activity from the recorded intent checks that it creates with those
        // extras.
        Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup();
    }

    @Test
    public void testFragmentPickersShowTheirTips() {
        AppCompatActivity activity = host(new TestFragment());
        // Unlike DemoFragment's full path, TestFragment's single-pick tip shows only the file
        // name.
        assertEquals("v.jpg", pick(activity, R.id.btnPickSingle, "image/*", false, "file:///sdcard/v.jpg"));
        assertEquals("选择了2张图片", pick(activity, R.id.btnPickImages, "image/*", true, "file:///a.jpg", "file:///b.jpg"));
        assertEquals("选择了1个视频", pick(activity, R.id.btnPickVideos, "video/*", true, "file:///a.mp4"));
        assertNull(pick(activity, R.id.btnPickAudios, "audio/*", true));
    }
}
