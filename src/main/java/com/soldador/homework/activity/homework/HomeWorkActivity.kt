/*
 * Runs a lesson's homework as a pager with one fragment per answerable question, and uploads
 * answers page by page. getHomeWork loads the homework and flattens it into mQuestionList and
 * mFragmentList, which share indexes, so mCurrentItem addresses both lists. changeMyAnswerData
 * stores answers and marks the current page as pending. Leaving a page, exiting, or opening the
 * answer card sends that pending page through netToSubmit. A failed or out-of-order upload sets
 * isUploadFail; checkSubmitStatus then re-sends every answered question one at a time before the
 * final submit opens the answer card. System and subject keyboard callbacks switch pager swiping
 * and the bottom button bar on and off.
 */
package com.soldador.homework.activity.homework

import android.Manifest
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.KeyboardUtils
import com.soldador.homework.HomeworkApi
import com.soldador.homework.R
import com.soldador.homework.activity.view.HomeworkDragLayout
import com.soldador.homework.base.BaseHomeWorkActivity
import com.soldador.homework.base.BaseHomeWorkAdapter
import com.soldador.homework.base.BaseHomeWorkFragment
import com.soldador.homework.entity.CallBackBean
import com.soldador.homework.entity.answer.AnswerParsingBean
import com.soldador.homework.entity.answer.QuestionBean
import com.soldador.homework.entity.answer.SubmitHomeWorkBean
import com.soldador.homework.entity.homework.HomeWorkBean
import com.soldador.homework.entity.homework.HomeWorkQuestionBean
import com.soldador.homework.jump.HomeworkOptions
import com.soldador.homework.jump.JumpDoAnswerCardBuilder
import com.soldador.homework.view.HomeWorkWebview
import com.solvadex.InitBaseLib
import com.solvadex.base.event.EventBean
import com.solvadex.base.inject.GSAnnotation
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.net.callback.GSStringCallback
import com.solvadex.utils.AndroidBug5497Workaround2
import com.solvadex.utils.GSSoftKeyboardManager
import com.solvadex.utils.LOGGER
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.customevent.OnNoDoubleClickListener
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.error.ErrorView
import com.solvadex.utils.net.NetworkUtil
import com.solvadex.utils.upload.Upload
import com.dalnora.log.GSLogUtil
import com.dalnora.util.Util
import com.brararel.base.STBaseConstants
import com.brararel.util.SystemUtil
import com.brararel.view.viewpager.NoScrollViewPager
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.permissionx.guolindev.PermissionX
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget

import java.io.IOException

import kotlinx.android.synthetic.main.homework_activity_homework.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Listens to its own pager for page changes and to the soft-keyboard manager for show and hide.
 * Every list lookup below assumes that page i of the pager is fragment i of mFragmentList and
 * question i of mQuestionList.
 */
@GSAnnotation(pageId = "as402")
class HomeWorkActivity : BaseHomeWorkActivity(), ViewPager.OnPageChangeListener,
    GSSoftKeyboardManager.OnSoftKeyboardShowOrHideListener {

    /**
     * Registration happens before initData and is undone in onDestroy. While the activity lives,
     * the EventBus subscribers below receive page-jump, finish, keyboard and reload events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, because getHomeWork and its callbacks reach the
        // synthetic views (evError, viewPager, ll_bottom_control).
        setContentView(R.layout.homework_activity_homework)
        EventBus.getDefault().register(this)
        initData()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * getIntentData fills the ids that getHomeWork, getToken and every submission send. The
     * answer-card button is forced visible here, whatever the layout declares.
     */
    override fun initView() {
        super.initView()
        getIntentData()
        tvAnswerCard.visibility = View.VISIBLE
        evError.register(viewPager)
        initListener()
    }

    /**
     * 获取界面入参数据
     */
    private fun getIntentData() {
        // 从跳转对象中获取参数
        val intent = intent
        // A missing extra falls back to a default: "" for the ids and title, "-1" for showIndex
        // and "0" for action. mFlag and mLessonNum are later parsed with toInt when a submission
        // is built, so they must hold digits by then.
        intent?.let {
            mClassId = intent.getStringExtra("classId") ?: ""
            mLessonId = intent.getStringExtra("lessonId") ?: ""
            mLessonNum = intent.getStringExtra("num") ?: ""
            mLessonTitle = intent.getStringExtra("lessonTitle") ?: ""
            mFlag = intent.getStringExtra("flag") ?: ""
            // toInt throws NumberFormatException for non-numeric text. "-1" means no question was
            // requested, and getHomeWork then opens the first unanswered page instead.
            val showIndex = intent.getStringExtra("showIndex") ?: "-1"
            mShowIndex = showIndex.toInt()
            mAction = intent.getStringExtra("action") ?: "0"
        }
    }

    private fun initListener() {
        // Passing this as the listener routes the system keyboard's show and hide events to
        // onKeyboardShow and onKeyboardHide.
        softBuild = AndroidBug5497Workaround2.build(this, this)

        ivLeft.setOnClickListener(this)
        tvFeedBack.setOnClickListener(object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                feedBack()
            }
        })

        tvAnswerCard.setOnClickListener(object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                collectClickEvent("XSD_628")
                // 点击跳转答题卡
                toAnswerCardDirect()
            }
        })
        // Any error-view tap reloads the whole homework from scratch, for every error status.
        evError.setClickCallBackListener(object : ErrorView.OnClickCallBackListener {
            override fun onClick(status: ErrorView.ERROR, view: View) {
                getHomeWork()
            }
        })
        // Both arrows go through setCurrentItem(Boolean), which also handles the submit on the
        // last page.
        btnPre.setOnClickListener(object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                setCurrentItem(false)
            }
        })

        btnNext.setOnClickListener(object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                setCurrentItem(true)
            }
        })
        // Swiping starts enabled. The keyboard callbacks turn it off while a keyboard covers the
        // page.
        viewPager.setScrollable(true) // 开启viewPager滚动
        viewPager.addOnPageChangeListener(this)
    }

    // region 数据初始化
    private fun initData() {
        // The builder must exist before updateQuestionProcess runs; updateQuestionProcess clears
        // and refills it for every page.
        mSpannableString = SpannableStringBuilder()
        getHomeWork()
        // With a null listener, a cached token returns at once and a fresh request notifies
        // nobody. This call only starts the token request early, ahead of picture uploads.
        getToken(null)
    }

    // 获取作业
    private fun getHomeWork() {
        // The loading dialog is closed in both callbacks, but only when the activity is still
        // alive.
        showLoadingProgressDialog()
        val params: MutableMap<String, String> = HashMap()
        params["lessonId"] = mLessonId
        params["classId"] = mClassId
        params["flag"] = mFlag
        params["studentId"] = STBaseConstants.userId
        GSRequest.startRequest(HomeworkApi.getLessonHomeWork, params, object : GSJsonCallback<HomeWorkBean>() {
            override fun onResponseSuccess(call: Response<*>?, code: Int, result: GSHttpResponse<HomeWorkBean>) {
                // The response can arrive after the user has left; touching views then would act
                // on a dead window.
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                // Any result other than 0 or -1 is treated as usable data. Both of those values
                // fall through to the network-error state and the performance log below.
                if (showResponseErrorMessage(result) != 0 && showResponseErrorMessage(
                        result
                    ) != -1) {
                    mHomeWorkBean = result.body
                    // Each load, including the reload triggered by event 10090, rebuilds both
                    // lists from nothing. The adapter's fragments are dropped too, so that old
                    // pages do not outlive their questions.
                    mHomeWorkAdapter?.clearFragments()
                    mFragmentList.clear()
                    mQuestionList.clear()
                    mHomeWorkBean?.questions?.forEach {
                        // A question passing checkType becomes one HomeWorkFragment page.
                        // Otherwise each child becomes its own EnglishHomeWorkFragment page.
                        // Either way, a question and its page are appended together, which keeps
                        // the two lists aligned.
                        if (it.checkType()) {
                            it.parentContentHtml = it.contentHtml
                            // The keyboard flags are copied from the homework onto each page bean,
                            // since a fragment is built from its bean alone.
                            it.useCustomKeyboard = mHomeWorkBean?.useCustomKeyboard ?: 0
                            it.chineseMathKeyboard = mHomeWorkBean?.chineseMathKeyboard ?: 0
                            mQuestionList.add(it)
                            mFragmentList.add(HomeWorkFragment.instance(it))
                        } else {
                            // Each child takes over its parent's topicId and topicType, and its
                            // own id and type move to childContentId and childTopicType. For
                            // example, a parent with topicId 50 and children 51 and 52 yields two
                            // pages, both with topicId 50, with childContentId 51 and 52.
                            it.childQuestions?.forEach { child ->
                                child.parentContentHtml = it.contentHtml
                                // 把topicType提到第一层的topicType
                                child.childContentId = child.topicId
                                child.childTopicType = child.topicType
                                child.topicId = it.topicId
                                child.topicType = it.topicType
                                child.useCustomKeyboard = mHomeWorkBean?.useCustomKeyboard ?: 0
                                child.chineseMathKeyboard = mHomeWorkBean?.chineseMathKeyboard ?: 0
                                mQuestionList.add(child)
                                // The parent's type and HTML reach the child's fragment as a JSON
                                // string, so the shared passage can be shown on every child page.
                                val json = JSONObject()
                                json.put("type", it.topicType)
                                json.put("contentHtml", it.contentHtml)
                                mFragmentList.add(EnglishHomeWorkFragment.instance(child, json.toString()))
                            }
                        }
                    }
                    // 构建 FragmentList ,将所以小题独立开来
                    if (mQuestionList.isNullOrEmpty()) {
                        // With no questions, the empty-content state is shown and the bottom bar
                        // stays hidden, because its visibility is only set below.
                        evError.unContentError()
                        return
                    }
                    ll_bottom_control.visibility = View.VISIBLE
                    evError.normalError()
                    // defaultPage is the page holding the first question with haveAnswer 0, looked
                    // up through its standShowIndex. If every question is answered, it stays 0.
                    var defaultPage = 0

                    for (i in mQuestionList) {
                        if (i.haveAnswer == 0) {
                            defaultPage = getPageIndexByQuestionsIndex(i.standShowIndex ?: 0)
                            break
                        }
                    }
                    try {
                        // The adapter is created once and only notified on later loads. A failure
                        // is logged, and page selection below still runs.
                        if (null == mHomeWorkAdapter) {
                            mHomeWorkAdapter =
                                BaseHomeWorkAdapter(supportFragmentManager, mFragmentList)
                            val vp = findViewById<NoScrollViewPager>(R.id.viewPager)
                            vp?.adapter = mHomeWorkAdapter
                        } else {
                            mHomeWorkAdapter?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        LOGGER.log(e)
                    }
                    // 重新加载数据后，可能会因为多次输出不同的页面索引  导致 出现不同的页面内容信息，这里处理 页面的设置
                    LogUtil.v("mShowIndex: $mShowIndex")
                    // mShowIndex is a standShowIndex, not a page number; it is mapped to the page
                    // containing it. An index with no match maps to page 0.
                    mCurrentItem = getPageIndexByQuestionsIndex(mShowIndex)
                    LogUtil.v("mCurrentItem: $mCurrentItem")
                    // Inside run, setCurrentItem(Int) resolves to the ViewPager's method, not the
                    // activity's Boolean overload. The progress title is then refreshed for the
                    // chosen page.
                    viewPager.run {
                        // A requested index wins only when its page is in range; an out-of-range
                        // page leaves the pager where it is. With -1, the first unanswered page is
                        // used.
                        if (mShowIndex != -1) {
                            if (mCurrentItem < mFragmentList.size) {
                                setCurrentItem(mCurrentItem)
                                updateQuestionProcess(mCurrentItem)
                            }
                        } else {
                            setCurrentItem(defaultPage)
                            updateQuestionProcess(defaultPage)
                        }
                    }
                    // 如果是只有一题
                    if (mFragmentList.size == 1) {
                        btnNext.text = getString(R.string.homework_complete)
                    }
                    // Previous is disabled on page 0, and Next reads "complete" on the last page.
                    // For example, with 5 pages and currentItem 4, Next shows the complete text.
                    btnPre.isEnabled =
                        viewPager.currentItem > 0
                    btnNext.text =
                        getString(if (viewPager.currentItem == mFragmentList.size - 1) R.string.homework_complete else R.string.homework_next_question)
                    return
                }
                // mUrl and mResponse are fields of the base activity; they are sent with
                // performance log type "1".
                evError.netError()
                GSLogUtil.collectPerformanceLog("1", mUrl, mResponse)
            }

            override fun onResponseError(
                call: Response<*>?,
                code: Int,
                message: String
            ) {
                // Transport failures show the network-error state and toast the message text
                // as-is.
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                evError.netError()
                ToastUtil.showToast("" + message)
            }
        })
    }


    private fun getToken(onTokenListener: OnTokenListener?) {
        // A cached token skips the request and reports success at once. Otherwise the result and
        // the listener are handed to GetTokenCallback.
        if (mToken != null) {
            onTokenListener?.onTokenSuccess()
            return
        }
        val params: MutableMap<String, String> = HashMap()
        params["studentId"] = STBaseConstants.userId
        params["classId"] = mClassId
        params["lessonId"] = mLessonId
        GSRequest.startRequest(HomeworkApi.getToken, params, GetTokenCallback(onTokenListener, this))
    }
    // endregion 数据初始化

    override fun onClick(view: View?) {
        super.onClick(view)
        // The photo buttons belong to the picture-selection dialog returned by getSelectPic. Each
        // choice closes that dialog after starting the camera or album.
        when (view?.id) {
            R.id.ivLeft -> {
                exitPage()
            }
            R.id.btn_take_photo -> {
                openCamera()
                getSelectPic().dismiss()
            }
            R.id.btn_pick_photo -> {
                openAlbum()
                getSelectPic().dismiss()
            }
            R.id.btn_cancel -> getSelectPic().dismiss()
        }
    }

    // region 功能方法

    /**
     * 直接到答题卡
     */
    private fun toAnswerCardDirect() {
        // Submits any pending page without navigating (next = false). On success it opens the
        // answer card itself. Unlike toAnswerCard, it does not require any answered question.
        showLoadingProgressDialog()
        netToSubmit(false) {
            dismissLoadingProgressDialog()
            // netToSubmit reports "success" or an error message. With nothing pending, it reports
            // "success" straight away, so the answer card opens without a request.
            if ("success" == it) {
                HomeworkOptions.getInstance()
                    .with(this)
                    .pad(pageId)
                    .start(
                        JumpDoAnswerCardBuilder()
                            .setClassId(mClassId)
                            .setLessonId(mLessonId)
                            .setLessonTitle(mLessonTitle)
                            .setFlag(mFlag)
                            .setSource("1")
                            .setAction(mAction)
                    )
            } else {
                ToastUtil.showToast(it)
            }
        }
    }


    /**
     *  退出页面
     */
    private fun exitPage() {
        // Both the back arrow and the system back key lead here. The user must choose to leave or
        // to keep answering.
        DialogUtil.getInstance().create(this, R.layout.back_dialog).run {
            show(object : AbsAdapter() {
                override fun bindListener(onClickListener: View.OnClickListener) {
                    bindText(R.id.tvTips, "还没有完成，真的要离开吗？")
                    bindText(R.id.tvCancel, "残忍离开")
                    bindText(R.id.tvConfirm, "继续答题")
                    bindListener(onClickListener, R.id.tvCancel)
                    bindListener(onClickListener, R.id.tvConfirm)
                }

                override fun onClick(v: View, dialog: DialogUtil) {
                    super.onClick(v, dialog)
                    when (v.id) {
                        R.id.tvCancel -> {
                            // Leaving still uploads the current page's pending answer. If that
                            // upload succeeds after finish, its callback sees isFinishing and
                            // stops there.
                            submitHomeWork(false)
                            dialog.dismiss()
                            finish()
                        }
                        R.id.tvConfirm -> {
                            dialog.dismiss()
                            collectClickEvent("as_clk_homework_back")
                        }
                    }
                }
            })
        }
    }

    /**
     *  反馈页面
     */
    private fun feedBack() {
        // The feedback page opens only after the storage permission is granted and the questions
        // have loaded.
        PermissionX.init(this)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "为了正常使用软件，需要申请访问存储卡权限",
                    "同意",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "你需要在“设置”中手动开启必要的权限",
                    "去开启",
                    "取消"
                )
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    if (mQuestionList.size == 0) {
                        ToastUtil.showToast("数据异常,请稍后再试")
                    } else {
                        collectClickEvent("as_clk_exercise_wrong")
                        gsCapture()
                        val extra = JSONObject()
                        extra.put("type", "4")
                        extra.put("classId", mClassId)
                        extra.put("lessonId", mLessonId)
                        // mCurrentItem indexes mQuestionList directly, because pages and questions
                        // share positions.
                        extra.put("topicId", mQuestionList[mCurrentItem].topicId.toString())
                        extra.put("topicIndex", mQuestionList[mCurrentItem].standQuestionIndex)
                        SystemUtil.gotoWebPage(
                            this,
                            InitBaseLib.getInstance().configManager.h5ServerUrl + "feedback.web.js",
                            SystemUtil.generateDefautJsonStr(
                                extra,
                                "feedback.web.js"
                            )
                        )
                    }
                } else {
                    Toast.makeText(this, "未开启相关权限", Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * With 3 pages: at page 0, Next goes to 1. At page 1, Previous goes to 0. At page 2 (the
     * last), Next starts the final submit and Previous goes to 1. When the list is empty, Next
     * does nothing.
     */
    private fun setCurrentItem(next: Boolean) {
        if (mCurrentItem < mFragmentList.size - 1) {
            if (next) {
                viewPager.setCurrentItem(mCurrentItem + 1)
            } else {
                if (mCurrentItem > 0) {
                    viewPager.setCurrentItem(mCurrentItem - 1)
                }
            }
        } else {
            if (next) {
                if (mFragmentList.size == 0) {
                    return
                }
                // 离开时，滚动延迟，会导致isSubjectKeyboardShow标志不准问题，所以最后一页在submit按钮上，优先获取焦点来关闭键盘
                tvTitle.requestFocus()
                // The button stays disabled for the 500 ms wait, so a second tap cannot queue
                // another submit. It is re-enabled as soon as submitHomeWork returns, before the
                // request answers.
                btnNext.isEnabled = false
                mHandler.postDelayed({
                    submitHomeWork(true)
                    btnNext.isEnabled = true
                }, 500)
                return
            }
            // Previous on the last page steps back one page.
            viewPager.setCurrentItem(mCurrentItem - 1)
        }
    }

    private fun updateQuestionProcess(currentIndex: Int) {
        mSpannableString?.clear()
        // The total is worked out once, the first time it is needed, and then reused for every
        // later title.
        if (mTotalQuestionsCount == 0) {
            mTotalQuestionsCount = getTotalQuestionsCount() // 获取总题数
        }
        var content: String?
        val mChileQuestionList = getChildQuestionsByPosition(currentIndex)
        // A plain page shows its own standShowIndex. A page with grandchildren shows the first and
        // last grandchild indexes, such as "5-8", or a single number when there is only one.
        if (mChileQuestionList.isNullOrEmpty()) {
            // 普通题
            content = getString(
                R.string.homework_text_question_progress,
                mQuestionList[currentIndex].standShowIndex, mTotalQuestionsCount
            )
        } else {
            // 子题
            content = getString(
                R.string.homework_text_question_progress2,
                if (mChileQuestionList.size == 1) "${mChileQuestionList[0].standShowIndex}" else "${mChileQuestionList[0].standShowIndex}-${mChileQuestionList[mChileQuestionList.size - 1].standShowIndex}",
                mTotalQuestionsCount
            )
        }

        mSpannableString?.append(content)
        // The format strings must contain a space before a "/"; otherwise indexOf gives -1 and
        // setSpan rejects the range. For text such as "Q 3/10", indexOfStart is 1 and indexOfEnd
        // is 3, so " 3" gets the first colour and "/10" the second.
        val indexOfStart = content.indexOf(" ")
        val indexOfEnd = content.indexOf("/")
        mSpannableString?.run {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.homework_color_1ED278
                    )
                ), indexOfStart, indexOfEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 第二个span
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.homework_color_A3B3C2
                    )
                ), indexOfEnd, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvTitle.text = mSpannableString
    }

    /**
     * 页面切换
     * @param position 页面索引
     */
    override fun onPageSelected(position: Int) {
        // Order matters here. resetPageStatus and submitHomeWork still see the old mCurrentItem,
        // so they pause and upload the page being left; mCurrentItem moves to the new page only
        // afterwards.
        resetPageStatus()
        submitHomeWork(false)
        mCurrentItem = position
        updateQuestionProcess(mCurrentItem)
        // Reaching the last page starts a replay pass with no listener, so failed uploads are
        // re-sent before the user taps complete.
        btnPre.isEnabled = position != 0
        if (position == mFragmentList.size - 1) {
            btnNext.text = getString(R.string.homework_complete)
            // 进入提交按钮页面检查提交状态
            checkSubmitStatus(null)
        } else {
            btnNext.text = getString(R.string.homework_next_question)
        }
    }

    /**
     * 重置页面状态
     */
    private fun resetPageStatus() {
        // 重置音频相关的状态
        currentPageAudioPause()
        // 重置子题目键盘状态
        if (mFragmentList.size != 0 && mFragmentList[mCurrentItem] is HomeWorkFragment) {
            (mFragmentList[mCurrentItem] as HomeWorkFragment).closeSubjectKeyboard()
        }
    }

    /**
     * 键盘打开 回调方法
     */
    override fun onKeyboardShow() {
        // While the system keyboard is up, swiping is blocked and the bottom bar is hidden. The
        // page's web view is told "1".
        LogUtil.e("onKeyboardShow")
        viewPager.setScrollable(false)
        // 隐藏掉底部按钮
        ll_bottom_control.visibility = View.GONE
        if (mFragmentList.size == 0) {
            return
        }
        if (mFragmentList[viewPager.currentItem] is HomeWorkFragment) {
            (mFragmentList[viewPager.currentItem] as HomeWorkFragment).webviewInvokeCallbackSystemKeyBoardStatus(
                "1"
            )
        }
        (mFragmentList[viewPager.currentItem].findViewById(R.id.dragLayout) as HomeworkDragLayout?)?.apply {
            // The drag layout's bottom limit becomes 322/375 of the screen width, or of 1080 when
            // the width is unknown. For example, 1080 × 322 / 375 gives 927 in integer division.
            setBottomLimit((Util.getScreenWidth(applicationContext) ?: 1080).times(322).div(375), ll_bottom_control.height)
        }
    }

    /**
     * 键盘收起 回调方法
     */
    override fun onKeyboardHide() {
        // Swiping returns only when the subject keyboard is not also showing.
        LogUtil.e("onKeyboardHide")
        viewPager.setScrollable(!isSubjectKeyboardShow)
        if (mFragmentList.size != 0) {
            if (mFragmentList[viewPager.currentItem] is HomeWorkFragment) {
                (mFragmentList[viewPager.currentItem] as HomeWorkFragment).webviewInvokeCallbackSystemKeyBoardStatus(
                    "0"
                )
            }
            // 底部按钮栏延迟显示
            mHandler.postDelayed({
                // The bar comes back only if the subject keyboard opened more than 1000 ms
                // earlier. If it opened 400 ms before, the bar stays hidden. The page index is
                // read again when the delayed task runs.
                if (System.currentTimeMillis() - subjectKeyboardShowTime > 1000) {
                    ll_bottom_control.visibility = View.VISIBLE
                    (mFragmentList[viewPager.currentItem].findViewById(R.id.dragLayout) as HomeworkDragLayout?)?.apply {
                        setBottomLimit(0, ll_bottom_control.height)
                    }
                }
            }, 150)
        }
        // 软键盘关闭时，校正当前输入file 的为null
        tvTitle.requestFocus()
    }

    /**
     * 键盘打开 回调方法
     */
    private fun onSubjectKeyboardShow() {
        // The flag and timestamp set here are read by onKeyboardHide to decide on swiping and on
        // the bottom bar.
        LogUtil.e("onSubjectKeyboardShow")
        isSubjectKeyboardShow = true
        subjectKeyboardShowTime = System.currentTimeMillis()
        viewPager.setScrollable(false)
        // 隐藏掉底部按钮
        ll_bottom_control.visibility = View.GONE
        if (mFragmentList.size == 0) {
            return
        }
        (mFragmentList[viewPager.currentItem].findViewById(R.id.dragLayout) as HomeworkDragLayout?)?.apply {
            setBottomLimit((Util.getScreenWidth(applicationContext) ?: 1080).times(322).div(375), ll_bottom_control.height)
        }
    }

    /**
     * 键盘收起 回调方法
     */
    private fun onSubjectKeyboardHide() {
        // After 150 ms, the bar is shown or hidden according to whether the system soft input is
        // still visible. The drag limit is then reset to 0.
        LogUtil.e("onSubjectKeyboardHide")
        isSubjectKeyboardShow = false
        viewPager.setScrollable(true)
        if (mFragmentList.size != 0) {
            // 底部按钮栏延迟显示
            mHandler.postDelayed({
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    ll_bottom_control.visibility = View.GONE
                } else {
                    ll_bottom_control.visibility = View.VISIBLE
                }
                (mFragmentList[viewPager.currentItem].findViewById(R.id.dragLayout) as HomeworkDragLayout?)?.apply {
                    setBottomLimit(0, ll_bottom_control.height)
                }
            }, 150)
        }
        // 软键盘关闭时，校正当前输入file 的为null
        tvTitle.requestFocus()
    }

    /**
     * Used in two ways: for the token fetch, and as completion of a checkSubmitStatus pass, where
     * onTokenSuccess means every check finished.
     */
    interface OnTokenListener {
        fun onTokenSuccess()
        fun onTokenFail()
    }

    /**
     * null means no token has been obtained yet; only then does getToken send a request.
     */
    var mToken: String? = null

    /**
     * 检查提交状态，保证所有入口进入答题卡之前，提前保证作业全部答完并监测答题卡的所有答案是否和作业页的答案一样，不一样的在这里检查提交
     */
    private var isUploadFail = false
    /**
     * isChecking is true while a replay pass runs, and submitHomeWork refuses to submit during
     * that time. mCheckIndex is the position in mQuestionList that the pass has reached; it goes
     * back to 0 when a pass ends or fails.
     */
    var isChecking: Boolean = false;
    var mCheckIndex: Int = 0

    /**
     * Without a failed or out-of-order upload (isUploadFail false), this reports success at once.
     * Otherwise it walks mQuestionList from mCheckIndex, re-sending each answered question and
     * waiting for its response before moving on. With states 1, 0, 1, it sends index 0, skips
     * index 1, sends index 2, then reports success and clears isUploadFail.
     */
    fun checkSubmitStatus(onTokenListener: OnTokenListener?) {
        isChecking = true
        LogUtil.d("开始检查提交状态${mCheckIndex}")
        if (isUploadFail) {
            LogUtil.d("出现提交失败，开始检查${mCheckIndex}")
            // This reads mQuestionList at mCheckIndex; the pass moves forward only through the
            // success callback or through the unanswered branch.
            val detail = mQuestionList[mCheckIndex];
            if (detail.haveAnswer == 1) {
                // 已回答的检查提交
                val data = SubmitHomeWorkBean().apply {
                    // toLong and toInt throw on non-numeric text. The exception reaches
                    // submitHomeWork's catch when the call started there.
                    studentId = STBaseConstants.userId.toLong()
                    version = mHomeWorkBean?.version
                    homeworkId = mLessonId
                    planx = 0
                    time = mHomeWorkBean?.time ?: 0
                    flag = mFlag.toInt()
                    num = mLessonNum.toInt()
                    lessonId = mLessonId
                    lessonTitle = mLessonTitle
                }.apply {
                    classId = mClassId
                    source = "1"
                    val detailList = ArrayList<QuestionBean>()
                    // For these topic types, one entry is sent per grandchild, and each answer
                    // carries its childContentId. Any other page sends one entry. Its answer text
                    // is contentText when questionType is 1, and key otherwise.
                    if (detail.topicType == 13 || detail.topicType == 14 || detail.topicType == 16) {
                        val data = detailList
                        val temporyQuestionList: ArrayList<HomeWorkQuestionBean> = ArrayList()
                        detail.childQuestions?.forEach { temporyChild ->
                            temporyChild.childQuestions?.forEach {
                                temporyQuestionList.add(it)
                            }
                        }
                        temporyQuestionList.forEach {
                            data.add(QuestionBean().apply {
                                questionType = it.questionType
                                topicId = it.topicId
                                topicType = it.topicType
                                childContentId = it.childContentId
                                childTopicType = it.childTopicType
                                questionsIndex = it.standQuestionIndex ?: 0
                                showTopic = it.showTopic
                                showIndex = it.standShowIndex ?: 0
                                originalTopic = it.originalTopic

                                val answerParsing = ArrayList<AnswerParsingBean>()
                                it.myAnswer?.forEach {
                                    val answerData = AnswerParsingBean().apply {
                                        contentText = it.contentText
                                        childContentId = it.childContentId
                                    }
                                    answerParsing.add(answerData)
                                }
                                this.answerParsing = answerParsing
                            })
                        }
                    } else {
                        val myAnswerList = detail.myAnswer
                        detailList.add(QuestionBean().apply {
                            questionType = detail.questionType
                            topicId = detail.topicId
                            topicType = detail.topicType
                            childContentId = detail.childContentId
                            childTopicType = detail.childTopicType
                            questionsIndex = detail.standQuestionIndex ?: 0
                            showTopic = detail.showTopic
                            showIndex = detail.standShowIndex ?: 0
                            originalTopic = detail.originalTopic

                            val answerParsing = ArrayList<AnswerParsingBean>()
                            myAnswerList?.forEach { answer ->
                                val answerData = AnswerParsingBean().apply {
                                    contentText = if (detail.questionType == 1) {
                                        answer.contentText
                                    } else {
                                        answer.key
                                    }
                                }
                                answerParsing.add(answerData)
                            }
                            this.answerParsing = answerParsing
                        })
                    }
                    questions = detailList
                }
                LogUtil.e("submitHomeWork: " + FastJsonInstrumentation.toJSONString(data))
                val params: MutableMap<String, String> = HashMap()
                // The whole body travels as a single form field, "params", holding the JSON text.
                params["params"] = FastJsonInstrumentation.toJSONString(data)
                GSRequest.startRequest(
                    HomeworkApi.singleHomeWorkSubmit,
                    params,
                    object : GSStringCallback() {
                        // Any successful response moves the pass forward; the body is only logged.
                        // The pass moves on by recursion from this callback, so the uploads stay
                        // strictly one after another.
                        override fun onResponseSuccess(call: Response<*>?, code: Int, body: String) {
                            LogUtil.e("submitHomeWork： $body")
                            if (isFinishing) {
                                return
                            }
                            // Advances while mCheckIndex < size - 1. Finishing resets the index
                            // and clears isUploadFail, so a later check starts clean.
                            if (mCheckIndex < mQuestionList.size - 1) {
                                mCheckIndex++
                                checkSubmitStatus(onTokenListener)
                            } else {
                                isChecking = false
                                isUploadFail = false
                                mCheckIndex = 0
                                // 所有检查完毕
                                onTokenListener?.onTokenSuccess()
                            }
                        }

                        // The first failure stops the pass. The index is rewound and isUploadFail
                        // stays true, so the next pass starts again from question 0.
                        override fun onResponseError(call: Response<*>?, code: Int, message: String) {
                            LogUtil.e("submitHomeWork： $message")
                            if (isFinishing) {
                                return
                            }
                            isChecking = false
                            isUploadFail = true
                            mCheckIndex = 0
                            onTokenListener?.onTokenFail()
                        }
                    })
            } else {
                // 没回答
                if (mCheckIndex < mQuestionList.size - 1) {
                    // Unanswered questions are skipped in the same call stack, without a request.
                    mCheckIndex++
                    checkSubmitStatus(onTokenListener)
                } else {
                    isChecking = false
                    isUploadFail = false
                    mCheckIndex = 0
                    // 所有检查完毕
                    onTokenListener?.onTokenSuccess()
                }
            }
        } else {
            // No replay is needed, so the listener goes on to its own submit straight away.
            LogUtil.d("未出现提交失败，开始检查${mCheckIndex}")
            isChecking = false
            // 未出现提交失败时，直接到答题卡
            onTokenListener?.onTokenSuccess()
        }
    }

    /**
     * 修改答案数据
     * @param showIndex 标准题目索引号，非阅读理解情况下传的是标准不变的showIndex
     * @param data 我的答案
     */
    private var mCurrentModifyDateIndex: Int = -1

    /**
     * showIndex is matched against standShowIndex to find the page whose answer changed; with no
     * match, the current page is used. mCurrentModifyDateIndex, declared above, holds the page
     * whose upload is pending, or -1 when none is.
     */
    fun changeMyAnswerData(data: ArrayList<CallBackBean>, showIndex: Int) {
        var isJmpTopic = false
        var currentQuestionPageIndex = 0
        for (i in 0 until mQuestionList.size) {
            if (mQuestionList[i].standShowIndex != null && showIndex == mQuestionList[i].standShowIndex) {
                currentQuestionPageIndex = i
                isJmpTopic = true
                break
            }
        }
        if (!isJmpTopic) {
            currentQuestionPageIndex = mCurrentItem
        }
        // 如果不是当前页面修改的作业答案，立马上传本页内容，防止乱序问题
        if (currentQuestionPageIndex != mCurrentItem) {
            // The change belongs to another page, so netToSubmit would not send it. isUploadFail
            // forces the next replay pass to re-send every answered question, and the current
            // page's pending mark is dropped.
            isUploadFail = true
            mCurrentModifyDateIndex = -1
        } else {
            // 当前页修改，进入可以上传白名单
            mCurrentModifyDateIndex = currentQuestionPageIndex
        }
        mQuestionList[currentQuestionPageIndex].myAnswer = data
        // haveAnswer follows the new answer list: an empty list gives 0 and any entry gives 1. It
        // decides the default page, the replay pass and toAnswerCard.
        if (mQuestionList[currentQuestionPageIndex].myAnswer?.isEmpty() == true) {
            mQuestionList[currentQuestionPageIndex].haveAnswer = 0
        } else {
            mQuestionList[currentQuestionPageIndex].haveAnswer = 1
        }
        // For these topic types, the flat answer list is shared out among the grandchildren by
        // childContentId, since submissions are built from the grandchildren.
        if (mQuestionList[currentQuestionPageIndex].topicType == 13 || mQuestionList[currentQuestionPageIndex].topicType == 14 || mQuestionList[currentQuestionPageIndex].topicType == 16) {
            mQuestionList[currentQuestionPageIndex].childQuestions?.forEach { child ->
                child.childQuestions?.forEach {
                    it.myAnswer = ArrayList()
                    mQuestionList[currentQuestionPageIndex].myAnswer?.forEach { callBackBean ->
                        if (callBackBean.childContentId != null && callBackBean.childContentId == it.childContentId) {
                            // Each grandchild starts with an empty list and keeps only the
                            // matching answer, so a later answer with the same id replaces an
                            // earlier one.
                            it.myAnswer = listOf(callBackBean)
                        }
                    }
                }
            }
        }
    }

    // 如果选择题是单选题，选中选项后，停顿250ms后自动跳转到下一题或者提交作业
    fun checkAutoNext(data: ArrayList<CallBackBean>) {
        // 如果回答为一个答案，且只能选中一个
        if (!data.isNullOrEmpty() && data.size == 1 && mQuestionList[mCurrentItem].answerSize == 1) {
            // The 250 ms wait lets the selection show before moving on. On the last page,
            // setCurrentItem(true) starts the final submit.
            mHandler.postDelayed({
                if (!isFinishing) {
                    setCurrentItem(true)
                }
            }, 250)
        }
    }

    /**
     * 上传作业
     */
    private fun submitHomeWork(next: Boolean) {
        // Any exception thrown while the body is built, such as a failing toInt, is printed, and
        // the submit is dropped.
        try {
            // 离线情况下不允许切入下一题
            if (next && !NetworkUtil.isConnected(mContext)) {
                // Only the forward submit needs a network. Page-leave submits still try, and a
                // failure just sets isUploadFail.
                ToastUtil.showToast("当前无网络，请检查网络后重试！")
                return
            }

            // 防止自我巩固没保存完成
            if (isChecking) {
                // During a replay pass, a new submit would race the question-by-question uploads,
                // so it is refused with a toast.
                ToastUtil.showToast("自我巩固保存中，请稍后再试！");
                return;
            }

            // 回答完毕后 检查是否出现提交失败需要重提的问题
            if (next) {
                // The final submit first replays failed uploads. Only when every replay succeeds
                // does it send the current page and open the answer card.
                checkSubmitStatus(object : OnTokenListener {
                    override fun onTokenSuccess() {
                        netToSubmit(next) { }
                    }

                    override fun onTokenFail() {
                        ToastUtil.showToast("自我巩固提交出现错误，请检查网络后重试！")
                        return
                    }
                })
            } else {
                netToSubmit(next) { }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上传作业
     */
    private fun netToSubmit(next: Boolean, callback: (result: String) -> Unit) {
        // 离开当前页面，上传本页作业
        // 未有修改控件时，防止二次修改同一页面提交
        if (mCurrentModifyDateIndex == -1) {
            // 直接到答题卡
            if (next) {
                // Nothing is pending, either because no answer changed on this page or because it
                // was already sent. With next, it goes straight to the answer card, and it reports
                // "success" without a request.
                toAnswerCard()
            }
            callback.invoke("success")
            return
        }

        // The pending mark is cleared before sending, so a second leave of the same page does not
        // upload it again. The body is built from mQuestionList at mCurrentItem, so this must run
        // before mCurrentItem moves on.
        mCurrentModifyDateIndex = -1

        if (mQuestionList[mCurrentItem].myAnswer?.isEmpty() == true) {
            mQuestionList[mCurrentItem].haveAnswer = 0
        } else {
            mQuestionList[mCurrentItem].haveAnswer = 1
        }
        val detail = mQuestionList[mCurrentItem]
        val data = SubmitHomeWorkBean().apply {
            studentId = STBaseConstants.userId.toLong()
            version = mHomeWorkBean?.version
            homeworkId = mLessonId
            planx = 0
            time = mHomeWorkBean?.time ?: 0
            flag = mFlag.toInt()
            num = mLessonNum.toInt()
            lessonId = mLessonId
            lessonTitle = mLessonTitle
        }.apply {
            classId = mClassId
            source = "1"
            val detailList = ArrayList<QuestionBean>()
            // The body has the same shape as a replay-pass entry: grandchildren for these topic
            // types, a single entry otherwise.
            if (detail.topicType == 13 || detail.topicType == 14 || detail.topicType == 16) {
                val temporyQuestionList: ArrayList<HomeWorkQuestionBean> = ArrayList()
                detail.childQuestions?.forEach { temporyChild ->
                    temporyChild.childQuestions?.forEach {
                        temporyQuestionList.add(it)
                    }
                }
                temporyQuestionList.forEach {
                    detailList.add(QuestionBean().apply {
                        questionType = it.questionType
                        topicId = it.topicId
                        topicType = it.topicType
                        childContentId = it.childContentId
                        childTopicType = it.childTopicType
                        questionsIndex = it.standQuestionIndex ?: 0
                        showTopic = it.showTopic
                        showIndex = it.standShowIndex ?: 0
                        originalTopic = it.originalTopic

                        val answerParsing = ArrayList<AnswerParsingBean>()
                        it.myAnswer?.forEach {
                            val answerData = AnswerParsingBean().apply {
                                contentText = it.contentText
                                childContentId = it.childContentId
                            }
                            answerParsing.add(answerData)
                        }
                        this.answerParsing = answerParsing
                    })
                }
            } else {
                val myAnswerList = detail.myAnswer
                detailList.add(QuestionBean().apply {
                    questionType = detail.questionType
                    topicId = detail.topicId
                    topicType = detail.topicType
                    childContentId = detail.childContentId
                    childTopicType = detail.childTopicType
                    questionsIndex = detail.standQuestionIndex ?: 0
                    showTopic = detail.showTopic
                    showIndex = detail.standShowIndex ?: 0
                    originalTopic = detail.originalTopic

                    val answerParsing = ArrayList<AnswerParsingBean>()
                    myAnswerList?.forEach {
                        val answerData = AnswerParsingBean().apply {
                            contentText =
                                if (detail.questionType == 1) {
                                    it.contentText
                                } else {
                                    it.key
                                }
                        }
                        answerParsing.add(answerData)
                    }
                    this.answerParsing = answerParsing
                })
            }
            questions = detailList

        }
        LogUtil.e("submitHomeWork: " + FastJsonInstrumentation.toJSONString(data))
        val params: MutableMap<String, String> = HashMap()
        params["params"] = FastJsonInstrumentation.toJSONString(data)
        // Only a status of 1 in the JSON body counts as saved. Any other status, or a transport
        // error, sets isUploadFail so that the next replay pass re-sends the page.
        GSRequest.startRequest(HomeworkApi.singleHomeWorkSubmit, params, object : GSStringCallback() {
                override fun onResponseSuccess(call: Response<*>?, code: Int, body: String) {
                    LogUtil.e("submitHomeWork： $body")
                    if (isFinishing) {
                        return
                    }
                    val jsonObject = JSONObject(body)
                    val status = jsonObject.optInt("status")
                    val message = jsonObject.optString("message")
                    // With next, the answer card opens before the callback runs, and the callback
                    // gets "success".
                    if (status == 1) {
                        if (next) {
                            toAnswerCard()
                        }
                        callback.invoke("success")
                    } else {
                        // The server message is shown here and also passed to the callback.
                        // toAnswerCardDirect then toasts it a second time.
                        isUploadFail = true
                        ToastUtil.showToast(message)
                        callback.invoke("$message")
                    }
                }

                override fun onResponseError(call: Response<*>?, code: Int, message: String) {
                    LogUtil.e("submitHomeWork： $message")
                    // Transport errors show no toast here; the message is only handed to the
                    // callback.
                    isUploadFail = true
                    callback.invoke("$message")
                }
            })
    }

    /**
     * 答题卡
     */
    private fun toAnswerCard() {
        // The answer card opens once, as soon as any question has haveAnswer 1. If none has, the
        // user is asked to answer first.
        mQuestionList.forEach {
            if (it.haveAnswer == 1) {
                HomeworkOptions.getInstance()
                    .with(this)
                    .pad(pageId)
                    .start(
                        JumpDoAnswerCardBuilder()
                            .setClassId(mClassId)
                            .setLessonId(mLessonId)
                            .setFlag(mFlag)
                            .setLessonTitle(mLessonTitle)
                            .setSource("1")
                            .setAction(mAction)
                    )
                return
            }
        }
        ToastUtil.showToast("您一道题都未回答,请回答后再提交")
        return
    }

    override fun showAlbum() {
        // Up to three pictures per question. For example, with one picture already answered, two
        // more can be picked.
        Album.image(mContext)
            .multipleChoice()
            .columnCount(3)
            .selectCount(3 - (mQuestionList[mCurrentItem].myAnswer?.size ?: 0))
            .camera(false)
            .widget(
                Widget.newDarkBuilder(mContext)
                    .statusBarColor(ContextCompat.getColor(this, R.color.homework_color_1ED278))
                    .toolBarColor(ContextCompat.getColor(this, R.color.homework_color_1ED278))
                    .mediaItemCheckSelector(
                -1,
                ContextCompat.getColor(this, R.color.homework_color_1ED278)).bucketItemCheckSelector(
                -1,
                ContextCompat.getColor(this, R.color.homework_color_1ED278))
                .title("图库").build()
            )
            .onResult {
                // Each pick replaces the pending paths and restarts from the first one. mPathList
                // and mIndex belong to the base activity.
                mPathList.clear()
                mIndex = 0
                for (i in it.indices) {
                    try {
                        LogUtil.e("path" + it[i].path)
                        mPathList.add(it[i].path)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                upLoad()
            }
            .onCancel {
            }
            .start()
    }

    /**
     * 上传图片
     */
    override fun upLoad() {
        // The progress dialog opens only once per batch; isUploading is cleared on token failure.
        if (!isUploading) {
            isUploading = true
            showUploadLoadingProgress("图片上传中...")
        }
        getToken(object : OnTokenListener {
            override fun onTokenSuccess() {
                // Only the path at mIndex is handed to Upload, together with the batch size.
                // UploadCallback receives both the size and this activity.
                val size = mPathList.size
                // If no token is cached even after a success report, nothing is uploaded and the
                // dialog stays open.
                mToken?.let {
                    Upload.upload(
                        0, it, mPathList[mIndex], true, false,
                        UploadCallback(this@HomeWorkActivity, size)
                    )
                }
            }

            // A token failure closes the dialog through DialogUtil, and the batch ends.
            override fun onTokenFail() {
                DialogUtil.getInstance().dismiss()
                isUploading = false;
            }

        })
    }
    //endregion 功能方法

    // region 外部数据

    // 列表数据
    private var mHomeWorkAdapter: BaseHomeWorkAdapter? = null

    // 作业数据
    private var mHomeWorkBean: HomeWorkBean? = null

    // 软键盘监听
    lateinit var softBuild: AndroidBug5497Workaround2

    // 是否软键盘显示
    var isSubjectKeyboardShow = false
    /**
     * The time when the subject keyboard last opened, in milliseconds since the epoch.
     * onKeyboardHide compares it against a 1000 ms window.
     */
    private var subjectKeyboardShowTime: Long = 0

    /**
     * 入参数据start
     */
    private var mShowIndex = -1
    // 进入当前页面的初始化资源id
    private var mClassId = ""
    /**
     * The extras read by getIntentData; each request and submission reads them from these fields.
     */
    private var mLessonId = ""
    private var mLessonNum = ""
    private var mLessonTitle = ""
    private var mFlag = ""
    private var mAction = ""
    /**
     * 入参数据end
     */

    private var mQuestionList = ArrayList<HomeWorkQuestionBean>()// 当前页面所有题目的类
    /**
     * Question i of mQuestionList is shown by fragment i of this list. Both are cleared and filled
     * together in getHomeWork, and nowhere else.
     */
    var mFragmentList = ArrayList<BaseHomeWorkFragment>()
    private var mSpannableString: SpannableStringBuilder? = null
    /**
     * 0 means not worked out yet. Once set, the count is kept for the life of the activity,
     * including across reloads.
     */
    private var mTotalQuestionsCount = 0 // 总题目数量
    /**
     * Set by onPageSelected and by the 10090 reload event. resetPageStatus, submissions, feedback
     * and the album all read it.
     */
    var mCurrentItem = 0 // 当前viewPager的currentItem
    /**
     * True from the first upLoad call of a batch until the batch ends or the token fails.
     */
    var isUploading = false // 作业是否在上传中

    // endregion 外部数据

    // region 事件接收,外部调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIndexHomeWorkEvent(eventBean: EventBean) {
        // Every EventBean goes to all four subscribers, and each one acts only on its own what
        // codes. Here arg1 is a page index, and the jump happens without animation when it is
        // within range.
        LogUtil.w("收到进入index作业页面事件")
        if (7 == eventBean.what && eventBean.arg1 < mFragmentList.size) {
            viewPager.setCurrentItem(eventBean.arg1, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubmitHomeWorkEvent(eventBean: EventBean) {
        LogUtil.w("收到提交作业事件")
        // Closes this page when the submit event arrives from elsewhere.
        if (8 == eventBean.what) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyBoardEvent(eventBean: EventBean) {
        LogUtil.w("收到键盘状态改变事件")
        // Codes 22 and 23 drive the subject keyboard state that the system keyboard callbacks
        // consult.
        if (22 == eventBean.what) {
            onSubjectKeyboardShow()
        } else if (23 == eventBean.what) {
            onSubjectKeyboardHide()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerCardToHomework(eventBean: EventBean) {
        // 可能arg1为questionsIndex  也可能为当前索引
        if (eventBean.what == 10090) {
            // A non-negative arg1 is taken as a standShowIndex and mapped to its page. Otherwise
            // the current page's standShowIndex is kept, so the reload returns to the same
            // question.
            if (eventBean.arg1 > -1) {
                mShowIndex = eventBean.arg1
                mCurrentItem = getPageIndexByQuestionsIndex(mShowIndex)
            } else {
                mShowIndex = getShowIndexByPageIndex(mCurrentItem)
            }
            getHomeWork()
        }
    }

    /**
     * 根据 questionsIndex  获取最后跳转的 页面索引
     */
    /**
     * 获取习题完整数量: the last question's standShowIndex; for a type 13, 14 or 16 item the last
     * grandchild's (as on the analysis page).
     */
    private fun getTotalQuestionsCount(): Int {
        // An empty list gives 0, and a composite last item with no children or grandchildren also
        // gives 0. For example, if the last grandchild's standShowIndex is 20, the total is 20.
        if (mQuestionList.isEmpty()) {
            return 0
        }
        val last = mQuestionList[mQuestionList.size - 1]
        if (last.topicType == 13 || last.topicType == 14 || last.topicType == 16) {
            val lastChild = last.childQuestions?.lastOrNull() ?: return 0
            return lastChild.childQuestions?.lastOrNull()?.standShowIndex ?: 0
        }
        return last.standShowIndex ?: 0
    }

    /**
     * The grandchildren of a type 13, 14 or 16 page, flattened; null for other types.
     */
    private fun getChildQuestionsByPosition(position: Int): ArrayList<HomeWorkQuestionBean>? {
        // Out-of-range positions and other topic types give null. A composite page with no
        // grandchildren gives an empty list, which updateQuestionProcess treats like a plain page.
        if (position >= mQuestionList.size) {
            return null
        }
        val bean = mQuestionList[position]
        if (bean.topicType != 13 && bean.topicType != 14 && bean.topicType != 16) {
            return null
        }
        val childQuestions = ArrayList<HomeWorkQuestionBean>()
        bean.childQuestions?.forEach { child -> child.childQuestions?.let { childQuestions.addAll(it) } }
        return childQuestions
    }

    /**
     * Searches each page, then its children, then their grandchildren, and returns the first page
     * whose tree holds the index. For example, a grandchild with standShowIndex 9 under page 3
     * gives 3. No match gives 0.
     */
    private fun getPageIndexByQuestionsIndex(questionsIndex: Int): Int {
        var index = 0
        if (mQuestionList.isNotEmpty()) {
            for (i in 0 until mQuestionList.size) {
                val it = mQuestionList[i]
                if (it.standShowIndex != null && it.standShowIndex == questionsIndex) {
                    index = i
                    LogUtil.v("第1层获取到：$index")
                    return index
                }
                if (it.childQuestions != null) {
                    for (j in it.childQuestions!!) {
                        if (j.standShowIndex != null && j.standShowIndex == questionsIndex) {
                            index = i
                            LogUtil.v("第2层获取到：$index")
                            return index
                        }
                        if (j.childQuestions != null) {
                            for (m in j.childQuestions!!) {
                                if (m.standShowIndex != null && m.standShowIndex == questionsIndex) {
                                    index = i
                                    LogUtil.v("第3层获取到：$index")
                                    return index
                                }
                            }
                        }
                    }
                }
            }
        }
        LogUtil.v("第4层获取到：$index")
        return index
    }

    /**
     * 根据跳转的 页面索引 获取 questionsIndex
     */
    private fun getShowIndexByPageIndex(pageIndex: Int): Int {
        // Gives 1 when the list is empty or the page is out of range, and 0 when the page has no
        // standShowIndex.
        var index = 1
        if (mQuestionList.isNotEmpty()) {
            if (pageIndex < mQuestionList.size) {
                index = mQuestionList[pageIndex].standShowIndex ?: 0
            }
        }
        return index
    }
    // endregion 事件接收,外部调用

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Required by OnPageChangeListener; scroll states need no handling here.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * 音频暂停
     */
    private fun currentPageAudioPause() {
        // Only a visible HomeWorkFragment is asked to pause, through the web view's "audioPause"
        // call. Other page types are left alone.
        if (mFragmentList.size != 0 && mFragmentList[mCurrentItem] is HomeWorkFragment) {
            if (mFragmentList[mCurrentItem].isVisible) {
                val homeWebView =
                    mFragmentList[mCurrentItem].view!!.findViewById<HomeWorkWebview>(R.id.wwView)
                homeWebView?.let {
                    it.invoke("audioPause", "")
                }
            }
        }
    }

    // 返回键监听
    override fun onBackPressed() {
        // Back asks for confirmation through the same dialog as the back arrow, instead of closing
        // straight away.
        exitPage()
    }

    // 暂停监听
    override fun onPause() {
        super.onPause()
        // Audio on the current page is paused whenever the activity leaves the foreground.
        currentPageAudioPause()
    }

    // 销毁
    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
