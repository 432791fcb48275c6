/*
 * Shows the confirmation page for the price difference of a class transfer and then either pays,
 * refunds or cancels that transfer order. initView parses a GSTransOrderDetail from the "data"
 * intent extra and renders the bottom amount and the transfer-in and transfer-out class cards. It
 * also starts a MyCount timer that keeps leftTime in step with the order's expiry. Confirm, cancel
 * and back each check leftTime first, and a value of 0 is treated as expired. A positive amount
 * leads to ShoppingPayActivity, any other amount posts a refund request, and cancelling posts
 * CancelOrder. Both network replies come back through requestCallback, which sends them to
 * dealOrderData or dealCancelPay by flag.
 */
package soldador.com.jion.studentapp.service.transclass

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AmountUtils.Companion.convert
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.StatusBarUtil
import com.soldador.web.R
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.DismantleAdapter
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSShoppingOrder
import soldador.com.jion.studentapp.bean.GSTransOrderDetail
import soldador.com.jion.studentapp.shopping.ShoppingPayActivity
import soldador.com.jion.util.Utils
import kotlinx.android.synthetic.main.activity_confirm_price_trans_class.*
import okhttp3.Call
import okhttp3.Response
import kotlin.math.abs

/**
 * Every action on this page depends on appendData and leftTime, which are filled in during
 * initView.
 */
class TransClassConfirmPriceActivity : GSBaseOrdinaryActivity() {

    /**
     * Set by getPageData. The confirm handler and jumpTransSuccess read it with !!, so they rely
     * on the parse having produced a bean.
     */
    private var appendData: GSTransOrderDetail? = null
    /**
     * Milliseconds left before the order expires, written only by MyCount. It is also 0 before any
     * timer starts, so an order with expiredAfterSeconds <= 0 counts as expired on the first
     * click.
     */
    private var leftTime: Long = 0
    /**
     * Kept so onDestroy and dealCancelPay can stop the timer.
     */
    private var count: MyCount? = null

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        val color = getCompatColor(R.color.white)
        StatusBarUtil.setColor(this, color, 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initView() {
        initTitle()
        bindViewClick()

        // The page is only filled when both amount and orderId are present. Otherwise a toast is
        // shown and the views stay empty.
        if (getPageData()) {
            displayData(appendData!!)
        }
    }

    private fun getPageData(): Boolean {
        // A missing extra is parsed as an empty string, so bean may be null; the safe calls below
        // treat that the same as missing fields.
        val bean = FastJsonInstrumentation.parseObject(intent.getStringExtra("data")?: "", GSTransOrderDetail::class.java)
        appendData = bean
        if (TextUtils.isEmpty(bean?.amount) || TextUtils.isEmpty(bean?.orderId)) {
            InMainUtil.showInMain("数据缺失请重试")
            return false
        }
        return true
    }

    private fun initTitle() {
        tv_title_text.text = "确认转班差价"
        iv_title_left.setOnClickListener { goBack() }
    }

    private fun bindViewClick() {
        // Unchecking the agreement box moves focus back to it, so it stands out before the user
        // confirms.
        cb_agree.setOnClickListener { if (!cb_agree.isChecked) cb_agree.requestFocus() }

        tv_pay_title.setOnClickListener { controlTransInPriceDetails() }

        tv_remain_title.setOnClickListener { controlTransOutPriceDetails() }

        confirm_btn.setOnClickListener {
            // Repeated clicks are filtered per view id, so a double tap cannot start two payments
            // or two refunds.
            if (!ClickUtils.isNotRepeatClick(com.soldador.student.R.id.confirm_btn)) return@setOnClickListener
            if (cb_agree.isChecked) {
                // An expired order goes straight to the timeout dialog, which cancels the order
                // instead of paying.
                if (leftTime == 0L) {
                    showTimeOut()
                    return@setOnClickListener
                }

                val amount = appendData!!.amount
                // The sign of amount chooses the path. For example, "12.5" means the student pays
                // the difference on the pay page, while "0" or "-30" means a refund through
                // getOrder.
                if (amount.toFloat() > 0) {
                    // When learning-kit tips exist, they are shown first, and both dialog buttons
                    // continue to the pay page the same way.
                    if (appendData?.learningKitTips.isNullOrBlank()){
                        jumpShoppingPayPage()
                        ActivityCollector.getAppManager().finishActivity()
                    } else {
                        val zx = CustomDialogZX(
                            this, "提示",
                            appendData!!.learningKitTips,
                            "", "我已知晓"
                        )
                        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                            override fun onLeftClick() {
                                zx.dialogDismiss()
                                jumpShoppingPayPage()
                                ActivityCollector.getAppManager().finishActivity()
                            }
                            override fun onRightClick() {
                                zx.dialogDismiss()
                                jumpShoppingPayPage()
                                ActivityCollector.getAppManager().finishActivity()
                            }
                        })
                        zx.dialogShow()
                    }
                } else getOrder()
            } else showToast("请先同意《培训服务协议》")
        }

        cancel_btn.setOnClickListener {
            if (!ClickUtils.isNotRepeatClick(com.soldador.student.R.id.cancel_btn)) return@setOnClickListener
            if (leftTime == 0L) {
                showTimeOut()
                return@setOnClickListener
            }
            showCancelDialog()
        }
    }

    private fun controlTransInPriceDetails() {
        // The title's selected state doubles as the expanded flag, so each tap flips the tuition
        // rows between shown and hidden.
        tv_pay_title.isSelected = !tv_pay_title.isSelected
        val visible = if (tv_pay_title.isSelected) View.VISIBLE else View.GONE
        tv_course_tuition.visibility = visible
        tv_course_price.visibility = visible

        val amount = appendData?.transferInClass?.couponUsedAmount ?: "0"
        // The discount rows only take part in the toggle when a coupon was used. With no coupon
        // they stay GONE, as set by displayTransInClass.
        if (amount.toFloat() > 0) {
            tv_discount_title.visibility = visible
            tv_discount_price.visibility = visible
        }
    }

    private fun controlTransOutPriceDetails() {
        tv_remain_title.isSelected = !tv_remain_title.isSelected
        val visible = if (tv_remain_title.isSelected) View.VISIBLE else View.GONE
        // The transfer-out breakdown rows are the price and the consumed amount that
        // displayTransOutClass fills in.
        tv_Actual_feesTitle.visibility = visible
        tv_Actual_fees.visibility = visible
        tv_used_feesTitle.visibility = visible
        tv_used_fees.visibility = visible
    }

    internal fun jumpShoppingPayPage() {
        val snapshotIntent = Intent(this, ShoppingPayActivity::class.java)
        snapshotIntent.putExtra("flag", Constants.EXTR_TRANS_PAY)
        snapshotIntent.putExtra("orderCode", appendData?.orderId)
        snapshotIntent.putExtra("amountPayable", appendData?.amount)
        // Passes the milliseconds left at the moment of the click. The timer here keeps running
        // until this activity is destroyed.
        snapshotIntent.putExtra("lefttime", leftTime)
        startActivity(snapshotIntent)
    }

    private fun displayData(bean: GSTransOrderDetail) {
        // The countdown starts before any view is filled, so leftTime begins updating as soon as
        // valid data arrives.
        startCountDown(bean.expiredAfterSeconds)

        val amount = bean.amount
        // 1.可计算金额
        displayBottomView(amount)

        // 2.转入班级信息
        val transferInClass = bean.transferInClass
        // A null transfer amount is shown as 0 rather than failing inside convert.
        val transferInAmount = bean.transferInAmount ?: "0"
        displayTransInClass(transferInClass, transferInAmount)

        // 3.转出班级信息
        val transferOutClass = bean.transferOutClass
        val transferOutAmount = bean.transferOutAmount ?: "0"
        displayTransOutClass(transferOutClass, transferOutAmount)
    }

    private fun startCountDown(expiredAfterSeconds: Int) {
        // Converts seconds to milliseconds, for example 1800 to 1,800,000. A zero or negative
        // value starts no timer and leaves leftTime at 0.
        val timeOut = expiredAfterSeconds.times(1000).toLong()

        if (timeOut > 0) {
            count = MyCount(timeOut, 1000)
            count!!.start()
        }
    }

    private fun displayBottomView(amount: String) {
        // The label follows the sign and the price shows the absolute value. For example, "-30"
        // gives "应退：" with convert(30f).
        price_des_tv.text = if (amount.toFloat() > 0) "应付：" else "应退："
        price_tv.text = convert(abs(amount.toFloat()))
    }

    private fun displayTransInClass(course: GSCourse?, transferInAmount: String) {
        course?.let {
            Utils.setClassTag(ttv_in_className, course.semester, course.wayOfTeaching, course.className)

            if (TextUtils.isEmpty(course.classTime)) {
                tv_in_classTime.visibility = View.GONE
            } else {
                tv_in_classTime.visibility = View.VISIBLE
                tv_in_classTime.text = course.classTime
            }

            // Teacher names are joined with three spaces, including a trailing gap. An empty
            // teacher list leaves the string empty and hides the row.
            var teachers = ""
            for (teacher in course.teachers) {
                teachers += teacher.name + "   "
            }
            if (TextUtils.isEmpty(teachers)) {
                tv_in_teacher.visibility = View.GONE
            } else {
                tv_in_teacher.visibility = View.VISIBLE
                // Class names that ClassNatureUtil.isPrecision accepts use the class_teacher
                // string resource as their label instead of the fixed one.
                if (ClassNatureUtil.isPrecision(course.className)){
                    tv_in_teacher.text = "${getString(com.soldador.student.R.string.class_teacher)}：$teachers"
                } else {
                    tv_in_teacher.text = "授课老师：$teachers"
                }
            }

            // A null hasBeginLesson is shown as 0 lessons given.
            tv_in_lesson.text = "已讲${course.hasBeginLesson ?: "0"}/${course.lessonNum}节课"

            tv_tuition_price.text = "￥${convert(transferInAmount)}"
            tv_course_price.text = "￥${convert(course.price)}"

            // A coupon amount above zero shows a negated discount row. Otherwise the rows are
            // hidden, which the toggle on tv_pay_title relies on.
            val couponUsedAmount = course.couponUsedAmount?: "0"
            val couponUsed = couponUsedAmount.toFloat()
            if (couponUsed > 0) {
                tv_discount_title.visibility = View.VISIBLE
                tv_discount_price.visibility = View.VISIBLE
                tv_discount_price.text = "-￥${convert(couponUsed)}"
            } else {
                tv_discount_title.visibility = View.GONE
                tv_discount_price.visibility = View.GONE
            }

            val dismantles = course.items
            // Split items are listed through DismantleAdapter, which also receives the course
            // semester. Without items, the list and its separator line are hidden.
            if (!dismantles.isNullOrEmpty() && dismantles.size > 0) {
                line_dismantle_Separate.visibility = View.VISIBLE
                mrv_dismantle.visibility = View.VISIBLE
                mrv_dismantle.adapter = DismantleAdapter(dismantles, course.semester)
            } else {
                line_dismantle_Separate.visibility = View.GONE
                mrv_dismantle.visibility = View.GONE
            }
        }
    }

    private fun displayTransOutClass(course: GSCourse?, transferOutAmount: String) {
        course?.let {
            Utils.setClassTag(ttv_out_className, course.semester, course.wayOfTeaching, course.className)

            // Unlike the transfer-in card, class time here is always set, even when it is empty.
            tv_out_classTime.text = course.classTime

            var teachers = ""
            for (teacher in course.teachers) {
                teachers += teacher.name + "   "
            }
            if (TextUtils.isEmpty(teachers)) {
                tv_out_teacher.visibility = View.GONE
            } else {
                tv_out_teacher.visibility = View.VISIBLE
                if (ClassNatureUtil.isPrecision(course.className)){
                    tv_out_teacher.text = "${getString(com.soldador.student.R.string.class_teacher)}：$teachers"
                } else {
                    tv_out_teacher.text = "授课老师：$teachers"
                }
            }

            tv_out_lesson.text = "已讲${course.hasBeginLesson ?: "0"}/${course.lessonNum}节课"

            tv_remain_price.text = "￥${convert(transferOutAmount)}"
            tv_Actual_fees.text = "￥${convert(course.price)}"
            tv_used_fees.text = "￥${convert(course.consumedAmount)}"
        }
    }

    private fun getOrder() {
        val parm = HashMap<String, Any>()
        // The refund request is keyed only by order id. Its reply reaches dealOrderData because
        // requestCallback(false, false) is used.
        parm["OrderId"] = appendData?.orderId ?: ""

        GSOkHttpUtil.requestPOST(
                true, this,
                Constants.GSNewHttpString + "api/V4/TransferClass/Refund",
                parm, requestCallback(false,false)
        )
    }

    internal fun dealOrderData(httpData: String) {
        try {
            // A reply that fails to parse either yields null and nothing happens, or throws and is
            // only printed.
            val data = GSRemoteDataUtil.parse(httpData, RefundResponse::class.java)
            if (data != null) {
                // Learning-kit tips from the refund reply are shown before the success page, and
                // both buttons lead to jumpTransSuccess.
                if (data.gsData.LearningKitTips.isNullOrBlank()){
                    jumpTransSuccess()
                } else {
                    val zx = CustomDialogZX(
                        this, "提示",
                        data.gsData.LearningKitTips,
                        "", "我已知晓"
                    )
                    zx.dialogShow()
                    zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener{
                        override fun onLeftClick() {
                            zx.dialogDismiss()
                            jumpTransSuccess()
                        }
                        override fun onRightClick() {
                            zx.dialogDismiss()
                            jumpTransSuccess()
                        }
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun jumpTransSuccess() {
        val snapshotIntent = Intent(this, TransSuccessActivity::class.java)
        // The success page gets the order id and the absolute converted amount. For example, "-30"
        // is passed as convert(30f).
        snapshotIntent.putExtra(Constants.EXTR_ORDER_ID, appendData!!.orderId)
        snapshotIntent.putExtra(Constants.EXTR_PRICE, convert(abs((appendData?.amount ?: "0").toFloat())))
        startActivity(snapshotIntent)
        //结束当前页面
        ActivityCollector.getAppManager().finishActivity()
    }

    override fun getLayoutId(): Int {
        return com.soldador.student.R.layout.activity_confirm_price_trans_class
    }

    override fun pageName(): String {
        return "确认转班差价"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is stopped here so onTick stops writing leftTime into a destroyed activity.
        count?.cancel()
        count = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // The hardware back key is consumed and routed through the same expiry and amount
            // checks as the title back arrow.
            KeyEvent.KEYCODE_BACK -> {
                goBack()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun goBack() {
        // Leaving an expired order opens the timeout dialog, which cancels the order.
        if (leftTime == 0L) {
            showTimeOut()
            return
        }
        val amount = appendData?.amount
        // A positive amount means an unpaid order that can still be paid later, so showAlert keeps
        // the order. Any other amount uses showAlertRet, where leaving cancels the transfer.
        if ((amount ?: "0").toFloat() > 0) {
            showAlert()
        } else showAlertRet()
    }

    private fun showCancelDialog() {
        // Only the left button, "确定", cancels. It passes isTimeOut false, so the success toast is
        // shown.
        val zx = CustomDialogZX(this, "提示", "您确定要撤销当前转班操作吗？", "确定", "考虑一下")
        zx.dialogShow()
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                zx.dialogDismiss()
            }

            override fun onLeftClick() {
                zx.dialogDismiss()
                cancelPay(false)
            }
        })
    }

    private fun showAlert() {
        // Confirming leave does not cancel the order. It opens the order list and finishes this
        // page, while the right button just closes the dialog.
        val zx = CustomDialogZX(this, "", "您可以在【我的】-【待付款】中对本次转班继续支付，30分钟后将自动取消订单并释放名额", "确认离开", "继续支付")
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                zx.dialogDismiss()
            }

            override fun onLeftClick() {
                zx.dialogDismiss()
                jumpOrderListPage()
                //结束当前页面
                ActivityCollector.getAppManager().finishActivity()
            }
        })
        zx.dialogShow()
    }

    internal fun jumpOrderListPage() {
        // Opens the order list route through ARouter with an item count extra of 1.
        ARouter.getInstance().build("/app/orderList")
                .withInt(Constants.EXTR_ORDER_ITEM_COUNT, 1)
                .navigation()
    }

    private fun showAlertRet() {
        // Confirming leave here cancels the order with isTimeOut true, so no success toast
        // appears.
        val zx = CustomDialogZX(this, "提示", "您的转班操作还未完成，离开当前页面您的转班操作将视为无效，您确定要离开？", "确认离开", "考虑一下")
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                zx.dialogDismiss()
            }

            override fun onLeftClick() {
                zx.dialogDismiss()
                cancelPay(true)
            }
        })
        zx.dialogShow()
    }

    // 超时
    private fun showTimeOut() {
        // Both buttons cancel the order with isTimeOut true, so the user is taken out of the flow
        // either way.
        val zx = CustomDialogZX(this, "提示", "业务已过期，转班操作失败，如需转班请重新操作", "知道了", "知道了", true)
        zx.dialogShow()
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                zx.dialogDismiss()
                cancelPay(true)
            }

            override fun onLeftClick() {
                zx.dialogDismiss()
                cancelPay(true)
            }
        })
    }

    internal fun cancelPay(isTimeOut: Boolean) {
        val parm = HashMap<String, Any>()
        // The student code falls back to an empty string when no student info is stored.
        parm["StudentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        parm["OrderCode"] = appendData?.orderId ?: ""
        GSOkHttpUtil.requestPOST(false, this,
                Constants.GSNewHttpString + "api/V3/WebOrder/CancelOrder",
                parm, requestCallback(isTimeOut,true)
        )
    }

    /**
     * One callback shape serves both requests. isCancelPay picks the handler, and isTimeOut is
     * only used by dealCancelPay.
     */
    private fun requestCallback(isTimeOut: Boolean,isCancelPay:Boolean): GSOkHttpUtil.GSCallback {
        return object : GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                // The body is read once here and handed on as a string. onFailed is empty, so a
                // failed request changes nothing on screen.
                val data = response!!.body!!.string()
                if (isCancelPay){
                    dealCancelPay(data, isTimeOut)
                }else{
                    dealOrderData(data)
                }
            }
            override fun onFailed() {}
        }
    }

    internal fun dealCancelPay(httpData: String, isTimeOut: Boolean) {
        try {
            val data = GSRemoteDataUtil.parse(httpData, GSShoppingOrder::class.java)
            if (data != null) {
                // Runs on the main looper after a 2000 ms delay. It then dismisses the progress
                // dialog, stops the timer and finishes the page.
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissProgressDialog()
                    if (!isTimeOut) showToast("撤销转班成功")
                    count?.cancel()
                    count = null
                    ActivityCollector.getAppManager().finishActivity()
                    // The transfer list page is only reopened when TransClassListActivity is still
                    // held by ActivityCollector.
                    if (ActivityCollector.getAppManager().isActivityExist(TransClassListActivity::class.java)) {
                        jumpTransClassListPage()
                    }
                }, 2000)
            } else dismissProgressDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun jumpTransClassListPage() {
        val snapshotIntent = Intent(this, TransClassListActivity::class.java)
        // Opens the list with an item count extra of 0, unlike the 1 used for the order list
        // route.
        snapshotIntent.putExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0)
        startActivity(snapshotIntent)
    }

    /**
     * Inner class, so its callbacks can write the outer leftTime field on each one-second tick.
     */
    inner class MyCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            cancel()
            // Reaching the end sets leftTime to 0, which every action treats as expired.
            leftTime = 0
        }

        override fun onTick(millisUntilFinished: Long) {
            leftTime = millisUntilFinished
        }

    }
}
