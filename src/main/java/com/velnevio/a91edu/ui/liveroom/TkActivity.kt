/*
 * Runs a live or playback classroom screen on top of OneToManyActivity: it inflates the layout,
 * wires the top and bottom bars, and drives a PlayerPresenter through the activity lifecycle.
 * onCreate must build the live bar holder and run initialize before it creates the presenter,
 * because initEvent reads that holder and fillBoardView needs the dialog parent that initialize
 * finds. The presenter is connected on create and asked to log in once onConnected reports code 0,
 * and resume, stop and destroy are passed on to it. Touch dispatch tells taps from drags so it can
 * hide the keyboard and re-show the bars. Kick-out codes open a dialog that leaves the room and
 * then finishes.
 */
package com.velnevio.a91edu.ui.liveroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.zalnotra.room.RoomClient
import com.zalnotra.room.RoomInfo
import com.zalnotra.room.RoomVariable
import com.zalnotra.tools.Tools
import com.zalnotra.ui.OneToManyActivity
import com.zalnotra.ui.holder.TKLiveBarHolder
import com.zalnotra.ui.holder.TKPlaybackBarHolder
import com.velnevio.a91edu.CacheData
import com.velnevio.a91edu.R
import com.velnevio.a91edu.presenter.player.PlayerPresenter
import com.velnevio.a91edu.utils.Utils
import com.velnevio.a91edu.view.PlayerView
import com.velnevio.im.mqtt.LogU
import com.velnevio.im.mqtt.entities.Message
import com.velnevio.im.mqtt.entities.User
import com.velnevio.videolibrary.utils.BarAnim
import com.talkcloud.room.TKRoomManager

class TkActivity : OneToManyActivity(), PlayerView {


    private var mGoldNum: TextView? = null
    private var mGrowNum: TextView? = null
    private var mTitle: TextView? = null

    private var mTopBar: View? = null
    private var mBottomBar: View? = null
    private var mBottomBar_PlayBack: View? = null
    private var mBack: View? = null
    private var mBarAnim: BarAnim? = null
    private var mPlayerPresenter: PlayerPresenter? = null
    /**
     * Position of the last ACTION_DOWN, which ACTION_UP compares against the touch slop to tell a
     * tap from a drag.
     */
    private var mClickX = 0f
    private var mClickY = 0f
    /**
     * Set at the end of initialize and passed to fillBoardView with !!, so initialize must run
     * before the presenter is created in onCreate.
     */
    private var mV_dialogParent:ViewGroup?=null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_talk_base, null)
        mContentView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        view = mContentView!!.findViewById(R.id.talk_player)
        setContentView(mContentView)
        // Built before initialize because initEvent attaches click listeners to this holder's
        // input text and face views.
        mLiveBarHolder = TKLiveBarHolder(findViewById(R.id.iv_hands), findViewById(R.id.tv_only_teacher), findViewById(R.id.tv_input_txt), findViewById(R.id.iv_input_face))
        initialize()
        createTalk()
        mPlayerPresenter = PlayerPresenter(this)
        // Done after initialize so that mV_dialogParent is already non-null.
        mPlayerPresenter?.fillBoardView(mV_dialogParent!!)
        mPlayerPresenter?.connect()
        hideBottomUIMenu()
    }

    /**
     * 隐藏虚拟按键, 并且全屏
     */
    private fun hideBottomUIMenu() {

        //隐藏虚拟按键, 并且全屏
        val window = getWindow()
        val wl = window.attributes
        // Hides the navigation bar; the immersive flag keeps it hidden while the user interacts,
        // instead of bringing it back on the first touch.
        wl.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.attributes = wl

    }

    fun initialize() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mBack = findViewById(R.id.back_pl)
        mBack?.setOnClickListener { onBackPressed() }
        mTopBar = findViewById(R.id.bar_top)
        mBottomBar = findViewById(R.id.bar_bottom)
        mBottomBar_PlayBack = findViewById(R.id.bar_bottom_playback)
        mPlaybackBarHolder = TKPlaybackBarHolder(mBottomBar_PlayBack)
        // In playback mode the animation drives the playback bottom bar, otherwise the live bottom
        // bar; the top bar is shared.
        mBarAnim = if (isPlayBack) BarAnim(this, mTopBar, mBottomBar_PlayBack) else BarAnim(this, mTopBar, mBottomBar)
        hideStatusBar()
        initEvent()
        mV_dialogParent = findViewById<ViewGroup>(R.id.fl_dialogParent)
    }

    private fun initEvent() {
        // A callback value of -1 runs exit, which tears down the presenter, the bar animation and
        // the loading indicator without finishing the activity.
        setLiveCallback { integer -> if (integer == -1) exit() }
        mTitle = if (mTopBar == null) null else mTopBar!!.findViewById<TextView>(R.id.title)
        mGoldNum = if (mTopBar == null) null else mTopBar!!.findViewById<TextView>(R.id.tv_goldNum)
        mGrowNum = if (mTopBar == null) null else mTopBar!!.findViewById<TextView>(R.id.tv_growNum)
        if (mLiveBarHolder.mTv_input_txt != null) {
            mLiveBarHolder.mTv_input_txt.setOnClickListener { v -> onToolbarClick("input_txt") }
        }
        if (mLiveBarHolder.mIv_input_face != null) {
            mLiveBarHolder.mIv_input_face.setOnClickListener { v -> onToolbarClick("input_face") }
        }
        // Title passed in through start(); onRoomJoin falls back to the room name only while this
        // leaves the title empty.
        if (intent.hasExtra("title")) {
            mTitle?.text = intent.getStringExtra("title")
        }
    }

    override fun onRoomJoin() {
        super.onRoomJoin()
        if (mTitle?.text.isNullOrEmpty()) {
            val roomName = RoomInfo.getInstance().roomName
            // A null room name becomes an empty string, so the title view never receives null.
            mTitle?.text = if (roomName == null) "" else roomName
        }
    }

    /**
     * True as soon as any cached playback has solution "video"; a null or empty list gives false.
     */
    fun hasMp4(): Boolean {
        val playBacks = CacheData.getInstance().talkPlayBacks
        if (playBacks != null && playBacks.isNotEmpty()) {
            for (playBack in playBacks) {
                if ("video" == playBack.playbackSolution) {
                    return true
                }
            }
        }
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onEnablePlayAudio(): Boolean {
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            mClickX = ev.x
            mClickY = ev.y
        }
        if (ev.action == MotionEvent.ACTION_UP) {
            val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
            // Example: with a slop of 8 px, a down at (100,100) and an up at (105,103) counts as a
            // tap, while an up at (120,100) is a drag and is passed on untouched.
            if (Math.abs(ev.x - mClickX) > touchSlop || Math.abs(ev.y - mClickY) > touchSlop) {
                return super.dispatchTouchEvent(ev)
            }
            val view = currentFocus
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view?.windowToken)
            }
            // A tap outside the tools, page, top bar and both bottom bars calls hideStatusBar,
            // which in turn calls BarAnim.showBar.
            if (!Tools.isInView(ev, mRootHolder.tools_include as View) && !Tools.isInView(ev, mRootHolder.page_include as View) && !Tools.isInView(ev, mTopBar) && !Tools.isInView(ev, mBottomBar) && !Tools.isInView(ev, mBottomBar_PlayBack)) {
                hideStatusBar()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isShouldHideKeyboard(v: View?, event: MotionEvent?): Boolean {
        if (v != null && event != null) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds use strict inequalities, so a tap exactly on the focused view's edge
            // counts as outside and hides the keyboard.
            if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            }
        }
        // With no focused view this returns true, but hideKeyboard then gets a null token and does
        // nothing.
        return true
    }

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun hideStatusBar() {
        mBarAnim?.showBar()
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onResume() {
        super.onResume()
        mPlayerPresenter?.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        LogU.log("hasFocus==$hasFocus")

    }

    override fun onPause() {
        super.onPause()
        LogU.log("tk  onPause")


    }

    override fun onStop() {

        // The presenter is stopped before the superclass's onStop runs.
        mPlayerPresenter?.onStop()
        LogU.log("onStop")
        super.onStop()
    }

    override fun onKickOut(res: Int) {
        super.onKickOut(res)
        // A repeat login calls RoomClient.kickout, and a chairman kick calls
        // TKRoomManager.leaveRoom. Any other code gets only the superclass handling.
        if (res == RoomVariable.Kickout_Repeat) {
            Tools.showDialog(mActivity, com.zalnotra.R.string.remind, com.zalnotra.R.string.kick_out_same, { dialog ->
                sendGiftPopUtils.deleteImage()
                RoomClient.getInstance().setExit(true)
                RoomClient.getInstance().kickout(res)
                // Finishing waits 300 ms after the exit steps, which gives the room calls time to
                // start before the activity closes.
                Handler().postDelayed({ finish() }, 300)
            }, false, false)
        } else if (res == RoomVariable.Kickout_ChairmanKickout) {
            Tools.showDialog(mActivity, com.zalnotra.R.string.remind, com.zalnotra.R.string.kick_out, { dialog ->
                sendGiftPopUtils.deleteImage()
                RoomClient.getInstance().setExit(true)
                TKRoomManager.getInstance().leaveRoom()
                Handler().postDelayed({ finish() }, 300)
            }, false, false)
        }
    }

    override fun onDestroy() {
        // Teardown runs after super.onDestroy; mActivity is cleared so the kick-out dialogs cannot
        // use a destroyed activity.
        super.onDestroy()
        LogU.log("onDestroy")
        mPlayerPresenter?.onDestroy()
        mBarAnim?.destory()
        mActivity = null
        Utils.dismissLoading()

    }

    override fun onCustomMessage(msg: Message?) {

    }

    override fun onForbidden(isForbidden: Boolean) {

    }

    override fun onTextMessage(msg: Message?) {

    }

    override fun onLiveStatus(status: String?) {

    }

    override fun onUserLogout(user: User?) {

    }

    override fun onUserLogin(user: User?) {

    }

    override fun onWithdrewText(id: String?) {

    }

    override fun onGetHistory(messages: List<Message>?) {

    }

    private fun exit() {
        mPlayerPresenter?.onDestroy()
        mBarAnim?.destory()
        Utils.dismissLoading()
    }

    override fun onConnected(code: Int) {
        // Any non-zero code skips the login and online-time tracking.
        if (code == 0) {
            mPlayerPresenter?.login()
            mPlayerPresenter?.onLineTime()
        }
    }

    override fun onChangeUserProp(gold: Int, progress: Int) {
        try {
            // Example: the shown gold is "120". A gold of 150 updates both gold and growth, while
            // 100 leaves them unchanged. Text that cannot be parsed throws, and the catch leaves
            // both views as they are.
            val oldGold = if (mGoldNum == null) null else Integer.parseInt(mGoldNum!!.text.toString())
            if (oldGold == null || oldGold < gold) {
                mGoldNum?.text = gold.toString()
                mGrowNum?.text = progress.toString()
            }
        } catch (e: Exception) {

        }

    }

    override fun onBarrageStatus(status: String?) {
        // The comparison ignores case, and a null status never matches.
        if ("on" == status?.toLowerCase()) {
            //弹幕开启了
            LogU.log("弹幕开启")
        }
    }

    override fun onKickOut() {
        mPlayerPresenter?.onDestroy()
    }

    companion object {

        /**
         * Puts the title into the "title" extra that initEvent reads.
         */
        fun start(context: Context, title: String) {
            val intent = Intent(context, TkActivity::class.java)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }


}
