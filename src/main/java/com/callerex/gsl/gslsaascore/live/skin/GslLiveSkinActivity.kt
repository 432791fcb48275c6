/*
 * Runs the live-class room screen on top of GslLiveBaseActivity, which owns the room state and
 * actions. onCreate makes the window full-screen, then builds the chat list into R.id.ll_im and
 * connects MediaToolBar callbacks to the base actions: sending, hand raising, full screen, reload
 * and audio/video switching. The base class's callbacks (class status, message ban, hand status,
 * incoming chat, link status, signals and TRTC statistics) are mirrored back onto the toolbar.
 * Touches outside the bars and content areas are also forwarded to the toolbar. Device permissions
 * are checked once at creation, and a blocking dialog appears when they fail.
 */
package com.callerex.gsl.gslsaascore.live.skin

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.logD
import com.callerex.gsl.gslsaascore.toastCenter
import com.callerex.gsl.gslsaascore.live.base.GslLiveBaseActivity
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.utils.PermissionTest
import com.tencent.trtc.TRTCStatistics

class GslLiveSkinActivity : GslLiveBaseActivity() {
    /**
     * Module tag passed to GslBuriedPointExpress.post for this screen's tracking events; the room
     * entry and close events use "ui" instead.
     */
    private val MOD = "GslLiveSkinActivity"
    var audio: AudioManager? = null
    /**
     * Created in init and released in onDestroy; it stays null until onCreate has called init.
     */
    private var messageListView: MessageListView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the base class sets the content view, so this
        // runs before super.onCreate; any exception is swallowed so the screen still opens without
        // full-screen styling.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)
        // init and initListener run after super.onCreate because they look views up with
        // findViewById, which needs the layout the base class installs.
        init()
        initListener()
        checkDevice()
        GslBuriedPointExpress.post("ui", "entryRoomAction")
    }

    fun init() {
        messageListView = MessageListView(this)
        messageListView?.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        findViewById<LinearLayout>(R.id.ll_im).addView(messageListView)
        // roomid, liveTitle and classStatus come from the base class, so init must run after the
        // base has loaded them.
        messageListView?.setRoomId(roomid)
        findViewById<MediaToolBar>(R.id.mediaToolBar).setTitle(liveTitle)
        findViewById<MediaToolBar>(R.id.mediaToolBar).setLiveStatus(classStatus)
        findViewById<MediaToolBar>(R.id.mediaToolBar).setOnItemClickListener(object : MediaToolBar.OnItemClickListener {
            override fun onBack() {
                goBack()
            }

            // The outgoing text is echoed into the local list straight away, with the user's own
            // id, params.userName and role "student", before sendMsg hands it to the base class.
            override fun onSend(msg: String) {
                messageListView?.putMessage(
                    Message.obtain(
                        mGslLive?.self,
                        params.userName,
                        "student",
                        msg,
                        true
                    )
                )
                sendMsg(msg)
            }

            // The toolbar state is updated first; 0 cancels and 1 raises the hand, and any other
            // value only changes the toolbar.
            override fun onHandUp(currentStatus: Int) {
                findViewById<MediaToolBar>(R.id.mediaToolBar).setHandStatus(currentStatus)
                when (currentStatus) {
                    0 -> cancelHandup()
                    1 -> handUp()
                }
            }

            override fun onFullScreen(isFull: Boolean) {
                switchFullScreen(isFull)
            }

            override fun onRefresh() {
                logD("刷新页面啊")
                reload()
            }

            override fun onSwitch(changeToAudio: Boolean) {
                // Sets mIsAudioMode before switching so base-class logic sees the new mode, then
                // posts a "playMode" event with sAction "1" for audio or "2" for video.
                GslSaasLog.d("onSwitch:#changeToAudio:$changeToAudio,,,linkList:$mStuLinks")
                mIsAudioMode = changeToAudio
                if (changeToAudio) {
                    switchToAudioMode()
                    var map = HashMap<String, String>()
                    map.put("sAction", "1")
                    // audienceNum is the count of mStuLinks as a string, for example "3" for three
                    // links, or "0" when the list is empty.
                    if (mStuLinks.isEmpty()) {
                        map.put("audienceNum", "0")
                    } else {
                        map.put(
                            "audienceNum",
                            mStuLinks?.size?.toString()!!
                        )
                    }
                    GslBuriedPointExpress.post(MOD, "playMode", map)
                } else {
                    switchToVideoMode()

                    var map = HashMap<String, String>()
                    map.put("sAction", "2")
                    if (mStuLinks.isEmpty()) {
                        map.put("audienceNum", "0")
                    } else {
                        map.put(
                            "audienceNum",
                            mStuLinks?.size?.toString()!!
                        )
                    }
                    GslBuriedPointExpress.post(MOD, "playMode", map)
                }
            }
        })
    }

    private fun initListener() {
        // Tapping the pure-audio tip hides the tip, switches to audio and enables the toolbar's
        // voice button. It then posts a "pureAudioTip" event, with audienceNum worked out the same
        // way as in onSwitch.
        findViewById<View>(R.id.ll_switch_mode)?.setOnClickListener {
            findViewById<View>(R.id.ll_switch_mode)?.visibility = View.GONE
            switchToAudioMode()
            findViewById<MediaToolBar>(R.id.mediaToolBar).setVoiceModeBtnEnable(true)
            mIsAudioMode = true

            var map = HashMap<String, String>()
            map.put("sAction", "2")
            if (mStuLinks.isEmpty()) {
                map.put("audienceNum", "0")
            } else {
                map.put("audienceNum", mStuLinks?.size?.toString()!!)
            }
            GslBuriedPointExpress.post(MOD, "pureAudioTip", map)
        }
    }

    /**
     * True only for touches inside the web container while isSignalSuccess is false.
     */
    private fun isWebControl(ev: MotionEvent?): Boolean {
        return Tools.isInView(ev, findViewById<LinearLayout>(R.id.webContainer)) && !isSignalSuccess
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Because && binds tighter than ||, the toolbar gets the event either when the touch
        // misses every listed area (top bar, bottom bar, student area, web container, full-screen
        // frame) or when isWebControl holds. Every event still reaches the normal dispatch below.
        if (!Tools.isInView(ev, findViewById<RelativeLayout>(R.id.topBar))
            && !Tools.isInView(ev, findViewById<LinearLayout>(R.id.bottomBar))
            && !isInStuArea(ev)
            && !Tools.isInView(ev, findViewById<LinearLayout>(R.id.webContainer))
            && !Tools.isInView(ev, flFullScreen)
            || isWebControl(ev)
        ) {
            GslSaasLog.e("dispatchTouchEvent showbar")
            findViewById<MediaToolBar>(R.id.mediaToolBar).dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        GslSaasLog.d("GslLiveSkinAct     onDestroy")
        // Resets the audio flag, frees the chat list and removes the soft-keyboard listener
        // registered against this activity before posting the close event.
        mIsAudioMode = false
        messageListView?.release()
        KeyBoardUtil.unregisterSoftInputChangedListener(this)
        GslBuriedPointExpress.post("ui", "closeRoomAction")
    }

    override fun onLoadingShow(isShow: Boolean) {
        if (isShow) {
            UIController.loading(this)
        } else {
            UIController.dismissLoading()
        }
    }

    override fun onErrorShow(isShow: Boolean) {
        findViewById<MediaToolBar>(R.id.mediaToolBar).setNetError(isShow)
    }

    override fun onBanMsg(isBan: Boolean) {
        // Calls super first so the base class records the ban before the toolbar shows it.
        super.onBanMsg(isBan)
        findViewById<MediaToolBar>(R.id.mediaToolBar)?.setForbidden(isBan)
    }

    override fun onHandStatus(handStatus: String?) {
        super.onHandStatus(handStatus)
        val bar = findViewById<MediaToolBar>(R.id.mediaToolBar)
        // A hand still raised (state 1) is lowered and cancelled whenever the hand round changes,
        // so a raise from an earlier round does not carry over.
        if (bar != null && bar.getHandState() == 1) {
            findViewById<MediaToolBar>(R.id.mediaToolBar).setHandStatus(0)
            cancelHandup()
        }
        // Only the exact string "start" shows the round-started toast; any other value, including
        // null, shows the round-ended toast.
        if ("start".equals(handStatus)) {
            toastCenter(this, "老师发起举手了，踊跃报名吧")
        } else {
            toastCenter(this, "本轮举手已结束")
        }
    }

    override fun onRecieveMsg(userId: String?, nickName: String?, userRole: String?, content: String?) {
        super.onRecieveMsg(userId, nickName, userRole, content)
        messageListView?.putMessage(
            Message.obtain(
                userId,
                nickName,
                userRole,
                content
            )
        )
    }

    override fun onLineStatus(isLined: Boolean) {
        // A linked user's hand state is set to 2, and the state goes back to 0 when the link ends.
        findViewById<MediaToolBar>(R.id.mediaToolBar).setHandStatus(if (isLined) 2 else 0)
    }

    /**
     * This override and the ones below up to isInStuArea only delegate to the base class.
     */
    override fun getClassStatus(): Int {
        return super.getClassStatus()
    }

    override fun onClassStatus(status: Int) {
        super.onClassStatus(status)
        // Wrapped in runOnUiThread so the toolbar can be updated even when the status callback
        // comes from a non-UI thread.
        runOnUiThread {
            findViewById<MediaToolBar>(R.id.mediaToolBar)?.setLiveStatus(status)
        }
    }

    override fun getLiveTitle(): String {
        return super.getLiveTitle()
    }

    /**
     * Sub-type that, together with parentType 9999, marks a signal that toggles the toolbar.
     */
    val ACTION_ONTAP = "ACTION_ONTAP"

    override fun getRoomid(): String {
        return super.getRoomid()
    }

    override fun goBack() {
        super.goBack()
    }

    override fun handUp() {
        super.handUp()
    }

    override fun cancelHandup() {
        super.cancelHandup()
    }

    override fun switchFullScreen(isFullScreen: Boolean) {
        super.switchFullScreen(isFullScreen)
    }

    override fun reload() {
        super.reload()
    }

    override fun sendMsg(msg: String?) {
        super.sendMsg(msg)
    }

    override fun isInStuArea(event: MotionEvent?): Boolean {
        return super.isInStuArea(event)
    }

    override fun onSignalReceived(entity: Signal) {
        super.onSignalReceived(entity)
        // Only signals matching both values reach the toolbar; super still gets every signal
        // first.
        if (9999 == entity.parentType && ACTION_ONTAP == entity.subType) {
            GslSaasLog.e("signal showbar")
            runOnUiThread {
                findViewById<MediaToolBar>(R.id.mediaToolBar)?.controlBar()
            }
        }
    }

    override fun onNetworkQuality(localQuality: GslDef.TRTCQuality, remoteQuality: java.util.ArrayList<GslDef.TRTCQuality>) {
    }

    /**
     * With no remote streams the quality is set to NONE and the method returns before
     * super.onStatistics, so the base class never sees those samples.
     */
    override fun onStatistics(info: TRTCStatistics) {
        for (remoteStatistics in info.remoteArray) {
            GslSaasLog.d("frameRate：${remoteStatistics.frameRate}")
        }
        if (info.remoteArray.size == 0) {
            findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.NONE)
            return
        }
        super.onStatistics(info)
        val downLoss = info.downLoss
        val upLoss = info.upLoss
        GslSaasLog.d("downLoss：$downLoss")
        GslSaasLog.d("rtt：${info.rtt}")
        // Any download loss counts as BAD. Otherwise upload loss decides: 0 gives GOOD, up to 5
        // gives POOR (for example downLoss 0 and upLoss 3 gives POOR), and above 5 gives BAD.
        if (downLoss > 0) {
            findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.BAD)
        } else {
            if (upLoss == 0) {
                findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.GOOD)
            } else if (upLoss <= 5) {
                findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.POOR)
            } else {
                findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.BAD)
            }
        }

    }

    private fun checkDevice() {
        var context: Context = this
        // deviceState is stored on the base class; a value of 1 is reported as success, and every
        // other value is reported as failure with "no permission".
        deviceState = PermissionTest.isDevicePermission(context);
        if (deviceState == 1) {
            GslBuriedPointExpress.post(MOD, "onFinished", arrayOf(Pair("result", true)))
        } else {
            GslBuriedPointExpress.post(MOD, "onFinished", arrayOf(Pair("result", false), Pair("message", "no permission")))
        }
        // Device info is sent to the room manager whatever the permission result.
        GslRoomManager.getInstance().addDeviceInfo(context, null)
        // -1 shows a dialog whose button closes the room and opens this app's system settings
        // page; -2 shows a device-unavailable dialog whose button only closes the room. Other
        // values show no dialog.
        if (deviceState == -1) {
            AlertDialog.Builder(context)
                .setTitle("没有权限")
                .setMessage("打开摄像头/麦克风权限参与直播学习互动")
                .setPositiveButton("去开启") { _, _ ->
                    finish()
                    // The intent targets this app's details page, built from a "package" URI with
                    // packageName.
                    var intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    var uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                    finish()
                }.show()
        } else if (deviceState == -2) {
            AlertDialog.Builder(context)
                .setTitle("设备不可用")
                .setMessage("您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否未获取权限或被占用！")
                .setPositiveButton("确定") { _, _ ->
                    finish()
                }.show()
        }
    }
}
