package soldador.com.jion.studentapp.course

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCourse
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date

class CourseDetailActivity : BaseActivity() {

    private var ExistInWishlist = false
    var gsCourse: GSCourse? = null
    private var isNeedZhenduan = false
    private var popOnlineClassWindow: PopOnlineClassWindow? = null
    private var classCode = ""
    private var cardCode = ""
    private var canBuy = true
    private var toastContent = ""
    private var pageType: String? = null
    private var isCanTrans = false
    private var CoveredClassCodes: String? = null
    private var KbCoveredClassCodes: String? = null
    private var isBuyAll: String? = null

    /**
     * jump
     */
    private fun jumpDiagnosisPage() {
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
        val toastText = gsCourse?.toastText;
        // A null or empty server text is normalised to "" so later code never sees null.
        toastContent = if (toastText.isNullOrEmpty()) {
            ""
        } else {
            toastText
        }

        /**
         * 课程属性判断
         */
        canBuy = gsCourse?.isBuyable ?: false

        // The transfer modes ("3" and "b") are checked before purchase and buyability, so they
        // override the enrolled and buyable button states.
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

            findViewById<TextView>(R.id.btn_right).visibility = View.GONE

            findViewById<TextView>(R.id.btn_buy).text = "已报名"
            findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.gray_tweenty)
            findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.ui.R.color.text_color_sec))

        } else if (gsCourse?.isBuyable == true) {//能够报名

            // When CoveredClassCodes is non-empty, the button becomes "更换班级" and returns early.
            // This skips both the reservation branch and the diagnosis branch.
            if (!TextUtils.isEmpty(CoveredClassCodes)) {
                findViewById<TextView>(R.id.btn_right).visibility = View.GONE
                findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.orange_tweenty)
                findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.web.R.color.white))
                findViewById<TextView>(R.id.btn_buy).text = "更换班级"
                return
            }

            // An empty or null reserveStatus returns here, leaving btn_buy as it was. The
            // diagnosis and add-to-cart states below are reached only for a non-empty status
            // outside "0".."3".
            if (TextUtils.isEmpty(gsCourse?.reserveStatus)) {
                return
            }
            // The `!!` cannot throw here. isBuyable == true implies gsCourse is non-null, and the
            // isEmpty check above has already excluded a null status.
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
            findViewById<TextView>(R.id.btn_right).visibility = View.GONE

            findViewById<TextView>(R.id.btn_buy).text = "已添加选课单"
            findViewById<TextView>(R.id.btn_buy).setBackgroundResource(R.drawable.gray_tweenty)
            findViewById<TextView>(R.id.btn_buy).setTextColor(getCompatColor(com.soldador.ui.R.color.text_color_sec))
        }
    }

    private fun setBtnAction() {

        // A single timestamp is taken so every start-time comparison in this call uses the same
        // "now".
        val date = Date(System.currentTimeMillis())

        /**
         * 课程属性判断
         */

        if (pageType == "b"){
            if (isCanTrans){
                jumpTranClassChoose()
            }else{
                InMainUtil.showInMainLong("该班级非线上报名，请到校区申请转班")
            }
        } else if (pageType == "3") {
            // Confirming a transfer does not depend on canBuy.
            requestConfirmTrans(cardCode, classCode)
        } else if (canBuy) {

            if (isNeedZhenduan) {
                if (TextUtils.isEmpty(gsCourse?.reserveStatus)) {
                    return
                }
                when (gsCourse!!.reserveStatus) {
                    "3", "2", "1", "0" -> {// reserve
                        // The comparison is <=, so at the exact opening moment the button still
                        // shows the wait message. Once reservingOn has passed, the diagnosis data
                        // is requested.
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
                if (TextUtils.isEmpty(gsCourse?.reserveStatus)) {
                    return
                }
                // Statuses "0" to "3" wait on reservingOn. Any other non-empty status falls
                // through and waits on beginSignUpOn.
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
            // toastContent and canBuy are set in setBtnUi, so that must run first. Otherwise
            // canBuy keeps its default of true and the buy flow proceeds.
            setBtnCallBack(toastContent)
        }
    }

    /**
     * 判断报名时间是否在当前时间之前
     */
    private fun judgeRegistrationTime(currentDate: Date, conditionDate: Date?) {

        gsCourse?.let {

            // A null conditionDate means there is no wait, and signing up proceeds at once.
            if (conditionDate != null && currentDate.time <= conditionDate.time) {
                setBtnCallBack("该班级将在${formatDate(conditionDate)}开始报名")
                return
            }

            if (it.isEnableBuyAll) {

                // When wayOfTeaching is "4", the whole-course option is chosen without showing the
                // discount popup.
                if (!TextUtils.isEmpty(it.wayOfTeaching) && it.wayOfTeaching == "4") {
                    isBuyAll = "1"
                    signUpClass()
                } else {
                    showDiscountPop()
                }

            } else {
                // Buying the whole course is not offered here, so KbCoveredClassCodes is cleared
                // before signing up.
                KbCoveredClassCodes = ""
                signUpClass()
            }
        }
    }

    private fun showDiscountPop() {
        // createOnlineClassWindow dereferences gsCourse with `!!`, so it must only be called after
        // this guard.
        if (gsCourse == null) return
        popOnlineClassWindow = createOnlineClassWindow()
        popOnlineClassWindow?.setPopListener { type ->
            isBuyAll = type
            signUpClass()
        }
        popOnlineClassWindow?.showAsUp(findViewById<TextView>(R.id.btn_buy))
    }

    private fun createOnlineClassWindow(): PopOnlineClassWindow {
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
        ARouter.getInstance().build("/app/transClassChooseList")
            .withString(Constants.EXTR_CARD_ID, cardCode)
            .withString("refer", "2")
            .navigation()
    }

    /**
     * util
     */
    private fun formatDate(date: Date?): String {
        if (date == null) return ""
        var df: SimpleDateFormat? = null
        // The pattern gives year, month, day, then 24-hour time, using the default locale and time
        // zone. A null date yields "", which leaves a gap in the message.
        df = SimpleDateFormat("yyyy年MM月dd日HH:mm")
        return df.format(date)
    }

    private fun setBtnCallBack(toastContent: String) {
        // Messages are matched by substring and the first match wins, so the order of these checks
        // matters.
        if (toastContent.contains("您已将该班添加至选课单，无需重复添加，可前往选课单缴费")) {
            alreadyCar(toastContent)
        } else if (toastContent.contains("您已报名且成功缴费同班型班级，可直接操作转班")) {
            transDialog(toastContent)
        } else if (toastContent.contains("您已报名同类型班级，如需更换班级请前往选课单进行更换")) {
            goReplaceDialog(toastContent)
        } else if (toastContent.contains("当前班级已满暂无法报名，可关注班级接收名额释放通知") && !ExistInWishlist) {
            attentionDialog(toastContent)
        } else {
            disableBuyDeal(toastContent)
        }

    }

    /**
     * 其他的toast message
     */
    private fun disableBuyDeal(toastText: String?) {
        if (toastText == null) return
        // Text containing "未完善" opens the profile page instead of showing a toast.
        if (toastText.contains("未完善")) {
            ARouter.getInstance().build("/app/perfectInfo").navigation()
        } else {
            ToastUtil.showLong(this@CourseDetailActivity, toastText)
        }
    }

    override fun pageName(): String {
        return "课程详情"
    }
}
