/*
 * Runtime-permission flow for screens. startCheckPermissions reduces the request to permissions
 * not yet granted and answers at once if none are missing; otherwise it stores the listener and
 * the required flag and asks the system. The result callback matches the request code, clears the
 * listener and lets deliver split the answer. missing and deliver are package-level statics so
 * BasePermissionFragment shares them.
 */
package com.caldenex.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.caldenex.permissions.onPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that asks for runtime permissions: granted ones go straight to onGranted, the rest
 * are requested and the user's answer goes to the listener. A required permission that is
 * refused also tells the user to enable it in the settings.
 */
public abstract class BasePermissionActivity extends BaseActivity {

    /**
     * Request code shared with BasePermissionFragment; results carrying any other code are ignored
     * here.
     */
    static final int PERMISSION_REQUEST = 0x70;

    private onPermissionsListener permissionsListener;
    private boolean permissionsRequired;

    public void startCheckPermissions(String[] permissions, boolean required, onPermissionsListener listener) {
        String[] missing = missing(this, permissions);
        if (missing.length == 0) {
            listener.onGranted();
            return;
        }
        permissionsListener = listener;
        permissionsRequired = required;
        // Only the missing permissions are requested, so a permission granted earlier never shows
        // up in onDenied.
        ActivityCompat.requestPermissions(this, missing, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST && permissionsListener != null) {
            onPermissionsListener listener = permissionsListener;
            // Clearing before delivering means a repeated callback with the same code finds no
            // listener, so each request is answered once.
            permissionsListener = null;
            deliver(this, permissions, grantResults, permissionsRequired, listener);
        }
    }

    static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    static void deliver(Context context, String[] permissions, int[] grantResults, boolean required,
                        onPermissionsListener listener) {
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A result entry that is absent counts as denied. Example: permissions {CAMERA,
            // STORAGE} with grantResults {GRANTED} gives denied = {STORAGE}, and empty
            // grantResults marks every asked permission denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        if (required) {
            Toast.makeText(context, "缺少必要的权限，请在设置中开启", Toast.LENGTH_SHORT).show();
        }
        listener.onDenied(denied.toArray(new String[0]));
    }
}
