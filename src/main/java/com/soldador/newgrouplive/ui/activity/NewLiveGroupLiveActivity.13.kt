package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.view.View
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.service.entity.TeacherTagEntity
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.homework.HomeworkFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.view.LecturerViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.solvadex.utils.FileUtil
import com.solvadex.utils.net.NetworkUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(), LiveGroupLiveContract.IView,
        NetStateInterface, BaseInteractionFragment.OnInteractionActionListener, BaseSignInFragDialog.OnSignInListener,
        GroupLessonDialogFragment.CameraClickListener, InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener,
        LiveCourseTeacherEvaluationView.OnCompleteClickListener, EasyPermission.PermissionCallback, LiveCourseEvaluationView.OnEvaluationFinishListener,
        DialogInterface {

    override fun showHomework(message: GslSignalMessage<SignalMessageBodyEntity>) {
        collectPageLog("XSD_872", NewGroupLiveReportUtil.getInstance().genReportData("XSD_872", null))
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val findFragmentByTag = supportFragmentManager.findFragmentByTag("HomeworkFragment")
        if (findFragmentByTag != null && findFragmentByTag is HomeworkFragment) {
            fragmentTransaction.show(findFragmentByTag)
        } else {
            // The isLiveUsed flag allows this instance to be added only once. Adding a fragment
            // that is already added would throw, and once the flag is set, a failed tag lookup
            // never re-adds it.
            if (!mHomeworkFragment.isAdded && !mHomeworkFragment.isLiveUsed) {
                mHomeworkFragment.isLiveUsed = true
                fragmentTransaction.add(R.id.fl_web, mHomeworkFragment, "HomeworkFragment").show(mHomeworkFragment)
            }
        }
        // This load runs whichever branch was taken, and it runs before the commit above executes.
        mHomeworkFragment.loadLocalUrl(FileUtil.getHtmlPath("tol", "zxStatic.html?page=zxLiveHomework"), true)
        // The transaction still runs after onSaveInstanceState, so a homework signal that arrives
        // while the screen is in the background does not throw. The change may then be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }


    fun hideHomework() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val findFragmentByTag = supportFragmentManager.findFragmentByTag("HomeworkFragment")
        if (findFragmentByTag != null && findFragmentByTag is HomeworkFragment) {
            fragmentTransaction.hide(findFragmentByTag)
        } else {
            if (!mHomeworkFragment.isAdded && !mHomeworkFragment.isLiveUsed) {
                mHomeworkFragment.isLiveUsed = true
                fragmentTransaction.add(R.id.fl_web, mHomeworkFragment, "HomeworkFragment").hide(mHomeworkFragment)
            }
        }
        // commitNow applies the hide synchronously, so the fragment is hidden before its page is
        // replaced with a blank one below.
        fragmentTransaction.commitNowAllowingStateLoss()
        mHomeworkFragment.loadUrl("about:blank", false)
        presenter.getDiamonds() //重新拉取我的钻石信息
    }

    override fun resetDiamondNum(count: Int) {
        // If the toolbar is not in the current layout, the count is silently dropped.
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.setLiveDiamond(count)
    }

    override fun endHomework() {
        mHomeworkFragment.onEndHomework()
    }

    /**
     * This holds x and y on screen, the same two-slot layout that View.getLocationOnScreen fills.
     * It is passed with lianMaiHeight whenever the window is positioned.
     */
    private var lianMaiLocation = IntArray(2)
    private var lianMaiHeight = 0 //在屏幕上的位置，View的宽高


    /**
     * 显示连麦窗口
     */
    override fun lectureStartLianMai() {
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.VISIBLE
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.setDragViewLocation(lianMaiLocation, lianMaiHeight)
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.startEnterAnim()
        //处于连麦等待状态
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).onWaitStatusView();
    }

    /**
     * 开始连封
     */
    override fun lectureStudentOnMic() {
        // The window is opened only if it is hidden. If it is already showing, only the link mic
        // is started.
        if (findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility == View.INVISIBLE) {
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.VISIBLE
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).openLinkMicWindow(lianMaiLocation, lianMaiHeight)
        }
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).startLianMai();
    }

    override fun lectureStudentChangeMic() {
        // If the window is hidden, it opens in the waiting state. If it is showing, the current
        // stream is stopped and the window returns to waiting.
        if (findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility == View.INVISIBLE) {
            lectureStartLianMai()
        } else {
            //暂时停止
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).stopLinkMicVideoStream()
            //处于连麦等待状态
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).onWaitStatusView();
        }
    }

    /**
     * 结束显示连麦窗口
     */
    override fun lectureEndLianMai() {
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.INVISIBLE
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.release(false)
    }

    private fun stopLectureLianMai() {
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.INVISIBLE
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.stopLectureLianMai()
    }

    /**
     * 举手或放下手
     */
    private fun raiseHandOrCancelHand() {
        // The network check comes first, so an offline tap neither triggers the cooldown message
        // nor reaches the presenter.
        if (!NetworkUtil.isConnected(context)) {
            context.toastCenter(resources.getString(R.string.newlive_net_not_connect));
            return
        }
        // While this returns true, the tap is rejected with the 5-second notice and no request is
        // sent.
        if (findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).isDownTimeFinish) {
            mContext.toastCenter("5秒内不要频繁点击，请稍后再试")
            return
        }
        // A status of "2" means the hand is up, so tapping cancels it. Any other value, including
        // a missing lectureLinkMicEntity, sends a raise request.
        if (RoomModel.getInstance().lectureLinkMicEntity?.lianMaiRaiseHandStatus != "2") {
            presenter.lectureStudentRaiseHand();
        } else {
            //取消举手
            presenter.lectureStudentCancelRaiseHand();
        }
    }

    /**
     * 举手成功 / 失败 （取消举手样式图片--需更换）
     */
    override fun lectureRaiseHandDownTime(isSuccess: Boolean) {
        if (isSuccess) {//举手成功
            // The raised state is stored before onValidClick, so the click handler sees the hand
            // as up.
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).setRaiseHandStatus(isSuccess)
            //执行点击手的操作
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).onValidClick();
        } else {//举手失败
            mContext.toastCenter("举手失败");
        }
    };

    /**
     * 取消举手成功 / 失败
     */
    override fun lectureRaiseHandSuccess(isSuccess: Boolean) {
        if (isSuccess) {//取消举手成功
            // The stored state and the text selection are both cleared before cancelRaisedHand
            // runs.
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).setRaiseHandStatus(false);
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).textViewSelectState(false)
            //取消举手
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).cancelRaisedHand();
        } else {//取消举手失败
            mContext.toastCenter("取消举手失败");
        }
    }

    override fun stopPreStudentOnMic() {
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).stopPreStudentOnMic()
    }

    private var liveEvaView: LiveCourseEvaluationView? = null

    /**
     * 展示课程评价
     */
    override fun showCourseEvaluation(evaluationTags: TeacherTagEntity) {
        // A new view is built on every call, and the field keeps only the latest one.
        liveEvaView = LiveCourseEvaluationView(this)
        liveEvaView?.setOnSaveEvaluationListener(this)

        val teaEvaEntity = EvaluationEntity()
        // The teacher goes in as type 1 and the assistant as type 2 below, each with its own head
        // image and tag list from evaluationTags.
        teaEvaEntity.teacherId = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId?.toInt()
        teaEvaEntity.teacherName = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherName
        teaEvaEntity.teacherHeadUrl = evaluationTags.teacherHead
        teaEvaEntity.teacherType = 1
        teaEvaEntity.tagList = evaluationTags.teacherTagList

        val tutorPhaEntity = EvaluationEntity()
        tutorPhaEntity.teacherId = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId?.toInt()
        tutorPhaEntity.teacherName = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantName
        tutorPhaEntity.teacherHeadUrl = evaluationTags.tutorHead
        tutorPhaEntity.teacherType = 2
        tutorPhaEntity.tagList = evaluationTags.tutorTagList


        liveEvaView?.setOnEvaluationFinishListener(this)
        liveEvaView?.showLiveCourseEvaluation(this, teaEvaEntity, tutorPhaEntity)

        //课程评价弹窗
        val map = HashMap<String, String>()
        map["courseId"] = RoomModel.getInstance().courseId
        map["diyLessonId"] = RoomModel.getInstance().diyLessonId
        // String concatenation turns a null anywhere in this chain into the text "null" rather
        // than dropping the key.
        map["teacherId"] = "" + RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId
        map["tutorId"] = "" + RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
        // If GSConstants.p is null, the refer passed is null.
        GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "XSD_891", StatisticsParamsUtil.getInstance().getStatisticsParams(map))

    }
}
