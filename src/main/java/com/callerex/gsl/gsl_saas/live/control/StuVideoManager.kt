/*
 * Manages the grid of student video tiles inside a container view during co-streaming. When a user
 * enters, the first free child tile is claimed: its play view is tagged with the user id and given
 * a new engine view, and a per-user audio/video status entry is stored in the map. Later status
 * notifications use that map and the tile tags to toggle the mute overlay and sound icon. For the
 * local user, tapping the tile opens a scaled popup whose rows mute local video or audio and flip
 * the stored flags. init must run before onMemberEnter, which dereferences the container and
 * activity with !!, and destroyStuVideoManager ends the shared instance.
 */
package com.callerex.gsl.gsl_saas.live.control

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.bean.LiveAvStatus
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

/**
 * 学生端连麦时候用到的摄像头管理类
 */
class StuVideoManager {
    /**
     * Created on the first audio notification and used only for its 800 ms delay;
     * destroyStuVideoManager drops its pending callbacks.
     */
    private var mHandler: Handler? = null
    private var mContainer: ViewGroup? = null
    private var mActivity: Activity? = null

    private object InstanceHolder {
        var instance = StuVideoManager()
    }

    /**
     * Keyed by user id. An entry exists from onMemberEnter until onMemberLeave. Notifications for
     * ids not in the map still update tiles but change no stored flags.
     */
    private val map: MutableMap<String, LiveAvStatus> = HashMap()

    /**
     * Resolved from GslLiveManager on first access and kept for the life of this instance.
     */
    val liveEngine: IGslLiveEngine by lazy {
        GslLiveManager.getInstance().liveEngine
    }

    /**
     * 初始化
     */
    fun init(container: ViewGroup?, activity: Activity?) {
        container?.removeAllViews()
        mContainer = container
        mActivity = activity
        // Posted so the width is read after the container has been measured. For example, a 1200
        // px container gives 1200 * 2.65 / 6 = 530 px for popwidth.
        mContainer!!.post {
            popwidth = (mContainer!!.measuredWidth * 2.65 / 6).toInt()
        }
    }

    /**
     * 画面变化时通知是否开关摄像头
     */
    fun notifyVideoStatusChanged(userId: String, available: Boolean) {
        // The stored flag and any open popup are updated before the tiles, so the popup icons
        // reflect the new state.
        if (map.containsKey(userId)) {
            var snap = map[userId]
            snap?.let {
                it.isVideoAvilable = available
                map[userId] = it
                updatePopwinStatus(it, userId)
            }
        }
        mContainer?.let {
            for (index in 0 until it.childCount) {
                val view = mContainer!!.getChildAt(index)
                val llParent = view as LinearLayout
                // Matching rule: while the map is non-empty, a tile whose play view has a
                // non-blank tag other than userId is skipped, but untagged tiles are still
                // toggled. While the map is empty, every tile is toggled.
                if (map.isNotEmpty()) {
                    val llShow = llParent.findViewById<LinearLayout>(R.id.gsLiveview)
                    if (!TextUtils.isEmpty(llShow?.tag?.toString())) {
                        val id = llParent.findViewById<LinearLayout>(R.id.gsLiveview)?.tag?.toString()
                        if (id != userId) {
                            continue
                        }
                    }
                }
                val llMute = llParent.findViewById<LinearLayout>(R.id.ll_stu_video_mute)
                // The overlay is shown only when video is unavailable.
                llMute.visibility = if (available) View.GONE else View.VISIBLE
            }
        }
    }

    fun notifyAudioStatusChanged(userId: String, available: Boolean) {
        if (mHandler == null) {
            mHandler = Handler()
        }
        // The map and views are read when the runnable fires 800 ms later, not when it is posted.
        // Each call posts its own runnable, so rapid changes are applied in posting order.
        mHandler!!.postDelayed({
            if (map.containsKey(userId)) {
                var snap = map[userId]
                snap?.let {
                    it.isAudioAvilable = available
                    map[userId] = it
                    updatePopwinStatus(it, userId)
                }
            }
            mContainer?.let {
                for (index in 0 until it.childCount) {
                    val view = mContainer!!.getChildAt(index)
                    val llParent = view as LinearLayout
                    if (map.isNotEmpty()) {
                        val llShow = llParent.findViewById<LinearLayout>(R.id.gsLiveview)
                        if (!TextUtils.isEmpty(llShow?.tag?.toString())) {
                            val id = llParent.findViewById<LinearLayout>(R.id.gsLiveview)?.tag?.toString()
                            if (id != userId) {
                                continue
                            }
                        }
                    }
                    val zhenView = llParent.findViewById<ImageView>(R.id.iv_stu_sound)
                    // The sense is the reverse of the video overlay: the sound icon is visible
                    // only while audio is available.
                    zhenView.visibility = if (available) View.VISIBLE else View.GONE
                }
            }
        }, 800L)


    }

    /**
     * Returns true only when the engine-transformed id equals the global user id. An empty id is
     * never treated as the local user.
     */
    private fun isSelf(userId: String): Boolean {
        GslSaasLog.d("   StuVideoManager#isSelf ,userId:${userId}")
        if (userId.isEmpty()) {
            return false
        }
        return GslLiveManager.transformId(userId) == GslGlobalConfigurator.getInstance().globalInfo.userId
    }

    /**
     * Stops the remote view of every tracked user, and unpublishes first when that user is the
     * local one. The map, tile tags and visibility are left as they are.
     */
    fun stopAllStuRemoteView() {
        map.entries.forEach {
            val userId = it.key
            val value = it.value
            if (userId != null) {
                if (isSelf(userId)) {
                    /**
                     * 当前是离开的本人
                     */
                    GslLiveManager.getInstance().liveEngine.unPublish() // 关闭推流
                }
                GslLiveManager.getInstance().liveEngine.stopRemoteView(userId) // 最后停止所有人的流
            }
        }
    }

    fun getHandler(): Handler? {
        return mHandler
    }

    /**
     * 用户连麦进入
     */
    fun onMemberEnter(userId: String): LinearLayout? {
        GslSaasLog.d("--》onMemberEnter userid:${userId},,,,mContainer:${mContainer}")
        GslSaasLog.d("onUserJoined , mContainer!!.childCount:${mContainer!!.childCount}")
        // A user who is already tracked is fully released first. Their stream view stops and
        // onMemberLeave frees their tile, so they get a fresh LiveAvStatus and possibly a
        // different tile.
        if (map.containsKey(userId)) {
            GslSaasLog.d("map.containsKey(userId)")
            GslLiveManager.getInstance().liveEngine.stopRemoteView(userId)
            onMemberLeave(userId)
        }
        map[userId] = LiveAvStatus()
        var resultView: LinearLayout? = null
        mContainer?.let {
            // Tiles are scanned in child order, and the first whose play view has a null tag is
            // claimed. If none is free, resultView stays null.
            for (index in 0 until mContainer!!.childCount) {
                val view = mContainer!!.getChildAt(index)
                val item = view as LinearLayout
                val playView = item.findViewById<LinearLayout>(R.id.gsLiveview)
                val controlBtn = item.findViewById<ImageView>(R.id.iv_stu_operate)
                val selfStroke = item.findViewById<View>(R.id.view_self_stroke)
                if (playView.tag == null) {
                    resultView = playView
                    playView.tag = userId
                    item.visibility = View.VISIBLE
                    // Tiles are reused, so both branches overwrite the click listener. Only the
                    // local user's tile shows the control button and stroke and opens the popup;
                    // other tiles get an empty listener.
                    if (isSelf(userId)) {
                        controlBtn.visibility = View.VISIBLE
                        selfStroke.visibility = View.VISIBLE
                        item.findViewById<View>(R.id.card_stu_live_view).setOnClickListener {
                            GslSaasLog.d("click  userid ${userId} isSelf:${isSelf(userId)}")
                            initPopup(userId, item)
                        }
                    } else {
                        controlBtn.visibility = View.GONE
                        selfStroke.visibility = View.GONE
                        item.findViewById<View>(R.id.card_stu_live_view).setOnClickListener {
                        }
                    }
                    break
                }
            }
        }
        // Any showing popup is dismissed whenever a tile is claimed, so it cannot stay anchored to
        // a tile that has moved.
        if (resultView != null) {
            refreshPopPosition()
        }

        /**
         * 移除以前的UI
         */
        val liveEngine = liveEngine //获取直播引擎
        // A new engine view is created even when no tile was free. In that case it is attached
        // nowhere and null is returned.
        val instanceUi = liveEngine.newLiveviewInstance(mActivity!!) // 新建播放view
        resultView?.removeAllViews()
        resultView?.addView(instanceUi)
        return resultView
    }

    /**
     * 用户连麦离开
     */
    fun onMemberLeave(userId: String): LinearLayout? {
        // The status entry is removed first. The matching tile's tag is then cleared, so
        // onMemberEnter can claim that tile again, and the tile is hidden. Its views are not
        // removed and no stream is stopped here. Returns the play view, or null when no tile
        // carried this id.
        map.remove(userId)
        GslSaasLog.d("StuManager#onMemberLeave #mContainer:${mContainer}")
        var resultView: LinearLayout? = null
        mContainer?.let {
            for (index in 0 until mContainer!!.childCount) {
                val view = mContainer!!.getChildAt(index)
                val item = view as LinearLayout
                val stuView = item.findViewById<LinearLayout>(R.id.gsLiveview)
                if (stuView.tag != null && !TextUtils.isEmpty(stuView.tag?.toString())) {
                    val username = stuView.tag?.toString()
                    if (username == userId) {
                        resultView = stuView
                        stuView.tag = null
                        item.visibility = View.GONE
                        break
                    }
                }
            }
        }
        if (resultView != null) {
            refreshPopPosition()
        }
        return resultView
    }

    /**
     * At most one popup is referenced; each open builds a new one and replaces this reference.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Stays 0 until the posted measurement in init runs, and while it is 0 every scaled size is 0.
     */
    private var popwidth: Int = 0

    /**
     * 显示popupwindow
     */
    private fun initPopup(userId: String, anchor: View) {
        // Nothing is shown for an untracked user. A tap while the popup is showing only dismisses
        // it, so repeated taps toggle the popup.
        val snap = map[userId]
        snap?.let {
            val isOpenVideo = it.isVideoAvilable
            val isOpenAudio = it.isAudioAvilable
            // 弹框按容器宽度相对202dp的设计宽度缩放
            val scale = 1.0F * popwidth / (GslCommonUtils.dp2px(mActivity!!, 202) * 1.0F)
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
                return
            }
            popupWindow = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val inflater = LayoutInflater.from(mActivity!!)
            val layout = inflater.inflate(R.layout.gsl_saas_live_stu_a_v, null) as LinearLayout
            val layoutX = (GslCommonUtils.dp2px(mActivity!!, 24) * scale).toInt()
            layout.setPadding(layoutX, layoutX, layoutX, layoutX)
            val videoAvlabel = layout.findViewById<ImageView>(R.id.iv_video_status)
            val videoLayoutParams = videoAvlabel?.layoutParams as LinearLayout.LayoutParams
            videoLayoutParams.width = (GslCommonUtils.dp2px(mActivity!!, 40) * scale).toInt()
            videoLayoutParams.height = (GslCommonUtils.dp2px(mActivity!!, 24) * scale).toInt()
            videoLayoutParams.leftMargin = (GslCommonUtils.dp2px(mActivity!!, 24) * scale).toInt()
            videoAvlabel.setImageResource(if (isOpenVideo) R.mipmap.gsl_saas_core_stream_control_open else R.mipmap.gsl_saas_core_stream_control_close)
            val paintVideo = layout.findViewById<TextView>(R.id.tv_video_status).paint
            paintVideo.textSize = (GslCommonUtils.dp2px(mActivity!!, 18) * scale).toFloat()
            val llVideoContainer = layout.findViewById<LinearLayout>(R.id.ll_video_status)
            val videoContainParams = llVideoContainer?.layoutParams as LinearLayout.LayoutParams
            videoContainParams.bottomMargin = (GslCommonUtils.dp2px(mActivity!!, 24) * scale).toInt()
            // isOpenVideo is captured when the popup is built. Passing it to muteLocalVideoStream
            // mutes when video is currently on and unmutes when it is off.
            // notifyVideoStatusChanged already flips the map entry, and the next lines set the
            // same value again.
            llVideoContainer.setOnClickListener {
                GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(isOpenVideo)
                notifyVideoStatusChanged(userId, !isOpenVideo)
                val snap = map[userId]
                snap?.let {
                    it.isVideoAvilable = !isOpenVideo
                    map[userId] = it
                }
                popupWindow!!.dismiss()
            }
            val audioAvlabel = layout.findViewById<ImageView>(R.id.iv_audio_status)
            val audioLayoutParams = audioAvlabel?.layoutParams as LinearLayout.LayoutParams
            audioLayoutParams.width = (GslCommonUtils.dp2px(mActivity!!, 40) * scale).toInt()
            audioLayoutParams.height = (GslCommonUtils.dp2px(mActivity!!, 24) * scale).toInt()
            audioLayoutParams.leftMargin = (GslCommonUtils.dp2px(mActivity!!, 24) * scale).toInt()
            audioAvlabel.setImageResource(if (isOpenAudio) R.mipmap.gsl_saas_core_stream_control_open else R.mipmap.gsl_saas_core_stream_control_close)
            val paintAudio = layout.findViewById<TextView>(R.id.tv_audio_status).paint
            paintAudio.textSize = (GslCommonUtils.dp2px(mActivity!!, 18) * scale).toFloat()
            val llAudioContainer = layout.findViewById<LinearLayout>(R.id.ll_audio_status)
            llAudioContainer.setOnClickListener {
                GslLiveManager.getInstance().liveEngine.muteLocalAudioStream(isOpenAudio)
                // The tile icon changes only after the 800 ms delay inside
                // notifyAudioStatusChanged, while the map entry below is flipped immediately.
                notifyAudioStatusChanged(userId, !isOpenAudio)
                val snap = map[userId]
                snap?.let {
                    it.isAudioAvilable = !isOpenAudio
                    map[userId] = it
                }
                popupWindow!!.dismiss()
            }
            popupWindow?.contentView = layout
            // Lets a touch outside the popup dismiss it.
            popupWindow?.isOutsideTouchable = true
            showPopwin(anchor, scale)
        }
    }

    /**
     * Places the popup at the anchor's window x, and raises it above the anchor's top by 30 dp
     * plus 90 dp times scale. For example, at density 3 with scale 0.874 and the anchor at y 900:
     * 900 - 90 - 235.98 = 574.02, which becomes 574.
     */
    private fun showPopwin(anchor: View, scale: Float) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Set before showAtLocation so the popup receives focus when it is shown.
        popupWindow?.isFocusable = true
        popupWindow?.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], (location[1] - GslCommonUtils.dp2px(mActivity!!, 30) - GslCommonUtils.dp2px(mActivity!!, 90) * scale).toInt())
    }

    /**
     * 更新pop弹框上的状态
     */
    private fun updatePopwinStatus(snap: LiveAvStatus?, userId: String) {
        // Repaints the two popup icons from the stored flags, but only while the popup is showing
        // and the id is the local user.
        GslSaasLog.d("updatePopwinStatus:uid:${userId},,,,isSelf:${isSelf(userId)}")
        snap?.let {
            if (popupWindow != null && popupWindow!!.isShowing && isSelf(userId)) {
                val isOpenVideo = snap.isVideoAvilable
                val isOpenAudio = snap.isAudioAvilable
                val videoView = popupWindow!!.contentView.findViewById<ImageView>(R.id.iv_video_status)
                videoView.setImageResource(if (isOpenVideo) R.mipmap.gsl_saas_core_stream_control_open else R.mipmap.gsl_saas_core_stream_control_close)
                val audioView = popupWindow!!.contentView.findViewById<ImageView>(R.id.iv_audio_status)
                audioView.setImageResource(if (isOpenAudio) R.mipmap.gsl_saas_core_stream_control_open else R.mipmap.gsl_saas_core_stream_control_close)
            }
        }
    }

    /**
     * Repaints the popup icons in the same way, but from the engine's stream state, and leaves the
     * map untouched.
     */
    fun updateSwitchStatus(status: GslStreamState?, userId: String) {
        GslSaasLog.d("updateSwitchStatus:uid:${userId},,,,isSelf:${isSelf(userId)}")
        status?.let {
            if (popupWindow != null && popupWindow!!.isShowing && isSelf(userId)) {
                val isOpenVideo = status.enableVideo
                val isOpenAudio = status.enableAudio
                val videoView = popupWindow!!.contentView.findViewById<ImageView>(R.id.iv_video_status)
                videoView.setImageResource(if (isOpenVideo) R.mipmap.gsl_saas_core_stream_control_open else R.mipmap.gsl_saas_core_stream_control_close)
                val audioView = popupWindow!!.contentView.findViewById<ImageView>(R.id.iv_audio_status)
                audioView.setImageResource(if (isOpenAudio) R.mipmap.gsl_saas_core_stream_control_open else R.mipmap.gsl_saas_core_stream_control_close)
            }
        }
    }

    /**
     * 判断Activity是否存活
     */
    private fun isActivityAlive(): Boolean {
        // True only when the activity is set and is neither finishing nor destroyed.
        mActivity?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                return true
            }
        }
        return false
    }

    private fun refreshPopPosition() {
        // The non-short-circuit `and` means the activity check runs even when no popup is showing.
        // The popup is dismissed only while the activity is alive.
        if (popupWindow != null && popupWindow!!.isShowing and isActivityAlive()) {
            popupWindow?.dismiss()
        }
    }

    companion object {

        /**
         * Created on demand by getInstance. After destroyStuVideoManager sets it to null, the next
         * getInstance returns a new instance with no container, so init is needed again.
         */
        var stuVideoManager: StuVideoManager? = null


        fun getInstance(): StuVideoManager {
            if (stuVideoManager == null) {
                stuVideoManager = StuVideoManager()
            }
            return stuVideoManager!!
        }

        /**
         * Dismisses and drops the popup and removes pending delayed audio updates before releasing
         * the instance. No streams are stopped here.
         */
        fun destroyStuVideoManager() {
            stuVideoManager?.let {
                if (it.popupWindow?.isShowing == true) {
                    it.popupWindow?.dismiss()
                }
                it.popupWindow = null
                it.mHandler?.removeCallbacksAndMessages(null)
            }
            stuVideoManager = null
        }
    }
}
