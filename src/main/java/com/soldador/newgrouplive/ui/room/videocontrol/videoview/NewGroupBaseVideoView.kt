/*
 * Wraps a player video view in a layout that also holds loading, error and load-failed overlays
 * and a seek progress bar, and passes playback calls and listeners through to that player.
 * Construction inflates the layout, sets up the player, styles the overlays and wires the retry
 * buttons, choosing each branch from the room mode and site-live flag read from the RoomModel
 * singleton. Callers then pick a loading style, show or hide the error overlays, and drive
 * playback through the INewGroupVideoView methods. Child views are looked up by id on each call
 * rather than kept in fields. The only state it keeps is callBack, which the retry buttons call to
 * ask the owner to reload.
 */
package com.soldador.newgrouplive.ui.room.videocontrol.videoview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.easefun.polyvsdk.video.PolyvBaseMediaController
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.listener.IPolyvOnBufferingUpdateListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnSeekCompleteListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSizeChangedListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupSeekProgressView
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.solvadex.utils.net.NetworkUtil

/**
 * Subclasses may override setMaxDuration and setMediaController; everything else, including the
 * interface methods, goes straight to the child with id videoView.
 */
open class NewGroupBaseVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), INewGroupVideoView, INewGroupVideoViewListener {
    companion object {
        const val TAG = "NewGroupVideoView"
    }
    /**
     * initView must run before initData because it inflates the layout; initView's non-null
     * findViewById calls would throw on a view that was never inflated.
     */
    init {
        initView(context)
        initData()
    }

    /**
     * Returns at once in big-class rooms, so the load-failed animation asset is set only in the
     * other rooms, which are the only ones where hanLoadFailedAnimator plays it.
     */
    private fun initData() {
        if (RoomModel.getInstance().getRoomMode().isBigClass()){
            return
        }

        findViewById<LottieAnimationView>(R.id.lav_load_failed)?.let {
            it.isHardwareAccelerated
        }

        findViewById<LottieAnimationView>(R.id.lav_load_failed)?.let {
            it.setAnimation("newlive_small_class_load_failed.json")
        }

        findViewById<LottieAnimationView>(R.id.lav_playback_loading)?.let {
            it.isHardwareAccelerated
        }
    }

    /**
     * The inflate call has to come first, because each later step looks up children of the newly
     * inflated layout.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_video_layout, this)
        initSmallClassView()
        initVideoConfig()
        initVideoStyle()
        initClickListener()
    }

    /**
     * In every room mode this hides the plain progress bar and shows the Lottie loading view. Only
     * rooms that are not big class then get the error background, the padding and the smaller
     * loading text.
     */
    private fun initSmallClassView() {
        findViewById<ProgressBar>(R.id.loading_progress).visibility = View.GONE

        findViewById<LottieAnimationView>(R.id.lav_playback_loading).visibility = View.VISIBLE

        if (RoomModel.getInstance().getRoomMode().isBigClass()) {
            return
        }

        findViewById<LinearLayout>(R.id.ll_small_loadingView)?.background =
            ContextCompat.getDrawable(context, R.drawable.newlive_small_class_err_bg)

        // Converts 8dp to pixels for the current screen and uses the result as the padding on all
        // four sides.
        val dp8 = ScreenDisplayUtil.dip2px(context , 8f)

        findViewById<LinearLayout>(R.id.ll_small_loadingView)?.setPadding(dp8 , dp8 , dp8 , dp8)

        findViewById<TextView>(R.id.palyback_loading_text).textSize = 12f
    }


    /**
     * Both retry controls run the same check. When the device is offline they show a centred toast
     * and return without calling refreshData. When no callback has been set, a tap does nothing.
     */
    private fun initClickListener() {
        findViewById<Button>(R.id.btn_retry).setOnClickListener {
            if (!NetworkUtil.isConnected(context) ){
                toastCenter(resources.getString(R.string.newlive_net_not_connect))
                return@setOnClickListener
            }
            callBack?.refreshData()
        }

        findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            if (!NetworkUtil.isConnected(context) ){
                toastCenter(resources.getString(R.string.newlive_net_not_connect))
                return@setOnClickListener
            }
            callBack?.refreshData()
        }
    }

    /**
     * Gives the total time to the seek progress view as its maximum value. The value is not
     * checked, so zero or a negative number is passed on unchanged.
     */
    open fun setMaxDuration(totalTime: Int) {
        Log.d(TAG, "setMaxDuration  $totalTime ")
        findViewById<NewGroupSeekProgressView>(R.id.progressView).setViewMaxValue(totalTime)
    }



    /**
     * The site-live flag is read once here, at construction, so a change to it later does not
     * change the aspect ratio already set on the player.
     */
    private fun initVideoConfig() {
        findViewById<PolyvVideoView>(R.id.videoView).apply {
            setOpenPreload(true, 25)
            setNeedGestureDetector(false)
            setLoadTimeoutSecond(30)
            setBufferTimeoutSecond(25)
            setSeekType(1)
            setPriorityMode("video")
            if (RoomModel.getInstance().getSiteLive()){
                setAspectRatio(5)
            }else{
                setAspectRatio(4)
            }

        }
    }


    /**
     * For site-live rooms the loading view is hidden and is not registered with the player as its
     * buffering indicator. Otherwise it is shown and registered, so the player can toggle it while
     * buffering.
     */
    fun initMainVideoLoadingStyle() {
        Log.d(" NewGroupBaseVideoView ", "initMainVideoLoadingStyle")
        if (RoomModel.getInstance().getSiteLive()) {
            findViewById<View>(R.id.loadView).visibility = View.GONE
        } else {
            findViewById<View>(R.id.loadView).visibility = View.VISIBLE
            findViewById<PolyvVideoView>(R.id.videoView)
                .setPlayerBufferingIndicator(findViewById(R.id.loadView))
        }
    }

    /**
     * Unlike the main-video style, this always registers loadView as the buffering indicator,
     * whatever the site-live flag.
     */
    fun initSubVideoLoadingStyle() {
        Log.d(" NewGroupBaseVideoView ", "initSubVideoLoadingStyle")
        findViewById<View>(R.id.loadView).visibility = View.VISIBLE
        findViewById<PolyvVideoView>(R.id.videoView)
            .setPlayerBufferingIndicator(findViewById(R.id.loadView))
    }

    fun setDisableScreenCAP(activity:Activity) {
        findViewById<PolyvVideoView>(R.id.videoView).disableScreenCAP(activity , false)
    }


    /**
     * Only Mode.SMALL_CLASS, compared by equality, gets white error text on a translucent black
     * background. Every other mode gets grey text on the drawable background.
     */
    private fun initVideoStyle() {
        if (RoomModel.getInstance().getRoomMode() == Mode.SMALL_CLASS) {
            findViewById<TextView>(R.id.tvError).setTextColor(Color.WHITE)
            findViewById<LinearLayout>(R.id.errorView).background =
                ColorDrawable(Color.parseColor("#66000000"))
            setSitLivePbStyle()
        } else {
            findViewById<TextView>(R.id.tvError).setTextColor(Color.parseColor("#656D77"))
            findViewById<LinearLayout>(R.id.errorView).background =
                ContextCompat.getDrawable(context, R.drawable.newlive_shape_class_bg1)
        }
    }

    /**
     * Does nothing unless the room is site live. The work is posted to the progress view's message
     * queue, so it runs later on the UI thread instead of during construction.
     */
    private fun setSitLivePbStyle() {
        if (!RoomModel.getInstance().getSiteLive()) {
            return
        }
        findViewById<NewGroupSeekProgressView>(R.id.progressView).post {
            // Example: a 1080px-wide screen at density 3 gives 1080 − 105 = 975 for the width, and
            // integer division gives a left margin of 487.
            val screenWidth = ScreenDisplayUtil.screenWidthPx( context)
            val progressViewWidth =
                screenWidth - ScreenDisplayUtil.dip2px(context, 35f)
            val marginStartEnd = (progressViewWidth / 2)
            val layoutParams =
                findViewById<NewGroupSeekProgressView>(R.id.progressView).layoutParams as LayoutParams
            // Passing 0 for CENTER_IN_PARENT removes that rule, so the left margin is not
            // overridden by horizontal centring.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams.leftMargin = marginStartEnd
            findViewById<NewGroupSeekProgressView>(R.id.progressView).requestLayout()
        }
    }


    /**
     * The order of steps matters: errorView is made visible before hanLoadFailedAnimator runs, and
     * in small non-site-live rooms that call hides errorView again and shows the Lottie failure
     * view instead. The video is made INVISIBLE, not GONE, so it keeps its place in the layout.
     */
    fun showErrorView(isShow: Boolean) {
        if (isShow) {
            findViewById<RelativeLayout>(R.id.rootLayout).background = ColorDrawable(Color.TRANSPARENT)
            findViewById<LinearLayout>(R.id.errorView).visibility = View.VISIBLE
            hanLoadFailedAnimator(true)
            findViewById<PolyvVideoView>(R.id.videoView).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rootLayout).background = ColorDrawable(Color.BLACK)
            findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
            hanLoadFailedAnimator(false)
            findViewById<PolyvVideoView>(R.id.videoView).visibility = View.VISIBLE
        }
    }

    /**
     * Site-live rooms get a static default image with no error text, no retry button and no
     * animation. Other rooms get the same behaviour as showErrorView, plus offline text.
     */
    fun showMainErrorView(isShow: Boolean) {

        if (RoomModel.getInstance().getSiteLive()) {
            if (isShow) {
                findViewById<RelativeLayout>(R.id.rootLayout).background = ColorDrawable(Color.TRANSPARENT)
                findViewById<LinearLayout>(R.id.errorView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivDefaultBg).visibility = View.VISIBLE
                // In big-class rooms the default image keeps whatever drawable the layout already
                // gave it.
                if (!RoomModel.getInstance().getRoomMode().isBigClass()){
                    findViewById<ImageView>(R.id.ivDefaultBg)
                        ?.setImageResource(R.drawable.ic_assert_loading_small);
                }
                findViewById<TextView>(R.id.tvError).visibility = View.GONE
                hanLoadFailedAnimator(false)
                findViewById<Button>(R.id.btn_retry).visibility = View.GONE
                findViewById<PolyvVideoView>(R.id.videoView).visibility = View.INVISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rootLayout).background = ColorDrawable(Color.BLACK)
                findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
                hanLoadFailedAnimator(false)

                findViewById<PolyvVideoView>(R.id.videoView).visibility = View.VISIBLE
            }
        } else {
            // The offline message replaces the error text on both show and hide calls, whenever
            // the device is not connected.
            if (!NetworkUtil.isConnected(context) ){
                findViewById<TextView>(R.id.tvError).text = resources.getString(R.string.newlive_net_not_connect)
            }
            if (isShow) {
                findViewById<RelativeLayout>(R.id.rootLayout).background = ColorDrawable(Color.TRANSPARENT)
                findViewById<LinearLayout>(R.id.errorView).visibility = View.VISIBLE
                findViewById<PolyvVideoView>(R.id.videoView).visibility = View.INVISIBLE
                hanLoadFailedAnimator(true)
            } else {
                findViewById<RelativeLayout>(R.id.rootLayout).background = ColorDrawable(Color.BLACK)
                findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
                hanLoadFailedAnimator(false)
                findViewById<PolyvVideoView>(R.id.videoView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * This only acts in rooms that are neither big class nor site live. In those rooms it hides
     * errorView and toggles the Lottie failure view. In all other rooms it leaves everything as
     * the caller set it.
     */
    fun hanLoadFailedAnimator(show: Boolean) {
        if (!RoomModel.getInstance().getRoomMode().isBigClass()) {
            if (!RoomModel.getInstance().getSiteLive()){
                findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
                if (show) {
                    findViewById<View>(R.id.SmallClassloadFailed).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.lav_load_failed).playAnimation()
                } else {
                    findViewById<View>(R.id.SmallClassloadFailed).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.lav_load_failed).cancelAnimation()
                }
            }
        }
    }

    override fun setVideoPath(path: String) {
        findViewById<PolyvVideoView>(R.id.videoView).setVideoPath(path)
    }

    /**
     * The controller is first told which player it drives and is then attached to that player. A
     * null controller skips the first step and is passed through as null.
     */
    open fun setMediaController(mediaController: PolyvBaseMediaController?) {
        mediaController?.setMediaPlayer(findViewById<PolyvVideoView>(R.id.videoView))
        findViewById<PolyvVideoView>(R.id.videoView).setMediaController(mediaController)

    }

    override fun start() {
        findViewById<PolyvVideoView>(R.id.videoView)?.start()
    }

    override fun pause() {
        findViewById<PolyvVideoView>(R.id.videoView)?.pause()
    }

    override fun release() {
        findViewById<PolyvVideoView>(R.id.videoView)?.release()
    }

    /**
     * The player is destroyed first, and then the media controller it holds, if it has one.
     */
    override fun destroy() {
        findViewById<PolyvVideoView>(R.id.videoView)?.destroy()
        findViewById<PolyvVideoView>(R.id.videoView).mediaController?.destroy()
    }

    override fun seekTo(pos: Long) {
        Log.d(TAG, "videoView.seekTo position $pos")
        findViewById<PolyvVideoView>(R.id.videoView).seekTo(pos)
    }

    override fun isPlaying(): Boolean {
        return findViewById<PolyvVideoView>(R.id.videoView).isPlaying
    }

    override fun getBufferPercentage(): Int {
        return findViewById<PolyvVideoView>(R.id.videoView).bufferPercentage
    }

    override fun getDuration(): Int {
        return findViewById<PolyvVideoView>(R.id.videoView).duration
    }

    override fun getCurrentPosition(): Int {
        return findViewById<PolyvVideoView>(R.id.videoView).currentPosition
    }

    /**
     * Wraps the caller's listener so that, after onPrepared runs, the speed stored in RoomModel is
     * applied. That stored speed therefore wins over any speed the listener set on the player
     * during onPrepared, on each prepare.
     */
    override fun setOnPreparedListener(listener: IPolyvOnPreparedListener2) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnPreparedListener {
            Log.d(TAG, "onPrepared")
            listener.onPrepared()
            findViewById<PolyvVideoView>(R.id.videoView).setSpeed(RoomModel.getInstance().getVideoSpeed())
        }
    }

    /**
     * This setter and the ones after it pass the listener straight to the player. Passing null
     * forwards null, and the view does not wrap or record the listener.
     */
    override fun setOnVideoStatusListener(l: IPolyvOnVideoStatusListener?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnVideoStatusListener(l)
    }

    override fun setOnInfoListener(l: IPolyvOnInfoListener2?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnInfoListener(l)
    }

    override fun setOnSeekCompleteListener(l: IPolyvOnSeekCompleteListener2?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnSeekCompleteListener(l)
    }

    override fun setOnCompletionListener(l: IPolyvOnCompletionListener2?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnCompletionListener(l)
    }

    override fun setOnVideoTimeoutListener(l: IPolyvOnVideoTimeoutListener?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnVideoTimeoutListener(l)
    }

    override fun setOnPlayPauseListener(l: IPolyvOnPlayPauseListener?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnPlayPauseListener(l)
    }

    override fun setOnVideoSizeChangedListener(l: IPolyvOnVideoSizeChangedListener2?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnVideoSizeChangedListener(l)
    }

    override fun setOnPreloadPlayListener(l: IPolyvOnPreloadPlayListener?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnPreloadPlayListener(l)
    }

    override fun setOnBufferingUpdateListener(l: IPolyvOnBufferingUpdateListener2?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnBufferingUpdateListener(l)
    }

    override fun setOnVideoPlayErrorListener(l: IPolyvOnVideoPlayErrorListener2?) {
        findViewById<PolyvVideoView>(R.id.videoView).setOnVideoPlayErrorListener(l)
    }

    /**
     * Stays null until setVideoViewListener is called. While it is null, the retry buttons do
     * nothing once the device is online.
     */
    private var callBack : VideoViewCallBack? = null

    /**
     * The owner implements this to reload data when a retry button is tapped while the device is
     * connected.
     */
    interface VideoViewCallBack{
        fun refreshData()
    }
    /**
     * Replaces any callback set earlier. Only one owner is notified at a time.
     */
    fun setVideoViewListener(callBack: VideoViewCallBack){
        this.callBack = callBack
    }

}
