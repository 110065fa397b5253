/*
 * Same permission flow as BasePermissionActivity, but requested through
 * Fragment.requestPermissions so the answer returns to this fragment's onRequestPermissionsResult.
 * It reuses the activity's static missing and deliver and checks against baseActivity, so the
 * fragment must be attached before startCheckPermissions is called.
 */
package com.caldenex.base;

import com.caldenex.permissions.onPermissionsListener;

/** A fragment that asks for runtime permissions, as BasePermissionActivity does. */
public class BasePermissionFragment extends BaseFragment {

    private onPermissionsListener permissionsListener;
    private boolean permissionsRequired;

    public void startCheckPermissions(String[] permissions, boolean required, onPermissionsListener listener) {
        String[] missing = BasePermissionActivity.missing(baseActivity, permissions);
        if (missing.length == 0) {
            listener.onGranted();
            return;
        }
        permissionsListener = listener;
        permissionsRequired = required;
        requestPermissions(missing, BasePermissionActivity.PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BasePermissionActivity.PERMISSION_REQUEST && permissionsListener != null) {
            onPermissionsListener listener = permissionsListener;
            // Cleared before delivering so the listener is called once per request.
            permissionsListener = null;
            BasePermissionActivity.deliver(baseActivity, permissions, grantResults, permissionsRequired, listener);
        }
    }
}
