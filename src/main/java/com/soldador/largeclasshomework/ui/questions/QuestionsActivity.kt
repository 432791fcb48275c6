/*
 * Runs a paged homework screen: intent extras are copied into LCSpConfig and the presenter, the
 * presenter loads question ids, and reqSuccess builds a ViewPager of QuestionsFragment pages. The
 * bottom previous/next bar, the answer-card dialog and image capture all act on whichever fragment
 * the adapter has registered for the current pager item. Picked or captured image paths go to the
 * presenter for upload, and uploadFinished hands the results back to that fragment. Exiting goes
 * through a confirmation dialog whose dismissal finishes the activity only when the exit button
 * set isFinishAct.
 */
package com.soldador.largeclasshomework.ui.questions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.soldador.axxolcomm.media.cam.AxxTolCamActivity
import com.soldador.axxolcomm.media.cam.CamConstants
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.media.gallery.GalleryActivity
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.appendSanCustom
import com.soldador.largeclasshomework.logD
import com.soldador.largeclasshomework.mvp.contract.QuestionsContract
import com.soldador.largeclasshomework.mvp.model.entity.AnswerCacheEntity
import com.soldador.largeclasshomework.mvp.model.event.EventDelImg
import com.soldador.largeclasshomework.mvp.model.event.EventSaveAnswer
import com.soldador.largeclasshomework.mvp.model.helper.AnswerCacheHelper
import com.soldador.largeclasshomework.mvp.presenter.QuestionsPresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.ui.questions.adapter.AnswerCardAdapter
import com.soldador.largeclasshomework.ui.questions.adapter.AnswerCardDecoration
import com.soldador.largeclasshomework.ui.score.ScoreActivity
import com.soldador.largeclasshomework.util.AlertAbsAdapter
import com.soldador.largeclasshomework.util.AlertDialogUtil
import com.soldador.largeclasshomework.util.report.ReportUtil
import com.soldador.largeclasshomework.view.OnlineLcExceptionView
import com.soldador.largeclasshomework.view.OnlineLcTitleBar
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil

import kotlinx.android.synthetic.main.largeclasshomework_activity_homework.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Description: 解题页面
 */
class QuestionsActivity : LcBaseActivity<QuestionsPresenter>(),
    View.OnClickListener,
    ViewPager.OnPageChangeListener,
    QuestionsContract.View,
    QuestionsFragment.QuestionFragCallBack,
    OnlineLcTitleBar.OnTitleClickListener {

    /**
     * Time in milliseconds of the last camera launch. openCameraAct compares against it to ignore
     * launches within one second.
     */
    var lastCallTime: Long = 0

    /**
     * Set in onPageSelected when the selected page is the last id. onPageScrolled reads it to
     * detect a drag past the end.
     */
    private var isLastPage = false
    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING. A settled or programmatic page
     * change therefore never opens the answer card.
     */
    private var isDragPage = false

    /**
     * Set by the exit dialog's buttons and read in its onDismiss. Only the exit button leaves it
     * true, so any other dismissal keeps the activity open.
     */
    internal var isFinishAct = false

    /**
     * The answer-card views below are looked up in the dialog's convert callback. Until the dialog
     * has been shown, setCardAdapter, startSubmit and afterSubmit find them null and do nothing.
     */
    private var rvCard: RecyclerView? = null
    private var mCardRootView: View? = null
    private var tvCardNum: TextView? = null
    private var btnCardCommit: TextView? = null

    override fun providePresenter() = QuestionsPresenter(this)
    override fun useEventBus() = true

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.largeclasshomework_activity_homework
    }

    private var lastKeyboardHeight = 0
    /**
     * The order matters: the keyboard listener is registered after the sentinel height is set, and
     * parseIntentData passes mode to the presenter before prepareData asks it for ids.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Sentinel meaning no keyboard callback has arrived yet. The listener skips its first
        // report while this value is still in place.
        lastKeyboardHeight = 100000
        initListener()
        parseIntentData()
        prepareData()
        collectPageLog("XSD_888", ReportUtil.genPageDataNew())
    }

    private fun initListener() {
        title_bar.setClickListener(this)
        btn_pre.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        viewPager.addOnPageChangeListener(this)
        // The error view's retry button repeats the same id request as the first load.
        view_exception?.setOnErrorClickListener(object : OnlineLcExceptionView.OnErrorClickListener {
            override fun onErrorClick() {
                prepareData()
            }
        })

        // The listener first finds the fragment for the current item, if the adapter has
        // registered one. Every report, including the first one that is skipped, stores the new
        // height as lastKeyboardHeight.
        KeyboardUtils.registerSoftInputChangedListener(window) { height ->
            // 过滤启动时的状态变化
            if (lastKeyboardHeight != 100000) {
                val fragment = (viewPager?.adapter as? QuestionsAdapter)
                    ?.getRegisteredFragment(viewPager?.currentItem ?: 0) as? QuestionsFragment

                // A height of zero or less is treated as the keyboard closing. The fragment drops
                // its focus and is told, and the activity-level focus is cleared as well.
                if (height <= 0) {
                    LogUtils.i("keyboard hide")
                    lastKeyboardHeight = height
                    fragment?.apply {
                        clearFocus()
                        onKeyboardHidden()
                    }

                    //如果焦点为EditText,且不显示软键盘的情况下，按下软键盘的收起键盘按钮，导致在fragment里改变的是错误的焦点
                    currentFocus?.clearFocus()
                } else {
                    // Any positive height counts as the keyboard being shown. Repeated positive
                    // reports call onKeyboardShow again each time.
                    fragment?.onKeyboardShow()
                }
            }

            lastKeyboardHeight = height
        }
    }


    /**
     * courseId, diyLessonId and userId are written only when the extra is present, so a missing
     * extra keeps whatever LCSpConfig already holds. paperId is different: it is reset to an empty
     * string when absent.
     */
    private fun parseIntentData() {
        val intent = intent
        //课程id
        if (intent.hasExtra("courseId")) {
            LCSpConfig.courseId = intent.getStringExtra("courseId") ?: ""
        }
        //作业id
        if (intent.hasExtra("diyLessonId")) {
            LCSpConfig.DIYLessonId = intent.getStringExtra("diyLessonId") ?: ""
        }
        //学生id
        if (intent.hasExtra("userId")) {
            LCSpConfig.gsId = intent.getStringExtra("userId") ?: ""
        }
        //综合练习id，没有时清空
        LCSpConfig.paperId = if (intent.hasExtra("paperId")) intent.getStringExtra("paperId") ?: "" else ""
        /**
         * 1-普通； 2-订正；
         */
        mode = intent.getIntExtra("mode", 1)
        // A mode extra that is absent defaults to 1, which is MODE_NORMAL. The same value is also
        // kept in the activity's own mode field for the dialogs.
        mPresenter?.setMode(mode)

        //是否相似题
        if (intent.hasExtra("similar")) {
            // The similar flag is forwarded only when the extra exists. Otherwise the presenter
            // keeps its own default.
            mPresenter?.setSimilar(intent.getIntExtra("similar", 0))
        }
    }

    private fun prepareData() {
        // The whole intent is handed over rather than parsed values. The presenter later answers
        // through reqStarted, reqError or reqSuccess.
        mPresenter?.prepareIds(intent)
    }

    override fun onPageScrollStateChanged(state: Int) {
        LogUtils.dTag(TAG, "onPageScrollStateChanged() called, state = $state")
        isDragPage = (ViewPager.SCROLL_STATE_DRAGGING == state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        LogUtils.dTag(TAG, "onPageScrolled() called, position = $position, positionOffset = $positionOffset, positionOffsetPixels = $positionOffsetPixels")
        // offsetPixels stays 0 when the user drags while already on the last page, because there
        // is no next page to move toward. canJumpPage makes this open the card only once per drag;
        // the card's onDismiss sets it back to true.
        if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
            showAnswerCardDialog()
            canJumpPage = false
            LogUtils.dTag(TAG, "onPageScrolled() called, canJumpPage....")
        }
    }

    override fun onPageSelected(position: Int) {
        // With zero ids the last index is -1, so no position ever counts as last.
        isLastPage = position == (mPresenter?.getIdsCount() ?: 0) - 1
        LogUtils.dTag(TAG, "onPageSelected() called, position = $position, lastPos = ${(mPresenter?.getIdsCount() ?: 0) - 1}")
        // A positive getMCount shows the bottom bar and lets the presenter update it for this
        // position. A zero count hides the bar.
        if ((mPresenter?.getMCount() ?: 0) > 0) {
            showHideBottom(false)
            mPresenter?.handleBottomSate(position, null)
        } else {
            showHideBottom(true)
        }
    }

    override fun reqStarted() {
        // The previous button is hidden while loading. changeBottomUI shows it again once the
        // current item is past 0.
        view_exception?.setLoading()
        selectPreChangeUI(false)
    }

    override fun reqError() {
        view_exception?.setError()
    }

    override fun reqSuccess(startPos: Int, mIds: ArrayList<Long>) {
        // A new adapter replaces any earlier one, for example after a retry. offscreenPageLimit 1
        // keeps one page on each side alive, and setCurrentItem without animation jumps straight
        // to the start position.
        viewPager?.adapter = QuestionsAdapter(supportFragmentManager, mIds, mode)
        viewPager?.offscreenPageLimit = 1
        viewPager?.setCurrentItem(startPos, false)
        showHideBottom(false)
        view_exception?.setCorrect()
    }

    private fun showHideBottom(hide: Boolean) {
        val fragment = viewPager?.adapter?.let {
            (it as? QuestionsAdapter)?.getRegisteredFragment(viewPager?.currentItem ?: 0) as? QuestionsFragment
        }
        // A registered fragment that reports isSubShowing always hides the bar, whatever the hide
        // argument is. The argument only decides when there is no fragment or nothing is showing
        // in it.
        ll_question_pre_next.visibility = if (fragment == null || !fragment.isSubShowing()) {
            if (hide) View.GONE else View.VISIBLE
        } else View.GONE
    }

    override fun changeBottomUI(nextBtnText: String) {
        // The previous button is visible only from the second page onward.
        selectPreChangeUI((viewPager?.currentItem ?: 0) > 0)

        btn_next?.text = nextBtnText
    }

    override fun onLeftClicked(view: View?) {
        exitPage()
    }

    override fun onRightClicked(view: View?) {
        collectClickEvent("XSD_886", ReportUtil.genClickDataNew())
        showAnswerCardDialog()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_pre -> onClickedPre()
            // Next is handed to the presenter with the current index. turn2Next and done are the
            // view methods that move forward or open the card.
            R.id.btn_next -> mPresenter?.doClickNext(viewPager?.currentItem ?: 0)
        }
    }

    //Previous
    private fun onClickedPre() {
        if ((viewPager?.currentItem ?: 0) > 0) {
            // The guard keeps the index from going below 0. The move is not animated, matching
            // turn2Next.
            viewPager.setCurrentItem(viewPager.currentItem - 1, false)
        }
    }

    override fun done() {
        showAnswerCardDialog()
    }

    //Next
    override fun turn2Next() {
        // No bound check is made here; ViewPager clamps an item past the end to the last page.
        viewPager?.setCurrentItem(viewPager.currentItem + 1, false)
    }

    //点击next情况会有
    override fun collectClickEvent4Next() {
        collectClickEvent("XSD_448", ReportUtil.genPageData())
    }

    private fun selectPreChangeUI(selected: Boolean) {
        // Only visibility depends on the argument. Selected and clickable are set to true on every
        // call.
        btn_pre?.isSelected = true
        btn_pre?.isClickable = true
        btn_pre?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    //h5问答题键盘收起/显示切换
    override fun onH5KeyboardShowOrHide(show: Boolean) {
        // While an H5 keyboard is up, the bottom bar is hidden so it does not cover the input.
        ll_question_pre_next?.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * @param index 对应每个人fragment里面的adapter，需要根据index来更新各自adapter里面的数据
     */
    override fun onDetailReqSuccess(index: Int, data: String?) {
        // 加载详情返回，更新整个adapter里面的底部标题数据
        mPresenter?.handleWhenDetailReqSuccess(viewPager?.currentItem ?: 0, index, data)
    }

    override fun getBottomHeight(): Int {
        // Returns 0 before layout or if the bar is missing, so callers get no height until the
        // view is measured.
        return ll_question_pre_next?.height ?: 0
    }

    override fun getTotalHeight(): Int {
        return fl_question_root?.height ?: 0
    }

    override fun onDetailReqFailed(index: Int) {
        mPresenter?.handleWhenDetailReqFailed(viewPager?.currentItem ?: 0, index)
    }

    /*
    ///////////////////////////////////////////////////////////////////////////
    // 相机相关
    ///////////////////////////////////////////////////////////////////////////
    */
    companion object {
        //拍照或相册的返回码
        const val codeReqCam = 112
        /**
         * codeReqCam and codeReqGallery are activity-result codes checked in onActivityResult.
         * codeCamera and codeStorage are permission request codes matched in the EasyPermissions
         * callbacks.
         */
        const val codeReqGallery = 113
        const val codeCamera = 110
        const val codeStorage = 111
        const val MODE_NORMAL = 1 //普通模式
        const val MODE_CORRECT = 2 //订正模式
    }

    private var mode: Int = MODE_NORMAL
    /**
     * Cleared when a drag past the last page opens the card, and set again in the card's
     * onDismiss.
     */
    private var canJumpPage: Boolean = true //是否需要解决由于弹出对话框后，继续dragging可连续弹出对话框的问题

    override fun check4Camera() {
        // The camera path needs camera plus both storage permissions. If any are missing, all
        // three are requested together under codeCamera.
        val isHasCamPer = hasPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (!isHasCamPer) {
            requestPermissions(
                "拍照相关权限申请",
                codeCamera,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            LogUtils.file("相机申请权限go!!")
        } else {
            LogUtils.file("相机申请权限成功!!")
            openCameraAct()
        }
    }

    override fun check4Storage() {
        val isHasCamPer = hasPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (!isHasCamPer) {
            requestPermissions(
                "相册相关权限申请",
                codeStorage,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            LogUtils.file("相册申请权限go!!")
        } else {
            LogUtils.file("相册申请权限成功!!")
            val imgs = obtainImgTemp()
            // Up to five images are allowed per question, minus those the current fragment already
            // holds, kept within 0..5. For example, 2 existing images leave 3 picks, and 7
            // existing images leave 0.
            var privStayImgCount = 5 - (imgs?.size ?: 0)
            if (privStayImgCount < 0) {
                privStayImgCount = 0
            } else if (privStayImgCount > 5) {
                privStayImgCount = 5
            }
            GalleryActivity.startMe(this, codeReqGallery, privStayImgCount)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        LogUtils.d(
            TAG,
            "onPermissionsGranted, requestCode = {$requestCode}, perms = {$perms} "
        )
        // Each branch acts only when every permission of its group is in the granted list. A
        // partial grant reaches neither branch, and the user must trigger the action again.
        if (requestCode == codeCamera && perms.contains(Manifest.permission.CAMERA) &&
            perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            //拍照
            LogUtils.file("相机申请权限成功!!")
            openCameraAct()
        } else if (requestCode == codeStorage && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            //相册
            LogUtils.file("相册申请权限成功!!")
            val imgs = obtainImgTemp()
            // Same limit as check4Storage, using coerceIn: 5 minus the current image count, kept
            // within 0..5.
            val privStayImgCount = (5 - (imgs?.size ?: 0)).coerceIn(0, 5)
            GalleryActivity.startMe(this, codeReqGallery, privStayImgCount)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        LogUtils.d(TAG, "onPermissionsDenied, requestCode = {$requestCode}, perms = {$perms} ")
        // A settings dialog appears only when some permission was permanently denied. An ordinary
        // denial just logs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // content names the feature from the request code. permStr names the permission from
            // the denied list, and camera wins when it is present.
            val content = when (requestCode) {
                codeCamera -> "相机"
                codeStorage -> "相册"
                else -> "相机,相册"
            }

            val permStr = if (perms.contains(Manifest.permission.CAMERA)) {
                "相机"
            } else if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                "存储"
            } else {
                "相机,存储"
            }

            val dialog = AppSettingsDialog.Builder(this)
                .setTitle("权限申请")
                .setRationale("请打开${permStr}权限, 否则您将无法使用${content}功能")
                .setPositiveButton("去设置")
                .setNegativeButton("取消")
                .build()
            dialog.show()
        }
    }

    private fun openCameraAct() {
        // 防止一秒内重复打开相机
        val currentTimeMillis = System.currentTimeMillis()
        // Calls less than 1000 ms after the last launch are ignored. lastCallTime moves forward
        // only when the camera actually starts.
        if (currentTimeMillis - lastCallTime >= 1000) {
            AxxTolCamActivity.startMe(this)
            lastCallTime = currentTimeMillis
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are dropped before the request code is even checked.
        if (data == null) return

        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (requestCode == codeReqCam || requestCode == codeReqGallery) {
            // Results from both request codes carry the chosen paths under
            // CamConstants.keyImagePath.
            val result = data.getSerializableExtra(CamConstants.keyImagePath) as ArrayList<String>
            logD(TAG, "图片选择完成 from gallery: $result")
            afterChosen(result)
        }
    }

    /**
     * Camera results can also arrive as an EventCamResult on the event bus. Only successful ones
     * pass on, and a null result list becomes an empty list.
     */
    @Subscribe
    fun onEvent(result: EventCamResult) {
        if (result.isSuccess) {
            val dataResult = result.result ?: ArrayList()
            logD(TAG, "图片选择完成 from : ${result.type}")
            afterChosen(dataResult)
        }
    }

    /**
     * Paths are stored in the presenter first, then the upload flow starts with getToken.
     * showUpLoading, cancelUploading and uploadFinished are the view callbacks for that flow.
     */
    private fun afterChosen(paths: ArrayList<String>) {
        mPresenter?.saveImgFilePath(paths)
        mPresenter?.getToken(this)
    }

    override fun isSimilar(): Boolean = mPresenter?.isSimilar() ?: false

    override fun showUpLoading() {
        showUploadLoadingProgress("图片上传中...")
    }

    override fun cancelUploading() {
        hideUploadLoadingProgress()
    }

    override fun uploadFinished(tempUpload: ArrayList<String>) {
        // The uploaded list goes to whichever fragment is current when the upload completes. If
        // none is registered, the list is not handed anywhere.
        val fragment = (viewPager?.adapter as? QuestionsAdapter)
            ?.getRegisteredFragment(viewPager?.currentItem ?: 0) as? QuestionsFragment
        fragment?.addAll2TempImgList(tempUpload, true)
        fragment?.updateSubjectImages(0)
    }

    /**
     * Returns null when no fragment is registered for the current item. The callers treat that as
     * zero images.
     */
    private fun obtainImgTemp(): List<String>? {
        return (viewPager?.adapter as? QuestionsAdapter)
            ?.getRegisteredFragment(viewPager?.currentItem ?: 0)?.let { f ->
                (f as? QuestionsFragment)?.obtainTmpImgList()
            }
    }

    override fun obtainAnswerCache(): Map<String, AnswerCacheEntity>? {
        return mPresenter?.getMAnswerMap()
    }

    override fun showHomeworkChangeDialog(newHomeworkId: String?) {
        // The clear-or-keep decision for saved answers is left to AnswerCacheHelper, which
        // receives the new homework id.
        AnswerCacheHelper.showClearSaveAnswersDialog(this, newHomeworkId)
    }

    /**
     * 删除了一张图片以及具体图片的父布局
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventDelImg) {
        (viewPager?.adapter as? QuestionsAdapter)
            ?.getRegisteredFragment(viewPager?.currentItem ?: 0)
            ?.let { f ->
                (f as? QuestionsFragment)?.updateSubjectImages(1)
            }
    }

    /**
     * The answer in the event is saved against the current pager item. The event and its data may
     * be null, and the presenter receives them as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSaveAnswer?) {
        mPresenter?.saveAnswer(viewPager?.currentItem ?: 0, event?.data)
    }

    /*
    ///////////////////////////////////////////////////////////////////////////
    // 点击，提交，完成，答题卡
    ///////////////////////////////////////////////////////////////////////////
    */
    private fun showUploadLoadingProgress(msg: String) {
        // The DialogUtil singleton shows a progress layout with msg in tvContent.
        // hideUploadLoadingProgress dismisses the same singleton.
        DialogUtil.getInstance().apply {
            create(this@QuestionsActivity, com.brararel.R.layout.ui_process_bar)
                .show(object : AbsAdapter() {
                    override fun bindListener(onClickListener: View.OnClickListener) {
                        bindText(com.brararel.R.id.tvContent, msg)
                    }
                })
        }
    }

    private fun hideUploadLoadingProgress() {
        DialogUtil.getInstance().dismiss()
    }

    private fun showAnswerCardDialog() {
        // Nothing is shown until the presenter reports card data ready. In that case canJumpPage
        // is not reset by this method.
        if (mPresenter?.isCardDataPrepared() != true) return

        AlertDialogUtil
            .getInstance().apply {
                create(
                    mContext,
                    R.style.largeclasshomework_dialog_bottom,
                    R.layout.largeclasshomework_dialog_question_answer_card,
                    true,
                    true,
                    1.0f,
                    false,
                    false
                )
                    .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).show(object : AlertAbsAdapter() {
                        //显示时调用的绑定方法
                        override fun convert(rootView: View?) {
                            // The dialog's views are cached in fields here because setCardAdapter,
                            // startSubmit and afterSubmit update them after the dialog is built.
                            mCardRootView = rootView
                            if (mCardRootView != null) {
                                tvCardNum =
                                    mCardRootView?.findViewById(R.id.tv_dialog_question_answer_card_num)
                                rvCard =
                                    mCardRootView?.findViewById(R.id.rv_dialog_question_answer_card)
                                btnCardCommit =
                                    mCardRootView?.findViewById(R.id.btn_dialog_question_answer_card_commit)
                                // 普通模式显示提示，订正模式隐藏
                                if (mode == MODE_NORMAL) {
                                    (mCardRootView?.findViewById(R.id.tv_dialog_question_answer_card_tips) as? TextView)
                                        ?.visibility = View.VISIBLE
                                } else {
                                    (mCardRootView?.findViewById(R.id.tv_dialog_question_answer_card_tips) as? TextView)
                                        ?.visibility = View.GONE
                                }
                            }
                            // The grid is set up before prepareCardData, so an adapter supplied
                            // through setCardAdapter lands in a RecyclerView that already has its
                            // layout manager and spacing.
                            initCardRecyclerView()
                            mPresenter?.prepareCardData()
                        }

                        override fun bindListener(clickListener: View.OnClickListener?) {//dialog通用的方法绑定监听器，可使用onViewClick(View v，AlertDialogUtil dialog)的通用点击回调
                            bindListener(clickListener, R.id.btn_dialog_question_answer_card_commit)
                        }

                        //通用的点击回调
                        override fun onClick(v: View?, dialog: AlertDialogUtil?) {
                            when (v?.id) {
                                R.id.btn_dialog_question_answer_card_commit -> {
                                    collectClickEvent(
                                        "XSD_887",
                                        ReportUtil.genClickDataNew()
                                    )
                                    // Submission goes through the presenter. startSubmit and
                                    // afterSubmit toggle the commit button around it.
                                    mPresenter?.submit()
                                }
                                else -> dialog?.dismiss()
                            }
                        }

                        override fun onDismiss() {
                            // Lets the next drag past the last page open the card again.
                            canJumpPage = true
                        }
                    })

                // Runs after show, so it measures the root view that convert stored.
                limitCardDialogMaxHeight()
            }

    }

    private fun limitCardDialogMaxHeight() {
        // measure(0, 0) uses UNSPECIFIED specs, giving the card's natural height. For example, on
        // a 2000 px screen a measured 1200 px exceeds 1000, so the window is set to half the
        // screen height.
        mCardRootView?.measure(0, 0)
        val height: Int = mCardRootView?.measuredHeight ?: 0
        val maxHeight = ScreenUtils.getScreenHeight() * 0.5f
        LogUtils.dTag(TAG, "addOnLayoutChangeListener() height = $height, maxHeight = $maxHeight")
        if (height > maxHeight) {
            AlertDialogUtil.getInstance().apply {
                setWindowSize(-1f, 0.5f)
            }
        }
    }

    private fun initCardRecyclerView() {
        val screenWidth = ScreenUtils.getScreenWidth()
        val itemWidth = SizeUtils.dp2px(40f)
        val itemMarginH = SizeUtils.dp2px(32f)
        // Spacing is chosen so five 40dp cells fit between 32dp side margins. Example at 3x
        // density on 1080 px: item 120, margin 96, gap (1080-600-192)/4 = 72, right margin 96-72 =
        // 24.
        val decorationW = (screenWidth - itemWidth * 5 - itemMarginH * 2) / 4
        val marginRight = itemMarginH - decorationW
        (rvCard?.layoutParams as? LinearLayout.LayoutParams)?.apply {
            rightMargin = marginRight
        }
        rvCard?.addItemDecoration(AnswerCardDecoration(decorationW))
        rvCard?.layoutManager = GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
    }

    override fun setCardAdapter(
        adapter: AnswerCardAdapter?,
        total: Int,
        hadDone: Int,
        isAllDone: Boolean
    ) {
        val mColorTheme = Color.parseColor("#1ED278")
        val mColorGray = Color.parseColor("#999999")
        // The count reads done/total, for example "3/10", with the done part in the theme color
        // and the rest in gray.
        tvCardNum?.text = SpanUtils()
            .append("$hadDone")
            .setForegroundColor(mColorTheme)
            .append("/$total")
            .setForegroundColor(mColorGray)
            .create()
        rvCard?.adapter = adapter
        setBtnCommitEnable(isAllDone)
        // Tapping a card cell jumps straight to that question's page and closes the card.
        adapter?.setOnItemClickListener { _, _, position ->
            viewPager?.setCurrentItem(position, false)
            AlertDialogUtil.getInstance().dismiss()
        }
    }

    /**
     * The commit button is usable and selected only when isAllDone is true.
     */
    private fun setBtnCommitEnable(enable: Boolean) {
        btnCardCommit?.apply {
            isClickable = enable//是否可用
            isSelected = enable//是否选中
            isFocusable = enable
            isEnabled = enable
        }
    }

    /**
     * Blocks repeat submits while the request runs. afterSubmit re-enables the button but does not
     * restore isSelected.
     */
    override fun startSubmit() {
        btnCardCommit?.apply {
            isClickable = false
            isFocusable = false
            isEnabled = false
        }
        showLoadingProgressDialog()
    }

    override fun afterSubmit() {
        btnCardCommit?.apply {
            isClickable = true
            isFocusable = true
            isEnabled = true
        }
        hideUploadLoadingProgress()
    }

    override fun openScore(similar: Int) {
        // The score screen receives the paperId currently in LCSpConfig, which parseIntentData set
        // or cleared.
        val intentMain = Intent(applicationContext, ScoreActivity::class.java).apply {
            putExtra("action", "homework")
            putExtra("paperId", LCSpConfig.paperId)
            putExtra("similar", similar)
        }
        startActivity(intentMain)
    }

    override fun killMyself() {
        finish()
    }

    /*
    ///////////////////////////////////////////////////////////////////////////
    // 退出流程
    ///////////////////////////////////////////////////////////////////////////
    */
    override fun onBackPressed() {
        // The system back key goes through the same confirmation flow as the title bar's left
        // button.
        exitPage()
    }

    //返回键
    private fun exitPage() {
        collectClickEvent("XSD_408", ReportUtil.genPageData())
        showExitDialog()
    }

    private fun showExitDialog() {
        // Reset on every show, so an earlier exit choice cannot carry over.
        isFinishAct = false

        collectPageLog("XSD_884", ReportUtil.genPageDataNew())
        AlertDialogUtil.getInstance().create(
            this@QuestionsActivity,
            if (mPresenter?.needSave2Local() == true) {
                // Which layout is used depends on needSave2Local. The tip text in convert is
                // filled only for the save layout.
                R.layout.largeclasshomework_back_dialog
            } else {
                R.layout.largeclasshomework_back_correct_dialog
            }
        )
            .show(object : AlertAbsAdapter() {
                override fun convert(rootView: View?) {
                    if (mPresenter?.needSave2Local() == true) {
                        rootView?.findViewById<TextView>(R.id.tvSubTips)?.apply {
                            val sb = SpannableStringBuilder()
                                .append("本次作业提交后有机会获得20个")

                            // The drawable is appended as an inline span between the two text
                            // parts.
                            text = sb
                                .appendSanCustom(
                                    R.drawable.largeclasshomework_img_diamond_dialog,
                                    16f,
                                    14f,
                                    1f
                                )
                                .append("\n退出后作答记录将自动保存")
                        }
                    }
                }

                override fun bindListener(onClickListener: View.OnClickListener) {
                    bindListener(onClickListener, R.id.btn_exit)
                    bindListener(onClickListener, R.id.btn_continue)
                }

                override fun onClick(v: View, dialog: AlertDialogUtil) {
                    super.onClick(v, dialog)
                    when (v.id) {
                        R.id.btn_exit -> {
                            isFinishAct = true
                            clickEvent4ExitClick()
                            AlertDialogUtil.getInstance().dismiss()
                        }
                        R.id.btn_continue -> {
                            isFinishAct = false
                            AlertDialogUtil.getInstance().dismiss()
                        }
                        else -> {
                        }
                    }
                }

                override fun onDismiss() {
                    if (isFinishAct) {
                        // finish runs 600 ms after the dialog closes, and only after the exit
                        // button was pressed.
                        handler.postDelayed({ finish() }, 600)
                    }
                }
            })
    }

    internal fun clickEvent4ExitClick() {
        // The current page's question id is added to the shared extra map, which is sent as a JSON
        // string. An empty string is used when the presenter has none.
        val mapExtra = ReportUtil.genMapExtra()
        mapExtra.put(
            "questionId",
            mPresenter?.getQuestionId(viewPager?.currentItem ?: 0) ?: ""
        )
        collectClickEvent("XSD_885", JSON.toJSONString(mapExtra))
    }

    override fun onDestroy() {
        view_exception?.onDestroy()
        // The soft-input listener is removed before super.onDestroy, so it stops reporting once
        // the activity is gone.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        super.onDestroy()
    }

    /*
    ///////////////////////////////////////////////////////////////////////////
    // 通用软键盘收起（点击EditText区域外收软键盘）
    ///////////////////////////////////////////////////////////////////////////
    */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only the first touch of each gesture is checked. The event is always passed on to super,
        // so the tap still reaches its target view.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(currentFocus, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }

            // Any touch-down while the guide is visible dismisses it.
            if (isEnMultiGuidShowing()) {
                hideEnMultiGuid()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断是否隐藏软键盘，当焦点是EditText且点击位置在其区域外时隐藏
     *
     * @param v 当前焦点
     * @param ev 点击事件
     * @return 是否隐藏
     */
    private fun isShouldHideKeyboard(v: View?, ev: MotionEvent?): Boolean {
        var result = false
        // Only an EditText with focus can trigger hiding. Any other focused view, or no focus,
        // returns false.
        if (v is EditText) {
            val loc = intArrayOf(0, 0)
            v.getLocationOnScreen(loc)
            // 边界
            val left = loc[0]
            val top = loc[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // The comparisons are strict, so a touch exactly on the field's edge counts as
            // outside. For example, a field spanning x 100..400 hides the keyboard for rawX 400
            // but not for 399.
            result = ev?.rawX ?: 0F > left && ev?.rawX ?: 0F < right
                    && ev?.rawY ?: 0F > top && ev?.rawY ?: 0F < bottom
            return !result
        }
        return false
    }


    fun showEnMultiGuid() {
        // The guide is shown only while LCSpConfig.hasEnMultiBlankGuidShow() returns false.
        if (!LCSpConfig.hasEnMultiBlankGuidShow()) {
            findViewById<TextView>(R.id.tv_question_en_multi_guild)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    fun isEnMultiGuidShowing(): Boolean {
        return findViewById<TextView>(R.id.tv_question_en_multi_guild)?.visibility == View.VISIBLE
    }

    fun hideEnMultiGuid() {
        if (!isEnMultiGuidShowing()) return
        // setEnMultiBlankGuid(true) is stored only when the guide is visible at this point, that
        // is, when it was actually shown and then dismissed.
        LCSpConfig.setEnMultiBlankGuid(true)
        findViewById<TextView>(R.id.tv_question_en_multi_guild)?.apply {
            visibility = View.GONE
        }
    }
}
