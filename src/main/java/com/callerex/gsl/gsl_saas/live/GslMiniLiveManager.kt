/*
 * Shows the anchor's live video in a small draggable overlay window, and returns from that window
 * to the full live screen. One shared instance holds the overlay root view, the WindowManager and
 * the isMinMode flag. initMini takes the anchor's video view from its current parent, places it in
 * an inflated layout, and adds that layout as an application overlay at the top-right corner.
 * Tapping the enlarge icon or double-tapping the overlay removes the window and calls moveToFront.
 * release tears the overlay down, and destory finishes the Activity that was passed to initMini.
 */
package com.callerex.gsl.gsl_saas.live

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.view.GslFloatTouchListener
import com.callerex.gsl.gsl_saas.utils.setRound
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * 缩放悬浮窗Manager
 */
class GslMiniLiveManager {
    private val TAG = "GslMiniLiveManager"
    /**
     * Kept only so destory can finish it when it is an Activity; the singleton holds it until
     * destory clears it.
     */
    private var mContext: Context? = null
    var mWinRootView: View? = null
    var mWindowManager: WindowManager? = null
    var isMinMode = false

    companion object {
        /**
         * Created once, on first access, through the holder object.
         */
        val instance by lazy { SingletonHolder.holder }
    }

    private object SingletonHolder {
        val holder = GslMiniLiveManager()
    }

    /**
     * Any Throwable during setup is caught and sent as a buried-point error instead of being
     * thrown. Nothing happens when getAnchorRootView returns null.
     */
    fun initMini(context: Context, layoutMode: Int) {
        try {
            mContext = context
            val anchorView = StuLinkManagerNew.instance.getAnchorRootView()
            if (anchorView != null) {
                val rtcVideoView = anchorView.root
                // A view can have only one parent, so it must be detached before it can be added
                // to contentGroup.
                if (rtcVideoView.parent != null) {
                    (rtcVideoView.parent as ViewGroup).removeView(rtcVideoView)
                }
                // Half the video view's current width, raised to at least 320, with height at
                // three quarters of that; e.g. width 1080 gives 540 x 405, and width 400 gives 320
                // x 240.
                var mWidth = rtcVideoView.width / 2
                if(mWidth < 320){
                    mWidth = 320
                }
                val mHeight = mWidth * 3 / 4  //4:3的比例
                mWindowManager = context.applicationContext.getSystemService( Context.WINDOW_SERVICE) as WindowManager

                val winParams: WindowManager.LayoutParams = WindowManager.LayoutParams(
                    mWidth, mHeight,
                    if (Build.VERSION.SDK_INT >= 26) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                    },
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                )
                winParams.gravity = Gravity.LEFT or Gravity.TOP
                // With gravity at LEFT or TOP, x equals display width minus window width, which
                // puts the window flush with the right edge. ScreenUtils is used when no display
                // width is available.
                winParams.x = (mWindowManager?.defaultDisplay?.width?: ScreenUtils.getScreenWidth()) - mWidth
                winParams.y = 0

                mWinRootView = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.floating_window_live_min_layout, null)
                val layer = FrameLayout(context)

                val zoomBigIv = mWinRootView?.findViewById<View?>(R.id.zoomBigIv) as ImageView?
                val contentGroup = mWinRootView?.findViewById<FrameLayout?>(R.id.contentGroup)
                val _rootView = anchorView.frontLayout.root
                // layoutMode为2时，在点缩小时候需要把前置按钮的操作栏放进去小窗里面
                if (layoutMode == 2) {
                    // The front control bar is moved into the video view only when it currently
                    // has a parent, so it travels into the small window with the video.
                    if(_rootView.parent != null){
                        (_rootView.parent as ViewGroup).removeView(_rootView)
                        (rtcVideoView as ViewGroup).addView(_rootView)
                    }
                }
                // Both layers are resized to the window size so they fill the overlay.
                anchorView.frontLayout.root.layoutParams = FrameLayout.LayoutParams(mWidth, mHeight)
                anchorView.backLayout.root.layoutParams = FrameLayout.LayoutParams(mWidth, mHeight)
                contentGroup?.addView(rtcVideoView, -1, -1)
                // Added after the video, so this empty layer sits on top and receives every touch.
                contentGroup?.addView(layer, -1, -1)
                mWinRootView?.setRound(20f)
                mWindowManager?.addView(mWinRootView, winParams)
                isMinMode = true

                zoomBigIv?.setOnClickListener{
                    // Clearing contentGroup first leaves the video view with no parent, so it can
                    // be reattached elsewhere.
                    contentGroup?.removeAllViews()
                    mWindowManager?.removeView(mWinRootView)
                    moveToFront(context)
                }
                // 拦截点击，避免穿透到视频视图
                layer.setOnClickListener{

                }
                // The listener drags the window by updating winParams through the window manager,
                // and reports double taps.
                val gslFloatTouchListener =
                    GslFloatTouchListener(mWindowManager, winParams, mWinRootView)
                gslFloatTouchListener.setOnClickListener(object : GslFloatTouchListener.OnClickListener{
                    override fun onDoubleTap() {
                        contentGroup?.removeAllViews()
                        mWindowManager?.removeView(mWinRootView)
                        moveToFront(context)
                    }
                })
                layer.setOnTouchListener(gslFloatTouchListener)
            }
        }catch (error: Throwable){
            //buried point - error
            GslBuriedPointExpress.post(
                key = TAG,
                event = "error",
                params = arrayOf("errMsg" to "缩放浮窗zoomMin失败：$error")
            )
        }
    }

    fun moveToFront(context: Context){
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = mActivityManager.appTasks
        // Looks for an existing task whose base activity is GSLLiveActivityByCloudEnjoy.
        val task = taskList.find { it?.taskInfo?.baseIntent?.component?.className == GSLLiveActivityByCloudEnjoy::class.java.name }
        if (task != null) {
            //buried point - moveToFront
            GslBuriedPointExpress.post(
                key = "ui",
                event = "moveToFront",
                params = arrayOf("msg" to "通过moveToFront的方式从小窗回到云享直播页面")
            )
            task.moveToFront()
        }else{
            //buried point - addFlags
            GslBuriedPointExpress.post(
                key = "ui",
                event = "addFlags",
                params = arrayOf("msg" to "通过addFlags的方式从小窗回到云享直播页面")
            )
            // No such task exists, so the activity is started directly, with its transition
            // animation off.
            val intent = Intent(context, GSLLiveActivityByCloudEnjoy::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }

    fun release() {
        // removeView runs only while the view is still attached; after an enlarge tap or double
        // tap, its parent is already null.
        if (mWinRootView != null && mWinRootView?.parent != null) {
            mWindowManager?.removeView(mWinRootView)
        }
        isMinMode = false
        mWinRootView = null
    }

    fun destory() {
        if(mContext != null && mContext is Activity){
            // Finish is called only when the Activity is not already finishing.
            if(!(mContext as Activity).isFinishing){
                (mContext as? Activity)?.finish()
            }
        }
        mContext = null
    }
}
