package soldador.com.jion.studentapp.course

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.BitmapUtils
import com.soldador.student.R
import com.soldador.ui.widget.StrokeTextView
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.util.Utils
import java.util.Date

class CourseDetailActivity : BaseActivity() {
    private var classCode: String? = ""
    private var pageType: String? = null
    private var popOnlineClassWindow: PopOnlineClassWindow? = null
    private var popServiceClassWindow: PopServiceClassWindow? = null
    private var isAmc: Boolean = false
    private var ExistInWishlist: Boolean = false
    private var cardCode: String = ""
    private var web: UMWeb? = null
    private var umMin: UMMin? = null
    var gsCourse: GSCourse? = null
    private var KbCoveredClassCodes: String? = null
    private var isNeedZhenduan: Boolean = false
    private var isBuyAll: String? = null

    private fun initDatas(showAnim: Boolean) {
        GSLog.d("CourseDetailActivity()--------->", "initDatas--->>>:$showAnim")
        getShopCartNum(showAnim)

        val map = HashMap<String, Any?>()
        // studentCode is sent only when it is non-empty.
        if (!TextUtils.isEmpty(Variables.gsStudentInfo?.code)) {
            map["studentCode"] = Variables.gsStudentInfo?.code
        }

        val url: String
        // Roster pages are fetched by cardCode with channel "1". Every other pageType, including
        // null, is fetched by classCode.
        when (pageType) {
            "a", "b", "c" -> {
                url = "api/V1/Roster/Details"
                map["cardCode"] = cardCode
                map["channel"] = "1"
            }
            else -> {
                url = "api/V4/Class/Detail"
                map["code"] = classCode
            }
        }
        requestGet<GSCourse>(url, map) { httpData ->
            displayCourse(httpData)
        }
    }

    internal fun displayCourse(httpData: GSCourse) {
        gsCourse = httpData
        fillingView()
    }

    private fun fillingView() {
        findViewById<RelativeLayout>(R.id.loading_rl).visibility = View.GONE
        // The code from the response replaces classCode, so later click logs and requests use it,
        // even if it is null.
        classCode = gsCourse?.code
        // A null course also counts as needing diagnosis, and the diagnosis views stay as they
        // are.
        if (gsCourse != null && gsCourse!!.isHasQualification) {
            isNeedZhenduan = false
            findViewById<View>(R.id.diagnosisLiner).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_diagnosis).visibility = View.GONE
        } else {
            isNeedZhenduan = true
        }
        fitBtnModule()
        fitFirstModule()
        fitSecModule()
        // Evaluates true only when evaluations is present and empty; a null list compares null to
        // 0 and yields false, so the evaluation tab is still shown.
        val isTabStatus: Boolean = gsCourse?.evaluations?.size == 0
        // The String? equals extension accepts a null pageType, so null counts as "not a, b or c"
        // here. Roster pages (a, b, c) never show the evaluation tab.
        if (!pageType.equals("a") && !pageType.equals("b") && !pageType.equals("c") && !isTabStatus) {
            findViewById<StrokeTextView>(R.id.fourth_tab_tv).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.fourth_linear).visibility = View.VISIBLE
            fitThirdModule()
        } else {
            findViewById<StrokeTextView>(R.id.fourth_tab_tv).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.fourth_linear).visibility = View.GONE
        }
        // A null image list counts as zero, which hides the features tab.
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


    private fun initShareData() {
        GSLog.d(TAG, "initShareData()--->" + gsCourse?.shareInfo)
        // Requires gsCourse to be loaded, because every branch dereferences it with !!. The
        // mini-program share is built only when icon and url are both present.
        if (gsCourse!!.shareInfo != null && gsCourse!!.shareInfo
                .icon != null && gsCourse!!.shareInfo
                .url != null
        ) {
            //umWeb
            web = UMWeb(gsCourse!!.shareInfo.url)
            web!!.setTitle(gsCourse!!.name)
            web!!.setThumb(UMImage(this, gsCourse!!.shareInfo.icon))
            // A null or empty classTime falls back to the fixed description text.
            if (TextUtils.isEmpty(gsCourse!!.classTime)) {
                web!!.setDescription("来自示例教育")
            } else {
                web!!.setDescription(gsCourse!!.classTime)
            }

            //umMin
            umMin = UMMin(gsCourse!!.shareInfo.url)
            // memoryClass is the per-app heap limit in megabytes. For example, 64 gives a snapshot
            // of fir_linear as the thumbnail, while 60 or 48 uses the bundled drawable.
            if (hasMemorySpace()) {
                try {
                    // If capturing the view fails, the exception is only printed and umMin keeps
                    // no thumbnail.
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
            // The mini-program page is keyed by the course code from the response.
            umMin!!.setPath("pages/coures/detail/detail?code=" + gsCourse!!.code)
            umMin!!.setUserName("YOUR_MINI_PROGRAM_USERNAME")
        } else {
            // Incomplete share info falls back to a web link only. umMin is not assigned in this
            // branch.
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
        val memClass = activityManager.memoryClass
        return memClass > 60
    }

    fun onViewClicked() {
        // One map is shared by several listeners. Each handler shown here overwrites "label"
        // before sending, so an earlier click's label is replaced.
        val map = HashMap<String, Any?>()
        findViewById<TextView>(R.id.advice_btn)
            .setOnClickListener { view -> onViewClickedLambda5(this, view) }
        findViewById<ImageView>(R.id.iv_title_right_sec)
            .setOnClickListener { view -> onViewClickedLambda6(this, view) }
        findViewById<ImageView>(R.id.iv_title_right_new_sec)
            .setOnClickListener { view -> onViewClickedLambda7(this, view) }
        findViewById<ImageView>(R.id.iv_title_left)
            .setOnClickListener { view -> onViewClickedLambda8(map, this, view) }
        findViewById<ImageView>(R.id.iv_title_left_new)
            .setOnClickListener { view -> onViewClickedLambda9(map, this, view) }
        findViewById<LinearLayout>(R.id.service_linear)
            .setOnClickListener { view -> onViewClickedLambda10(map, this, view) }
        findViewById<TextView>(R.id.attention_btn)
            .setOnClickListener { view -> onViewClickedLambda11(map, this, view) }
        findViewById<TextView>(R.id.btn_buy)
            .setOnClickListener { view -> onViewClickedLambda12(this, view) }
        findViewById<TextView>(R.id.btn_right)
            .setOnClickListener { view -> onViewClickedLambda14(this, view) }
        findViewById<RelativeLayout>(R.id.rl_diagnosis)
            .setOnClickListener { view -> onViewClickedLambda15(this, view) }
        findViewById<TextView>(R.id.shop_car_btn)
            .setOnClickListener { view -> onViewClickedLambda16(map, this, view) }
        findViewById<ImageView>(R.id.iv_title_right)
            .setOnClickListener { view -> onViewClickedLambda17(map, this, view) }
        findViewById<ImageView>(R.id.iv_title_right_new)
            .setOnClickListener { view -> onViewClickedLambda18(map, this, view) }
        findViewById<TextView>(R.id.tv_zanban)
            .setOnClickListener { view -> onViewClickedLambda19(this, view) }
        findViewById<TextView>(R.id.expand_more_tv)
            .setOnClickListener { view -> onViewClickedLambda20(this, view) }
    }

    private fun onViewClickedLambda5(activity: CourseDetailActivity, view: View) {
        activity.classIntroduction()
    }

    private fun onViewClickedLambda6(activity: CourseDetailActivity, view: View) {
        activity.classIntroduction()
    }

    private fun onViewClickedLambda7(activity: CourseDetailActivity, view: View) {
        activity.classIntroduction()
    }

    private fun onViewClickedLambda8(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_back"
        Utils.sendBP("班级介绍页", map)
        activity.goBack()
    }

    private fun onViewClickedLambda9(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_back"
        Utils.sendBP("班级介绍页", map)
        activity.goBack()
    }

    private fun onViewClickedLambda10(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_service"
        Utils.sendBP("班级介绍页", map)
        activity.popServiceClassWindow = PopServiceClassWindow(activity, activity.gsCourse)
        activity.popServiceClassWindow?.showAsUp(activity.findViewById<TextView>(R.id.btn_buy))
    }

    private fun onViewClickedLambda11(map: HashMap<String, Any?>, activity: CourseDetailActivity, view: View) {
        map["label"] = "click_follow"
        Utils.sendBP("班级介绍页", map)
        // Following toggles the current wishlist state and runs only for a logged-in user.
        if (activity.isLogin("1")) {
            activity.controlFollow(!activity.ExistInWishlist)
        }
    }

    private fun onViewClickedLambda12(activity: CourseDetailActivity, view: View) {
        activity.collectClickLog("add_classlist", "classCode" to activity.classCode)
        // The action needs both a login and isComplete() to pass; the click is logged either way.
        if (activity.isLogin("1") && activity.isComplete()) {
            activity.setBtnAction()
        }
    }

    private fun onViewClickedLambda14(activity: CourseDetailActivity, view: View) {
        val mapRight = HashMap<String, Any>()
        mapRight["pad"] = "class_profile"
        mapRight["aad"] = "GSJYXSD_161"
        val pp1_map = HashMap<String, Any?>()
        pp1_map["class_id"] = activity.classCode
        if (activity.isAmc) {
            pp1_map["refer"] = Constants.bp_ac_place
            pp1_map["act_id"] = Constants.bp_ac_id
        }
        // pp1 is sent as a JSON string, not a nested map. refer and act_id are added only when
        // isAmc is set.
        mapRight["pp1"] = FastJsonInstrumentation.toJSONString(pp1_map)
        BIServiceImpl.getInstance().collectClick(mapRight)
        if (activity.isLogin("1") && activity.isComplete()) {
            val date = Date(System.currentTimeMillis())
            val gsCourse = activity.gsCourse!!
            // Until the sign-up start time, including the exact instant, only a message with the
            // start date is shown and no price is calculated.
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
                        onViewClickedLambda14Lambda13(activity, type)
                    }
                    activity.popOnlineClassWindow!!.showAsUp(activity.findViewById<TextView>(R.id.btn_buy))
                }
            } else {
                // Not a buy-all course, so covered class codes are cleared before pricing for this
                // class alone.
                activity.KbCoveredClassCodes = ""
                activity.calculatePriceNet(false)
            }
        }
    }

    /**
     * Called from the popup with the chosen type, which becomes isBuyAll before pricing.
     */
    private fun onViewClickedLambda14Lambda13(activity: CourseDetailActivity, type: String) {
        activity.isBuyAll = type
        activity.calculatePriceNet(true)
    }

    private fun onViewClickedLambda15(activity: CourseDetailActivity, view: View) {
        if (activity.isLogin("1") && activity.isComplete()) {
            activity.getTestData(true)
        }
    }

}
