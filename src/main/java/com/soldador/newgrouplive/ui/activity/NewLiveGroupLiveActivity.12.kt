package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.RelativeLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.entity.GSLAudioFrame
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.solvadex.utils.SharedPreferenceUtil

class NewLiveGroupLiveActivity :
    BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(),
    LiveGroupLiveContract.IView,
    NetStateInterface,
    BaseInteractionFragment.OnInteractionActionListener,
    BaseSignInFragDialog.OnSignInListener,
    GroupLessonDialogFragment.CameraClickListener,
    InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener,
    LiveCourseTeacherEvaluationView.OnCompleteClickListener,
    EasyPermission.PermissionCallback,
    LiveCourseEvaluationView.OnEvaluationFinishListener,
    DialogInterface {

    /**
     * True only after the voice sub-engine reports a successful join. exitVoiceEngine() tears the
     * engine down only while this is true, so clearing it elsewhere keeps a later exit from
     * running twice.
     */
    private var isCreatevoiceEngine = false

    override fun onNoCommitVoteReqServer(axgStudentId: String?, comboCount: Int, comboTag: String) {
        NGLog.i(
            "LianDui_",
            "收到投票结束作答信令并且未提交，请求接口成功 # executeRefreshVideoArea axgStudentId = $axgStudentId" +
                ",comboCount = $comboCount"
        )
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).executeRefreshVideoArea(axgStudentId, comboCount, comboTag)
    }

    /*
    * 激活标记问题功能
    * */
    override fun isActiveMarkQuestion(isActive: Boolean) {
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.isActiveMarkQuestion(isActive)
    }

    /*
    * 显示标记问题引导
    * */
    override fun showMarkTip(show: Boolean) {
        if (show) {
            //1 显示以后就不再显示
            SharedPreferenceUtil.setIntDataIntoSP("show_mark_tip_name", "SHOW_MARK_TIP", 1)
            val locationX = findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).getMarkLocal()
            mMarkTipPopupWindow.setText(context.resources.getString(R.string.newlive_question_mark_tip))
            mMarkTipPopupWindow.setTextSize(if (ScreenDisplayUtil.isPad(mContext)) 18f else 12f)
            mMarkTipPopupWindow.show(
                locationX,
                findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.findViewById<ImageView>(R.id.mQuestionMark)
            )
        } else {
            //2 直接隐藏
            SharedPreferenceUtil.setIntDataIntoSP("show_mark_tip_name", "SHOW_MARK_TIP", 2)
            mMarkTipPopupWindow.dismissPopWindow()
        }
    }

    /*
    * 弹起或者收起榜单
     */
    override fun rankingPublish(isShow: Boolean) {
        if (isShow) {
            // The chat input is closed before the ranking list is shown. When hiding, it is left
            // alone.
            mInputChatFrag.dismissAllowingStateLoss()
        }
        showInternalListFragment(isShow)
    }

    /**
     * 开始读题--activity第一步接收信令sdk
     */
    override fun englishDialogCanRead(body: InteractionSignalMsg) {
        ReportLog.log(
            "英语对话语音题",
            "englishDialogCanRead-收到读题信令--ownAxgStudentId=${body.ownAxgStudentId},canRead=${body.canRead}，userid=${RoomModel.getInstance().studentId}"
        )
        // A null canRead counts as false.
        if (body.canRead == true && RoomModel.getInstance().studentId == body.ownAxgStudentId) { //再次确认在同一个人
            getMEnglishDialogFragment()?.signCanStartReadNext(body)
        }
    }

    //结算信令，只处理自己的
    override fun englishDialogCanSettlement(body: InteractionSignalMsg) {
        ReportLog.log("英语对话语音题", "结算信令，body=${body.canComplete}，自己=${body.ownAxgStudentId}")
        if (RoomModel.getInstance().studentId == body.ownAxgStudentId) {
            // The settle flag is stored before the fragment ends the topic and starts settlement.
            RoomModel.getInstance().englishDialogCanSettle = true
            getMEnglishDialogFragment()?.isSelfEndTopic()
            getMEnglishDialogFragment()?.startSettlement()
        }
    }

    /**
     * 收到滑动信令，切换到下一题
     */
    override fun englishDialogCanSlide(body: InteractionSignalMsg) {
        ReportLog.log("英语对话语音题", "滑动信令，sort=${body.sort}，句子id=${body.sentenceId}")
        getMEnglishDialogFragment()?.signSlideNextTopic(body)
    }

    /**
     *  语音题 分组成功
     */
    override fun englishDialogGroupResult(body: InteractionSignalMsg) {
        // A missing role is stored as 0.
        RoomModel.getInstance().ownAxgStudentRole = body.ownAxgStudentRole ?: 0
        RoomModel.getInstance().opponentAxgStudentName = body.opponentAxgStudentName
        RoomModel.getInstance().opponentAxgStudentUrl = body.opponentAxgStudentUrl
        RoomModel.getInstance().opponentAxgStudentID = body.opponentAxgStudentId
        // A non-null opponent id always means a pair, even if the single flag is set. A null
        // single flag counts as false.
        RoomModel.getInstance().single = body.single == true && body.opponentAxgStudentId == null
        RoomModel.getInstance().englishDialogGroupSucess = true

        ReportLog.log(
            TAG + "英语对话语音题",
            "englishDialogGroupResult-分组成功，落单=${RoomModel.getInstance().single}，对手=${body.opponentAxgStudentId}," +
                "自己=${body.ownAxgStudentId}"
        )

        if (RoomModel.getInstance().single) {
            mContext.toastCenter(mContext.resources.getString(R.string.newlive_english_dialog_single))
            getMEnglishDialogFragment()?.groupSuccess(false)
        } else {
            //分组id
            presenter?.joinVoiceRoom(body.liveId)
        }
    }

    //获取结果
    override fun englishDialogAiScore(body: InteractionSignalMsg) {
        ReportLog.log(
            "英语对话语音题",
            "englishDialogAiScore-得分信令，对手=${body.opponentAxgStudentId},自己id=${RoomModel.getInstance().studentId}"
        )
        // Only scores for the current opponent reach the fragment.
        if (RoomModel.getInstance().opponentAxgStudentID == body.opponentAxgStudentId) {
            getMEnglishDialogFragment()?.englishDialogAiScore(body)
        }
    }

    //对方异常退出
    override fun englishDialogErrorExit(body: InteractionSignalMsg) {
        ReportLog.log(
            TAG + "英语对话语音题",
            "对方异常退出，outType=${body.outType}，outReason=${body.outReason}，退出人id=${body.opponentAxgStudentId}，对手id=${RoomModel.getInstance().opponentAxgStudentID}"
        )

        // After the 1000 ms delay, the id is compared against the opponent stored at that moment.
        // A signal about someone who is no longer the opponent is ignored.
        findViewById<RelativeLayout>(R.id.rootContainer)?.postDelayed(
            {
                //确认退出的是当前对手
                if (RoomModel.getInstance().opponentAxgStudentID == body.opponentAxgStudentId) {
                    englishOpponentLeave()
                }
            },
            1000
        )
    }

    //监听对方逃离了 给出异常提示
    override fun englishOpponentUserOffline(uid: String?) {
        if (!checkEnglishDialogVisible()) return

        //对手已经离开，先给出提示，然后执行逃离的操作
        if (uid!!.contains(RoomModel.getInstance().opponentAxgStudentID, true)) {
            getMEnglishDialogFragment()?.userLogout(3, "对手已离开房间")
            // 非小班教室时，等待3秒再离开
            val time: Long = if (RoomModel.getInstance().isSmallGroupClass) 0L else 3000L
            findViewById<RelativeLayout>(R.id.rootContainer)?.postDelayed(
                {
                    // englishOpponentLeave() checks visibility again when it runs, so a page
                    // closed during the wait ends the leave quietly.
                    englishOpponentLeave()
                },
                time
            )
        }
    }

    /**
     * 对手逃离
     */
    override fun englishOpponentLeave() {
        if (!checkEnglishDialogVisible()) return

        // This makes the method run once per round. The error-exit signal and the offline callback
        // can both arrive, and only the first one marks the student single and notifies the
        // fragment.
        if (RoomModel.getInstance().single) {
            ReportLog.log(TAG + "英语对话语音题", "自己已落单")
            return
        }
        RoomModel.getInstance().single = true
        getMEnglishDialogFragment().englishOpponentLeave()
    }

    //更新音频数据
    override fun updateAudioData(gslAudioFrameListener: GSLAudioFrame) {
        // This is the same condition as checkEnglishDialogVisible(), but it neither logs nor
        // releases data. That matters because it runs for every audio frame.
        if (mIsInteracionShowing && "10" == RoomModel.getInstance().roomStatus?.topicType &&
            getMEnglishDialogFragment().isVisible
        ) {
            getMEnglishDialogFragment().updateAudioData(gslAudioFrameListener)
        }
    }

    /**
     * 分组成功就创建一个子引擎，切换引擎加入房间
     */
    override fun createVoiceEngineSuccess(param: GslLiveJoinParam?) {
        if (checkEnglishDialogVisible()) {
            // The fragment switches to the voice engine before sub-engine 1 joins the room.
            getMEnglishDialogFragment().switchVoiceEngine()
            GslLiveManager.getInstance().getLiveSubEngine(1)?.join(param)
        }
    }

    override fun getInteractionState(): Boolean {
        return mIsInteracionShowing
    }

    /**
     * 收到房间加入状态
     */
    override fun englishDialogOnJoin(isSuccess: Boolean, errCode: Long) {
        if (checkEnglishDialogVisible()) {
            ReportLog.log("英语对话语音题", "加入房间isSuccess=$isSuccess")
            isCreatevoiceEngine = isSuccess
            if (!isCreatevoiceEngine) { //加入房间失败
                // The flag was just set to false, so exitVoiceEngine() would skip the teardown.
                // The presenter is called directly instead.
                presenter.exitVoiceEngine(findViewById<SmallGroupLessonView>(R.id.smallGroupLesson))
                cancelEnglishDialog(mContext.resources.getString(R.string.newlive_english_dialog_join_fail))
            } else {
                if (checkEnglishDialogVisible()) {
                    getMEnglishDialogFragment().groupSuccess(isCreatevoiceEngine)
                } else {
                    ReportLog.log("英语对话语音题", "加入房间isSuccess=$isSuccess，但是答题页面已经关闭")
                    // The flag is true here, so this tears down the engine that just joined.
                    exitVoiceEngine()
                }
            }
        } else {
            ReportLog.log("英语对话语音题", "切换引擎成功，但是答题页面已经关闭")
            // The join result arrived after the page closed. The engine is released whatever the
            // flag says.
            presenter.exitVoiceEngine(findViewById<SmallGroupLessonView>(R.id.smallGroupLesson))
        }
    }

    /**
     *  取消对话题，执行本地取消操作
     */
    override fun cancelEnglishDialog(outReason: String?) {
        if (checkEnglishDialogVisible()) {
            // The flag is cleared first, so a later exitVoiceEngine() does not release the engine
            // again.
            isCreatevoiceEngine = false
            getMEnglishDialogFragment().englishDialogErrorExit(4, outReason)
            ReportLog.log("英语对话语音题", outReason)
            mContext.toastCenter(mContext.resources.getString(R.string.newlive_english_dialog_join_fail_hint))
        }
    }

    /**
     * 检查语音题fragment是否存在
     */
    override fun checkEnglishDialogVisible(): Boolean {
        // This has a side effect: whenever the answer page is not showing, it also releases the
        // dialog data in RoomModel. Every handler that starts with this check therefore clears
        // that state once the page is gone.
        val isAudioDialogue = if (mIsInteracionShowing)
            "10" == RoomModel.getInstance().roomStatus?.topicType && getMEnglishDialogFragment().isVisible
        else false
        if (!isAudioDialogue) {
            ReportLog.log(
                TAG + "英语对话语音题",
                "答题页面已关闭，checkEnglishDialogVisible=$mIsInteracionShowing,topictype=${RoomModel.getInstance().roomStatus?.topicType}," +
                    "visiable=${getMEnglishDialogFragment().isVisible}"
            )
            RoomModel.getInstance().releaseEnglishDialogData()
        }
        return isAudioDialogue
    }

    /**
     * 退出对话题引擎
     */
    override fun exitVoiceEngine() {
        ReportLog.log(TAG + "英语对话语音题", "退出对话题引擎,isCreatevoiceEngine=$isCreatevoiceEngine")
        if (isCreatevoiceEngine) {
            isCreatevoiceEngine = false
            presenter.exitVoiceEngine(findViewById<SmallGroupLessonView>(R.id.smallGroupLesson))
        }
    }

}
