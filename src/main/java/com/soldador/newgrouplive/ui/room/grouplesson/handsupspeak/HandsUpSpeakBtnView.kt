/*
 * Drives a student's raise-hand-to-speak button, the on-stage volume meter and the like button
 * shown while another student speaks. Room events arrive through the IHandsUpSpeak methods:
 * canRaiseHand and closeMicFromTeacher set the button state and mMicState, selectedSelfSpeak swaps
 * in the volume bar, and selectedOtherSpeak shows the like button and starts a timer task that
 * reports taps every 5000 ms. setSpeakPeople must run before any like is reported, because
 * reportLike reads the id from memberEntity. resetView and release cancel the pending hint
 * runnable and the timer task, and clear the raise-hand list in RoomModel.
 */
package com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toast
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.ui.activity.BaseGroupLiveActivity
import com.soldador.newgrouplive.ui.timer.BaseTimerTask
import com.soldador.newgrouplive.ui.timer.TimerManage
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.Tools
import com.soldador.newgrouplive.ui.room.praise.PressLikeView
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

import org.json.JSONObject

class HandsUpSpeakBtnView : RelativeLayout, IHandsUpSpeak {

    /**
     * Running total shown in the like hint; only resetView zeroes it, whereas reportLike zeroes
     * likeIndex after each report.
     */
    var likeCount = 0
    val TAG = "HandsUpSpeakBtnView上台发言"
    /**
     * A value of 1 makes setSpeakPeople look up the member by the local studentId and lets
     * updateMicVoice forward volume; any other value resolves the member from handsupUserId and
     * drops volume updates. handsUpSpeakEnd sets it back to 0.
     */
    private var mSpeakPeoele = 0//上台的是几个人

    var handsupAnimation: Animation? = null
    private var memberEntity: SmallGroupLessonEntity? = null
    /**
     * Set by a tap and cleared by reportLike, so timer ticks with no taps in between send nothing.
     */
    var giveLike = false
    /**
     * Taps since the last report; this count is what studentLike receives.
     */
    var likeIndex = 0
    var mVideoView:HandsUpSpeakVideoView? = null
    /**
     * Kept so that a new tap, release or resetView can cancel the pending hide with
     * removeCallbacks.
     */
    private var runnable: Runnable? = null
    /**
     * Set to -1 by canRaiseHand and to the flag given to closeMicFromTeacher; only the value 2
     * turns a button tap into a toast instead of a request.
     */
    private var mMicState = -1 //上台状态，2 老师静音了

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflation has to come first, because initListener finds the child views by id.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView(context)
        initData()
        initListener()
    }

    private fun initData() {

    }

    private fun initListener() {
        findViewById<FrameLayout>(R.id.fl_handsup_btn).setOnClickListener {
            if(mMicState == 2){
                context.toastCenter(context.resources.getString(R.string.newlive_smallclass_handsup_close_audio))
            }else{
                // On success both the frame and its text are disabled, so the student cannot raise
                // a hand twice until canRaiseHand enables them again.
                VoteNetService.getInstance().studentHandsUp(object : VoteNetService.NewLiveCallback{
                    override fun onDataSuccess(respJson: JSONObject) {
                        // The response can arrive after the activity has begun finishing, so views
                        // are left untouched in that case.
                        if (isDestroyed()) {
                            return
                        }
                        mVideoView?.setHandsupStateImagHint(9)
                        findViewById<TextView>(R.id.tv_handsup_btn).clearAnimation()
                        findViewById<TextView>(R.id.tv_handsup_btn).isEnabled = false
                        findViewById<FrameLayout>(R.id.fl_handsup_btn).isEnabled = false
                        GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, "XSD_646", StatisticsParamsUtil.getInstance().defaultStatisticsParams)
                    }

                    override fun onDataEmpty() {
                        context.toast("数据异常")
                    }

                    override fun onDataFail(respJson: JSONObject) {
                        // A toast appears only when code is "FAIL"; it shows failMsg, or the
                        // fallback text when failMsg is empty.
                        if (respJson.optString("code") == "FAIL") {
                            context.toast(respJson.optString("failMsg").ifEmpty { "接口异常" })
                        }
                    }

                })
            }
        }

        // Each tap bumps both counters, replays the Lottie animation from progress 0 and shows the
        // total. It then restarts a one-second timer that hides the total, so three taps half a
        // second apart keep the hint visible until one second after the third tap.
        findViewById<LottieAnimationView>(R.id.handsup_give_like).setOnClickListener {
            giveLike = true
            likeIndex ++
            likeCount ++
            findViewById<PressLikeView>(R.id.plv_like).setPressLikeSize(if(ScreenDisplayUtil.isPad(context)) 30 else 20)
            findViewById<PressLikeView>(R.id.plv_like).show()
            findViewById<TextView>(R.id.tv_handsup_like_hint).text = likeCount.toString()
            findViewById<TextView>(R.id.tv_handsup_like_hint).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.handsup_give_like).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.handsup_give_like).progress = 0F
            findViewById<LottieAnimationView>(R.id.handsup_give_like).playAnimation()
            //隐藏赞数
            removeCallbacks(runnable)
            runnable = getAction()
            postDelayed(runnable, 1000)
        }
    }

    /**
     * A new Runnable is built for each tap; it checks the activity state before hiding the hint.
     */
    private fun getAction(): Runnable {
       return Runnable {
            if (!isDestroyed()){
                findViewById<TextView>(R.id.tv_handsup_like_hint).visibility = View.GONE
            }
        }
    }

    private fun initView(context: Context?) {
        // A null context falls back to the phone layout.
        val layoutId = if(context != null && ScreenDisplayUtil.isPad(context)) R.layout.newlive_view_handsup_btn_layout_pad else R.layout.newlive_view_handsup_btn_layout
        LayoutInflater.from(context).inflate(layoutId,this, true)
        // Loaded once here and replayed by canRaiseHand each time the button becomes available
        // again.
        handsupAnimation = AnimationUtils.loadAnimation(context, R.anim.newlive_anim_handsup_btn)
        findViewById<LottieAnimationView>(R.id.handsup_give_like).isHardwareAccelerated
        findViewById<LottieAnimationView>(R.id.handsup_give_like).setAnimation("newlive_handsup_give_like.json")
    }

    override fun canRaiseHand(isToast: Boolean) {
        findViewById<FrameLayout>(R.id.fl_handsup_btn).visibility = View.VISIBLE
        mMicState = -1
        findViewById<ImageView>(R.id.iv_handsup_erro).visibility = View.GONE
        var raiseHandList = RoomModel.getInstance().raiseHandList
        ReportLog.log(TAG,"btn-canRaiseHand--已举手idlist"+raiseHandList)
        // studentId is converted to Long to match the list entries. A null studentId never
        // matches, so the button is enabled and starts pulsing.
        if (raiseHandList != null && raiseHandList.isNotEmpty() && raiseHandList.contains(RoomModel.getInstance().studentId?.toLong())) {
            findViewById<TextView>(R.id.tv_handsup_btn).clearAnimation()
            findViewById<TextView>(R.id.tv_handsup_btn).isEnabled = false
            findViewById<FrameLayout>(R.id.fl_handsup_btn).isEnabled = false
        }else{
            findViewById<TextView>(R.id.tv_handsup_btn).isEnabled = true
            findViewById<FrameLayout>(R.id.fl_handsup_btn).isEnabled = true
            findViewById<TextView>(R.id.tv_handsup_btn).startAnimation(handsupAnimation)
        }
    }

    /**
     * The button stays visible and enabled with the error icon shown, so a tap gives feedback;
     * with flag 2 that tap shows a toast instead of sending a request.
     */
    override fun closeMicFromTeacher(flag: Int) {
        findViewById<FrameLayout>(R.id.fl_handsup_btn).visibility = View.VISIBLE
        mMicState = flag
        findViewById<TextView>(R.id.tv_handsup_btn).clearAnimation()
        findViewById<ImageView>(R.id.iv_handsup_erro).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_handsup_btn).isEnabled = true
        findViewById<FrameLayout>(R.id.fl_handsup_btn).isEnabled = true
    }

    override fun cancelHandsUp() {

    }

    override fun selectedSelfSpeak() {
        showVoiceAnimator()
    }

    override fun selectedOtherSpeak() {
        findViewById<FrameLayout>(R.id.fl_handsup_btn).visibility = GONE
        findViewById<FrameLayout>(R.id.fl_handsup_give_like).visibility = VISIBLE
        // The task fires first with no delay and then every 5000 ms under this key;
        // handsUpSpeakEnd and release remove it by the same key.
        TimerManage.getInstance().addTask("room_stage_report_praise", object : BaseTimerTask() {
            override fun run() {
                if(isDestroyed())return
                // 点赞定时上报
                timeReport()
                TimerManage.getInstance().completeOnceTask("room_stage_report_praise")
            }
        }, 0, 5000)
    }

    private fun timeReport() {
        if(giveLike && !isDestroyed()){
            reportLike(likeIndex)
        }
    }

    /**
     * Casts context to BaseGroupLiveActivity, so the view must be hosted in that activity or any
     * call throws ClassCastException.
     */
    fun isDestroyed(): Boolean =
            (context as BaseGroupLiveActivity<*>).isFinishing || (context as BaseGroupLiveActivity<*>).isDestroyed

    /**
     * Counters are zeroed as soon as the request is sent, without waiting for the response. For
     * example, four taps within one tick send 4; the next tick then has giveLike false and sends
     * nothing.
     */
    private fun reportLike(likeIndex: Int? = 0) {
        VoteNetService.getInstance().studentLike(memberEntity?.axgStudentId!!, likeIndex!!, object : VoteNetService.NewLiveCallback{
            override fun onDataSuccess(respJson: JSONObject) {
            }
        })
        this.likeIndex = 0
        giveLike = false
        GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, "XSD_647", StatisticsParamsUtil.getInstance().defaultStatisticsParams)
    }

    /**
     * Stops the meter and the like reporting, but leaves visibility alone; resetView restores the
     * views.
     */
    override fun handsUpSpeakEnd() {
        mSpeakPeoele = 0
        findViewById<HandsupVolumeView>(R.id.handsup_voice)?.stopAnim()
        TimerManage.getInstance().removeTask("room_stage_report_praise")
    }

    override fun noBodyRaiseHand() {
        canRaiseHand(true)
    }
    
    fun setSpeakPeople(people:Int) {
        mSpeakPeoele = people
        // With one speaker this resolves the local student's entity; otherwise it resolves the
        // entity of the student who raised a hand.
        getOtherMemberEntity(if (mSpeakPeoele == 1) RoomModel.getInstance().studentId else RoomModel.getInstance().handsupUserId)
    }

    override fun onOffline() {
        findViewById<HandsupVolumeView>(R.id.handsup_voice)?.stopAnim()
    }

    override fun handsUpSpeakEndFromTutor() {
        handsUpSpeakEnd()
    }

    private fun showVoiceAnimator() {
        findViewById<FrameLayout>(R.id.fl_handsup_btn).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_voice).visibility = View.VISIBLE
        //初始化音量条
        findViewById<HandsupVolumeView>(R.id.handsup_voice)?.initStatus()
    }

    /**
     * Follows RoomModel.isMuteMine, so the meter animates only while the local mic is open.
     */
    override fun micStateChange() {
        if(RoomModel.getInstance().isMuteMine){
            findViewById<HandsupVolumeView>(R.id.handsup_voice).stopAnim()
        }else{
            findViewById<HandsupVolumeView>(R.id.handsup_voice).startAnim()
        }
    }

    override fun setCallback(callback: IHandsupSpeakCallback?) {

    }

    fun updateMicVoice(userVolume: Int) {
        if (mSpeakPeoele != 1) {
            return
        }
        findViewById<HandsupVolumeView>(R.id.handsup_voice).onMineVolumeChange(userVolume)
    }


    /**
     * Returns the view to its initial state: calls release, zeroes all like counters and hides the
     * voice and like frames.
     */
    fun resetView(){
        findViewById<TextView>(R.id.tv_handsup_like_hint).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_handsup_erro).visibility = View.GONE
        findViewById<TextView>(R.id.tv_handsup_btn).isEnabled = true
        findViewById<FrameLayout>(R.id.fl_handsup_btn).isEnabled = true
        release()
        likeCount = 0
        likeIndex = 0
        giveLike = false
        findViewById<FrameLayout>(R.id.fl_voice).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_handsup_give_like).visibility = View.GONE
        //移除赞数显示的
        if(runnable != null)removeCallbacks(runnable)
        //去掉上台状态
        RoomModel.getInstance().raiseHandList.clear()
    }

    /**
     * First compares the raw userId with the student's own entity, then compares the group list
     * against Tools.getPureUserId(userId). The last match wins, and no match leaves the previous
     * memberEntity in place.
     */
    private fun getOtherMemberEntity(userId:String?){
        if(RoomModel.getInstance().myLessonEntity?.axgStudentId == userId){
            memberEntity = RoomModel.getInstance().myLessonEntity
            return
        }
        for (memberEntity in RoomModel.getInstance().groupStudentList){
            if(memberEntity.axgStudentId == Tools.getPureUserId(userId)){
                this.memberEntity = memberEntity
            }
        }
    }

    /**
     * Cancels everything pending: the hint hide, the button pulse, the meter and the report task.
     */
    override fun release() {
        //移除赞数显示的
        if(runnable != null)removeCallbacks(runnable)
        findViewById<TextView>(R.id.tv_handsup_btn).clearAnimation()
        findViewById<HandsupVolumeView>(R.id.handsup_voice)?.stopAnim()
        TimerManage.getInstance().removeTask("room_stage_report_praise")
        //去掉上台状态
        RoomModel.getInstance().raiseHandList.clear()
    }

    /**
     * The linked video view gets the hands-up hint after a successful request.
     */
    fun concetBtnview(videoView: HandsUpSpeakVideoView?){
        mVideoView = videoView
    }

    /**
     * Disables the button and its text and stops the pulse, matching the state after a successful
     * hands-up request.
     */
    fun enableHandsup(){
        findViewById<TextView>(R.id.tv_handsup_btn).clearAnimation()
        findViewById<TextView>(R.id.tv_handsup_btn).isEnabled = false
        findViewById<FrameLayout>(R.id.fl_handsup_btn).isEnabled = false
    }

}
