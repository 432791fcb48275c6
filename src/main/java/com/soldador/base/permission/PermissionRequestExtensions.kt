/*
 * Wraps PermissionRequester for Kotlin callers. Each extension turns a granted lambda and a denied
 * lambda into a PermissionRequestCallback. It then passes that callback, with the scene, to the
 * matching activity or fragment overload. The object at the end exposes the activity form as a
 * static method for Java callers.
 */
package com.soldador.base.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.requestPermission(
    scene: PermissionScene,
    onGranted: () -> Unit,
    onDenied: (deniedPermissions: List<String>, permanentlyDenied: Boolean) -> Unit = { _, _ -> },
) {
    PermissionRequester.request(
        activity = this,
        scene = scene,
        callback = permissionCallback(
            grantedAction = onGranted,
            deniedAction = onDenied,
        ),
    )
}

fun Fragment.requestPermission(
    scene: PermissionScene,
    onGranted: () -> Unit,
    onDenied: (deniedPermissions: List<String>, permanentlyDenied: Boolean) -> Unit = { _, _ -> },
) {
    PermissionRequester.request(
        fragment = this,
        scene = scene,
        callback = permissionCallback(
            grantedAction = onGranted,
            deniedAction = onDenied,
        ),
    )
}

/**
 * Delegates to the full form with a denied handler that does nothing, so the caller gets no signal
 * when the user refuses.
 */
fun Fragment.requestPermission(scene: PermissionScene, onGranted: () -> Unit) {
    requestPermission(scene, onGranted) { _, _ -> }
}

fun FragmentActivity.requestPermission(scene: PermissionScene, onGranted: () -> Unit) {
    requestPermission(scene, onGranted) { _, _ -> }
}

/**
 * Adapts the two lambdas to the callback interface, forwarding arguments unchanged, so the denied
 * list and flag are exactly what PermissionRequester reports.
 */
private fun permissionCallback(
    grantedAction: () -> Unit,
    deniedAction: (deniedPermissions: List<String>, permanentlyDenied: Boolean) -> Unit,
): PermissionRequestCallback {
    return object : PermissionRequestCallback {
        override fun onGranted() = grantedAction()

        override fun onDenied(deniedPermissions: List<String>, permanentlyDenied: Boolean) {
            deniedAction(deniedPermissions, permanentlyDenied)
        }
    }
}

/**
 * The activity form of requestPermission for callers that name it as PermissionRequestExtensions.requestPermission(activity, …).
 */
object PermissionRequestExtensions {
    @JvmStatic
    @JvmOverloads
    fun requestPermission(
        activity: FragmentActivity,
        scene: PermissionScene,
        onGranted: () -> Unit,
        onDenied: (deniedPermissions: List<String>, permanentlyDenied: Boolean) -> Unit = { _, _ -> },
    ) {
        activity.requestPermission(scene, onGranted, onDenied)
    }
}
