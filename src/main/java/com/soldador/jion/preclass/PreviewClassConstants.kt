/*
 * Keeps process-wide mutable settings; studentCode stays null until
 * PreviewClassSDKConfig.initUserInfo sets it.
 */
package com.soldador.jion.preclass

object PreviewClassConstants {
    const val PASSPORT_FLAG = "ptbxxsapp"
    var reqKey = "REQ_KEY_PLACEHOLDER"
    var isCloseTodayLesson = false
    var partner = "10026"
    var studentCode : String? = null
    var institutionName = "北校"
}
