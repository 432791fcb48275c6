/*
 * Hosts a hybrid H5 page inside a fragment. Launch arguments (page name, package tag, cache mode
 * and a JSON data string) are read once in onViewCreated. loadPage then builds or reuses a single
 * HybridWebView, puts it in the layout container and loads one of three targets: the http(s) URL
 * itself, a URL on the debug server, or a file under the local H5 resource directory. A
 * HybridInstance created with the view receives the fragment's lifecycle, activity and permission
 * results, and global events. Bridge calls from the page arrive through the IBaseHybridContainer
 * methods and are passed to an optional HybridContainerAdapter. onDetach tears both down, so the
 * next view creation starts fresh.
 */
package com.soldador.base.hybrid

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.LinearLayout

import com.renvitix.axxkibana.init.ReportLog
import com.soldador.base.R
import com.soldador.base.hybrid.base.HybridContainerCollector
import com.soldador.base.hybrid.base.HybridInstance
import com.soldador.base.hybrid.base.IBaseHybridContainer
import com.soldador.base.hybrid.base.IWebViewIntercepter
import com.soldador.base.mvc.BaseFragment
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.InitBaseLib
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.FileUtil

import java.io.File

import org.json.JSONObject

/**
 * Subclasses adjust the web view by overriding setWebViewConfig, and they are created through the
 * companion factories that take a class.
 */
open class AXXBaseWebFragment : BaseFragment(), IBaseHybridContainer {

    private lateinit var backIv: ImageView
    private lateinit var llContainer: LinearLayout
    private var mPageName: String? = null
    private var mPackageTag: String? = null
    private var mData: String? = null
    private var mIsOpenBackBtn = false // 是否打开返回按钮
    /**
     * Only the value 1 turns the decoder off in loadPage; any other number leaves it on.
     */
    private var mIsCloseHardwareDecoder = 0 // 是否关闭硬解 0：不关闭 1：关闭
    private var webviewIntercepter: IWebViewIntercepter? = null
    /**
     * Built once and reused across reloads and view re-creation; it is set back to null only in
     * onDetach.
     */
    protected var mHybridWebView: HybridWebView? = null
    /**
     * 0 means no colour is applied. Since 0 is also fully transparent, a page cannot ask for
     * transparency through this value.
     */
    private var mBgColor: Int = 0
    var isLoadPageFinished = false
    private var mIsHttpUrl = false
    private var hybridContainerAdapter: HybridContainerAdapter? = null
    /**
     * Stays LOAD_NO_CACHE unless the arguments carry a cacheMode.
     */
    private var mCacheMode = WebSettings.LOAD_NO_CACHE

    /**
     * Non-null from the first onViewCreated until onDetach; while it exists, the fragment is also
     * registered with HybridContainerCollector.
     */
    protected var mInstance: HybridInstance? = null
    /**
     * Bridge callbacks kept by key; HashMap also accepts a null key as an ordinary entry.
     */
    private val callbackMap = HashMap<String?, CallBackFunction>()
    protected var container: LinearLayout? = null
    private var mOnWebViewCreatedCallBack: IOnWebViewCreatedCallBack? = null

    companion object {
        private const val PAGENAME = "pageName"
        private const val PACKAGETAG = "packageTag"
        private const val CACHEMODE = "cacheMode"
        private const val DATA = "data"

        /**
         * Stores no cacheMode key, so getData falls back to LOAD_NO_CACHE.
         */
        fun instance(pageName: String?, packageTag: String?, data: String?): AXXBaseWebFragment {
            val fragment = AXXBaseWebFragment()
            val bundle = Bundle()
            bundle.putString(PAGENAME, pageName)
            bundle.putString(PACKAGETAG, packageTag)
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }

        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun instance(pageName: String?, packageTag: String?, data: String?, cls: Class<out AXXBaseWebFragment>): AXXBaseWebFragment {
            // newInstance needs a public no-argument constructor and throws the declared
            // exceptions otherwise.
            val fragment: AXXBaseWebFragment = cls.newInstance()
            val bundle = Bundle()
            bundle.putString(PAGENAME, pageName)
            bundle.putString(PACKAGETAG, packageTag)
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * @param cacheMode 和WebSettings定值对应
         */
        fun instanceByCacheMode(
            pageName: String?,
            packageTag: String?,
            cacheMode: Int?,
            data: String?
        ): AXXBaseWebFragment {
            val fragment = AXXBaseWebFragment()
            val bundle = Bundle()
            bundle.putString(PAGENAME, pageName)
            bundle.putString(PACKAGETAG, packageTag)
            // A null cacheMode is stored as LOAD_NO_CACHE, so an int is always present under this
            // key.
            bundle.putInt(CACHEMODE, cacheMode ?: WebSettings.LOAD_NO_CACHE)
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * @param cacheMode 和WebSettings定值对应
         */
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun instanceByCacheMode(
            pageName: String?,
            packageTag: String?,
            cacheMode: Int?,
            data: String?,
            cls: Class<out AXXBaseWebFragment>
        ): AXXBaseWebFragment {
            val fragment: AXXBaseWebFragment = cls.newInstance()
            val bundle = Bundle()
            bundle.putString(PAGENAME, pageName)
            bundle.putString(PACKAGETAG, packageTag)
            bundle.putInt(CACHEMODE, cacheMode ?: WebSettings.LOAD_NO_CACHE)
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hybrid_container_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard keeps the same instance when the view is re-created while the fragment stays
        // attached, so the fragment is registered only once.
        if (mInstance == null) {
            HybridContainerCollector.instance.addContainer(this)
            mInstance = HybridInstance()
            mInstance?.onActivityCreate()
        }
        backIv = view.findViewById(R.id.backIv)
        llContainer = view.findViewById(R.id.llContainer)
        container = llContainer
        // getData has to run first, because checkIsHttp and the interceptor lookup both read
        // mPageName.
        getData()
        mIsHttpUrl = checkIsHttp()
        // A null page name is looked up as the empty string.
        webviewIntercepter = HybridConstants.getIntercepter(mPageName ?: "")
        loadPage()
    }

    private fun getData() {
        val bundle = arguments
        // After the first read the bundle is cleared, so it is empty. On a later view creation
        // this block is skipped and the fields keep their values.
        if (bundle != null && !bundle.isEmpty) {
            mPageName = bundle.getString(PAGENAME)
            mPackageTag = bundle.getString(PACKAGETAG)
            mCacheMode = bundle.getInt(CACHEMODE, WebSettings.LOAD_NO_CACHE)
            mData = bundle.getString(DATA)
            if (!mData.isNullOrEmpty()) {
                // Throws JSONException if the data is not a JSON object. Missing keys default to
                // 0, false and 0.
                val jsonObject = JSONObject(mData)
                mIsCloseHardwareDecoder = jsonObject.optInt("closeHardwareDecoder", 0)
                mIsOpenBackBtn = jsonObject.optBoolean("openBackBtn", false)
                mBgColor = jsonObject.optInt("bgColor", 0)
            }
            LogUtil.i("$TAG ----> mUrl: $mPageName mPackageTag: $mPackageTag mData: $mData")
            // Arguments are read once. After clearing, a second call keeps the values already
            // read.
            bundle.clear()
        }
    }

    /**
     * Loads another page in the existing web view. The new params are not parsed here, so the
     * package tag, cache mode, decoder flag and colour stay as read from the launch arguments.
     * Before onViewCreated, loadPage returns without loading anything.
     */
    fun reload(pageName: String, params: String) {
        mPageName = pageName
        mData = params
        mIsHttpUrl = checkIsHttp()
        webviewIntercepter = HybridConstants.getIntercepter(mPageName ?: "")
        loadPage()
    }

    /**
     * Call only after onViewCreated; before that backIv is uninitialised and access throws.
     */
    fun setBackBtnState(isShow: Boolean) {
        backIv.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun loadPage() {
        // container is set only in onViewCreated, so loads requested before that do nothing.
        container ?: return
        // Cache mode, decoder flag and background colour are applied only when the web view is
        // first built, not on later loads.
        if (mHybridWebView == null) {
            mHybridWebView = HybridWebView(activity)
            mHybridWebView?.apply {
                setCacheMode(mCacheMode)
                if (mIsCloseHardwareDecoder == 1) {
                    closeHardwareDecoder()
                }
                if (mBgColor != 0) setBackgroundColor(mBgColor)
            }
        }
        mHybridWebView?.requestFocusFromTouch()
        mHybridWebView?.setBaseHybridContainer(this)
        // Runs on every load, after the base background colour has been set. An override such as
        // the transparent subclasses therefore replaces that colour.
        setWebViewConfig(mHybridWebView)
        // Fires on every load, not just when the web view is first built.
        mOnWebViewCreatedCallBack?.webViewCreated(mHybridWebView)
        // The same web view is re-added on every reload and when the view is created again. It has
        // to leave its parent first (after a recreate, the old container), because adding a view
        // that already has a parent throws IllegalStateException.
        container?.removeAllViews()
        (mHybridWebView?.parent as? ViewGroup)?.removeView(mHybridWebView)
        mHybridWebView?.setInstance(mInstance)
        container?.addView(mHybridWebView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Example: package tag "home" and page "index.html" give the H5 directory +
        // "/home/index.html". A null tag becomes the text "null" in the path.
        val localRootDir = FileUtil.getH5ResourceDir() + File.separator + mPackageTag
        if (mIsHttpUrl) {
            mHybridWebView?.loadUrl(mPageName)
            LogUtil.i("$TAG ----> 线上mUrl: $mPageName")
        } else {
            // Debug switch. The page name is appended directly to h5ServerIp with no separator: a
            // server address ending in "/" plus "index.html" forms the URL.
            if (InitBaseLib.getInstance().configManager.useOnlineH5) {
                val formalUrl = InitBaseLib.getInstance().configManager.h5ServerIp + mPageName
                mHybridWebView?.loadUrl(formalUrl)
                LogUtil.i("$TAG ----> 调试mUrl: $formalUrl")
            } else {
                val formalUrl = "file://" + localRootDir + File.separator + mPageName
                mHybridWebView?.loadUrl(formalUrl)
                LogUtil.i("$TAG ----> 线下mUrl: $formalUrl")
            }
        }
        // 上报页面参数到kibana监控平台
        ReportLog.method(TAG, "加载h5页面:$mPageName", "页面参数：${getPageData()}")
    }

    private fun renderCollectior() {
        mHybridWebView?.setCollector(object : BridgeWebView.IRenderCollector {
            override fun collectRenderTime(url: String, time: Long) {
                LogUtil.e("$TAG ---> collectRenderTime ---> url：$url --->time: $time")
                ReportLog.load(TAG, "collectRenderTime $time")
                hideLoading()
            }

            override fun collectRenderError(
                url: String,
                errorCode: String,
                description: String
            ) {
                LogUtil.e("$TAG ---> collectRenderError ---> url：$url --->errorCode: $errorCode ---> description: $description")
                ReportLog.load(TAG, "collectRenderError ---> errorCode: $errorCode ---> description: $description")
                hideLoading()
                ReportLog.exception(TAG, "h5加载失败" + errorCode + "_" + description)
            }

        })
    }

    /**
     * Hook for subclasses, called on every load; the base does nothing.
     */
    open fun setWebViewConfig(webView: HybridWebView?) {}

    fun setHybridContainerAdapter(hybridContainerAdapter: HybridContainerAdapter?) {
        this.hybridContainerAdapter = hybridContainerAdapter
    }

    fun setOnWebViewCreatedCallBack(webViewCreatedCallBack: IOnWebViewCreatedCallBack?) {
        mOnWebViewCreatedCallBack = webViewCreatedCallBack
    }

    /**
     * Matches a name that starts with "http://" or "https://", ignoring case.
     */
    private fun checkIsHttp() =
        mPageName?.startsWith("http://", true) == true || mPageName?.startsWith("https://", true) == true

    override fun getPageName() = mPageName

    override fun getPackageTag() = mPackageTag

    /**
     * A page loaded from the debug server still counts as local, because only the page name's
     * scheme is checked.
     */
    override fun isLocalPage() = !mIsHttpUrl

    override fun getWebView() = mHybridWebView

    override fun showLoading() {
        // With no data the dialog always shows. Otherwise it shows unless the JSON sets
        // showLoading to false, and invalid JSON throws.
        if (mData.isNullOrEmpty()) {
            showProgressDialog()
            return
        }
        val jsonObject = JSONObject(mData)
        if (jsonObject.optBoolean("showLoading", true)) {
            showProgressDialog()
        }
    }

    override fun loadUrlFinish() {
        mOnWebViewCreatedCallBack?.loadUrlFinish()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * These forwarders do nothing while no adapter is set.
     */
    override fun finishContainer() {
        hybridContainerAdapter?.onFinishContainer()
    }

    override fun setKeyDownMode(mode: Int) {
        hybridContainerAdapter?.setKeyDownMode(mode)
    }

    override fun updateLoadStatus(status: Int) {
        hybridContainerAdapter?.updateLoadStatus(status)
    }

    override fun getWebViewIntercepter(): IWebViewIntercepter? {
        return webviewIntercepter
    }

    override fun communicationReady(params: String?) {
        hybridContainerAdapter?.communicationReady(params, this)
    }

    override fun getPageData() = mData

    override fun dispatchNotice(params: String?, callback: CallBackFunction?) {
        hybridContainerAdapter?.dispatchNotice(params, callback, this)
    }

    override fun fireGlobalEventCallback(eventName: String?, map: String?) {
        mInstance?.fireGlobalEventCallback(eventName, map)
    }

    override fun setCallbackFunction(key: String?, callbackFunction: CallBackFunction?) {
        // A null callback is ignored and any earlier entry for the key stays. A non-null one
        // replaces the earlier entry.
        if (callbackFunction == null) return
        callbackMap[key] = callbackFunction
    }

    override fun getCallBackFunction(key: String?): CallBackFunction? {
        return callbackMap[key]
    }

    /**
     * Both task switches reach the page as global events with an empty payload.
     */
    fun onTaskSwitchToBackground() {
        mInstance?.fireGlobalEventCallback("enterAfterStage", "")
    }

    fun onTaskSwitchToForeground() {
        mInstance?.fireGlobalEventCallback("enterFrontStage", "")
    }

    /**
     * Each of these hooks runs super first, then forwards to the HybridInstance if it still
     * exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mInstance?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mInstance?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPause() {
        super.onPause()
        mInstance?.onActivityPause()
    }

    override fun onStop() {
        super.onStop()
        mInstance?.onActivityStop()
    }

    override fun onResume() {
        super.onResume()
        mInstance?.onActivityResume()
    }

    /**
     * Teardown order: unregister the container, end the instance, and remove the web view from its
     * parent before destroying it. Both fields are then nulled, so a later onViewCreated builds a
     * new instance and web view.
     */
    override fun onDetach() {
        HybridContainerCollector.instance.removeContainer(this)
        super.onDestroy()
        mInstance?.onActivityDestroy()
        mHybridWebView?.apply {
            (parent as? ViewGroup)?.removeView(this)
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        mHybridWebView = null
        mInstance = null
        super.onDetach()
    }

    /**
    容器页面回调
     */
    interface HybridContainerAdapter {

        /**
         * 更新容器加载状态
         *
         * @param status
         */
        fun updateLoadStatus(status: Int)

        /**
         * 结束容器
         */
        fun onFinishContainer()

        /**
         * 子webview CallNative通讯协议完成之后回调
         */
        fun communicationReady(params: String?, container: IBaseHybridContainer?)

        /**
         * Receives the bridge callback together with the fragment itself, as passed by the
         * fragment's dispatchNotice.
         */
        fun dispatchNotice(params: String?, callback: CallBackFunction?, container: IBaseHybridContainer?)

        /**
         * 设置容器键盘监控模式
         */
        fun setKeyDownMode(mode: Int)

        /**
         * 设置容器手机状态栏模式
         */
        fun setStatusBarMode(mode: Int)
    }

    /**
     * 默认实现
     */
    open class DefaultHybridContainerAdapter : HybridContainerAdapter {
        /**
         * Every method is empty, so a subclass overrides only the callbacks it needs.
         */
        override fun updateLoadStatus(status: Int) {}
        override fun onFinishContainer() {}
        override fun communicationReady(params: String?, container: IBaseHybridContainer?) {}
        override fun dispatchNotice(params: String?, callback: CallBackFunction?, container: IBaseHybridContainer?) {}
        override fun setKeyDownMode(mode: Int) {}
        override fun setStatusBarMode(mode: Int) {}

    }

    /**
     * webview创建及加载回调
     */
    interface IOnWebViewCreatedCallBack {

        /**
         * @param webview webview
         */
        fun webViewCreated(webview: HybridWebView?) {}

        /**
         * 加载完毕回调
         */
        fun loadUrlFinish() {}
    }
}
