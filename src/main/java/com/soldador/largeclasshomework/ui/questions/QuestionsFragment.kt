/*
 * Shows one homework question: a web page renders it, and a paged native panel below a draggable
 * split lets the student answer the sub-items of multi-part questions. lazy() builds the web view
 * and a status overlay, wires the listeners, then asks the presenter for the question detail and
 * loads the question page. The presenter reports back through startReq, reqDetailSuccess,
 * finalSuccess or reqErr, and finalSuccess pushes the data into the page. The page calls back
 * through mWebUIMethodsProvider, and each sub-item answer goes both to the presenter and to the
 * page through saveSubAnswer.
 */
package com.soldador.largeclasshomework.ui.questions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.base.constant.C4HTMLPath
import com.soldador.largeclasshomework.mvp.contract.QuestionDetailContract
import com.soldador.largeclasshomework.mvp.model.entity.AnswerCacheEntity
import com.soldador.largeclasshomework.mvp.model.entity.AnswerParsing
import com.soldador.largeclasshomework.mvp.model.entity.EnBlankReadEntity
import com.soldador.largeclasshomework.mvp.model.helper.AnswerCacheHelper
import com.soldador.largeclasshomework.mvp.model.helper.BigDataTransHelper
import com.soldador.largeclasshomework.mvp.presenter.QuestionDetailPresenter
import com.soldador.largeclasshomework.ui.questions.adapter.BlankReadPagerAdapter
import com.soldador.largeclasshomework.ui.questions.adapter.ReadBlankAdapter
import com.soldador.largeclasshomework.ui.zoom.PreviewDelActivity
import com.soldador.largeclasshomework.util.AlertAbsAdapter
import com.soldador.largeclasshomework.util.AlertDialogUtil
import com.soldador.largeclasshomework.view.OnlineLcExceptionView
import com.soldador.largeclasshomework.view.OnlineLcSplitLayout
import com.soldador.largeclasshomework.view.webkit.GSWebViewProvider
import com.soldador.largeclasshomework.view.webkit.X5WebViewProvider
import com.brararel.view.viewpager.NoScrollViewPager
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import com.tencent.smtt.sdk.ValueCallback

@Suppress("SpellCheckingInspection")
class QuestionsFragment : BaseQuestionsFragment<QuestionDetailPresenter>(), QuestionDetailContract.View {

    /**
     * Log tag for the blank-click message in clickblank.
     */
    private val TAG = "QuestionsFragment_ "

    override fun providePresenter() = QuestionDetailPresenter(this)

    /**
     * Inflates through XMLParseInstrumentation instead of calling the inflater directly; the web
     * view and overlay are added to this layout's fl_question_content later, in iniView.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return XMLParseInstrumentation.inflate(inflater, R.layout.largeclasshomework_fragment_home_work, container, false)
    }

    companion object {

        /**
         * Argument keys shared by instance() and initData(); they must stay identical on both
         * sides.
         */
        private const val KEY_ID = "key.qId"
        private const val KEY_COUNT = "key.count"
        private const val KEY_INDEX = "key.index"
        private const val KEY_MODE = "key.mode"

        /**
         * The question id is stored as a String and read back as one in initData, so the presenter
         * receives the id's decimal text, for example 42L becomes "42".
         */
        fun instance(questionId: Long, mQuestionIndex: Int = 0, mQuestionCount: Int = 0, mode: Int): QuestionsFragment {
            val fragment = QuestionsFragment()
            val bundle = Bundle()
            bundle.putString(KEY_ID, questionId.toString())
            bundle.putInt(KEY_COUNT,mQuestionCount)
            bundle.putInt(KEY_INDEX,mQuestionIndex)
            bundle.putInt(KEY_MODE,mode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each argument is forwarded only if present, so a fragment built without instance() leaves
     * the presenter's own defaults in place. The answer cache and the similar flag come from the
     * host callback set in onAttach; if that is null, the cache is passed as null and similar
     * falls back to false.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val args = arguments ?: Bundle()
        if (args.containsKey(KEY_ID)) mPresenter?.setMQuestionId(args.getString(KEY_ID) ?: "")
        if (args.containsKey(KEY_INDEX)) {
            // Kept locally as well, because the host callbacks in reqErr and finalSuccess report
            // this position.
            index = args.getInt(KEY_INDEX)
            mPresenter?.setMIndex(index)
        }
        if (args.containsKey(KEY_COUNT)) mPresenter?.setMQuestionCount(args.getInt(KEY_COUNT))
        if (args.containsKey(KEY_MODE)) mPresenter?.setMQuestionMode(args.getInt(KEY_MODE))
        mPresenter?.setAnswerCache(mFragCallBack?.obtainAnswerCache())
        mPresenter?.setSimilar(mFragCallBack?.isSimilar() ?: false)
    }

    /**
     * Position of this question, copied from the arguments; it stays 0 if no index was given.
     */
    private var index = 0
    private var mFragCallBack: QuestionFragCallBack? = null

    /**
     * Fails fast: a host that does not implement QuestionFragCallBack raises
     * IllegalArgumentException at attach time rather than failing later on a null callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mFragCallBack = context as? QuestionFragCallBack
        if (mFragCallBack == null) {
            throw IllegalArgumentException(
                    context.toString()
                            + " must implement QuestionsFragment.QuestionFragCallBack interface")
        }
    }

    override fun onResume() {
        super.onResume()
        mWebViewProvider?.onResume()
    }

    /**
     * The order matters: iniView creates the provider and the overlay that initListener registers
     * listeners on, and prepareData needs both in place before the request and the page load
     * start.
     */
    override fun lazy() {
        super.lazy()
        iniView()
        initListener()
        prepareData()
    }

    private var mWebViewProvider: X5WebViewProvider? = null

    private var exceptionView: OnlineLcExceptionView? = null

    /**
     * Hardware rendering is switched off here and only turned back on in finalSuccess, after the
     * question HTML has been injected. The overlay is attached to the same container after the web
     * view and starts in the loading state, covering the page until the request ends.
     */
    private fun iniView() {
        mWebViewProvider = X5WebViewProvider(context)
        mWebViewProvider?.getWebView()?.settings?.blockNetworkImage = false
        mWebViewProvider?.switchWebHardware(false)
        mWebViewProvider?.attachTo(requireView().findViewById(R.id.fl_question_content))
        mWebViewProvider?.getWebView()?.view?.setBackgroundResource(android.R.color.transparent)
        mWebViewProvider?.getWebView()?.setBackgroundResource(android.R.color.transparent)
        exceptionView = OnlineLcExceptionView(context)
        exceptionView?.setBackgroundResource(R.drawable.largeclasshomework_bg_white_corners_top8)
        exceptionView?.setLoading()
        if (exceptionView != null) {
            exceptionView?.attachTo(requireView().findViewById(R.id.fl_question_content))
        }
    }

    private fun initListener() {
        mWebViewProvider?.setUIMethodsProvider(mWebUIMethodsProvider)
        mWebViewProvider?.setWebStateCallback(mWebStateCallback)
        // Retry: reloads the page if the provider needs it, and requests the detail again only
        // when the server data has not loaded yet, so a page-only failure does not trigger a
        // second network request.
        exceptionView?.setOnErrorClickListener(object : OnlineLcExceptionView.OnErrorClickListener {
            override fun onErrorClick() {
                mWebViewProvider?.reloadOrNot()
                if (mWebViewProvider != null && !mWebViewProvider!!.isServerLoaded()) {
                    mPresenter?.obtainQuestionDetail()
                }
            }
        })
        requireView().findViewById<TextView>(R.id.btn_question_en_close).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_question_en_pre).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_question_en_next).setOnClickListener(this)
        // Page changes in the sub-item pager update the buttons and the title, and tell the page
        // which sub-item is selected.
        requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.addOnPageChangeListener(mVpListener)
        // Dragging the split only dismisses the multi-part guide shown by the activity.
        requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.setOnDragListener(
                object : OnlineLcSplitLayout.OnDragListener {
                    override fun onDrag(splitHeight: Int) {
                        hideEnMultiGuid()
                    }
                })
    }

    /**
     * Both calls start together, the data request and the page load; the page's pageInited
     * callback later triggers presenter.afterReq.
     */
    private fun prepareData() {
        mPresenter?.obtainQuestionDetail()
        mWebViewProvider?.getWebView()?.loadUrl(C4HTMLPath.questions)
    }

    /**
     * Clears the provider's server-loaded flag so a retry can tell that data is missing again.
     */
    override fun startReq() {
        mWebViewProvider?.resetServerLoadState()
        exceptionView?.setLoading()
    }

    /**
     * Tells the host which question position failed, marks the provider's server state as failed
     * and shows the error overlay, whose click runs the retry set up in initListener.
     */
    override fun reqErr() {
        mFragCallBack?.onDetailReqFailed(index)
        mWebViewProvider?.reqServerError()
        exceptionView?.setError()
    }

    /**
     * Parent question type from the detail request; setSubTitle maps 11, 7 and 6 to the English
     * multi-blank, reading and cloze titles, and any other value gives an empty title.
     */
    private var questionType = 0
    override fun reqDetailSuccess(questionType: Int) {
        this@QuestionsFragment.questionType = questionType
    }

    /**
     * Hands the data to the host with this position, hides the overlay, then calls the page's
     * showHTML with the data and re-enables hardware rendering.
     */
    override fun finalSuccess(data: String) {
        mFragCallBack?.onDetailReqSuccess(index, data)
        exceptionView?.setCorrect()
        mWebViewProvider?.getWebView()
                ?.evaluateJavascriptScriptCompat(
                        GSWebViewProvider.genJavaScript("showHTML", data), ValueCallback<String> { })
        mWebViewProvider?.switchWebHardware(true)
    }

    override fun getX5WebViewProvider() = mWebViewProvider

    /**
     * Callbacks raised by the question page. Keyboard and self-evaluation events fold or restore
     * the bottom area, and blank clicks open the native sub-item panel.
     */
    private val mWebUIMethodsProvider = object : X5WebViewProvider.WebUIMethodsProvider {

        override fun showSubjectKeyBoard() {
            hideBottomAndSetSplitHeight()
        }

        override fun hideSubjectKeyBoard() {
            showBottomAndSetSplitHeight()
        }

        override fun pageInited() {
            mPresenter?.afterReq()
        }

        override fun gsCallBack(data: String) {
            onAnswerChosen(data)
        }

        override fun takePhoto() {
            showPicChooseDialog()
        }

        // The index comes from the page as a String and goes to the presenter unchanged.
        override fun previewMultiImg(index: String) {
            mPresenter?.previewAndMod(index)
        }

        // The page numbers blanks from 1 and the pager from 0, so {"questionIndex":3} opens
        // sub-item 2. JSON that cannot be parsed is only logged.
        override fun clickblank(json: String) {
            LogUtils.dTag(TAG, " clicked en blank data = $json")
            try {
                val jsonObject = JSON.parseObject(json)
                val questionIndex = jsonObject.getIntValue("questionIndex")
                showSub(questionIndex - 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun showSelfEvaluation() {
            hideBottomAndSetSplitHeight()
        }

        // A judgeResult of -1 is ignored; any other value is stored and the subjective image data
        // is refreshed. For example {"judgeResult":1} sets 1. Parse errors are printed and the
        // bottom area is restored either way.
        override fun hideSelfEvaluation(judgeResult: String) {
            showBottomAndSetSplitHeight()
            try {
                val jsonObject = JSON.parseObject(judgeResult)
                val i = jsonObject.getIntValue("judgeResult")
                if (i != -1) {
                    mPresenter?.setMJudgeResult(i)
                    mPresenter?.updateSubjectImagesData(true)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * Only ERROR changes the UI, by showing the error overlay; every other state is ignored.
     */
    private val mWebStateCallback: X5WebViewProvider.WebStateCallback = object : X5WebViewProvider.WebStateCallback {
        override fun changeState(state: X5WebViewProvider.PageState?) {
            when (state) {
                X5WebViewProvider.PageState.ERROR -> exceptionView?.setError()
                else -> {
                }
            }
        }
    }


    /**
     * Disables the split using the host's total height (0 if the host gives none) and tells the
     * host the page keyboard is up.
     */
    private fun hideBottomAndSetSplitHeight() {
        val splitLayout = requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)
        splitLayout?.disable(mFragCallBack?.getTotalHeight()?:0)
        mFragCallBack?.onH5KeyboardShowOrHide(true)
    }

    /**
     * Re-enables the default split layout whenever any of the three layout state checks reads
     * false, then tells the host the page keyboard is gone.
     */
    private fun showBottomAndSetSplitHeight() {
        val splitLayout = requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)
        if (splitLayout?.isShow == false ||
                requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.isShowing == false ||
                requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.isHiding == false) {
            requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.disable()
        }
        mFragCallBack?.onH5KeyboardShowOrHide(false)
    }

    private fun onAnswerChosen(answers: String) {
        mPresenter?.updateH5AnswerData(answers)
    }

    /**
     * Casts mContext to Activity without a check, so the host context must be an Activity.
     */
    override fun showHomeworkChangeDialog(newHomeworkId: String) {
        AnswerCacheHelper.showClearSaveAnswersDialog(mContext as Activity,newHomeworkId)
    }

    /**
     * Pauses the web view and asks the page to stop all audio, so sound does not keep playing in
     * the background.
     */
    override fun onPause() {
        super.onPause()
        mWebViewProvider?.onPause()
        stopAllAudio()
    }

    /**
     * Calls the page's clearFocus() script; any result is ignored.
     */
    fun clearFocus() {
        LogUtils.i()
        mWebViewProvider?.getWebView()?.evaluateJavascriptScriptCompat("clearFocus()", ValueCallback<String> { })
    }

    private fun stopAllAudio() {
        LogUtils.i()
        mWebViewProvider?.getWebView()?.evaluateJavascriptScriptCompat("stopAllAudio()", ValueCallback<String> { })
    }

    /**
     * Bottom sheet with camera, gallery and cancel. Camera and gallery delegate to the host's
     * permission checks, and any other click, including cancel, just dismisses the dialog.
     */
    private fun showPicChooseDialog() {
        AlertDialogUtil.getInstance().create(mContext, R.style.largeclasshomework_dialog_bottom, R.layout.largeclasshomework_dialog_pic_choose,
                true, true, 1f, false, false)
                .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .show(object : AlertAbsAdapter() {
                    override fun bindListener(listener: View.OnClickListener) {
                        bindListener(listener, R.id.btn_dialog_pic_choose_camera)
                        bindListener(listener, R.id.btn_dialog_pic_choose_gallery)
                        bindListener(listener, R.id.btn_dialog_pic_choose_cancel)
                    }

                    override fun onClick(v: View?, dialog: AlertDialogUtil?) {
                        when (v?.id) {
                            R.id.btn_dialog_pic_choose_camera -> onClickedCamera()
                            R.id.btn_dialog_pic_choose_gallery -> onClickedGallery()
                            else -> dialog?.dismiss()
                        }
                    }
                })
    }

    /**
     * Only the index goes in the Intent; the image list is handed over through BigDataTransHelper,
     * so it must be set before startActivity.
     */
    override fun openPreviewDelPage(index: Int, imgList: MutableList<String>) {
        val i = Intent(mContext, PreviewDelActivity::class.java)
        i.putExtra("index", index)
        BigDataTransHelper.setPreviewData(imgList)
        startActivity(i)
    }

    private fun onClickedCamera() {
        mFragCallBack?.check4Camera()
        AlertDialogUtil.getInstance().dismiss()
    }

    /**
     * Passes straight through to the presenter; isAppend is forwarded unchanged.
     */
    fun addAll2TempImgList(c: MutableCollection<String>?, isAppend: Boolean) {
        mPresenter?.addAll2TempImgList(c, isAppend)
    }

    /**
     * Returns a new empty list when there is no presenter, so callers never get null.
     */
    fun obtainTmpImgList(): MutableList<String> {
        return mPresenter?.obtainTmpImgList()?: mutableListOf()
    }

    private fun onClickedGallery() {
        mFragCallBack?.check4Storage()
        AlertDialogUtil.getInstance().dismiss()
    }

    /**
     * 更新h5的图片显示
     */
    fun updateSubjectImages(type: Int) {
        mPresenter?.updateSubjectImagesData(type)
    }

    override fun notifyH5ShowImages(data: String) {
        mWebViewProvider?.getWebView()?.evaluateJavascriptScriptCompat(
                GSWebViewProvider.genJavaScript("showPhoto", data),
                ValueCallback<String> { })
    }

    /**
     * The adapter is set only once; later calls return early and keep the first list. In the done
     * callback a null adapter means a text entry, so only the keyboard is hidden. Otherwise the
     * option at subAdapterPos is marked and the list refreshed: an empty option shows a "please
     * choose an answer" toast, and a non-empty one is stored as oldAnswer and sent with
     * saveSubAnswer, using type 1 when the entity is null.
     */
    override fun onSubDataPrepared(mSubList: MutableList<EnBlankReadEntity>) {
        if (requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.adapter != null) {
            return
        }
        requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.adapter =
                BlankReadPagerAdapter(mContext, mSubList, object : BlankReadPagerAdapter.DoneListener {
                    override fun done(adapter: ReadBlankAdapter?, entityEn: EnBlankReadEntity?, currItem: Int, subAdapterPos: Int) {
                        if (requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content) == null) {
                            return
                        }
                        if (adapter == null) {
                            val activity = mContext as? Activity
                            if (activity != null) {
                                KeyboardUtils.hideSoftInput(activity)
                            }
                        } else {
//                            获取选中的答案
                            val data: AnswerParsing? = adapter.data[subAdapterPos]
                            val option = data?.option ?: ""
                            adapter.setChosenAnswer(option)
                            adapter.notifyDataSetChanged()
                            if (option.isEmpty()) {//判断无选项的情况
                                ToastUtils.showShort("请选择答案")
                            } else {
//                                保存答案缓存
                                entityEn?.oldAnswer = option
//                                发送到h5
                                saveSubAnswer(currItem, option, entityEn?.questionType ?: 1)
                            }
                        }
                    }
                })
    }

    /**
     * Time of the last accepted action in milliseconds; isQuick updates it only when it accepts an
     * action.
     */
    private var lastActionTime = 0L
    /**
     * 是否是快速点击
     */
    fun isQuick():Boolean{
        val currentTimeMillis = System.currentTimeMillis()
        return if((currentTimeMillis-lastActionTime)<500){
            true
        }else {
            lastActionTime = currentTimeMillis
            false
        }
    }

    /**
     * Updates the presenter with the 0-based index, then calls the page's showAnswer with a
     * 1-based index. For index 0 and answer "B", the payload has questionIndex 1 and option ["B"].
     */
    private fun saveSubAnswer(index: Int, subAnswer: String, subQuestionType: Int) {
        mPresenter?.updateEnTmpAnswer(index, subAnswer, subQuestionType)
        val obj = JSONObject()
        obj["questionIndex"] = index + 1
        val res: JSONArray = JSONArray()
        res.add(subAnswer)
        obj["option"] = res
        mWebViewProvider?.getWebView()?.evaluateJavascriptScriptCompat(
                GSWebViewProvider.genJavaScript("showAnswer", obj.toJSONString()),
                ValueCallback<String> { })
    }

    /**
     * Debounced by isQuick, and indexes at or past the list size are ignored. After setting the
     * title, the button states and the pager page, a type-2 sub-item gets its saved text put back
     * in its editor. If the panel is neither shown nor opening, the split is folded, the bottom
     * panel is shown and the activity's multi-part guide appears. When the page actually changes,
     * mVpListener also fires.
     */
    fun showSub(subIndex: Int) {
        if (isQuick()){
            return
        }
        val webContent = requireView().findViewById<FrameLayout>(R.id.fl_question_content)
        LogUtils.dTag("SplitTest ,first, contentHeight = " + webContent.height)
        val size = mPresenter?.getSubListSize()?:0
        if (subIndex >= size) {
            return
        }
        setSubTitle(subIndex, size)
        mPresenter?.prepareData4Sub()
        updateSubPre(subIndex)
        updateSubNext(subIndex)
        requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.setCurrentItem(subIndex, false)
        //处理默认值
        val adapter: PagerAdapter? = requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.adapter
        if (adapter is BlankReadPagerAdapter) {
            val data: EnBlankReadEntity? = adapter.getEntityByIndex(subIndex)
            if (data != null && data.questionType == 2) {
                val oldAnswer = data.oldAnswer
                adapter.setEditStrByIndex(subIndex, oldAnswer)
            }
        }
        if (requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.isShow == false &&
                requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.isShowing == false) {
            hideBottomAndSetSplitHeight()
            requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.showBottom()
            (mContext as? QuestionsActivity)?.showEnMultiGuid()
        }
    }

    /**
     * True while the panel is fully shown or still opening.
     */
    fun isSubShowing(): Boolean {
        return requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.isShow == true ||
                requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.isShowing == true
    }

    /**
     * Converts the pager position to the page's 1-based questionIndex, for example 0 becomes 1.
     */
    private fun notify4WebSubQuestionSelected(position: Int) {
        val params = JSONObject()
        params["questionIndex"] = position + 1
        mWebViewProvider?.webView?.evaluateJavascriptScriptCompat(
                GSWebViewProvider.genJavaScript("onSubQuestionSelected",
                        params.toJSONString()),
                ValueCallback<String> { })
    }

    private val mVpListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            updateSubPre(position)
            updateSubNext(position)
            setSubTitle(position, mPresenter?.getSubListSize()?:0)
            notify4WebSubQuestionSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * For index 2 of 5 the title ends "3/5"; the title text depends only on questionType.
     */
    private fun setSubTitle(index: Int, mSize: Int) {
        val en_title = "英语多空题 ${index + 1}/$mSize"
        val qa_title = "阅读理解题 ${index + 1}/$mSize"
        val cloze_title = "完型填空题 ${index + 1}/$mSize"
        requireView().findViewById<TextView>(R.id.tv_question_en_title)?.text = when (questionType) {
            11 -> {
                en_title
            }
            7 -> {
                qa_title
            }
            6 -> {
                cloze_title
            }
            else -> ""
        }
    }

    /**
     * Previous stays put on the first item. Next on the last item closes the panel instead of
     * advancing, which matches the label set by updateSubNext. Both do nothing when the list is
     * empty.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_question_en_close -> {
                hideSubAnim()
            }
            R.id.btn_question_en_pre -> {
                val mSize = mPresenter?.getSubListSize()?:0
                if (mSize == 0) {
                    return
                }
                val currItem = requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.currentItem?:0
                if (currItem > 0) {
                    requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.setCurrentItem(currItem - 1, false)
                }
            }
            R.id.btn_question_en_next -> {
                val mSize = mPresenter?.getSubListSize()?:0
                if (mSize == 0) {
                    return
                }
                val currItem = requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.currentItem?:0
                if (currItem >= mSize - 1) {
                    hideSubAnim()
                } else {
                    requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content)?.setCurrentItem(currItem + 1, false)
                }
            }
        }
    }

    /**
     * Checks that the activity is still alive and the guide is visible before hiding it.
     */
    private fun hideEnMultiGuid() {
        val activity: QuestionsActivity? = mContext as? QuestionsActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity.isEnMultiGuidShowing()) {
            activity.hideEnMultiGuid()
        }
    }

    /**
     * Restores the split and hides the bottom panel when either state check reads false, then
     * hides the soft keyboard and the guide in every case.
     */
    private fun hideSubAnim() {
        if (requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.isHide == false ||
                requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.isHiding == false) {
            showBottomAndSetSplitHeight()
            requireView().findViewById<OnlineLcSplitLayout>(R.id.split_question)?.hideBottom()
        }
        val activity = mContext as? Activity
        if (activity != null) KeyboardUtils.hideSoftInput(activity)

        hideEnMultiGuid()
    }

    fun onKeyboardHidden() {
        preSaveSubAnswer()
    }

    fun onKeyboardShow() {}

    /**
     * Commits the current sub-item's typed text when the keyboard closes. Only type-2 items with
     * non-blank text are saved, so blank input never overwrites oldAnswer.
     */
    private fun preSaveSubAnswer() {
        if ( requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content) == null) {
            return
        }
        val adapter = requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content).adapter as? BlankReadPagerAdapter
        val index = requireView().findViewById<NoScrollViewPager>(R.id.vp_question_en_content).currentItem
        val en_entity = adapter?.getEntityByIndex(index)
        if (adapter != null && en_entity != null && en_entity.questionType == 2) {
            val answer = adapter.getEditStrByIndex(index)
            if (answer.isBlank()) {
                return
            }
            en_entity.oldAnswer = answer
            saveSubAnswer(index, answer, en_entity.questionType)
        }
    }

    /**
     * Selected state drives the Previous button's look: it is off only on item 0.
     */
    private fun updateSubPre(index: Int) {
        requireView().findViewById<TextView>(R.id.btn_question_en_pre)?.isSelected = index > 0
    }

    /**
     * With 5 items, index 4 shows "Done" (完成) and others "Next" (下一题); an empty list never counts
     * as last.
     */
    private fun updateSubNext(index: Int) {
        val mSize = mPresenter?.getSubListSize()?:0
        val isLast = mSize > 0 && index >= mSize - 1
        requireView().findViewById<TextView>(R.id.btn_question_en_next)?.text = if (isLast) "完成" else "下一题"
    }

    /**
     * Stops page audio when the fragment is paged out of view.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            stopAllAudio()
        }
    }

    fun isDataReady(): Boolean {
        return mPresenter?.isDataReady() ?: false
    }

    /**
     * The overlay and the web view are destroyed before they are removed from the container, and
     * before super.onDestroyView.
     */
    override fun onDestroyView() {
        exceptionView?.onDestroy()
        mWebViewProvider?.onDestroy()
        requireView().findViewById<FrameLayout>(R.id.fl_question_content)?.removeAllViews()
        super.onDestroyView()
    }

    /**
     * Uses view? rather than requireView because the view may already be gone by this point.
     */
    override fun onDestroy() {
        view?.findViewById<OnlineLcSplitLayout>(R.id.split_question)?.onDestroy()
        super.onDestroy()
    }

    /**
     * The explicit super qualifier picks the contract's implementation; the four overrides below
     * follow the same pattern.
     */
    override fun hideLoading() {
        super<QuestionDetailContract.View>.hideLoading()
    }

    override fun killMyself() {
        super<QuestionDetailContract.View>.killMyself()
    }

    override fun launchActivity(intent: Intent) {
        super<QuestionDetailContract.View>.launchActivity(intent)
    }

    override fun showLoading() {
        super<QuestionDetailContract.View>.showLoading()
    }

    override fun showMessage(msg: String) {
        super<QuestionDetailContract.View>.showMessage(msg)
    }

    /**
     * Contract that the host activity must implement; onAttach enforces it.
     */
    interface QuestionFragCallBack {
        /**
         * Gets the same data string that is passed to showHTML.
         */
        fun onDetailReqSuccess(index: Int, data: String?)

        fun onDetailReqFailed(index: Int)

        fun onH5KeyboardShowOrHide(show: Boolean)

        fun isSimilar(): Boolean

        /**
         * Answer cache handed to the presenter in initData; null is allowed.
         */
        fun obtainAnswerCache(): Map<String, AnswerCacheEntity>?

        fun getTotalHeight(): Int

        fun getBottomHeight(): Int

        /**
         * Called from the photo dialog; the host decides how to check permission and continue.
         */
        fun check4Camera()

        fun check4Storage()
    }

}
