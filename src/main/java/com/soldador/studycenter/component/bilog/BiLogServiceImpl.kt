/*
 * Sends analytics calls on to two logging backends. init sets the current user's name and id on
 * ReportLog. Click, page and performance events go to GSLogUtil, with clicks and the map-based
 * performance overload stamped with GSConstants.p's currRefer. log and error go to SCReportLog.
 */
package com.soldador.studycenter.component.bilog

import android.content.Context
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.studycenter.utils.SCReportLog
import com.solvadex.utils.LangUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants

class BiLogServiceImpl : BiLogService {
    override fun init(context: Context) {
        try {
            ReportLog.setUserName(STBaseConstants.getUserName())
        } catch (e: Exception) {
            // If reading the user name throws, a fixed placeholder name is set instead, so the
            // user id below is still set.
            ReportLog.setUserName("示例用户")
            e.printStackTrace()
        }
        ReportLog.setUserId(STBaseConstants.userId)
    }

    override fun collectClickLog(key: String, value: String) {
        collectClickEvent(key, value)
    }

    override fun collectPageLog(key: String, value: String) {
        GSLogUtil.collectPageLog(key, value)
    }

    override fun collectPerformanceLog(type: String, url: String, value: String) {
        GSLogUtil.collectPerformanceLog(type, url, value)
    }

    override fun collectPerformanceLog(type: String, extParam: Map<String, String>) {
        GSLogUtil.collectPerformanceLog(type, GSConstants.p!!.currRefer, extParam)
    }



    override fun log(value: Any?, tag: String) {
        // The argument order is swapped here because SCReportLog takes the tag first.
        SCReportLog.log(tag,value)
    }

    override fun error(value: Any?, tag: String) {
        SCReportLog.error(tag,value)
    }

    private fun collectClickEvent(key: String, value: String) {
        // Click events without a key are not reported
        if (LangUtil.isEmpty(key)) {
            return
        }
        GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, key, value)
    }
}
