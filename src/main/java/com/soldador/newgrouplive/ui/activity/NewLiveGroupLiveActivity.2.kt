package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R.id as ViewId
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.reloadtopic.ReloadTopicView
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.cover.BigClassCover
import com.soldador.newgrouplive.ui.room.groupanim.GroupAnimationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.popwindow.FacePopupWindow
import com.soldador.newgrouplive.utils.LiveFileUtil
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.solvadex.routers.AxxRouter
import com.solvadex.routers.login.ILoginService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>() , LiveGroupLiveContract.IView, NetStateInterface, BaseInteractionFragment.OnInteractionActionListener, BaseSignInFragDialog.OnSignInListener, GroupLessonDialogFragment.CameraClickListener, InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener, LiveCourseTeacherEvaluationView.OnCompleteClickListener, EasyPermission.PermissionCallback, LiveCourseEvaluationView.OnEvaluationFinishListener, DialogInterface {

    private var groupContainerParam: ViewGroup.LayoutParams? = null

    private var loginService: ILoginService? = null

    private var mFacePopWindow: FacePopupWindow? = null

    private var mainTeacherContainerParam: RelativeLayout.LayoutParams? = null

    private var mainTeacherParam: RelativeLayout.LayoutParams? = null

    private var teacherCoverContainerParam: RelativeLayout.LayoutParams? = null

    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun initView() {
        findViewById<RelativeLayout>(ViewId.rootContainer)
            .background = ColorDrawable(Color.BLACK)

        mFacePopWindow = FacePopupWindow(mContext)


        // as? leaves each field null when the view is missing or its params are not RelativeLayout
        // params, so readers must handle null.
        mainTeacherParam = findViewById<RelativeLayout>(ViewId.mainTeacher)
            ?.layoutParams as? RelativeLayout.LayoutParams
        mainTeacherContainerParam = findViewById<FrameLayout>(ViewId.mainTeacherContainer)
            ?.layoutParams as? RelativeLayout.LayoutParams
        teacherCoverContainerParam = findViewById<BigClassCover>(ViewId.teacherCoverContainer)
            ?.layoutParams as? RelativeLayout.LayoutParams
        groupContainerParam = findViewById<ConstraintLayout>(ViewId.cl_group)?.layoutParams

        // Both helpers receive the same views; the room mode alone decides which layout rules
        // apply.
        if (RoomModel.getInstance().roomMode.isBigClass()){
            getBigClassLayoutHelper().init(mContext, findViewById<RelativeLayout>(ViewId.mVideoContainer),
                findViewById(ViewId.leftContainer), findViewById(ViewId.mainTeacher),
                findViewById(ViewId.mainTeacherContainer), findViewById(ViewId.teacherCoverContainer),
                findViewById(ViewId.rightTopContainer), findViewById(ViewId.assistantTeacherContainer),
                findViewById(ViewId.assistantTeacherBorder), findViewById(ViewId.rightChatContainer),
                findViewById(ViewId.smallGroupLesson), findViewById(ViewId.assistantTeacherCover),
                findViewById(ViewId.mineVolumeView), findViewById(ViewId.onStageContainer),
                findViewById(ViewId.handUpContainer), findViewById(ViewId.pkContainer))

        }
        else{
            getSmallClassLayoutHelper().init(mContext, findViewById<RelativeLayout>(ViewId.mVideoContainer),
                findViewById(ViewId.leftContainer), findViewById(ViewId.mainTeacher),
                findViewById(ViewId.mainTeacherContainer), findViewById(ViewId.teacherCoverContainer),
                findViewById(ViewId.rightTopContainer), findViewById(ViewId.assistantTeacherContainer),
                findViewById(ViewId.assistantTeacherBorder), findViewById(ViewId.rightChatContainer),
                findViewById(ViewId.smallGroupLesson), findViewById(ViewId.assistantTeacherCover),
                findViewById(ViewId.mineVolumeView), findViewById(ViewId.onStageContainer),
                findViewById(ViewId.handUpContainer), findViewById(ViewId.pkContainer))
        }


        RoomModel.getInstance().initVoiceEvaluate(this)

        initLottieResource()

        initInternalFragment(ViewId.fl_web)

        // isShow is true only when interactType is 2; reLiveInitTopicCard then also requires
        // main-teacher mode and a running exercise.
        reLiveInitTopicCard(RoomModel.getInstance().roomStatus?.interactType == 2)

        initVoteFragment(ViewId.fl_web)

        initSignInFragment(ViewId.fl_web)

        initInternalListFragment(ViewId.mInteractiveContainer)

        initRedRankingFragment(ViewId.mInteractiveContainer)

        initHomeworkFragment(ViewId.fl_web)

        // loginService is nullable and may stay null if the router has no login service.
        loginService = AxxRouter.getService<ILoginService?>(ILoginService::class.java)
    }

    private fun reLiveInitTopicCard(isShow: Boolean) {


        val isOnVoiceExercise =
            RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == true ||
                    RoomModel.getInstance().roomStatus?.voiceTalkExerciseStatus == true

        // The card is only shown to the main teacher's live while an exercise is running
        val isMain = if (RoomModel.getInstance().liveStatusMode.isMainTeacher() && isOnVoiceExercise) {
            isShow
        } else {
            false
        }

        NGLog.d("ReloadTopicView", "showCard=$isMain"+",isShow："+isShow+",推题中："+RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus+"，互动题类型："+RoomModel.getInstance().roomStatus?.interactType+"，主讲直播："+RoomModel.getInstance().liveStatusMode.isMainTeacher()+", source= "+ RoomModel.getInstance().roomStatus?.source)
        // When the card is not wanted, initReloadTopicCard is never called, so the card's
        // visibility is left as the layout set it rather than forced to GONE.
        if (!isMain) return

        var isAnswered = false
        // isAnswered stays false when roomStatus is null or answered is anything but 1.
        RoomModel.getInstance().roomStatus?.let {
            if (it.answered == 1) {
                isAnswered = true
            }
        }


        initReloadTopicCard(isMain, isAnswered)
    }
    override fun initReloadTopicCard(showCard: Boolean, answered: Boolean?) {
        ReportLog.log(TAG, "initReloadTopicCard-showCard=$showCard ,answered=$answered ,source="+RoomModel.getInstance().roomStatus?.source)

        // A room whose source is "4" always hides the card, whatever showCard and answered say, so
        // this check has to stay ahead of the showCard branch.
        if (RoomModel.getInstance().roomStatus?.source == "4"){
            findViewById<ReloadTopicView>(ViewId.reload_topic)?.visibility = View.GONE
        }else{
            findViewById<ReloadTopicView>(ViewId.reload_topic)?.visibility = if (showCard) View.VISIBLE else View.GONE

            if (showCard) {
                findViewById<ReloadTopicView>(ViewId.reload_topic)?.updateHint(
                    RoomModel.getInstance().roomStatus?.topicType == "10" || answered ?: false
                )
            }
        }
    }

    override fun initHomeworkFragment(webViewId: Int) {
        super.initHomeworkFragment(webViewId)
        // Homework is replayed on entry only in assistant living mode; other modes wait for the
        // signal.
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.ASSISTANT_LIVING) {
            // A missing pushHomeworkLogId becomes 0, and only a positive id replays the pushed
            // homework, so zero or negative ids are ignored.
            val logId = RoomModel.getInstance().roomStatus?.pushHomeworkLogId?: 0L
            if (logId > 0L) {
                var signalMessage = GslSignalMessage<SignalMessageBodyEntity>()
                signalMessage.body = SignalMessageBodyEntity()
                // The same id read above is sent on as its string form in a locally built signal
                // message, as if it had arrived by signal.
                signalMessage.body?.logId = RoomModel.getInstance().roomStatus?.pushHomeworkLogId.toString()
                showHomework(signalMessage)
            }
        }
    }

    private fun initLottieResource() {
        val showGroupAnim =
            findViewById<GroupAnimationView>(ViewId.group_animation_view).isShowGroupAnim()
        if (showGroupAnim) {
            // The Lottie files are copied on the single-thread executor, off the UI thread, and
            // only when the group animation will be shown; the two copies run one after the other.
            executor.execute {
                LiveFileUtil.copyLottieImg(this)
                // The "imgpk" images go to the "imgpk" folder under this app's filesDir.
                LiveFileUtil.copyLottieImage(this, "imgpk", this.filesDir.toString() + "/imgpk")
            }
        }
    }


}
