package com.soldador.axxolcomm.web.tools

import com.soldador.axxolcomm.utils.ReportLog

/**
 * The page-view and click events a page reports through the bridge (gsPage, gsClick).
 */
object CollectEventUtils {
    fun h5PageEvent(data: String?) {
        ReportLog.log("H5PageEvent", data)
    }

    fun h5ClickEvent(data: String?) {
        ReportLog.log("H5ClickEvent", data)
    }
}
