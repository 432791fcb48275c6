/*
 * Draws an overlay on the live room's main video area that shows a not-started or ended cover, a
 * loading animation, or a network-error notice. Every method reads the RoomModel singleton at call
 * time for the room mode, live status, site-live flag, screen state and video availability. It
 * then looks up its children by id in the inflated layout instead of keeping references. Three
 * things share the space: coverContainer with the cover image and status text, include_ll_default
 * holding the rl_loading and ll_error blocks, and this view's own visibility. The class holds no
 * fields, so the most recent call decides what is shown.
 */
package com.soldador.newgrouplive.ui.room.cover

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class BigClassCover : ConstraintLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Inflates the layout with this view as its parent, so every later findViewById searches its
     * children. The styling depends on the room mode at construction time, and changing
     * RoomModel.roomMode later does not restyle what was set here.
     */
    private fun initView(context: Context) {
        XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.newlive_mainteacher_cover_layout, this)
        if (RoomModel.getInstance().roomMode == Mode.BIG_CLASS) {
            // In big-class mode, a site-live room gets a fixed flat color on the root and the
            // default block, while other big-class rooms only recolor the two texts.
            if (RoomModel.getInstance().siteLive) {
                findViewById<FrameLayout>(R.id.rootCover)?.background = Tools.getChatDrawable(context,
                        Color.parseColor("#E9E9E9"), 0f)
                findViewById<LinearLayout>(R.id.ll_default)?.background = Tools.getChatDrawable(context,
                        Color.parseColor("#E9E9E9"), 0f)
            } else {
                findViewById<TextView>(R.id.tvLiveNotStart)?.setTextColor(Color.parseColor("#656D77"))
                findViewById<TextView>(R.id.tvNetErrorTip)?.setTextColor(Color.parseColor("#656D77"))
            }
        } else {
            // Any mode other than BIG_CLASS swaps in the small-class not-started text and white
            // text, and the !! calls require tvLiveNotStart to exist in the layout.
            findViewById<TextView>(R.id.tvLiveNotStart)!!.text = context.resources.getString(R.string.newlive_live_small_class_not_start)
            findViewById<TextView>(R.id.tvLiveNotStart)?.setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvNetErrorTip)?.setTextColor(Color.WHITE)
            // The top margin is cleared only when the text's parent is a RelativeLayout; otherwise
            // the as? cast yields null and nothing changes.
            val params = findViewById<TextView>(R.id.tvLiveNotStart)!!.layoutParams as? RelativeLayout.LayoutParams
            params?.topMargin = 0
            setSmallClassImage()

        }
        findViewById<LottieAnimationView>(R.id.lav_loading)?.isHardwareAccelerated
        // The loading animation asset is assigned once here, and startLoadAnimating only plays it
        // afterwards.
        findViewById<LottieAnimationView>(R.id.lav_loading)?.setAnimation("newlive_small_class_loading.json")
    }

    fun onSmallClassFullScreen() {

    }

    fun onSmallClassHalfScreen() {

    }

    /**
     * Clears the root background to transparent (color 0) and gives the cover container a flat
     * color with the start cover image. onBigClassFullScreen sets the same views differently, so
     * whichever of the two runs last decides the look.
     */
    fun onBigClassHalfScreen() {
        findViewById<FrameLayout>(R.id.rootCover)?.background = ColorDrawable(0)
        findViewById<RelativeLayout>(R.id.coverContainer)?.background = Tools.getChatDrawable(context,
                Color.parseColor("#E9E9E9"), 0f)
        findViewById<ImageView>(R.id.imgCover)?.setImageResource(R.drawable.newlive_default_cover_start)
        findViewById<TextView>(R.id.tvLiveNotStart)?.setTextColor(Color.parseColor("#999999"))
        findViewById<TextView>(R.id.tvNetErrorTip)?.setTextColor(Color.parseColor("#999999"))
    }

    fun onBigClassFullScreen() {
        findViewById<FrameLayout>(R.id.rootCover)?.background = ColorDrawable(0)
        findViewById<RelativeLayout>(R.id.coverContainer)?.background = ContextCompat.getDrawable(context, R.drawable.newlive_shape_default_bg1)
        findViewById<ImageView>(R.id.imgCover)?.setImageResource(R.drawable.newlive_default_cover)
        findViewById<TextView>(R.id.tvLiveNotStart)?.setTextColor(Color.parseColor("#656D77"))
        findViewById<TextView>(R.id.tvNetErrorTip)?.setTextColor(Color.parseColor("#656D77"))
    }

    /**
     * Hides only the cover container and leaves the loading and error blocks and this view's
     * visibility unchanged.
     */
    fun showLiving() {
        findViewById<RelativeLayout>(R.id.coverContainer)?.visibility = GONE
    }

    /**
     * Forces the whole cover visible and hides the loading and error blocks, so only the end
     * message and image remain.
     */
    fun liveEnd() {
        visibility = VISIBLE
        findViewById<View>(R.id.include_ll_default).visibility = GONE
        findViewById<LinearLayout>(R.id.ll_error).visibility = GONE

        // Big-class rooms also reveal the root and pick the end image by siteLive. Other modes
        // leave the root's visibility as it was.
        if (RoomModel.getInstance().roomMode == Mode.BIG_CLASS) {

            findViewById<FrameLayout>(R.id.rootCover)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.coverContainer)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLiveNotStart)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLiveNotStart)?.text = resources.getString(R.string.newlive_live_end_class)
            if (RoomModel.getInstance().siteLive) {
                findViewById<ImageView>(R.id.imgCover)?.setImageResource(R.drawable.newlive_bigclass_live_end)
            } else {
                findViewById<ImageView>(R.id.imgCover)?.setImageResource(R.drawable.ic_sitelive_end)
            }
        } else {
            findViewById<RelativeLayout>(R.id.coverContainer)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLiveNotStart)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLiveNotStart)?.text = resources.getString(R.string.newlive_live_end_class)
            findViewById<ImageView>(R.id.imgCover)?.setImageResource(R.drawable.ic_small_sitelive_end)
        }
    }

    /**
     * Makes the cover image a 100dp by 100dp square, converted to pixels for the current density,
     * by changing its existing layout params object.
     */
    private fun setSmallClassImage() {
        val layoutParams = findViewById<ImageView>(R.id.imgCover)!!.layoutParams
        layoutParams.height = ScreenDisplayUtil.dip2px(context, 100f)
        layoutParams.width = ScreenDisplayUtil.dip2px(context, 100f)
    }

    /**
     * Any live status other than UN_LIVE shows the loading block, and UN_LIVE hides it.
     */
    fun setIntCoverStatus(){
        if (RoomModel.getInstance().liveStatusMode != LiveStatusMode.UN_LIVE) {
            loadingIconIsShow(true)
        } else {
            loadingIconIsShow(false)
        }
    }

    /**
     * Does nothing unless the status is UN_LIVE. It neither changes this view's own visibility nor
     * hides include_ll_default, so the loading block is hidden only when setIntCoverStatus runs
     * with the same status.
     */
    fun setInitDefaultCover() {
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) {
            findViewById<FrameLayout>(R.id.rootCover)?.visibility = VISIBLE
            if (RoomModel.getInstance().roomMode.isBigClass) {//大班课
                findViewById<RelativeLayout>(R.id.coverContainer)?.visibility = VISIBLE
                findViewById<TextView>(R.id.tvLiveNotStart)?.visibility = VISIBLE
                findViewById<ImageView>(R.id.imgCover)?.setImageResource(R.drawable.newlive_default_cover_start)
            } else {//小班课
                findViewById<TextView>(R.id.tvLiveNotStart)?.visibility = VISIBLE
                findViewById<RelativeLayout>(R.id.coverContainer)?.visibility = VISIBLE
                findViewById<ImageView>(R.id.imgCover)?.setImageResource(R.drawable.newlive_small_class_unlive)
            }
        }
    }

    /**
     * loading
     */
    fun loadingIconIsShow(isShow: Boolean) {
        // Showing the loading hides the cover container and the error block and makes the whole
        // view visible. Hiding collapses only include_ll_default and leaves the cover container
        // and this view's visibility as they were.
        if (isShow) {
            visibility = VISIBLE
            findViewById<RelativeLayout>(R.id.coverContainer).visibility = GONE
            findViewById<View>(R.id.include_ll_default).visibility = VISIBLE
            showSmallclassLoading()
            findViewById<RelativeLayout>(R.id.rl_loading)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_error).visibility = GONE
        } else {
            findViewById<View>(R.id.include_ll_default).visibility = GONE
        }
    }

    /**
     * Restyles the loading block as a badge with 8dp padding and 12sp text placed to the end of
     * the animation and centered vertically, then starts the animation. It runs on every show, so
     * the rules are added again each time.
     */
    private fun showSmallclassLoading() {
        findViewById<RelativeLayout>(R.id.rl_loading)?.background = ContextCompat.getDrawable(context, R.drawable.newlive_small_class_err_bg)
        val padding = ScreenDisplayUtil.dip2px(context, 8f)
        findViewById<RelativeLayout>(R.id.rl_loading).setPadding(padding, padding, padding, padding)
        findViewById<TextView>(R.id.load_text).setTextSize(12f)
        val params = findViewById<TextView>(R.id.load_text).layoutParams as? RelativeLayout.LayoutParams
        params?.addRule(RelativeLayout.END_OF, R.id.lav_loading)
        params?.addRule(RelativeLayout.CENTER_VERTICAL)
        startLoadAnimating()
    }

    /**
     * Swaps the progress bar for the Lottie view, and a running animation is cancelled before
     * playAnimation is called again.
     */
    fun startLoadAnimating(){
        findViewById<ProgressBar>(R.id.loading_progress).visibility = GONE
        findViewById<LottieAnimationView>(R.id.lav_loading).visibility = VISIBLE
        if (findViewById<LottieAnimationView>(R.id.lav_loading)?.isAnimating!!) {
            findViewById<LottieAnimationView>(R.id.lav_loading)?.cancelAnimation()
        }
        findViewById<LottieAnimationView>(R.id.lav_loading)?.playAnimation()
    }

    fun onPoorNetwork(isShow: Boolean) {
        // Before the live starts (UN_LIVE) network quality is ignored, so the not-started cover
        // stays as set.
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) return
        // Showing swaps the loading block for the error block and gives tvNetErrorTip the
        // poor-network text with 12dp padding and white 12sp text. Its compound drawables are
        // cleared, which removes any no-network icon set by netConnect.
        if (isShow) {
            visibility = VISIBLE
            findViewById<View>(R.id.include_ll_default)?.visibility = VISIBLE
            findViewById<LinearLayout>(R.id.ll_error)?.visibility = VISIBLE
            findViewById<RelativeLayout>(R.id.rl_loading)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvNetErrorTip).background = ContextCompat.getDrawable(context, R.drawable.newlive_small_class_err_bg)
            findViewById<TextView>(R.id.tvNetErrorTip)?.text = resources.getString(R.string.newlive_poor_network)
            val padding = ScreenDisplayUtil.dip2px(context, 12f)
            findViewById<TextView>(R.id.tvNetErrorTip).setPadding(padding, padding, padding, padding)
            findViewById<TextView>(R.id.tvNetErrorTip).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            findViewById<TextView>(R.id.tvNetErrorTip).compoundDrawablePadding = ScreenDisplayUtil.dip2px(context, 4f)
            findViewById<TextView>(R.id.tvNetErrorTip).textSize = 12f
            findViewById<TextView>(R.id.tvNetErrorTip).setTextColor(resources.getColor(R.color.white))
        } else {
            // Hiding sets this whole view to GONE, so the cover is removed together with the
            // notice.
            visibility = GONE
            findViewById<View>(R.id.include_ll_default)?.visibility = GONE
            findViewById<LinearLayout>(R.id.ll_error)?.visibility = GONE
            findViewById<RelativeLayout>(R.id.rl_loading)?.visibility = GONE
        }
    }

    fun netConnect(isNetConnect: Boolean) {
        // Connection changes are ignored before the live starts, as in onPoorNetwork.
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) return
        if (isNetConnect){
            // On reconnect, the video that counts is mainVideoAvailable in full screen and
            // leftVideoAvailable otherwise. With isFullScreen=true and mainVideoAvailable=false
            // the loading shows; with isFullScreen=false and leftVideoAvailable=true the whole
            // cover is hidden.
            if ((RoomModel.getInstance().isFullScreen && !RoomModel.getInstance().mainVideoAvailable) ||
                    (!RoomModel.getInstance().isFullScreen && !RoomModel.getInstance().leftVideoAvailable)){
                loadingIconIsShow(true)
            }else{
                visibility = GONE
                findViewById<View>(R.id.include_ll_default)?.visibility = GONE
            }
        }else{
            // On disconnect, the same tip view used by onPoorNetwork is restyled with the
            // no-network text, white 12sp text and 12dp padding.
            visibility = VISIBLE
            findViewById<View>(R.id.include_ll_default)?.visibility = VISIBLE
            findViewById<LinearLayout>(R.id.ll_error)?.visibility = VISIBLE
            findViewById<RelativeLayout>(R.id.rl_loading).visibility = View.GONE
            findViewById<TextView>(R.id.tvNetErrorTip).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tvNetErrorTip)?.background = ContextCompat.getDrawable(context, R.drawable.newlive_small_class_err_bg)
            findViewById<TextView>(R.id.tvNetErrorTip)?.text = resources.getString(R.string.newlive_net_not_connect)
            val padding = ScreenDisplayUtil.dip2px(context, 12f)
            findViewById<TextView>(R.id.tvNetErrorTip).setPadding(padding, padding, padding, padding)
            val drawable = ContextCompat.getDrawable(context, R.drawable.newlice_small_class_nonet)
            // The no-network icon goes on the start side at its intrinsic size, with a 4dp gap to
            // the text.
            findViewById<TextView>(R.id.tvNetErrorTip).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            findViewById<TextView>(R.id.tvNetErrorTip).compoundDrawablePadding = ScreenDisplayUtil.dip2px(context, 4f)
            findViewById<TextView>(R.id.tvNetErrorTip).textSize = 12f
        }
    }

    /**
     * Hides the loading only when a room status exists and reports the live as ended. A null
     * status counts as not ended and shows the loading.
     */
    fun showLoadingStatusIcon(){
        val status = RoomModel.getInstance().roomStatus
        if (status != null && status.isLiveEnd) {
            loadingIconIsShow(false)
            NGLog.d("showLoadingStatusIcon  隐藏")
        }else{
            loadingIconIsShow(true)
            NGLog.d("showLoadingStatusIcon  显示")
        }
    }
}
