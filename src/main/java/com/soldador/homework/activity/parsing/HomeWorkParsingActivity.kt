/*
 * Shows the worked solutions for one lesson's homework. Each question gets its own ViewPager page,
 * and a single confirm button changes between correcting, adding to the wrong-question book and
 * disabled states. onCreate registers for EventBus and calls initData, which runs getAllAnalyList.
 * That request flattens the server list into two parallel lists: mHomeWorkParsingList and
 * mFragmentList. It then picks the start page. After that, each page change (onPageSelected)
 * updates the progress title, the previous/next buttons and, through initQuestionState and
 * updateButtonState, the confirm button. confirmClick dispatches on the stored buttonState.
 * EventBus events from the correction and Q&A screens either reload the list or close the page.
 */
package com.soldador.homework.activity.parsing

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.soldador.homework.HomeworkApi
import com.soldador.homework.R
import com.soldador.homework.activity.homework.HomeworkPresenter
import com.soldador.homework.activity.view.ReportErrorPopupWindow
import com.soldador.homework.base.BaseHomeWorkActivity
import com.soldador.homework.base.BaseHomeWorkAdapter
import com.soldador.homework.base.BaseHomeWorkFragment
import com.soldador.homework.entity.homework.TeacherVoiceComment
import com.soldador.homework.entity.parsing.AiHomeworkFeedbackList
import com.soldador.homework.entity.parsing.HomeWorkParsingBean
import com.soldador.homework.view.HomeWorkWebview
import com.solvadex.InitBaseLib
import com.solvadex.base.bean.BaseData
import com.solvadex.base.event.EventBean
import com.solvadex.base.inject.GSAnnotation
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.net.callback.GSStringCallback
import com.solvadex.utils.LOGGER
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.customevent.OnNoDoubleClickListener
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.error.ErrorView
import com.dalnora.log.GSLogUtil
import com.brararel.GSAPI
import com.brararel.base.STBaseConstants
import com.brararel.util.SchemeDispatcher
import com.brararel.util.SystemUtil
import com.lzy.okgo.model.Response
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.homework_activity_homework_parsing.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@GSAnnotation(pageId = "as406")
class HomeWorkParsingActivity : BaseHomeWorkActivity(), ViewPager.OnPageChangeListener, ReportErrorPopupWindow.OnSelectListener {
    private var homeWorkParsingAdapter: BaseHomeWorkAdapter? = null
    /**
     * Created on first use. enterQAOnLine uses it to capture the current WebView off the main
     * thread. onDestroy shuts it down.
     */
    private val singleThreadPool: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Filled in by getTotalQuestionsCount on the first updateQuestionProcess call. It is
     * recomputed only while it is still 0, so later reloads keep the first non-zero total.
     */
    private var totalQuestionsCount = 0
    /**
     * Reused for every title update; updateQuestionProcess clears it before appending the new
     * text.
     */
    private val spannableString = SpannableStringBuilder()
    /**
     * Holds the last value passed to updateButtonState. confirmClick dispatches on it, and a
     * failed reload re-applies it to restore the button.
     */
    private var buttonState = 0

    /**
     * Set from the online Q&A creation response. onRefreshQAOnLineStatusEvent later copies it onto
     * the current question.
     */
    private var questionId = 0


    /**
     * 详解分页下标
     */
    private var pageIndex: Int = 0


    /**
     * 点击习题中的解析下标
     */
    private var showIndexFromLastPager = 0


    //班级号和课程号
    private var mClassId = ""
    private var mLessonId = ""
    /**
     * Lesson number and title come only from intent extras. They are used to build the Q&A
     * question name and the correction-page URL.
     */
    private var mLessonNum = ""
    private var mLessonTitle = ""

    //当前页码
    private var currentItem: Int = 0

    private var classStatus: Int? = 1
    /**
     * Kept index-aligned with mFragmentList: entry i is the question shown by fragment i. Both
     * lists are cleared and rebuilt together on every successful load.
     */
    private val mHomeWorkParsingList = ArrayList<HomeWorkParsingBean>()
    private val mFragmentList = ArrayList<BaseHomeWorkFragment>()
    /**
     * Null until the first successful feedback-options request. After that, showReportErrors
     * reuses it instead of fetching again.
     */
    private var mAiHomeworkFeedbackLists: List<AiHomeworkFeedbackList>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets WebViews draw their whole document instead of only the visible part, so
            // full-page captures work. Android requires this call before any WebView is created,
            // so it comes before setContentView.
            WebView.enableSlowWholeDocumentDraw()
        }
        setContentView(R.layout.homework_activity_homework_parsing)
        // The four @Subscribe handlers below receive events on the main thread. onDestroy
        // unregisters them.
        EventBus.getDefault().register(this)
        // The request built here reads mLessonId and mClassId, so getIntentData has to have filled
        // them in before this runs.
        initData()
    }

    override fun setStatusBar() {
        setStatusBar(resources.getColor(R.color.homework_color_F8FAFD), 0)
        // Applied after the light background colour so the status bar content stays readable
        // against it.
        StatusBarUtil.setLightMode(this)

    }

    override fun initView() {
        super.initView()
        getIntentData()
        evError.register(llContent)
        initListener()
    }

    /**
     * Every extra is read as a string. "showIndex" defaults to "-1", which means no question was
     * requested and the first unfinished one is shown. A non-numeric showIndex or status makes
     * toInt throw. status is parsed only when it is present and non-empty.
     */
    private fun getIntentData() {
        intent?.let {
            intent.run {
                mLessonId = getStringExtra("lessonId") ?: ""
                mClassId = getStringExtra("classId") ?: ""
                val showIndex = getStringExtra("showIndex") ?: "-1"
                showIndexFromLastPager = showIndex.toInt()
                mLessonNum = getStringExtra("lessonNum") ?: ""
                mLessonTitle = getStringExtra("lessonName") ?: ""
                if (hasExtra("status") && getStringExtra("status") != "") {
                    classStatus = getStringExtra("status")?.toInt() ?: 0
                }
            }
        }
    }

    private fun initListener() {
        ivLeft.setOnClickListener(this)
        tvFeedBack.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        // Retrying from the error view runs the whole list load again.
        evError.setClickCallBackListener(object : ErrorView.OnClickCallBackListener {
            override fun onClick(status: ErrorView.ERROR, view: View) {
                initData()
            }
        })

        // Previous/next only ask the pager to move. The resulting onPageSelected callback is what
        // updates the title, buttons and currentItem.
        btnPre.setOnClickListener(object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                setCurrentItem(false)
            }
        });
        btnNext.setOnClickListener(object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                setCurrentItem(true)
            }
        })

        viewPager.addOnPageChangeListener(this)
    }

    /**
     * The base handler runs first, then the three clickable views registered in initListener are
     * dispatched by id.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> {
                exitPage()
            }
            R.id.tvFeedBack -> {
                feedBack()
            }
            R.id.btnConfirm -> {
                confirmClick()
            }
        }

    }

    /**
     * Set by onCorrectSuccessEvent. The next successful load consumes it to jump to the first
     * unfinished question, then clears it.
     */
    private var mIsCorrectSuccess = false
    /**
     * Becomes true after the first positioning or any page change. From then on, reloads keep the
     * user on currentItem instead of choosing a start page again.
     */
    private var mIsOperate = false
    private fun initData() {
        getAllAnalyList()
    }

    /**
     * Fetches the feedback choices, caches them and opens the report popup at the bottom of
     * fl_container. On error nothing is cached, so the next showReportErrors call requests again.
     */
    private fun getAiHomeworkFeedbackList() {
        showLoadingProgressDialog()
        GSRequest.startRequest(HomeworkApi.getAiHomeworkFeedback(), null, object : GSJsonCallback<List<AiHomeworkFeedbackList>>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<List<AiHomeworkFeedbackList>>) {
                if (isFinishing || isDestroyed) return
                dismissLoadingProgressDialog()
                // A null body returns without caching or showing the popup.
                result.body ?: return
                mAiHomeworkFeedbackLists = result.body!!
                val reportErrorPopupWindow = ReportErrorPopupWindow(this@HomeWorkParsingActivity, this@HomeWorkParsingActivity)
                reportErrorPopupWindow.setItems(mAiHomeworkFeedbackLists)
                reportErrorPopupWindow.showAtLocation(fl_container, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                collectClickEvent("XSD_320")
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                if (isFinishing || isDestroyed) return
                dismissLoadingProgressDialog()

            }

        })
    }

    /**
     * 获取探讨解析数据
     *
     */
    private fun getAllAnalyList() {
        // Confirm, previous, next and swiping stay disabled until the list is rebuilt. This stops
        // the user acting on indexes from the old list.
        showLoadingProgressDialog()
        btnConfirm.isEnabled = false
        btnPre.isEnabled = false
        btnNext.isEnabled = false
        viewPager.setScrollable(false)
        val params = HashMap<String, String>()
        params["lessonId"] = mLessonId
        params["classId"] = mClassId
        params["studentId"] = STBaseConstants.userId
        GSRequest.startRequest(HomeworkApi.getAnalysisAll(), params, object : GSJsonCallback<List<HomeWorkParsingBean>>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<List<HomeWorkParsingBean>>) {
                if (isFinishing || isDestroyed) return
                dismissLoadingProgressDialog()
                // A null or empty body hides the bottom controls and shows the network error view
                // instead of pages.
                if (result.body == null || result.body.isEmpty()) {
                    ll_bottom_control.visibility= View.GONE
                    evError.netError()
                    GSLogUtil.collectPerformanceLog("1",mUrl,mResponse)
                    return
                } else {
                    // The adapter's fragments and both parallel lists are cleared together, so the
                    // indexes built below line up again.
                    homeWorkParsingAdapter?.clearFragments()
                    mFragmentList.clear()
                    mHomeWorkParsingList.clear()
                    result.body?.let {
                        it.forEach { parsingDetailBean ->
                            if (parsingDetailBean.checkType()) {
                                parsingDetailBean.parentType = parsingDetailBean.type
                                parsingDetailBean.parentTopicId = parsingDetailBean.topicId
                                mHomeWorkParsingList.add(parsingDetailBean)
                                mFragmentList.add(HomeWorkParsingFragment.instance(parsingDetailBean, mClassId, mLessonId))
                            } else {
                                parsingDetailBean.childQuestions?.forEach { child ->
                                    child.parentType = parsingDetailBean.type
                                    child.parentTopicId = parsingDetailBean.topicId
                                    child.courseType = parsingDetailBean.courseType
                                    child.feedbackStatus = parsingDetailBean.feedbackStatus
                                    child.submitSource = parsingDetailBean.submitSource
                                    child.answerScreenshot = parsingDetailBean.answerScreenshot
                                    child.courseActivation = parsingDetailBean.courseActivation
                                    mHomeWorkParsingList.add(child)
                                    val jsonObject = JSONObject().apply {
                                        put("type", parsingDetailBean.type)
                                        put("contentHtml", parsingDetailBean.contentHtml)
                                    }
                                    mFragmentList.add(EnglishHomeWorkParsingFragment.instance(child, jsonObject.toString()))
                                }
                            }
                        }
                    }

                    // The list can still be empty if every item was a container with no children;
                    // that case shows the no-content view.
                    if (mHomeWorkParsingList.size == 0) {
                        ll_bottom_control.visibility = View.GONE
                        evError.unContentError()
                        return
                    } else {
                        ll_bottom_control.visibility = View.VISIBLE
                        evError.normalError()
                    }

                    try {

                        // The first load creates and attaches the adapter; later loads only notify
                        // it that the fragment list changed.
                        if (homeWorkParsingAdapter == null) {
                            homeWorkParsingAdapter = BaseHomeWorkAdapter(supportFragmentManager, mFragmentList)
                            viewPager?.let {
                                it.adapter = homeWorkParsingAdapter
                            }
                        } else {
                            homeWorkParsingAdapter?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        LOGGER.log(e)
                    }

                    //获取习题没有提交的第一题或者没有提交的题目
                    val firstShowIndex = mHomeWorkParsingList.find {
                        (it.submitResult == 0 || it.submitResult == 2) &&
                                (it.topicCorrection == 0 || it.correctResult == 0 || it.correctResult == 2)
                    }?.let {
                        // The first unfinished question gives its standShowIndex, or 0 when that
                        // is null. The value is -1 when no question matches.
                        it.standShowIndex ?: 0
                    } ?: -1

                    // Runs only on the first load. With no requested question, it opens the page
                    // holding the first unfinished one. Otherwise it opens the page holding the
                    // requested standShowIndex; for example, showIndex "5" selects the page whose
                    // item, child or grandchild has standShowIndex 5.
                    if (!mIsCorrectSuccess && !mIsOperate) {
                        mIsOperate = true
                        if (showIndexFromLastPager == -1) {
                            pageIndex = getPageIndexByQuestionsIndex(firstShowIndex)
                            viewPager?.let {
                                it.currentItem = pageIndex
                                initQuestionState(mHomeWorkParsingList[pageIndex])
                                updatePreNextButtonState(pageIndex)
                            }
                        } else {
                            pageIndex = getPageIndexByQuestionsIndex(showIndexFromLastPager)
                            viewPager?.let {
                                it.currentItem = pageIndex
                                initQuestionState(mHomeWorkParsingList[pageIndex])
                                updatePreNextButtonState(pageIndex)
                            }
                        }
                    }
                    // Once mIsOperate is set, this re-selects the position last recorded by
                    // onPageSelected, if that page still exists after the reload.
                    if (!mIsCorrectSuccess && mIsOperate && currentItem < mFragmentList.size) {
                        viewPager.currentItem = currentItem
                        initQuestionState(mHomeWorkParsingList[currentItem])
                        updatePreNextButtonState(currentItem)
                    }
                    // After a successful correction, the view moves to the first question that is
                    // still unfinished, and the flag is consumed.
                    if (mIsCorrectSuccess) {
                        mIsCorrectSuccess = false
                        pageIndex = getPageIndexByQuestionsIndex(firstShowIndex)
                        viewPager?.let {
                            it.currentItem = pageIndex
                            initQuestionState(mHomeWorkParsingList[pageIndex])
                            updatePreNextButtonState(pageIndex)
                        }
                    }
                    // The title and buttons are taken from the pager's actual position, whichever
                    // branch above chose it.
                    updateQuestionProcess(viewPager.currentItem)
                    //更新上一页按钮的状态
                    btnPre.isEnabled = viewPager.currentItem > 0
                    btnNext.isEnabled = viewPager.currentItem != mFragmentList.size - 1
                    viewPager.setScrollable(true)
                    return
                }
            }

            // If pages were already showing, the previous button state and navigation are restored
            // so the old pages stay usable. If not, the bottom bar is hidden. In both cases the
            // error view and the server message are shown.
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                dismissLoadingProgressDialog()
                if (this@HomeWorkParsingActivity.mIsOperate) {
                    updateButtonState(buttonState)
                    btnPre.isEnabled = true
                    btnNext.isEnabled = true
                    viewPager.setScrollable(true)
                } else {
                    ll_bottom_control.visibility = View.GONE
                }
                evError.netError()
                ToastUtil.showToast("$message")

            }
        })


    }

    /**
     * 设置当前页
     *
     * @param position true：下一页 false：上一页
     */
    private fun setCurrentItem(position: Boolean) {
        // When not on the last page, next moves forward one page and previous moves back one only
        // above page 0. On the last page only a previous request moves. For example, with five
        // pages and currentItem 4, previous selects page 3.
        if (currentItem < mFragmentList.size - 1) {
            if (position) {
                viewPager.setCurrentItem(currentItem + 1)
            } else if (currentItem > 0) {
                viewPager.setCurrentItem(currentItem - 1)
            }
        } else if (position) {
                mFragmentList?.run {
                    size
                }
        } else {
            viewPager.setCurrentItem(currentItem - 1)
        }
    }

    /**
     * Returns null when the position is out of range or the item's type is not 13, 14 or 16.
     * Otherwise it returns the grandchildren of that item, flattened in order, without the
     * first-level children. For example, two children with two grandchildren each give four
     * entries.
     */
    private fun getChildQuestionsByPosition(position: Int): ArrayList<HomeWorkParsingBean>? {
        if (position >= mHomeWorkParsingList.size) {
            return null
        }
        if (mHomeWorkParsingList[position].type != 13 && mHomeWorkParsingList[position].type != 14 && mHomeWorkParsingList[position].type != 16) {
            return null
        }
        val childQuestions = ArrayList<HomeWorkParsingBean>()
        mHomeWorkParsingList?.let { mHomeWorkParsingList ->
            mHomeWorkParsingList[position].childQuestions?.forEach { firstLevelChild ->
                firstLevelChild.childQuestions?.forEach { secondLevelChild ->
                    childQuestions.add(secondLevelChild)
                }
            }
        }
        return childQuestions
    }

    /**
     * 根据习题中的下标获取VP详解页面的下标
     */
    private fun getPageIndexByQuestionsIndex(showIndex: Int): Int {
        if (mHomeWorkParsingList.isNotEmpty()) {
            // Searches page by page: first the item, then each child, then each grandchild. The
            // first standShowIndex equal to showIndex returns that page. For example, if page 2 is
            // a group whose grandchild has standShowIndex 7, showIndex 7 returns 2. No match falls
            // through to page 0.
            for (i in mHomeWorkParsingList.indices) {
                mHomeWorkParsingList[i].let { mHomeWorkParsingList ->
                    if (mHomeWorkParsingList.standShowIndex != null && mHomeWorkParsingList.standShowIndex == showIndex) {
                        LogUtil.v("第1层获取到：$i")
                        return i
                    }
                    mHomeWorkParsingList.childQuestions?.forEach { firstLevelChild ->
                        if (firstLevelChild.standShowIndex != null && firstLevelChild.standShowIndex == showIndex) {
                            LogUtil.v("第2层获取到：$i")
                            return i
                        } else {
                            firstLevelChild.childQuestions?.forEach { secondLevelChild ->
                                if (secondLevelChild.standShowIndex != null && secondLevelChild.standShowIndex == showIndex) {
                                    LogUtil.v("第3层获取到：$i")
                                    return i
                                }
                            }
                        }
                    }
                }
            }
        }


        LogUtil.v("第4层获取到：0")
        return 0
    }

    /**
     * Builds the "current/total" title for a page. A grouped page shows its grandchildren's range:
     * for example, grandchildren numbered 3, 4 and 5 give "3-5", and a single grandchild gives
     * "3". Any other page shows its own standShowIndex. The total comes from totalQuestionsCount.
     */
    private fun updateQuestionProcess(position: Int) {
        spannableString.clear()
        if (totalQuestionsCount == 0) {
            totalQuestionsCount = getTotalQuestionsCount()
        }
        val childQuestions = getChildQuestionsByPosition(position)
        val content = if (childQuestions == null || childQuestions.size == 0) {
            getString(R.string.homework_text_parsing_progress, mHomeWorkParsingList[position].standShowIndex, totalQuestionsCount)
        } else if (childQuestions.size == 1) {
            getString(R.string.homework_text_parsing_progress2, childQuestions[0].standShowIndex.toString(), totalQuestionsCount)
        } else {
            getString(R.string.homework_text_parsing_progress2, "${childQuestions[0].standShowIndex}-${childQuestions[childQuestions.size - 1].standShowIndex}", totalQuestionsCount)
        }

        spannableString.append(content)
        // Expects the formatted text to contain a space before the slash. The part from the space
        // up to the slash is coloured green, and the part from the slash to the end is grey.
        val startSpaceIndex = content.indexOf(" ")
        val splitStrIndex = content.indexOf("/")
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.homework_color_1ED278)), startSpaceIndex, splitStrIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//设置选中词的颜色
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.homework_color_A3B3C2)), splitStrIndex, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTitle.text = spannableString
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * currentItem still holds the page being left when this runs. The video and audio in that
     * page's WebView are paused through their JavaScript functions before currentItem moves to the
     * new position.
     */
    override fun onPageSelected(position: Int) {
        if (mFragmentList?.size != 0) {
            if (mFragmentList[currentItem] is HomeWorkParsingFragment) {
                mFragmentList[currentItem].takeIf { it.isVisible }?.let {
                    it.requireView().findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("pauseVideo", "")
                    it.requireView().findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("audioPause", "")
                }
            }
            if (mFragmentList[currentItem] is EnglishHomeWorkParsingFragment) {
                mFragmentList[currentItem].takeIf { it.isVisible }?.let {
                    it.requireView().findViewById<HomeWorkWebview>(R.id.parsingWebView)?.invoke("audioPause", "")
                }
            }
            updateQuestionProcess(position)
        }
        LogUtil.e("position: $position")
        // Any page change counts as user navigation, so later reloads keep the user's position.
        mIsOperate = true
        currentItem = position
        updatePreNextButtonState(position)
        initQuestionState(mHomeWorkParsingList[position])
    }

    /**
     * showIndex is treated as a 1-based page number. For example, 3 updates entry 2. A value of 0
     * or less, or one past the list size, updates the current page instead.
     */
    fun changeVoiceCommentData(data: ArrayList<TeacherVoiceComment>, showIndex: Int) {
        val index = if (showIndex > 0 && showIndex <= mHomeWorkParsingList.size) showIndex - 1 else currentItem
        mHomeWorkParsingList[index].teacherVoiceComments = data
    }

    /**
     * 分页器按钮的状态
     */
    private fun updatePreNextButtonState(position: Int) {
        // Page 0 disables previous and the last page disables next. With a single page, both are
        // disabled.
        btnPre.isEnabled = position != 0
        btnNext.isEnabled = position != mFragmentList.size - 1
    }


    /**
     * 纠错状态初始化
     */
    private fun initQuestionState(mHomeWorkParsingBean: HomeWorkParsingBean) {
        // For courseType "1" with questionType 1, the state comes from submitResult and the
        // correction fields: submitResult 1 gives hidden (2), a finished correction gives 1, and
        // anything else gives 3.
        if (mHomeWorkParsingBean.courseType == "1") {
            if (mHomeWorkParsingBean.questionType == 1) {
                if (mHomeWorkParsingBean.submitResult == 1) {
                    updateButtonState(2)//隐藏按钮
                } else {
                    if (mHomeWorkParsingBean.topicCorrection == 1 && mHomeWorkParsingBean.correctResult == 1) {
                        updateButtonState(1) //已订正
                    } else {
                        updateButtonState(3) //订正
                    }
                }
            } else if (mHomeWorkParsingBean.questionType == 2) {
                // For questionType 2, a default of 1, 4 or 5 is chosen first from parentType and
                // wrongQuestionId. The submit and correction fields below may then replace it.
                when {
                    mHomeWorkParsingBean.parentType == 11 -> {//已订正
                        updateButtonState(1)
                    }
                    mHomeWorkParsingBean.wrongQuestionId <= 0 -> {//加入错题本
                        updateButtonState(4)
                    }
                    else -> {
                        updateButtonState(5)
                    }
                }
                // With submitResult 0 or 2, an uncorrected question, or one with correctResult 0
                // or 4, gets 6. A finished correction re-applies the 1/4/5 choice. Other
                // correction combinations keep the default. For example, submitResult 2,
                // topicCorrection 1 and correctResult 4 give 6. Any other submitResult hides the
                // button.
                if (mHomeWorkParsingBean.submitResult == 0 || mHomeWorkParsingBean.submitResult == 2) {
                    if (mHomeWorkParsingBean.submitResult == 0 || mHomeWorkParsingBean.submitResult == 2) {
                        if (mHomeWorkParsingBean.topicCorrection == 0) { //未订正
                            updateButtonState(6)//订正
                        } else {
                            if (mHomeWorkParsingBean.topicCorrection == 1 && (mHomeWorkParsingBean.correctResult == 0 || mHomeWorkParsingBean.correctResult == 4)) {//未订正完
                                updateButtonState(6)//订正

                            } else if (mHomeWorkParsingBean.topicCorrection == 1 && mHomeWorkParsingBean.correctResult == 1) { //已订正完
                                when {
                                    mHomeWorkParsingBean.parentType == 11 -> {//已订正
                                        updateButtonState(1)
                                    }
                                    mHomeWorkParsingBean.wrongQuestionId <= 0 -> {//加入错题本
                                        updateButtonState(4)
                                    }
                                    else -> {
                                        updateButtonState(5)

                                    }
                                }
                            }
                        }

                    }
                } else {
                    updateButtonState(2)//隐藏按钮
                }
            }

        } else {
            // For any courseType other than "1", the button is hidden unless questionType is 2. In
            // that case it shows 5 when wrongQuestionId is above 0, otherwise 4.
            updateButtonState(2)
            if (mHomeWorkParsingBean.questionType == 2) {
                mHomeWorkParsingBean.let {
                    if (it.wrongQuestionId > 0) {
                        updateButtonState(5)
                    } else {
                        updateButtonState(4)
                    }
                }
            }
        }

    }

    /**
     * buttonstate 按钮的状态 1：已订正 2：隐藏按钮  3 : 订正 4 普通加入错题本 5 加入错题本已点击 6 普通订正
     */
    private fun updateButtonState(state: Int) {
        // The value is stored even when it matches no branch; such a value leaves the button as it
        // was. States 3 and 6 look the same, and confirmClick handles them the same way.
        buttonState = state
        when (state) {
            1 -> {
                //已订正
                btnConfirm.visibility = View.VISIBLE
                btnConfirm.isEnabled = false
                btnConfirm.text = "已订正"
            }
            2 -> {
                //隐藏按钮
                btnConfirm.visibility = View.INVISIBLE
                btnConfirm.isEnabled = false
            }
            3 -> {
                //订正
                btnConfirm.visibility = View.VISIBLE
                btnConfirm.isEnabled = true
                btnConfirm.text = "订正"
            }
            4 -> {
                //加入错题本
                btnConfirm.visibility = View.VISIBLE
                btnConfirm.isEnabled = true
                btnConfirm.text = "加入错题本"
            }
            5 -> {
                //加入错题本已点击
                btnConfirm.visibility = View.VISIBLE
                btnConfirm.isEnabled = false
                btnConfirm.text = "已加入错题本"
            }
            6 -> {
                //普通订正
                btnConfirm.visibility = View.VISIBLE
                btnConfirm.isEnabled = true
                btnConfirm.text = "订正"
            }
        }
    }


    /**
     * 退出页面
     */
    private fun exitPage() {
        // Leaves at once when nothing loaded or the first question's courseType is "0". Otherwise
        // it counts unfinished questions: none left closes the page, and any left asks for
        // confirmation first.
        if (mHomeWorkParsingList.size == 0 || mHomeWorkParsingList[0].courseType == "0") {
            finish()
            return
        }

        if (isLastToCorrect() == 0) {
            finish()
        } else {
            DialogUtil.getInstance().create(this@HomeWorkParsingActivity, R.layout.back_dialog)
                    .show(object : AbsAdapter() {
                        override fun bindListener(onClickListener: View.OnClickListener) {
                            bindText(R.id.tvTips, "还没有订正完，真的要离开吗？")
                            bindText(R.id.tvCancel, "以后再说")
                            bindText(R.id.tvConfirm, "继续订正")
                            bindListener(onClickListener, R.id.tvCancel)//设置点击
                            bindListener(onClickListener, R.id.tvConfirm)
                        }

                        override fun onClick(v: View, dialog: DialogUtil) {
                            super.onClick(v, dialog)
                            when (v.id) {
                                // tvConfirm only closes the dialog so the user keeps correcting.
                                // tvCancel closes the dialog and the page.
                                R.id.tvConfirm -> dialog.dismiss()
                                R.id.tvCancel -> {
                                    dialog.dismiss()
                                    finish()
                                }
                            }
                        }

                    })
        }
    }


    /**
     * 反馈
     */
    @SuppressLint("CheckResult")
    private fun feedBack() {
        // Storage permission has to be granted before the capture and the feedback page. Refusing
        // shows a toast and does nothing else.
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).explainReasonBeforeRequest().onExplainRequestReason { scope, deniedList -> scope.showRequestReasonDialog(deniedList, "为了正常使用软件，需要申请访问存储卡权限", "同意", "取消") }.onForwardToSettings { scope, deniedList -> scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消") }.request { allGranted, _, _ ->
            if (allGranted) {
                if (mHomeWorkParsingList.size == 0) {
                    ToastUtil.showToast("数据异常,请稍后再试")
                    return@request
                }
                collectClickEvent("as_clk_exercise_wrong")
                // The capture runs before the H5 feedback page opens, while this page is still in
                // front.
                gsCapture()
                val jsObject = JSONObject().apply {
                    put("type", "5")
                    put("classId", mClassId)
                    put("lessonId", mLessonId)
                    put("topicId", mHomeWorkParsingList[currentItem].topicId.toString())
                    // Type "5", the class, the lesson, the current page's topicId and its
                    // standQuestionIndex are passed to the page as JSON.
                    put("topicIndex", mHomeWorkParsingList[currentItem].standQuestionIndex)
                }
                SystemUtil.gotoWebPage(this, InitBaseLib.getInstance().configManager.h5ServerUrl + "feedback.web.js", SystemUtil.generateDefautJsonStr(jsObject, "feedback.web.js"))
            } else {
                Toast.makeText(this, "未开启相关权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 确认按钮
     */
    private fun confirmClick() {
        // Only states 3, 4 and 6 act. The disabled or hidden states 1, 2 and 5 fall through.
        when (buttonState) {
            6, 3 -> {//普通订正、订正
                val courseActivation = mHomeWorkParsingList[currentItem].courseActivation
                // A courseActivation that is null or anything other than 1 needs a server check
                // (code 3) first. On success the correction page opens and the list reloads, so
                // the new activation is stored. Otherwise the server message is shown.
                if (courseActivation == null || courseActivation != 1) { //未激活
                    //先判断课程是否激活 ，激活了再跳入到订正
                    HomeworkPresenter.checkCourseActivation(mClassId, mLessonId, 3, object : HomeworkPresenter.OnCheckCourseActivationListener {
                        override fun onCheckCourseStatus(status: Int, msg: String) {
                            if (1 == status) {
                                toCorrectPage()
                                initData()
                            } else {
                                ToastUtil.showToast(msg)
                            }
                        }
                    })
                } else {
                    toCorrectPage()
                }
            }
            4 -> {//加入错题本
                addWrongBook()
            }
        }
    }

    /**
     * 是否是最后一道订正题
     *
     * @return 大于1则不是，等于1则是
     */
    private fun isLastToCorrect(): Int {
        // Uses the same unfinished test as firstShowIndex. It returns how many questions match, so
        // 0 means none are left to correct.
        var size = 0
        for (analyBean in mHomeWorkParsingList) {
                //订正未完和提交状态
            if ((analyBean.submitResult == 0 || analyBean.submitResult == 2)
                    && (analyBean.topicCorrection == 0 || analyBean.correctResult == 0 || analyBean.correctResult == 2)) {
                size++
            }
        }
        return size
    }


    /**
     * 跳转至订正页
     */
    private fun toCorrectPage() {
        // Exactly one unfinished question remaining is sent as isLast=1.
        val isLast = if (isLastToCorrect() == 1) 1 else 0
        // Uses parentTopicId and parentType, so a child page from an expanded group opens its
        // parent's topic. Only the lesson title is URI-encoded, and a null standQuestionIndex is
        // sent as 0.
        val url = String.format("axx://correctHomework?classId=%s&lessonId=%s&topicId=%s&isLast=%s&lessonTitle=%s&num=%s&questionIndex=%s&type=%s&childContentId=%s", mClassId, mLessonId, mHomeWorkParsingList[currentItem].parentTopicId.toString(), isLast.toString(), Uri.encode(mLessonTitle), mLessonNum, (mHomeWorkParsingList[currentItem].standQuestionIndex
                ?: 0).toString(), mHomeWorkParsingList[currentItem].parentType.toString(), mHomeWorkParsingList[currentItem].childContentId)
        SchemeDispatcher.jumpPage(this, url)
        collectClickEvent("as406_clk_dingzheng")
    }

    /**
     * 加入错题本
     */
    private fun addWrongBook() {
        showLoadingProgressDialog()
        val params = HashMap<String, String>()
        params["studentId"] = STBaseConstants.userId
        params["lessonId"] = mLessonId
        params["classId"] = mClassId
        params["questionId"] = mHomeWorkParsingList[currentItem].topicId.toString()
        params["studentHomeworkAnswerId"] = mHomeWorkParsingList[currentItem].studentHomeworkAnswerId.toString()
        params["homeworkId"] = mLessonId
        params["topicId"] = mHomeWorkParsingList[currentItem].topicId.toString()
        params["questionType"] = mHomeWorkParsingList[currentItem].type.toString()
        params["subjectId"] = mHomeWorkParsingList[currentItem].subjectId.toString()
        params["subjectProductId"] = mHomeWorkParsingList[currentItem].subjectProductId.toString()
        GSRequest.startRequest(HomeworkApi.getAddWrongBook(), params, object : GSStringCallback() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
                if (isFinishing || isDestroyed) return
                val jsonObject = JSONObject(result)
                if (jsonObject.optInt("status") == 1) {
                    // A status of 1 marks the question locally as in the book and shows state 5.
                    // Later initQuestionState calls then keep it without a reload.
                    mHomeWorkParsingList[currentItem].wrongQuestionId = 1
                    updateButtonState(5)

                } else {
                    ToastUtil.showToast("提交失败")
                }
                dismissLoadingProgressDialog()
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                if (isFinishing || isDestroyed) return
                dismissLoadingProgressDialog()
                ToastUtil.showToast(message)

            }
        })
        // The click is recorded when the request starts, whatever the request's outcome.
        collectClickEvent("as406_clk_jiarucuotiben")
    }

    /**
     * 获取习题完整数量
     */
    private fun getTotalQuestionsCount(): Int {
        // The total is the standShowIndex of the last question in order. For a grouped last item
        // (type 13, 14 or 16), that is the last grandchild of its last child; otherwise it is the
        // item's own. For example, a final group whose last grandchild is 12 gives 12. A missing
        // value gives 0.
        var index = 0
        if (mHomeWorkParsingList.isNotEmpty()) {
            mHomeWorkParsingList[mHomeWorkParsingList.size - 1].apply {
                if (type == 13 || type == 14 || type == 16) {//大题
                    if (childQuestions?.isNotEmpty() == true) {
                        val last = childQuestions!![childQuestions!!.size - 1]
                        index = if (last?.childQuestions?.isNotEmpty() == true) last.childQuestions!![last.childQuestions!!.size - 1].standShowIndex ?: 0 else {
                            0
                        }
                    }
                } else {
                    index = standShowIndex ?: 0
                }
            }
        }
        return index

    }

    /**
     * Opens the report popup from the cached options, or fetches them first when none are cached.
     */
    fun showReportErrors() {
        if (mAiHomeworkFeedbackLists == null) {
            getAiHomeworkFeedbackList()
            return
        }
        val reportErrorPopupWindow = ReportErrorPopupWindow(this, this)
        reportErrorPopupWindow.setItems(mAiHomeworkFeedbackLists)
        reportErrorPopupWindow.showAtLocation(fl_container, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        collectClickEvent("XSD_320")
    }

    override fun onSelect(item: AiHomeworkFeedbackList?) {
        // A null selection is ignored. Otherwise the report is submitted and the click is recorded
        // with the chosen content.
        item?.let {
            submitAiHomeworkFeekback(it)
            collectClickEvent("XSD_326", JSONObject().apply {
                put("errorMsg", it.feedbackContent)
            }.toString())
        }

    }

    override fun onCancel() {
        collectClickEvent("XSD_327")
    }

    /**
     * Acts only when the current course is not activated: it asks the server (code 4) and reloads
     * on success. For an activated course it does nothing.
     */
    fun lookExplanationVideo() {
        val courseActivation = mHomeWorkParsingList[currentItem].courseActivation
        if (courseActivation == null || courseActivation != 1) { //未激活
            //先判断课程是否激活
            HomeworkPresenter.checkCourseActivation(mClassId, mLessonId, 4, object : HomeworkPresenter.OnCheckCourseActivationListener {
                override fun onCheckCourseStatus(status: Int, msg: String) {
                    if (1 == status) {
                        initData()
                    } else {
                        ToastUtil.showToast(msg)
                    }
                }
            })
        }
    }

    fun enterQAOnLine() {
        // Status 1 creates a new Q&A question, and status 2 opens the existing one. Any other
        // status does nothing.
        when (mHomeWorkParsingList[currentItem].onlineQaStatus) {
            1 -> {
                // The WebView capture runs on the single worker thread, and only for
                // HomeWorkParsingFragment pages. The request is then posted back to the main
                // thread, so it starts after the capture finishes.
                singleThreadPool.submit {
                    val parsingFragment = mFragmentList[currentItem]
                    if (parsingFragment is HomeWorkParsingFragment) parsingFragment.captureWebView()
                    runOnUiThread {
                        requestQaCreateQuestion()
                    }
                    collectClickEvent("XSD_382")
                }
            }
            2 -> {
                val url = JSONObject().apply {
                    put("studentId", STBaseConstants.userId)
                    put("questionId", mHomeWorkParsingList[currentItem].onlineQaId.toString())
                    // The title uses the page number (currentItem + 1), not standShowIndex. The
                    // JSON is inserted into the scheme URL without encoding.
                    put("title", "第$mLessonNum" + "讲自我巩固 " + "第${currentItem + 1}题")
                }.toString()
                val option = String.format("axx://rnPage?url=%s&param=%s", "QuestionDetail", url)
                SchemeDispatcher.jumpPage(this, option)
                collectClickEvent("XSD_383")
            }

        }

    }

    /**
     * On status 1, the returned questionId is kept for the later refresh event and the returned
     * Q&A URL is opened, encoded, with isCapture=1. Any other status shows the server's message.
     */
    private fun requestQaCreateQuestion() {
        showLoadingProgressDialog()
        val params = HashMap<String, String>()
        params["studentId"] = STBaseConstants.userId
        params["classId"] = mClassId
        params["lessonId"] = mLessonId
        params["answerSource"] = "2"
        params["questionName"] = "第$mLessonNum" + "讲自我巩固 " + "第${currentItem + 1}题"
        params["topicId"] = mHomeWorkParsingList[currentItem].topicId.toString()
        params["topicType"] = mHomeWorkParsingList[currentItem].type.toString()
        params["answerId"] = mHomeWorkParsingList[currentItem].studentHomeworkAnswerId.toString()
        GSRequest.startRequest(GSAPI.BASE_URL + "onlineQa/answer/url", params, object : GSStringCallback() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
                if (isFinishing || isDestroyed) return
                dismissLoadingProgressDialog()
                val response = JSONObject(result)
                val status = response.optInt("status")
                val data = response.optJSONObject("data")
                if (status == 1) {
                    val onlineQAUrl = data.optString("onlineQAUrl")
                    questionId = data.optInt("questionId")
                    val url = String.format("axx://qaonline?url=%s&questionId=%s&isCapture=1", Uri.encode(onlineQAUrl), questionId.toString())
                    SchemeDispatcher.jumpPage(this@HomeWorkParsingActivity, url)
                } else {
                    ToastUtil.showToast("" + response.optString("message"))
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                if (isFinishing || isDestroyed) return
                dismissLoadingProgressDialog()
                message?.let {
                    ToastUtil.showToast(it)
                }

            }

        })
    }

    /**
     * 提交错题归因
     */
    private fun submitAiHomeworkFeekback(aiHomeworkFeekbackList: AiHomeworkFeedbackList) {
        // The whole body is sent as one JSON string under the "params" key. The answer id comes
        // from the current page.
        showLoadingProgressDialog()
        val jsonObject = JSONObject()
        jsonObject.put("studentId", STBaseConstants.userId)
        jsonObject.put("classId", mClassId)
        jsonObject.put("lessonId", mLessonId)
        jsonObject.put("feedbackNum", aiHomeworkFeekbackList.feedbackNum)
        jsonObject.put("feedbackContent", aiHomeworkFeekbackList.feedbackContent)
        jsonObject.put("homeworkAnswerId", mHomeWorkParsingList[currentItem].studentHomeworkAnswerId)

        HashMap<String, String>().let { params ->
            params["params"] = jsonObject.toString()
            GSRequest.startRequest(HomeworkApi.getAiHomeworkAnswerCorrection(), params, object : GSJsonCallback<BaseData>() {
                override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<BaseData>) {
                    if (isFinishing || isDestroyed) return
                    dismissLoadingProgressDialog()
                    // Only a result of 1 from showResponseErrorMessage confirms the report and
                    // reloads the list.
                    when (showResponseErrorMessage(result)) {
                        1 -> {
                            ToastUtil.showToast("上报成功")
                            initData()
                        }
                    }
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    if (isFinishing || isDestroyed) return
                    dismissLoadingProgressDialog()
                    message?.let {
                        ToastUtil.showToast(it)
                    }
                }
            })
        }
    }

    /**
     * 在线答疑状态刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshQAOnLineStatusEvent(event: EventBean) {
        // Marks the current page as having an existing Q&A question, using the stored questionId,
        // so the next enterQAOnLine opens it. This relies on currentItem not having changed since
        // the question was created.
        if (10000 == event.what) {
            LogUtil.w("${TAG}收到刷新在线答疑状态事件")
            mHomeWorkParsingList[currentItem].onlineQaStatus = 2
            mHomeWorkParsingList[currentItem].onlineQaId = questionId
            homeWorkParsingAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 订正提交成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCorrectToZanDanSuccessEvent(event: EventBean) {
        // Clears the shared pop parameters before closing this page.
        if (18 == event.what) {
            LogUtil.w("${TAG}收到最后一题订正成功事件")
            STBaseConstants.ActivityPopParams=null
            finish()
        }

    }

    /**
     * 订正失败事件
     * 刷新当前页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCorrectFailEvent(event: EventBean) {
        // mIsOperate is already set by then, so the reload keeps the user on the same page.
        if (3 == event.what) {
            LogUtil.w("${TAG}收到订正失败事件")
            initData()
        }

    }

    /**
     * 订正成功事件,
     * 同步最新的订正状态和订正后的评语数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCorrectSuccessEvent(event: EventBean) {
        // The flag has to be set before the reload so the success callback moves to the next
        // unfinished question.
        if (9 == event.what) {
            LogUtil.w("${TAG}收到订正成功事件")
            mIsCorrectSuccess = true
            initData()
        }

    }

    override fun onBackPressed() {
        // The back key goes through the same exit check as ivLeft and does not call the default
        // back handling.
        exitPage()
    }

    override fun onDestroy() {
        // Unregistering comes first, so no event reaches the activity while it is being destroyed.
        EventBus.getDefault().unregister(this)
        singleThreadPool.shutdown()
        super.onDestroy()
        mFragmentList.clear()
    }

    override fun onPause() {
        super.onPause()
        // Pauses media on the visible page when the activity leaves the foreground, in the same
        // way onPageSelected does for the page being left.
        if (mFragmentList?.size != 0) {
            if (mFragmentList[currentItem] is HomeWorkParsingFragment) {
                mFragmentList[currentItem].takeIf { it.isVisible }?.let {
                    it.requireView().findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("pauseVideo", "")
                    it.requireView().findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("audioPause", "")
                }
            }
            if (mFragmentList[currentItem] is EnglishHomeWorkParsingFragment) {
                mFragmentList[currentItem].takeIf { it.isVisible }?.let {
                    it.requireView().findViewById<HomeWorkWebview>(R.id.parsingWebView)?.invoke("audioPause", "")
                }
            }
        }
    }
}
