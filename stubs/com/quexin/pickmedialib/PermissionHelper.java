/*
 * Stand-in for the permission helper of the media picker library (com.quexin.pickmedialib), which
 * no registry serves: a headless fragment that asks the system for the permissions not yet held.
 */
package com.quexin.pickmedialib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

public class PermissionHelper extends Fragment {

    public interface Callback {
        void onGranted();
    }

    private Callback callback;
    private String[] permissions;
    private final ActivityResultLauncher<String[]> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

    /** Runs callback at once when every permission is held; else shows reason, asks, and runs it once all are granted. */
    public static void requestPermissions(FragmentManager fm, Context context, String reason, Callback callback, String... permissions) {
        boolean held = true;
        for (String permission : permissions) {
            held &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            callback.onGranted();
            return;
        }
        Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
        PermissionHelper helper = new PermissionHelper();
        helper.callback = callback;
        helper.permissions = permissions;
        fm.beginTransaction().add(helper, null).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (permissions != null) {
            launcher.launch(permissions);
            permissions = null;
        }
    }

    private void onResult(Map<String, Boolean> result) {
        getParentFragmentManager().beginTransaction().remove(this).commit();
        if (callback != null && !result.isEmpty() && !result.containsValue(false)) {
            callback.onGranted();
        }
    }
}
