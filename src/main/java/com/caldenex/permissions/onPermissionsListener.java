/*
 * Receives the result of a permission check: onGranted, or onDenied with the permissions refused.
 */
package com.caldenex.permissions;

/** Outcome of BasePermissionActivity/Fragment.startCheckPermissions. */
public interface onPermissionsListener {

    void onGranted();

    void onDenied(String[] deniedPermissions);
}
