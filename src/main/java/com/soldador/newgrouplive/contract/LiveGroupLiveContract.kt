/*
 * Declares the three roles of the group live room as nested interfaces: IView is what the
 * presenter drives on the page, ILiveGroupLivePresenter is what the page asks of the presenter,
 * and IModel holds the data requests. Control runs from the page to the presenter through the
 * presenter's methods, and from the presenter to IModel, whose requests answer through an
 * OnServerCallback rather than a return value. The presenter then reaches the page through IView.
 * Each interface extends its counterpart in CommonLiveBaseConstract, so implementers also owe
 * whatever that base declares. No call order is fixed here.
 */
package com.soldador.newgrouplive.contract

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.service.live.entity.GSLAudioFrame
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.entity.GslLocalVideoError
import com.callerex.gsl.service.live.entity.GslLocalVideoState
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.PKResultEntity
import com.soldador.newgrouplive.service.entity.PraiseListEntity
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.service.entity.Student
import com.soldador.newgrouplive.service.entity.TeacherTagEntity
import com.soldador.newgrouplive.service.entity.TotalResultEntity
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView

/**
 * The group live room (NewLiveGroupLiveActivity): what its presenter tells the page (signals,
 * room and stream state, interactions, link-mic, PK, evaluation), what the page asks of the
 * presenter, and the requests of its model.
 */
interface LiveGroupLiveContract {
    /**
     * Apart from getInteractionState and checkEnglishDialogVisible, every method declared here
     * returns Unit, so the presenter gets no answer from these calls. All of them must be
     * implemented except the four with empty bodies at the end.
     */
    interface IView : CommonLiveBaseConstract.IView {
        fun setStatusBar()

        fun onKickOff()

        fun showToast(str: String?)

        fun sendChatMessage(data: MessageEntity)

        fun dimissFacePopWindow()

        fun dismissVideoResolutionDialog()

        fun onLeave()

        /**
         * Signal-driven methods like this one receive the whole GslSignalMessage wrapper, not only
         * its InteractionSignalMsg body.
         */
        fun startHandsUp(message: GslSignalMessage<InteractionSignalMsg>)

        fun stopHandsUp(message: GslSignalMessage<InteractionSignalMsg>)

        fun startSpeaking(hasPersonSpeak: Boolean)

        fun stopSpeaking()

        /**
         * axgIds is nullable, so the page has to handle null here.
         */
        fun startPushSpeakingSteam(axgIds: String?)

        fun likeSpeaker(message: GslSignalMessage<InteractionSignalMsg>)

        fun studentHansUp(message: GslSignalMessage<InteractionSignalMsg>)

        fun studentHansUpAfterStage(message: GslSignalMessage<InteractionSignalMsg>)

        fun onRoomMute(isRoomMute: Boolean)

        fun onSelfMute(isSelfMute: Boolean)

        fun groupingAnim()

        fun showPraise(praiseListEntity: PraiseListEntity)

        fun closePraise()

        fun updateLikeCount()

        fun lecturerLesson(isLiving: Boolean)

        fun assistantLesson(isLiving: Boolean)

        /**
         * showPKTitle is a nullable Int, so null is a case of its own, apart from any number.
         */
        fun lecturerExercise(showPKTitle: Int?)

        fun liveLeave()

        /**
         * mainPush may be null, so the page cannot assume join parameters are present.
         */
        fun joinRoom(mainPush: GslLiveJoinParam?)

        fun userJoin(userId: String)

        fun netErrorViewIsShow(isShow: Boolean)

        fun receiverFirstVideoFrame(streamType: Int)

        fun userVideoAvailable(userId: String, available: Boolean)

        fun userSubStreamAvailable(userId: String, available: Boolean)

        fun resetHotWordStatus()

        fun handleVote(message: GslSignalMessage<InteractionSignalMsg>)

        fun setChatRoleStatus(showAllMsg: Boolean)

        fun handleRegPkg(message: GslSignalMessage<InteractionSignalMsg>)

        fun onUserVideoAvailable(userId: String, available: Boolean)

        fun onJoin(isSuccess: Boolean, errCode: Long)

        fun openCamera(isCameraOpen: Boolean)

        fun cameraStateChange(isCameraOpen: Boolean)

        fun onSmallStoveMicroMute()

        fun onSmallStoveMicroUnMute()

        fun micStateChange()

        fun reportMember(userId: String?, typeArray: String?)

        fun onUserAudioAvailable(userId: String?, available: Boolean)

        fun onUserJoined(userId: String?)

        fun onUserOffline(userId: String?)

        /**
         * Volume reports come split into other users and self. Either list may be null, so
         * implementations must check it before iterating.
         */
        fun onUserVoiceVolumeForOther(userVolumes: MutableList<GslVolumeInfo>?)

        fun onUserVoiceVolumeForSelf(userVolumes: MutableList<GslVolumeInfo>?)

        fun dealwithMicByTeacher()

        fun seeOrNoSeeHim(userId: String, isSee: Boolean)

        fun onMineVolumeChange(userVolume: Int)

        fun onTurboMode(isEntry: Boolean)

        fun onSignClick()

        fun showHandsupResultDialog(diamond: Int, like: Int)

        fun forceDownStage(message: GslSignalMessage<InteractionSignalMsg>)

        fun onSmallStoveStudentOffline(uid: String)

        fun onSmallStoveStudentJoined(uid: String)

        fun onSmallStoveVoiceVolume(volume: MutableList<GslVolumeInfo>?)

        fun onMainUserOffline(uid: String)

        /**
         * The PK entities in this method and the next two are all nullable, so each must handle a
         * missing result.
         */
        fun showPKFinalResult(pkResultEntity: PKResultEntity?)

        fun updatePKPercent(message: InteractionSignalMsg?)

        fun showPkSingleResult(resultEntity: TotalResultEntity?)

        fun updateDiamondNum(count: Int)

        fun wakeUpStatusBar(hasShown: Boolean)

        fun openLianMaiWindow()

        fun endLianMai()

        fun studentOnLineMic()

        fun studentOffLineMic()

        /**
         * The same call carries available = false, so implementations must not assume there is a
         * stream to pull. isMainTeacher says whose stream it is.
         */
        fun startLinkMicPullStream(isMainTeacher: Boolean, userId: String, available: Boolean)

        fun lianMaiOffline(mainTeacher: Boolean)

        fun startRaiseHandDownTime(isSuccess: Boolean)

        fun cancelRaiseHandSuccess(isSuccess: Boolean)

        fun getTopBarDiamondLocation(isShow: Boolean)

        fun updateDamon(diamond: Int)

        fun changeStream(fromCallBack: Boolean)

        fun refreshOneSelfVideoView(axgStudentId: String?, comboCount: Int, comboTag: String)

        fun refreshOtherVideoView(axgStudentId: String?, comboCount: Int, comboTag: String)

        fun onNoCommitVoteReqServer(axgStudentId: String, comboCount: Int, comboTag: String)

        fun isActiveMarkQuestion(isActive: Boolean)

        fun showMarkTip(show: Boolean)

        fun rankingPublish(isShow: Boolean)

        fun englishDialogCanRead(body: InteractionSignalMsg)

        fun englishDialogCanSettlement(body: InteractionSignalMsg)

        fun englishDialogCanSlide(body: InteractionSignalMsg)

        fun englishDialogGroupResult(body: InteractionSignalMsg)

        fun englishDialogAiScore(body: InteractionSignalMsg)

        fun englishDialogErrorExit(body: InteractionSignalMsg)

        fun englishOpponentUserOffline(uid: String?)

        fun englishOpponentLeave()

        fun createVoiceEngineSuccess(param: GslLiveJoinParam?)

        /**
         * This is one of the two IView methods that answer the presenter directly. The caller
         * waits on the Boolean, so it must return at once.
         */
        fun getInteractionState(): Boolean

        fun englishDialogOnJoin(isSuccess: Boolean, errCode: Long)

        fun cancelEnglishDialog(outReason: String?)

        fun checkEnglishDialogVisible(): Boolean

        fun showHomework(message: GslSignalMessage<SignalMessageBodyEntity>)

        fun resetDiamondNum(count: Int)

        fun endHomework()

        fun lectureStartLianMai()

        fun lectureStudentOnMic()

        fun lectureStudentChangeMic()

        fun lectureEndLianMai()

        fun lectureRaiseHandDownTime(isSuccess: Boolean)

        fun lectureRaiseHandSuccess(isSuccess: Boolean)

        fun stopPreStudentOnMic()

        fun showCourseEvaluation(evaluationTags: TeacherTagEntity)

        fun onSaveEvaluationSuccess()

        fun onSaveEvaluationError()

        fun onSmallStoveApprovalAudio()

        fun onSmallStoveNotApprovalAudio()

        fun onSmallStoveTeacherRequestAudio()

        /**
         * Success delivers a non-null MutableList<Student>. Failure comes through the separate
         * onSmallStoveStudentListError, which carries no details.
         */
        fun onSmallStoveStudentList(studentList: MutableList<Student>)

        fun onSmallStoveStudentListError()



        fun startLinkMai()

        fun uploadFinished(tempUpload: ArrayList<String>, status: String)

        fun showCameraH5Loading()

        fun onLiveFinishChangeLivePlatform(roomId: Int, userId: String?)

        /**
         * answered defaults to null when omitted. Overrides in Kotlin cannot redeclare this
         * default, so null is how an implementation sees "not given".
         */
        fun initReloadTopicCard(showCard: Boolean, answered: Boolean? = null)

        /** Captured audio for the English dialogue card. */
        fun updateAudioData(gslAudioFrameListener: GSLAudioFrame)

        /** The room shows nothing for these engine reports (they are logged by the presenter). */
        fun onAudioVolumeIndication(totalVolume: Int) {}

        /**
         * Like the methods around it, this has an empty default body. Implementers compile without
         * overriding it, but then the call does nothing.
         */
        fun onLocalVideoStateChanged(state: GslLocalVideoState, error: GslLocalVideoError) {}

        /**
         * setUpMainStream and setUpSubStream are also no-ops unless overridden, so a page that
         * needs stream setup must override both.
         */
        fun setUpMainStream(streamId: String) {}

        fun setUpSubStream(streamId: String) {}
    }

    /**
     * isMySelfMember is the only method declared here that returns a value. Every other method
     * returns Unit.
     */
    interface ILiveGroupLivePresenter : CommonLiveBaseConstract.CommonPresenter {
        fun leaveSubRoom()

        fun joinSubRoom()

        fun pushAudioStream()

        fun stopPushVideoStream()

        fun stopPushAudioStream()

        fun requestTeacherTagList()

        fun requestEvaluationPop()

        fun reqSmallGroupLessonInfo()

        fun reqPraiseLikeCount()

        fun reqPraiseStatus()

        fun onStart()

        fun onStop()

        fun onDestroy()

        fun getGiveLikeResult()

        /**
         * This has the same signature as IModel.isMySelfMember.
         */
        fun isMySelfMember(userId: String): Boolean

        fun reqPKFinalResult()

        fun reqRaiseHand()

        fun cancelRaiseHand()

        fun markQuestion(isActive: Boolean)

        fun endOnStageAndStopPushStream()

        fun reportStudentEnterRoom()

        fun resetSpeakMsgCount()

        /**
         * smallGroupLesson may be null, so exiting must work without that view.
         */
        fun exitVoiceEngine(smallGroupLesson: SmallGroupLessonView?)

        fun joinVoiceRoom(liveId: String?)

        fun getDiamonds()

        /**
         * Either teacher's evaluation may be null.
         */
        fun saveEvaluation(mainTeacher: EvaluationEntity?, tutorTeacher: EvaluationEntity?)

        fun reportStudentStatusInfo(status: String)

        fun lectureStudentRaiseHand()

        fun lectureStudentCancelRaiseHand()

        fun requestSmallStoveOpenAudio()

        fun requestSmallStoveApprovalAudio(isApproval: Boolean)

        fun requestSmallStoveStudentInfo()

        fun requestCheckReportStudentInfo(reportStudentId: String)

        fun requestReportTypeInfo(reportStudentId: String)

        fun requestFinishClassRules(isAssitantTeacher: Boolean)

        fun onCheckHasFinishClassDialog()

        fun getToken()
    }

    /**
     * Every method here that takes an OnServerCallback returns Unit, so its result arrives only
     * through that callback. isMySelfMember is the only one that answers directly.
     */
    interface IModel : CommonLiveBaseConstract.IModel {
        fun statisticsTimer()

        fun uploadSnapshotBitmap(snapshot: Bitmap, callback: OnServerCallback)

        fun initIMManager()

        fun onImTextMessage(message: GslImTextMessage)

        fun resetSpeakMsgCount()

        /**
         * The eight leading parameters are all non-null Strings, so swapping two of them compiles
         * without error. Argument order has to match exactly.
         */
        fun requestInteractionQuestionInfo(roomId: String, diyLessonId: String, courseId: String, axgStudentId: String, teacherId: String, teacherType: String, institutionId: String, businessKey: String, callback: OnServerCallback)

        fun requestTeacherCommentTagList(callback: OnServerCallback)

        fun requestIsPopEvaluation(callback: OnServerCallback)

        /**
         * This takes a List, whereas the presenter's saveEvaluation takes two separate nullable
         * entities.
         */
        fun requestSaveEvaluation(evaluationList: List<EvaluationEntity>, callback: OnServerCallback)

        fun requestStudentOpenAudio(callback: OnServerCallback)

        fun requestStudentApprovalAudio(isApproval: Boolean, callback: OnServerCallback)

        fun requestSmallStoveStudentInfo(callback: OnServerCallback)

        fun requestCheckReportStudent(reportStudentId: String, callback: OnServerCallback)

        fun requestFinishClassRules(isAssitantTeacher: Boolean, callback: OnServerCallback)

        fun isMySelfMember(userId: String): Boolean

        fun resetAndStartRecordTimer(initStatus: Boolean)
    }
}
