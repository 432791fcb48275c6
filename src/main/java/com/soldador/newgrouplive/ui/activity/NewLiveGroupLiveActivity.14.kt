package com.soldador.newgrouplive.ui.activity

import android.Manifest
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.Student
import com.soldador.newgrouplive.ui.dialog.BaseConfirmDialogFragment
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.dialog.SwitchRoomDialog
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.view.LecturerViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(),
        LiveGroupLiveContract.IView,
        NetStateInterface,
        BaseInteractionFragment.OnInteractionActionListener,
        BaseSignInFragDialog.OnSignInListener,
        GroupLessonDialogFragment.CameraClickListener,
        InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener,
        LiveCourseTeacherEvaluationView.OnCompleteClickListener, EasyPermission.PermissionCallback,
        LiveCourseEvaluationView.OnEvaluationFinishListener, DialogInterface {

    private var isNetworkConnection = false
    private var liveEvaView : com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView? = null
    // region 提交评价
    override fun onCompleteClick() {
        // When offline, nothing is sent and the tutor submit button is re-enabled so the student
        // can retry.
        if (!isNetworkConnection) {
            showToast("网络异常，请重新提交")
            liveEvaView?.setTutorEnableSubmit(true)
            return
        }
        val data = HashMap<String, String>()
        data["courseId"] = RoomModel.getInstance().courseId
        data["diyLessonId"] = RoomModel.getInstance().diyLessonId
        // String concatenation turns a null anywhere in the chain into the text "null", not an
        // empty value.
        data["teacherId"] = "" + RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId
        data["tutorId"] = "" + RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
        data["axgStudentId"] = RoomModel.getInstance().studentId
        GSLogUtil.collectClickLog(GSConstants.p?.currRefer,"XSD_892",StatisticsParamsUtil.getInstance().getStatisticsParams(data))
        presenter.saveEvaluation(liveEvaView?.getMainTeacherEvaluationInfo(), liveEvaView?.getTutorEvaluationInfo())
    }

    override fun onSaveEvaluationSuccess() {
        liveEvaView?.showEvaluationSuccess()
    }

    /**
     * Re-enables submit so a failed save can be resent.
     */
    override fun onSaveEvaluationError() {
        showToast("系统开小差，请重新提交")
        liveEvaView?.setTutorEnableSubmit(true)
    }

    /**
     * Cancel, dismiss and evaluation finish all lead to the same finish-class dialog check.
     */
    override fun cancel() {
        presenter.onCheckHasFinishClassDialog()
    }

    override fun dismiss() {
        presenter.onCheckHasFinishClassDialog()
    }

    override fun onEvaluationFinish() {
        presenter.onCheckHasFinishClassDialog()
    }

    private var microDialog: BaseConfirmDialogFragment? = null
    override fun onSmallStoveApprovalAudio() {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).smallStoveEnableLocalAudio(true)
        toastCenter(getString(R.string.newlive_small_stove_approval_audio_text))
    }

    override fun onSmallStoveNotApprovalAudio() {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).smallStoveEnableLocalAudio(false)
        toastCenter(getString(R.string.newlive_small_stove_not_approval_audio_text))
    }

    override fun onSmallStoveTeacherRequestAudio() {
        // The dialog is built once and reused on later requests. Its listeners dismiss it through
        // the field, so the field must stay set.
        if (null == microDialog) {
            microDialog = BaseConfirmDialogFragment().setCancelText("拒绝")
                    .setConfirmText("同意")
                    .setTitleText("老师想要和你语音交流,是否同意打开麦克风？")
                    .setConfirmTextClickListener {
                        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).onSmallRequestOpenMicro()
                        presenter.requestSmallStoveApprovalAudio(true)
                        microDialog?.dismissAllowingStateLoss()
                    }
                    .setCancelTextClickListener {
                        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).smallStoveEnableLocalAudio(false)
                        presenter.requestSmallStoveApprovalAudio(false)
                        microDialog?.dismissAllowingStateLoss()
                    }
        }
        // The dialog is shown only when local audio is off and the dialog is not already added.
        // Otherwise approval is reported at once without asking. The `!!` holds because the dialog
        // was built just above.
        val needDialog = !findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).getSmallStoveAudioEnable() && !microDialog!!.isAdded
        if (needDialog) {
            microDialog?.show(supportFragmentManager, "microDialog")
            // The dialog dismisses itself after a countdown from 60 if the student gives no
            // answer.
            microDialog?.startCountDownDismiss(60)
        } else {
            presenter.requestSmallStoveApprovalAudio(true)
        }
    }

    override fun onSmallStoveStudentList(studentList: MutableList<Student>) {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveStudentInfo(studentList)
    }

    override fun onSmallStoveStudentListError() {
        // On error the list is cleared with an empty list rather than left stale.
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveStudentInfo(mutableListOf())
    }

    // 切换app
    override fun onTaskSwitchToForeground() {
        super.onTaskSwitchToForeground()
        // "1" reports the app in the foreground; "2" is used for background.
        presenter.reportStudentStatusInfo("1")
        ReportLog.log(TAG, "switchToForeground")
    }

    override fun onTaskSwitchToBackground() {
        super.onTaskSwitchToBackground()
        presenter.reportStudentStatusInfo("2")
        ReportLog.log(TAG, "switchToBackground")
    }

    override fun startLinkMai() {
        // Student-side link mic is set up only when the mode is not TEACHER_LIVING. The
        // main-teacher check below is separate, so both can run.
        if (!(RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING)) {
            val linkMicStatusEntity = RoomModel.getInstance().linkMicStatusEntity
            if (linkMicStatusEntity != null && linkMicStatusEntity.showLinkMicWindow()) {
                initLianMaiScene()
            }
        }
        //主讲老师连麦
        if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
                val lectureLinkMicEntity = RoomModel.getInstance().lectureLinkMicEntity
                if (lectureLinkMicEntity != null && lectureLinkMicEntity.showLinkMicWindow()) {
                    findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.VISIBLE
                    findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).initLianMaiScene()
                }
        }
    }

    /**
     * Joins labels with commas. For example, [CAMERA, RECORD_AUDIO] gives "摄像头,麦克风" and an empty
     * list gives "". Other permissions add no label.
     */
    private fun getPermissionTips(permissions: MutableList<String>): String {
        var sb = StringBuffer()
        permissions.forEach {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            if (it == Manifest.permission.CAMERA) {
                sb.append("摄像头")
            } else if (it == Manifest.permission.RECORD_AUDIO) {
                sb.append("麦克风")
            }
        }
        return sb.toString()
    }

    // region 拍照
    override fun uploadFinished(tempUpload: ArrayList<String>, status: String) {
        ReportLog.log(
                TAG, "拍照结果 tempUpload=$tempUpload" + "， status=$status" + ", liveStatusMode=" + RoomModel.getInstance().liveStatusMode.isMainTeacher
        )
        // On the camera2 path, the video mute set for the photo is lifted before the result goes
        // to the H5 page.
        if (TextUtils.equals(mCameraType, "camera2")) {//走新相机
            takePhotoMuteVideo(false)
            mNewInteractionAnswerFragment.sendH5Native(tempUpload, status)
        } else {
            mHomeworkFragment.sendH5Native(tempUpload, status)
        }
    }

    /**
     * 主讲老师直播的小组课拍照时设置视频静音
     */
    override fun takePhotoMuteVideo(isMute: Boolean) {
        // Muting applies only in main-teacher mode and only in a small group class.
        if (!RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
            return
        }
        if (RoomModel.getInstance().isSmallGroupClass){
            findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).takePhoto(isMute)
        }
    }

    /**
     * 显示H5相机加载弹框
     * */
    override fun showCameraH5Loading() {
        if (TextUtils.equals(mCameraType, "camera2")) {
            mNewInteractionAnswerFragment.showCameraH5Loading()
        }
    }

    override fun onLiveFinishChangeLivePlatform(roomId: Int, userId: String?) {
        val liveStatusMode = RoomModel.getInstance().liveStatusMode
        // `&&` binds before `||`. Main-teacher mode reacts to user ids containing "lol_t", and the
        // other mode to ids containing "lol_a". A null mode matches neither.
        if (liveStatusMode?.isMainTeacher == true && userId?.contains("lol_t") == true
                || liveStatusMode?.isMainTeacher == false && userId?.contains("lol_a") == true) {
            // The flag is set before the dialog is shown.
            switchRoomShowing = true
            SwitchRoomDialog().show(supportFragmentManager,"SwitchRoomDialog")
        }
    }

    override fun onPermissionDismiss(requestCode: Int, permission: MutableList<String>?) {

    }
    private var switchRoomShowing = false
    // endregion
}
