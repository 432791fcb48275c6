/*
 * Maps each scene to the permissions it needs at a given API level, plus its rationale and
 * settings string resources, and packs them into a PermissionRequestSpec. Every when covers all
 * five scenes without an else branch. Adding a scene therefore fails to compile until each mapping
 * handles it.
 */
package com.soldador.base.permission

import android.Manifest
import android.os.Build
import com.soldador.base.R

object PermissionSpecs {

    @JvmStatic
    fun resolve(scene: PermissionScene, sdkInt: Int = Build.VERSION.SDK_INT): PermissionRequestSpec {
        val permissions = when (scene) {
            PermissionScene.QR_SCAN -> runtimePermissions(sdkInt, Manifest.permission.CAMERA)

            PermissionScene.SAVE_IMAGE -> when {
                // The list is empty below API 23 and from API 29 on, so the requester grants at
                // once. For example, sdkInt 28 yields WRITE_EXTERNAL_STORAGE, while 29 yields
                // nothing.
                sdkInt < Build.VERSION_CODES.M -> emptyList()
                sdkInt < Build.VERSION_CODES.Q -> listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                else -> emptyList()
            }

            PermissionScene.NAVIGATION_LOCATION ->
                runtimePermissions(sdkInt, Manifest.permission.ACCESS_FINE_LOCATION)

            PermissionScene.ORAL_ANSWER_AUDIO ->
                runtimePermissions(sdkInt, Manifest.permission.RECORD_AUDIO)

            PermissionScene.VIDEO_AUTHENTICATION ->
                runtimePermissions(sdkInt, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }

        val rationaleRes = when (scene) {
            PermissionScene.QR_SCAN -> R.string.permission_qr_scan_rationale
            PermissionScene.SAVE_IMAGE -> R.string.permission_save_image_rationale
            PermissionScene.NAVIGATION_LOCATION -> R.string.permission_navigation_location_rationale
            PermissionScene.ORAL_ANSWER_AUDIO -> R.string.permission_oral_answer_audio_rationale
            PermissionScene.VIDEO_AUTHENTICATION -> R.string.permission_video_authentication_rationale
        }
        val settingsRes = when (scene) {
            PermissionScene.QR_SCAN -> R.string.permission_qr_scan_settings
            PermissionScene.SAVE_IMAGE -> R.string.permission_save_image_settings
            PermissionScene.NAVIGATION_LOCATION -> R.string.permission_navigation_location_settings
            PermissionScene.ORAL_ANSWER_AUDIO -> R.string.permission_oral_answer_audio_settings
            PermissionScene.VIDEO_AUTHENTICATION -> R.string.permission_video_authentication_settings
        }
        return PermissionRequestSpec(
            scene = scene,
            permissions = permissions,
            rationaleRes = rationaleRes,
            settingsGuidanceRes = settingsRes,
        )
    }

    /**
     * Returns the given permissions only from API 23 (M) on. For example, VIDEO_AUTHENTICATION
     * gives CAMERA and RECORD_AUDIO at sdkInt 23, and an empty list at 22.
     */
    private fun runtimePermissions(sdkInt: Int, vararg permissions: String): List<String> {
        return if (sdkInt >= Build.VERSION_CODES.M) permissions.toList() else emptyList()
    }
}
