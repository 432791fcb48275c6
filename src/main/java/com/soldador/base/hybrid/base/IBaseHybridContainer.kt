/*
 * Defines what a screen hosting a HybridWebView must provide: page identity and data, callbacks
 * stored and fetched by string key, loading display, event dispatch to the page and closing
 * itself.
 */
package com.soldador.base.hybrid.base

import com.soldador.base.hybrid.HybridWebView
import com.github.lzyzsd.jsbridge.CallBackFunction

interface IBaseHybridContainer {

    fun getWebView(): HybridWebView?
    fun getPageName(): String?
    fun getPackageTag(): String?
    fun getPageData(): String?
    fun communicationReady(params: String?)
    fun dispatchNotice(params: String?, callback: CallBackFunction?)
    fun setCallbackFunction(key: String?,callbackFunction: CallBackFunction?)
    fun getCallBackFunction(key: String?): CallBackFunction?
    fun getWebViewIntercepter(): IWebViewIntercepter?
    fun showLoading()
    fun hideLoading()
    fun updateLoadStatus(status: Int)
    fun isLocalPage(): Boolean?
    fun fireGlobalEventCallback(eventName: String?,map: String?)
    fun setKeyDownMode(mode: Int)

    fun finishContainer()

    /**
     * The only member with a body, an empty default, so implementers may skip it.
     */
    fun loadUrlFinish(){}
}
