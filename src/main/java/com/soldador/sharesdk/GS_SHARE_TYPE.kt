package com.soldador.sharesdk

/** Where a share goes. */
enum class GS_SHARE_TYPE {
    WEIXIN_SESSION,
    WEIXIN_CIRCLE
}
