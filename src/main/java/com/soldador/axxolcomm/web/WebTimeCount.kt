/*
 * Records page-load milestones per URL and logs each one with the time elapsed since the start.
 * setStart opens a fresh WebTime for a URL. setFinish, setH5Finish and setProgress100 stamp the
 * current time on that entry and log the difference from startTime. All state lives in one shared
 * map, so durations only mean something after setStart has run for the same URL.
 */
package com.soldador.axxolcomm.web

import com.blankj.utilcode.util.LogUtils

object WebTimeCount {
    private const val TAG = "WebTimeCount"

    private val map: MutableMap<String, WebTime> = LinkedHashMap()

    fun setStart(url: String? = "") {
        try {
            if (url.isNullOrBlank()) return
            // Removing first makes the next line always build a new WebTime, so finish and
            // progress times from an earlier load of the same URL are dropped.
            map.remove(url)
            val webTime: WebTime = map[url] ?: WebTime()
            webTime.startTime = System.currentTimeMillis()
            map[url] = webTime
            val log = "webStart, webUrl  = \"$url\", web start time is ${webTime.startTime}"
            LogUtils.iTag(TAG, log)
            LogUtils.file(TAG, log)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFinish(url: String? = "") {
        try {
            if (url.isNullOrBlank()) return
            // Without a prior setStart the new WebTime has startTime 0, so the logged duration
            // equals the raw timestamp; with start 1000 and finish 1800 it logs 800.
            val webTime: WebTime = map[url] ?: WebTime()
            webTime.finishTime = System.currentTimeMillis()

            val log = "webFinished, " +
                    "webUrl  = \"$url\"" +
                    ", web finish time is ${webTime.finishTime}, 耗时${webTime.finishTime - webTime.startTime}"
            LogUtils.iTag(TAG, log)
            LogUtils.file(TAG, log)
            map[url] = webTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setH5Finish(url: String? = "") {
        try {
            if (url.isNullOrBlank()) return
            val webTime: WebTime = map[url] ?: WebTime()
            webTime.h5FinishTime = System.currentTimeMillis()
            val log =
                "H5通知Na web 加载完成, webUrl  = \"$url\", web finish time is ${webTime.h5FinishTime}" +
                        ", 耗时${webTime.h5FinishTime - webTime.startTime}"
            LogUtils.iTag(TAG, log)
            LogUtils.file(TAG, log)
            map[url] = webTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setProgress100(url: String? = "") {
        try {
            if (url.isNullOrBlank()) return
            val webTime: WebTime = map[url] ?: WebTime()
            webTime.progressTime = System.currentTimeMillis()
            val log = "webProgress is 100, webUrl  = \"$url\"" +
                    ", web progress == 100, time is ${webTime.progressTime}, 耗时${webTime.progressTime - webTime.startTime}"
            LogUtils.iTag(TAG, log)
            LogUtils.file(TAG, log)
            map[url] = webTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clear(url: String? = null) {
        // Null or "" empties the whole map; any other string, even whitespace only, removes just
        // that key.
        if (url.isNullOrEmpty()) {
            map.clear()
        } else {
            map.remove(url)
        }
    }

}
