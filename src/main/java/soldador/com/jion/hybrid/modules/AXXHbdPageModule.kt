/*
 * Exposes page-container operations to JavaScript. It closes one, several or all hybrid containers
 * held by HybridContainerCollector, and opens native or web pages through AxxRouterManager. It
 * also returns page data to the page and passes key-down mode and load status to the current
 * container. Each bridge method logs its call first, and most that take a string argument return
 * early when it is null. Methods that parse JSON catch exceptions, and most drop them, while
 * closePages falls back to closing the current container. Page data sent back goes through
 * hookPageData, which adds fields from Variables.gsStudentInfo.
 */
package soldador.com.jion.hybrid.modules

import android.net.Uri

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.base.global.Variables
import com.soldador.base.hybrid.base.HybridContainerCollector
import com.soldador.base.hybrid.base.JSMethod
import com.soldador.routerservice.AxxRouterManager
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.renvitix.axxkibana.log.LogUtil

/**
 * 容器相关接口
 */
class AXXHbdPageModule : AXXBaseModule() {
    override fun getModuleName(): String {
        return "hbdPage"
    }

    /**
     * The no-argument closePage closes whichever container HybridContainerCollector reports as
     * current; when there is none, nothing happens.
     */
    @JSMethod(uiThread = true)
    fun closePage() {
        ReportLog.method(TAG, "closePage", "无")
        LogUtil.i("$TAG --->closePage --->params: " + "无")
        HybridContainerCollector.instance.getCurrentContainer()?.finishContainer()
    }

    /**
     * 关闭某个页面
     */
    @JSMethod(uiThread = true)
    fun closePage(pageName: String?) {
        ReportLog.method(TAG, "closePage", pageName)
        LogUtil.i("$TAG --->closePage --->params: $pageName")
        if (pageName == null) {
            return
        }
        // closePage(pageName) and closePageByName do the same lookup by page name and close only a
        // match; an unknown name does nothing.
        HybridContainerCollector.instance.getContainerByPageName(pageName)?.finishContainer()
    }

    /**
     * 关闭某个页面
     */
    @JSMethod(uiThread = true)
    fun closePageByName(pageName: String?) {
        ReportLog.method(TAG, "closePageByName", pageName)
        LogUtil.i("$TAG --->closePageByName --->params: $pageName")
        if (pageName == null) {
            return
        }
        HybridContainerCollector.instance.getContainerByPageName(pageName)?.finishContainer()
    }

    /**
     * 关闭多个页面
     */
    @JSMethod(uiThread = true)
    fun closePages(pageNames: String?) {
        ReportLog.method(TAG, "closePages", pageNames)
        LogUtil.i("$TAG --->closePages --->params: $pageNames")
        if (pageNames == null) {
            return
        }
        try {
            // Expects {"pageList":["a","b"]}; each listed name that has a container is closed, in
            // list order.
            val paramsObject = JSON.parseObject(pageNames)
            val pageList = paramsObject.getJSONArray("pageList")
            if (pageList != null) {
                for (page in pageList) {
                    HybridContainerCollector.instance.getContainerByPageName(page as String)
                            ?.finishContainer()
                }
            }
        } catch (e: Exception) {
            // Any exception, such as unparsable text or a non-string list entry, closes the
            // current container instead; containers already closed earlier in the loop stay
            // closed.
            HybridContainerCollector.instance.getCurrentContainer()?.finishContainer()
        }
    }

    /**
     * 关闭所有H5的页面
     */
    @JSMethod(uiThread = true)
    fun closeAllH5Pages() {
        ReportLog.method(TAG, "closeAllH5Pages", "无")
        LogUtil.i("$TAG --->closeAllH5Pages --->params: " + "无")
        try {
            // A null result from getAllContainer closes nothing; an exception while closing stops
            // the loop and is dropped, so the remaining containers stay open.
            HybridContainerCollector.instance.getAllContainer()?.let {
                for (loopContainer in it) {
                    loopContainer.finishContainer()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 跳转页面
     */
    @JSMethod(uiThread = true)
    fun pushPage(params: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG, "pushPage", params)
        LogUtil.i("$TAG --->pushPage --->params: $params")
        if (params == null) {
            return
        }
        if (callback != null) {
            // The callback is stored on the current container under the key "pushPage" before
            // params are parsed, so it is kept even when no navigation follows.
            currentContainer.setCallbackFunction("pushPage", callback)
        }
        try {
            val paramsObject = JSON.parseObject(params)
            if (paramsObject != null) {
                val url = paramsObject.getString("url")
                val type = paramsObject.getString("type")
                val packageTag = paramsObject.getString("packageTag") ?: "foxy"
                val hybridParams = paramsObject.getJSONObject("params") ?: JSONObject()
                // Both url and type must be non-empty; otherwise, or for a type other than "1",
                // "2" or "3", nothing navigates.
                if (!url.isNullOrEmpty() && !type.isNullOrEmpty()) {
                    // nativeParams is a separate object built by serializing hybridParams and
                    // parsing it again.
                    val nativeParams = JSON.parseObject(hybridParams.toJSONString())
                    when (type) {
                        "1" -> {
                            val postcard = AxxRouterManager.getInstance().build(url)
                            nativeParams?.let {
                                // Each param becomes a string extra on the route, e.g.
                                // {"id":5,"vip":true} gives id="5" and vip="true".
                                for (mutableEntry in nativeParams) {
                                    postcard.withString(mutableEntry.key, mutableEntry.value.toString())
                                }
                            }
                            // Navigates with a null context; the callback only logs the found,
                            // lost, arrival and interrupt outcomes for the url.
                            postcard.navigation(
                                null,
                                object : NavigationCallback {
                                    override fun onFound(postcard: Postcard?) {
                                        ReportLog.method(TAG, "pushPage", "onFound = $url")
                                    }

                                    override fun onLost(postcard: Postcard?) {
                                        ReportLog.method(TAG, "pushPage", "onLost = $url")
                                    }

                                    override fun onArrival(postcard: Postcard?) {
                                        ReportLog.method(TAG, "pushPage", "onArrival = $url")
                                    }

                                    override fun onInterrupt(postcard: Postcard?) {
                                        ReportLog.method(TAG, "pushPage", "onInterrupt = $url")
                                    }
                                })
                        }
                        "2" -> {
                            val postcard = AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                            postcard.withString("pageName", url)
                            postcard.withString("packageTag", packageTag)
                            // The whole params object travels as one URI-encoded JSON string, e.g.
                            // {"k":"v"} becomes %7B%22k%22%3A%22v%22%7D.
                            postcard.withString("data", Uri.encode(hybridParams.toJSONString()))
                            postcard.navigation()
                        }
                        "3" -> {
                            val postcard = AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                            // Type "3" opens the same web activity as type "2" but sets no
                            // packageTag extra.
                            postcard.withString("pageName", url)
                            postcard.withString("data", Uri.encode(hybridParams.toJSONString()))
                            postcard.navigation()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 获取当前页面的参数
     */
    @JSMethod(uiThread = true)
    fun getCurrentParams(callback: CallBackFunction?) {
        ReportLog.method(TAG, "getCurrentParams", "无")
        LogUtil.i("$TAG --->getCurrentParams --->params: ${hookPageData(currentContainer.getPageData())}")
        if (currentContainer == null) {
            return
        }
        if (currentContainer != null) {
            // Replies with the current container's page data plus the student fields added by
            // hookPageData.
            callback?.onCallBack(
                    hookPageData(
                            currentContainer.getPageData()
                    )
            )
            ReportLog.method(TAG, "getCurrentParams", "参数：${currentContainer.getPageData()}")
        }
    }

    /**
     * 获取某个页面的参数
     */
    @JSMethod(uiThread = true)
    fun getParamsByPageName(pageName: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG, "getParamsByPageName", pageName)
        LogUtil.i("$TAG --->getParamsByPageName --->params: $pageName")
        // When no container matches pageName, the method returns without calling the callback.
        val container = getContainerByPageName(pageName) ?: return
        callback?.onCallBack(
                hookPageData(
                        container.getPageData()
                )
        )
    }

    private fun hookPageData(pageData: String?): String {
        return try {
            // Null page data is parsed as an empty string, and a null parse result starts from an
            // empty object.
            val originalJson = JSONObject.parseObject(pageData ?: "") ?: JSONObject()
            // The five keys set here overwrite any same-named keys in the page data, e.g. {"x":1}
            // comes back with x plus studentCode, studentName, axgStudentId, userId and appName;
            // with gsStudentInfo null, the four student values are null.
            originalJson["studentCode"] = Variables.gsStudentInfo?.code
            originalJson["studentName"] = Variables.gsStudentInfo?.name
            originalJson["axgStudentId"] = Variables.gsStudentInfo?.studentId
            originalJson["userId"] = Variables.gsStudentInfo?.userId
            originalJson["appName"] = "高思"
            return originalJson.toString()
        } catch (e: Exception) {
            // A parse failure logs the message and returns an empty string.
            LogUtil.e(e.message)
            ""
        }
    }

    /**
     * 设置当前容器的按键模式
     */
    @JSMethod(uiThread = true)
    fun setKeyDownMode(params: String?) {
        ReportLog.method(TAG, "setKeyDownMode", params)
        LogUtil.i("$TAG --->setKeyDownMode --->params: $params")
        if (params == null) {
            return
        }
        try {
            val paramsObject = JSON.parseObject(params)
            // getIntValue gives 0 when "mode" is absent, so {"mode":2} sets mode 2 and {} sets
            // mode 0 on the current container.
            val mode = paramsObject.getIntValue("mode")
            HybridContainerCollector.instance.getCurrentContainer()?.setKeyDownMode(mode)
        } catch (e: Exception) {
        }
    }

    /**
     * 更新页面load状态
     */
    @JSMethod(uiThread = true)
    fun updateLoadStatus(params: String?) {
        ReportLog.method(TAG, "updateLoadStatus", params)
        LogUtil.i("$TAG --->updateLoadStatus --->params: $params")
        if (params == null) {
            return
        }
        try {
            val paramsObject = JSON.parseObject(params)
            // Parsed the same way as setKeyDownMode: {"status":1} passes 1, and a missing status
            // passes 0.
            val status = paramsObject.getIntValue("status")
            HybridContainerCollector.instance.getCurrentContainer()?.updateLoadStatus(status)
        } catch (e: Exception) {
        }
    }

}
