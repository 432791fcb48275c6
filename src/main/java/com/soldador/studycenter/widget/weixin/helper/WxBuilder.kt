package com.soldador.studycenter.widget.weixin.helper

/** The texts of the WeChat bind / follow actions: toasts and the text copied for the public account. */
class WxBuilder private constructor() {
    var notInstalledText: String = "请先安装微信"
    var thePublicNotInstalled: String = "请先安装微信"
    var thePublicClipToast: String = "已复制"
    var thePublicClipText: String = ""
    var bindFailedText: String = "绑定失败"

    fun setThePublicClipText(text: String): WxBuilder = apply { thePublicClipText = text }

    fun setThePublicClipToast(text: String): WxBuilder = apply { thePublicClipToast = text }

    class Builder {
        private val wxBuilder = WxBuilder()

        fun setThePublicClipText(text: String): Builder = apply { wxBuilder.thePublicClipText = text }

        fun setThePublicClipToast(text: String): Builder = apply { wxBuilder.thePublicClipToast = text }

        fun builder(): WxBuilder = wxBuilder
    }
}
