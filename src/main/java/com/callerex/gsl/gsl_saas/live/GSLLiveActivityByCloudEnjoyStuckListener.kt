/*
 * Responds to remote download stuck reports by showing a system tip, capped by a counter stored on
 * the activity so it survives across reports. Local upload stuck reports are ignored.
 */
package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.room.beans.StuttersReportConfig
import com.callerex.gsl.utils.StreamStuckListener

class GSLLiveActivityByCloudEnjoyStuckListener(
    private val activity: GSLLiveActivityByCloudEnjoy,
    private val info: StuttersReportConfig?
) : StreamStuckListener {
    override fun onLocalUpStuck() {

    }

    override fun onRemoteDownStuck() {
        val cur = activity.audioCount
        // The cap defaults to 3 without config. With 3, the tip shows at counts 0, 1 and 2, and
        // later reports are only logged. The tip text has a built-in fallback.
        val max = info?.reportConfig?.stuck?.audioCount ?: 3
        if (cur < max) {
            activity.audioCount = activity.audioCount + 1
            val tips = info?.reportConfig?.stuck?.audioTips ?: "当前网络状态不佳，为了不影响学习体验，请切换为流畅模式"
            activity.showSysMsg(tips)
        } else {
            GslSaasLog.d("切换纯音频提示超过：${activity.audioCount}次了，不在提示")
        }
    }
}
