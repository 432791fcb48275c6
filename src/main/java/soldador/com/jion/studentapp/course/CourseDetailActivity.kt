/*
 * Shows one class's detail screen and handles its follow, sign-up, price and transfer actions.
 * onCreate reads classCode, cardCode, pageType and CoveredClassCodes from a deep link or from
 * intent extras. initDatas then fetches a GSCourse, and displayCourse runs fillingView to fill the
 * button bar, banner, info, outline, feature and evaluation modules, showing or hiding each from
 * the course data and pageType. setBtnUi picks the bottom button's label and setBtnAction its
 * click; both read canBuy, toastContent, isNeedZhenduan and CoveredClassCodes, and setBtnAction
 * leads to a sign-up, a diagnosis lookup, a transfer page or setBtnCallBack. pageType "a", "b" and
 * "c" load a roster card by cardCode instead of a class by code, and a successful plain sign-up
 * plays a fly-to-cart animation that reloads the page with the badge animated.
 */
package soldador.com.jion.studentapp.course

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.soldador.ui.scrollpager.IndicatorViewPager
import com.soldador.ui.widget.MyPointView
import com.soldador.ui.widget.StrokeTextView
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.util.Utils
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.roundToInt
import android.app.ActivityManager
import com.soldador.base.global.GSLog
import com.soldador.base.utils.BitmapUtils
import com.umeng.socialize.media.UMImage
import java.util.Date
import android.app.AlertDialog
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestPost
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.qiyu.QiYvUtil
import com.soldador.web.gobal.ShareModule
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import soldador.com.jion.studentapp.adapter.CourseOutlineAdapter
import soldador.com.jion.studentapp.adapter.ReplaceListAdapter
import soldador.com.jion.studentapp.bean.GSShopping
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response
import android.app.Activity
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.net.model.ErrorEntity
import soldador.com.jion.studentapp.bean.GSCalcPrice
import soldador.com.jion.studentapp.bean.GSPreAC
import soldador.com.jion.studentapp.bean.GSShoppingDivClassUP
import soldador.com.jion.studentapp.bean.GSTransOrderDetail
import android.graphics.Paint
import androidx.viewpager.widget.ViewPager
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.map.R as MapR
import com.soldador.student.R as StudentR
import com.soldador.ui.R as UiR
import kotlinx.android.synthetic.main.activity_course_detail.*
import android.view.animation.AlphaAnimation
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.dialog.CustomDialogTitleZX
import com.soldador.ui.widget.ListViewForScrollView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import soldador.com.jion.studentapp.bean.GSAdvice
import soldador.com.jion.studentapp.bean.GSNormal
import soldador.com.jion.studentapp.bean.GSZhenduanPra
import soldador.com.jion.studentapp.bean.LessonEntity
import soldador.com.jion.studentapp.bean.SaleRulerEntity
import soldador.com.jion.studentapp.bean.TeacherEntity
import com.soldador.base.utils.ToastUtil
import java.text.SimpleDateFormat


class CourseDetailActivity : BaseActivity() {
    /**
     * Set from the deep link's "classCode" query parameter or from an extra, then replaced by the
     * loaded course's code in fillingView. It is nullable because the query parameter lookup can
     * return null.
     */
    private var classCode: String? = ""
    /**
     * Card code used by the roster-detail request for pageType "a", "b" and "c", and by the
     * transfer confirmation and transfer-choice routes. It stays "" for deep links.
     */
    private var cardCode: String = ""

    /**
     * Copied from gsCourse.isBuyable in setBtnUi, or false when the course or flag is missing.
     * setBtnAction reads it to choose between the sign-up paths and setBtnCallBack.
     */
    private var canBuy = true
    /**
     * The server's toastText for this course, or "" when that is null or empty. setBtnAction
     * passes it to setBtnCallBack when the class cannot be bought.
     */
    private var toastContent = ""

    /**
     * Seeded from the course in fitBtnModule and flipped by displayFollowStatus after a follow
     * request succeeds. Both follow handlers send its negation to controlFollow, and
     * setBtnCallBack skips the follow prompt while it is true.
     */
    private var ExistInWishlist = false //是否已经添加到待买清单了
    /**
     * True unless the loaded course reports isHasQualification. When true, setBtnUi shows the
     * diagnose-first labels and setBtnAction routes clicks through getTestData instead of signing
     * up.
     */
    private var isNeedZhenduan = false
    /**
     * Near-white drawable behind title_rl whose alpha (0 transparent, 255 opaque) follows the
     * scroll position in displayScrollChange.
     */
    private var titleBgColor: ColorDrawable? = null
    var gsCourse: GSCourse? = null
    private var hasFocus: Boolean = false
    /**
     * Read from the "amc" extra in onCreate. When true, the page-view log and the btn_right click
     * log add the shared Constants.bp_ac_place and bp_ac_id as refer and act_id.
     */
    private var isAmc = false
    /**
     * initShareData builds both share targets before the board opens; umMin is only set when the
     * course's shareInfo has an icon and a URL.
     */
    private var web: UMWeb? = null //h5 分享
    private var umMin: UMMin? = null //小程序分享
    /**
     * Badge view created on first use. dealShoppingCarData binds it to shop_car_btn and sets its
     * number; fitBtnModule shows or hides it with the cart button.
     */
    private val point: MyPointView by lazy {
        MyPointView(this@CourseDetailActivity)
    }
    /**
     * Backing list of the banner pager; indicatorPagerAdapter reads its size and items.
     * fitFirstModule refills it on each load, with a "试听" marker at index 0 when the course has
     * trial videos.
     */
    private val publicityPhotos: ArrayList<String> = ArrayList()
    /**
     * Tab indices for displayTabTv, matching the four section tabs from top to bottom.
     */
    val SEC = 1
    val THIRD = 2
    val FOURTH = 3
    var FIR = 0
        private set
    /**
     * Screen mode that steers most branches. Values checked in this class are "0" to "5", "a", "b"
     * and "c", and an empty extra falls back to "0". displaySingUpSucceed resets it to "0".
     */
    private var pageType = "0"
    /**
     * From an extra, default true. For pageType "b" it decides whether the transfer-choice page
     * opens or a toast is shown.
     */
    private var isCanTrans = true
    /**
     * A non-empty value marks a class change: setBtnUi shows the change-class label, fitBtnModule
     * hides the cart, and signUpClass sends it as CoveredClassCodes. After a successful change it
     * becomes this class's code and is returned with RESULT_OK.
     */
    private var CoveredClassCodes: String? = "" //换班需要
    /**
     * Code of the class picked in replaceDialog. signUpClass writes it after CoveredClassCodes, so
     * when both are set this one is the code that is sent.
     */
    private var KbCoveredClassCodes = "" //替换报名时选中的班级code
    /**
     * "1" makes calculatePriceNet use remainingLessonWithFinishedNum; any other value uses
     * remainingLessonNum. Set from the online-class window's choice, or to "1" when wayOfTeaching
     * is "4".
     */
    private var isBuyAll = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace started here is ended on both return paths below, including the early return
        // for missing data.
        ActivityInfo.startTraceActivity(javaClass.name)
        ActivityCollector.getAppManager().setAppStatus(1)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_course_detail)

        // A deep link supplies only classCode, so cardCode stays "", pageType stays "0" and
        // CoveredClassCodes stays "" for this entry.
        if (Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            if (data != null) {
                classCode = data.getQueryParameter("classCode")
            }
        } else {
            // Missing string extras become "" so the later emptiness checks and request parameters
            // stay non-null. CoveredClassCodes below may still be null.
            classCode = intent.getStringExtra(Constants.EXTR_COURSE_ID) ?: ""
            cardCode = intent.getStringExtra(Constants.EXTR_CARD_ID) ?: ""
            pageType = intent.getStringExtra(Constants.EXTR_PAGE_TYPE) ?: ""
            isCanTrans = intent.getBooleanExtra(Constants.EXTR_IS_TRANS_ABLE, true)
            CoveredClassCodes = intent.getStringExtra("CoveredClassCodes")
        }

        // An absent or empty page type extra is treated as "0", the plain class detail mode.
        if (TextUtils.isEmpty(pageType))
            pageType = "0"

        // With neither code there is nothing to load, so the method shows a toast and returns
        // before any view setup or request. The activity does not finish itself here.
        if (TextUtils.isEmpty(classCode) && TextUtils.isEmpty(cardCode)) {
            showToast("数据缺失请重试")
            ActivityInfo.endTraceActivity(javaClass.name)
            return
        }

        // initView wires clicks and sizes the banner, setSecTitle installs the fading title, and
        // loading_rl stays visible until fillingView hides it when the course arrives.
        initView()
        setSecTitle()
        findViewById<RelativeLayout>(R.id.loading_rl).visibility = View.VISIBLE
        initDatas(false)

        // Registers this screen with the shared manager, which goBack later asks to finish it
        // through finishCourseDetail.
        ActivityCollector.getAppManager().addCourseDetail(this)
        // This flag is read after the course request is sent; only the click handlers and the page
        // log below use it.
        isAmc = intent.getBooleanExtra("amc", false)
        // 浏览页面
        val bpMap = HashMap<String, String>()
        bpMap["pad"] = "class_profile"
        bpMap["aad"] = "GSJYXSD_51"
        val param = HashMap<String, String?>()
        param["class_id"] = classCode
        // 参加amc
        if (isAmc) {
            param["refer"] = Constants.bp_ac_place
            param["act_id"] = Constants.bp_ac_id
        } else {
            Constants.bp_ac_id = ""
            Constants.bp_ac_place = ""
        }
        // The page-view log sends its extra parameters as one JSON string under "pp1".
        bpMap["pp1"] = FastJsonInstrumentation.toJSONString(param)
        BIServiceImpl.getInstance().collectPage(bpMap)
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    /**
     * Back runs goBack first, and the key event is then still passed to super for its usual
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * If the main screen is not in the stack, it is opened before this screen is closed, so
     * closing this page still leaves a main screen to return to.
     */
    private fun goBack() {
        val manager = ActivityCollector.getAppManager()
        if (!manager.isMainExist()) {
            ARouter.getInstance().build("/app/main").navigation()
        }
        manager.finishCourseDetail()
    }

    /**
     * Starts with the overlay title_rl invisible over a fully transparent background and the
     * alternate title rl_title_new visible; displayScrollChange swaps them as the page scrolls.
     */
    private fun setSecTitle() {
        // 0 : 透明 255 : 不透明
        titleBgColor = ColorDrawable(Color.rgb(255, 255, 254))
        titleBgColor?.alpha = 0
        findViewById<RelativeLayout>(R.id.title_rl).background = titleBgColor
        findViewById<RelativeLayout>(R.id.title_rl).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rl_title_new).visibility = View.VISIBLE
        // device_height is measured once; 0 means it has not been read yet.
        if (device_height == 0) {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            device_height = dm.heightPixels
        }
        displayScrollChange()
    }

    private var device_height = 0
    private var totaldy: Float = 0.toFloat()

    /**
     * Installs the scroll listener that fades the title in and highlights the tab for the section
     * under the current scroll position.
     */
    private fun displayScrollChange() {
        val titleHeight = ScreenUtils.dip2px(this, 90f)
        findViewById<NestedScrollView>(R.id.pull_refresh_scrollview).setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val maxDistanceToFade = device_height - titleHeight
            val distanceRange = Math.max(2.5 * scrollY, 0.0)
            val distance = Math.min(distanceRange, maxDistanceToFade.toDouble()).toFloat()
            // The title becomes opaque after a fifth of the fade range. Example: device_height
            // 2000 and a 90dp title of 270 px give a range of 1730; scrollY 100 gives distance 250
            // and 250 / 1730 * 5 ≈ 0.72, so alpha is 184. Full opacity comes at 2.5 * scrollY ≥
            // 346, that is scrollY ≥ 138.4.
            var percent = distance / maxDistanceToFade.toFloat() * 5
            if (percent > 1) {
                percent = 1f
            } else if (percent < 0) {
                percent = 0f
            }
            val alpha = (255 * percent).toInt()
            titleBgColor?.alpha = alpha

            // Any alpha above 0 shows the overlay title and hides the alternate one; back at the
            // top, where alpha is 0, they swap back.
            if (alpha > 0) {
                findViewById<RelativeLayout>(R.id.title_rl).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_title_new).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.title_rl).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.rl_title_new).visibility = View.VISIBLE
            }

            totaldy = scrollY.toFloat()
            // The comparisons are strict, so a scrollY exactly at a section's top, or not yet past
            // fir_linear's top, matches no branch and the current tab highlight stays.
            when {
                scrollY > findViewById<LinearLayout>(R.id.fir_linear).top && scrollY < findViewById<ConstraintLayout>(R.id.sec_linear).top -> {
                    displayTabTv(FIR)
                }
                scrollY > findViewById<ConstraintLayout>(R.id.sec_linear).top && scrollY < findViewById<ConstraintLayout>(R.id.third_linear).top -> {
                    displayTabTv(SEC)
                }
                scrollY > findViewById<ConstraintLayout>(R.id.third_linear).top && scrollY < findViewById<ConstraintLayout>(R.id.fourth_linear).top -> {
                    displayTabTv(THIRD)
                }
                scrollY > findViewById<ConstraintLayout>(R.id.fourth_linear).top -> {
                    displayTabTv(FOURTH)
                }
            }
        }
    }

    /**
     * Selects exactly the tab whose index equals num and clears the other three.
     */
    private fun displayTabTv(num: Int) {
        findViewById<StrokeTextView>(R.id.fir_tab_tv).isSelected = num == FIR
        findViewById<StrokeTextView>(R.id.sec_tab_tv).isSelected = num == SEC
        findViewById<StrokeTextView>(R.id.third_tab_tv).isSelected = num == THIRD
        findViewById<StrokeTextView>(R.id.fourth_tab_tv).isSelected = num == FOURTH
    }

    override fun initView() {
        super.initView()

        // Click listeners are attached before the course has loaded, so handlers that read
        // gsCourse can run before the data is there.
        onViewClicked() // 设置点击事件

        if (Variables.gsOption?.isCourseCollectEntranceEnabled == true) {
            findViewById<ConstraintLayout>(R.id.ll_zanban).visibility = View.GONE
            findViewById<View>(R.id.zanbanLiner).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.ll_zanban).visibility = View.GONE
            findViewById<View>(R.id.zanbanLiner).visibility = View.GONE
        }

        // Logs the page impression with the "class_profile_impre" label.
        val map1 = HashMap<String, String>()
        map1["label"] = "class_profile_impre"
        Utils.sendBP("班级介绍页", map1)

        ScreenUtils.setBarMargin(context, findViewById<RelativeLayout>(R.id.video_rl))
        // Title text depends on pageType: "3" and "c" have their own titles, and every other mode
        // uses the generic course-detail title.
        when (pageType) {
            "3" -> findViewById<TextView>(R.id.tv_title_text).text = "转入班级详情"
            "c" -> findViewById<TextView>(R.id.tv_title_text).text = "调出课程"
            else -> findViewById<TextView>(R.id.tv_title_text).text = "课程详情"
        }

        // All four title icons start hidden; fitBtnModule hides them again after each load.
        findViewById<ImageView>(R.id.iv_title_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title_right_sec).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title_right_new).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title_right_new_sec).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title_right).setImageResource(R.drawable.icon_share_new)
        findViewById<ImageView>(R.id.iv_title_right_sec).setImageResource(R.drawable.icon_advice_title)
        findViewById<TextView>(R.id.shop_car_btn).visibility = View.GONE
        point.visibility = View.GONE
        // The first and last tabs jump with fullScroll to the top or bottom of the page, while the
        // middle tabs smooth-scroll to their section's top.
        findViewById<StrokeTextView>(R.id.fir_tab_tv).setOnClickListener {
            findViewById<NestedScrollView>(R.id.pull_refresh_scrollview).fullScroll(View.FOCUS_UP)
        }
        findViewById<StrokeTextView>(R.id.sec_tab_tv).setOnClickListener {
            findViewById<NestedScrollView>(R.id.pull_refresh_scrollview).smoothScrollTo(0, findViewById<ConstraintLayout>(R.id.sec_linear).top)
        }
        findViewById<StrokeTextView>(R.id.third_tab_tv).setOnClickListener {
            findViewById<NestedScrollView>(R.id.pull_refresh_scrollview).smoothScrollTo(0, findViewById<ConstraintLayout>(R.id.third_linear).top)
        }
        findViewById<StrokeTextView>(R.id.fourth_tab_tv).setOnClickListener {
            findViewById<NestedScrollView>(R.id.pull_refresh_scrollview).fullScroll(View.FOCUS_DOWN)
        }

        // The banner height is set to 9/16 of the screen width. Example: width 1080 gives 607.5,
        // rounded to 608 px.
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width

        val height = width * 0.5625
        // The cast requires video_rl's parent to be a LinearLayout; another parent type would
        // throw ClassCastException here.
        val layoutParams = findViewById<RelativeLayout>(R.id.video_rl).layoutParams as LinearLayout.LayoutParams
        layoutParams.height = height.roundToInt()
        findViewById<RelativeLayout>(R.id.video_rl).layoutParams = layoutParams
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this.hasFocus = hasFocus
    }

    private lateinit var popSpliteClassWindow: PopSpliteClassWindow
    private lateinit var popOnlineClassWindow: PopOnlineClassWindow
    private lateinit var popServiceClassWindow: PopServiceClassWindow
    private lateinit var popSaleRulerWindow: PopSaleRulerWindow

    private var canShow = true //红点是否可以展示
    private var bannerPageListener: ViewPager.OnPageChangeListener? = null

    /**
     * Banner adapter backed by publicityPhotos; getCount follows the list, so refilling it changes
     * the page count.
     */
    private val indicatorPagerAdapter = object : IndicatorViewPager.IndicatorViewPagerAdapter() {
        override fun getCount(): Int {
            return publicityPhotos.size
        }

        // A recycled tab view is reused as is; otherwise the tab layout is inflated.
        override fun getViewForTab(position: Int, view: View?, container: ViewGroup?): View {
            return view ?: layoutInflater.inflate(R.layout.video_banner_tab, container, false)
        }

        // Each page is inflated fresh. The image is the default background when the list is empty
        // or the item is the "试听" marker, and otherwise the photo URL loaded with Glide.
        override fun getViewForPage(position: Int, view: View?, container: ViewGroup?): View {
            val convertView = layoutInflater.inflate(R.layout.video_banner_pager, container, false)
            val bannerBg = convertView?.findViewById<ImageView>(R.id.banner_bg)
            if (bannerBg != null) {
                if (publicityPhotos.size < 1) {
                    Glide.with(this@CourseDetailActivity).load(R.drawable.default_video_bg).into(bannerBg)
                } else if (publicityPhotos[position] == "试听") {
                    Glide.with(this@CourseDetailActivity).load(R.drawable.default_video_bg).into(bannerBg)
                } else {
                    Glide.with(this@CourseDetailActivity).load(publicityPhotos[position]).into(bannerBg)
                }
            }
            // 只有第一页且有试听视频时显示播放按钮
            if (position == 0 && (gsCourse?.videos?.size ?: 0) > 0) {
                convertView?.findViewById<View>(R.id.video_play_icon)?.visibility = View.VISIBLE
            } else {
                convertView?.findViewById<View>(R.id.video_play_icon)?.visibility = View.GONE
            }
            convertView?.findViewById<View>(R.id.video_play_icon)?.setOnClickListener {
                val map = HashMap<String, String>()
                map["label"] = "click_to_listen"
                Utils.sendBP("班级介绍页", map)
                // Without a connection the player route is not opened and a toast is shown.
                if (!NetworkTools.isConnected(this@CourseDetailActivity)) {
                    showToast("请检查数据网络")
                    return@setOnClickListener
                }
                // Plays the first video's URL, or "" when it is missing, with the course name as
                // the title.
                ARouter.getInstance().build("/app/videoPlayer")
                    .withString("title", gsCourse?.name ?: "试听视频")
                    .withString("url", gsCourse?.videos?.get(0)?.url ?: "")
                    .navigation()
            }
            return convertView
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE：数据变化时重建所有页面
            return -2
        }
    }


    /**
     * Reloads the cart badge and the course. showAnim only affects whether the badge animates.
     */
    private fun initDatas(showAnim: Boolean) {
        GSLog.d("CourseDetailActivity()--------->", "initDatas--->>>:$showAnim")
        getShopCartNum(showAnim)

        val map = HashMap<String, String>()
        // studentCode is sent only when a student is signed in.
        if (!TextUtils.isEmpty(Variables.gsStudentInfo?.code)) {
            map["studentCode"] = Variables.gsStudentInfo?.code!!
        }

        val url: String
        // Roster modes "a", "b" and "c" request the roster details by cardCode with channel "1";
        // every other mode requests the class details by code.
        when (pageType) {
            "a", "b", "c" -> {
                url = "api/V1/Roster/Details"
                map["cardCode"] = cardCode
                map["channel"] = "1"
            }
            else -> {
                url = "api/V4/Class/Detail"
                map["code"] = classCode ?: ""
            }
        }
        // The parsed GSCourse is handed to displayCourse, which rebuilds the screen.
        url.requestGet<GSCourse>(map, { httpData ->
            displayCourse(httpData)
        })
    }

    /**
     * Stores the course and rebuilds every module from it; called for each successful detail
     * response.
     */
    internal fun displayCourse(httpData: GSCourse) {
        gsCourse = httpData
        fillingView()
    }

    private fun fillingView() {
        findViewById<RelativeLayout>(R.id.loading_rl).visibility = View.GONE
        // classCode now follows the server's course code, so later requests use the code of the
        // course actually shown.
        classCode = gsCourse?.code
        // isNeedZhenduan must be set before fitBtnModule, because that method ends in setBtnUi,
        // which reads it to choose labels.
        if (gsCourse != null && gsCourse!!.isHasQualification) {
            isNeedZhenduan = false
            findViewById<View>(R.id.diagnosisLiner).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_diagnosis).visibility = View.GONE
        } else {
            isNeedZhenduan = true
        }
        // Module order: buttons, first info module, outline section, then the evaluation and
        // feature sections, whose visibility also hides or shows their tabs.
        fitBtnModule()
        fitFirstModule()
        fitSecModule()
        // A null evaluations list compares unequal to 0, so it counts as not empty here.
        val isTabStatus: Boolean = gsCourse?.evaluations?.size == 0
        // The evaluation section and its tab show only outside roster modes and when evaluations
        // are present.
        if (!pageType.equals("a") && !pageType.equals("b") && !pageType.equals("c") && !isTabStatus) {
            findViewById<StrokeTextView>(R.id.fourth_tab_tv).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.fourth_linear).visibility = View.VISIBLE
            fitThirdModule()
        } else {
            findViewById<StrokeTextView>(R.id.fourth_tab_tv).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.fourth_linear).visibility = View.GONE
        }
        // The feature section and its tab show only when the course has feature images.
        if ((gsCourse?.features?.images?.size ?: 0) > 0) {
            findViewById<StrokeTextView>(R.id.third_tab_tv).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.third_linear).visibility = View.VISIBLE
            fitFourModule()
        } else {
            findViewById<StrokeTextView>(R.id.third_tab_tv).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.third_linear).visibility = View.GONE
        }

        //让班级状态控件获取焦点
        findViewById<TextView>(R.id.class_status_iv).setFocusable(true)
        findViewById<TextView>(R.id.class_status_iv).setFocusableInTouchMode(true)
        findViewById<TextView>(R.id.class_status_iv).requestFocus()
    }


    /**
     * Rebuilds the share targets from the loaded course, so it must run after gsCourse is set;
     * openShareBroad calls it on every open.
     */
    private fun initShareData() {
        GSLog.d(TAG, "initShareData()--->" + gsCourse?.shareInfo)
        // The link card and mini-program card use the course's own share URL and icon only when
        // shareInfo, its icon and its URL are all present; otherwise only a generic link card is
        // built.
        if (gsCourse!!.shareInfo != null && gsCourse!!.shareInfo
                .icon != null && gsCourse!!.shareInfo
                .url != null
        ) {
            //umWeb
            web = UMWeb(gsCourse!!.shareInfo.url)
            web!!.setTitle(gsCourse!!.name)
            web!!.setThumb(UMImage(this, gsCourse!!.shareInfo.icon))
            if (TextUtils.isEmpty(gsCourse!!.classTime)) {
                web!!.setDescription("来自示例教育")
            } else {
                web!!.setDescription(gsCourse!!.classTime)
            }

            //umMin
            umMin = UMMin(gsCourse!!.shareInfo.url)
            // With a large enough heap, the mini-program thumbnail is a bitmap snapshot of the
            // first info module; a failure there is printed and leaves the thumbnail unset.
            if (hasMemorySpace()) {
                try {
                    umMin!!.setThumb(UMImage(this, BitmapUtils.getViewBitmap(findViewById<LinearLayout>(R.id.fir_linear))))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                umMin!!.setThumb(UMImage(this, R.drawable.icon_share_class))
            }
            umMin!!.setTitle(gsCourse!!.name)
            if (TextUtils.isEmpty(gsCourse!!.classTime)) {
                umMin!!.setDescription("来自示例教育")
            } else {
                umMin!!.setDescription(gsCourse!!.classTime)
            }
            // The mini-program path carries this course's code as its query parameter.
            umMin!!.setPath("pages/coures/detail/detail?code=" + gsCourse!!.code)
            umMin!!.setUserName("YOUR_MINI_PROGRAM_USERNAME")
        } else {
            web = UMWeb("http://www.edu.example/")
            web!!.setTitle(gsCourse!!.name)
            web!!.setThumb(UMImage(this, R.drawable.icon_share_class))
            if (TextUtils.isEmpty(gsCourse!!.classTime)) {
                web!!.setDescription("来自示例教育")
            } else {
                web!!.setDescription(gsCourse!!.classTime)
            }
        }
    }

    //内存大于60
    private fun hasMemorySpace(): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is the app's heap limit in megabytes, so 64 passes the check and 48 does
        // not.
        val memClass = activityManager.memoryClass
        return memClass > 60
    }

    fun onViewClicked() {
        // One map is shared by every handler below; each handler sets "label" before logging,
        // overwriting the previous value.
        val map = HashMap<String, Any?>()
        findViewById<TextView>(R.id.advice_btn)
            .setOnClickListener { view -> onAdviceBtnClick(this, view) }
        findViewById<ImageView>(R.id.iv_title_right_sec)
            .setOnClickListener { view -> onTitleRightSecClick(this, view) }
        findViewById<ImageView>(R.id.iv_title_right_new_sec)
            .setOnClickListener { view -> onTitleRightNewSecClick(this, view) }
        findViewById<ImageView>(R.id.iv_title_left)
            .setOnClickListener { view -> onTitleLeftClick(map, this, view) }
        findViewById<ImageView>(R.id.iv_title_left_new)
            .setOnClickListener { view -> onTitleLeftNewClick(map, this, view) }
        findViewById<LinearLayout>(R.id.service_linear)
            .setOnClickListener { view -> onServiceLinearClick(map, this, view) }
        findViewById<TextView>(R.id.attention_btn)
            .setOnClickListener { view -> onAttentionBtnClick(map, this, view) }
        findViewById<TextView>(R.id.btn_buy)
            .setOnClickListener { view -> onBuyBtnClick(this, view) }
        findViewById<TextView>(R.id.btn_right)
            .setOnClickListener { view -> onRightBtnClick(this, view) }
        findViewById<RelativeLayout>(R.id.rl_diagnosis)
            .setOnClickListener { view -> onDiagnosisClick(this, view) }
        findViewById<TextView>(R.id.shop_car_btn)
            .setOnClickListener { view -> onShopCarBtnClick(map, this, view) }
        findViewById<ImageView>(R.id.iv_title_right)
            .setOnClickListener { view -> onTitleRightClick(map, this, view) }
        findViewById<ImageView>(R.id.iv_title_right_new)
            .setOnClickListener { view -> onTitleRightNewClick(map, this, view) }
        findViewById<TextView>(R.id.tv_zanban)
            .setOnClickListener { view -> onZanbanClick(this, view) }
        findViewById<TextView>(R.id.expand_more_tv)
            .setOnClickListener { view -> onExpandMoreClick(this, view) }
    }

    /**
     * The three advice and title icons all open the customer-service chat through
     * classIntroduction.
     */
    private fun onAdviceBtnClick(activity: CourseDetailActivity, view: View) {
        activity.classIntroduction()
    }

    private fun onTitleRightSecClick(activity: CourseDetailActivity, view: View) {
        activity.classIntroduction()
    }

    private fun onTitleRightNewSecClick(activity: CourseDetailActivity, view: View) {
        activity.classIntroduction()
    }

    /**
     * Both back arrows log "click_back" and then leave through goBack.
     */
    private fun onTitleLeftClick(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_back"
        Utils.sendBP("班级介绍页", map)
        activity.goBack()
    }

    private fun onTitleLeftNewClick(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_back"
        Utils.sendBP("班级介绍页", map)
        activity.goBack()
    }

    /**
     * A new service window is built on each click and shown anchored to btn_buy.
     */
    private fun onServiceLinearClick(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_service"
        Utils.sendBP("班级介绍页", map)
        activity.popServiceClassWindow = PopServiceClassWindow(activity, activity.gsCourse)
        activity.popServiceClassWindow?.showAsUp(activity.findViewById<TextView>(R.id.btn_buy))
    }

    /**
     * The log is sent before the login check; the follow state only toggles when isLogin("1")
     * returns true.
     */
    private fun onAttentionBtnClick(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_follow"
        Utils.sendBP("班级介绍页", map)
        if (activity.isLogin("1")) {
            activity.controlFollow(!activity.ExistInWishlist)
        }
    }

    /**
     * The click is logged with the current class code; setBtnAction runs only when isLogin("1")
     * and isComplete() both return true.
     */
    private fun onBuyBtnClick(activity: CourseDetailActivity, view: View) {
        activity.collectClickLog("add_classlist", "classCode" to activity.classCode)
        if (activity.isLogin("1") && activity.isComplete()) {
            activity.setBtnAction()
        }
    }

    /**
     * Logs the click, then, for a signed-in and complete user, either shows the not-yet-open
     * message, opens the buy-all path, or prices only the remaining lessons.
     */
    private fun onRightBtnClick(activity: CourseDetailActivity, view: View) {
        val mapRight = HashMap<String, String>()
        mapRight["pad"] = "class_profile"
        mapRight["aad"] = "GSJYXSD_161"
        val pp1_map = HashMap<String, Any?>()
        pp1_map["class_id"] = activity.classCode
        if (activity.isAmc) {
            pp1_map["refer"] = Constants.bp_ac_place
            pp1_map["act_id"] = Constants.bp_ac_id
        }
        mapRight["pp1"] = FastJsonInstrumentation.toJSONString(pp1_map)
        BIServiceImpl.getInstance().collectClick(mapRight)
        if (activity.isLogin("1") && activity.isComplete()) {
            val date = Date(System.currentTimeMillis())
            val gsCourse = activity.gsCourse!!
            // Before beginSignUpOn (inclusive), only the opening-time message is shown through
            // setBtnCallBack.
            if (gsCourse.beginSignUpOn != null && date.time <= gsCourse.beginSignUpOn!!.time) {
                if (gsCourse.beginSignUpOn != null) {
                    activity.setBtnCallBack("该班级将在" + activity.formatDate(gsCourse.beginSignUpOn!!) + "开始报名")
                }
            } else if (gsCourse.isEnableBuyAll) {
                if (gsCourse.wayOfTeaching == "4") {
                    activity.isBuyAll = "1"
                    activity.calculatePriceNet(true)
                } else {
                    activity.popOnlineClassWindow = activity.createOnlineClassWindow()
                    activity.popOnlineClassWindow!!.setPopListener { type ->
                        onBuyAllTypeChosen(activity, type)
                    }
                    activity.popOnlineClassWindow!!.showAsUp(activity.findViewById<TextView>(R.id.btn_buy))
                }
            } else {
                // Without buy-all, any replacement pick is cleared and the remaining lessons are
                // priced.
                activity.KbCoveredClassCodes = ""
                activity.calculatePriceNet(false)
            }
        }
    }

    /**
     * The window's chosen type becomes isBuyAll, and pricing then runs with isOnline true.
     */
    private fun onBuyAllTypeChosen(activity: CourseDetailActivity, type: String) {
        activity.isBuyAll = type
        activity.calculatePriceNet(true)
    }

    /**
     * Passes isCell true, so when dealDiagnosis finds tests it opens the diagnosis page directly
     * instead of first asking.
     */
    private fun onDiagnosisClick(activity: CourseDetailActivity, view: View) {
        if (activity.isLogin("1") && activity.isComplete()) {
            activity.getTestData(true)
        }
    }

    // The cart button opens the cart (选课单) for a signed-in user.
    private fun onShopCarBtnClick(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_classlist"
        Utils.sendBP("班级介绍页", map)
        if (activity.isLogin("1")) {
            activity.jumpCourseSheetPage()
        }
    }

    // The title's share icons (icon_share_new) open the share board.
    private fun onTitleRightClick(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_share"
        Utils.sendBP("班级介绍页", map)
        activity.openShareBroad()
    }

    private fun onTitleRightNewClick(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_share"
        Utils.sendBP("班级介绍页", map)
        activity.openShareBroad()
    }

    // The 攒班 link opens the same page as the class-introduction button.
    private fun onZanbanClick(activity: CourseDetailActivity, view: View) {
        if (activity.isLogin("1") && activity.isComplete()) {
            activity.jumpWeb(Constants.zanban + Variables.getGsStudentInfo()?.code)
        }
    }

    // "More" under the first two lessons opens the whole outline.
    private fun onExpandMoreClick(activity: CourseDetailActivity, view: View) {
        activity.showCourseOutlineDialog()
    }

    /**
     * A new split-class window is built on each click from the course and pageType and shown above
     * btn_buy.
     */
    private fun onSpliteLinearClick(view: View) {
        popSpliteClassWindow = PopSpliteClassWindow(this, gsCourse, pageType)
        popSpliteClassWindow.showAsUp(findViewById<TextView>(R.id.btn_buy))
    }

    /**
     * Only the first discount rule is shown in the window; fitFirstModule attaches this handler
     * only when the list is not empty.
     */
    private fun onSaleLinearClick(infos: List<SaleRulerEntity>, view: View) {
        popSaleRulerWindow = PopSaleRulerWindow(this, infos[0])
        popSaleRulerWindow.showAsUp(findViewById<TextView>(R.id.btn_buy))
    }

    private fun setListData(strategys: List<SaleRulerEntity>) {
        sale_lv.adapter = createDiscountListAdapter(strategys)
    }



    /**
     * The resume trace is ended on both paths; the missing-data toast repeats on each resume when
     * neither code is set.
     */
    override fun onResume() {
        ActivityInfo.resumeActivity(this@CourseDetailActivity.javaClass.getName())
        super.onResume()
        if (TextUtils.isEmpty(classCode) && TextUtils.isEmpty(cardCode)) {
            showToast("数据缺失请重试")
            ActivityInfo.endResumeTrace(this@CourseDetailActivity.javaClass.getName())
            return
        }
        ActivityInfo.endResumeTrace(this@CourseDetailActivity.javaClass.getName())
    }

    /**
     * Butter Knife routes clicks on these ids to this overload when it binds the activity; the
     * no-argument onViewClicked sets listeners directly on other views.
     */
    @OnClick(R.id.chooseClass_tv, R.id.title_btn_right, R.id.class_bg, R.id.tv_title_center,
        R.id.iv_title_right_new, R.id.attention_btn, R.id.btn_calss_course_introduct,
        R.id.btn_share, R.id.btn_coursePeriod)
    fun onViewClicked(view: View) {
        val bp = HashMap<String, Any?>()
        when (view.id) {
            R.id.chooseClass_tv -> {
                bp["label"] = "click_classlist"
                Utils.sendBP("班级介绍页", bp)
                if (isLogin("1")) {
                    ARouter.getInstance().build("/app/chooseCourseSheet")
                        .navigation(this@CourseDetailActivity, 1)
                }
            }
            R.id.title_btn_right, R.id.iv_title_right_new -> {
                bp["label"] = "click_share"
                Utils.sendBP("班级介绍页", bp)
                openShareBroad()
            }
            R.id.btn_share, R.id.class_bg, R.id.tv_title_center -> {
                bp["label"] = "click_share"
                Utils.sendBP("班级介绍页", bp)
                GSLog.d(TAG, "iv_title_right_new---->")
                openShareBroad()
            }
            // Runs only when classCode is not null, and unlike the plain follow handler it logs
            // only after the login and completeness checks pass.
            R.id.attention_btn -> classCode?.run {
                if (isLogin("1")) {
                    if (isComplete()) {
                        bp["label"] = "click_follow"
                        Utils.sendBP("班级介绍页", bp)
                        controlFollow(!ExistInWishlist)
                    }
                }
            }
            // Logs click 163 on "classProfile" and opens the zanban web page with the student code
            // appended.
            R.id.btn_calss_course_introduct -> if (isLogin("1") && isComplete()) {
                BIServiceImpl.getInstance().collectClick("classProfile", 163)
                jumpWeb(Constants.zanban + Variables.getGsStudentInfo()?.code)
            }
            R.id.btn_coursePeriod -> showCourseOutlineDialog()
        }
    }

    /**
     * 班级介绍跳转客服
     */
    private fun classIntroduction() {
        // Opens the customer-service chat with the class code attached, and only for a signed-in
        // and complete user.
        if (isLogin("1")) {
            if (isComplete()) {
                QiYvUtil.openChat(
                    "courseDetail",
                    "classCode" to classCode,
                )
            }
        }
    }

    /**
     * 打开分享面板
     */
    private fun openShareBroad() {
        // The share targets are rebuilt first, so the board reflects the course as it is now; a
        // null target is not passed to the module.
        initShareData()
        val shareModule = ShareModule(this, Handler(Looper.getMainLooper()))
        web?.run {
            shareModule.setWeb(this)
        }
        umMin?.run {
            shareModule.setWXMin(this)
        }
        val params = HashMap<String, String>()
        params["label"] = "click_share"
        shareModule.setShareBP("班级介绍页", params)
        shareModule.showShareDialog()
    }


    /**
     * 跳转课程介绍H5
     */
    private fun jumpWeb(path: String) {
        // Opens the in-app web page route with the given URL.
        ARouter.getInstance().build("/web/GSWeb").withString("url", path).navigation()
    }


    /**
     * 课程大纲
     */
    private fun showCourseOutlineDialog() {
        // Shows the full syllabus in a bottom sheet, whereas fitSecModule shows at most two
        // lessons inline.
        val map: HashMap<String, Any?> = HashMap()
        map["label"] = "click_outline_more"
        Utils.sendBP("班级介绍页", map)
        val dialog = BottomSheetDialog(this)
        val view = View.inflate(this, R.layout.dialog_course_period, null)
        val closeIv = view.findViewById<ImageView>(R.id.close_iv)
        closeIv.setOnClickListener { dialog.dismiss() }
        val rvCoursePeriod = view.findViewById<RecyclerView>(R.id.rv_coursePeriod)

        // Without a loaded course, the list has no adapter and the sheet opens empty.
        gsCourse?.let {
            rvCoursePeriod.adapter = CourseOutlineAdapter(it, pageType, it.syllabi)
            addBottomSpace(rvCoursePeriod)
        }

        dialog.setContentView(view)
        // The sheet container's own background is made transparent so only the inflated layout's
        // background is drawn.
        dialog.delegate.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        // The dialog is not shown once the activity is finishing or destroyed, since a dialog
        // cannot be attached to a window that is going away.
        if (!isFinishing && !isDestroyed)
            dialog.show()
    }

    private fun addBottomSpace(targetView: RecyclerView) {
        // Adds 60dp below the last row only, so the final lesson can scroll clear of the sheet's
        // bottom; each call decorates a freshly inflated list.
        val space = ScreenUtils.dip2px(context, 60f)
        targetView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // 最后一项底部留白
                val itemCount = parent.adapter?.itemCount ?: 0
                // Only the item whose adapter position is the last one receives the offset; every
                // other row keeps its offsets.
                if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                    outRect.bottom = space
                }
            }
        })
    }


    /**
     * 取消关注
     */
    private fun cancelFollow() {
        // Removes this class from the wishlist with the same body as createFollowParam, sent
        // through GSOkHttpUtil directly.
        showProgressDialog()
        val param = createFollowParam()
        GSOkHttpUtil.requestPOST(
            appendServerUrl("api/V3/WebOrder/RemoveFromWishlist"),
            // Entries whose value is null are left out, as requestPost does.
            @Suppress("UNCHECKED_CAST") (param.filterValues { it != null } as Map<String, Any>),
            object : GSOkHttpUtil.GSCallback {
                // A failed call only closes the progress dialog; the follow UI and ExistInWishlist
                // are unchanged.
                override fun onFailed() {
                    runOnUiThread { dismissProgressDialog() }
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is read once as a string and handed to the parser; views are only
                    // touched inside runOnUiThread.
                    val string: String? = response.body?.string()
                    dealRemoveCollection(string)
                }
            })
    }

    /**
     * 处理取消关注的请求结果
     * @param transmitString String?
     */
    private fun dealRemoveCollection(transmitString: String?) {
        try {
            // A null parse result or a parse exception leaves the follow UI as it is; the progress
            // dialog is closed and a toast tells the user.
            val gsResultLinkMeData = GSRemoteDataUtil.parse(
                transmitString,
                Any::class.java
            ) ?: run {
                runOnUiThread { showToast("网络异常") }
                return
            }
            // Success: displayFollowStatus(false) closes the progress dialog, shows the removal
            // toast and sets ExistInWishlist to false.
            runOnUiThread { displayFollowStatus(false) }
        } catch (e: Exception) {
            // A parse exception prints the trace and shows the network toast.
            e.printStackTrace()
            runOnUiThread { showToast("网络异常") }
        }
    }

    /**
     * 取消关注或者关注
     */
    private fun controlFollow(follow: Boolean) {
        // true adds the class to the wishlist; false removes it.
        if (follow) {
            addFollow()
        } else {
            cancelFollow()
        }
    }

    /**
     * 添加关注
     */
    private fun addFollow() {
        // On success the follow UI switches on; on failure only the progress dialog closes.
        showProgressDialog()
        requestPost<Any>(
            "api/V3/WebOrder/AddToWishlist",
            createFollowParam(),
            {
                displayFollowStatus(true)
            },
            {
                dismissProgressDialog()
            })
    }

    /**
     * 关注/取消关注参数
     * @return HashMap<String, Any?>
     */
    private fun createFollowParam(): HashMap<String, Any?> {
        // StudentCode is null when nobody is signed in; ClassCodes is a one-element list holding
        // the current classCode.
        val param = HashMap<String, Any?>()
        param["StudentCode"] = Variables.getGsStudentInfo()?.code
        val array = ArrayList<String?>()
        array.add(classCode)
        param["ClassCodes"] = array
        return param
    }

    /**
     * 显示关注UI
     */
    private fun displayFollowStatus(follow: Boolean) {
        // Updates the toast, the button label, the selected state and ExistInWishlist together so
        // later toggles send the right direction.
        dismissProgressDialog()
        showToast(if (follow) "关注成功\n请确保已授权本APP的通知权限" else "取消关注成功")
        findViewById<TextView>(R.id.attention_btn).text = if (follow) "已关注" else "关注"
        findViewById<TextView>(R.id.attention_btn).isSelected = follow
        ExistInWishlist = follow
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every returning result reloads the course and badge, whatever the request or result
        // code; the cart, transfer-list and diagnosis routes are opened with request code 1 and
        // come back here.
        super.onActivityResult(requestCode, resultCode, data)
        //刷新界面
        initDatas(false)
    }

    /**
     * 获取购物车数量
     */
    private fun getShopCartNum(showAnim: Boolean) {
        // Fetches the wishlist count for the badge; with no signed-in student it returns early and
        // the badge keeps what it showed.
        GSLog.d("CourseDetailActivity()--------->", "getShopCartNum--->>>:$showAnim")
        if (TextUtils.isEmpty(Variables.getGsStudentInfo()?.code ?: "")) return

        val params = HashMap<String, Any?>().apply {
            this["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        }
        // The request runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        this.lifecycleScope.launch {
            requestPost<GSShopping>(
                "api/V3/WebOrder/GetWishlistCount",
                params,
                {
                    dealShoppingCarData(it, showAnim)
                },
                {
                })
        }
    }


    /**
     * 处理购物车数据
     */
    fun dealShoppingCarData(httpData: GSShopping, showAnim: Boolean) {
        GSLog.d("CourseDetailActivity()--------->", "dealShoppingCarData--->>>:$httpData")
        // count is a string; toInt throws NumberFormatException on non-numeric text.
        val count = httpData.count
        val value = count.toInt()
        point.apply {
            setBadgeGravity(Gravity.CENTER_HORIZONTAL)
            setBadgeNumber(value)
            setGravityOffset(8f, 3f, true)
            setBadgeTextSize(10f, true)
            setBadgePadding(4f, true)
            setBadgeBackground(getCompatDrawable(R.drawable.point_bg))
            setShowShadow(false)
        }
        // A count of exactly "0" hides the badge. Otherwise, with showAnim the badge is bound and
        // pulses if no pulse is running, and without it the badge is simply bound to the cart
        // button.
        if (count == "0") point.hide(
            false
        )
        else if (showAnim) {
            // canShow is false while a pulse is running, so a second reload during those 50 ms
            // does not start another one.
            if (canShow) {
                point.bindTarget(findViewById<TextView>(R.id.shop_car_btn))
                // Scales from 70% to full size around the badge's own centre (pivot 0.5, 0.5
                // relative to itself).
                val scaleAnimation = ScaleAnimation(
                    0.7f,
                    1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                scaleAnimation.duration = 50
                val animationSet = AnimationSet(false) //创建一个AnimationSet对象，参数为Boolean型，
                //true表示使用Interpolator，false则不使用
                //将创建的ScaleAnimation添加到animationSet。
                animationSet.addAnimation(scaleAnimation)
                //为animationSet设置动画监听器

                animationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        canShow = false
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        //动画结束后清空动画，取消动画
                        canShow = true
                        point.clearAnimation()
                        animationSet.cancel()
                        animation.cancel()

                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                // fillAfter false returns the badge to its normal scale once the pulse ends.
                animationSet.fillAfter = false
                point.startAnimation(animationSet)
            }
        } else point.bindTarget(findViewById<TextView>(R.id.shop_car_btn))

    }


    companion object {
        /**
         * Opens this screen for a class code with an empty card code and the given page type.
         */
        fun intentTo(activity: Context, classCode: String, pageType: String) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra("classCode", classCode)
            intent.putExtra("cardCode", "")
            intent.putExtra("pageType", pageType)
            activity.startActivity(intent)
        }

        /**
         * Same as the other overload but with a card code, for the roster modes.
         */
        fun intentTo(activity: Context, classCode: String, cardCode: String, pageType: String) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra("classCode", classCode)
            intent.putExtra("cardCode", cardCode)
            intent.putExtra("pageType", pageType)
            activity.startActivity(intent)
        }
        /**
         * Number of evaluations shown inline; with 1, any non-empty list shows one evaluation and
         * the "more" link.
         */
        private const val ADVICE_COUNT=1
    }

    /**
     * 自动分班 replace dialog
     */
    private fun replaceDialog(bean: List<GSCourse>, title: String) {
        // Lets the user pick one of the returned classes to replace; the previous pick is cleared
        // when the dialog opens.
        KbCoveredClassCodes = ""
        val dialog =
            AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog).create()
        val view = if (layoutInflater is LayoutInflater) {
            XMLParseInstrumentation.inflate(
                layoutInflater as LayoutInflater,
                R.layout.dialog_replace,
                null
            )
        } else {
            (layoutInflater).inflate(R.layout.dialog_replace, null)

        }
        val classLv =
            view.findViewById<View>(R.id.class_lv) as ListView
        val dialogLeftBtn = view
            .findViewById<TextView>(com.soldador.ui.R.id.dialog_left_btn)

        val dialogRightBtn = view
            .findViewById<TextView>(com.soldador.ui.R.id.dialog_right_btn)
        val title_1 = view.findViewById<TextView>(R.id.title_1)
        val title_2 = view.findViewById<TextView>(R.id.title_2)
        val title_3 = view.findViewById<TextView>(R.id.title_3)
        // The title splits on the full-width comma into three lines. Example: "A，B，C班型" gives "A",
        // "B" and "C班型,请选择替换". With fewer than three parts the layout's own titles stay.
        if (title.contains("，")) {
            val data: List<String> = title.split("，")
            if (data.size > 2) {
                title_1.text = data.get(0)
                title_2.text = data.get(1)
                if (data.get(2).contains("班型")) {
                    title_3.text = data.get(2) + ",请选择替换"
                } else {
                    title_3.text = data.get(2)
                }
            }
        }
        val adapter = ReplaceListAdapter(this, bean)
        classLv.adapter = adapter
        // Tapping the selected row clears the pick and the highlight (position -1); tapping
        // another row selects it and stores its code.
        classLv.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                KbCoveredClassCodes =
                    if (KbCoveredClassCodes == bean[position].code) {
                        adapter.setSelectPosition(-1)
                        adapter.notifyDataSetChanged()
                        ""
                    } else {
                        adapter.setSelectPosition(position)
                        adapter.notifyDataSetChanged()
                        bean[position].code
                    }
            }

        // Confirm needs a pick; it then closes the dialog and signs up with the picked code as the
        // covered class.
        dialogRightBtn.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(KbCoveredClassCodes)) {
                InMainUtil.showInMain("请先选择要替换报名的班级")
                return@OnClickListener
            }

            dialog.dismiss()
            signUpClass()
        })
        // Cancel closes the dialog and drops the pick.
        dialogLeftBtn.setOnClickListener(View.OnClickListener {
            run {
                dialog.dismiss()
                KbCoveredClassCodes = ""
            }
        })
        dialog.setView(view)
        val window: Window? = dialog.getWindow()
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        if (!isFinishing()) {
            dialog.setView(view)
            val dialogWindow = dialog.getWindow()
            dialogWindow?.setGravity(Gravity.BOTTOM)
            dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent) //设置window背景
            // The dialog is pinned to the bottom over a transparent window background, and after
            // it is shown its width is set to the display width.
            dialog.show()

            // 根据屏幕大小 ，动态设置 dialog的大小
            val dm = (context as BaseActivity).getWindowManager().getDefaultDisplay()
            val lp = dialog.getWindow()!!.attributes
            lp.width = dm.width
            dialog.getWindow()?.attributes = lp
        }
    }




    /**
     * 替换弹窗
     * @param str
     */
    private fun goReplaceDialog(str: String) {
        // Logs the impression, then offers to give up or to open the course-selection list.
        val map = HashMap<String, Any>()
        map["label"] = "class_change_window_impr"
        Utils.sendBP("班级介绍页", map)
        val zx = CustomDialogZX(this, "", str, "放弃替换", "前去选课单")
        zx.dialogShow()
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftClick() {
                zx.dialogDismiss()
            }

            override fun onRightClick() {
                zx.dialogDismiss()
                jumpCourseSheetPage()
            }
        })
    }

    /**
     * 已在选课单弹窗
     * @param str
     */
    private fun alreadyCar(str: String) {
        // Shown when the class is already in the list; confirm opens the list.
        val zx = CustomDialogZX(this, "", str, "暂不前往", "前往选课单")
        zx.dialogShow()
        zx.setOnBtnClickListener(zx.createDiaListener {
            jumpCourseSheetPage()
        })
    }

    fun jumpCourseSheetPage() {
        // Request code 1 makes onActivityResult reload the page on return.
        ARouter.getInstance().build("/app/chooseCourseSheet").navigation(this, 1)
    }

    /**
     * 转让弹窗
     * @param str
     */
    private fun transDialog(str: String) {
        // Confirm opens the transfer list with request code 1, so the page reloads on return.
        val zx = CustomDialogZX(this, "", str, "放弃转班", "前去转班")
        zx.dialogShow()
        zx.setOnBtnClickListener(zx.createDiaListener{
            ARouter.getInstance().build("/app/transClassList").navigation(this, 1)
        })
    }


    /**
     * 关注弹窗
     * @param str
     */
    private fun attentionDialog(str: String) {
        // Confirm follows the class through controlFollow(true).
        val zx = CustomDialogZX(this, "", str, "暂不关注", "关注班级")
        zx.dialogShow()
        zx.setOnBtnClickListener(zx.createDiaListener{
            controlFollow(true)
        })
    }

    // Left button only closes the dialog, right button closes it and runs block
    private fun CustomDialogZX.createDiaListener(block: () -> Unit) =
        object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftClick() {
                this@createDiaListener.dialogDismiss()
            }

            override fun onRightClick() {
                this@createDiaListener.dialogDismiss()
                block()
            }
        }

    /**
     * 单次报名
     */
    private fun signUpClass() {
        // Type 1 and channel "1" are sent with the student code, which is "" when nobody is signed
        // in.
        val map = hashMapOf<String, Any?>()
        map["Type"] = 1
        map["StudentCode"] = Variables.getGsStudentInfo()?.getCode() ?: ""
        // Both blocks write "CoveredClassCodes", so a replacement pick overrides the class-change
        // code. Example: "X" and "Y" set gives ["Y"].
        if (!TextUtils.isEmpty(CoveredClassCodes)) {
            val classCodes = ArrayList<String?>()
            classCodes.add(CoveredClassCodes)
            map["CoveredClassCodes"] = classCodes
        }
        if (!TextUtils.isEmpty(KbCoveredClassCodes)) {
            val kbCoveredClassCodes = ArrayList<String?>()
            kbCoveredClassCodes.add(KbCoveredClassCodes)
            map["CoveredClassCodes"] = kbCoveredClassCodes
        }
        map["ClassCode"] = classCode
        map["Channel"] = "1"
        // Success goes to dealSignUpClass; failure closes the progress dialog and toasts the error
        // text.
        lifecycleScope.launch {
            requestPost("api/WebOrder/SignUp", map,
                { httpData: GSPreAC ->
                    dealSignUpClass(httpData)
                }
            ,{
                    dismissProgressDialog()
                    showToast(it)
                })
        }
    }

    fun dealSignUpClass(httpData: GSPreAC) {
        // The server's isSuccessed flag picks between the success and failure displays.
        if (httpData.isSuccessed) {
            displaySingUpSucceed(httpData)
        } else {//失败
            displaySignUpFailed(httpData)
        }
    }


    /**
     * 强提示成功
     */
    private fun displaySingUpSucceed(httpData: GSPreAC) {
        // pageType is reset to "0" so the reload shows the normal buy layout.
        pageType = "0"
        dismissProgressDialog()
        // Runs one second later on the activity's handler. A plain sign-up toasts and plays the
        // cart animation, whose end reloads; a class change toasts, stores and returns the new
        // code with RESULT_OK, and reloads.
        handler.postDelayed({
            //加入购物车
            if (TextUtils.isEmpty(CoveredClassCodes)) {
                InMainUtil.showInMainLong(httpData.toastText)
                GSLog.d("CourseDetailActivity()--------->", "dealSignUpClass--->>>:")
                AddCartAnimation()
            } else {//换班
                InMainUtil.showInMainLong("您已成功更换班级")
                CoveredClassCodes = classCode
                val intent = Intent()
                intent.putExtra("CoveredClassCodes", CoveredClassCodes)
                setResult(Activity.RESULT_OK, intent)
                initDatas(false)
            }
        }, 1000)

    }

    /**
     * 强提示失败
     */
    private fun displaySignUpFailed(httpData: GSPreAC) {
        // Returned alternatives open the replacement picker; without them the toast text goes
        // through setBtnCallBack, which picks a dialog by its wording.
        if (null != httpData.reservedItems && httpData.reservedItems.size > 0) {
            //可获得的课程结果集
            val reservedItems = httpData.reservedItems
            val toastText = httpData.toastText
            replaceDialog(reservedItems, toastText)
        } else {
            val toastText = httpData.toastText
            setBtnCallBack(toastText)
        }
    }

    private fun calculatePriceNet(isOnline: Boolean) {
        // Builds the request map and the shared Constants.caleParam entry with the same class,
        // start lesson "1" and lesson count.
        val map = hashMapOf<String, Any?>()
        map["StudentCode"] = Variables.getGsStudentInfo()?.getCode() ?: ""
        map["ClassCode"] = gsCourse?.getCode()
        map["Channel"] = "1"
        val list: MutableList<GSShoppingDivClassUP> = ArrayList()
        val up = GSShoppingDivClassUP()
        up.classCode = gsCourse?.getCode()
        // Only the buy-all choice ("1") counts finished lessons too. Example: remainingLessonNum
        // "8" and remainingLessonWithFinishedNum "12" give "12" for buy-all and "8" otherwise;
        // toInt().toString() turns "08" into "8".
        if (isOnline) {
            if (isBuyAll == "1") {
                map["StartLessonNo"] = "1"
                map["LessonNum"] =
                    (gsCourse?.remainingLessonWithFinishedNum ?: "0").toInt().toString()
                up.startLessonNo = "1"
                up.lessonNum =
                    (gsCourse?.remainingLessonWithFinishedNum ?: "0").toInt()
            } else {
                map["StartLessonNo"] = "1"
                map["LessonNum"] = (gsCourse?.remainingLessonNum ?: "0").toInt().toString()
                up.startLessonNo = "1"
                up.lessonNum = (gsCourse?.remainingLessonNum ?: "0").toInt()
            }
        } else {
            map["StartLessonNo"] = "1"
            map["LessonNum"] = (gsCourse?.remainingLessonNum ?: "0").toInt().toString()
            up.startLessonNo = "1"
            up.lessonNum = (gsCourse?.remainingLessonNum ?: "0").toInt()
        }
        list.add(up)
        // The shared list is cleared first so it holds exactly this one class.
        Constants.caleParam.clear()
        Constants.caleParam.addAll(list)
        map["Type"] = 1
        // The progress dialog is closed by dealCalculateData or showErrorTips.
        showProgressDialog()
        lifecycleScope.launch {
            requestCalculatePrice(map, this@CourseDetailActivity)
        }
    }

    fun showErrorTips(errorEntity: ErrorEntity) {
        // resultType 5 is shown as an alert dialog or toast by code; other errors go to
        // setBtnCallBack unless the message is exactly "找不到与请求", which is only toasted.
        dismissProgressDialog()
        if (errorEntity.resultType == 5) {//alert
            when (errorEntity.code) {
                10020001, 10010001, 10020003, 10010002 -> showTips(errorEntity.message)
                10010003 -> showTips(errorEntity.message, true)
                else -> showToast(errorEntity.message)
            }
        } else {
            if (errorEntity.message != "找不到与请求") {
                setBtnCallBack(errorEntity.message)
            } else {
                showToast(errorEntity.message)
            }
        }
    }

    private fun showTips(content: String, skipToOrderTip: Boolean = false) {
        // With skipToOrderTip the dialog offers a decline label and a go-to-orders button;
        // otherwise the left label is empty and the right one only dismisses.
        val zx =
            CustomDialogZX(this, "", content, if (skipToOrderTip) "暂不处理" else "", if (skipToOrderTip) "去处理" else "知道了")
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftClick() {
                zx.dialogDismiss()
            }

            override fun onRightClick() {
                zx.dialogDismiss()
                if (skipToOrderTip) {
                    ARouter.getInstance().build("/app/orderList").navigation()
                }
            }
        })
        zx.dialogShow()
    }


    fun dealCalculateData(httpData: GSCalcPrice) {
        dismissProgressDialog()
        // The price result is stored in the shared Constants.gsCalcPrice before the confirm-order
        // route opens.
        Constants.gsCalcPrice = httpData
        ARouter.getInstance().build("/app/confirmOrder").navigation()
    }

    /**
     * 跳转转让页面确认框
     */
    private fun requestConfirmTrans(cardCode: String, code: String) {
        // desctClassCode is the class to move into and cardCode the card being moved; the response
        // opens the transfer confirm page.
        val params = HashMap<String, String>()
        params["desctClassCode"] = code
        params["cardCode"] = cardCode
        params["channel"] = "1"
        lifecycleScope.launch{
            "api/V4/TransferClass/Confirmation".requestGet(params,
            { detail: GSTransOrderDetail ->
                jumpTransClassConfirmPage(code,detail)
            })
        }
    }


    private fun jumpTransClassConfirmPage(code: String, appendData: GSTransOrderDetail) {
        // The detail is passed as a JSON string under "data", with this screen's cardCode as the
        // outgoing card.
        ARouter.getInstance().build("/app/transClassConfirm")
            .withString(Constants.EXTR_OUT_CARD_ID, cardCode)
            .withString(Constants.EXTR_IN_CLASS_ID, code)
            .withString("data", FastJsonInstrumentation.toJSONString(appendData)).navigation()
    }


    private fun fitBtnModule() {
        // Roster modes and "2" and "3" hide the cart, badge and title icons; other modes show the
        // cart and badge unless this is a class change.
        when (pageType) {
            "a", "b", "c", "2", "3" -> {
                findViewById<TextView>(R.id.shop_car_btn).visibility = View.GONE
                point.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_sec).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_new).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_new_sec).visibility = View.GONE
            }
            else -> {

                if (TextUtils.isEmpty(CoveredClassCodes)) { //非换班
                    findViewById<TextView>(R.id.shop_car_btn).visibility = View.VISIBLE
                    point.visibility = View.VISIBLE
                } else { //换班
                    findViewById<TextView>(R.id.shop_car_btn).visibility = View.GONE
                    point.visibility = View.GONE
                }
                findViewById<ImageView>(R.id.iv_title_right).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_sec).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_new).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_new_sec).visibility = View.GONE
            }
        }
        // The follow button's state and label are taken from the course's wishlist flag on every
        // load.
        ExistInWishlist = gsCourse?.isExistInWishList() ?: false
        findViewById<TextView>(R.id.attention_btn).isSelected = ExistInWishlist
        if (ExistInWishlist) {
            findViewById<TextView>(R.id.attention_btn).text = "已关注"
        } else {
            findViewById<TextView>(R.id.attention_btn).text = "关注"
        }
        //是否隐藏底部
        when ( pageType) {
            "0", "1" -> findViewById<RelativeLayout>(R.id.shopping_panel).visibility =View.VISIBLE
            "2" -> findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.GONE
            "3" -> {
                findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.attention_btn).visibility = View.GONE
            }
            "4" -> findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.GONE
            "5" -> findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.VISIBLE
            "a", "c" -> {
                findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.GONE
                findViewById<TextView>(R.id.root_tv).visibility = View.VISIBLE
            }
            "b" -> {
                findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.attention_btn).visibility = View.GONE
                findViewById<TextView>(R.id.root_tv).visibility = View.VISIBLE
            }
        }
        // setBtnUi runs last, after ExistInWishlist and the panels are set, and it reads
        // isNeedZhenduan set in fillingView.
        setBtnUi()
    }


    /**
     * Binds the course data to the first module of the screen: the banner photos and page
     * indicator, the tag, code, status, price, date, address, sign-up, service, teacher and
     * free course sections.
     */
    private fun fitFirstModule() {
        // The elvis binds tighter than the comparison, so a missing list counts as size 0.
        if (gsCourse?.publicityPhotos?.size ?: 0 > 0) {
            video_rl.visibility = View.VISIBLE
            // The list is cleared before refilling, so reloads do not duplicate photos.
            publicityPhotos.clear()
            publicityPhotos.addAll(gsCourse!!.publicityPhotos)
        } else {
            video_rl.visibility = View.VISIBLE
            video_rl.setBackgroundResource(StudentR.drawable.default_video_bg)
            publicityPhotos.clear()
        }
        // The trial marker goes first. Example: 3 photos plus a video make 4 pages, the counter
        // reads "1/4", and page 1 shows the default image with the play icon.
        if (gsCourse?.videos?.size ?: 0 > 0) {
            publicityPhotos.add(0, "试听")
        }
        // A new IndicatorViewPager is made on every fill and given the same adapter, which
        // rebuilds its pages from the refilled list.
        val indicatorViewPager = IndicatorViewPager(guide_indicator, guide_viewPager)
        indicatorViewPager.adapter = indicatorPagerAdapter
        // The counter is hidden when there are fewer than two pages.
        if (publicityPhotos.size < 2) {
            tab_tv.visibility = View.GONE
        } else {
            tab_tv.visibility = View.VISIBLE
            tab_tv.text = "1" + "/" + publicityPhotos.size
        }
        // The listener from the previous fill is removed first, so reloads do not stack counters
        // and logs.
        bannerPageListener?.let { guide_viewPager.removeOnPageChangeListener(it) }
        guide_viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (publicityPhotos.size < 1) {
                    tab_tv.visibility = View.GONE
                } else {
                    tab_tv.visibility = View.VISIBLE
                    tab_tv.text = (position + 1).toString() + "/" + publicityPhotos.size
                }
                // Swipes to any page but the first are logged as "banner_scan".
                if (position > 0) {
                    val map = HashMap<String, String>()
                    map["label"] = "banner_scan"
                    Utils.sendBP("班级介绍页", map)
                }
            }
        }.also { bannerPageListener = it })
        Utils.setClassTag(name_tv, gsCourse?.semester, gsCourse?.wayOfTeaching, gsCourse?.name)
        // Roster modes hide the class status and code; other modes show the code when present and
        // the status through ClassNatureUtil.
        when (pageType) {
            "a" -> {
                class_status_rl.visibility = View.GONE
                class_code_tv.visibility = View.GONE
            }
            "b" -> {
                class_status_rl.visibility = View.GONE
                class_code_tv.visibility = View.GONE
            }
            "c" -> {
                class_status_rl.visibility = View.GONE
                class_code_tv.visibility = View.GONE
            }
            else -> {
                if (TextUtils.isEmpty(gsCourse?.code)) {
                    class_code_tv.visibility = View.GONE
                } else {
                    class_code_tv.visibility = View.VISIBLE
                    class_code_tv.text = gsCourse?.code ?: ""
                }
                class_status_rl.visibility = View.VISIBLE
                ClassNatureUtil.setClassStatus(class_status_iv, gsCourse?.classStatus ?: "")
            }
        }
        //开班时间
        val builder = StringBuilder()
        // Joins the class time with lesson counts and no separator. Example: lessonNum "20" with
        // hadLessonNum "5" appends "剩余15讲", and "0" appends "共20讲". When hadLessonNum and
        // hasEndLesson are both set, both counts are appended.
        var infoList: MutableList<String> = ArrayList()
        infoList.add(gsCourse?.classTime ?: "")
        if (!TextUtils.isEmpty(gsCourse?.hadLessonNum)) {
            if (gsCourse?.hadLessonNum == "0") {
                infoList.add("共${gsCourse?.lessonNum}讲")
            } else {
                infoList.add("剩余${(gsCourse?.lessonNum ?: "0").toInt() - (gsCourse?.hadLessonNum ?: "0").toInt()}讲")
            }
        }
        if (!TextUtils.isEmpty(gsCourse?.hasEndLesson)) {
            if (gsCourse!!.hasEndLesson == "0") {
                infoList.add("共${gsCourse?.lessonNum}讲")
            } else {
                infoList.add("剩余${(gsCourse?.lessonNum ?: "0").toInt() - gsCourse!!.hasEndLesson.toInt()}讲")
            }
        }
        for (info in infoList.toTypedArray()) {
            builder.append(info)
        }
        val classTime = builder.toString()
        // With no class time and no counts the date row is hidden.
        if (TextUtils.isEmpty(classTime)) {
            class_date_tv.visibility = View.GONE
        } else {
            class_date_tv.visibility = View.VISIBLE
            class_date_tv.text = classTime
        }
        //开班地址
        if (isFaceCourse(gsCourse?.wayOfTeaching ?: "")) {
            // Only teaching ways "0" and "1" show an address; the text goes through
            // ClassNatureUtil.changeAddress.
            class_address_tv.visibility = View.VISIBLE
            class_address_tv.text = ClassNatureUtil.changeAddress(gsCourse?.areaName)
            // A null location, or lat and lng both zero (one that does not parse counts as zero),
            // is treated as having no location.
            // The plain icon is set and the address is not clickable. Any other location leaves
            // the view as it was.
            if (gsCourse!!.location == null) {
                class_address_tv.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(MapR.drawable.icon_address), null, null, null)
                class_address_tv.isClickable = false
            } else if ((gsCourse!!.location.lat?.toFloatOrNull() ?: 0f) == 0f && (gsCourse!!.location.lng?.toFloatOrNull() ?: 0f) == 0f) {
                class_address_tv.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(MapR.drawable.icon_address), null, null, null)
                class_address_tv.isClickable = false
            }
        } else {
            class_address_tv.visibility = View.GONE
        }
        //开始报名时间
        if (gsCourse!!.beginSignUpOn == null || Date(System.currentTimeMillis()).getTime() >= gsCourse!!.beginSignUpOn.getTime()) {
            open_time_tv.visibility = View.GONE
        } else {
            open_time_tv.visibility = View.VISIBLE
            open_time_tv.text = "该班级将在" + formatDate(gsCourse!!.beginSignUpOn) + "开始报名"
        }
        // Roster modes show a progress status instead of the price.
        when (pageType) {
            "a", "b", "c" -> {
                price_rl.visibility = View.GONE
                status_rl.visibility = View.VISIBLE
                // Status "1" shows lessons done over total, such as "5" and "/20"; other listed
                // codes show a fixed text, and unlisted ones compare hasEndLesson with lessonNum.
                when (gsCourse!!.status) {
                    "0" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        status_tv.text = "未开课"
                        status_tv.setTextColor(getCompatColor(R.color.text_color_black))
                    }
                    "1" -> {
                        status_tv.visibility = View.GONE
                        gone_class_ll.visibility = View.VISIBLE
                        gone_class_tv.text = gsCourse!!.hasEndLesson
                        total_class_tv.text = "/" + gsCourse!!.lessonNum
                    }
                    "2" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        status_tv.text = "已结课"
                        status_tv.setTextColor(getCompatColor(UiR.color.text_color_sec))
                    }
                    "3" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        status_tv.text = "已转班"
                        status_tv.setTextColor(getCompatColor(UiR.color.text_color_sec))
                    }
                    "4" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        status_tv.text = "已退班"
                        status_tv.setTextColor(getCompatColor(UiR.color.text_color_sec))
                    }
                    "6" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        if (gsCourse!!.semester == "1") {
                            status_tv.text = "秋上已结"
                        } else {
                            status_tv.text = "春上已结"
                        }
                        status_tv.setTextColor(getCompatColor(UiR.color.text_color_sec))
                    }
                    else -> {
                        if (gsCourse!!.hasEndLesson == gsCourse!!.lessonNum) {
                            status_tv.visibility = View.VISIBLE
                            gone_class_ll.visibility = View.GONE
                            status_tv.text = "未开课"
                            status_tv.setTextColor(getCompatColor(R.color.text_color_black))
                        } else {
                            status_tv.visibility = View.GONE
                            gone_class_ll.visibility = View.VISIBLE
                            gone_class_tv.text = gsCourse?.hasEndLesson ?: "0"
                            total_class_tv.text = "/" + (gsCourse?.lessonNum ?: "0")
                        }
                    }
                }
            }
            else -> {
                status_rl.visibility = View.GONE
                price_rl.visibility = View.VISIBLE
                // The struck-through original price shows only when it parses higher than the
                // price. Example: 1200 over 999 shows it; equal values hide it. Non-numeric text
                // makes toFloat throw.
                real_price_tv.text = AmountUtils.convert(gsCourse!!.price)
                if (!TextUtils.isEmpty(gsCourse!!.originalPrice) && gsCourse!!.originalPrice.toFloat() > gsCourse!!.price.toFloat()) {
                    fake_price_tv.visibility = View.VISIBLE
                    fake_tag.visibility = View.VISIBLE
                    fake_price_tv.text = AmountUtils.convert(gsCourse!!.originalPrice)
                    // The paint flags are replaced with strike-through plus anti-aliasing, not
                    // added to the existing ones.
                    fake_price_tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                } else {
                    fake_price_tv.visibility = View.GONE
                    fake_tag.visibility = View.GONE
                }
            }
        }
        //课程体系介绍
        if (gsCourse!!.items != null && gsCourse!!.items.size > 1) {
            splite_linear.visibility = View.VISIBLE
        } else {
            splite_linear.visibility = View.GONE
        }
        splite_linear.setOnClickListener { view -> onSpliteLinearClick(view) }
        //优惠活动
        if (gsCourse!!.cdInfos != null &&gsCourse!!.cdInfos.size != 0) {
            sale_zd_linear.visibility = View.VISIBLE
            val infos = gsCourse!!.cdInfos
            val adapter = createDiscountListAdapter(infos)
            sale_lv.adapter = adapter
            sale_zd_linear.setOnClickListener { view -> onSaleLinearClick(infos, view) }
        } else {
            sale_zd_linear.visibility = View.GONE
        }
        //服务承诺
        if (gsCourse?.services?.size ?: 0 > 0) {
            service_linear.visibility = View.VISIBLE
            serviceLine.visibility = View.VISIBLE
            var serviceCommitment = ""
            val services = ArrayList<String>()
            for (service in gsCourse!!.services) {
                services.add(service.name)
            }
            val serviceCommitments = services.toTypedArray()
            for (i in serviceCommitments.indices) {
                serviceCommitment = if (i < serviceCommitments.size - 1) {
                    serviceCommitment + serviceCommitments[i] + " · "
                } else {
                    serviceCommitment + serviceCommitments[i]
                }
            }
            service_dec.text = serviceCommitment
        } else {
            service_linear.visibility = View.GONE
            serviceLine.visibility = View.GONE
        }
        //老师介绍
        if (gsCourse?.teachers?.size ?: 0 > 0) {
            teacher_linear.visibility = View.VISIBLE
            // The teacher heading depends on ClassNatureUtil.isPrecision for the course name.
            if (ClassNatureUtil.isPrecision(gsCourse!!.name)) {
                tv_teacher_title.text = "老师介绍"
            } else {
                tv_teacher_title.text = "授课老师"
            }
            val adapter = createTeacherListAdapter(gsCourse!!.teachers)
            teacher_gv.adapter = adapter
        } else {
            teacher_linear.visibility = View.GONE
        }
        //赠送课程
        if (gsCourse?.complimentaryCourses?.size ?: 0 > 0) {
            free_class_list.visibility = View.VISIBLE
            val adapter = createFreeCourseAdapter(gsCourse!!.complimentaryCourses)
            free_class_list.adapter = adapter
            if (gsCourse!!.complimentaryCourses.size < 3) {
                adapter.clear()
                adapter.addAll(gsCourse!!.complimentaryCourses)
            } else {
                val courses = gsCourse!!.complimentaryCourses.subList(0, 2)
                adapter.clear()
                adapter.addAll(courses)
            }
            adapter.notifyDataSetChanged()
        } else {
            free_class_list.visibility = View.GONE
        }
    }




     private fun fitSaleRuleModule() {

         findViewById<TextView>(R.id.btn_buy).text = "购买课程"
         findViewById<TextView>(R.id.btn_buy).setOnClickListener {
             popSpliteClassWindow = PopSpliteClassWindow(this, gsCourse, pageType)
             val v=findViewById<TextView>(R.id.btn_buy)
             popSpliteClassWindow?.showAsUp(v)
     }
         // The sale rules are the course's discount rules (CdInfos).
         val strategys=gsCourse?.cdInfos

        if (strategys != null&&strategys.size>0) {
            findViewById<TextView>(R.id.btn_buy).visibility= View.VISIBLE
            findViewById<TextView>(R.id.campaignCode).visibility= View.VISIBLE
            setListData(strategys)

            var  price=gsCourse?.price ?: "0"
            if((price.toDoubleOrNull() ?: 0.0)<0){
                price="0";
            }
            findViewById<TextView>(R.id.price).text = "¥$price"

            if(gsCourse?.classTypeCode == "096"){
                findViewById<LinearLayout>(R.id.ll).visibility=View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.ll).visibility=View.GONE
            }

            findViewById<TextView>(R.id.campaignCode).setOnClickListener{
                val map=HashMap<String,Any>()
                map["label"]="click_activity"
                Utils.sendBP("班级介绍页",map)
                popSaleRulerWindow = PopSaleRulerWindow(this, strategys[0])
                val v=findViewById<TextView>(R.id.btn_buy)
                popSaleRulerWindow?.showAsUp(v)
            }
        } else {
            findViewById<TextView>(R.id.btn_buy).visibility=View.VISIBLE
            var  price=gsCourse?.price ?: "0"
            if((price.toDoubleOrNull() ?: 0.0)<0){
                price="0";
            }
            findViewById<LinearLayout>(R.id.ll).visibility=View.GONE
            findViewById<TextView>(R.id.price).text = "¥$price"
            findViewById<TextView>(R.id.campaignCode).visibility=View.GONE
        }
    }

    private fun createDiscountListAdapter(strategys: List<SaleRulerEntity>):DiscountListAdapter{
        //优惠Adapter
        return DiscountListAdapter(strategys, this)

    }

    /**
     * Wraps the teacher list for teacher_gv.
     */
    private fun createTeacherListAdapter(teachers: List<TeacherEntity>):TeacherListAdapter{
        //教师列表Adapter
        return TeacherListAdapter(this@CourseDetailActivity, teachers)

    }

    /**
     * Wraps the complimentary-course list; fitFirstModule then trims it to two entries.
     */
    private fun createFreeCourseAdapter(gsCourseList: MutableList<out GSCourse>): FreeCourseAdapter{
        //免费课程Adapter
       return FreeCourseAdapter(
            this@CourseDetailActivity, gsCourseList)
    }

    /**
     * Teaching ways "0" and "1" count as in-person; fitFirstModule uses this to decide whether to
     * show the address.
     */
    private  fun isFaceCourse(wayOfTeaching:String):Boolean{
        return  wayOfTeaching == "0" || wayOfTeaching == "1"
    }



     private fun fitSecModule() {
        // Roster modes hide the section title; other modes show it.
        when (pageType) {
            "a" -> findViewById<TextView>(R.id.sec_title_rl).visibility=View.GONE
            "b" -> findViewById<TextView>(R.id.sec_title_rl).visibility=View.GONE
            "c" -> findViewById<TextView>(R.id.sec_title_rl).visibility=View.GONE
            else -> findViewById<TextView>(R.id.sec_title_rl).visibility=View.VISIBLE
        }
        // Each text block hides with its title when its text is empty.
        if (TextUtils.isEmpty(gsCourse?.targetGroup)) {
            findViewById<StrokeTextView>(R.id.fit_tvTitle).visibility=View.GONE
            findViewById<TextView>(R.id.fit_tv).visibility=View.GONE
        } else {
            findViewById<StrokeTextView>(R.id.fit_tvTitle).visibility=View.VISIBLE
            findViewById<TextView>(R.id.fit_tv).visibility=View.VISIBLE
            findViewById<TextView>(R.id.fit_tv).text = gsCourse?.targetGroup
        }

        if (TextUtils.isEmpty(gsCourse?.trainingTarget)) {
            findViewById<StrokeTextView>(R.id.target_tvTitle).visibility=View.GONE
            findViewById<TextView>(R.id.target_tv).visibility=View.GONE
        } else {
            findViewById<StrokeTextView>(R.id.target_tvTitle).visibility=View.VISIBLE
            findViewById<TextView>(R.id.target_tv).visibility=View.VISIBLE
            findViewById<TextView>(R.id.target_tv).text = gsCourse?.trainingTarget
        }

        // The section stays visible if either text or any lesson exists, and hides only when all
        // three are missing.
        if (TextUtils.isEmpty(gsCourse?.trainingTarget) && TextUtils.isEmpty(gsCourse?.targetGroup)) {
            val size = gsCourse?.syllabi?.size?:0
            if (size == 0) {
                findViewById<ConstraintLayout>(R.id.sec_linear).visibility=View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.sec_linear).visibility=View.VISIBLE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.sec_linear).visibility=View.VISIBLE
        }
        val size = gsCourse?.syllabi?.size?:0
        if (size > 0) {
            findViewById<ConstraintLayout>(R.id.class_list_linear).visibility=View.VISIBLE
            val syllabiList = gsCourse?.syllabi
            val list = ArrayList<LessonEntity>()
            // Outside roster modes, three or more lessons show the first two plus the "more" link.
            // Example: 5 lessons show 2 with the link, 2 lessons show both without it, and roster
            // modes list all 5.
            if (syllabiList!!.size >=3 && pageType != "a" && pageType != "b" && pageType != "c") {
                findViewById<TextView>(R.id.expand_more_tv).visibility=View.VISIBLE
                list.addAll(syllabiList.subList(0, 2))
            } else {
                findViewById<TextView>(R.id.expand_more_tv).visibility=View.GONE
                list.addAll(syllabiList)
            }
            val outlineAdapter = CourseOutlineAdapter(gsCourse!!, pageType, list)
            findViewById<RecyclerView>(R.id.rv_courseOutline).adapter=outlineAdapter

        } else {
            findViewById<ConstraintLayout>(R.id.class_list_linear).visibility=View.GONE
        }
    }


     private fun fitThirdModule() {
        // Nothing is set up when there are no evaluations; fillingView already hides the section
        // in that case.
        val size = gsCourse?.evaluations?.size?:0
        if (size > 0) {
            val adviceList = gsCourse?.evaluations
            val adapter = createAdviceListAdapter(adviceList!!)
            findViewById<ListViewForScrollView>(R.id.pj_lv).adapter=adapter

            // Keeps the first ADVICE_COUNT evaluations inline and shows the link to the full list.
            if (adviceList.size >= ADVICE_COUNT) {
                findViewById<TextView>(R.id.expand_more_tv_pj).visibility=View.VISIBLE
                val dataList = adviceList.subList(0, ADVICE_COUNT)
                adapter.clear()
                adapter.addAll(dataList)

            } else {
                findViewById<TextView>(R.id.expand_more_tv_pj).visibility=View.GONE
                adapter.clear()
                adapter.addAll(adviceList)
            }
            adapter.notifyDataSetChanged()
            // The link opens the evaluation details for the current classCode.
            findViewById<TextView>(R.id.expand_more_tv_pj).setOnClickListener{ jumpAdviceDetailsPage() }
        }
    }

    private fun createAdviceListAdapter(adviceList:List<GSAdvice>):AdviceListAdapter{
        return AdviceListAdapter(this@CourseDetailActivity, adviceList)
    }

     /**
      * Builds a wrapping, left-aligned row layout whose items stretch to the line height.
      */
     fun createFlexboxLayoutManager():FlexboxLayoutManager{
        val mLeftLayoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        return mLeftLayoutManager
    }

    /**
     * Wraps a tag list in AdviceAdapter.
     */
    fun createAdviceAdapter(tags:MutableList<String>): CommonRecyclerAdapter<*>{
        return  AdviceAdapter(this, tags)
    }

    /**
     * Passes classCode under the course-id extra.
     */
    private fun jumpAdviceDetailsPage() {
        val intent = Intent(this, AdviceDetailActivity::class.java)
        intent.putExtra(Constants.EXTR_COURSE_ID, classCode)
        startActivity(intent)

    }

     private fun fitFourModule() {
        // Only sets the list up when feature images exist.
        val size = gsCourse?.features?.images?.size?:0
        if (size > 0) {
            findViewById<RecyclerView>(R.id.feature_ls).adapter= gsCourse?.features?.images?.let {
              createCoursePublicity(
                    it
                )
            }

            // Glide pauses image loads while the list moves and resumes them when it settles.
            findViewById<RecyclerView>(R.id.feature_ls).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Skipped once the activity is finishing or destroyed, because Glide.with
                    // rejects a destroyed activity.
                    if (this@CourseDetailActivity?.isFinishing    == false && this@CourseDetailActivity?.isDestroyed == false) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(this@CourseDetailActivity).resumeRequests()
                        } else {
                            Glide.with(this@CourseDetailActivity).pauseRequests()
                        }
                    }
                }
            })
        }
    }

    private fun createCoursePublicity(images:MutableList<out GSNormal>):CoursePublicity{
       return CoursePublicity(this, images)
            }


    /**
     * Flies the cart icon from its spot to the cart button, then reloads with the badge animation.
     */
    private fun AddCartAnimation( ) {
            GSLog.d("CourseDetailActivity()--------->", "AddCartAnimation--->>>:")
            findViewById<RelativeLayout>(R.id.car_anim_rl).visibility=View.VISIBLE
            val startLocation = IntArray(2)
            // Positions are in window coordinates and made relative to root_ll, so both ends share
            // one origin.
            findViewById<ConstraintLayout>(R.id.root_ll).getLocationInWindow(startLocation)
            val iconLocation = IntArray(2)
            findViewById<ImageView>(R.id.car_anim_iv).getLocationInWindow(iconLocation)
            val btnLocation = IntArray(2)
            findViewById<TextView>(R.id.shop_car_btn).getLocationInWindow(btnLocation)

            // Horizontal centres of the icon and the cart button. Example: icon at x 100, width 60
            // gives 130; button at x 900, width 120 gives 960, so the icon moves 830 px.
            val begin_X = (iconLocation[0] - startLocation[0] + findViewById<ImageView>(R.id.car_anim_iv).width / 2).toFloat()
            val end_X = (btnLocation[0] - startLocation[0] + findViewById<TextView>(R.id.shop_car_btn).width / 2).toFloat()

            val alphaAnimation = AlphaAnimation(0f, 1.0f)
            alphaAnimation.duration = 100

            val scaleAnimation = ScaleAnimation(
                    1.0f, 0.1f,
                    1.0f, 0.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = 280

            // Moves the icon sideways at a constant speed over 500 ms.
            val curveAnimation = TranslateAnimation(0f, end_X - begin_X, 0f, 0f)
            curveAnimation.duration = 500
            curveAnimation.interpolator = LinearInterpolator()

            // CycleInterpolator(-0.5f) follows sin(-πt), so the offset reaches -150 px (150 px up)
            // halfway and comes back to 0, which together with the sideways move draws an arc.
            val verticalAnimation = TranslateAnimation(0f, 0f, 0f, 150f)
            verticalAnimation.duration = 500
            verticalAnimation.interpolator = CycleInterpolator(-0.5f)


            // Only the two translations are added, and they run together since the set does not
            // share an interpolator.
            val animationSet = AnimationSet(false)
            animationSet.addAnimation(curveAnimation)
            animationSet.addAnimation(verticalAnimation)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    findViewById<RelativeLayout>(R.id.car_anim_rl).visibility=View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    findViewById<RelativeLayout>(R.id.car_anim_rl).visibility=View.INVISIBLE
                    findViewById<ImageView>(R.id.car_anim_iv).clearAnimation()
                    animationSet.cancel()
                    animation.cancel()
                    // Hides the icon layer and reloads with showAnim true so the cart badge
                    // pulses.
                    initDatas(true)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            animationSet.fillAfter = false
            findViewById<ImageView>(R.id.car_anim_iv).startAnimation(animationSet)
        }

        /**
         * 测试
         */
        private fun getTestData(isCell:Boolean) {

            // Looks up entrance-diagnosis tests for this class type, semester and year, first page
            // only.
            showProgressDialog()
            val map=HashMap<String,String?>()
            map["studentCode"] = Variables.getGsStudentInfo()?.code
            map["purposesname"] = "入学诊断"
            map["classTypeCode"] = gsCourse?.classTypeCode
            map["semester"] = gsCourse?.semester
            map["year"] = gsCourse?.year
            map["pageIndex"] = "1"
            map["pageSize"] =""+ Constants.PAGE_MAX_COUNT

            this.lifecycleScope.launch {

                // Entries with null values, such as a missing semester, are dropped before the
                // request.
                requestTestData(@Suppress("UNCHECKED_CAST") (map.filterValues { it != null } as Map<String, String>), this@CourseDetailActivity, isCell)

            }

        }

    internal fun dealDiagnosis(httpData: GSZhenduanPra, isCell: Boolean) {
        // No tests: offer customer service. With isCell: open the diagnosis page. Otherwise: ask
        // first, then open it.
        when {
            httpData.totalItemCount == 0 -> showNoDiagnosisTips()
            isCell ->
                jumpDiagnosisPage()
            else -> showDiagnosisTips()
        }
    }

    private fun showNoDiagnosisTips() {
        // Confirm opens the chat with the user's grade name attached.
        val dialog = CustomDialogTitleZX(this,
                "",
                "该班级暂不支持在线诊断\n请联系在线客服进行诊断",
                "放弃诊断",
                "在线客服")

        dialog.setOnBtnClickListener(dialog.createDiaListener {
            //客服
            QiYvUtil.openChat("entranceDiagnosis",
                    "browseGrade" to Utils.getUserGrade(getUserInfo()).name
            )

        })
        dialog.dialogShow()
    }



    private fun showDiagnosisTips() {
        // Confirm opens the diagnosis page.
        val dialog = CustomDialogTitleZX(this,
            "请先参加入学诊断",
            "系统将根据诊断结果为您推荐合适班型",
            "取消",
            "去诊断")

        dialog.setOnBtnClickListener(dialog.createDiaListener { jumpDiagnosisPage() })
        dialog.dialogShow()
    }

    // Closes the dialog on either button; the confirm button also runs the given block
    private fun CustomDialogTitleZX.createDiaListener(block: () -> Unit) =
        object : CustomDialogTitleZX.OnBtnClickListener {
            override fun onLeftClick() {
                this@createDiaListener.dialogDismiss()
            }

            override fun onRightClick() {
                this@createDiaListener.dialogDismiss()
                block()
            }
        }



    /**
     * jump
     */
    private fun jumpDiagnosisPage() {
        // Opens diagnosis selection for this class type with request code 1, so the page reloads
        // on return.
        ARouter.getInstance().build("/app/chooseDiagnosis")
            .withString("classTypeCode", gsCourse?.classTypeCode)
            .withString("semester", gsCourse?.semester ?: "")
            .withString("year", gsCourse?.year ?: "")
            .navigation(this, 1)
    }

    /**
     * btn
     */
    private fun setBtnUi() {
        // A null or empty server toast becomes "".
        val toastText = gsCourse?.toastText;
        toastContent = if (toastText.isNullOrEmpty()) {
            ""
        } else {
            toastText
        }

        /**
         * 课程属性判断
         */
        canBuy = gsCourse?.isBuyable ?: false

        // Order decides the label: transfer-in "3", transfer "b", already purchased, buyable, then
        // not buyable.
        if (pageType == "3") {//转班
            findViewById<TextView>(R.id.btn_buy).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_right).visibility = View.GONE

            findViewById<TextView>(R.id.btn_buy).text = "转入"
            findViewById<TextView>(R.id.btn_buy).setBackgroundResource(com.soldador.web.R.drawable.btn_green_tweenty)
            findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.web.R.color.white))

        } else if(pageType == "b"){//转班

            findViewById<TextView>(R.id.btn_buy).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_right).visibility = View.GONE

            findViewById<TextView>(R.id.btn_buy).text = "转班"
            findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.shape_fillet_twenty_fa7300)
            findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.web.R.color.white))

        } else if (gsCourse?.isPurchased == true) {//已报班

            // Already purchased shows a grey "已报名" button.
            findViewById<TextView>(R.id.btn_right).visibility = View.GONE

            findViewById<TextView>(R.id.btn_buy).text = "已报名"
            findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.gray_tweenty)
            findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.ui.R.color.text_color_sec))

        } else if (gsCourse?.isBuyable == true) {//能够报名

            // A buyable class opened for a class change shows "更换班级" and skips the reservation and
            // diagnosis labels.
            if (!TextUtils.isEmpty(CoveredClassCodes)) {
                findViewById<TextView>(R.id.btn_right).visibility = View.GONE
                findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.orange_tweenty)
                findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.web.R.color.white))
                findViewById<TextView>(R.id.btn_buy).text = "更换班级"
                return
            }

            // An empty reserveStatus stops here, so the button keeps its previous text and style.
            if (TextUtils.isEmpty(gsCourse?.reserveStatus)) {
                return
            }
            // Reserve states "0" to "3" show reservation labels, diagnose-first when
            // isNeedZhenduan is true; other values fall through to the sign-up labels.
            when (gsCourse!!.reserveStatus) {

                "3", "2", "1", "0" -> {// reserve
                    findViewById<TextView>(R.id.btn_right).visibility = View.GONE

                    if (isNeedZhenduan) {
                        findViewById<TextView>(R.id.btn_buy).text = "诊断后预约"
                        findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.orange_tweenty)
                        findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.web.R.color.white))
                    } else {
                        findViewById<TextView>(R.id.btn_buy).text = "预约"
                        findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.yellow_tweenty)
                        findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.study.R.color.gs_text_color_gray))
                    }
                    return
                }
            }

            //whether the user needs the diagnostic first
            if (isNeedZhenduan) {
                // A buyable class that needs diagnosis shows "诊断后报名"; otherwise it shows "添加选课单".
                findViewById<TextView>(R.id.btn_right).visibility = View.GONE
                findViewById<TextView>(R.id.btn_buy).text = "诊断后报名"
                findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.orange_tweenty)

            } else {
                findViewById<TextView>(R.id.btn_right).visibility = View.GONE
                findViewById<TextView>(R.id.btn_buy).text = "添加选课单"
                findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.orange_dark_tweenty)
            }
            findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.web.R.color.white))
        } else {//不能被报名
            // A class that cannot be bought shows a grey "已添加选课单" button.
            findViewById<TextView>(R.id.btn_right).visibility = View.GONE

            findViewById<TextView>(R.id.btn_buy).text = "已添加选课单"
            findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.gray_tweenty)
            findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.ui.R.color.text_color_sec))
        }
    }

    private fun setBtnAction() {

        // One timestamp is taken per click, so every time check in the click uses the same moment.
        val date = Date(System.currentTimeMillis())

        /**
         * 课程属性判断
         */

        if (pageType == "b"){
            // Pagetype "b" opens the transfer choice when transfer is allowed, else only a toast.
            if (isCanTrans){
                jumpTranClassChoose()
            }else{
                InMainUtil.showInMainLong("该班级非线上报名，请到校区申请转班")
            }
        } else if (pageType == "3") {
            // Pagetype "3" requests the transfer confirmation for the card and this class.
            requestConfirmTrans(cardCode, classCode ?: "")
        } else if (canBuy) {

            // Diagnosis path: a future reservingOn or beginSignUpOn shows the opening message;
            // otherwise getTestData(false) looks up tests and asks before opening diagnosis.
            if (isNeedZhenduan) {
                // An empty reserveStatus makes the click do nothing.
                if (TextUtils.isEmpty(gsCourse?.reserveStatus)) {
                    return
                }
                when (gsCourse!!.reserveStatus) {
                    "3", "2", "1", "0" -> {// reserve
                        // `<=` means the exact opening millisecond still counts as not open.
                        if (gsCourse?.reservingOn != null && date.time <= gsCourse!!.reservingOn.time) {
                            if (gsCourse!!.reservingOn != null) {
                                setBtnCallBack("该班级将在${formatDate(gsCourse?.reservingOn)}开始预约报名")
                            }
                            return
                        }
                        getTestData(false)
                        return
                    }
                }

                if (gsCourse?.beginSignUpOn != null && date.time <= (gsCourse?.beginSignUpOn?.time ?: 0L)) {
                    if (gsCourse?.beginSignUpOn != null) {
                        setBtnCallBack("该班级将在${formatDate(gsCourse?.beginSignUpOn)}开始报名")
                    }
                    return
                }
                getTestData(false)
            } else {// 无需诊断
                // Without diagnosis, reserve states "0" to "3" check reservingOn and any other
                // state checks beginSignUpOn, both in judgeRegistrationTime.
                if (TextUtils.isEmpty(gsCourse?.reserveStatus)) {
                    return
                }
                when (gsCourse!!.reserveStatus) {
                    "3" -> {// reserve
                        judgeRegistrationTime(date, gsCourse?.reservingOn)
                        return
                    }
                    "2" -> {// reserve
                        judgeRegistrationTime(date, gsCourse?.reservingOn)
                        return
                    }
                    "1" -> {// reserve
                        judgeRegistrationTime(date, gsCourse?.reservingOn)
                        return
                    }
                    "0" -> {// reserve
                        judgeRegistrationTime(date, gsCourse?.reservingOn)
                        return
                    }
                }
                judgeRegistrationTime(date, gsCourse?.beginSignUpOn)
            }
        } else {
            // A class that cannot be bought routes the server's toast text through setBtnCallBack.
            setBtnCallBack(toastContent)
        }
    }

    /**
     * 判断报名时间是否在当前时间之前
     */
    private fun judgeRegistrationTime(currentDate: Date, conditionDate: Date?) {

        // A null conditionDate skips the time check. Example: opening at 10:00 and now 09:59 shows
        // the message; at 10:01 sign-up goes ahead.
        gsCourse?.let {

            if (conditionDate != null && currentDate.time <= conditionDate.time) {
                setBtnCallBack("该班级将在${formatDate(conditionDate)}开始报名")
                return
            }

            // With buy-all enabled, wayOfTeaching "4" signs up at once with isBuyAll "1"; other
            // teaching ways open the choice window first.
            if (it.isEnableBuyAll) {

                if (!TextUtils.isEmpty(it.wayOfTeaching) && it.wayOfTeaching == "4") {
                    isBuyAll = "1"
                    signUpClass()
                } else {
                    showDiscountPop()
                }

            } else {
                // Without buy-all, any earlier replacement pick is cleared before signing up.
                KbCoveredClassCodes = ""
                signUpClass()
            }
        }
    }

    private fun showDiscountPop() {
        // Does nothing without a loaded course, since createOnlineClassWindow needs one.
        if (gsCourse == null) return
        popOnlineClassWindow = createOnlineClassWindow()
        // The chosen type is stored in isBuyAll before signing up.
        popOnlineClassWindow?.setPopListener { type ->
            isBuyAll = type
            signUpClass()
        }
        popOnlineClassWindow?.showAsUp(findViewById<TextView>(R.id.btn_buy))
    }

    private fun createOnlineClassWindow(): PopOnlineClassWindow {
        // Requires gsCourse to be set; passes both remaining price and lesson pairs, and its
        // listener reports a type string that callers store in isBuyAll.
        return PopOnlineClassWindow(
            this@CourseDetailActivity,
            handler,
            gsCourse!!.remainingPrice,
            gsCourse!!.remainingLessonNum,
            gsCourse!!.remainingWithFinishedPrice,
            gsCourse!!.remainingLessonWithFinishedNum
        )
    }

    /**
     * jump
     */
    private fun jumpTranClassChoose() {
        // Sends the card code with refer "2".
        ARouter.getInstance().build("/app/transClassChooseList")
            .withString(Constants.EXTR_CARD_ID, cardCode)
            .withString("refer", "2")
            .navigation()
    }

    /**
     * util
     */
    private fun formatDate(date: Date?): String {
        // A null date gives ""; otherwise a new formatter renders year, month, day and hour:minute
        // in the default locale and time zone.
        if (date == null) return ""
        var df: SimpleDateFormat? = null
        df = SimpleDateFormat("yyyy年MM月dd日HH:mm")
        return df.format(date)
    }

    private fun setBtnCallBack(toastContent: String) {
        // The first matching phrase wins. The four phrases open the already-in-list, transfer,
        // replace and follow dialogs, and the follow dialog is skipped while the class is already
        // followed.
        if (toastContent.contains("您已将该班添加至选课单，无需重复添加，可前往选课单缴费")) {
            alreadyCar(toastContent)
        } else if (toastContent.contains("您已报名且成功缴费同班型班级，可直接操作转班")) {
            transDialog(toastContent)
        } else if (toastContent.contains("您已报名同类型班级，如需更换班级请前往选课单进行更换")) {
            goReplaceDialog(toastContent)
        } else if (toastContent.contains("当前班级已满暂无法报名，可关注班级接收名额释放通知") && !ExistInWishlist) {
            // Only when not already following, so a followed class falls through to
            // disableBuyDeal.
            attentionDialog(toastContent)
        } else {
            disableBuyDeal(toastContent)
        }

    }

    /**
     * 其他的toast message
     */
    private fun disableBuyDeal(toastText: String?) {
        // Null text is ignored.
        if (toastText == null) return
        // Text containing "未完善" opens the profile-completion page instead of a toast.
        if (toastText.contains("未完善")) {
            ARouter.getInstance().build("/app/perfectInfo").navigation()
        } else {
            ToastUtil.showLong(this@CourseDetailActivity, toastText)
        }
    }

    override fun pageName(): String {
        // Name this screen reports as its page name.
        return "课程详情"
    }
}

