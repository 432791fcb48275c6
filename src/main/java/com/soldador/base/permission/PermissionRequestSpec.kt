/*
 * Bundles a scene's permissions with its rationale and settings string resources.
 */
package com.soldador.base.permission

import androidx.annotation.StringRes

data class PermissionRequestSpec(
    val scene: PermissionScene,
    val permissions: List<String>,
    @StringRes val rationaleRes: Int,
    @StringRes val settingsGuidanceRes: Int,
)
