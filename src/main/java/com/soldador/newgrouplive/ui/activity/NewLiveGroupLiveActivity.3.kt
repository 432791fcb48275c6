package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.easefun.polyvsdk.util.PolyvScreenUtils
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.groupanim.GroupAnimationView
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.timer.TimerManage
import com.soldador.newgrouplive.ui.view.PKTitleLayout
import com.soldador.newgrouplive.utils.permission.EasyPermission

class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(), LiveGroupLiveContract.IView, NetStateInterface, BaseInteractionFragment.OnInteractionActionListener, BaseSignInFragDialog.OnSignInListener, GroupLessonDialogFragment.CameraClickListener, InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener, LiveCourseTeacherEvaluationView.OnCompleteClickListener, EasyPermission.PermissionCallback, LiveCourseEvaluationView.OnEvaluationFinishListener, DialogInterface {

    // Sets up the initial state of the live room: stage button, group lesson views and toolbar.
    override fun initData() {
        presenter.initConfig()
        preLoad()
        // The label and the selected state both follow isHttpOnStage, so the button shows the
        // other stage action whenever that flag is set.
        findViewById<Button>(R.id.onStage).text = ("上台".takeUnless { RoomModel.getInstance().isHttpOnStage } ?: "下台")
        findViewById<Button>(R.id.onStage).isSelected = RoomModel.getInstance().isHttpOnStage
        // Group members are loaded and the group result is hidden only when the teacher is live
        // and the class is a small group class.
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING && RoomModel.getInstance().isSmallGroupClass) {
            // The safe call skips this step when the layout has no small group view.
            findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.apply {
                initGroupMember()
            }
            findViewById<GroupAnimationView>(R.id.group_animation_view)?.isShowGroupResult(false)
        }

        // Question refresh is shown only while the teacher is live; every other mode requests the
        // praise status instead.
        when(RoomModel.getInstance().liveStatusMode) {
            LiveStatusMode.TEACHER_LIVING ->{
                findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setQuestionRefreshVisibility(View.VISIBLE)
            }
            else ->{
                presenter.reqPraiseStatus()
            }
        }
        setRoomStyle()

        initListener()
        // The countdown starts last, after the listeners are set up.
        presenter.startVideoCountDown()
    }

    // Landscape, full-screen and keep-screen-on preparation before the room starts.
    private fun preLoad() {
        PolyvScreenUtils.setLandscape(this)
        PolyvScreenUtils.hideStatusBar(this)
        mRootView.setBackgroundResource(R.drawable.newlive_shape_default_bg1)
        // The screen stays on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        TimerManage.getInstance().start()
        // Nothing is cleared when the layout has no PK container.
        findViewById<PKTitleLayout>(R.id.pkContainer)?.clearAllAnimation()
    }
}
