/*
 * Lists the scenes that PermissionSpecs maps to permissions and prompt strings.
 */
package com.soldador.base.permission

/**
 * 权限申请的业务场景。
 */
enum class PermissionScene {
    QR_SCAN,
    SAVE_IMAGE,
    NAVIGATION_LOCATION,
    ORAL_ANSWER_AUDIO,
    VIDEO_AUTHENTICATION,
}
