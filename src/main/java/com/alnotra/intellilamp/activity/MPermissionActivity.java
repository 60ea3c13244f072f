package com.alnotra.intellilamp.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the screens that need runtime permissions: asks for the ones not yet held and calls
 * onPermissionGranted with the request code once all are granted. A refusal only shows a toast.
 */
public class MPermissionActivity extends BaseActivity {

    /**
     * Requests only permissions not yet held. An empty array, or all held, calls
     * onPermissionGranted at once with no system dialog.
     */
    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionGranted(requestCode);
        } else {
            // The same requestCode returns in onRequestPermissionsResult and is passed on to
            // onPermissionGranted.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted; it counts as refused.
        boolean granted = grantResults.length > 0;
        // One denial keeps granted false for the rest of the loop.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionGranted(requestCode);
        } else {
            Toast.makeText(this, "未获得所需权限，无法使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when every permission of the request is held; subclasses pick the action by code.
     */
    public void onPermissionGranted(int requestCode) {
    }
}
