/*
 * Hosts the voice-practice screen: it loads a lesson's questions from the server and starts the
 * speech engine, then builds one page and one numbered tab per question once both are ready. The
 * two startups run independently, and whichever finishes second calls loadVoice, which clears and
 * rebuilds the pages and tabs. Tab selection drives playback, logging and tab styling, and
 * fragments call back into public methods to advance pages, lock swiping or refresh tab colors.
 * Lesson identifiers, flags, the current page and the engine live in the companion object so other
 * classes can read them. Event-bus messages jump to a topic or close the page.
 */
package com.soldador.englishhomework.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvatia.AIConfig
import com.lanvatia.core.CoreService
import com.lanvatia.core.Engine
import com.lanvatia.core.OnCreateProcessListener
import com.lanvatia.cube.param.CoreCreateParam
import com.lanvatia.cube.util.FileHelper
import com.lanvatia.cube.util.constant.ErrorCode
import com.soldador.englishhomework.EnglishHomeworkApi
import com.soldador.englishhomework.R
import com.soldador.englishhomework.entity.voice.EnglishVoiceDataBean
import com.soldador.englishhomework.fragment.BaseVoiceCenterFragment
import com.soldador.englishhomework.fragment.TopicListDialogFragment
import com.soldador.englishhomework.fragment.VoiceCenterFragment
import com.soldador.englishhomework.fragment.VoiceCenterPredFragment
import com.soldador.englishhomework.inter.IAnimaPlayListener
import com.soldador.englishhomework.jump.EnglishHomeworkOptions
import com.soldador.englishhomework.jump.JumpDoEnglishAnswerCardBuilder
import com.soldador.englishhomework.util.FrameAnimationUtil
import com.soldador.englishhomework.util.MessageUtil
import com.soldador.englishhomework.view.VoiceSlideViewPager
import com.google.android.material.tabs.TabLayout
import com.solvadex.base.GSBaseFragment
import com.solvadex.base.adapter.CommentVpAdapter
import com.solvadex.base.event.EventBean
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.HGoWarningUtil
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.LangUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.TypeValue
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.error.ErrorView
import com.solvadex.utils.title.TitleBar
import com.dalnora.log.GSLogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.player.IPlayerView
import com.brararel.player.OnPlayerStatusListener
import com.lzy.okgo.model.Response

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语音订正页面
 */
class VoiceCenterActivity : BaseActivity(), View.OnClickListener, TabLayout.OnTabSelectedListener, OnPlayerStatusListener {
    /**
     * Lazily created player shared by every call to play; this activity registers as its status
     * listener so onPrepared can start playback.
     */
    private val mNavPlayer: IPlayerView by lazy {
        IPlayerView(this)
    }

    /**
     * Read from the intent and passed on to the answer-card page.
     */
    private var lessonName: String? = null

    /*fragment*/
    private var mFragments: ArrayList<GSBaseFragment>? = ArrayList()
    /**
     * Server response holding the question list; null until a request succeeds. loadVoice, the
     * guide and the navigation checks all treat null as "nothing loaded".
     */
    private var mEnglishVoiceDataBean: EnglishVoiceDataBean? = null
    private var title: String? = null
    private var mGoldNum = 0
    /**
     * Star count from the intent. A value of 3 together with open review picks the review title
     * instead of the correction title.
     */
    private var mStar: Int? = 0
    /**
     * Start time used by onDestroy to report how long the page stayed open.
     */
    private var mTime = 0L

    //是否可以滑动ViewPager
    private var isCanSlide = true

    /**
     * The order matters here. EventBus registration comes before any request, so topic-jump and
     * submit events can be handled as soon as data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.englishhomework_activity_voice_center)
        isCollectPageLog = false
        EventBus.getDefault().register(this)
        // mCurrentItem and flag are companion fields, so values left by an earlier instance are
        // reset here before getData and init read them.
        mCurrentItem = 0
        mTime = System.currentTimeMillis()
        flag = ""
        init()
    }

    /**
     * Wires the title back button, the topic-list button and the error view's retry, which calls
     * requestEnglishQuestions again. It then validates the intent. On bad input it shows a toast
     * and stops, so neither the engine nor the request is started.
     */
    private fun init() {
        findViewById<TitleBar>(R.id.title_bar).setLeftListener(this)
        findViewById<ImageView>(R.id.ivShowAll).setOnClickListener(this)
        findViewById<ErrorView>(R.id.evError).setClickCallBackListener(ErrorView.OnClickCallBackListener { _, _ -> requestEnglishQuestions() })
        // Lets the error view take over the content area when netError or normalError is called
        // later.
        findViewById<ErrorView>(R.id.evError).register(findViewById<LinearLayout>(R.id.llContent))

        if (mFragments == null) {
            mFragments = ArrayList()
        }
        mFragments?.clear()

        // getData returns false unless both lessonId and classId are non-empty.
        if (!getData()) {//参数异常
            ToastUtil.showToast("参数传输异常")
            return
        }
        // Cleanup runs first because it goes on to start the engine. The network request below
        // runs in parallel with it.
        checkFileThanDel()
        requestEnglishQuestions()
    }

    /**
     * Runs on a worker thread. If the engine's Records folder holds 100 or more entries, the whole
     * folder is deleted. For example, 99 entries are kept and 100 are removed. The engine is
     * always started afterwards on the main thread, even when deletion throws, so it is only
     * created once cleanup has finished.
     */
    private fun checkFileThanDel() {
        val activity = this
        Thread {
            try {
                // This is the same Records path that initConfig gives the engine for saving
                // recordings.
                val recordDir = File(FileHelper.getFilesDir(activity.baseContext).absolutePath + "/Records")
                if (recordDir.exists()) {
                    val files = recordDir.list()
                    if (files != null && files.size >= 100) {
                        LogUtil.w("符合删除条件" + files.size)
                        FileHelper.deldir(recordDir)
                    }
                }
            } catch (e: Exception) {
                LogUtil.w("删除文件是报错$e")
            }
            // initCore is started through mHandler, so the engine callbacks begin from the main
            // thread rather than this worker.
            mHandler.post { initAIEngine() }
        }.start()
    }

    /**
     * Speech engine startup in three steps: global config, creation parameters, then an
     * asynchronous initCore whose listener reports either failure or a ready Engine.
     */
    private fun initAIEngine() {
        // *****AIEngine接入步骤1：AIEngine初始化第一步，初始化您的配置信息
        initConfig()
        // *****AIEngine接入步骤2：AIEngine初始化第二步，创建初始化参数CoreCreateParam对象
        val param = CoreCreateParam(STBaseConstants.cloudServer, 20, 60, true)
        // These setters repeat the connect and server timeouts also given to the constructor.
        param.setCloudConnectTimeout(20)
        param.setCloudServerTimeout(60)
        param.setVadSpeechLowSeek(500)
        // *****AIEngine接入步骤3：AIEngine初始化第三步，启动初始化过程
        service.initCore(this, param, object : OnCreateProcessListener {
            // On failure no engine is stored, so loadVoice is never reached from the response
            // path; it checks mEngine first.
            override fun onError(arg0: Int, errMSG: ErrorCode.ErrorMsg) {
                MessageUtil.getInstance().showMessageOfErrorCode(arg0)
                LogUtil.w("语音引擎初始化失败==" + errMSG.description + "==" + errMSG.reason + "==" + errMSG.suggest + "==" + errMSG.errorId)
                val desc = errMSG.toString()
                HGoWarningUtil.sendWarn(105, "驰声引擎初始化失败", arg0, desc)
            }

            // If the activity was destroyed while startup ran, the new engine is released at once
            // instead of being kept in the shared companion field.
            override fun onCompletion(arg0: Int, aiengine: Engine) {
                if (isDestroyed) {
                    try {
                        aiengine.destory()
                    } catch (e: Exception) {
                    }
                    return
                }
                mEngine = aiengine
                // Data and engine arrive in either order. Posting loadVoice only when the data is
                // already present covers the case where the request finished first.
                mHandler.post {
                    //数据已加载则开始加载题目
                    if (mEnglishVoiceDataBean != null) {
                        loadVoice()
                    }
                }
                LogUtil.w("语音引擎初始化成功$aiengine====" + aiengine.pointer)
            }
        })
    }


    /**
     * AIEngine接入步骤1：AIEngine初始化第一步，初始化您的配置信息
     */
    private fun initConfig() {
        // Fills the shared AIConfig singleton. It must run before initCore reads it.
        var config: AIConfig = AIConfig.getInstance()
        // SetAppKey，配置您的AppKey
        config.setAppKey(STBaseConstants.appKey)

        // SetSecretKey，配置您的SecretKey
        config.setSecretKey(STBaseConstants.secertKey)

        // SetUserId，配置您的云平台用户ID
        config.setUserId(STBaseConstants.userId)

        // SetProvisionFile，配置本地授权文件的路径
        config.setProvisionFile(FileHelper.getFilesDir(baseContext).absolutePath + "/" + STBaseConstants.provisionFilename)

        // Set vad resource path
        config.setVadRes(FileHelper.getFilesDir(this).absolutePath + "/vad/bin/vad.0.9/vad.0.9.bin")

        // 配置录音文件保存路径（Records）和资源目录（Resources）
        config.setRecordFilePath(FileHelper.getFilesDir(baseContext).absolutePath+"/Records")
        config.setResdirectory(FileHelper.getFilesDir(baseContext).absolutePath+"/Resources")
    }

    /**
     * Resets the companion flags first, since they survive from earlier instances. It then copies
     * intent extras into fields. Missing goldNum or star default to "0". An empty or non-numeric
     * topicId or num becomes -1; for example, "abc" for num yields -1 for both topicId and num
     * because they share one catch block.
     */
    private fun getData(): Boolean {
        commitLastOne = false
        isSmashingEgg = false
        isOpenReview = false

        version = intent.getStringExtra("version")
        lessonId = intent.getStringExtra("lessonId")
        classId = intent.getStringExtra("classId")
        lessonName  = intent.getStringExtra("lessonName")
        // Keeps the empty flag set in onCreate when the extra is absent.
        if (intent.hasExtra("flag")){
            flag = intent.getStringExtra("flag")
        }
        mGoldNum = (intent.getStringExtra("goldNum") ?: "0").toInt()
        mStar = (intent.getStringExtra("star") ?: "0").toInt()

        try {
            topicId = if (TextUtils.isEmpty(intent.getStringExtra("topicId"))) -1 else intent.getStringExtra("topicId").toInt()
            num = if (TextUtils.isEmpty(intent.getStringExtra("num"))) -1 else intent.getStringExtra("num").toInt()
        } catch (e: Exception) {
            topicId = -1
            num = -1
        }
        // Only lessonId and classId are required. Everything else has a default.
        return !TextUtils.isEmpty(lessonId) && !TextUtils.isEmpty(classId)
    }

    /**
     * Fetches the lesson with corrected set to "0". version and flag are only sent when non-empty.
     * The result is delivered to the callback below, and every UI step there first checks that the
     * activity is still alive.
     */
    private fun requestEnglishQuestions() {
        showLoadingProgressDialog()
        val params: MutableMap<String, String> = HashMap()
        params["studentId"] = STBaseConstants.userId
        params["lessonId"] = lessonId ?: ""
        params["classId"] = classId ?: ""
        params["corrected"] = "0"
        if (!TextUtils.isEmpty(version)) {
            params["version"] = version ?: ""
        }
        if (!TextUtils.isEmpty(flag)) {
            params["flag"] = flag ?: ""
        }
        GSRequest.startRequest<EnglishVoiceDataBean>(EnglishHomeworkApi.getEnglishHomework, params, object : GSJsonCallback<EnglishVoiceDataBean>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<EnglishVoiceDataBean>) {
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                findViewById<ErrorView>(R.id.evError).normalError()
                // A return of 0 from showResponseErrorMessage stops processing, after a
                // performance log entry is recorded.
                if (showResponseErrorMessage(result) == 0) {
                    GSLogUtil.collectPerformanceLog("1", mUrl, mResponse)
                    return
                }
                mEnglishVoiceDataBean = result.body
                if (mEnglishVoiceDataBean == null) {
                    return
                }
                // There are two sanity checks before building pages. The question list must be
                // non-empty, and questionsCount must equal the list size, because loadVoice and
                // the navigation helpers index questions by questionsCount.
                if (LangUtil.isEmpty(mEnglishVoiceDataBean?.questions)) {
                    ToastUtil.showToast("英语试题为空")
                    return
                }
                if (mEnglishVoiceDataBean?.questionsCount != mEnglishVoiceDataBean?.questions?.size) {//题数存在异常
                    ToastUtil.showToast("题数存在异常！")
                    return
                }
                // These values go into the companion object so other classes can read paper,
                // version, upload token and mode through the accessors below.
                pagerId = mEnglishVoiceDataBean?.paperId ?: 0
                version = mEnglishVoiceDataBean?.version
                uploadToken = mEnglishVoiceDataBean?.uploadToken
                commitLastOne = mEnglishVoiceDataBean?.isCommitLastOne == 1
                isOpenReview = mEnglishVoiceDataBean?.openReview==1

                // Builds the pages now if the engine finished first. Otherwise the engine's
                // onCompletion will do it.
                if (mEngine != null) {//引擎已就绪则开始加载题目
                    loadVoice()
                }
                // Picks the title. In commit-last-one mode it is the review title when review is
                // open and star is 3, otherwise the correction title. Outside that mode it is the
                // lesson number; for example num 5 gives "第5讲 ", and a missing num shows -1.
                title = if (commitLastOne) {
                    if (isOpenReview && mStar != null && mStar == 3) {
                        "语音复习"
                    } else {
                        "语音订正"
                    }
                } else {
                    "第" + num + "讲 "
                }
                findViewById<TitleBar>(R.id.title_bar).setTitle(title)
                showGuide()

                // The page log is sent once the data is shown. The flag then marks it as sent,
                // after onCreate had turned it off.
                collectPageLog()
                isCollectPageLog = true
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                ToastUtil.showToast("" + message)
                // Only code -1 switches the error view to its network state, which offers a retry.
                // Other errors just show the toast.
                if (code == -1) {//网络
                    findViewById<ErrorView>(R.id.evError).netError()
                }
            }
        })
    }

    /**
     * Builds one fragment and one tab per question and then jumps to the starting question.
     * reset() runs first, so calling this a second time rebuilds the pages instead of appending
     * duplicates.
     */
    private fun loadVoice() {
        findViewById<View>(R.id.ivLine).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.ivTabHover).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.ivShowAll).setVisibility(View.VISIBLE)
        if (isFinishing || isDestroyed) {
            return
        }
        reset()
        mEnglishVoiceDataBean?.let {
            // Each question gets its index as position, which onBackLookUpHomeWorkEvent later uses
            // to jump to it. isLast marks only index questionsCount-1.
            for (i in 0 until it.questionsCount) {
                it.questions[i].position = i
                it.questions[i].isLast = (i == it.questionsCount - 1)//是否是最后一题
                var f = if (it.questions[i].topicType == 10) {
                    VoiceCenterPredFragment()
                } else {
                    VoiceCenterFragment()
                }
                // Questions with topicType 10 use the other fragment type and have child
                // questions. Each child copies the parent's topicId, type, index, answer result,
                // position, submit status and its sibling count.
                if (it.questions[i].topicType == 10) {
                    for (bean in it.questions[i].childQuestions) {
                        bean.topicId = it.questions[i].topicId//子题添加TopicId属性
                        bean.topicType = it.questions[i].topicType
                        bean.questionsIndex = it.questions[i].questionsIndex
                        bean.trueAnswerResult = it.questions[i].trueAnswerResult
                        bean.position = it.questions[i].position
                        bean.childTopicCount = it.questions[i].childQuestions.size
                        bean.parentSubmitStatus = it.questions[i].submitStatus
                    }

                }
                f.tempResultBean = it.questions[i]
                mFragments?.add(f)
                findViewById<TabLayout>(R.id.tlVoice).addTab(findViewById<TabLayout>(R.id.tlVoice).newTab())
            }
            val adapter = CommentVpAdapter(supportFragmentManager, mFragments)
            findViewById<VoiceSlideViewPager>(R.id.vpVoice).setAdapter(adapter)
            // The offscreen limit equals the page count, so every question fragment stays alive
            // while the user swipes.
            findViewById<VoiceSlideViewPager>(R.id.vpVoice).setOffscreenPageLimit(mFragments?.size ?: 0)
            // setupWithViewPager rebuilds the tabs from the adapter. That is why the custom tab
            // views are attached in the loop below, after this call.
            findViewById<TabLayout>(R.id.tlVoice).setupWithViewPager(findViewById<VoiceSlideViewPager>(R.id.vpVoice))
            var count = findViewById<TabLayout>(R.id.tlVoice).getTabCount()
            for (i in 0 until count) {
                var tab = findViewById<TabLayout>(R.id.tlVoice).getTabAt(i)
                tab?.setCustomView(createView(i))
            }
            // The listener is added after setup. reset() removed any earlier one, so each
            // selection is handled once.
            findViewById<TabLayout>(R.id.tlVoice).addOnTabSelectedListener(this)
            notifyTabColor()
            // In commit-last-one mode the start is the requested topic or the first wrong answer.
            // Otherwise it is the first unsubmitted question.
            showQuestions(if (commitLastOne) analysisNextUnGetGoodWork() else analysisNextUnDoWork())
        }
    }


    /**
     * 显示引导手势
     */
    private fun showGuide() {
        // The guide is shown only when the server reports cancelEnglishWindow as 0. Dismissing it
        // sets the value to 1 locally, so it is not shown again for this data.
        if (mEnglishVoiceDataBean != null && mEnglishVoiceDataBean?.cancelEnglishWindow == 0) {
            DialogUtil.getInstance().createGuide(this, R.layout.englishhomework_ui_voice_guide).show(object : AbsAdapter() {
                override fun bindListener(onClickListener: View.OnClickListener) {
                    bindListener(onClickListener, R.id.iv_gesture)
                    val gestureView: ImageView = findViewById(R.id.iv_gesture)
                    gestureView.visibility = View.VISIBLE
                    showGuideAnim(gestureView)

                    // Tells the server the guide was shown, with type "2". Both outcomes are
                    // ignored.
                    val params = HashMap<String, String>()
                    params["studentId"] = STBaseConstants.userId
                    params["type"] = "2"
                    GSRequest.startRequest<String>(EnglishHomeworkApi.updateWindowStatus, params, object : GSJsonCallback<String>() {
                        override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<String>) {
                        }

                        override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                        }
                    })
                }

                override fun onClick(v: View, dialog: DialogUtil) {
                    super.onClick(v, dialog)
                    if (v.id == R.id.iv_gesture) {
                        dialog.dismiss()
                    }
                }

                // Playback is held back while the guide is up. Here the animation stops, the guide
                // is marked as seen, and the current page's delayed playback starts. showQuestions
                // also checks cancelEnglishWindow before it autoplays.
                override fun onDismiss() {
                    super.onDismiss()
                    mAnimatorSet.cancel()
                    mEnglishVoiceDataBean?.cancelEnglishWindow = 1

                    if (!mFragments.isNullOrEmpty()) {
                        val baseFragment = mFragments!![mCurrentItem] as? BaseVoiceCenterFragment
                        baseFragment?.startDelayedPlay()
                    }
                }
            })
        }
    }

    /**
     * Assigned by showGuideAnim and cancelled when the guide is dismissed.
     */
    private lateinit var mAnimatorSet: AnimatorSet

    /**
     * Slides the gesture hand left while fading it in, then fades it out. The distance is the
     * screen width minus 196dp; for example, 1080px at density 3 gives -(1080-588) = -492px. The
     * set's 1000 ms duration replaces the durations given to each animator.
     */
    private fun showGuideAnim(targetView: View) {
        mAnimatorSet = AnimatorSet()

        val transXAnim = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X, 0f, -(STBaseConstants.deviceInfoBean.screenWidth - TypeValue.dp2px(196f)).toFloat())
        transXAnim.duration = 700
        transXAnim.repeatCount = ValueAnimator.INFINITE
        transXAnim.repeatMode = ValueAnimator.RESTART

        val startFadeInAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)
        startFadeInAnimator.duration = 300
        startFadeInAnimator.repeatCount = ValueAnimator.INFINITE
        startFadeInAnimator.repeatMode = ValueAnimator.RESTART

        val endFadeOutAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f)
        endFadeOutAnimator.duration = 300
        endFadeOutAnimator.repeatCount = ValueAnimator.INFINITE
        endFadeOutAnimator.repeatMode = ValueAnimator.RESTART

        mAnimatorSet.play(transXAnim).with(startFadeInAnimator).before(endFadeOutAnimator)

        mAnimatorSet.duration = 1000
        mAnimatorSet.start()
    }

    /**
     * 显示几题 切换页面
     */
    private fun showQuestions(position: Int) {
        // Ignores a request when there are no pages or the position is past the last page. The
        // lower bound is not checked here.
        if ((mFragments?.size ?: 0) <= 0) {
            return
        }
        if (position >= (mFragments?.size ?: 0)) {
            return
        }

        // This is computed before mCurrentItem changes. Selecting the tab that is already selected
        // fires no onTabSelected, so playback for that case is started explicitly below.
        val isShowCurrentPage = position == mCurrentItem
        findViewById<VoiceSlideViewPager>(R.id.vpVoice).setCurrentItem(position)
        mCurrentItem = position

        findViewById<TabLayout>(R.id.tlVoice).getTabAt(position)?.select()
        val tab = findViewById<TabLayout>(R.id.tlVoice).getTabAt(position)
        tab?.select()
        // The tag is the title TextView stored by createView.
        val textView = tab?.customView?.getTag() as TextView
        textView.background = ContextCompat.getDrawable(this, R.drawable.englishhomework_icon_round_tab)
        val fragment = mFragments?.get(position) as BaseVoiceCenterFragment
        val tempResultBean = fragment.tempResultBean
        // Questions that are not submitted, or whose answerResult is outside 0 to 3, get a fixed
        // darker text color.
        if (!(tempResultBean.submitStatus == 1 && (tempResultBean.answerResult == 3 || tempResultBean.answerResult == 2  || tempResultBean.answerResult == 1 || tempResultBean.answerResult == 0))) {
            textView.setTextColor(Color.parseColor("#A6000000"))
        }

        // Autoplay only starts once the guide has been dismissed or was never shown.
        if (isShowCurrentPage && mEnglishVoiceDataBean?.cancelEnglishWindow == 1) {
            val baseFragment = mFragments?.get(position) as BaseVoiceCenterFragment
            baseFragment.startDelayedPlay()
        }
    }

    /**
     * Set by changeNextQuestion just before it switches pages. onTabSelected reads and clears it,
     * so an automatic advance is not logged as a swipe.
     */
    private var isAnswerRightChangePage = false//翻到做对的题目

    /**
     * 点击返回 如何处理
     */
    fun adjustPageHowToDoNext(isConfirm: Boolean) {
        // Decides what back means. With no data, back closes the page. In commit-last-one mode,
        // back always closes it. Otherwise a confirm goes to the score check, and a plain back
        // asks the user through a dialog.
        LogUtil.w("adjustPageHowToDoNext")
        if (mEnglishVoiceDataBean == null) {
            if (!isConfirm) {
                finish()
            }
            return
        }

        if (commitLastOne) {
            finish()
            return
        }
        if (isConfirm) {//回到成绩页
            collectClickEvent("as1012_clk_wancheng")
            goScorePage()
        } else {
            showUncompletedTipsDialog()
        }
    }

    /**
     * The cancel button keeps the user on the page and logs a click. The confirm button closes the
     * activity.
     */
    private fun showUncompletedTipsDialog() {
        DialogUtil.getInstance().create(this, R.layout.englishhomework_activity_voice_center_back).show(object : AbsAdapter() {

            override fun bindListener(onClickListener: View.OnClickListener) {
                bindListener(onClickListener, R.id.tvCancel)
                bindListener(onClickListener, R.id.tvConfirm)
            }

            override fun onClick(v: View, dialog: DialogUtil) {
                super.onClick(v, dialog)
                when (v.id) {
                    R.id.tvCancel -> {
                        dialog.dismiss()
                        collectClickEvent("as_clk_oral_homework_back")
                    }
                    R.id.tvConfirm -> {
                        dialog.dismiss()
                        finish()
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * The answer card opens only if at least one question was submitted. Otherwise a notice dialog
     * is shown.
     */
    private fun goScorePage() {
        if (isComplete()) {
            gotoAnswerCardPage()
        } else {
            showUndoDialog()
        }
    }

    /**
     * 是否有已提交的题目
     */
    private fun isComplete(): Boolean {
        // Returns true at the first question with submitStatus 1. An empty list or null data
        // returns false.
        val count = mEnglishVoiceDataBean?.questionsCount ?: 0
        for (i in 0 until count) {
            if (mEnglishVoiceDataBean?.questions?.get(i)?.submitStatus == 1) {
                return true
            }
        }
        return false
    }

    /**
     * Passes the lesson identifiers, flag and version on. num is sent as text, so a missing number
     * arrives as "-1".
     */
    private fun gotoAnswerCardPage() {
        val builder =
                JumpDoEnglishAnswerCardBuilder()
                        .setClassId(classId)
                        .setLessonId(lessonId)
                        .setLessonName(lessonName)
                        .setNum(num.toString())
                        .setFlag(flag)
                        .setVersion(version)
        EnglishHomeworkOptions.instance.with(this).pad(pageId).start(builder)
    }

    private fun showUndoDialog() {
        DialogUtil.getInstance().create(this, R.layout.englishhomework_activity_voice_center_undo).show(object : AbsAdapter() {
            override fun bindListener(onClickListener: View.OnClickListener) {
                bindListener(onClickListener, R.id.tvConfirm)
            }

            override fun onClick(v: View, dialog: DialogUtil) {
                super.onClick(v, dialog)
                when (v.id) {
                    R.id.tvConfirm -> dialog.dismiss()
                    else -> {

                    }
                }
            }
        })
    }


    /**
     * 点击提交是 选择合适的地方
     */
    private fun analysisNextUnDoWork(): Int {
        // Returns the first index whose submitStatus is 0 or 2. For example, statuses [1, 1, 2, 0]
        // give 2. If none match, the loop runs to the end and the last index is used, so four
        // submitted questions give 3.
        var nextItem = 0
        var i = 0
        val size = mEnglishVoiceDataBean?.questionsCount ?: 0
        while (i < size) {
            if (mEnglishVoiceDataBean?.questions?.get(i)?.submitStatus == 0) {
                nextItem = i
                break
            }
            if (mEnglishVoiceDataBean?.questions?.get(i)?.submitStatus == 2) {
                nextItem = i
                break
            }
            i++
        }
        // With zero questions this yields -1, which showQuestions ignores because there are no
        // pages.
        if (i >= size) {//全部做完，则停留在最后
            nextItem = (mEnglishVoiceDataBean?.questionsCount ?: 1) - 1
        }
        return nextItem
    }


    /*订正模块*/
    private fun analysisNextUnGetGoodWork(): Int {
        // If no topicId was passed (-1), it picks the first question whose trueAnswerResult is 3
        // or 4. Otherwise it picks the first question with that topicId. With no match it falls
        // back to index 0.
        var tag = 0
        val size = mEnglishVoiceDataBean?.questionsCount ?: 0
        for (i in 0 until size) {
            if (topicId == -1) {
                if (mEnglishVoiceDataBean?.questions?.get(i)?.trueAnswerResult == 3 || mEnglishVoiceDataBean?.questions?.get(i)?.trueAnswerResult == 4) {
                    tag = i
                    break
                }
            } else {
                if (mEnglishVoiceDataBean?.questions?.get(i)?.topicId == topicId) {
                    tag = i
                    break
                }
            }

        }
        return tag
    }

    /**
     * The tab label is the question's questionsIndex. The TextView is stored as the view's tag so
     * onTabSelected and showQuestions can restyle it without a lookup.
     */
    private fun createView(position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.englishhomework_activity_voice_center_fm_tab_item, null)
        val textView = view.findViewById<TextView>(R.id.tvTitle)!!
        textView.text = mEnglishVoiceDataBean?.questions?.get(position)?.questionsIndex.toString()
        // Starts from the tab layout's own text colors. notifyTabColor overrides them for
        // submitted questions.
        textView.setTextColor(findViewById<TabLayout>(R.id.tlVoice).getTabTextColors())
        view.tag = textView
        return view
    }

    /**
     * Clears the fragments, tabs and tab listeners so loadVoice can rebuild from scratch.
     */
    private fun reset() {
        mFragments?.clear()
        findViewById<TabLayout>(R.id.tlVoice)?.removeAllTabs()
        findViewById<TabLayout>(R.id.tlVoice)?.clearOnTabSelectedListeners()
    }

    /**
     * Turns an array resource into its resource ids, using -1 for entries that are not references.
     * The TypedArray is recycled once the ids are copied out.
     */
    private fun getRes(res: Int): IntArray {
        val array: TypedArray = resources.obtainTypedArray(res)
        val leng: Int = array.length()
        val resIds = IntArray(leng)
        for (i in resIds.indices) {
            resIds[i] = array.getResourceId(i, -1)
        }
        array.recycle()
        return resIds
    }



    /**
     * Both are filled from the intent by getData. Empty or unparsable extras leave them at -1.
     */
    private var topicId = -1
    private var num = -1

    /**
     * Shows the overlay image and runs a frame animation over the ids from getRes(res). When it
     * ends, it hides the overlay and calls the listener, unless the activity is finishing.
     */
    fun showAnim(res: Int, playListener: IAnimaPlayListener?) {
        findViewById<ImageView>(R.id.iv_anim).visibility = View.VISIBLE
        FrameAnimationUtil(findViewById<ImageView>(R.id.iv_anim), getRes(res), 50, false).setAnimationListener(object : FrameAnimationUtil.AnimationListener {
            override fun onAnimationStart() {}
            override fun onAnimationEnd() {
                if (isFinishing || isDestroyed) {
                    return
                }
                findViewById<ImageView>(R.id.iv_anim).visibility = View.GONE
                playListener?.onPlayAnimationEnd()
            }

            override fun onAnimationRepeat() {}
        })
    }

    /**
     * Title back is ignored while swiping is locked, matching the back-key handling in onKeyDown.
     * The topic list dialog receives the current data, which may be null.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.llTitleLeft -> {
                if (!isCanSlide) {
                    return
                }
                adjustPageHowToDoNext(false)
                collectClickEvent("as1012_clk_fanhui", mCurrentItem.toString())
            }
            R.id.ivShowAll -> {
                TopicListDialogFragment.newInstance(mEnglishVoiceDataBean)
                        .show(supportFragmentManager, "dialog")
                collectClickEvent("as1012_clk_tihaomulu")
            }
            else -> {
            }
        }
    }

    /**
     * Lets fragments turn the topic-list button on or off.
     */
    fun setCanShowAll(canClick: Boolean) {
        findViewById<ImageView>(R.id.ivShowAll).isEnabled = canClick
    }

    /*3:题目列表，点击跳转到第几道题*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackLookUpHomeWorkEvent(event: EventBean) {
        // Only events with what 3 are handled. arg1 is compared with each topicId, and the page is
        // switched to the first match's stored position.
        if (3 != event.what) {
            return
        }
        LogUtil.w("收到事件")
        var position = 0
        if (mEnglishVoiceDataBean == null) {
            return
        }
        for (i in 0 until (mEnglishVoiceDataBean?.questionsCount ?: 0)) {
            if (mEnglishVoiceDataBean?.questions?.get(i)?.topicId == event.arg1) {
                position = mEnglishVoiceDataBean?.questions?.get(i)?.position!!
                LogUtil.w("position:$position")
                showQuestions(position)
                break
            }
        }
    }

    /**
     * 提交作业结束本页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubmitHomeWorkSuccessEvent(event: EventBean) {
        // An event with what 4 closes the page. Other values are ignored.
        if (4 != event.what) {
            return
        }
        finish()
    }

    /**
     * 修改tab显示
     */
    private fun notifyTabColor() {
        // Applies the per-tab color rule to every tab after the pages are built.
        val count = findViewById<TabLayout>(R.id.tlVoice).getTabCount()
        for (i in 0 until count) {
            notifyTabColor(i)
        }
    }

    /**
     * 修改指定tab的显示
     *
     * @param tabIndex
     */
    fun notifyTabColor(tabIndex: Int) {
        // Applies the color rule to one tab. A submitted question with trueAnswerResult 0, 1 or 2
        // gets one fixed color, and 3 gets another. A result of -1, any other value, or an
        // unsubmitted question falls back to the tab layout's default colors.
        val tab = findViewById<TabLayout>(R.id.tlVoice).getTabAt(tabIndex) ?: return
        val view = tab.customView?.findViewById<TextView>(R.id.tvTitle)
        val tempResultBean = (mFragments?.get(tabIndex) as BaseVoiceCenterFragment).tempResultBean
        if (tempResultBean.submitStatus == 1) {
            if (tempResultBean.trueAnswerResult == -1) {
                view?.setTextColor(findViewById<TabLayout>(R.id.tlVoice).getTabTextColors())
            } else if (tempResultBean.trueAnswerResult == 0  || tempResultBean.trueAnswerResult == 1 || tempResultBean.trueAnswerResult == 2 ) { //做对了
                view?.setTextColor(Color.parseColor("#92C94A"))
            } else if (tempResultBean.trueAnswerResult == 3) {
                view?.setTextColor(Color.parseColor("#FF1F00"))
            } else {
                view?.setTextColor(findViewById<TabLayout>(R.id.tlVoice).getTabTextColors())
            }
        } else {
            view?.setTextColor(findViewById<TabLayout>(R.id.tlVoice).getTabTextColors())
        }
    }

    /**
     * 改变下一道试题
     * 答对了会自动跳到下一题
     */
    fun changeNextQuestion(position: Int) {
        // Only positions 1 to size-1 are accepted. The check is on the previous page: for position
        // 3 it reads fragment 2, and it switches only if that question is submitted with
        // answerResult 0.
        if (mFragments == null) return
        if (position >= mFragments!!.size || position <= 0) return
        val fragment = mFragments!![position - 1] as BaseVoiceCenterFragment
        val tempResultBean = fragment.tempResultBean
        if (tempResultBean.submitStatus == 1 && tempResultBean.answerResult == 0) {
            isAnswerRightChangePage = true
            showQuestions(position)
        }
    }

    /**
     * 设置ViewPager是否可以滑动
     */
    fun setViewPagerCanSlide(canSlide: Boolean) {
        // Locks or unlocks page changes everywhere. This covers tab taps, through each tab view's
        // clickable state, and swipes on the pager. While locked, the back key and title back are
        // ignored too.
        isCanSlide = canSlide
        val tabCount = findViewById<TabLayout>(R.id.tlVoice).getTabCount()
        for (i in 0 until tabCount) {
            val tab = findViewById<TabLayout>(R.id.tlVoice).getTabAt(i)
            if (tab != null) {
                (tab.customView!!.parent as View).isClickable = canSlide
            }
        }

        findViewById<VoiceSlideViewPager>(R.id.vpVoice).setCanSlide(isCanSlide)
    }

    /**
     * Reuses the single player for each name. Playback begins in onPrepared once the player
     * reports it is ready.
     */
    fun play(name: String) {
        mNavPlayer.setOnPlayerStatusListener(this)
        mNavPlayer.reCreate(name)
    }

    override fun onPrepared(mPlayerId: Int) {
        if (!mNavPlayer.isPlaying) {
            mNavPlayer.play()
        }
    }

    override fun onCompletion(mPlayerId: Int) {}

    /**
     * Only the exact correction title maps to "as1011". Every other title, including the review
     * and lesson titles, maps to "as1012".
     */
    override fun getPageId(): String {
        return if (!TextUtils.isEmpty(title) && title == "语音订正") {
            "as1011"
        } else {
            "as1012"
        }
    }

    override fun onDestroy() {
        // Stay time is always reported as "as1012", whichever page id applies.
        GSLogUtil.collectPageRemainTime("as1012", System.currentTimeMillis() - mTime)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The engine is shared through the companion object. Destroying and clearing it here keeps
        // a later instance from picking up this one's engine, and failures during release are
        // swallowed.
        if (mEngine != null) {
            LogUtil.w("删除引擎")
            try {
                mEngine?.destory()
            } catch (e: Exception) {
            }
            mEngine = null
        }
        mFragments?.clear()
        // Later calls from fragments see null and return through the null checks on mFragments.
        mFragments = null
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    /**
     * Uses the same color rule as notifyTabColor, but takes the fallback color as a parameter and
     * also sets or clears the label's background drawable.
     */
    private fun changeTabStyle(tabIndex: Int, drawable: Drawable?, color: Int) {
        val tab = findViewById<TabLayout>(R.id.tlVoice).getTabAt(tabIndex) ?: return
        val view = tab.customView?.findViewById<TextView>(R.id.tvTitle)
        val tempResultBean = (mFragments?.get(tabIndex) as BaseVoiceCenterFragment).tempResultBean
        view?.background = drawable
        if (tempResultBean.submitStatus == 1) {
            if (tempResultBean.trueAnswerResult == -1) {
                view?.setTextColor(color)
            } else if (tempResultBean.trueAnswerResult == 0  || tempResultBean.trueAnswerResult == 1 || tempResultBean.trueAnswerResult == 2) { //做对了
                view?.setTextColor(Color.parseColor("#92C94A"))
            } else if (tempResultBean.trueAnswerResult == 3) {
                view?.setTextColor(Color.parseColor("#FF1F00"))
            } else {
                view?.setTextColor(color)
            }
        } else {
            view?.setTextColor(color)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Only user-driven selections are logged. The flag is cleared every time, so it affects
        // just the one automatic switch.
        if (!isAnswerRightChangePage) {
            collectClickEvent("as1012_clk_huadongqieti")
        }
        isAnswerRightChangePage = false
        // Tabs without a tagged custom view are skipped. loadVoice attaches those views only after
        // setupWithViewPager has created the tabs.
        if (tab == null || tab.customView?.getTag() == null) {
            return
        }
        // The selected tab gets the round background and a darker fallback color. Its fragment
        // then starts delayed playback and becomes mCurrentItem.
        val drawable = ContextCompat.getDrawable(this, R.drawable.englishhomework_icon_round_tab)
        changeTabStyle(tab.position, drawable, Color.parseColor("#A6000000"))
        if (tab.position < (mFragments?.size ?: 0)) {
            val baseFragment = mFragments?.get(tab.position) as BaseVoiceCenterFragment
            baseFragment.startDelayedPlay()
            mCurrentItem = tab.position
        }
    }

    /**
     * The tab being left gets no background and a lighter fallback color, and its fragment is told
     * the page changed.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null || tab.customView?.getTag() == null) {
            return
        }
        changeTabStyle(tab.position, null, Color.parseColor("#59000000"))
        if (tab.position < (mFragments?.size ?: 0)) {
            val fragment = mFragments?.get(tab.position) as BaseVoiceCenterFragment
            fragment.chagePage()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While swiping is locked, back does nothing. Otherwise it runs the same exit logic as the
        // title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isCanSlide) {
                return isCanSlide
            }
            adjustPageHowToDoNext(false)
            return isCanSlide
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        /**
         * Process-wide state shared with other classes. Most of it is overwritten by getData,
         * onCreate and the lesson response, so values from an earlier screen do not carry over.
         */
        var service = CoreService.getInstance()

        /**
         * 语音引擎
         */
        var mEngine: Engine? = null

        /*最后一题作答后，是作业还是订正*/
        var commitLastOne = false
        /**
         * Cleared by getData. Other classes set it through setSmashingEgg.
         */
        var isSmashingEgg = false
        var isOpenReview = false

        /**
         * Index of the visible page. It is reset to 0 in onCreate and updated by showQuestions and
         * onTabSelected.
         */
        var mCurrentItem = 0
        var version: String? = ""

        /*试卷ID*/
        var pagerId = 0

        /*订正版本用到的几个字段*/
        var uploadToken:String? = ""


        /**主要用于订正页面*/
        var lessonId:String? = ""
        var classId:String? = ""
        var flag:String? = ""

        // Callers also use the Java accessor forms of these properties.
        @JvmName("uploadTokenOf") fun getUploadToken() = uploadToken
        /**
         * The accessors have explicit JVM names so their signatures do not clash with the property
         * getters and setters Kotlin generates for the same fields.
         */
        @JvmName("pagerIdOf") fun getPagerId() = pagerId
        @JvmName("versionOf") fun getVersion() = version
        @JvmName("lessonIdOf") fun getLessonId() = lessonId
        @JvmName("classIdOf") fun getClassId() = classId
        @JvmName("flagOf") fun getFlag() = flag
        @JvmName("isOpenReviewOf") fun isOpenReview() = isOpenReview
        @JvmName("smashingEggTo") fun setSmashingEgg(smashingEgg: Boolean) { isSmashingEgg = smashingEgg }
    }
}
