/*
 * Runs the order payment screen. It takes the amount and the remaining pay time either from the
 * launching intent or from an order-detail request, then shows the price, starts a one-second
 * countdown and binds the buttons. Paying sets isOpenPay and hands off to WeChat through a
 * mini-program path, or to Alipay through a URI fetched from the server. Once isOpenPay is set,
 * resuming the screen or pressing pay again queries the order status, which leads to the success
 * page, the course sheet or an unpaid prompt. Back and the title arrow both open a
 * leave-confirmation dialog, the countdown's end opens a timeout dialog chosen by flag, and
 * transfer mode and the current order id are written into Constants for other screens.
 */
package soldador.com.jion.studentapp.shopping

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.google.gson.reflect.TypeToken
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCalcPrice
import soldador.com.jion.studentapp.bean.PaymentStatusEntity
import soldador.com.jion.util.GSWeChatUtil
import soldador.com.jion.util.Utils

import kotlinx.coroutines.launch

/**
 * 支付界面
 */
class ShoppingPayActivity : BaseActivity() {

    /**
     * 支付总额 amountPayable
     */
    private var amountPayable: String? = null

    /**
     * 待支付订单号
     */
    private var orderCode: String? = null

    /**
     * 剩余支付时间
     */
    private var leftTime: Long = 0

    /**
     * 是否已发起支付
     */
    private var isOpenPay: Boolean = false

    /**
     * 支付方式
     * 1: 微信支付
     * 2：支付宝支付
     */
    private var payWay = 1

    /**
     * 页面跳转标识
     */
    lateinit var flag: String

    /**
     * 从网络获取数据的入口标识 true:从网络获取数据|false:从intent数据中获取数据
     */
    private val isFromNet: Boolean by lazy { intent.getBooleanExtra("is_load_data_from_net", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_pay)

        // Runs after setContentView because initView and everything it calls look views up in this
        // layout.
        initView()

        collectPage()
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    /**
     * Sends the page-view BI event; pp1 is added only when an activity place is recorded, so
     * without one the map holds just pad and aad.
     */
    private fun collectPage() {
        val map = HashMap<String, String>()
        map["pad"] = "pay_confirm"
        map["aad"] = "GSJYXSD_57"

        if (!TextUtils.isEmpty(Constants.bp_ac_place)) {
            val jsonPp = HashMap<String, String>()
            jsonPp["refer"] = Constants.bp_ac_place
            jsonPp["act_id"] = Constants.bp_ac_id

            // pp1 holds refer and act_id serialised as a JSON string, not as nested map entries.
            val jsonObject = FastJsonInstrumentation.toJSONString(jsonPp)
            map["pp1"] = jsonObject
        }

        BIServiceImpl.getInstance().collectPage(map)
    }

    override fun initView() {
        super.initView()
        ScreenUtils.setBarPadding(context, findViewById<LinearLayout>(R.id.time_ll))

        // 获取订单id
        orderCode = intent.getStringExtra("orderCode")
        // flag must be assigned before the branch, because loadDataFromNet picks its URL by flag
        // and afterGetPageParameter compares it to EXTR_TRANS_PAY.
        flag = intent.getStringExtra("flag") ?: ""
        if (isFromNet) {
            // On this path clicks are bound only inside the success callback; on failure only a
            // toast is shown and the buttons keep no handlers.
            getPageParameterFromNet()
        } else {
            getPageParameterFromLocal()
            // The local path runs synchronously, so price, countdown and clicks are ready as soon
            // as initView returns.
            afterGetPageParameter()
            bindViewClick()
        }
    }

    private fun getPageParameterFromNet() {
        // The server gives seconds, so 900 becomes 900000 ms (15 minutes) for the countdown.
        loadDataFromNet(onSuccess = { amount, surplusTime ->
            this.amountPayable = amount
            this.leftTime = surplusTime.toLong() * 1000
            afterGetPageParameter()
            bindViewClick()
        }, onFail = { errorInfo ->
            ToastUtil.show(this, errorInfo)
        })
    }

    private fun getPageParameterFromLocal() {
        // 获取该时间为lefttime订单时间，订单剩余支付时间
        this.amountPayable = intent.getStringExtra("amountPayable")
        // When the intent has no lefttime extra, the countdown falls back to 30 * 60 * 1000 =
        // 1800000 ms.
        this.leftTime = intent.getLongExtra("lefttime", (30 * 60 * 1000).toLong())
    }

    private fun afterGetPageParameter() {
        // IsTransPay becomes true only when flag equals EXTR_TRANS_PAY and false for every other
        // flag, including an empty one.
        Constants.IsTransPay = Constants.EXTR_TRANS_PAY == flag
        // The countdown starts from whichever leftTime the local or network path stored.
        countDownStart(leftTime)

        findViewById<TextView>(R.id.shopping_pay_tv_price).text = "¥ ${AmountUtils.convert(amountPayable)}"
        findViewById<Button>(R.id.shopping_pay_btn).text = "确认支付 ¥ ${AmountUtils.convert(amountPayable)}"

        // Constants.payOrder records the order of this page for other screens.
        Constants.payOrder = orderCode
        // qr_order_id is set to the same order code as payOrder.
        Constants.qr_order_id = Constants.payOrder
    }

    private fun bindViewClick() {
        // 返回
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            onBack()
        }

        // 确认支付
        findViewById<Button>(R.id.shopping_pay_btn).setOnClickListener {
            // After a payment has been launched, the button re-checks status with continuePay
            // true, so an unpaid order starts payment again instead of showing the unpaid dialog.
            if (isOpenPay) {
                requestPaymentStatus(true)
            } else {
                startPay()
            }
        }

        // 《培训服务协议》
        findViewById<TextView>(R.id.shopping_pay_protocol).setOnClickListener {
            jumpWeb(Constants.protocolOnline)
        }

        // 选择微信支付
        findViewById<ImageView>(R.id.wechat_cb).setOnClickListener {
            displayPayTypeStatus(1)
        }

        // 选择支付宝支付
        findViewById<ImageView>(R.id.ali_cb).setOnClickListener {
            displayPayTypeStatus(2)
        }

        // 提示
        findViewById<LinearLayout>(R.id.advice_lin).setOnClickListener {
            val url = "friendlyHint.html?studentCode=" +
                    Variables.getGsStudentInfo()?.code
            jumpWeb(url)
        }
    }

    /**
     * 切换支付方式
     */
    private fun displayPayTypeStatus(payType: Int) {
        // startPay reads payWay (1 WeChat, 2 Alipay), and the two icons are swapped so only the
        // chosen one shows the selected image.
        payWay = payType
        findViewById<ImageView>(R.id.wechat_cb)
                .setImageResource(if (payType == 1)
                    R.drawable.ic_light_green_p else R.drawable.cb_light_green_n)
        findViewById<ImageView>(R.id.ali_cb)
                .setImageResource(if (payType == 2)
                    R.drawable.ic_light_green_p else R.drawable.cb_light_green_n)
    }

    /**
     * 支付
     */
    private fun startPay() {
        // Repeated taps on the pay button, as judged by ClickUtils for this view id, are ignored.
        if (!ClickUtils.isNotRepeatClick(R.id.shopping_pay_btn)) {
            return
        }

        // Payment goes ahead only with the agreement checkbox ticked; otherwise a toast asks for
        // consent and focus moves to the box.
        if (!findViewById<CheckBox>(R.id.shopping_pay_cb).isChecked) {
            ToastUtil.show(context, "请先同意《培训服务协议》")
            findViewById<CheckBox>(R.id.shopping_pay_cb).requestFocus()
            return
        }
        // Any payWay other than 1 or 2 does nothing.
        when (payWay) {
            // 微信支付
            1 -> {
                startWechatPay()
            }

            // 支付宝
            2 -> {
                requestAlipayParams()
            }

            else -> {
            }
        }
    }

    /**
     * 点击支付采集
     */
    private fun collectClickPay(payment: String) {
        // Unlike the page event, pp1 is always sent here because pay_ment is always present; refer
        // and act_id are added only when an activity place exists.
        val map = HashMap<String, String>()
        map["pad"] = "pay_confirm"
        map["aad"] = "GSJYXSD_58"
        val jsonPp = HashMap<String, String>()
        jsonPp["pay_ment"] = payment
        if (!TextUtils.isEmpty(Constants.bp_ac_place)) {
            jsonPp["refer"] = Constants.bp_ac_place
            jsonPp["act_id"] = Constants.bp_ac_id
        }

        val jsonObject = FastJsonInstrumentation.toJSONString(jsonPp)
        map["pp1"] = jsonObject
        BIServiceImpl.getInstance().collectClick(map)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(javaClass.name)
        super.onResume()
        // isOpenPay is true only after a payment was launched, so returning from WeChat or Alipay
        // triggers a status check with continuePay false.
        if (isOpenPay) {
            requestPaymentStatus()
        }
        ActivityInfo.endResumeTrace(javaClass.name)
    }

    /**
     * 查接口看支付状态
     * @param continuePay true：支付未完成后继续进行支付
     */
    private fun requestPaymentStatus(continuePay: Boolean = false) {
        // Null values are filtered out before the cast, so a missing orderCode sends no parameter
        // rather than a null one.
        val param = HashMap<String, String?>()
        param["orderCode"] = orderCode
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<PaymentStatusEntity>>() {}.type
            val result = GSOkHttpUtil.get<PaymentStatusEntity>("api/weborder/paymentstatus", @Suppress("UNCHECKED_CAST") (param.filterValues { it != null } as Map<String, String>), type)
            // The success callback receives the parsed PaymentStatusEntity, and any error text is
            // shown as a toast.
            execute(result, {
                dealPaymentStatus(it, continuePay)
            }, {
                showToast(it)
            })
        }
    }

    private fun dealPaymentStatus(statusEntity: PaymentStatusEntity, continuePay: Boolean) {
        // Status 0 is unpaid, 1 is paid and 4 leads to the course sheet; any other status is
        // ignored.
        when (statusEntity.status) {
            // 未支付
            0 -> {
                if (continuePay) {
                    startPay()
                } else {
                    showPaymentStatusTips()
                }
            }
            // 已支付
            1 -> {
                // finish removes the payment page so back from the success page does not return
                // here.
                startActivity(Intent(this, ShoppingSuccessActivity::class.java))
                finish()
            }
            4 -> {
                jumpCourseSheetPage()
            }
        }
    }

    /**
     * 用户选择离开支付页面，发送接口暂停支付时间
     */
    internal fun sendSuspendPayment() {
        val param = HashMap<String, String?>()
        param["orderCode"] = orderCode
        param["studentCode"] = Variables.getGsStudentInfo()?.code
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<String>>() {}.type
            val result = GSOkHttpUtil.post<String>("api/V3/WebOrder/SuspendPayment", @Suppress("UNCHECKED_CAST") (param.filterValues { it != null } as Map<String, Any>), type)
            // The reply is only logged and no failure handler is given, so errors here stay silent
            // to the user.
            execute(result, {
                GSLog.d(TAG, "sendSuspendPayment()--->$it")
            }, null)
        }
    }

    /**
     * 请求支付宝参数
     */
    private fun requestAlipayParams() {
        //请求支付参数
        val param = HashMap<String, String?>()
        param["orderCode"] = orderCode
        param["appId"] = "YOUR_ALIPAY_APP_ID"
        // isOpenPay is set before the request, so even a failed request leaves the screen checking
        // status on resume and on the next pay tap.
        isOpenPay = true
        collectClickPay("支付宝")
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<String>>() {}.type
            // The response body is a string that startAlipay parses as a URI.
            val result = GSOkHttpUtil.get<String>("api/yinxingpay/alipayapp", @Suppress("UNCHECKED_CAST") (param.filterValues { it != null } as Map<String, String>), type)
            execute(result, {
                startAlipay(it)
            }, {
                showToast(it)
            })
        }
    }

    /**
     * 打开支付宝
     */
    internal fun startAlipay(body: String) {
        // Any exception while parsing or starting the activity, such as no app handling the URI,
        // ends in a toast instead of a crash.
        try {
            GSLog.d(TAG, "startAlipay()--->$body")
            val intent = Intent().apply {
                action = "android.intent.action.VIEW"
                data = Uri.parse(body)
            }
            startActivity(intent)
        } catch (e: Exception) {
            showToast("打开支付宝失败，请稍后重试！")
        }
    }

    /**
     * 微信支付
     */
    private fun startWechatPay() {
        // Set before leaving for WeChat so onResume queries the payment status when the user comes
        // back.
        isOpenPay = true
        collectClickPay("微信支付")
        // The mini-program path carries the order code, student code, login token and formatted
        // amount in its query string, inserted without URL encoding.
        val payStr = "/shopping/payment/payment?" +
                "orderCode=$orderCode&" +
                "code=${Variables.getGsStudentInfo()?.code}&" +
                "token=${Variables.getGsStudentInfo()?.loginToken}&" +
                "payment=${AmountUtils.convert(amountPayable)}"

        GSWeChatUtil.openApplets(this, payStr)
    }

    /**
     * Kept as a field so a new unpaid prompt and the countdown's end can both dismiss the one
     * already open.
     */
    private var paymentStatusDialog: CustomDialogZX? = null

    // 查看支付状态，支付未完成提示框
    private fun showPaymentStatusTips() {
        // Any previous unpaid dialog is dismissed first, so repeated checks never stack dialogs.
        paymentStatusDialog?.dialogDismiss()
        paymentStatusDialog = CustomDialogZX(this,
                "当前订单未支付！", "若您已支付完成，请点击下方【刷新】按钮;", "关闭", "刷新")
        paymentStatusDialog!!.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                paymentStatusDialog!!.dialogDismiss()
                // Refresh re-queries with continuePay false, so a still-unpaid order reopens this
                // same dialog.
                requestPaymentStatus()
            }

            override fun onLeftClick() {
                paymentStatusDialog!!.dialogDismiss()
            }
        })

        // Showing a dialog on a finishing or destroyed activity is skipped.
        if (!isFinishing && !isDestroyed) {
            paymentStatusDialog!!.dialogShow()
        }
    }

    /**
     * 弹框提示
     */
    private fun showAlert(title: String?) {
        //支付确认-点
        run {
            // Records the leave-confirmation BI click before the dialog appears.
            val map = HashMap<String, String>()
            map["pad"] = "pay_confirm"
            map["aad"] = "GSJYXSD_60"

            if (!TextUtils.isEmpty(Constants.bp_ac_place)) {
                val jsonPp = HashMap<String, String>()
                jsonPp["refer"] = Constants.bp_ac_place
                jsonPp["act_id"] = Constants.bp_ac_id

                val jsonObject = FastJsonInstrumentation.toJSONString(jsonPp)
                map["pp1"] = jsonObject
            }

            BIServiceImpl.getInstance().collectClick(map)
        }

        // A non-empty title chooses the payment-failed message; onBack passes null, so back always
        // shows the pending-payment notice.
        val message = if (!TextUtils.isEmpty(title)) {
            "支付失败了,确认是否继续支付？"
        } else {
            "您可以在【我的】-【待付款】中对本订单继续支付，" +
                    "30分钟后将自动取消订单并释放名额"
        }

        val customZx = CustomDialogZX(context, "",
                message, "确认离开", "继续支付")
        customZx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                customZx.dialogDismiss()
            }

            override fun onLeftClick() {
                // The suspend request is sent only when the page was opened with flag "order".
                if ("order" == flag) {
                    sendSuspendPayment()
                }
                customZx.dialogDismiss()
                // Leaving always goes to order details, whatever the flag.
                jumpOrderDetailsPage()
            }
        })

        if (!isFinishing && !isDestroyed) {
            customZx.dialogShow()
        }
    }

    /**
     * 跳转订单详情
     */
    internal fun jumpOrderDetailsPage() {
        // orderT is "1" for a class-transfer payment and "0" otherwise, matching the IsTransPay
        // rule.
        val orderT = if (Constants.EXTR_TRANS_PAY == flag) "1" else "0"
        ARouter.getInstance()
                .build("/app/orderDetails")
                .withString(Constants.EXTR_ORDER_ID, orderCode)
                .withString("refer", "5")
                .withString("orderT", orderT)
                .withBoolean("delay", true)
                .withBoolean(Constants.GOTO_MAIN, true)
                .navigation()
        ActivityCollector.getAppManager().finishActivity()
    }

    private fun jumpWeb(path: String) {
        // path is appended to Constants.H5FileHttpString, so callers pass a relative page such as
        // the protocol or hint page.
        ARouter.getInstance().build("/web/GSWeb")
                .withString("url", Constants.H5FileHttpString + path)
                .navigation()
    }

    private fun showTips() {
        // The transfer timeout dialog is chosen by the same EXTR_TRANS_PAY test as IsTransPay.
        val dialog = if (Constants.EXTR_TRANS_PAY == flag) {
            createTranClassTimeoutDialog()
        } else {
            createPaymentTimeoutDialog()
        }

        if (!isFinishing && !isDestroyed) {
            dialog.dialogShow()
        }
    }

    /**
     * 倒计时结束提示框（转班）
     */
    private fun createTranClassTimeoutDialog(): CustomDialogZX {
        val customZx = CustomDialogZX(context, "提示",
                "支付超时，请重新操作转班", "暂不转班", "重新转班")
        customZx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                ARouter.getInstance()
                        .build("/app/transClassList")
                        .navigation()
                // Retrying the transfer finishes this page so the expired order screen is not left
                // on the back stack.
                finish()
            }

            override fun onLeftClick() {
                // Leaving for the main screen only dismisses the dialog; this activity is not
                // finished here.
                ARouter.getInstance()
                        .build("/app/main")
                        .navigation()
                customZx.dialogDismiss()
            }
        })
        return customZx
    }

    /**
     * 倒计时结束提示框（购课）
     */
    private fun createPaymentTimeoutDialog(): CustomDialogZX {
        val customZx = CustomDialogZX(this, "提示",
                "支付超时，请重新下单", "暂不购课", "重新购课")
        customZx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                // Navigates to the course sheet and finishes this page before dismissing the
                // dialog.
                jumpCourseSheetPage()
                customZx.dialogDismiss()
            }

            override fun onLeftClick() {
                ARouter.getInstance()
                        .build("/app/main")
                        .navigation()
                customZx.dialogDismiss()
            }
        })
        return customZx
    }

    /**
     * 跳转选课单页面
     */
    private fun jumpCourseSheetPage() {
        // 选课单-页面进入
        val map = HashMap<String, String>()
        // The BI event always reports the way as a timeout re-purchase, including when reached
        // from payment status 4.
        map["way"] = "支付超时重新购课"
        Utils.sendBP("选课单", map)

        ARouter.getInstance()
                .build("/app/chooseCourseSheet")
                .withBoolean(Constants.EXTR_PAY_INFO, true)
                .navigation()

        finish()
    }

    /**
     * Holds the running timer; it is null before countDownStart and after countDownCancel.
     */
    private var count: MyCount? = null

    /**
     * 倒计时开启
     */
    private fun countDownStart(millSecond: Long) {
        // A 1000 ms interval makes onTick refresh the label about once per second.
        count = MyCount(millSecond, 1000)
        count!!.start()
    }

    /**
     * 取消倒计时
     */
    private fun countDownCancel() {
        // Cancels the timer and clears the field so no further ticks reach the views.
        if (count != null) {
            count!!.cancel()
            count = null
        }
    }

    inner class MyCount(millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Dismisses any open unpaid dialog before showTips, so the timeout dialog is not stacked
         * on top of it.
         */
        override fun onFinish() {//计时结束
            findViewById<TextView>(R.id.tv_left_time).text = "00:00"
            findViewById<TextView>(R.id.tv_left_time).setTextColor(Color.parseColor("#e65a6b"))
            paymentStatusDialog?.dialogDismiss()
            showTips()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Each tick redraws the remaining time as mm:ss in the normal colour.
            findViewById<TextView>(R.id.tv_left_time).text = formatTime(millisUntilFinished)
            findViewById<TextView>(R.id.tv_left_time).setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the activity is not closed until the user
        // confirms leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果按的是返回键，走自定义的返回逻辑
            onBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 返回键处理
     */
    private fun onBack() {
        showAlert(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks and onFinish from touching views or showing dialogs after
        // destruction.
        countDownCancel()
    }

    /**
     * Whole days and whole hours are dropped and only minutes and seconds are shown; for example
     * 1800000 gives "30:00", and 3725000 ms (1 h 2 min 5 s) gives hourRest 125000, minute 2,
     * second 5, so "02:05".
     */
    fun formatTime(ms: Long): String {
        val ss = 1000
        val mi = ss * 60
        val hh = mi * 60
        val dd = hh * 24

        // 去掉整天和整小时后剩余的毫秒数
        val dayRest = ms - ms / dd * dd
        val hourRest = dayRest - dayRest / hh * hh

        val minute = hourRest / mi

        val second = (hourRest - minute * mi) / ss

        val strMinute = if (minute < 10) "0${minute}"
        else "$minute"

        val strSecond = if (second < 10) "0${second}"
        else "$second"

        return "$strMinute:$strSecond"
    }

    /*
       * 获取订单详情
       * */
    private fun loadDataFromNet(onSuccess: (amount: String, surplusTime: Int) -> Unit,
                                onFail: (message: String) -> Unit) {
        // Transfer orders use the transfer-detail endpoint and all other flags use the
        // registration-order endpoint.
        val url = if (flag == Constants.EXTR_TRANS_PAY) "api/v6/weborder/transferorderdetail"
        else "api/v5/weborder/regorderdetail"
        val param = HashMap<String, String?>()
        // This request names the order orderId, while the status and pay requests send orderCode.
        param["orderId"] = orderCode

        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<GSCalcPrice>>() {}.type
            val result = GSOkHttpUtil.get<GSCalcPrice>(url, @Suppress("UNCHECKED_CAST") (param.filterValues { it != null } as Map<String, String>), type)
            // Both outcomes dismiss the progress dialog before calling back, so success and
            // failure close it alike.
            when (result) {
                is HttpResult.Success -> {
                    dismissProgressDialog()
                    val price = result.data as GSCalcPrice
                    // Passes the payable amount and the expiry in seconds, which
                    // getPageParameterFromNet turns into milliseconds.
                    onSuccess(price.amountPayable, price.expiredAfterSeconds)
                }
                is HttpResult.Error -> {
                    dismissProgressDialog()
                    onFail(result.errorEntity.message)
                }
            }
        }
    }

    /**
     * Supplies the page name that BaseActivity asks for.
     */
    override fun pageName(): String {
        return "支付页面"
    }
}
