package com.soldador.newgrouplive.ui.activity

import android.Manifest
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.core.app.ActivityCompat
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.CourseCardInfo
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.extension.PushCourseContainer
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.englishdialog.EnglishDialogFragment
import com.soldador.newgrouplive.ui.interaction.evaluate.EnglishEvaluateFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.chat.help.MsgBodySplicingHelper
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.StudyCenterUtils
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.solvadex.utils.dialog.DialogUtil

open class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(), LiveGroupLiveContract.IView,NetStateInterface,BaseInteractionFragment.OnInteractionActionListener
,BaseSignInFragDialog.OnSignInListener,GroupLessonDialogFragment.CameraClickListener,InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener
,LiveCourseTeacherEvaluationView.OnCompleteClickListener,EasyPermission.PermissionCallback, LiveCourseEvaluationView.OnEvaluationFinishListener, DialogInterface {

    // Reads index 0 as the team number and index 1 as the team name, so the list must hold at
    // least two entries or get(1) throws. Returns "" whenever the suffix built from the number is
    // empty.
    private fun getLianduiPrefix(): String {
        val lianduiData = RoomModel.getInstance().getLianduiData(RoomModel.getInstance().studentId)
        val lianDuiNum = ParseUtil.parseInt(lianduiData.get(0))
        val teamName = lianduiData.get(1)
        val lianduiSuffixStr = MsgBodySplicingHelper.appendLianDuiSuffix(lianDuiNum)
        return if (TextUtils.isEmpty(lianduiSuffixStr)) "" else lianduiSuffixStr
    }

    private var isFromBtnClick = false
    private var isFromLectureBtnClick = false

    private fun requestPermission() {
        // Per the log text, status "2" means cancelling a raised hand, which needs no microphone
        // or camera, so it skips the permission check.
        if(RoomModel.getInstance().linkMicStatusEntity?.lianMaiRaiseHandStatus=="2"){
            NGLog.i(TAG,"requestPermission() 取消举手无需请求权限")
            raiseHand()
            return
        }
        // Request code 123 must match the 123 branch in onRequestPermissionsResult, which finishes
        // the raise-hand flow once the user answers.
        if (!StudyCenterUtils.appHasPermissions(this, *LIVE_PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, LIVE_PERMISSIONS, 123)
        } else if (isFromBtnClick) {
            raiseHand()
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermission gets every result as well, so its own request codes reach
        // onPermissionGranted or onPermissionDenied besides the branches below.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> if (StudyCenterUtils.appHasPermissions(this, *LIVE_PERMISSIONS)) {
                // The main teacher's flow is driven by the lecture button flag and toggles the
                // hand. Everyone else only raises it after a button click.
                if(RoomModel.getInstance().liveStatusMode.isMainTeacher){
                    if (isFromLectureBtnClick) {
                        raiseHandOrCancelHand()
                    }
                }else{
                    if (isFromBtnClick) {
                        // 当自己主动获取开麦时，权限获取成功后，直接进行示教申请上麦
                        raiseHand()
                        NGLog.i(TAG, "从系统设置返回有权限有效点击")
                    }
                }

            } else {
                // Only permissions denied with "don't ask again" get the settings hint. A plain
                // denial is just logged, since the system can still ask next time.
                val forbidPermissionList = StudyCenterUtils.appHasForeverDeniedResults(this, *LIVE_PERMISSIONS)
                if (forbidPermissionList.size > 0) {
                    val tips = StringBuffer()
                    for (permission in forbidPermissionList) {
                        // The comma goes in only once text exists. Permissions other than
                        // microphone and camera add nothing, so [RECORD_AUDIO, CAMERA] gives
                        // "<microphone>,<camera>" with no stray commas.
                        if (tips.length > 0) {
                            tips.append(",")
                        }
                        if (permission == Manifest.permission.RECORD_AUDIO) {
                            tips.append(mContext.getText(R.string.newlive_microphone))
                        } else if (permission == Manifest.permission.CAMERA) {
                            tips.append(mContext.getText(R.string.newlive_camera))
                        }
                    }
                    NGLog.i(TAG, "onRequestPermissionsResult: 禁止不在提示弹窗")
                    showNoPermissionHintDialog(tips.toString())
                } else {
                    NGLog.i(TAG, "onRequestPermissionsResult:某个权限被拒绝")
                }
            }
            // Code 125 asks for recording only. Once it is granted, the interaction that was
            // waiting on it is dispatched again.
            125->{
                ReportLog.log(TAG, "英语课且不是小组课的权限结果返回")
                if (StudyCenterUtils.appHasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    ReportLog.log(TAG, "允许了录音权限")
                    dispatchInteraction(mIsInteracionShowing)
                } else {
                    ReportLog.log(TAG, "没有允许录音权限，不显示语音题")
                }
            }
            else ->{

            }
        }
    }

    override fun onPermissionGranted(requestCode: Int, permissions: MutableList<String>?) {
        super.onPermissionGranted(requestCode, permissions)
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).onSmallStovePermissionGranted(requestCode, permissions)
    }

    override fun onPermissionDenied(requestCode: Int, permissions: MutableList<String>?) {
        super.onPermissionDenied(requestCode, permissions)
        // The settings prompt is shown only in small-stove lessons. permissions!! throws if the
        // callback passes null.
        if (RoomModel.getInstance().isSmallStoveLesson) {
            EasyPermission.checkDeniedPermissionsNeverAskAgain(this, requestCode,
                    "示例应用需要" + getPermissionTips(permissions!!) +"权限才能进行操作，是否前往设置？",permissions)
        }
    }

    private fun showNoPermissionHintDialog(msg: String) {
        DialogUtil.getInstance().create(this, R.layout.newlive_lianmai_dialog_permission).show(object : NoPermissionHintAdapter(msg,this){})
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.mRoomStyle ->{ //房间样式
                findViewById<Button>(R.id.mRoomStyle).isSelected = !findViewById<Button>(R.id.mRoomStyle).isSelected
                if (findViewById<Button>(R.id.mRoomStyle).isSelected) {
                    findViewById<Button>(R.id.mRoomStyle).text = "小班"
                    RoomModel.getInstance().roomMode = Mode.SMALL_CLASS
                }
                setRoomStyle()
            }
            R.id.mSpliteScreenStyle ->{ //分屏或全屏
                findViewById<Button>(R.id.mSpliteScreenStyle).isSelected = !findViewById<Button>(R.id.mSpliteScreenStyle).isSelected
                if (findViewById<Button>(R.id.mSpliteScreenStyle).isSelected) {
                    findViewById<Button>(R.id.mSpliteScreenStyle).text = "分屏"
                    RoomModel.getInstance().isSiteLive = false
                } else {
                    findViewById<Button>(R.id.mSpliteScreenStyle).text = "全屏"
                    RoomModel.getInstance().isSiteLive = true
                    RoomModel.getInstance().roomInfo
                }
                setRoomStyle()
            }
            R.id.onStage ->{ //上下台
                findViewById<Button>(R.id.onStage).isSelected = !findViewById<Button>(R.id.onStage).isSelected
                if(findViewById<Button>(R.id.onStage).isSelected){
                    mHandsUpSpeakController.canRaiseHand(true)
                    RoomModel.getInstance().handsupUserId="1079304"
                    findViewById<Button>(R.id.onStage).text = "下台"
                }else{
                    findViewById<Button>(R.id.onStage).text = "上台"
                    mHandsUpSpeakController.resetView()
                    presenter.giveLikeResult
                }
                RoomModel.getInstance().isOnStage  = findViewById<Button>(R.id.onStage).isSelected
                setRoomStyle()
            }
            R.id.startPk ->{
                presenter.reqPKFinalResult()
            }
            R.id.rlItem ->{
                // Member tiles react only while the teacher is live.
                if (RoomModel.getInstance().liveStatusMode != LiveStatusMode.TEACHER_LIVING) {
                    return
                }
                val inList = v.tag
                // The tile's tag holds its member index. Offline members, except index 0, and
                // members already on stage only wake the status bar. Index 0 is keyed by
                // axgStudentId and the others by lolUserId. A null id opens no dialog.
                if (inList is Int){
                    val positionPair = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).getItemXY(inList )
                    val sizePair = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).itemSize
                    NGLog.d("sizePair = $sizePair positionPair = $positionPair")
                    val groupMemberByIndex = SmallGroupLessonView.getGroupMemberByIndex(inList)
                    if (groupMemberByIndex?.isOffline==true&& inList!=0) {
                        Event.dispatchCustomEvent("action_wake_up_status_bar")
                        return
                    }
                    if (groupMemberByIndex != null && groupMemberByIndex.isOnStage) {
                        Event.dispatchCustomEvent("action_wake_up_status_bar")
                        return
                    }
                    if (inList == 0) {
                        groupMemberByIndex?.axgStudentId?.let {
                            Event.dispatchCustomEvent("action_wake_up_status_bar", true)
                            showGroupLessonDialogFragment(sizePair, positionPair, it, inList )
                        }
                    } else {
                        groupMemberByIndex?.lolUserId?.let {
                            showGroupLessonDialogFragment(sizePair, positionPair, it, inList )
                        }
                    }
                }

            }
            R.id.btnhandsup ->{//开麦 或举手
                // Another user holds the hand-up slot only when the id is non-empty and differs
                // from our studentId. An empty slot or our own id lets us speak.
                if (!RoomModel.getInstance().handsupUserId.isNullOrEmpty() && RoomModel.getInstance().handsupUserId != RoomModel.getInstance().studentId) {//举手判断
                    mHandsUpSpeakController.selectedOtherSpeak()
                }else{//可以举手
                    mHandsUpSpeakController.selectedSelfSpeak()
                }
            }
            R.id.btnhandsdown ->{//关麦
                mHandsUpSpeakController.handsUpSpeakEnd()
            }
            R.id.muteAudio ->{//静音/open
                takePhotoMuteVideo(true)
                checkCameraPermission(1,"")
            }
            R.id.english_evaluate -> {//英文流弹
                val mFragmentManager = supportFragmentManager
                val mFragmentTransaction = mFragmentManager.beginTransaction()
                findViewById<Button>(R.id.english_evaluate).setSelected(!findViewById<Button>(R.id.english_evaluate).isSelected())
                if (findViewById<Button>(R.id.english_evaluate).isSelected) {
                    findViewById<Button>(R.id.english_evaluate).text = "停止答题"
                    // Reusing the fragment found by tag keeps the evaluate fragment from being
                    // added to fl_web twice.
                    val evFragment = mFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment) as? EnglishEvaluateFragment
                    if (evFragment != null) {
                        mFragmentTransaction.show(evFragment)
                    } else {
                        mEngEvaluateFragment.setActionListener(this)
                        mFragmentTransaction.add(R.id.fl_web, mEngEvaluateFragment, TAG_InteractionEngEvaluateFragment).show(mEngEvaluateFragment)
                    }

                    val evaluateData = this.evaluateData
                    mEngEvaluateFragment.evaluateData = evaluateData
                    // commitAllowingStateLoss does not throw if the activity state is already
                    // saved, but the change can then be lost.
                    mFragmentTransaction.commitAllowingStateLoss()

                } else {
                    //隐藏的时候
                    var evFragment =mFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment)
                    // Anything under this tag that is not an EnglishEvaluateFragment is treated as
                    // absent. If nothing is found, the transaction is never committed.
                    if(evFragment is EnglishEvaluateFragment){
                    }else{
                        evFragment =null
                    }
                    findViewById<Button>(R.id.english_evaluate).text = "开始答题"
                    if (evFragment != null) {
                        mFragmentTransaction.hide(evFragment)
                        mFragmentTransaction.commitAllowingStateLoss()
                    }
                }
            }
            R.id.bt_push_course -> {
                val courseCardInfo = CourseCardInfo().apply {
                    setPrice("1111")
                    setMallUrl("http://mall-test.example/h5-app-live/index.html?code=sdafdasf")
                }
                // The container is made visible before the card data is pushed into it.
                findViewById<PushCourseContainer>(R.id.push_course_model).setVisibility(View.VISIBLE)
                findViewById<PushCourseContainer>(R.id.push_course_model).pushData(courseCardInfo)
            }
        }
    }

    private fun showEnglishDialog() {
        mEnglishDialogFragment.setActionListener(this)
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        // This local shadows the property, so `this.` below always means the property instance.
        val mEnglishDialogFragment =
            supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment) as? EnglishDialogFragment
        if (mEnglishDialogFragment != null) {//英语对话题页面
            ReportLog.log(TAG + "英语对话语音题", "start show EnglishDialogFragment")
            mFragmentTransaction.show(mEnglishDialogFragment)
        } else if (!this.mEnglishDialogFragment.isAdded() && !this.mEnglishDialogFragment.isLiveUsed()) {
            this.mEnglishDialogFragment.isLiveUsed = true
            ReportLog.log(TAG + "英语对话语音题", "findFragmentByTag=null")
            mFragmentTransaction.add(R.id.fl_web, this.mEnglishDialogFragment, TAG_InteractionEnglishDialogFragment)
                .show(this.mEnglishDialogFragment)
        }
        // Loading is switched on whether the fragment was shown, added or neither.
        this.mEnglishDialogFragment?.needLoading(true)

        mFragmentTransaction.commitAllowingStateLoss()
    }

    // Each read builds a new bean with fixed content, bound to this activity as its context.
    private val evaluateData: VoiceEvaluateBean
        get() {
            val bean = VoiceEvaluateBean()
            bean.recordUrl = "http://text.html"
            bean.textContent = "hello kid school good try again text"
            bean.evaluateType = "1"
            bean.topicSubType = "1"
            bean.followTime = "45"
            bean.context = this
            return bean
        }
}
