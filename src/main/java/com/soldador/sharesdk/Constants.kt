package com.soldador.sharesdk

/** The share module's WeChat app registration (placeholders: no WeChat app is registered here). */
object Constants {
    const val WX_APP_ID = "WX_APP_ID_PLACEHOLDER"
    const val WX_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER"
}
