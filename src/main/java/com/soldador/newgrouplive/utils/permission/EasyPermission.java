/*
 * Wraps the runtime-permission flow: with(activity) starts a builder that collects the permissions
 * and the request code, and request() either reports a grant at once or asks the system. The
 * system's answer comes back through the activity. Passing that answer to the static
 * onRequestPermissionsResult splits it into granted and denied lists and calls the receiver when
 * it implements PermissionCallback.
 */
package com.soldador.newgrouplive.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission helper of the live room: checks, requests and hands the result back to the
 * activity when it implements {@link PermissionCallback}.
 */
public final class EasyPermission {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> permissions);

        void onPermissionDenied(int requestCode, List<String> permissions);

        default void onPermissionDismiss(int requestCode, List<String> permissions) {
        }

        default void onPermissionDialogCancel() {
        }
    }

    private final Activity activity;
    /**
     * Empty by default, so request() without permissions(...) finds nothing missing and reports a
     * grant with an empty list.
     */
    private String[] permissions = new String[0];
    private String rationale;
    private boolean requestDialog = true;
    /**
     * Defaults to 0; the system returns the same code with its answer, so callers can tell
     * requests apart.
     */
    private int requestCode;

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public EasyPermission isRequestPermissionDialog(boolean requestDialog) {
        this.requestDialog = requestDialog;
        return this;
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Grants at once when every permission is held; otherwise asks the system for the rest. */
    public void request() {
        // When nothing is missing the system is not asked, so no result callback follows this
        // request.
        if (hasPermissions(activity, permissions)) {
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionGranted(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        // Asks for the whole array, held ones included; the answer arrives later in the activity's
        // result callback.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when a denied permission can no longer be asked for (the user chose "never ask again"). */
    public static boolean checkDeniedPermissionsNeverAskAgain(Activity activity, int requestCode, String rationale, List<String> deniedPermissions) {
        if (deniedPermissions == null) {
            return false;
        }
        for (String permission : deniedPermissions) {
            // This is also false for a permission never requested, so a true result means
            // something only for permissions just denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void onRequestPermissionsResult(Object receiver, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A permission with no matching result (a shorter grantResults) counts as denied.
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!(receiver instanceof PermissionCallback)) {
            return;
        }
        PermissionCallback callback = (PermissionCallback) receiver;
        // Example: results [granted, denied] call onPermissionDenied with only the denied one, and
        // an empty answer also goes to onPermissionDenied with an empty list.
        if (denied.isEmpty() && !granted.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        } else {
            callback.onPermissionDenied(requestCode, denied);
        }
    }

    /** Whether the camera can really be opened (some devices grant the permission but hold the camera). */
    public static boolean isCameraPermission() {
        Camera camera = null;
        try {
            // Camera.open() returns null when there is no back camera; a held or refused camera
            // throws RuntimeException.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Released in finally so the check itself never keeps the camera from the rest of the
            // app.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
