/*
 * Hosts the live-class courseware page, an optional video player beneath it, and a stage of
 * student video tiles plus a UI overlay above it, and relays messages between the page and native
 * code. Construction reads plugin parameters, registers whiteboard handlers and attaches the
 * page's bridge listener. The whiteboard manager's onInitialized then builds the page URL and
 * loads it. Setting classType while the container is empty adds the children back to front: player
 * (types 1 and 2), page, student stage, overlay. release() tears these down, and retry() rebuilds
 * the page and overlay and adds them again.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.DeviceIdUtil
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBinding
import com.callerex.gsl.gsl_saas.live.control.ILiveToolBarNewListener
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.webview.WebviewPlugin
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.view.ImagePreviewActivity
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto
import com.callerex.gsl.whiteboard.manager.IWhiteboardEventHandler
import com.callerex.gsl.whiteboard.manager.IWhiteboardManager
import com.callerex.gsl.whiteboard.manager.IWhiteboardMessageHandler
import com.callerex.gsl.whiteboard.manager.impl.WhiteBoardManager
import com.callerex.gsl.whiteboard.view.CourseWareSubView
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 视频 和 web的容器
 */
class GSCloudEnjoyWebGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the overlay's align-progress tap, next to the player; set through
     * setLiveToolBarListener().
     */
    private var mToolBarListener: ILiveToolBarNewListener? = null
    /**
     * Created during construction, and created again by retry() after release().
     */
    private var webView = createWebView(context, this)

    /**
     * Overlay kept above the page; release() destroys it, so retry() builds a new one along with
     * webView.
     */
    private var mUiViewGroup = createUiViewGroup(context, this)

    /**
     * Set by release() and cleared by retry() once the page and overlay have been rebuilt, so they
     * are only recreated after a release.
     */
    private var mReleased = false

    /**
     * Shared instance; initWbm() registers handlers on it and release() releases it.
     */
    private val whiteBoardManager: IWhiteboardManager =
        WhiteBoardManager.getInstance()

    /**
     * Holds the student video tiles; sizeChanged() fits it to the whiteboard ratio, and each tile
     * is placed by ratios of its size.
     */
    private val mStageStuGroup = FrameLayout(context)
    /**
     * Ratios of each tile added through addStuView() or updateStuView(), keyed by the tile's root
     * view, so sizeChanged() can reapply them; removeStuView() and release() drop entries.
     */
    private val mSizeInfoMap = mutableMapOf<View, SizeInfo>()

    /**
     * webview宽高比
     */
    private var wbRatio: Float = 1f
    /**
     * The text last given to setWbRatio(), returned unchanged by getWbRatio(); stays empty until a
     * non-empty ratio is set.
     */
    private var wbRatioStr: String = ""

    /**
     * Read when the drawing grant starts or stops, to decide whether to ask the page to enter or
     * leave full screen; no code in this class assigns it.
     */
    var isFullScreen: Boolean = false

    /**
     * 是否有画笔权限
     */
    private var canWrite = false

    /**
     * Sent to the page as the playType URL parameter by buildWbUrl(), so it counts only if set
     * before onInitialized arrives.
     */
    var playType: Int = 1
    /**
     * A function named setPlayType(Int) would clash with the property's generated setter on the
     * JVM, so it gets a different JVM name.
     */
    @JvmName("putPlayType")
    fun setPlayType(value: Int) { playType = value }
    /**
     * Goes through the classType setter, so it only adds views while the container has no
     * children.
     */
    @JvmName("putClassType")
    fun setClassType(value: Int) { classType = value }

    /**
     * 当前插件添加的参数
     */
    private var mAdditionalParams: JSONObject? = null

    private var whiteBoardViewCallBack: IWhiteBoardViewCallBack? = null

    private var mWebViewPluginCallBack: IWebViewPluginBridgeListener? = null
    /**
     * Read through the parent when the page finishes loading, so a callback set after the page was
     * created still runs.
     */
    private var mWebFinishedCallBack: (() -> Unit)? = null

    private var mTakePictureCallBack:((String)->Unit)? = null

    /********** 基础参数 **********/
    /**
     * 0:web；1、2:dt视频
     */
    var classType: Int = 0
        set(value) {
            // The guard makes classType settable only while nothing is attached; once children
            // exist the assignment is ignored and the old value stays. retry() relies on this
            // after release() empties the container.
            if (childCount <= 0) {
                field = value
                when (classType) {
                    0 -> addWebView()
                    // Video types add the player first and then the page, so the page draws above
                    // the player.
                    1, 2 -> addDTVideoView(value)
                    else -> GslSaasLog.e("classType异常，请检查")
                }
            }
        }
    /**
     * Null until classType 1 or 2 adds a player, and again after release().
     */
    val playerView: GSDTVideoView?
        get() {
            return mDtVideoView
        }
    private var mDtVideoView: GSDTVideoView? = null

    /** The courseware page: its load-finished callback is the one set on this container. */
    private fun createWebView(context: Context, parent: GSCloudEnjoyWebGroup): CourseWareSubView =
        CourseWareSubView(context).apply { setOnWebLoadFinishedCallBack { parent.mWebFinishedCallBack?.invoke() } }

    /** The overlay (stutter indicator): its "align progress" goes to the player and the toolbar. */
    private fun createUiViewGroup(context: Context, parent: GSCloudEnjoyWebGroup): GSLCwCustomUiViewGroup =
        GSLCwCustomUiViewGroup(context).apply {
            // The player and toolbar are looked up through the parent at tap time, so the current
            // player is used, or nothing happens if there is none.
            setOnCourseWareUiEventCallBack(object : GSLCwCustomUiViewGroup.ICourseWareUiEventCallBack {
                override fun onCorrentProgress() {
                    parent.mDtVideoView?.correntProgress()
                    parent.mToolBarListener?.onClickAlignProgress()
                }
            })
        }

    fun getWbRatio(): String {
        return wbRatioStr
    }

    /**
     * webview重新加载
     */
    fun reload() {
        webView.reload()
    }

    /**
     * Only the student stage and overlay change visibility; the page and player stay as they are.
     */
    fun setWebUpViewGone(isGone: Boolean) {
        mStageStuGroup.visibility = if (isGone) GONE else VISIBLE
        mUiViewGroup.visibility = if (isGone) GONE else VISIBLE
    }

    /**
     * 视频重播，如果webview报错了、走这里重新开始（包括初始化dt和白板）
     */
    fun retry() {
        // An empty container means the views were never attached or release() removed them, so the
        // full setup runs; with children present only the player is asked to retry, and the web
        // type does nothing.
        if (childCount <= 0) {
            // The destroyed page and overlay are replaced, and the new page gets its bridge
            // listener.
            if (mReleased) {
                webView = createWebView(context, this)
                mUiViewGroup = createUiViewGroup(context, this)
                mReleased = false
                initWebEvent()
            }
            // The whiteboard manager is registered and initialized again, so its onInitialized
            // loads the URL into the current page.
            if (classType == 0) {
                initWbm()
                initWebEvent()
            }
            // The self-assignment reruns the setter, which adds the views for the current type now
            // that the container is empty.
            classType = classType
        } else {
            if (classType != 0) {
                mDtVideoView?.retry()
            }
        }
    }

    private fun addDTVideoView(mClassType: Int) {
        mDtVideoView = GSDTVideoView(context).apply {
            this.classType = mClassType
            this.initUiViewGroup(mUiViewGroup)
            this.setWebContainer(this@GSCloudEnjoyWebGroup)
        }
        // Adding at childCount appends, so each later child draws above the earlier ones.
        addView(mDtVideoView, childCount)
        addWebView()
    }

    private fun addWebView() {
        addView(webView, childCount)
        addUpView()
    }

    private fun addUpView() {
        // The stage starts at the container's current width and height, and sizeChanged() resizes
        // it once a whiteboard ratio is known.
        FrameLayout.LayoutParams(this.width, this.height).apply {
            gravity = Gravity.CENTER
            // The index checks keep the stage and overlay from being added twice, since addView
            // throws for a view that already has a parent.
            if (indexOfChild(mStageStuGroup) < 0) {
                this@GSCloudEnjoyWebGroup.addView(mStageStuGroup, childCount, this)
            }
            if (indexOfChild(mUiViewGroup) < 0) {
                this@GSCloudEnjoyWebGroup.addView(mUiViewGroup, childCount)
            }
        }
    }

    /**
     * Runs after the property initializers declared above it, so webView, the overlay and the
     * manager already exist.
     */
    init {
        initPlugin()
        initWbm()
        initWebEvent()
    }

    private fun initPlugin() {
        // Copies the local parameters of the plugin named pluginIQ into mAdditionalParams, which
        // buildWbUrl() sends under params; without that plugin or its parameters the field stays
        // null.
        PluginManager.getInstance().getPlugin("pluginIQ")?.run {
            val params = (this as WebviewPlugin).localParams
            if (params != null) {
                mAdditionalParams = JSONObject()
                params.forEach {
                    mAdditionalParams?.put(it.key, it.value)
                }
            }
        }
    }

    private fun initWbm() {
        // The event handler is registered ahead of initialize(), so it is in place whenever
        // onInitialized is reported.
        whiteBoardManager.registerEventHandler(object : IWhiteboardEventHandler {
            override fun onInitialized(joinParam: WbChannelDto) {
                // Loads into whichever page webView refers to when the event arrives.
                webView.loadUrl(buildWbUrl(joinParam))
            }

            override fun onError(e: GslException?) {
                GslSaasLog.e(e?.message)
            }
        })
        whiteBoardManager.initialize()
        whiteBoardManager.registerMessageHandler(object : IWhiteboardMessageHandler {
            /**
             * 结束授权的message
             */
            override fun onStopMessage() {
                // Tells the page the grant stopped and leaves full screen if in it; the toast and
                // analytics event fire only when permission was held, so repeated stops do not
                // repeat them.
                nativeCallJs("WHITEBOARD_INVITED", "action", "stop")

                // 全屏时关闭授权退出全屏
                if (isFullScreen) {
                    nativeCallJs("FULL_SCREEN", "isFull", false)
                }
                // 画笔权限关闭提示
                if (canWrite) {
                    ToastUtil.toastCenter(context, context.getString(R.string.gsl_saas_paint_auth_close))
                    GslBuriedPointExpress.post("ui", "cancelPaintingAuthorityAction")
                }
                canWrite = false
            }

            override fun onInviteMessage() {
                // Tells the page the grant started and asks for full screen unless already in it;
                // the toast fires only on the change from no permission to permission.
                nativeCallJs("WHITEBOARD_INVITED", "action", "start")
                if (!isFullScreen) {
                    nativeCallJs("FULL_SCREEN", "isFull", true)
                }

                if (!canWrite) {
                    ToastUtil.toastCenter(context, context.getString(R.string.gsl_saas_paint_auth_open))
                    GslBuriedPointExpress.post("ui", "paintingAuthorityAction")
                }
                canWrite = true

            }
        })
    }

    fun setWebViewPluginBridgeListener(listener: IWebViewPluginBridgeListener) {
        mWebViewPluginCallBack = listener
    }
    fun setOnWebLoadFinishedCallBack(callback:(()->Unit)?){
        mWebFinishedCallBack = callback
    }
    fun setTakePictureCallback(callback:((String)->Unit)?){
        mTakePictureCallBack = callback
    }

    fun setLiveToolBarListener(listener: ILiveToolBarNewListener) {
        mToolBarListener = listener
    }

    private fun initWebEvent() {
        // Each branch returns early when its required key is missing, and unknown types are
        // ignored.
        webView.setOnWebBridgeEvent(object : CourseWareSubView.OnWebBridgeCallBack {

            override fun onMessage(type: String, content: JSONObject) {
                Log.e("test","type:$type,content:$content")
                when (type) {
                    initEvent -> {    // web初始化完毕
                        // Only the string "true" counts as ready; the page then gets ENTER_ROOM
                        // with the room's additionalLiveContentType.
                        if (content.optString("action") != "true") {
                            return
                        }
                        nativeCallJs(ENTER_ROOM, JSONObject()
                            .put("additionalLiveContentType", GslRoomManager.getInstance().roomConfigInfo.additionalLiveContentType))
                    }
                    WEB_ACTION -> {//单击/双击
                        when (content.optString("action")) {
                            "tap" -> whiteBoardViewCallBack?.onClick()
                            "doubleTap" -> whiteBoardViewCallBack?.onDoubleClick()
                        }
                    }
                    TO_NATIVE_ACTION_PASS_SIGNAL -> {//信令
                        // The signal text is parsed and sent to the room by forwardMessage().
                        if (!content.has("signal")) {
                            return
                        }
                        forwardMessage(content.optString("signal"))
                    }
                    TAKE_PICTURE -> {//拍照
                        if (!content.has("action")) {
                            return
                        }
                        mTakePictureCallBack?.invoke(content.optString("action"))
                    }
                    SHOW_PREVIEW -> {//图片预览
                        if (!content.has("action")) {
                            return
                        }
                        // A missing images array gives an empty list, and a missing index gives 0,
                        // since optInt defaults to 0.
                        val images = mutableListOf<String>()
                        val jsonArray = content.optJSONArray("images")
                        jsonArray?.let {
                            for (index in 0 until jsonArray.length()) {
                                images.add(jsonArray.optString(index))
                            }
                        }
                        val currentPosition = content.optInt("index")
                        ImagePreviewActivity.start(context, images, currentPosition)
                    }
                    RESPONSE -> {
                        // The whole content object is passed on unchanged.
                        mWebViewPluginCallBack?.responseEvent(content)
                    }
                    CLOSE -> {
                        if (!content.has("action")) {
                            return
                        }
                        mWebViewPluginCallBack?.closeEvent(content.optString("action"))
                    }
                    CONTROL_ACTION -> {//全屏、非全屏
                        when (content.optString("action")) {
                            "full" -> whiteBoardViewCallBack?.onFullScreenStatusChange(true)
                            "notFull" -> whiteBoardViewCallBack?.onFullScreenStatusChange(false)
                        }
                    }
                }

            }
        })
        // With splitting off, all pointers of a gesture go to the child that received the first
        // one, rather than being spread across the page and the views above it.
        isMotionEventSplittingEnabled = false
    }

    /**
     * web传来的信令转发到房间
     */
    private fun forwardMessage(signal: String) {
        // The signal is "<type>|<json>": the integer before the first '|' becomes the message type
        // and the rest is parsed as JSON, e.g. "5|{"body":{"a":1}}" gives type 5 with body as the
        // text {"a":1}. Text without '|' is dropped; a non-numeric type or bad JSON throws and is
        // only logged.
        try {
            val i = signal.indexOf("|")
            if (i == -1) {
                return
            }
            val type = signal.substring(0, i).toInt()
            val obj = JSONObject(signal.substring(i + 1)).also {
                // body is replaced by its JSON text before parsing into the message, and scope is
                // set to ROOM before sending.
                it.put("body", it.opt("body").toString())
            }
            val message =
                obj.toString().parse(GslSignalMessage::class).apply {
                    this.type = type
                    this.scope = GslSignalMessageScope.ROOM
                }
            IGslSignalManager.sendMessage(message)
        } catch (e: Exception) {
            GslSaasLog.e(e)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        GslSaasLog.e("onSizeChanged|w:$w|h:$h|oldw:$oldw|oldh:$oldh")
        // wbRatio stays 1 until setWbRatio() sets another value, so the stage is refitted only
        // once a ratio is known; an exact 1:1 ratio also skips this.
        if (wbRatio != 1f) {
            sizeChanged(w, h)
        }
    }

    /**
     * 构建h5 url
     */
    private fun buildWbUrl(joinParam: WbChannelDto): String {
        with(GslGlobalConfigurator.getInstance().globalInfo) {
            // The first parameter is joined with '?' and the rest with '&'; only userName and the
            // plugin JSON are URL-encoded, other values go in as they are.
            val builder = StringBuilder(joinParam.wbChannelEntryUrl).apply {
                append("?appId=${this@with.appId}")
                append("&roomId=${this@with.roomId}")
                append("&userId=${this@with.userId}")
                append("&userName=${URLEncoder.encode("${this@with.userName}", "utf-8")}")
                append("&token=${this@with.token}")
                append("&role=${joinParam.role}")
                append("&saasType=12") //固定值此处12
                append("&saasVersion=5.8.11.2")
                append("&osType=Android")
                append("&pp_h_ptaxxssmainpc=${this@with.passportToken}")
                append("&pp_h_ptaxxssmainpcUserId=${this@with.passportUserId}")
                append("&osVersion=${Build.VERSION.SDK_INT}")
                // Spaces are stripped from the model name, which is not URL-encoded.
                append("&deviceModel=${Build.MODEL.replace(" ", "")}")//终端设备机型
                append("&deviceId=${DeviceIdUtil.getDeviceId()}")  // 设备ID
                append("&additionalLiveContentType=${GslRoomManager.getInstance().roomConfigInfo.additionalLiveContentType}")  // 直播相关
                append("&playType=${playType}")
                append("&insId=${institutionId}")  // 院校ID
                append("&classId=${classId}")  // 班级ID
                //插件
                val pluginJsonObj = JSONObject()
                val jsonArray = JSONArray()
                // The list starts with pluginRE, then every registered name; params is added only
                // when initPlugin() found some. With plugins A and B and no params the encoded
                // value is {"names":["pluginRE","A","B"]}.
                jsonArray.put("pluginRE")//这个放在最前面
                PluginManager.getInstance().getAllPluginName().forEach {
                    jsonArray.put(it)
                }
                pluginJsonObj.put("names", jsonArray)
                mAdditionalParams?.let {
                    pluginJsonObj.put("params", it)
                }
                append("&plugins=${URLEncoder.encode(pluginJsonObj.toString(), "utf-8")}")
            }
            GslSaasLog.d("web白板地址：${joinParam.wbChannelEntryUrl}")

            GslBuriedPointExpress.post("GSCloudEnjoyWebGroup", "init", "webViewUrl" to joinParam.wbChannelEntryUrl)
            return builder.toString()
        }
    }

    /**
     * 支持暴露通用接口调用js
     */
    fun nativeCallJs(type: String, actionKey: String, actionValue: Any) {
        // Both overloads delegate to the current page, so after retry() they reach the new
        // instance.
        webView.nativeCallJs(type, actionKey, actionValue)
    }

    /**
     * 支持暴露通用接口调用js
     */
    fun nativeCallJs(type: String, obj: JSONObject) {
        webView.nativeCallJs(type, obj)
    }

    /**
     * 尺寸变化时按白板比例调整学生视图区域
     */
    private fun sizeChanged(w: Int, h: Int) {
        // Fits the largest rectangle of ratio wbRatio into w×h. With w=1920, h=1080 and 4:3
        // (1.333): 1920/1080≈1.78 is wider, so width becomes 1440 and height stays 1080; with
        // w=1080, h=1920, height becomes 1080/1.333=810. A zero size is ignored.
        var width = w
        var height = h
        if (width == 0 || height == 0) {
            return
        }
        // 横屏
        if (width.toFloat() / height > wbRatio) {
            width = (height * wbRatio).toInt()
        } else { // 竖屏
            height = (width / wbRatio).toInt()
        }
        // Posted to the stage so the layout changes run later on its message queue rather than
        // inside onSizeChanged().
        mStageStuGroup.post {
            mStageStuGroup.layoutParams.apply {
                this.width = width
                this.height = height
                mStageStuGroup.layoutParams = this
            }
            for (index in 0 until mStageStuGroup.childCount) {
                val child = mStageStuGroup.getChildAt(index)
                // Children without a SizeInfo keep their layout; others are recomputed, e.g.
                // widthRatio 0.25 on a 1440-wide stage gives 360.
                mSizeInfoMap[child]?.let { sizeInfo ->
                    (child.layoutParams as LayoutParams).apply {
                        this.width = (width * sizeInfo.widthRatio).toInt()
                        this.height = (height * sizeInfo.heightRatio).toInt()
                        this.topMargin = (height * sizeInfo.topRatio).toInt()
                        this.leftMargin = (width * sizeInfo.leftRatio).toInt()
                    }
                    // Reassigning the same params object makes the view request a layout with the
                    // changed values.
                    child.layoutParams = child.layoutParams
                }
            }
        }
    }

    /**
     * Parses "w:h" into a float, e.g. "16:9" gives about 1.78, and refits the stage to the
     * container's current size; an empty string changes nothing.
     */
    fun setWbRatio(ratio: String) {
        if (TextUtils.isEmpty(ratio)) {
            return
        }
        wbRatioStr = ratio
        val ratioParts = ratio.split(":")
        wbRatio = ratioParts[0].toFloat() / ratioParts[1].toFloat()
        sizeChanged(width, height)
    }

    /**
     * The tile's root must carry a SizeInfo as its tag and have FrameLayout layout params, or the
     * casts in updateSizeInfo() fail.
     */
    fun addStuView(view: GslSaasLayoutStuLiveviewNewBinding) {
        updateSizeInfo(view)
        mStageStuGroup.addView(view.root)
    }

    private fun updateSizeInfo(view: GslSaasLayoutStuLiveviewNewBinding) {
        // Size and offsets are ratios times the stage's current size, e.g. leftRatio 0.5 on an
        // 800-wide stage gives leftMargin 400; before the stage is laid out its size is 0, and so
        // are these values until sizeChanged() runs.
        val sizeInfo = view.root.tag as SizeInfo
        (view.root.layoutParams as LayoutParams).apply {
            this.width = (mStageStuGroup.width * sizeInfo.widthRatio).toInt()
            this.height = (mStageStuGroup.height * sizeInfo.heightRatio).toInt()
            this.topMargin = (mStageStuGroup.height * sizeInfo.topRatio).toInt()
            this.leftMargin = (mStageStuGroup.width * sizeInfo.leftRatio).toInt()
        }
        view.root.layoutParams = view.root.layoutParams

        // showType 1 shows the thumbnail layout instead of the video card; any other value, or a
        // null model, shows the card.
        if (view.model?.showType == 1) {
            view.stuRootCardView.visibility = GONE
            view.thumbLayout.root.visibility = View.VISIBLE
        } else {
            view.stuRootCardView.visibility = VISIBLE
            view.thumbLayout.root.visibility = GONE
        }
        // Stored so later resizes reapply the same ratios; a repeat call for the same root
        // replaces the entry.
        mSizeInfoMap[view.root] = sizeInfo
    }

    fun updateStuView(view: GslSaasLayoutStuLiveviewNewBinding) {
        updateSizeInfo(view)
        // Raises the tile above its siblings within the stage after its layout is updated.
        view.root.bringToFront()
    }

    /**
     * Takes the tile's root view, the same key used in mSizeInfoMap.
     */
    fun removeStuView(view: View) {
        mStageStuGroup.removeView(view)
        mSizeInfoMap.remove(view)
    }

    fun setWhiteBoardCallBack(callBack: IWhiteBoardViewCallBack) {
        whiteBoardViewCallBack = callBack
    }

    /**
     * The page gets UPLOAD_PICTURE_CALLBACK with imageUrl and success as the string "true" or
     * "false"; a null or empty URL reports failure.
     */
    fun uploadImageCallback(imageUrl:String?){
        val json = JSONObject()
        json.put("imageUrl",imageUrl)
        if(TextUtils.isEmpty(imageUrl)){
            json.put("success","false")
            nativeCallJs(UPLOAD_PICTURE_CALLBACK,json)
        }else{
            json.put("success","true")
            nativeCallJs(UPLOAD_PICTURE_CALLBACK,json)
        }
    }

    /**
     * A tile's position and size as fractions of the stage; each ratio defaults to 1 until set,
     * and weight is not read in this class.
     */
    class SizeInfo {
        var leftRatio = 1f
        var topRatio = 1f
        var widthRatio = 1f
        var heightRatio = 1f
        var weight = 0
    }

    fun release() {
        // Views are detached first, so retry() later finds an empty container; the page and
        // overlay are destroyed but stay referenced until retry() replaces them, which mReleased
        // records.
        removeAllViews()
        webView.release()
        mSizeInfoMap.clear()
        mDtVideoView?.destory()
        mDtVideoView = null
        mUiViewGroup.destory()
        whiteBoardManager.release()
        mReleased = true
    }

    companion object {
        /**
         * 比例系数
         */
        const val SCALE_RATIO = 10000f
        const val initEvent = "initEvent"
        const val BEGIN_CLASS = "BEGIN_CLASS"

        /**
         * 信令转发给js
         */
        const val TO_WEB_ACTION_PASS_SIGNAL = "TO_WEB_ACTION_PASS_SIGNAL"

        const val TO_WEB_PARAMS = "TO_WEB_PARAMS"
        const val ENTER_ROOM = "ENTER_ROOM"
        const val TAKE_PICTURE = "TAKE_PICTURE"
        const val TO_NATIVE_ACTION_PASS_SIGNAL = "TO_NATIVE_ACTION_PASS_SIGNAL"

        /**
         * WEB_ACTION、tap ： 单击；doubleTap：双击
         */
        const val WEB_ACTION = "WEB_ACTION"

        /**
         * 大图预览
         */
        const val SHOW_PREVIEW = "SHOW_PREVIEW"

        /**
         * 大课屏幕共享的状态
         */
        const val SCREEN_SHARE_STATUS = "SCREEN_SHARE_STATUS"

        /**
         * 键盘变化
         */
        const val TO_WEB_KEYBOARD_CHANGE = "toWeb.event.keyboardChange"

        /**
         * 布局模式
         */
        const val TO_WEB_EVENT_LAYOUT_MODE = "TO_WEB_EVENT_LAYOUT_MODE"

        /**
         * 播放器状态
         */
        const val PLAYER_STATUS = "PLAYER_STATUS"

        const val RESPONSE = "RESPONSE"
        const val CLOSE = "CLOSE"

        const val CONTROL_ACTION = "CONTROL_ACTION"
        const val UPLOAD_PICTURE_CALLBACK = "UPLOAD_PICTURE_CALLBACK"
    }

    /**
     * Implemented by the host to receive the page's CLOSE action and RESPONSE payload.
     */
    interface IWebViewPluginBridgeListener {
        fun closeEvent(action: String)
        fun responseEvent(jsonObj: JSONObject)
    }
}
