/*
 * Hosts one hybrid web page: on creation it reads the page settings from Intent extras, builds a
 * HybridWebView inside the layout container, and loads a remote http(s) address, a debug-server
 * address or a local file under the H5 resource directory. A HybridInstance created in onCreate
 * receives the activity's lifecycle, activity-result and permission callbacks, and relays onPause,
 * onStop, onResume and popGesture events to page script. Render callbacks from the web view either
 * hide the loading dialog or replace the page with a blank one plus a retry dialog, and retrying
 * reloads the saved failed address. The activity registers with EventBus and
 * HybridContainerCollector in onCreate and leaves both in onDestroy, where it also tears down the
 * web view.
 */
package com.soldador.base.hybrid

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.soldador.base.R
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.hybrid.base.HybridContainerCollector
import com.soldador.base.hybrid.base.HybridInstance
import com.soldador.base.hybrid.base.IBaseHybridContainer
import com.soldador.base.hybrid.base.IWebViewIntercepter
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.show
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.InitBaseLib
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.FileUtil
import com.solvadex.utils.update.bean.UpdateEventBean
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses customise the page through two hooks called from onCreate: addHeadBar, which runs
 * before the page is built, and setWebViewConfig, which runs after the web view is bound to this
 * container but before it is attached and loaded.
 */
open class AXXBaseWebActivity : BaseActivity(), IBaseHybridContainer {

    // Activity 内部容器
    protected var container: LinearLayout? = null

    // WebView 对象
    protected var mHybridWebView: HybridWebView? = null

    /**
     * Read from the cacheMode extra and applied only at the moment loadPage creates the web view.
     */
    private var mCacheMode: Int = WebSettings.LOAD_NO_CACHE //缓存模式

    /**
     * Read from the canGestureBack extra, true by default; when false, onBackPressed does nothing.
     */
    private var mCanGestureBack = true

    private lateinit var llContainer: LinearLayout

    private lateinit var backIv: ImageView

    /**
     * 页面地址标识（例：get_activity_list.html）
     */
    private var mPageName: String? = null

    /**
     * 是否显示返回按钮，点击后关闭页面
     */
    private var openBackBtn = false
    /**
     * Zip包的标识
     * 本地页面路径为：H5资源目录/Tag/页面名
     */
    private var mPackageTag: String? = null
    /**
     * Set once in onCreate from checkIsHttp after getData; it chooses the loadPage branch and is
     * the inverse of isLocalPage.
     */
    private var mIsHttpUrl: Boolean = false
    /**
     * 是否保持屏常亮
     * 在onCreate方法中控制
     */
    private var mIsKeepScreenOn: Boolean = false

    /**
     * Keeps repeated render errors from stacking dialogs; addErrorView sets it and reLoadPage
     * clears it.
     */
    private var isShowNetErrorView = false

    private var mData: String? = null//页面参数

    /**
     * Read from the defaultLoading extra; showLoading shows the progress dialog only while this is
     * 0.
     */
    private var defaultLoading = 0 //默认加载方式标识

    private var loadingTitle1 : String? = null //页面加载自定义标题1

    private var loadingTitle2 : String? = null //页面加载自定义标题2

    private var loadingContent1 : String? = null //页面加载自定义文案1

    private var loadingContent2 : String? = null //页面加载自定义文案2

    private var loadingButton : String? = null //页面加载自定义按钮文案

    private var webviewIntercepter :IWebViewIntercepter? = null //页面拦截器

    protected var mInstance : HybridInstance? = null //js 注册的jsapi生命周期

    /**
     * Address saved by addErrorView before it blanks the page, and loaded again by reLoadPage; it
     * stays empty until the first render error.
     */
    private var reloadUrl = ""

    // 通过设置 mode 控制点击返回按钮的处理
    private val NORMAL_MODE = 1 //支持点击返回按钮处理
    private val FORBIDDEN_MODE = 2 //禁止点击返回按钮处理
    /**
     * setKeyDownMode accepts only 1 or 2; onKeyDown consumes the back key outright in mode 2.
     */
    private var mCurrentKeyDownMode = NORMAL_MODE // 默认支持处理
    // 回调函数的存储
    private val callbackMap : HashMap<String?, CallBackFunction?> = HashMap<String?, CallBackFunction?>()

    /**
     * The qualified super runs the default body declared in IBaseHybridContainer.
     */
    override fun loadUrlFinish() {
        super<IBaseHybridContainer>.loadUrlFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onH5UpdateEvent to receive events; it is paired with the unregister at the
        // end of onDestroy.
        EventBus.getDefault().register(this)
        setContentView(R.layout.hybrid_container_layout)
        // Registers this page with the shared collector; onDestroy removes it again.
        HybridContainerCollector.instance.addContainer(this)
        // 用来显示返回按钮
        backIv = this.findViewById(R.id.backIv)
        llContainer = findViewById(R.id.llContainer)
        mInstance = HybridInstance()
        mInstance?.onActivityCreate()
        // Must be assigned before loadPage and reLoadPage, which both return at once while
        // container is null.
        container = llContainer
        // Runs before everything below, because the screen-on flag, back button, http check,
        // interceptor lookup and page loading all read the fields it fills.
        getData()
        if (mIsKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if(openBackBtn){
            backIv.show()
            backIv.setOnClickListener {
                finishContainer()
            }
        }
        loadDefaultLoading()
        mIsHttpUrl = checkIsHttp()
        // The interceptor is looked up by page name and handed out later through
        // getWebViewIntercepter.
        webviewIntercepter = HybridConstants.getIntercepter(mPageName ?: "")
        addHeadBar()
        loadPage()
        // Must follow loadPage, which creates the web view; called earlier, the null-safe call
        // would install no collector.
        renderCollectior()
        setListener()
    }

    private fun setListener() {
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->

            softKeyboardState(height)

        }
    }


    /**
     * The height passed in only decides the status (1 when above 0); the height reported is the
     * screen height minus the bottom of the visible frame, e.g. 2340 - 1500 = 840, or 0 when the
     * keyboard is hidden. The result goes to the page through the CallbackSystemKeyBoardStatus
     * bridge handler with no response callback.
     */
    private fun softKeyboardState(height: Int) {

        val rootView = window.decorView
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val heightDifference = ScreenUtils.getScreenHeight() - r.bottom
        val keyboardState = JSONObject()
        keyboardState.put("status", if (height > 0) 1 else 0)
        keyboardState.put("height", if (height == 0) 0 else heightDifference)
        mHybridWebView?.callHandler(
            "CallbackSystemKeyBoardStatus",
            keyboardState.toString(),
            null
        )
    }

    /**
     * Empty hook that onCreate calls after the interceptor lookup and before loadPage.
     */
    open fun addHeadBar() {

    }

    /**
     * 从 Intent 获取页面需要的参数
     */
    private fun getData() {
        if (intent != null) {
            mPageName = intent.getStringExtra("pageName")
            mPackageTag = intent.getStringExtra("packageTag")
            mCacheMode = intent.getIntExtra("cacheMode", WebSettings.LOAD_NO_CACHE)
            mIsKeepScreenOn = intent.getBooleanExtra("keepScreenOn", false)
            openBackBtn = intent.getBooleanExtra("openBackBtn", false)
            mCanGestureBack = intent.getBooleanExtra("canGestureBack", true)
            // When true, loadPage locks the activity to portrait.
            isVertical = intent.getBooleanExtra("isVertical", false)
            defaultLoading = intent.getIntExtra("defaultLoading", 0)
            defaultMinDuration = intent.getIntExtra("defaultMinDuration", 3000)
            loadingTitle1 = intent.getStringExtra("loadingTitle1")
            loadingTitle2 = intent.getStringExtra("loadingTitle2")
            loadingContent1 = intent.getStringExtra("loadingContent1")
            loadingContent2 = intent.getStringExtra("loadingContent2")
            loadingButton = intent.getStringExtra("loadingButton")
            mData = intent.getStringExtra("data")
            // Percent-escapes in the data extra are decoded once here, before getPageData hands
            // the value to the page.
            mData = Uri.decode(mData)
            LogUtil.i(getTAG() + " ----> mUrl: " + mPageName + " mPackageTag: " + mPackageTag + " mData: " + mData)
        }
    }

    private var defaultMinDuration = 3000

    private fun loadDefaultLoading() {
        if(defaultLoading == 0) {
            return
        }

        showLoading()
    }

    private var isVertical = false

    open fun setWebViewConfig(webView: HybridWebView?) {}

    override fun getPageData(): String? {
        return mData
    }

    override fun getPageName(): String? {
        return mPageName
    }

    override fun getPackageTag(): String? {
        return mPackageTag
    }

    /**
     * Also true for pages served from the debug server, since only the http(s) prefix of the page
     * name is checked.
     */
    override fun isLocalPage(): Boolean? {
        return !mIsHttpUrl
    }

    /**
     * 显示加载动画
     */
    override fun showLoading() {
        if (defaultLoading == 0){
            showProgressDialog()
        }
    }

    /**
     * 隐藏加载动画
     */
    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * 加载页面
     */
    private fun loadPage() {
        // An existing web view is reused; the cache mode is set only on first creation.
        if (container == null) return

        if (mHybridWebView == null) {
            mHybridWebView = HybridWebView(this)
            mHybridWebView!!.setCacheMode(mCacheMode)
        }
        if(isVertical){
           requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Gives the web view focus so touch input reaches page fields.
        mHybridWebView?.requestFocusFromTouch()
        mHybridWebView?.setBaseHybridContainer(this)
        // Subclass configuration sees a web view that is already bound to this container but not
        // yet attached or loading.
        setWebViewConfig(mHybridWebView)
        mHybridWebView?.setInstance(mInstance)
        // The web view takes the container's own layout params.
        container?.addView(mHybridWebView, container?.layoutParams)

        val h5Dir = FileUtil.getH5ResourceDir() + File.separator + mPackageTag

        if (mIsHttpUrl) {
            mHybridWebView?.loadUrl(mPageName)
            LogUtil.i(getTAG() + " ----> 线上mUrl: " + mPageName)
            ReportLog.method(getTAG(), "加载线上h5:" + mPageName, "当前页面参数：${getPageData()}")
        } else {
            if (InitBaseLib.getInstance().getConfigManager().getUseOnlineH5()) {
                // The server base and page name are joined with no separator, so the configured
                // base must end with one.
                val url = InitBaseLib.getInstance().getConfigManager().getH5ServerIp() + mPageName
                mHybridWebView?.loadUrl(url)
                LogUtil.i(getTAG() + " ----> 调试mUrl: " + url)
                ReportLog.method(getTAG(), "加载调试h5:" + url, "当前页面参数：${getPageData()}")
            } else {
                val url = "file://$h5Dir${File.separator}$mPageName"
                mHybridWebView?.loadUrl(url)
                LogUtil.i(getTAG() + " ----> 线下mUrl: " + url)
                ReportLog.method(getTAG(), "加载线下h5:" + url, "当前页面参数：${getPageData()}")
            }
        }
        // Logged for every load in addition to the branch-specific report above.
        ReportLog.method(getTAG(), "加载h5页面:" + mPageName, "页面参数：${getPageData()}")
    }

    /**
     * Clears the error flag first so a further failure can show the dialog again.
     */
    private fun reLoadPage() {
        if (container == null) return
        isShowNetErrorView = false
        if (mHybridWebView == null) {
            mHybridWebView = HybridWebView(this)
        }
        mHybridWebView?.setBaseHybridContainer(this)
        // The web view is still attached from the first load, and addView throws for a view that
        // already has a parent, so the container is emptied before re-adding it.
        container?.removeAllViews()
        mHybridWebView?.setInstance(mInstance)
        container?.addView(mHybridWebView, container?.layoutParams)
        mHybridWebView?.loadUrl(reloadUrl)
        LogUtil.i(getTAG() + " ----> 重试mUrl: " + reloadUrl)
        ReportLog.method(getTAG(), "重试h5:" + reloadUrl, "当前页面参数：${getPageData()}")
    }

    private fun renderCollectior() {

        // A reported render time ends the loading state, while a render error switches to the
        // error view before hiding the loading dialog.
        mHybridWebView?.setCollector(object : BridgeWebView.IRenderCollector {

            override fun collectRenderTime(url: String?, time: Long) {
                LogUtil.e(getTAG() + " ---> collectRenderTime ---> url：$url --->time: $time")
                ReportLog.load(getTAG(), "collectRenderTime $time")
                hideLoading()
            }

            override fun collectRenderError(url: String?, errorCode: String?, description: String?) {
                addErrorView()
                ReportLog.load(
                    getTAG(),
                    "collectRenderError ---> errorCode: $errorCode ---> description: $description"
                )
                hideLoading()
                LogUtil.e(getTAG() + " ---> collectRenderError ---> url：$url --->errorCode: $errorCode ---> description: $description")
                ReportLog.exception(
                    getTAG(),
                    "h5加载失败 url:" + url + "\n错误：" + errorCode + "_" + description
                )
            }
        })
    }

    /**
     * The early returns make this a no-op without a container or while an error dialog is already
     * up.
     */
    private fun addErrorView() {

        if (container == null) return

        if (isShowNetErrorView) return

        isShowNetErrorView = true

        // Keeps the earlier saved address when the web view already shows the blank page; a null
        // url falls back to the literal "BaseActivity".
        if ("about:blank" != mHybridWebView?.url) reloadUrl =
            mHybridWebView?.url ?: "BaseActivity"

        // Blanks the page so the failed content is hidden behind the dialog.
        mHybridWebView?.loadUrl("about:blank")

        val customDialogZX = CustomDialogZX(this, "提示", "页面加载失败，请稍候重试", "退出", "重试")

        customDialogZX.dialogShow()

        customDialogZX.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {

            // Retry reloads the saved address in the same web view.
            override fun onRightClick() {
                customDialogZX.dialogDismiss()
                reLoadPage()
            }

            // Exit closes the whole container.
            override fun onLeftClick() {
                customDialogZX.dialogDismiss()
                finishContainer()
            }
        })
    }

    private fun checkIsHttp(): Boolean {
        return if (mPageName?.startsWith("http://", true) == true || mPageName?.startsWith("https://", true) == true) true else false
    }

    /**
     * Delivered on the main thread; only type 2 clears the web view cache, including disk files,
     * and any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5UpdateEvent(event: UpdateEventBean) {
        try {
            if (event.type == 2) {
                LogUtil.i(getTAG() + " ---> onH5UpdateEvent ---> " + FastJsonInstrumentation.toJSONString(event))
                mHybridWebView?.clearCache(true)
            }
        } catch (e: Exception) {

        }
    }

    override fun dispatchNotice(params: String?, callback: CallBackFunction?) {
    }

    override fun communicationReady(params: String?) {
    }

    override fun pageName(): String {
        return "H5页面"
    }

    override fun getWebView(): HybridWebView?{
        return mHybridWebView
    }

    override fun finishContainer() {
        finish()
    }

    override fun setKeyDownMode(mode: Int) {
        // Any value other than 1 or 2, e.g. 3, throws instead of changing the mode.
        if (mode == NORMAL_MODE || mode == FORBIDDEN_MODE) {
            mCurrentKeyDownMode = mode
        } else {
            throw RuntimeException("setKeyDownMode " + mode + " mode not in " + NORMAL_MODE + " " + FORBIDDEN_MODE)
        }
    }

    override fun updateLoadStatus(status: Int) {
        // The status value is ignored; every call dismisses the progress dialog.
        dismissProgressDialog()
    }

    override fun getWebViewIntercepter(): IWebViewIntercepter? {
        return webviewIntercepter
    }

    /**
     * 外部调用jsapi 生命周期API
     * - eventName 生命周期api 名称
     */
    override fun fireGlobalEventCallback(eventName: String?, map: String?) {
        mInstance?.fireGlobalEventCallback(eventName, map)
    }

    /**
     * 接口存储回调函数
     * - key:回调唯一key值
     * - callbackFunction:回调函数原型
     */
    override fun setCallbackFunction(key: String?, callbackFunction: CallBackFunction?){
        // A null callback is not stored, so an earlier entry under the same key survives, while a
        // non-null one replaces it.
        callbackFunction?.let {
            callbackMap.put(key, it)
        }
    }

    override fun getCallBackFunction(key: String?): CallBackFunction? {
        var callbackFunction : CallBackFunction? =  null
        // Returns null for an unknown key.
        if(callbackMap.containsKey(key)){
            callbackFunction = callbackMap.get(key)
        }
        return callbackFunction
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //发送给JS一个监听
            mInstance?.fireGlobalEventCallback("popGesture","")
            LogUtil.i(getTAG() + " ->onKeyDown: " + mCurrentKeyDownMode)
            if (mCurrentKeyDownMode == NORMAL_MODE) {
                // Only remote pages step back through web history, and only while history remains;
                // local pages and an empty history fall through to the default key handling.
                return if (checkIsHttp()) {
                    if (mHybridWebView?.canGoBack() == true) {
                        mHybridWebView?.goBack()
                        true
                    } else {
                        return super.onKeyDown(keyCode, event)
                    }
                } else {
                    return super.onKeyDown(keyCode, event)
                }
            } else if (mCurrentKeyDownMode == FORBIDDEN_MODE) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // With gesture back disabled the press is swallowed and the page stays open.
        if(mCanGestureBack) super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The HybridInstance hears the result only after the base activity has handled it.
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

    fun fromHtml(html: String): Spanned {
        // FROM_HTML_MODE_LEGACY on Android N and later matches how the one-argument form parses on
        // older versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    override fun onPause() {
        super.onPause()
        // The native lifecycle hook runs first, then the same event goes to page script with an
        // empty payload; onStop and onResume below follow the same order.
        mInstance?.onActivityPause()
        mInstance?.fireGlobalEventCallback("onPause","")
    }

    override fun onStop() {
        super.onStop()
        mInstance?.onActivityStop()
        mInstance?.fireGlobalEventCallback("onStop","")
    }

    override fun onResume() {
        super.onResume()
        mInstance?.onActivityResume()
        mInstance?.fireGlobalEventCallback("onResume","")
    }

    override fun onDestroy() {
        // The keyboard listener is registered against this activity's window, so it is removed
        // through that window.
        window?.let{
            KeyboardUtils.unregisterSoftInputChangedListener(it)
        }
        HybridContainerCollector.instance.removeContainer(this)
        super.onDestroy()
        mInstance?.onActivityDestroy()
        // The web view is detached from its parent and stopped, with script disabled and history
        // cleared, before destroy is called.
        mHybridWebView?.apply {
            (parent as? ViewGroup)?.also { parent ->
                parent.removeView(this)
            }
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView() //此方法已废弃
            removeAllViews()
            destroy()
        }
        // With the reference cleared, any later null-safe call such as the keyboard report does
        // nothing.
        mHybridWebView = null
        // Unregistering last keeps update events delivered until teardown is complete.
        EventBus.getDefault().unregister(this)
    }

}
