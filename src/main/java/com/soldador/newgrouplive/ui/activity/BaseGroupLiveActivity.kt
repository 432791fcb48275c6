/*
 * Runs the shared part of a group-live screen: it shows and hides a set of interaction cards
 * (answer web page, vote, red packet, English evaluation, English dialog, class list, red packet
 * ranking, sign-in dialog) as room state and signalling messages arrive. Each card is held as one
 * instance per activity, some created lazily. Show and hide paths first look the card up by tag in
 * the fragment manager and add the held instance only when the lookup fails and, for most cards,
 * its isLiveUsed flag is still false. mIsInteracionShowing records whether an interaction card is
 * meant to be on screen; show paths set it and stop, commit and cancel paths clear it. A
 * BaseGroupLivePresent attached in onCreate and detached in onDestroy fetches topic details, combo
 * data, voice results and red packet counts, while request codes route camera and microphone
 * permission results to the card that asked.
 */
package com.soldador.newgrouplive.ui.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.GroupLiveBaseContract
import com.soldador.newgrouplive.presenter.BaseGroupLivePresent
import com.soldador.newgrouplive.presenter.CommonLivePresenter
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.dialog.SignInFragDialog
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.InteractiveListFragment
import com.soldador.newgrouplive.ui.interaction.NewInteractionAnswerFragment
import com.soldador.newgrouplive.ui.interaction.englishdialog.EnglishDialogFragment
import com.soldador.newgrouplive.ui.interaction.evaluate.EnglishEvaluateFragment
import com.soldador.newgrouplive.ui.interaction.js.InteractionListJsModule
import com.soldador.newgrouplive.ui.interaction.js.inter.InteractionJsCallBack
import com.soldador.newgrouplive.ui.interaction.js.inter.InteractionListJsCallBack
import com.soldador.newgrouplive.ui.interaction.redpkg.InteractionRedPkgFragment
import com.soldador.newgrouplive.ui.interaction.redpkg.InteractiveRedRankingFragment
import com.soldador.newgrouplive.ui.interaction.vote.BaseInteractionVoteFragment
import com.soldador.newgrouplive.ui.interaction.vote.InteractionVoteFragment
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil
import com.soldador.newgrouplive.utils.PreloadPathUtil
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.soldador.weex.hy.GSHybridCallback
import com.soldador.weex.hy.GSWebView
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.solvadex.InitBaseLib
import com.solvadex.utils.FileUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.dalnora.builder.GSConstants
import com.brararel.base.STBaseConfigManager
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Subclasses supply the presenter type T plus onNoCommitVoteReqServer and handleDiamondNum. Every
 * card transaction here is committed with commitAllowingStateLoss, so a call after the state is
 * saved does not throw, but its change can be lost if the activity is recreated.
 */
abstract class BaseGroupLiveActivity<T : CommonLivePresenter<*, *>> : BaseLiveCommonActivity<T>(),
        GroupLiveBaseContract.IView, BaseInteractionFragment.OnInteractionActionListener, InteractionJsCallBack, InteractionListJsCallBack,
        InteractionRedPkgFragment.OnDiamonReceiverLiveChannelListener, EasyPermission.PermissionCallback {


    /**
     * Container for the answer page, English evaluation card and the hidden add of the English
     * dialog card. It is set by initInternalFragment, so that method should run before any of
     * those cards is added.
     */
    protected var fragmentLayoutId:Int = 0
    /**
     * Stored by checkCameraPermission and read later in openCameraAct, possibly after an
     * asynchronous permission grant. The value "camera2" starts the camera inside the answer
     * fragment; any other value, including null, opens NewLiveCameraActivity.
     */
    protected var mCameraType:String? = null


    /**
     * Set only by initInternalListFragment, yet used by both the class list and the red packet
     * ranking card. initRedRankingFragment does not store its own container argument, so the
     * ranking card depends on initInternalListFragment having run first.
     */
    private var mInteractiveContainerId:Int = 0 //互动容器布局id
    /**
     * True while an interaction card is meant to be visible. Dispatch and signal handlers set it,
     * and stopInteraction, a vote commit, a cancelled microphone prompt or a missing preload URL
     * clear it; subclasses may read it since it is protected.
     */
    protected var mIsInteracionShowing = false
    /**
     * Built once by createInteractionUrl on first access inside x5WebView and reused for every
     * later local, non-source-"4" load of the answer page.
     */
    private val mInteractionUrl:String by lazy {
        createInteractionUrl()
    }

    /**
     * Each TAG_ constant is the key passed to findFragmentByTag, which lets a card already held by
     * the fragment manager be reused in preference to the field instance.
     */
    protected val TAG_NewInteractionFragment = "New_InteractionAnswerFragment"
    /**
     * Created eagerly, not lazily, because onCreate hands it a web view before super.onCreate
     * runs.
     */
    protected val mNewInteractionAnswerFragment:NewInteractionAnswerFragment = NewInteractionAnswerFragment()
    protected val INTERACTIVE_LIST_FRAGMENT_TAG = "InteractiveListFragment"
    protected val mInteractiveListFragment:InteractiveListFragment = InteractiveListFragment()
    protected val INTERACTIVE_RED_RANKING_FRAGMENT_TAG = "InteractiveRedRankingFragment"
    protected val mInteractiveRedRankingFragment:InteractiveRedRankingFragment = InteractiveRedRankingFragment()
    /** 签到弹框*/
    protected val mSignInDialog: SignInFragDialog by lazy {
        SignInFragDialog()
    }
    protected val TAG_SignInFragDialog = "SignInFragDialog"
    /**
     * Nullable so that after onDestroy every mPresenter?. call here quietly does nothing.
     */
    private var mPresenter: BaseGroupLivePresent? = null

    //红包卡片
    private val mRedPkgFragment: InteractionRedPkgFragment by lazy {
        InteractionRedPkgFragment()
    }
    protected val TAG_InteractionRedPkgFragment = "InteractionRedPkgFragment"
    //投票卡片
    protected val mVoteFragment: InteractionVoteFragment by lazy {
        InteractionVoteFragment()
    }
    protected val TAG_InteractionVoteFragment = "InteractionVoteFragment"
    //英语评测互动卡片
    protected val mEngEvaluateFragment: EnglishEvaluateFragment by lazy {
        EnglishEvaluateFragment()
    }
    protected val TAG_InteractionEngEvaluateFragment = "InteractionEngEvaluateFragment"
    //英语对话语音卡片
    protected val mEnglishDialogFragment: EnglishDialogFragment by lazy {
        EnglishDialogFragment()
    }
    protected val TAG_InteractionEnglishDialogFragment = "InteractionEnglishDialogFragment"
    /**
     * The presenter is attached and the answer and list fragments get their web views before
     * super.onCreate, so they are in place before the base class's onCreate runs.
     * ReportLog.startWatch pairs with stopWatch in onPause, which runs only when finishing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mIsInteracionShowing = false
        mPresenter = BaseGroupLivePresent()
        mPresenter?.onAttach(this)
        mNewInteractionAnswerFragment.setWebView(this, this)
        mInteractiveListFragment.setWebView(GSWebView(this))
        super.onCreate(savedInstanceState)
        ReportLog.startWatch()
    }



    /**
     * 初始化互动测评，测试卡
     */
    fun initInternalFragment(webViewId:Int){
        // Stored first because dispatchInteraction, and x5WebView through it, add cards into
        // fragmentLayoutId.
        fragmentLayoutId = webViewId
        /*状态恢复*/
        if (RoomModel.getInstance().liveStatusMode != LiveStatusMode.TEACHER_LIVING) {
            dispatchInteraction(false)
        }else  {
            // 1. 互动题进行中；2. interactType = 2；3. topicType 不为 7、10；4. 未作答
            if (RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == true && RoomModel.getInstance().roomStatus?.interactType ==  2) {
                if ("7" != RoomModel.getInstance().roomStatus?.topicType && "10" != RoomModel.getInstance().roomStatus?.topicType ){
                    if(RoomModel.getInstance().roomStatus?.answered != 1){
                        RoomModel.getInstance().exerciseMsgId = RoomModel.getInstance().roomStatus?.teachingExerciseLogId
                        ReportLog.newBiUpload("interactiveNALoadUrlByStatus", "interactiveTraceLog",
                                "状态恢复拉取互动题", ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                    }
                }
            }
            // isShow ignores topicType. Example: topicType "10", exercise running, interactType 2
            // and answered 0 leaves exerciseMsgId unchanged, but isShow becomes true, so
            // dispatchInteraction opens the English dialog card.
            var isShow = false
            if (RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == true && RoomModel.getInstance().roomStatus?.interactType == 2) {
                if (RoomModel.getInstance().roomStatus?.answered != 1) {
                    isShow = true
                }
            }
            dispatchInteraction(isShow)
        }
    }

    /**
     * 初始化签到
     */
    fun initSignInFragment(webViewId: Int) {
        // Only when the lesson enables sign-in. The dialog is posted 2500 ms later on mHandler,
        // and showSignFragDialog rechecks the activity state at that point. webViewId is not read.
        if (RoomModel.getInstance().roomInfo?.courseLessonDto?.liveSignShow == true) {
            mHandler.postDelayed({
                showSignFragDialog()
            }, 2500L)
        }
    }

    /**
     * Set when the sign-in dialog comes due after the state was saved; onResume clears it and
     * shows the dialog once.
     */
    private var mPendingSignIn = false

    private fun showSignFragDialog() {
        // The delayed post can fire after the activity has begun to finish, so nothing is shown
        // then.
        if (isFinishing || isDestroyed) {
            return
        }
        // DialogFragment.show commits with commit(), which throws IllegalStateException once the
        // state is saved, so the show is deferred to onResume instead.
        if (supportFragmentManager.isStateSaved) {
            mPendingSignIn = true
            return
        }
        // Dismiss time is lesson start minus the room timestamp, in whatever unit both share.
        // Example: start 1,000,000 and timestamp 940,000 give 60,000. A missing start time counts
        // as 0, which gives a negative value.
        mSignInDialog.setDismissTime((RoomModel.getInstance().roomInfo?.courseLessonDto?.lessonStartTime ?: 0L) - RoomModel.getInstance().timestamp)
        mSignInDialog.show(supportFragmentManager, TAG_SignInFragDialog)
        // genInteractionPageReportData returns an array whose first two entries are passed to
        // collectPageLog; 1330 is the page id passed for the sign-in dialog.
        val genInteractionPageReportData = NewGroupLiveReportUtil.getInstance().genInteractionPageReportData(1330 , null)
        collectPageLog(genInteractionPageReportData[0] , genInteractionPageReportData[1])
    }
    /**
     * 初始化投票卡片
     */
    fun initVoteFragment(webViewId: Int){
        // && binds tighter than ||, so this reads (main teacher and teacherRoomExerciseStatus) or
        // (not main teacher and assRoomExerciseStatus). Each role checks its own exercise flag.
        val showVote = (RoomModel.getInstance().liveStatusMode.isMainTeacher && RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == true) || !RoomModel.getInstance().liveStatusMode.isMainTeacher && RoomModel.getInstance().assRoomExerciseStatus
        if (!showVote) {
            return
        }
        // Only interactType 1 rebuilds a vote card from room status; any other type leaves nothing
        // shown even though showVote held.
        if (RoomModel.getInstance().roomStatus?.interactType == 1){
            val transaction = supportFragmentManager.beginTransaction()
            val action = InteractionSignalMsg()
            mIsInteracionShowing = true
            // isLiveUsed stops the held card from being added a second time, even after it was
            // removed from the manager.
            if (!mVoteFragment.isAdded && mVoteFragment.isLiveUsed == false) {
                mVoteFragment.isLiveUsed = true
                transaction.add(webViewId, mVoteFragment, TAG_InteractionVoteFragment).show(mVoteFragment)
            }
            action.templateCode = RoomModel.getInstance().roomStatus?.templateCode
            action.interactLogId = RoomModel.getInstance().roomStatus?.teachingExerciseLogId
            action.questionId = RoomModel.getInstance().roomStatus?.exerciseId
            action.interactType = RoomModel.getInstance().roomStatus?.interactType
            // 1000005 is the same type handleVoteFragment treats as a vote start, so the card
            // receives restored data in the same shape as a live start signal.
            action.messageType = 1000005
            mVoteFragment.setVoteData(action)
            transaction.commitAllowingStateLoss()
        }

    }

    /**
     * 互动测评，测试卡
     */
    override fun dispatchInteraction(isShow:Boolean){
        // The flag is set before any branch, so a later early return (permission prompt, missing
        // URL) must clear it itself. Showing first hides every visible card so only the new one
        // remains on screen.
        mIsInteracionShowing = isShow
        if (isShow) {
            hideAllInteraction()
        }
        //1.topicType = 7；2 layoutId = 4    简版题
        if("7" == RoomModel.getInstance().roomStatus?.topicType && "4" == RoomModel.getInstance().roomStatus?.layoutId){
            ReportLog.log(TAG, "简版答题卡native展示,展示简版h5答案=${mNewInteractionAnswerFragment.mCheckAnswer}")
            //展示英语评测互动卡片
            mEngEvaluateFragment.setActionListener(this)
            if (isShow){
                //展示前先校验下录音权限
                if (!EasyPermission.hasPermissions(this@BaseGroupLiveActivity,
                                "android.permission.RECORD_AUDIO")) {
                    ReportLog.log(TAG, "没有录音权限，去请求")
                    DialogUtil.getInstance().create(this@BaseGroupLiveActivity, R.layout.newlive_dialog_voice_permission_tip).show(object : AbsAdapter() {
                        override fun bindListener(onClickListener: View.OnClickListener?) {
                            bindListener(onClickListener, R.id.tvCancel)
                            bindListener(onClickListener, R.id.tvConfirm)
                            bindText(R.id.tvContent, "为了您的学习体验，我们需要获取您的麦克风权限")
                        }

                        override fun onClick(view: View?, dialog: DialogUtil?) {
                            super.onClick(view, dialog)
                            if (view != null && view.id == R.id.tvConfirm) {
                                EasyPermission.with(this@BaseGroupLiveActivity)
                                        .permissions("android.permission.RECORD_AUDIO")
                                        .addRequestCode(125)
                                        .isRequestPermissionDialog(false).request()
                            } else if (view != null && view.id == R.id.tvCancel) {
                                mIsInteracionShowing = false
                            }
                            // Both buttons dismiss the tip dialog after handling.
                            dialog?.dismiss()
                        }
                    })
                    return
                }

                //调用获取详情的接口
                mPresenter?.getInteractTopicDetail()
            }else{
                // While the answer page is in answer-checking mode, hiding closes that page
                // through x5WebView(false) instead and leaves the evaluation card as it is.
                if (mNewInteractionAnswerFragment.mCheckAnswer){
                    x5WebView(false)
                    return
                }
                val transaction = supportFragmentManager.beginTransaction()
                // Hides the card found by tag. Otherwise it adds the held card already hidden, so
                // a later show finds it by tag; a held card that is already added is only logged.
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment)
                if (fragment != null && fragment is EnglishEvaluateFragment) {
                    ReportLog.log(TAG, "start hide EngEvaluateFragment")
                    transaction.hide(fragment)
                } else {
                    if (!mEngEvaluateFragment.isAdded && !mEngEvaluateFragment.isLiveUsed) {
                        mEngEvaluateFragment.isLiveUsed = true
                        ReportLog.log(TAG, "start hide EngEvaluateFragment")
                        transaction.add(fragmentLayoutId, mEngEvaluateFragment, TAG_InteractionEngEvaluateFragment).hide(mEngEvaluateFragment)
                    }else{
                        ReportLog.error(TAG, "mEngEvaluateFragment already add")
                    }
                }
                transaction.commitAllowingStateLoss()
                // Each hide path logs the previous page reference as the current page view.
                collectPageLog(GSConstants.p?.previousRefer)
            }
        }else if ("10" == RoomModel.getInstance().roomStatus?.topicType){
            //英语对话语音题卡片
            ReportLog.log("英语对话语音题", "dispatchInteraction—收到互动题信令,isShow=${isShow},logid=${RoomModel.getInstance().roomStatus?.teachingExerciseLogId}")
            // The show path adds the dialog card into R.id.fl_web, while the hide path below adds
            // it into fragmentLayoutId.
            if (isShow){
                mEnglishDialogFragment.setActionListener(this)
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment)
                if (fragment != null && fragment is EnglishDialogFragment) {
                    ReportLog.log(TAG+"英语对话语音题", "start show EnglishDialogFragment")
                    transaction.show(fragment)
                } else {
                    if (!mEnglishDialogFragment.isAdded && !mEnglishDialogFragment.isLiveUsed) {
                        mEnglishDialogFragment.isLiveUsed = true
                        ReportLog.log(TAG+"英语对话语音题", "findFragmentByTag=null")
                        transaction.add(R.id.fl_web, mEnglishDialogFragment, TAG_InteractionEnglishDialogFragment).show(mEnglishDialogFragment)
                    }
                }
                // needLoading(true) on show and needLoading(false) on hide tell the card whether
                // to start its loading state.
                mEnglishDialogFragment.needLoading(true)
                transaction.commitAllowingStateLoss()
            }else{
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment)
                if (fragment != null && fragment is EnglishDialogFragment) {
                    ReportLog.log(TAG+"英语对话语音题", "start hide EnglishDialogFragment")
                    transaction.hide(fragment)
                }else{
                    if (!mEnglishDialogFragment.isAdded && !mEnglishDialogFragment.isLiveUsed) {
                        mEnglishDialogFragment.isLiveUsed = true
                        ReportLog.log(TAG+"英语对话语音题", "start add and hide EnglishDialogFragment")
                        transaction.add(fragmentLayoutId, mEnglishDialogFragment, TAG_InteractionEnglishDialogFragment).hide(mEnglishDialogFragment)
                    }else{
                        ReportLog.error(TAG+"英语对话语音题", "EnglishDialogFragment already add")
                    }
                }
                mEnglishDialogFragment.needLoading(false)
                transaction.commitAllowingStateLoss()
                collectPageLog(GSConstants.p?.previousRefer)
            }

        }
        else{
            // Every topic without a dedicated native card is shown or hidden as the web answer
            // page.
            x5WebView(isShow)
        }
    }

    /**
     * Shows or hides the web answer card. Showing picks the web client (4 for source "4", else 1),
     * chooses a URL (online homework URL, preload URL for source "4", else mInteractionUrl), then
     * shows the card found by tag or adds the held one. Hiding loads the empty page and hides the
     * card.
     */
    fun x5WebView(isShow:Boolean){
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_NewInteractionFragment)
        if (isShow) {//展示
            // The web client is set on whichever instance will be shown, so a card restored by the
            // fragment manager also gets it.
            val card = if (fragment is NewInteractionAnswerFragment) fragment else mNewInteractionAnswerFragment
            if (RoomModel.getInstance()?.roomStatus?.source == "4") {
                card.setWebClient(4)
            } else {
                card.setWebClient(1)
            }
            if (fragment != null && fragment is NewInteractionAnswerFragment) {//已经加载，准备显示
                // The cast throws ClassCastException if the configured manager is not an
                // STBaseConfigManager, so that type is a precondition of every show.
                if ((InitBaseLib.getInstance().configManager as STBaseConfigManager).useOnlineHomework) {//线上作业加载在线h5
                    fragment.loadUrl(InitBaseLib.getInstance().configManager.homeworkUrl)
                } else {//加载本地h5
                    if (RoomModel.getInstance()?.roomStatus?.source == "4") {//麦克风题目，走麦克风h5逻辑
                        NGLog.i("资源包文件  加载直播互动编辑器类型 第二判断入口 source　＝　４ ")
                        val url = PreloadPathUtil.getPreloadUrl()
                        // An empty preload URL returns before the commit, so the transaction is
                        // dropped, nothing is shown and the showing flag is cleared.
                        if (TextUtils.isEmpty(url)) {
                            ReportLog.log(TAG, "url is null")
                            mIsInteracionShowing = false
                            return
                        }
                        fragment.loadUrl(url)
                    } else {
                        fragment.loadUrl(mInteractionUrl)//不变路径
                    }
                }
                transaction.show(fragment)
            } else {
                ReportLog.log(TAG, "dispatchInteraction NewInteractionAnswerFragment is null")
                if ((InitBaseLib.getInstance().configManager as STBaseConfigManager).useOnlineHomework) {
                    mNewInteractionAnswerFragment.loadUrl(InitBaseLib.getInstance().configManager.homeworkUrl)
                } else {
                    if (RoomModel.getInstance()?.roomStatus?.source == "4") {//麦克风题目，走麦克风h5逻辑
                        NGLog.i("资源包文件  加载直播互动编辑器类型 第一判断入口 source　＝　４ ")
                        val url = PreloadPathUtil.getPreloadUrl()
                        if (TextUtils.isEmpty(url)) {
                            ReportLog.log(TAG, "url is null")
                            mIsInteracionShowing = false
                            return
                        }
                        mNewInteractionAnswerFragment.loadUrl(url)
                    } else {
                        mNewInteractionAnswerFragment.loadUrl(mInteractionUrl)
                    }
                }
                //是否加载过，防止重复加载
                if (!mNewInteractionAnswerFragment.isAdded && !mNewInteractionAnswerFragment.isLiveUsed) {
                    mNewInteractionAnswerFragment.isLiveUsed = true
                    transaction.add(fragmentLayoutId, mNewInteractionAnswerFragment, TAG_NewInteractionFragment).show(mNewInteractionAnswerFragment)
                }
            }
            transaction.commitAllowingStateLoss()
            // The fixed page id "XSD_439" is logged on every successful show.
            collectPageLog("XSD_439")
        }else { //关闭
            if (fragment != null && fragment is NewInteractionAnswerFragment) {//找到
                transaction.hide(fragment)
                // Loading the empty page replaces the previous question so it does not stay loaded
                // behind the hidden card.
                fragment.loadUrl(FileUtil.getHtmlPath("tol", "zxEmpty.html"))
            }else{
                ReportLog.log(TAG, "NewInteractionAnswerFragment fragment is not init yet, start init")
                mNewInteractionAnswerFragment.loadUrl(FileUtil.getHtmlPath("tol", "zxEmpty.html"))
                // On first hide the card is added already hidden with the empty page, so a later
                // show takes the tag path.
                if (!mNewInteractionAnswerFragment.isAdded && !mNewInteractionAnswerFragment.isLiveUsed) {
                    mNewInteractionAnswerFragment.isLiveUsed = true
                    transaction.add(fragmentLayoutId, mNewInteractionAnswerFragment, TAG_NewInteractionFragment).hide(mNewInteractionAnswerFragment)
                }
            }
            collectPageLog(GSConstants.p?.previousRefer)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun startInteraction(interactionType:Int){
    }
    /**
     * Type 1 hides the vote card, 3 the red packet card, 21 the English evaluation card and 22 the
     * English dialog card. If the card was never added, the method returns before clearing the
     * showing flag; other types do nothing.
     */
    override fun stopInteraction(interactionType:Int){
        when (interactionType) {
            1 -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionVoteFragment) ?: return
                transaction.hide(fragment)
                mIsInteracionShowing = false
                transaction.commitAllowingStateLoss()
            }
            3 -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionRedPkgFragment) ?: return
                transaction.hide(fragment)
                mIsInteracionShowing = false
                transaction.commitAllowingStateLoss()
            }
            21 -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment) ?: return
                transaction.hide(fragment)
                mIsInteracionShowing = false
                transaction.commitAllowingStateLoss()
                // Only the evaluation card's stop also fires the "action_show_reload_topic_card"
                // event with true.
                Event.dispatchCustomEvent("action_show_reload_topic_card", true)
            }
            22 -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment) ?: return
                transaction.hide(fragment)
                mIsInteracionShowing = false
                transaction.commitAllowingStateLoss()
            }

        }
    }


    /**
     * Only a vote commit clears the showing flag; every other type and code is ignored here.
     */
    override fun onAction(interactionType: Int, code: Int, data: Any?) {
        if (1 == interactionType){//投票
            if (BaseInteractionFragment.interactionAction_COMMIT_VODE == code){
                mIsInteracionShowing = false
            }
        }
    }

    /**
     * 初始化互动上课列表h5页面
     */
    fun initInternalListFragment(mInteractiveContainer:Int){
        // The container is stored before anything else because showInternalListFragment and
        // showRedRamkingFragment add into it. The JS module goes onto the web view given in
        // onCreate, so the page can call back into this activity.
        mInteractiveContainerId = mInteractiveContainer
        mInteractiveListFragment.getWebView()?.registerJavaScriptModule(InteractionListJsModule(this))
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
            var isShow = false
            // On restore, the list is opened only in the teacher-living state with interactType 9;
            // otherwise it stays unadded until showInternalListFragment(true) is called.
            if(RoomModel.getInstance().roomStatus?.interactType == 9){
                isShow = true
            }
            if (isShow) {
                showInternalListFragment(isShow)
            }
        }

    }
    fun initRedRankingFragment(mInteractiveContainer: Int) {
        // Each call builds a fresh web view for the ranking card. The container argument is not
        // stored, so adding the card relies on mInteractiveContainerId from
        // initInternalListFragment.
        mInteractiveRedRankingFragment.setWebView(GSWebView(this))
        mInteractiveRedRankingFragment.initWebViewSetting()
    }

    /**
     * URL+拼接参数
     */
    override fun getInteractionListParam(): String {
        // Delegates to the list fragment so the page's URL parameters come from that fragment.
        return mInteractiveListFragment.getPageParam()
    }

    /**
     * 显示隐藏上课列表
     */
    override fun showInternalListFragment(isShow:Boolean){
        // Showing loads rankingList.html into the card found by tag, or into the held card, which
        // is added if not yet added. Hiding acts only on a card found by tag, loading the empty
        // page and hiding it. There is no isLiveUsed guard here, only isAdded.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(INTERACTIVE_LIST_FRAGMENT_TAG)
        if (isShow) {
            val userJs = FileUtil.getHtmlPath("tol", "rankingList.html")
            if (fragment != null && fragment is InteractiveListFragment) {
                fragment.loadUrl(userJs)
                transaction.show(fragment)
            }else {
                mInteractiveListFragment.loadUrl(userJs)
                if (!mInteractiveListFragment.isAdded) {
                    transaction.add(mInteractiveContainerId, mInteractiveListFragment,INTERACTIVE_LIST_FRAGMENT_TAG)
                }
                transaction.show(mInteractiveListFragment)
            }
        } else if (fragment != null && fragment is InteractiveListFragment){
            fragment.loadUrl(FileUtil.getHtmlPath("tol", "zxEmpty.html"))
            transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    fun showRedRamkingFragment(isShow: Boolean){
        // Same flow as showInternalListFragment, but for the red packet ranking card under its own
        // tag. It loads the same rankingList.html into the shared container.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(INTERACTIVE_RED_RANKING_FRAGMENT_TAG)
        if (isShow) {
            val userJs = FileUtil.getHtmlPath("tol", "rankingList.html")
            if (fragment != null && fragment is InteractiveRedRankingFragment) {
                fragment.loadUrl(userJs)
                transaction.show(fragment)
            }else {
                mInteractiveRedRankingFragment.loadUrl(userJs)
                if (!mInteractiveRedRankingFragment.isAdded) {
                    transaction.add(mInteractiveContainerId, mInteractiveRedRankingFragment,INTERACTIVE_RED_RANKING_FRAGMENT_TAG)
                }
                transaction.show(mInteractiveRedRankingFragment)
            }
        } else if (fragment != null && fragment is InteractiveRedRankingFragment){
            fragment.loadUrl(FileUtil.getHtmlPath("tol", "zxEmpty.html"))
            transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()

    }

    protected fun hideAllInteraction(){
        // Hides the evaluation, vote, answer and English dialog cards only when they are visible,
        // in one transaction; the red packet, list and ranking cards are left alone.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment)
        if (fragment != null && fragment is EnglishEvaluateFragment) {
            if (fragment.isVisible) {
                ReportLog.log("hideAllInteraction", "EnglishEvaluateFragment isVisible=${fragment.isVisible}")
                transaction.hide(fragment)
            }
        }
        val voteFragment = supportFragmentManager.findFragmentByTag(TAG_InteractionVoteFragment)
        if (voteFragment != null && voteFragment is InteractionVoteFragment) {
            if (voteFragment.isVisible) {
                ReportLog.log("hideAllInteraction", "InteractionVoteFragment isVisible=${voteFragment.isVisible}")
                transaction.hide(voteFragment)
            }
        }
        val x5Fragment = supportFragmentManager.findFragmentByTag(TAG_NewInteractionFragment)
        if (x5Fragment != null && x5Fragment is NewInteractionAnswerFragment) {
            if (x5Fragment.isVisible) {
                ReportLog.log("hideAllInteraction", "NewInteractionAnswerFragment isVisible=${x5Fragment.isVisible}")
                transaction.hide(x5Fragment)
            }
        }
        val englishDialogFragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment)
        if (englishDialogFragment != null && englishDialogFragment is EnglishDialogFragment) {
            if (englishDialogFragment.isVisible) {
                ReportLog.log("hideAllInteraction", "EnglishDialogFragment isVisible=${englishDialogFragment.isVisible}")
                transaction.hide(englishDialogFragment)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    protected fun hideInteractionFragment(){
        // Hides only the answer card and, unlike x5WebView(false), keeps its current page loaded.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_NewInteractionFragment)
        if (fragment != null && fragment is NewInteractionAnswerFragment) {
            transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /******************************************************************互动On事件 start*********************************************************************/
    /**
     * 投票开始/结束信令处理
     * 结束时若未提交，主动请求接口
     */
    fun handleVoteFragment(message: GslSignalMessage<InteractionSignalMsg>) {
        // The signal type is copied into the body so the vote card can tell which start or end
        // signal produced its data.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionVoteFragment)
        message.body?.messageType = message.type
        // 1000005 and 1000041 start a vote: an existing card is reset and shown, or the held card
        // is added. Either way the data goes to the held mVoteFragment, and the page report uses
        // logId.
        if (message.type === 1000005 || message.type === 1000041) {//投票开始交互
            if (fragment != null && fragment is BaseInteractionVoteFragment) {
                fragment.resetData()
                transaction.show(fragment)
            } else {
                if (!mVoteFragment.isAdded && mVoteFragment.isLiveUsed == false) {
                    mVoteFragment.isLiveUsed = true
                    transaction.add(R.id.fl_web, mVoteFragment, TAG_InteractionVoteFragment).show(mVoteFragment)
                }
            }
            val genInteractionPageReportData = NewGroupLiveReportUtil.getInstance().genInteractionPageReportData(1,
                mutableMapOf("logId" to message.body?.interactLogId))
            collectPageLog(genInteractionPageReportData[0], genInteractionPageReportData[1])
            mVoteFragment.setVoteData(message.body)
            mIsInteracionShowing = true //是否显示交互题
            ReportLog.log(TAG, "开始投票 logId = ${message.body?.interactLogId}")
        } else if (message.type === 1000006 || message.type === 1000042) {//投票结束交互
            if (fragment != null && fragment is BaseInteractionVoteFragment) {
                fragment.lastInteractLogId = message.body?.interactLogId
                fragment.getVoteStat()
                onVoteEndAndNoCommit(fragment)
                transaction.show(fragment)
            } else {
                ReportLog.log(TAG, "vote Fragment is null")
                mVoteFragment.lastInteractLogId = message.body?.interactLogId
                mVoteFragment.getVoteStat()
                onVoteEndAndNoCommit(mVoteFragment)
                if (!mVoteFragment.isAdded && mVoteFragment.isLiveUsed == false) {
                    mVoteFragment.isLiveUsed = true
                    transaction.add(R.id.fl_web, mVoteFragment, TAG_InteractionVoteFragment).show(mVoteFragment)
                }
            }
            ReportLog.log(TAG, "结束投票 logId = ${message.body?.interactLogId}")
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     *
     * 隐藏投票
     */
    public fun hideVoteFragment(){
        // Does nothing unless the vote card is in the manager, added and visible; it resets the
        // card's data before hiding it.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionVoteFragment)
        fragment ?: return
        if (fragment is BaseInteractionVoteFragment) {
            if (fragment.isAdded && fragment.isVisible) {
                fragment.resetData()
                transaction.hide(fragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * 检查未作答未提交，主动调接口
     *
     * @param fragment
     */
    private fun onVoteEndAndNoCommit(fragment: BaseInteractionVoteFragment) {
        // Only an uncommitted vote is reset and followed by a presenter combo request; a committed
        // vote keeps its data.
        if (!fragment.isCommitVote()) {
            fragment.resetData()
            NGLog.i("LianDui_", "handleVoteFragment 收到结束作答信令，未提交，请求接口")
            mPresenter?.getComboData()
        }
    }

    override fun handleVoteEndAndNoCommit(axgStudentId: String, comboCount: Int, comboTag: String) {
        // Forwards the presenter's combo result to the subclass's onNoCommitVoteReqServer
        // unchanged.
        onNoCommitVoteReqServer(axgStudentId, comboCount, comboTag)
    }

    abstract fun onNoCommitVoteReqServer(axgStudentId: String, comboCount: Int, comboTag: String)

    /**
     * 红包
     */
    fun handleRegPkgFragment(message: GslSignalMessage<InteractionSignalMsg>) {
        // The listeners are set again on every signal, so they point at this activity even when
        // the card is newly created. Only start types 1000007 and 1000043 change the UI; other
        // types commit an empty transaction.
        mRedPkgFragment.setActionListener(this)
        mRedPkgFragment.setLiveChannelDiamon(this)
        val ft = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionRedPkgFragment)
        if (message.type === 1000007 || message.type === 1000043) {//红包开始交互
            if (fragment != null && fragment is InteractionRedPkgFragment) {
                fragment.setRedData(message.body)
                ft.show(fragment)
            } else {
                if (!mRedPkgFragment.isAdded && mRedPkgFragment.isLiveUsed == false) {
                    mRedPkgFragment.isLiveUsed = true
                    ft.add(R.id.fl_web, mRedPkgFragment, TAG_InteractionRedPkgFragment).show(mRedPkgFragment)
                }
                mRedPkgFragment.setRedData(message.body)
            }
            val genInteractionPageReportData = NewGroupLiveReportUtil.getInstance().genInteractionPageReportData(3,
                mutableMapOf("logId" to message.body?.interactLogId))
            collectPageLog(genInteractionPageReportData[0], genInteractionPageReportData[1])
            mIsInteracionShowing = true //是否显示交互题
            ReportLog.log(TAG, "开始发红包 logId = ${message.body?.interactLogId}")
        }
        ft.commitAllowingStateLoss()
    }
    /*** 拍照权限start */
    override fun onPermissionGranted(requestCode: Int, permissions: List<String>) {
        // 272 is the code checkCameraPermission uses, so a grant goes straight on to open the
        // camera.
        if (272 == requestCode) {
            openCameraAct()
        }
    }

    override fun onPermissionDenied(requestCode: Int, permissions: List<String>) {
        // For code 272, the denial goes to EasyPermission.checkDeniedPermissionsNeverAskAgain with
        // the tip text from getPermissionTips, and sendH5CancelDialog then tells the page the
        // capture ended.
        if (272 == requestCode) {
            EasyPermission.checkDeniedPermissionsNeverAskAgain(this, requestCode,
                    "示例应用需要" + getPermissionTips() + "权限才能进行操作，是否前往设置？", permissions)
            sendH5CancelDialog()
        }
    }

    override fun onPermissionDismiss(requestCode: Int, permissions: MutableList<String>) {
    }

    /**
     * Cancelling the permission rationale dialog sends the same event to the page as a denial.
     */
    override fun onPermissionDialogCancel() {
        sendH5CancelDialog()
    }

    /**
     * This EasyPermissions callback differs from onPermissionDenied above. Only code 124, from
     * requestPermissions, in the teacher-living state, shows the system settings dialog, and only
     * when somePermissionPermanentlyDenied is true.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        when (requestCode) {
            124 -> {
                if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
                    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                        AppSettingsDialog.Builder(this)
                                .setTitle("权限申请")
                                .setRationale("若不允许, 你将无法使用互动语音题功能")
                                .setPositiveButton("去设置")
                                .setNegativeButton("取消")
                                .build()
                                .show()
                    }
                }
            }
        }
    }

    private fun getPermissionTips(): String {
        // Picks the tip text by what is missing. Example: camera granted and storage missing gives
        // "存储"; camera missing with storage granted gives "摄像头"; both missing gives "摄像头,存储".
        // Whenever the camera is granted it falls to "存储".
        val tips = if (!hasPermissions(Manifest.permission.CAMERA) &&
                !hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            "摄像头,存储"
        } else if (!hasPermissions(Manifest.permission.CAMERA)) {
            "摄像头"
        } else {
            "存储"
        }
        return tips
    }

    /**
     * Number of remaining album picks passed to NewLiveCameraActivity as leftNum, set on each
     * checkCameraPermission call.
     */
    protected var leftAlbumNum = 5
    protected var questionId = ""
    /**
     * The arguments are saved first because openCameraAct reads them from fields, possibly after
     * an asynchronous grant with code 272. All listed permissions must be granted, or the request
     * starts for the whole set.
     */
    fun checkCameraPermission(leftNum: Int, questionId: String, cameraType: String? = null) {
        this.leftAlbumNum = leftNum
        this.questionId = questionId
        this.mCameraType = cameraType
        var data = arrayListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // On Android 12 (API 31) and later, BLUETOOTH_CONNECT is a runtime permission and joins
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            data.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        if (!hasPermissions(*data.toTypedArray())) {
            EasyPermission.with(this@BaseGroupLiveActivity)
                .permissions(*data.toTypedArray())
                .rationale("示例应用需要" + getPermissionTips() + "权限才能进行操作，是否前往设置？")
                .addRequestCode(272).request()
        } else {
            openCameraAct()
        }
    }

    /**
     * Time of the last accepted camera open, used to ignore repeats within one second.
     */
    private var lastCallTime: Long = 0
    private fun openCameraAct() {
        val currentTime = System.currentTimeMillis()
        // 1 秒内的重复调用忽略
        if (currentTime - lastCallTime >= 1000) {
            lastCallTime = currentTime
            if (mCameraType == "camera2") {
                mNewInteractionAnswerFragment.startCamera()
            } else {
                NewLiveCameraActivity.startMe(this@BaseGroupLiveActivity, leftNum = leftAlbumNum, questionId = questionId)
            }
        }
    }
    /*** 拍照权限end */

    private fun sendH5CancelDialog() {
        // Dispatches a HomeworkEntity with status "SUCCESS" under "action_upload_answer_img_url"
        // whenever a permission denial or cancel ends the camera flow.
        val homeworkEntity = HomeworkEntity()
        homeworkEntity.setStatus("SUCCESS")
        Event.dispatchCustomEvent("action_upload_answer_img_url", homeworkEntity)
    }


    override fun restInteracionState(isShow:Boolean){
        // Lets a card or the page set the showing flag directly, bypassing the show and hide
        // paths.
        mIsInteracionShowing = isShow
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the retry; showSignFragDialog sets it again if the state is
        // still saved.
        if (mPendingSignIn) {
            mPendingSignIn = false
            showSignFragDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping the watch only when finishing keeps it running across pauses that do not end
        // the activity.
        if (isFinishing) {
            ReportLog.stopWatch()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detach before clearing, so the presenter drops its view and any later callback through
        // mPresenter?. is ignored.
        mPresenter?.onDetach()
        mPresenter = null
    }
    /******************************************************************互动On事件 end*********************************************************************/

    /**
     * 处理钻石数量
     */
    abstract override fun handleDiamondNum(coinsCount: Int)

    /**
     * Empty by default; subclasses override it to add a homework card.
     */
    open fun initHomeworkFragment(webViewId: Int) {
    }


    /**
     * 处理音频评测结果
     */
    override fun handleVoice(result: String, voiceUrl: String?, callback: OnServerCallback) {
        // Passes the voice result and its URL to the presenter, which answers through callback.
        mPresenter?.handleVoice(result, voiceUrl, callback)
    }

    /**
     * X5请求互动详情
     */
    @Throws(JSONException::class)
    override fun reqInteractiveDetail(url: String, jsonObject: JSONObject, callback: GSHybridCallback?, enableHandleDiamondNum: Boolean) {
        // Forwards the page's detail request to the presenter; enableHandleDiamondNum is passed
        // through unchanged.
        mPresenter?.reqInteractiveDetail(url, jsonObject, callback, enableHandleDiamondNum)
    }

    /**
     * 检查普通话评测权限
     */
    override fun checkPermission(permissions: String, hint: String?, requestCode: Int): Boolean {
        ReportLog.log("英语对话语音题", "checkPermission-检查权限，hasPermission=${hasPermissions(permissions)}")
        // Returns true at once when granted. Otherwise it starts a request with the caller's code
        // and hint and returns false, and the caller waits for the result callback, such as 126
        // for the dialog card.
        if (EasyPermission.hasPermissions(this@BaseGroupLiveActivity, permissions)) {
            return true
        }
        EasyPermission.with(this@BaseGroupLiveActivity)
                .permissions(permissions)
                .addRequestCode(requestCode)
                .rationale(hint)
                .request()
        return false
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        when (requestCode) {
            // Code 126 tells the English dialog card the microphone was granted; other codes only
            // reach the base class.
            126 -> {
                mEnglishDialogFragment.getPermissionSuccess()
            }
        }
    }

    override fun hasPermissions(): Boolean {
        // Returns true when RECORD_AUDIO is not granted, the inverse of
        // EasyPermission.hasPermissions.
        return !EasyPermission.hasPermissions(this@BaseGroupLiveActivity, Manifest.permission.RECORD_AUDIO)
    }

    override fun requestPermissions() {
        // Uses code 124, whose permanent denial onPermissionsDenied turns into a settings prompt.
        EasyPermission.with(this@BaseGroupLiveActivity)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .addRequestCode(124)
                .rationale("请求获取录音权限")
                .request()
    }

    /**
     * 调用详情接口返回
     */
    override fun showInteractTopicDetail(voiceBean: VoiceEvaluateBean) {
        // Receives the presenter's answer to getInteractTopicDetail. It fills and shows the
        // evaluation card found by tag, or fills the held one and adds it once. The page is logged
        // only on the tag path.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment)
        if (fragment != null && fragment is EnglishEvaluateFragment) {
            ReportLog.log(TAG, "显示互动话题详情 start show EngEvaluateFragment")
            fragment.setEvaluateData(voiceBean)
            transaction.show(fragment)
            collectPageLog("XSD_439")
        } else {
            ReportLog.log(TAG, "显示互动话题详情 EngEvaluateFragment fragment is not init yet, start init")
            mEngEvaluateFragment.setEvaluateData(voiceBean)
            if (!mEngEvaluateFragment.isAdded && !mEngEvaluateFragment.isLiveUsed) {
                mEngEvaluateFragment.isLiveUsed = true
                ReportLog.log(TAG, "显示互动话题详情 start show EngEvaluateFragment")
                transaction.add(fragmentLayoutId, mEngEvaluateFragment, TAG_InteractionEngEvaluateFragment).show(mEngEvaluateFragment)
            }else{
                ReportLog.error(TAG, "显示互动话题详情 mEngEvaluateFragment already add")
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /*===========================OnDiamonReceiverLiveChannelListener====================================*/
    override fun onRedPkgDiamonReceiver(pushLogId: String?) {
        // Passes the red packet log id to the presenter to fetch the updated count.
        mPresenter?.getRedPkgListUpCount(pushLogId)
    }

    //显示红包卡片上的排名列表
    override fun showRedPkgList(isShow: Boolean, pushLogId: String?) {
        ReportLog.log(INTERACTIVE_RED_RANKING_FRAGMENT_TAG, "红包手速榜触发 pushLogId:${pushLogId}")
        // The log id is set before the show so the ranking page loaded by showRedRamkingFragment
        // gets it; with isShow false the card is hidden and its page emptied.
        mInteractiveRedRankingFragment.setparams(pushLogId)
        showRedRamkingFragment(isShow)
    }

}
