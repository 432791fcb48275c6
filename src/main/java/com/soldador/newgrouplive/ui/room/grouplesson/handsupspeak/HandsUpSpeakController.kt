/*
 * Routes hands-up speaking events to two optional views, a video view and a button view, and keeps
 * shared speaking state in the RoomModel singleton (isHandsupIng, isOnStage, isLiveStream,
 * isMuteMine, handsupUserId). setHandsUpSpeakView has to run first in a small-group class. Until
 * then both view fields stay null, and every forwarding call below does nothing. Most methods
 * update RoomModel flags and then forward the same call to each view. Several are gated on
 * RoomModel state, such as being on stage or being the current speaker.
 */
package com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.solvadex.base.GSBaseApplication

class HandsUpSpeakController : IHandsUpSpeak {

    private val TAG = HandsUpSpeakController::class.java.simpleName+"上台发言"
    private var mVideoView: HandsUpSpeakVideoView? = null
    private var mBtnView: HandsUpSpeakBtnView? = null

    fun getTAG():String{
        return TAG
    }
    /**
     * 设置上台发言UI视图
     */
    fun setHandsUpSpeakView(videoView: HandsUpSpeakVideoView?, btnView: HandsUpSpeakBtnView?) {

        // Outside small-group classes the fields are left as they were, so views are never
        // registered there.
        if(!RoomModel.getInstance().isSmallGroupClass){
            return
        }
        mVideoView = videoView
        mBtnView = btnView
        // The views are linked both ways. The video view gets the button view only when it is
        // non-null, but the button view receives the video view even when that is null.
        mBtnView?.let { mVideoView?.concetBtnview(it) }
        mBtnView?.concetBtnview(mVideoView)
    }

    override fun canRaiseHand(flag: Boolean) {
        ReportLog.log(TAG,"canRaiseHand，isToast=" + flag + ",isMuteMine=" + RoomModel.getInstance().isMuteMine)
        if(RoomModel.getInstance().isMuteMine) { //当前学生是禁音状态下不能举手，直接点击主动关闭按钮即可
            // When muted, flag only decides whether the toast is shown. Either way the mic-close
            // path with flag 2 runs.
            var content: String? = null
            if (flag) {
                content = GSBaseApplication.getApplication().getResources().getString(R.string.newlive_smallclass_handsup_close_audio)
            }
            content?.let { handsupShowToast(it) }
            closeMicFromTeacher(2)
        } else {
            // When not muted, the same flag is forwarded to both views.
            if (mBtnView != null){
                mBtnView?.canRaiseHand(flag)
            }
            if (mVideoView != null){
                mVideoView?.canRaiseHand(flag)
            }

        }
    }


    /**
     * 重置操作按钮界面样式（自己下台操作后重置）
     */
    fun resetView() {
        // Both RoomModel flags are cleared before either view resets.
        RoomModel.getInstance().isHandsupIng = false
        RoomModel.getInstance().isOnStage = false
        mBtnView?.resetView()
        mVideoView?.resetView()
    }

    /**
     * Toast 展示提示信息
     */
    private fun handsupShowToast(content: String?) {
        // A null or empty message shows no toast.
        if (content.isNullOrEmpty()){
            return;
        }
        toastCenter(content)
    }

    /**
     * 学生自己取消举手，老师关闭了举手开关
     */
    override fun cancelHandsUp() {
        // The shared raise-hand list in RoomModel is emptied before the views are told.
        RoomModel.getInstance().getRaiseHandList().clear()
        mVideoView?.cancelHandsUp()
        mBtnView?.cancelHandsUp()
    }

    /**
     * flag：1-老师取消举手,包括老师下台操作等
     * 2-老师让自己主动关闭麦克风
     * 3-点击举手老师强制自己下台，需要返回按钮状态
     */
    override fun closeMicFromTeacher(flag: Int) {
        mBtnView?.closeMicFromTeacher(flag)
        mVideoView?.closeMicFromTeacher(flag)
    }

    /**
     * 己方上台发言
     */
    override fun selectedSelfSpeak() {
        ReportLog.log(TAG,"自己发言,当前上台发言学生id="+RoomModel.getInstance().handsupUserId)
        // setSpeakPeople uses 1 for the student's own speaking here and 2 for a teammate in
        // selectedOtherSpeak.
        RoomModel.getInstance().isHandsupIng = true;
        mVideoView?.setSpeakPeople(1)
        mBtnView?.setSpeakPeople(1)
        mVideoView?.selectedSelfSpeak()
    }

    /**
     * 他方上台发言
     */
    override fun selectedOtherSpeak() {
        ReportLog.log(TAG,"其他队员发言，当前上台发言学生id="+RoomModel.getInstance().handsupUserId)
        RoomModel.getInstance().isHandsupIng = true;
        mVideoView?.setSpeakPeople(2)
        mBtnView?.setSpeakPeople(2)
        // Only the other-speaker path calls enableHandsup on the button view.
        mBtnView?.enableHandsup()
        mVideoView?.selectedOtherSpeak()
    }

    /**
     * 上台发言结束，老师结束发言，关闭麦克风
     */
    override fun handsUpSpeakEnd() {
        // isLiveStream is cleared first, but isHandsupIng is reset only after both views have
        // handled the end, so it is still true during those calls.
        RoomModel.getInstance().isLiveStream = false
        ReportLog.log(TAG,"发言结束,当前上台发言学生id="+RoomModel.getInstance().handsupUserId)
        mVideoView?.handsUpSpeakEnd()
        mBtnView?.handsUpSpeakEnd()
        RoomModel.getInstance().isHandsupIng = false
    }

    override fun noBodyRaiseHand() {
        ReportLog.log(TAG,"无人举手,当前上台发言学生id="+RoomModel.getInstance().handsupUserId+",isMuteMine="+RoomModel.getInstance().isMuteMine)
        if(RoomModel.getInstance().isMuteMine) { //当前学生是禁音状态下不能举手，直接点击主动关闭按钮即可
            // Unlike canRaiseHand, the message is always loaded here, so a muted student always
            // sees the toast before the mic-close path runs.
            var content: String? = GSBaseApplication.getApplication().getResources().getString(R.string.newlive_smallclass_handsup_close_audio)
            content?.let { handsupShowToast(content) }
            closeMicFromTeacher(2)
        } else {
            mVideoView?.noBodyRaiseHand()
            mBtnView?.noBodyRaiseHand()
        }
    }

    /**
     * 设置按钮view响应回调
     */
    override fun setCallback(handsupSpeakCallback: IHandsupSpeakCallback?) {
        // Only the video view receives the callback. The button view is not given one.
        mVideoView?.setCallback(handsupSpeakCallback)
    }

    /**
     * 拉流状态回调
     */
    fun netConnect(connect: Boolean) {
        if(!RoomModel.getInstance().isOnStage) { //所有端上台发言拉流回调，未上台自动忽略
            return
        }
        mVideoView?.netConnect(connect)
    }

    /**
     * 重新上台发言
     */
    fun reHandsuoSpaek(userId: String?) {
        mVideoView?.reHandsuoSpaek(userId)
    }

    override fun onOffline() {
        // Forwards only when someone is on stage and the video view reports isOnOffline as true.
        ReportLog.log(TAG,"onOffline,有人上台="+RoomModel.getInstance().isOnStage+",isOnOffline="+mVideoView?.isOnOffline())
        if(!RoomModel.getInstance().isOnStage){
            return
        }
        if(mVideoView !=null && (mVideoView?.isOnOffline() as Boolean)){
            mVideoView?.onOffline()
        }
    }

    fun onMainUserOffline(uid: String) {
        // Uses the same on-stage and isOnOffline guard as onOffline, but calls onMainUserOffline.
        // uid is not forwarded.
        if(!RoomModel.getInstance().isOnStage){
            return
        }
        if(mVideoView !=null && (mVideoView?.isOnOffline() as Boolean)){
            mVideoView?.onMainUserOffline()
        }
    }

    /**
     * 发言结束切换试听按钮
     */
    override fun handsUpSpeakEndFromTutor() {
        // Uses the same flag order as handsUpSpeakEnd: isLiveStream first, isHandsupIng last.
        RoomModel.getInstance().isLiveStream = false
        mVideoView?.handsUpSpeakEndFromTutor()
        mBtnView?.handsUpSpeakEndFromTutor()
        RoomModel.getInstance().isHandsupIng = false
    }

    override fun release() {
        mVideoView?.release()
        mBtnView?.release()
    }

    /**
     * Marks speaking as active and passes flag straight to both views as the speaker kind, 1 for
     * self or 2 for other, as in the selected methods. The bottom view is hidden before
     * hansdupSpeak starts.
     */
    fun firstInHandsuSpeak(flag: Int) {
        RoomModel.getInstance().isHandsupIng = true;
        mVideoView?.setSpeakPeople(flag)
        mBtnView?.setSpeakPeople(flag)
        mVideoView?.setBottomView(false)
        mVideoView?.hansdupSpeak()
    }

    fun startPullSpeakingSteam(userId: String, state: Boolean) {
        mVideoView?.startPullSpeakingSteam(userId,state)
    }

    fun startPushSpeakingSteam(streamType: Int) {
        // The two log lines bracket the stream switch on the video view.
        ReportLog.log(TAG,"收到切引擎信令开始切引擎,streamType,streamType="+streamType)
        mVideoView?.startPushSpeakingSteam(streamType)
        ReportLog.log(TAG,"收到切引擎信令切引擎完成,streamType="+streamType)
    }

    fun userJoin(userId: String) {
        mVideoView?.userJoin(userId)
    }

    /**
     * Returns null when no video view is registered.
     */
    fun getVideoTimerState(): Boolean? {
        return mVideoView?.getVideoTimerState()
    }

    fun cameraStateChange() {
        mVideoView?.cameraStateChange()
    }

    override fun micStateChange() {
        // With nobody speaking, it re-runs canRaiseHand(false), so no toast appears, and returns
        // before logging.
        if(!RoomModel.getInstance().isHandsupIng) { //没人上台发言
            canRaiseHand(false)
            return
        } else {//有人上台情况
            // With someone speaking, it forwards only if that speaker is this student. The log
            // line is reached only in this branch.
            if(RoomModel.getInstance().isHandsupIng && RoomModel.getInstance().handsupUserId == RoomModel.getInstance().getStudentId())
                mVideoView?.micStateChange()
        }
        ReportLog.log(TAG,"麦克风状态发生改变,isHandsupIng="+RoomModel.getInstance().isHandsupIng+",当前上台发言学生id="+RoomModel.getInstance().handsupUserId+",isMuteMine="+RoomModel.getInstance().isMuteMine)
    }

    fun updateMicVoice(voice: Int) {
        // Voice level goes to the button view only while this student is the current speaker.
        if(RoomModel.getInstance().isHandsupIng && RoomModel.getInstance().handsupUserId == RoomModel.getInstance().getStudentId())
            mBtnView?.updateMicVoice(voice)
    }

}
