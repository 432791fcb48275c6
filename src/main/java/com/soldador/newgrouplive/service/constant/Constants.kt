package com.soldador.newgrouplive.service.constant

import soldador.com.jion.application.Constants as AppConstants

/**
 * The online-class privacy notice shown to a new user before the first live lesson: its text, the two
 * protocol names it links, and the protocol pages (the app's own agreement pages).
 */
object Constants {
    const val userProtocal_key = "《用户服务协议》"
    const val privacyProtocal_key = "《隐私政策》"
    const val protocalContent = "欢迎使用在线课堂。上课前请阅读并同意$userProtocal_key" +
            "和$privacyProtocal_key，我们将按协议保护你的个人信息。"
    val agreement_userService: String get() = AppConstants.H5FileHttpStringNew + AppConstants.userAgreement
    val agreement_privacy: String get() = AppConstants.H5FileHttpStringNew + AppConstants.privacyPolicy
}
