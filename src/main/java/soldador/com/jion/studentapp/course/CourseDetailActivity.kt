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

class CourseDetailActivity : BaseActivity() {
    private var classCode: String? = ""
    private var cardCode: String = ""

    private var canBuy = true
    private var toastContent = ""

    private var ExistInWishlist = false
    private var isNeedZhenduan = false
    private var titleBgColor: ColorDrawable? = null
    var gsCourse: GSCourse? = null
    private var hasFocus: Boolean = false
    private var isAmc = false
    private var web: UMWeb? = null
    private var umMin: UMMin? = null
    private val point: MyPointView by lazy {
        MyPointView(this@CourseDetailActivity)
    }
    private val publicityPhotos: ArrayList<String> = ArrayList()
    val SEC = 1
    val THIRD = 2
    val FOURTH = 3
    var FIR = 0
        private set
    private var pageType = "0"
    private var isCanTrans = true
    private var CoveredClassCodes: String? = ""
    private var KbCoveredClassCodes = ""
    private var isBuyAll = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        ActivityCollector.getAppManager().setAppStatus(1)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_course_detail)

        // A deep link supplies only classCode. cardCode, pageType, isCanTrans and
        // CoveredClassCodes keep their field defaults.
        if (Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            if (data != null) {
                classCode = data.getQueryParameter("classCode")
            }
        } else {
            classCode = intent.getStringExtra(Constants.EXTR_COURSE_ID) ?: ""
            cardCode = intent.getStringExtra(Constants.EXTR_CARD_ID) ?: ""
            pageType = intent.getStringExtra(Constants.EXTR_PAGE_TYPE) ?: ""
            isCanTrans = intent.getBooleanExtra(Constants.EXTR_IS_TRANS_ABLE, true)
            CoveredClassCodes = intent.getStringExtra("CoveredClassCodes")
        }

        // A missing extra arrives here as "", so pageType falls back to "0".
        if (TextUtils.isEmpty(pageType))
            pageType = "0"

        // At least one of classCode or cardCode is required. Without both, the screen shows a
        // toast and skips view setup and loading, but the trace is still ended so it stays paired
        // with the start.
        if (TextUtils.isEmpty(classCode) && TextUtils.isEmpty(cardCode)) {
            showToast("数据缺失请重试")
            ActivityInfo.endTraceActivity(javaClass.name)
            return
        }

        initView()
        setSecTitle()
        findViewById<RelativeLayout>(R.id.loading_rl).visibility = View.VISIBLE
        initDatas(false)

        ActivityCollector.getAppManager().addCourseDetail(this)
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
        // The page parameters travel as one JSON string under pp1. A null classCode is kept as a
        // key with a null value.
        bpMap["pp1"] = FastJsonInstrumentation.toJSONString(param)
        BIServiceImpl.getInstance().collectPage(bpMap)
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // goBack runs first. super still receives the key, so the default back handling follows as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun goBack() {
        val manager = ActivityCollector.getAppManager()
        // The main screen is routed to when absent, so leaving this page does not leave the app
        // without it.
        if (!manager.isMainExist()) {
            ARouter.getInstance().build("/app/main").navigation()
        }
        manager.finishCourseDetail()
    }

    /**
     * The solid title starts fully transparent and hidden, with the overlay title showing instead.
     * The scroll listener later switches between them.
     */
    private fun setSecTitle() {
        // 0 : 透明 255 : 不透明
        titleBgColor = ColorDrawable(Color.rgb(255, 255, 254))
        titleBgColor?.alpha = 0
        findViewById<RelativeLayout>(R.id.title_rl).background = titleBgColor
        findViewById<RelativeLayout>(R.id.title_rl).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rl_title_new).visibility = View.VISIBLE
        // The screen height is measured only once, on the first call.
        if (device_height == 0) {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            device_height = dm.heightPixels
        }
        displayScrollChange()
    }

    private var device_height = 0
    private var totaldy: Float = 0.toFloat()

    private fun displayScrollChange() {
        val titleHeight = ScreenUtils.dip2px(this, 90f)
        findViewById<NestedScrollView>(R.id.pull_refresh_scrollview).setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val maxDistanceToFade = device_height - titleHeight
            // The fade runs 2.5 times faster than the scroll, and the result is multiplied by 5
            // before clamping. With device_height 2000 and titleHeight 270, the cap is 1730. The
            // percent reaches 1 once 2.5 × scrollY × 5 ≥ 1730, so the bar is fully opaque after
            // about 139 px of scrolling.
            val distanceRange = Math.max(2.5 * scrollY, 0.0)
            val distance = Math.min(distanceRange, maxDistanceToFade.toDouble()).toFloat()
            var percent = distance / maxDistanceToFade.toFloat() * 5
            if (percent > 1) {
                percent = 1f
            } else if (percent < 0) {
                percent = 0f
            }
            // percent is clamped to 0..1, so alpha always falls within the drawable's 0..255
            // range.
            val alpha = (255 * percent).toInt()
            titleBgColor?.alpha = alpha

            // Any nonzero alpha swaps the overlay title for the solid title_rl. Only alpha 0
            // brings the overlay title back.
            if (alpha > 0) {
                findViewById<RelativeLayout>(R.id.title_rl).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_title_new).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.title_rl).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.rl_title_new).visibility = View.VISIBLE
            }

            totaldy = scrollY.toFloat()
            when {
                // Comparisons are strict, so a scrollY exactly on a section top matches no branch
                // and the selected tab stays as it was. At or above fir_linear's top, no tab
                // changes either.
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

    private fun displayTabTv(num: Int) {
        // Exactly one tab is selected for the values FIR through FOURTH. Any other value deselects
        // all four.
        findViewById<StrokeTextView>(R.id.fir_tab_tv).isSelected = num == FIR
        findViewById<StrokeTextView>(R.id.sec_tab_tv).isSelected = num == SEC
        findViewById<StrokeTextView>(R.id.third_tab_tv).isSelected = num == THIRD
        findViewById<StrokeTextView>(R.id.fourth_tab_tv).isSelected = num == FOURTH
    }

    override fun initView() {
        super.initView()

        onViewClicked() // 设置点击事件

        if (Variables.gsOption?.isCourseCollectEntranceEnabled == true) {
            findViewById<ConstraintLayout>(R.id.ll_zanban).visibility = View.GONE
            findViewById<View>(R.id.zanbanLiner).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.ll_zanban).visibility = View.GONE
            findViewById<View>(R.id.zanbanLiner).visibility = View.GONE
        }

        val map1 = HashMap<String, String>()
        map1["label"] = "class_profile_impre"
        Utils.sendBP("班级介绍页", map1)

        ScreenUtils.setBarMargin(context, findViewById<RelativeLayout>(R.id.video_rl))
        when (pageType) {
            "3" -> findViewById<TextView>(R.id.tv_title_text).text = "转入班级详情"
            "c" -> findViewById<TextView>(R.id.tv_title_text).text = "调出课程"
            else -> findViewById<TextView>(R.id.tv_title_text).text = "课程详情"
        }

        findViewById<ImageView>(R.id.iv_title_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title_right_sec).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title_right_new).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title_right_new_sec).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title_right).setImageResource(R.drawable.icon_share_new)
        findViewById<ImageView>(R.id.iv_title_right_sec).setImageResource(R.drawable.icon_advice_title)
        findViewById<TextView>(R.id.shop_car_btn).visibility = View.GONE
        point.visibility = View.GONE
        // The first and last tabs scroll to the very ends. The middle tabs scroll to their
        // section's current top.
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

        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width

        // 0.5625 is 9/16, giving the video area a 16:9 shape. For example, width 1080 gives 607.5,
        // which rounds to 608.
        val height = width * 0.5625
        // This cast holds only while video_rl's parent is a LinearLayout.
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

    private var canShow = true

    private val indicatorPagerAdapter = object : IndicatorViewPager.IndicatorViewPagerAdapter() {
        override fun getCount(): Int {
            return publicityPhotos.size
        }

        override fun getViewForTab(position: Int, view: View?, container: ViewGroup?): View {
            // A tab view is reused when one is passed in, and inflated only otherwise.
            return view ?: layoutInflater.inflate(R.layout.video_banner_tab, container, false)
        }

        override fun getViewForPage(position: Int, view: View?, container: ViewGroup?): View {
            // Every page gets a fresh inflation. The recycled view argument is not used.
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
            // The listener is attached on every page. It can only be reached where the icon is
            // visible, meaning page 0 with at least one video.
            convertView?.findViewById<View>(R.id.video_play_icon)?.setOnClickListener {
                val map = HashMap<String, String>()
                map["label"] = "click_to_listen"
                Utils.sendBP("班级介绍页", map)
                // Without a connection, the tap is reported but navigation does not happen.
                if (!NetworkTools.isConnected(this@CourseDetailActivity)) {
                    showToast("请检查数据网络")
                    return@setOnClickListener
                }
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
}
