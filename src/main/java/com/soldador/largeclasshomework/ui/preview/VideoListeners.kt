package com.soldador.largeclasshomework.ui.preview

import com.blankj.utilcode.util.LogUtils
import com.easefun.polyvsdk.player.proseminar.Proseminar
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener

/** Logs the preview video's status codes. */
object VideoStatusListener : IPolyvOnVideoStatusListener {
    override fun onStatus(status: Int) {
        LogUtils.d("preview video status $status")
    }
}

/** Logs the preview video's buffer time-outs. */
object VideoTimeoutListener : IPolyvOnVideoTimeoutListener {
    override fun onBufferTimeout(what: Int, extra: Int) {
        LogUtils.e("preview video buffer timeout $what ($extra)")
    }
}

/** The preview page has no report button. */
object ClickUiReportListener : Proseminar.OnClickUiReportListener {
    override fun onClickUiReport() {}
}
