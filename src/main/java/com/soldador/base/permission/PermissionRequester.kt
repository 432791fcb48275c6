/*
 * Runs a runtime permission request for a scene through PermissionX. The activity overload and the
 * fragment overload differ only in the host passed to PermissionX.init and in where strings are
 * read from. Each one resolves the scene to a spec and grants at once when the spec lists no
 * permissions. Otherwise it shows the spec's rationale before asking, and its settings guidance
 * when PermissionX forwards to settings. The outcome reaches the callback once, as onGranted or as
 * onDenied with the permissions still denied.
 */
package com.soldador.base.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.soldador.base.R
import com.permissionx.guolindev.PermissionX

object PermissionRequester {

    @JvmStatic
    fun request(activity: FragmentActivity, scene: PermissionScene, callback: PermissionRequestCallback) {
        val spec = PermissionSpecs.resolve(scene)
        // An empty list, as for SAVE_IMAGE at sdkInt 29, calls onGranted synchronously and shows
        // no dialog.
        if (spec.permissions.isEmpty()) {
            callback.onGranted()
            return
        }
        // This flag is local to each call and captured by the lambdas. Only onForwardToSettings
        // sets it, so onDenied reports true only if that path ran during this request.
        var permanentlyDenied = false
        PermissionX.init(activity)
            .permissions(spec.permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    activity.getString(spec.rationaleRes),
                    activity.getString(android.R.string.ok),
                    activity.getString(android.R.string.cancel),
                )
            }
            .onForwardToSettings { scope, deniedList ->
                permanentlyDenied = true
                scope.showForwardToSettingsDialog(
                    deniedList,
                    activity.getString(spec.settingsGuidanceRes),
                    activity.getString(R.string.permission_go_to_settings),
                    activity.getString(android.R.string.cancel),
                )
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) callback.onGranted() else callback.onDenied(deniedList, permanentlyDenied)
            }
    }

    @JvmStatic
    fun request(fragment: Fragment, scene: PermissionScene, callback: PermissionRequestCallback) {
        val spec = PermissionSpecs.resolve(scene)
        // Same short circuit as the activity overload: nothing to request means immediate success.
        if (spec.permissions.isEmpty()) {
            callback.onGranted()
            return
        }
        // Per-call flag, set only by the forward-to-settings callback below.
        var permanentlyDenied = false
        PermissionX.init(fragment)
            .permissions(spec.permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    fragment.getString(spec.rationaleRes),
                    fragment.getString(android.R.string.ok),
                    fragment.getString(android.R.string.cancel),
                )
            }
            .onForwardToSettings { scope, deniedList ->
                permanentlyDenied = true
                scope.showForwardToSettingsDialog(
                    deniedList,
                    fragment.getString(spec.settingsGuidanceRes),
                    fragment.getString(R.string.permission_go_to_settings),
                    fragment.getString(android.R.string.cancel),
                )
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) callback.onGranted() else callback.onDenied(deniedList, permanentlyDenied)
            }
    }
}
