/*
 * Result of a permission request: onGranted, or onDenied with the denied permissions and a
 * permanent-denial flag.
 */
package com.soldador.base.permission;

import java.util.List;

public interface PermissionRequestCallback {

    void onGranted();

    void onDenied(List<String> deniedList, boolean isPermanentlyDenied);
}
