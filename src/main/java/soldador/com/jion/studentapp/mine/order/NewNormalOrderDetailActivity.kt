/*
 * Shows the detail screen for one order. onCreate reads the order id and order kind from the
 * intent, and initData starts the fetch in a coroutine. fillView then lays out the class rows,
 * discounts, totals and a header that depends on the payment status, all from the returned
 * GSCalcPrice. For an unpaid order, a MyCount timer counts down the payment window, keeps leftTime
 * current and reloads the order when the time runs out. fillView also stores the payable amount,
 * the supervision URL and the contract state, and the pay button reads these to pick the next
 * step. Cancelling, changing a delivery address and saving a class QR image each post or load,
 * then reload or report the result; most taps also send a BI click event carrying orderId and
 * refer.
 */
package soldador.com.jion.studentapp.mine.order

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.BaseSdkConfig
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.entity.GSAddress
import com.soldador.base.global.Variables
import com.soldador.base.global.requestSuccess
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.permission.PermissionScene
import com.soldador.base.permission.requestPermission
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.DateUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.FileUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.StringUtils
import com.soldador.student.R
import com.soldador.study.entity.ClassQrCodeEntity
import com.soldador.ui.refresh.CustomPullToRefreshScrollView
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.widget.IconHelper
import com.soldador.ui.widget.ListViewForScrollView
import com.soldador.ui.widget.StrokeTextView
import com.soldador.ui.widget.TagTextView
import com.soldador.ui.widget.ZKMenuView
import com.soldador.web.entity.ShareEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvadex.utils.upload.click
import com.rennoria.sdk.agent.engine.external.ActivityInfo

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.DeliverInfoEntity
import soldador.com.jion.studentapp.bean.GSCalcPrice
import soldador.com.jion.studentapp.bean.GSCalcPriceItems
import soldador.com.jion.studentapp.bean.GSCalcPriceSysCouponsItems
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem
import soldador.com.jion.studentapp.bean.GSShoppingOrder
import soldador.com.jion.studentapp.contract.ContractDialog
import soldador.com.jion.studentapp.contract.ReturnClassDialog
import com.soldador.study.dialog.QrCodeDialog
import soldador.com.jion.util.Utils

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All screen state lives in the fields below. fillView fills them and the click handlers read
 * them, so a handler that runs before the first successful load sees the initial values. For
 * example, leftTime is still 0 then, so the pay button shows the expired dialog.
 */
class NewNormalOrderDetailActivity : BaseActivity() {

    /**
     * Payment countdown for an unpaid order with time left. fillView creates it, and both
     * onDestroy and a successful cancel cancel it and null it, so no further ticks write to the
     * screen.
     */
    private var count: MyCount? = null
    /**
     * Full class list from the last load. Until cb_see_more is tapped, the adapter may hold only
     * the first two entries of this list.
     */
    var subjectList: List<GSCalcPriceItems> = ArrayList()
    var subjectAdapter: CommonAdapter<GSCalcPriceItems>? = null
    var preferentialAdapter: CommonAdapter<GSCalcPriceSysCouponsItems>? = null
    var memberAdapter: CommonAdapter<GSCalcPriceSysCouponsItems>? = null
    /**
     * Backing lists for the two discount adapters. fillView replaces them from cdAndSysCoupons and
     * memberCoupons on purchase orders.
     */
    var sysPreferentialList: List<GSCalcPriceSysCouponsItems> = ArrayList()
    var memberPreferentialList: List<GSCalcPriceSysCouponsItems> = ArrayList()
    /**
     * Required key for every request and BI event. If it is empty, onCreate stops before building
     * the view.
     */
    var orderId: String = ""
    /**
     * Payable amount string copied from the last load and passed to the payment screen unchanged.
     */
    private var AmountPayable: String = ""
    /**
     * The three contract fields are set only when a load carries no xwpxUrl. Otherwise they keep
     * their previous values.
     */
    private var isNeedSignContract: Boolean = false
    /**
     * Stays -1 until a load sets it. The pay handler treats every value except 2 as unsigned.
     */
    private var signStatus = -1
    /**
     * 0 shows ContractDialog before the contract H5 page. Any other value opens the H5 page
     * directly.
     */
    private var contractGenerateType: Int = 0
    /**
     * Milliseconds left to pay. Only MyCount.onTick writes this field, so it stays 0 until the
     * first tick, and the pay button reads 0 as expired.
     */
    private var leftTime: Long = 0
    /**
     * When non-empty, the pay button opens this URL before checking any contract or payment step.
     */
    private var xwpxUrl: String = ""
    /**
     * paymentStatus string of the last load. It is passed to the contract flows, where "0" means
     * unpaid.
     */
    private var payStatus: String = ""
    /**
     * Delivery record whose address is being changed. It is set from the row's change button and
     * read by changeAdd for CardCode and Id.
     */
    private var currentDeliverInfoEntity: DeliverInfoEntity? = null
    var orderT: String = "0"//0=购课，1=转班
    private var goMain  = false; //是否返回到订单tab
    private var delay = false //是否延时加载
    /**
     * Source tag sent with every BI event. onCreate overwrites it with the intent extra, so a
     * missing extra leaves it empty rather than "6", and the page report is then skipped.
     */
    var refer = "6"

    /**
     * Reads the extras, reports the page view, builds the view and starts the first load. The
     * ActivityInfo trace calls bracket both the early-return path and the normal path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_buy_class_detail_new)

        orderId = intent.getStringExtra(Constants.EXTR_ORDER_ID) ?: ""
        orderT = intent.getStringExtra("orderT") ?: "'"
        refer = intent.getStringExtra("refer") ?: ""
        goMain = intent.getBooleanExtra(Constants.GOTO_MAIN,false)
        delay = intent.getBooleanExtra("delay", false)
        // Without an order id nothing can be fetched. The screen shows a toast and stays unbound,
        // because initView and initData are both skipped.
        if (TextUtils.isEmpty(orderId)) {
            InMainUtil.showInMain("数据缺失请重试")
            ActivityInfo.endTraceActivity(javaClass.name);
            return
        }
        // The page view is reported only when a source tag is present. pp1 is nested as a JSON
        // string inside the flat parameter map, the same shape every click event below uses.
        if (!TextUtils.isEmpty(refer)) {
            val extraParams = HashMap<String, String>()
            extraParams["pad"] = "order_detail"
            extraParams["aad"] = "GSJYJZD_103"
            val pp1 = HashMap<String, String>()
            pp1["refer"] = refer
            pp1["order_id"] = orderId
            extraParams["pp1"] = JSON.toJSONString(pp1)
            BIServiceImpl.getInstance().collectPage(extraParams)
        }
        initView()
        // With the delay extra, the first load waits 3000 ms behind the progress dialog. Otherwise
        // it starts at once.
        if (delay) {
            showProgressDialog()
            handler.postDelayed({
                dismissProgressDialog()
                initData()
            }, 3000)
        } else {
            initData()
        }
        ActivityInfo.endTraceActivity(javaClass.name);
    }

    /**
     * Shows ContractDialog. Its callback opens the contract H5 page with the same order code and
     * payment status.
     */
    private fun showContractDialog(orderCode: String, paymentStatus: String) {
        ContractDialog(this) {
            gotoContractH5(orderCode, paymentStatus)
        }.show()
    }

    /**
     * isPayed is 1 for any status other than "0": status "1" gives isPayed=1 and "0" gives
     * isPayed=0. The client value is the app name from GSOkHttpUtil with App appended, and
     * BaseSdkConfig.baseContext must be non-null when this runs.
     */
    private fun gotoContractH5(orderCode: String, paymentStatus: String) {
        ARouter.getInstance()
                .build("/web/GSWeb")
                .withString("url", "${Constants.H5FileHttpStringNew}previewList.html?orderId=$orderCode&isPayed=${if (paymentStatus != "0") 1 else 0}&backModel=0&client=${GSOkHttpUtil.getAppName(BaseSdkConfig.baseContext!!)}App")
                .withString("type", "0")
                .withBoolean("needShowDialogOnBack", true)
                .navigation()
    }

    /**
     * Wires the static click handlers and sets the title. It also disables pull-to-refresh on the
     * scroll container, so the data reloads only through initData calls.
     */
    override fun initView() {
        super.initView()
        onViewClicked()
        findViewById<TextView>(R.id.tv_title_text).text = "订单详情"
        findViewById<CustomPullToRefreshScrollView>(R.id.main_sv).mode = PullToRefreshBase.Mode.DISABLED
    }

    /**
     * Installs each static handler once. The per-row handlers of the class list are bound in the
     * adapter that fillView builds.
     */
    fun onViewClicked() {

        // The title back arrow follows the same path as the hardware back key in onKeyDown.
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { go2main() }

        // Expanding the class list reports the click, hides the box for the life of the screen and
        // refills the adapter with the full subjectList, which fillView cut to two entries.
        findViewById<CheckBox>(R.id.cb_see_more).setOnClickListener {
            val extraParams = HashMap<String, String>()
            extraParams["pad"] = "order_detail"
            extraParams["aad"] = "GSJYJZD_106"
            val pp1 = HashMap<String, String>()
            pp1["order_id"] = orderId
            pp1["refer"] = refer
            extraParams["pp1"] = JSON.toJSONString(pp1)
            BIServiceImpl.getInstance().collectClick(extraParams)
            (it as CheckBox).visibility = View.GONE
            subjectAdapter?.clear()
            subjectAdapter?.addAll(subjectList)
            subjectAdapter?.notifyDataSetChanged()
        }

        // The CheckBox flips its own checked state on every tap. The label and list are synced to
        // that state only when ClickUtils accepts the tap as not repeated.
        findViewById<CheckBox>(R.id.cb_open_preferential).setOnClickListener {
            if (ClickUtils.isNotRepeatClick(R.id.cb_open_preferential)){
                findViewById<CheckBox>(R.id.cb_open_preferential).text =
                    if (findViewById<CheckBox>(R.id.cb_open_preferential).isChecked) "收起" else "展开"
                if (findViewById<CheckBox>(R.id.cb_open_preferential).isChecked) {
                    findViewById<ListViewForScrollView>(R.id.lv_preferential).visibility = View.VISIBLE
                } else {
                    findViewById<ListViewForScrollView>(R.id.lv_preferential).visibility = View.GONE
                }
            }
        }

        // When ClickUtils rejects a tap as repeated, the automatic toggle is undone first. The
        // label and list below are then always synced to the resulting state.
        findViewById<CheckBox>(R.id.cb_open_member).setOnClickListener {
            if (!ClickUtils.isNotRepeatClick(R.id.cb_open_member)){
                findViewById<CheckBox>(R.id.cb_open_member).isChecked =
                    !findViewById<CheckBox>(R.id.cb_open_member).isChecked
            }

            findViewById<CheckBox>(R.id.cb_open_member).text =
                if (findViewById<CheckBox>(R.id.cb_open_member).isChecked) "收起" else "展开"
            if (findViewById<CheckBox>(R.id.cb_open_member).isChecked) {
                findViewById<ListViewForScrollView>(R.id.lv_member).visibility = View.VISIBLE
            } else {
                findViewById<ListViewForScrollView>(R.id.lv_member).visibility = View.GONE
            }
        }

        findViewById<TextView>(R.id.cancel_btn).setOnClickListener { showCancelDialog() }
        // leftTime 0 means the countdown never ticked or has finished, so only the expired dialog
        // shows. Otherwise the supervision URL wins, then an unsigned contract, then the payment
        // screen.
        findViewById<TextView>(R.id.pay_btn).setOnClickListener {
            if (leftTime == 0L) {
                val customDialogZX = CustomDialogZX(context, "提示", "订单已过期，无法继续支付", "知道了", "知道了", true)
                customDialogZX.dialogShow()
                customDialogZX.setOnBtnClickListener(CancelPayConfirmListener(customDialogZX, this))
            } else {
                val extraParams = HashMap<String, String>()
                extraParams["pad"] = "order_detail"
                extraParams["aad"] = "GSJYJZD_104"
                val pp1 = HashMap<String, String>()
                pp1["order_id"] = orderId
                pp1["refer"] = refer
                extraParams["pp1"] = JSON.toJSONString(pp1)
                BIServiceImpl.getInstance().collectClick(extraParams)
                if (xwpxUrl.isNotEmpty()) {
                    //跳转监管平台
                    gotoSupervisionPlatform(xwpxUrl)
                } else if (isNeedSignContract) {
                    // Status 2 counts as signed. Any other value, including the initial -1, leads
                    // to a contract step, chosen by contractGenerateType.
                    if (signStatus != 2) {//未签合同
                        if (contractGenerateType == 0) {
                            showContractDialog(orderId, payStatus)
                        } else {
                            gotoContractH5(orderId, payStatus)
                        }
                    } else {//已签合同
                        gotoShoppingPayActivity()
                    }
                } else {
                    //直接支付
                    gotoShoppingPayActivity()
                }
            }
        }
    }

    /**
     * Appends the current time in milliseconds as the query string, so each opening requests a
     * distinct URL.
     */
    private fun gotoSupervisionPlatform(xwpxUrl: String) {
        ARouter.getInstance()
                .build("/web/GSWeb")
                .withString("url", "$xwpxUrl?${System.currentTimeMillis()}")
                .navigation()
    }

    /**
     * Opens the payment screen by class name, passing the order code, payable amount, remaining
     * milliseconds and a flag. The flag is EXTR_TRANS_PAY for a transfer order (orderT "1") and
     * "manager" otherwise.
     */
    private fun gotoShoppingPayActivity() {
        val order = GSShoppingOrder()
        order.orderCode = orderId
        order.amountPayable = AmountPayable
        val intent = Intent().setClassName(this, "soldador.com.jion.studentapp.shopping.ShoppingPayActivity")
        intent.putExtra("orderCode", order.orderCode)
        intent.putExtra("amountPayable", order.amountPayable)
        if (orderT == "1") {
            intent.putExtra("flag", Constants.EXTR_TRANS_PAY)
        } else {
            intent.putExtra("flag", "manager")
        }
        intent.putExtra("lefttime", leftTime)
        startActivity(intent)
    }

    /**
     * Shows the progress dialog and starts the detail request. orderT "1" selects the
     * transfer-order endpoint; any other value, including empty, selects the regular one.
     * loadCalcPrice runs inside lifecycleScope, so the coroutine is cancelled with the activity's
     * lifecycle.
     */
    private fun initData() {
        showProgressDialog()
        val map = HashMap<String, String>()
        var mURL = "api/v5/weborder/regorderdetail"
        if (!TextUtils.isEmpty(orderT)) {
            mURL = when (orderT) {
                "1" -> {
                    "api/v6/weborder/transferorderdetail"
                }
                else -> {
                    "api/v5/weborder/regorderdetail"
                }
            }
        }
        map["orderId"] = orderId
        lifecycleScope.launch {
            loadCalcPrice(mURL, map)
        }
    }

    /**
     * Closes the progress dialog. The server message is shown only when it contains the not-found
     * phrase; every other error gets a generic hint to re-enter the page.
     */
    internal fun showErrorTips(result: ErrorEntity) {
        dismissProgressDialog()
        if (result.message.contains("找不到与请求")) {
            showToast(result.message)
        } else {
            showToast("请尝试重新进入页面")
        }
    }

    /**
     * Asks the user to confirm the cancel. The button choice is handled by
     * CancelPayDialogListener, which receives this activity.
     */
    private fun showCancelDialog() {
        val customDialogZX = CustomDialogZX(this, "", "确定要取消订单吗？", "取消", "确定")
        customDialogZX.dialogShow()
        customDialogZX.setOnBtnClickListener(CancelPayDialogListener(customDialogZX, this))
    }

    /**
     * Binds one load result to the whole screen, then stores the values the pay button needs. The
     * three adapters are rebuilt on each call, so a reload replaces the rows rather than appending
     * to them.
     */
    internal fun fillView(calcPrice: GSCalcPrice) {
        // The no-data view appears only when amountPayable parses to zero and paymentStatus is
        // "0", for example "0.00" with status "0". That case offers a refresh that calls initData
        // and binds nothing else. An empty amount, a nonzero amount or any other status goes on to
        // bind the page.
        if (TextUtils.isEmpty(calcPrice.amountPayable) || (calcPrice.amountPayable.toFloat() != 0.0f || calcPrice.paymentStatus != "0")) {
            findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.GONE
        } else {
            EmptyViewUtils.dealNoDataWithBtn(context, findViewById(R.id.con_no_data), 0, "", "网络延迟，请尝试刷新页面", "刷新页面", { _: View? -> initData() }, { _: View? -> initData() })
            return
        }
        // Per-row binding for the class list. Rows can be reused by the ListView, so most branches
        // below both set and clear visibility and listeners on the views they touch.
        subjectAdapter = object : CommonAdapter<GSCalcPriceItems>(context, R.layout.item_normal_order_class, subjectList) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSCalcPriceItems, position: Int) {
                Utils.setClassTag(helper.getView<TagTextView>(R.id.tv_name), item.semester, item.wayOfTeaching, item.className)
                // Teacher names are each followed by three spaces. Precision classes use the
                // class_teacher string as the label instead of the teaching prefix.
                if (item.teachers != null && item.teachers.size != 0) {
                    helper.getView<View>(R.id.tv_teachers).visibility = View.VISIBLE
                    var teacher = ""
                    for (j in item.teachers.indices) {
                        teacher += item.teachers[j].name + "   "
                    }
                    if (ClassNatureUtil.isPrecision(item.className)) {
                        helper.setText(R.id.tv_teachers, getString(R.string.class_teacher) + ": " + teacher)
                    } else {
                        helper.setText(R.id.tv_teachers, "授课：$teacher")
                    }
                } else {
                    helper.getView<View>(R.id.tv_teachers).visibility = View.GONE
                }
                // The time line appends the lesson count, for example classTime followed by 共12讲
                // when regLessonNum is 12.
                helper.setText(R.id.tv_time, item.classTime + "共" + item.regLessonNum + "讲")
                // The address shows only for wayOfTeaching "0" or "2" with a non-empty area name.
                if (!TextUtils.isEmpty(item.areaName) && item.wayOfTeaching != null && (item.wayOfTeaching == "0" || item.wayOfTeaching == "2")) {//显示地址
                    helper.setVisible(R.id.tv_location, true)
                    helper.setText(R.id.tv_location, item.areaName)
                }
                // The buy type shows only on non-transfer orders, for wayOfTeaching "3" with
                // non-empty buyTypeText.
                if (!TextUtils.isEmpty(calcPrice.orderType) && calcPrice.orderType != "1" && !TextUtils.isEmpty(item.buyTypeText) && item.wayOfTeaching != null && item.wayOfTeaching == "3") {//显示购买类型
                    helper.setVisible(R.id.tv_buy_type, true)
                    helper.setText(R.id.tv_buy_type, "购买类型：" + item.buyTypeText)
                }
                // Split-class segments: one inflated child per entry in item.items. Each entry is
                // cast to GSShoppingDivClassItem and shows its section title, its lesson range in
                // full-width parentheses and its formatted price.
                val classes = helper.getView<LinearLayout>(R.id.ll_classes)
                classes.removeAllViews()
                for (j in item.items.indices) {
                    val child = LayoutInflater.from(context).inflate(R.layout.item_order_class_lv_chaiban, null)
                    val className = child.findViewById<TextView>(R.id.tv_class_name)
                    val classTime = child.findViewById<TextView>(R.id.tv_class_time)
                    val classPricTv = child.findViewById<TextView>(R.id.tv_price)
                    val dc = item.items[j] as GSShoppingDivClassItem
                    ClassNatureUtil.setSpTitle(className, item.semester, dc.section)
                    classTime.text = "（" + ClassNatureUtil.formatClassTime(dc.startLessonNo, dc.endLessonNo) + "）"

                    classPricTv.text = StringUtils.formatPrice(dc.price).toString() + ""
                    classes.addView(child)
                }
                helper.getView<View>(R.id.wuliu_tv).visibility = View.GONE
                // Delivery blocks are added only when the row has delivery records. addDeliverInfo
                // clears ems_ll before filling it.
                if (item.deliverInfos != null && item.deliverInfos.isNotEmpty()) {
                    addDeliverInfo(item, calcPrice, helper.getView(R.id.ems_ll))
                }
                helper.getView<View>(R.id.tuifei_tv).visibility = View.GONE
                //已显示的按钮数量
                var buttonCount = 0
                // buttonCount tallies the row's action buttons: the refund button in status "2" or
                // "3", a QR button, a go-to-class button and a complimentary-course button. Status
                // "1" can show the refund button without counting it. A tally above three switches
                // to the overflow menu below.
                if (!TextUtils.isEmpty(item.applyDropStatus) && (item.applyDropStatus == "2" || item.applyDropStatus == "3")) {
                    buttonCount = 1
                    helper.getView<View>(R.id.tuifei_tv).visibility = View.VISIBLE
                    // Status "3" opens refund progress with the withdraw order id and card code.
                    // Status "2" instead routes to the retirement service, with the row serialised
                    // as JSON.
                    if (item.applyDropStatus == "3") {
                        helper.setText(R.id.tuifei_tv, "退费进度")
                        helper.getView<View>(R.id.tuifei_tv).setOnClickListener {
                            val extraParams = HashMap<String, String>()
                            extraParams["pad"] = "order_detail"
                            extraParams["aad"] = "GSJYJZD_112"
                            val pp1 = HashMap<String, String>()
                            pp1["class_id"] = item.classCode
                            pp1["refer"] = refer
                            extraParams["pp1"] = JSON.toJSONString(pp1)
                            BIServiceImpl.getInstance().collectClick(extraParams)

                            val intent = Intent()
                            intent.setClass(this@NewNormalOrderDetailActivity, NewQuitClassDetailActivity::class.java)
                            intent.putExtra(Constants.EXTR_ORDER_ID, item.applyWithdrawOrderId)
                            intent.putExtra(Constants.EXTR_CARD_ID, item.cardCode)
                            startActivityForResult(intent, -1)
                        }
                    } else {
                        helper.setText(R.id.tuifei_tv, "申请退班")
                        helper.getView<View>(R.id.tuifei_tv).setOnClickListener {
                            val extraParams = HashMap<String, String>()

                            extraParams["pad"] = "order_detail"
                            extraParams["aad"] = "GSJYJZD_110"
                            val pp1 = HashMap<String, String>()
                            pp1["class_id"] = item.classCode
                            pp1["refer"] = refer
                            extraParams["pp1"] = JSON.toJSONString(pp1)
                            BIServiceImpl.getInstance().collectClick(extraParams)
                            ARouter.getInstance()
                                    .build("/app/RetiredService")
                                    .withString("courseDesc", JSON.toJSONString(item))
                                    .navigation()
                        }
                    }
                } else if (item.applyDropStatus == "1") {//可以退课
                    // In status "1" the button appears only when cancelTips is set. A tap shows
                    // ReturnClassDialog, which sends the user to the external platform instead of
                    // starting a refund here.
                    if (!item.cancelTips.isNullOrEmpty()) {
                        helper.getView<View>(R.id.tuifei_tv).visibility = View.VISIBLE
                        helper.setText(R.id.tuifei_tv, "申请退班")
                        helper.getView<View>(R.id.tuifei_tv).setOnClickListener {
                            val dialog = ReturnClassDialog(this@NewNormalOrderDetailActivity, "为确保您的合法权益，根据政策要求，退班需要到教育部指定平台【校外培训家长端】APP进行操作")
                            dialog.show()
                        }
                    } else {
                        helper.getView<View>(R.id.tuifei_tv).setOnClickListener(null)
                        helper.getView<View>(R.id.tuifei_tv).visibility = View.GONE
                    }
                } else {
                    helper.getView<View>(R.id.tuifei_tv).setOnClickListener(null)
                    helper.getView<View>(R.id.tuifei_tv).visibility = View.GONE
                }

                // A qr object counts as a button even when qrUrl is empty and the button stays
                // hidden. qrType "1" gives the teacher WeChat label and any other value the class
                // WeChat label. The dialog's click result goes into classQrCodeEntity for
                // showSaveDialog.
                if (item.qr != null) {
                    if (TextUtils.isEmpty(item.qr.qrUrl)) {
                        helper.getView<View>(R.id.qrcode_tv).visibility = View.GONE
                    } else {
                        helper.getView<View>(R.id.qrcode_tv).visibility = View.VISIBLE
                        if (item.qr.qrType == "1") {
                            helper.setText(R.id.qrcode_tv, "老师微信")
                        } else {
                            helper.setText(R.id.qrcode_tv, "班级微信")
                        }
                    }
                    buttonCount++
                    helper.getView<View>(R.id.qrcode_tv).setOnClickListener {
                        val qrCodeDialog = QrCodeDialog(this@NewNormalOrderDetailActivity, item.qr)
                        if (!this@NewNormalOrderDetailActivity.isFinishing) {
                            qrCodeDialog.dialogShow()
                        }
                        qrCodeDialog.setClickListener { info ->
                            classQrCodeEntity = info
                            showSaveDialog()
                        }
                    }
                } else {
                    helper.getView<View>(R.id.qrcode_tv).visibility = View.GONE
                    helper.getView<View>(R.id.qrcode_tv).setOnClickListener(null)
                }
                //去上课按钮
                val hasBtn1 = if (item.wayOfTeaching != null && item.wayOfTeaching != "2" && item.wayOfTeaching != "4") {
                    // Go-to-class is offered for every non-null teaching mode except "2" and "4".
                    // A null mode gets no listener and no count.
                    buttonCount++
                    helper.getView<View>(R.id.goto_class_tv).setOnClickListener { gotoClassBtn(item) }
                    true
                } else {
                    helper.getView<View>(R.id.goto_class_tv).setOnClickListener(null)
                    false
                }
                //赠课的一个按钮
                val hasBtn2 = if (item.complimentaryCourses == null || item.complimentaryCourses.size == 0) {
                    // With no complimentary courses, both the block and the standalone button are
                    // hidden and unbound, so a reused row keeps no stale handler.
                    helper.getView<View>(R.id.free_class_ll).visibility = View.GONE
                    helper.getView<View>(R.id.lubo_btn).visibility = View.GONE
                    helper.getView<View>(R.id.lubo_btn).setOnClickListener(null)
                    helper.getView<View>(R.id.free_class_ll).setOnClickListener(null)
                    false
                } else {
                    // Both lubo_tv and the free_class_ll block open zkDialog with the same list.
                    // Both labels show the count, for example 录播X 2 for two courses.
                    buttonCount++
                    helper.getView<View>(R.id.lubo_tv).setOnClickListener { zkDialog(item.complimentaryCourses) }
                    helper.getView<View>(R.id.free_class_ll).setOnClickListener { zkDialog(item.complimentaryCourses) }
                    helper.getView<View>(R.id.free_class_ll).visibility = View.VISIBLE
                    IconHelper.setZKIcon(helper.getView<View>(R.id.ivComp_2) as ImageView)
                    IconHelper.setZKIcon(helper.getView<View>(R.id.ivComp) as ImageView)
                    helper.setText(R.id.class_name_tv, "录播课程X " + item.complimentaryCourses.size)
                    helper.setText(R.id.lubo_tv, "录播X " + item.complimentaryCourses.size)
                    true
                }

                // Example: refund status "3", a qr object, wayOfTeaching "1" and two complimentary
                // courses give a buttonCount of 4. A ZKMenuView is then built with the text 录播X 2,
                // lubo_btn is hidden and check_more_btn is shown.
                if (buttonCount > 3) {
                    // codDialog is one field shared by all rows, so it is reset here. The instance
                    // is captured in the local textView below, so each row's more button keeps its
                    // own menu after later rows overwrite the field.
                    codDialog = null
                    when (buttonCount) {
                        4 -> {
                            if (hasBtn1 && hasBtn2) {
                                codDialog = ZKMenuView(this@NewNormalOrderDetailActivity, 1)
                                if (codDialog != null) {
                                    codDialog!!.setText("录播X " + item.complimentaryCourses.size)
                                }
                                helper.getView<View>(R.id.lubo_btn).visibility = View.GONE
                            } else if (hasBtn1) { //去上课
                                codDialog = ZKMenuView(this@NewNormalOrderDetailActivity, 0)
                            } else if (hasBtn2) { //赠课
                                codDialog = ZKMenuView(this@NewNormalOrderDetailActivity, 1)
                                if (codDialog != null) {
                                    codDialog!!.setText("录播X " + item.complimentaryCourses.size)
                                }
                            }
                        }
                        5 -> {
                            if (codDialog == null) {
                                codDialog = ZKMenuView(this@NewNormalOrderDetailActivity, 2)
                            }
                            if (codDialog != null) {
                                codDialog!!.setText("录播X " + item.complimentaryCourses.size)
                            }
                        }
                    }

                    if (codDialog != null) {
                        val textView = codDialog!!
                        // Menu taps dispatch by view id to the same actions as the inline buttons:
                        // go to class, the complimentary list, the QR dialog and the
                        // recorded-course list. The row item reaches the listener as mItem.
                        textView.setClickListener(object : ZKMenuClickListener(this@NewNormalOrderDetailActivity, item) {
                            override fun onClick(view: View?) {
                                when (view!!.id) {
                                    R.id.goto_class_tv -> {
                                        gotoClassBtn(mItem)
                                    }
                                    R.id.free_class_ll -> {
                                        zkDialog(mItem.complimentaryCourses)
                                    }
                                    R.id.qrcode_tv -> {
                                        val qrCodeDialog = QrCodeDialog(this@NewNormalOrderDetailActivity, item.qr)
                                        if (!this@NewNormalOrderDetailActivity.isFinishing) {
                                            qrCodeDialog.dialogShow()
                                        }
                                        qrCodeDialog.setClickListener { info ->
                                            classQrCodeEntity = info
                                            showSaveDialog()
                                        }
                                    }
                                    R.id.lubo_btn -> {
                                        zkDialog(item.complimentaryCourses)
                                    }
                                }
                            }
                        })

                        // This row's menu instance is shown when check_more_btn is tapped,
                        // anchored to that button.
                        helper.getView<View>(R.id.check_more_btn).visibility = View.VISIBLE
                        helper.getView<View>(R.id.check_more_btn).setOnClickListener {
                            textView.setClickedView(helper.getView(R.id.check_more_btn))
                            textView.show()
                        }
                    }
                } else {
                    //只显示一个赠课
                    if (hasBtn2) {
                        // With three buttons or fewer, the complimentary course gets its own
                        // lubo_btn, and the overflow entry is hidden and unbound.
                        helper.getView<View>(R.id.lubo_btn).visibility = View.VISIBLE
                    }
                    helper.getView<View>(R.id.check_more_btn).visibility = View.GONE
                    helper.getView<View>(R.id.check_more_btn).setOnClickListener(null)
                }
                // The row's bottom buttons hide for cancelled orders and for unpaid orders with a
                // positive amount, for example status "0" and "199.00". In all other cases they
                // show and free_class_ll is hidden. An amount that does not parse counts as 0.
                if (calcPrice.paymentStatus == "2" || (calcPrice.paymentStatus == "0" && (calcPrice.amountPayable.toFloatOrNull() ?: 0.0f) > 0.0f)) {
                    helper.getView<View>(R.id.bottom_btn).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.bottom_btn).visibility = View.VISIBLE
                    helper.getView<View>(R.id.free_class_ll).visibility = View.GONE
                }
            }
        }

        // Adapters are attached before they hold data. The lists are filled further down in this
        // method.
        findViewById<ListViewForScrollView>(R.id.lv_class_info).adapter = subjectAdapter

        preferentialAdapter = PreferentialItemAdapter(context, sysPreferentialList)
        findViewById<ListViewForScrollView>(R.id.lv_preferential).adapter = preferentialAdapter

        memberAdapter = CouponItemAdapter(context, memberPreferentialList)
        findViewById<ListViewForScrollView>(R.id.lv_member).adapter = memberAdapter

        // With three or more classes, only the first two show. For example, five items show two
        // plus cb_see_more; with two or fewer, all show and the box is hidden.
        subjectList = calcPrice.items;subjectAdapter?.clear()
        subjectAdapter?.addAll(if (subjectList.size < 3) subjectList else subjectList.subList(0, 2))
        subjectAdapter?.notifyDataSetChanged()
        //“未展开”布局
        findViewById<CheckBox>(R.id.cb_see_more).visibility = if (subjectList.size < 3) View.GONE else View.VISIBLE
        // A negative total is written as -¥ followed by the absolute value from formatePriceAbs.
        // Zero and positive totals get a plain ¥.
        if (calcPrice.totalPrice.toFloat() >= 0.0f) {
            findViewById<TextView>(R.id.tv_class_price).text = "¥" + StringUtils.formatePriceAbs(calcPrice.totalPrice)
        } else {
            findViewById<TextView>(R.id.tv_class_price).text = "-¥" + StringUtils.formatePriceAbs(calcPrice.totalPrice)
        }
        val orderType = if (TextUtils.isEmpty(calcPrice.orderType)) "" else calcPrice.orderType
        // Transfer orders (orderType "1") show the remaining amount only while unpaid, and the
        // voucher line only when its formatted amount is nonzero. Every other type is bound as a
        // purchase order: class count, complimentary count, both discount lists, gold coins,
        // balance and coupon lines.
        if (orderType == "1") {
            findViewById<TextView>(R.id.order_status_tv).text = "转班订单"
            // The remaining amount is hidden when it is empty or when paymentStatus is anything
            // but "0".
            if (TextUtils.isEmpty(calcPrice.remainingAmount) || calcPrice.paymentStatus != "0") {
                findViewById<TextView>(R.id.left_price_num_tv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.left_price_num_ll).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.left_price_num_tv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.left_price_num_ll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.left_price_num_tv).text = "¥" + StringUtils.formatPrice(calcPrice.remainingAmount)
            }
            if (TextUtils.isEmpty(calcPrice.totleVoucherAmount) || StringUtils.formatPrice(calcPrice.totleVoucherAmount).toFloat() == 0.0f) {
                findViewById<TextView>(R.id.zb_yh_tv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.zb_yh_ll).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.zb_yh_tv).text = "-¥" + StringUtils.formatePriceAbs(calcPrice.totleVoucherAmount)
                findViewById<LinearLayout>(R.id.zb_yh_ll).visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.order_status_tv).text = "购课订单"
            findViewById<LinearLayout>(R.id.class_num_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_class_num).text = calcPrice.classNum.toString() + "个"
            findViewById<TextView>(R.id.left_price_num_tv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.left_price_num_ll).visibility = View.GONE
            //赠课
            if (calcPrice.complimentaryCoursesNum > 0) {
                findViewById<LinearLayout>(R.id.llCompPar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCompNum).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCompNum).text = "${calcPrice.complimentaryCoursesNum}"
            } else {
                findViewById<LinearLayout>(R.id.llCompPar).visibility = View.GONE
                findViewById<TextView>(R.id.tvCompNum).visibility = View.GONE
            }
            // Each discount block takes its amount and item count from the response. The header
            // and expander hide together when the list is empty or absent, so the toggle never
            // opens an empty list.
            if (calcPrice.cdAndSysCoupons != null) {
                sysPreferentialList = calcPrice.cdAndSysCoupons.items
                preferentialAdapter?.clear()
                preferentialAdapter?.addAll(sysPreferentialList)
                findViewById<TextView>(R.id.tv_preferential_price).text = "-¥" + calcPrice.cdAndSysCoupons.amount
                findViewById<TextView>(R.id.tv_has_preferential).text = "已享" + calcPrice.cdAndSysCoupons.items.size + "种优惠"
                val visibility = if (sysPreferentialList.isEmpty()) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_preferential).visibility = visibility
                findViewById<LinearLayout>(R.id.ll_preferential_expand).visibility = visibility
            } else {
                findViewById<LinearLayout>(R.id.ll_preferential).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_preferential_expand).visibility = View.GONE
            }

            if (calcPrice.memberCoupons != null) {
                memberPreferentialList = calcPrice.memberCoupons.items
                memberAdapter?.clear()
                memberAdapter?.addAll(memberPreferentialList)
                findViewById<TextView>(R.id.tv_member_deprice).text = "-¥" + calcPrice.memberCoupons.amount
                findViewById<TextView>(R.id.tv_has_member).text = "已享" + calcPrice.memberCoupons.items.size + "种优惠"
                val visibility = if (memberPreferentialList.isEmpty()) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_member).visibility = visibility
                findViewById<LinearLayout>(R.id.ll_member_expand).visibility = visibility
            } else {
                findViewById<LinearLayout>(R.id.ll_member).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_member_expand).visibility = View.GONE
            }
            // The gold, balance and coupon lines each hide when the amount is empty or formats to
            // zero, for example "0.00". Otherwise each shows -¥ with the formatted value.
            if (TextUtils.isEmpty(calcPrice.goldCoinAmount) || StringUtils.formatPrice(calcPrice.goldCoinAmount).toFloat() == 0.0f) {
                findViewById<TextView>(R.id.gold_num_tv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.gold_num_ll).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.gold_num_tv).text = "-¥" + StringUtils.formatPrice(calcPrice.goldCoinAmount)
                findViewById<LinearLayout>(R.id.gold_num_ll).visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(calcPrice.accountBalanceAmount) || StringUtils.formatPrice(calcPrice.accountBalanceAmount).toFloat() == 0.0f) {
                findViewById<TextView>(R.id.left_fee_tv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.left_fee_ll).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.left_fee_tv).text = "-¥" + StringUtils.formatPrice(calcPrice.accountBalanceAmount)
                findViewById<LinearLayout>(R.id.left_fee_ll).visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(calcPrice.couponUsedAmount) || StringUtils.formatPrice(calcPrice.couponUsedAmount).toFloat() == 0.0f) {
                findViewById<TextView>(R.id.copuon_price_tv).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.coupon_rl).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.copuon_price_tv).text = "-¥" + StringUtils.formatPrice(calcPrice.couponUsedAmount)
                findViewById<RelativeLayout>(R.id.coupon_rl).visibility = View.VISIBLE
            }
        }
        findViewById<StrokeTextView>(R.id.order_id_tv).text = calcPrice.orderCode

        // The copy button puts the order code of this load on the clipboard and confirms with a
        // toast.
        findViewById<TextView>(R.id.copy_btn).setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("订单号", calcPrice.orderCode)
            cmb.setPrimaryClip(clipData)
            InMainUtil.showInMain("复制成功")
        }
        // An unparsable payable amount counts as 0 and is shown with ¥. Only a negative value gets
        // the -¥ form, in both the total and the bottom bar.
        if ((calcPrice.amountPayable.toFloatOrNull() ?: 0.0f) >= 0.0f) {
            findViewById<TextView>(R.id.total_price_tv).text = "¥" + StringUtils.formatPrice(calcPrice.amountPayable)
            findViewById<TextView>(R.id.pay_num_tv).text = "¥" + StringUtils.formatPrice(calcPrice.amountPayable)
        } else {
            findViewById<TextView>(R.id.total_price_tv).text = "-¥" + StringUtils.formatePriceAbs(calcPrice.amountPayable)
            findViewById<TextView>(R.id.pay_num_tv).text = "-¥" + StringUtils.formatePriceAbs(calcPrice.amountPayable)
        }
        // These detail blocks are shown by default here. The unpaid branch below hides them again
        // while the countdown runs.
        findViewById<View>(R.id.bottom_price_rl).visibility = View.VISIBLE
        findViewById<View>(R.id.order_id_ll).visibility = View.VISIBLE
        findViewById<View>(R.id.order_payway_ll).visibility = View.VISIBLE
        findViewById<View>(R.id.order_time_ll).visibility = View.VISIBLE
        findViewById<View>(R.id.pay_line).visibility = View.VISIBLE
        findViewById<View>(R.id.pay_line_1).visibility = View.VISIBLE
        findViewById<View>(R.id.gold_num_line).visibility = View.VISIBLE
        // Shows the server tips when present. For an unpaid order with time left, the countdown
        // then overwrites this text on each tick, using the tips as its template.
        if (!TextUtils.isEmpty(calcPrice.tips)) {
            findViewById<TextView>(R.id.top_tip_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.top_tip_tv).text = calcPrice.tips
        } else {
            findViewById<TextView>(R.id.top_tip_tv).visibility = View.GONE
        }
        // Each payment status sets the status icon, the time row and whether the bottom pay panel
        // shows. Only an unpaid order with time left shows the pay panel; an unknown status keeps
        // the defaults set above.
        when (calcPrice.paymentStatus) {
            "0" -> {
                //待支付
                val leftTime: Long = calcPrice.expiredAfterSeconds * 1000L
                // This local shadows the leftTime field: it only sizes the timer, and the field is
                // written by MyCount.onTick. For example, expiredAfterSeconds 900 gives a 900000
                // ms timer ticking every 1000 ms. A zero or negative value shows the order as
                // closed, with its cancel time.
                if (leftTime > 0) {
                    findViewById<ImageView>(R.id.order_status_iv).setBackgroundResource(0)
                    findViewById<View>(R.id.bottom_price_rl).visibility = View.GONE
                    findViewById<View>(R.id.order_id_ll).visibility = View.GONE
                    findViewById<View>(R.id.order_payway_ll).visibility = View.GONE
                    findViewById<View>(R.id.order_time_ll).visibility = View.GONE
                    findViewById<View>(R.id.pay_line).visibility = View.GONE
                    findViewById<View>(R.id.gold_num_line).visibility = View.GONE
                    findViewById<View>(R.id.pay_line_1).visibility = View.GONE
                    count = MyCount(leftTime, 1000, findViewById(R.id.top_tip_tv), if (calcPrice.tips != null) calcPrice.tips else "")
                    count!!.start()
                    findViewById<View>(R.id.bottom_line).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.bottom_panel).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.order_status_iv).setBackgroundResource(R.drawable.icon_order_status_close)
                    findViewById<View>(R.id.bottom_price_rl).visibility = View.VISIBLE
                    findViewById<View>(R.id.order_id_ll).visibility = View.VISIBLE
                    findViewById<View>(R.id.pay_line).visibility = View.VISIBLE
                    findViewById<View>(R.id.pay_line_1).visibility = View.VISIBLE
                    findViewById<View>(R.id.gold_num_line).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.order_payway_ll).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.order_time_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_time_des).text = "办理时间"
                    findViewById<StrokeTextView>(R.id.order_time_tv).text = DateUtils.string2Data(calcPrice.cancelOn)
                    findViewById<TextView>(R.id.pay_des_tv).text = "需付款："
                    findViewById<View>(R.id.bottom_line).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.bottom_panel).visibility = View.GONE
                }
            }
            "1" -> {
                //已支付
                if ((calcPrice.amountPayable.toFloatOrNull() ?: 0.0f) >= 0.0f) {
                    // A paid order with a negative payable amount gets a different status icon
                    // than a zero or positive one.
                    findViewById<ImageView>(R.id.order_status_iv).setBackgroundResource(R.drawable.icon_order_status_pay)
                } else {
                    findViewById<ImageView>(R.id.order_status_iv).setBackgroundResource(R.drawable.icon_order_status_exist)
                }
                findViewById<View>(R.id.bottom_price_rl).visibility = View.VISIBLE
                findViewById<View>(R.id.order_id_ll).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_line).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_line_1).visibility = View.VISIBLE
                findViewById<View>(R.id.gold_num_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_payway_ll).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_time_ll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.order_time_des).text = "付款时间"
                findViewById<StrokeTextView>(R.id.order_time_tv).text = DateUtils.string2Data(calcPrice.payTime)
                findViewById<TextView>(R.id.pay_des_tv).text = "实付款："
                // The payment method name picks the icon and label. Any unknown name, and a null
                // name, shows 综合支付 with the generic icon.
                val payWayStr: String? = calcPrice.payTypeName
                val drawable: Drawable?
                if (payWayStr != null) {
                    when (payWayStr) {
                        "银行卡" -> {
                            drawable = getCompatDrawable(R.drawable.icon_order_pay_bank)
                            findViewById<StrokeTextView>(R.id.order_payway_tv).text = "银行卡"
                        }
                        "现金支付" -> {
                            drawable = getCompatDrawable(R.drawable.icon_order_pay_crash)
                            findViewById<StrokeTextView>(R.id.order_payway_tv).text = "现金支付"
                        }
                        "微信支付" -> {
                            drawable = getCompatDrawable(R.drawable.icon_order_pay_wx)
                            findViewById<StrokeTextView>(R.id.order_payway_tv).text = "微信支付"
                        }
                        "余额支付" -> {
                            drawable = getCompatDrawable(R.drawable.icon_order_pay_left)
                            findViewById<StrokeTextView>(R.id.order_payway_tv).text = "余额支付"
                        }
                        "支付宝" -> {
                            drawable = getCompatDrawable(R.drawable.icon_order_pay_ali)
                            findViewById<StrokeTextView>(R.id.order_payway_tv).text = "支付宝"
                        }

                        else -> {
                            drawable = getCompatDrawable(R.drawable.icon_order_pay_other)
                            findViewById<StrokeTextView>(R.id.order_payway_tv).text = "综合支付"
                        }
                    }
                } else {
                    drawable = getCompatDrawable(R.drawable.icon_order_pay_other)
                    findViewById<StrokeTextView>(R.id.order_payway_tv).text = "综合支付"
                }
                findViewById<StrokeTextView>(R.id.order_payway_tv).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                findViewById<View>(R.id.bottom_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bottom_panel).visibility = View.GONE
            }
            "2" -> {
                // "已取消"
                findViewById<ImageView>(R.id.order_status_iv).setBackgroundResource(R.drawable.icon_order_status_close)
                findViewById<View>(R.id.bottom_price_rl).visibility = View.VISIBLE
                findViewById<View>(R.id.order_id_ll).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_line).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_line_1).visibility = View.VISIBLE
                findViewById<View>(R.id.gold_num_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_payway_ll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_time_ll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.order_time_des).text = "办理时间"
                findViewById<StrokeTextView>(R.id.order_time_tv).text = DateUtils.string2Data(calcPrice.cancelOn)
                findViewById<TextView>(R.id.pay_des_tv).text = "需付款："
                findViewById<View>(R.id.bottom_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bottom_panel).visibility = View.GONE
            }
            "3" -> {
                //退款失败
                findViewById<TextView>(R.id.top_tip_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.top_tip_tv).text = "退款失败，请拨打电话 010-55550123 办理人工退款，我们将竭诚为您服务。"
                findViewById<ImageView>(R.id.order_status_iv).setBackgroundResource(R.drawable.icon_order_status_failed)
                findViewById<View>(R.id.bottom_price_rl).visibility = View.VISIBLE
                findViewById<View>(R.id.order_id_ll).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_line).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_line_1).visibility = View.VISIBLE
                findViewById<View>(R.id.gold_num_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_payway_ll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_time_ll).visibility = View.GONE
                findViewById<TextView>(R.id.pay_des_tv).text = "需付款："
                findViewById<View>(R.id.bottom_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bottom_panel).visibility = View.GONE
            }
            "4" -> {
                //退款中
                findViewById<TextView>(R.id.top_tip_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.top_tip_tv).text = "正在处理退款中，请您耐心等待…"
                findViewById<ImageView>(R.id.order_status_iv).setBackgroundResource(R.drawable.icon_order_status_quit)
                findViewById<View>(R.id.bottom_price_rl).visibility = View.VISIBLE
                findViewById<View>(R.id.order_id_ll).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_line).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_line_1).visibility = View.VISIBLE
                findViewById<View>(R.id.gold_num_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_payway_ll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_time_ll).visibility = View.GONE
                findViewById<TextView>(R.id.pay_des_tv).text = "需付款："
                findViewById<View>(R.id.bottom_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bottom_panel).visibility = View.GONE
            }
            else -> {
            }
        }
        // These values feed the pay button. A non-empty xwpxUrl skips the contract fields, which
        // then keep whatever an earlier load set.
        AmountPayable = calcPrice.amountPayable
        if (!calcPrice.xwpxUrl.isNullOrEmpty()) {
            xwpxUrl = calcPrice.xwpxUrl
        } else {
            if (calcPrice.contractStatus != null) {
                isNeedSignContract = calcPrice.contractStatus.isNeedSignContract
                signStatus = calcPrice.contractStatus.status
                contractGenerateType = calcPrice.contractStatus.contractGenerateType
            }
        }
        payStatus = calcPrice.paymentStatus
    }

    /**
     * Rebuilds the delivery container with one item_normal_order_class_state view per record, each
     * filled by fillDeliverInfo. A null list leaves the container empty.
     */
    private fun addDeliverInfo(returnEntity: GSCalcPriceItems, calcPrice: GSCalcPrice, ll: ViewGroup) {
        ll.removeAllViews()
        val deliverInfos = returnEntity.deliverInfos
        if (deliverInfos != null) {
            for (deliverInfo in deliverInfos) {
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_normal_order_class_state, null) ?: continue
                fillDeliverInfo(view, deliverInfo, returnEntity, calcPrice)
                ll.addView(view)
            }
        }
    }

    /**
     * Fills one delivery view. Status 0 or 4 hides the whole block and returns. An empty status
     * text hides only the status row, and the address still shows. Status 2 highlights the status,
     * 3 also makes it open DeliveryActivity, and 1 offers an address change.
     */
    private fun fillDeliverInfo(view: View, deliverInfo: DeliverInfoEntity?, returnEntity: GSCalcPriceItems, calcPrice: GSCalcPrice) {
        view.findViewById<View>(R.id.ems_rl).setOnClickListener(null)
        val addressRl = view.findViewById<View>(R.id.addressRl)
        if (deliverInfo != null && deliverInfo.deliverStatus == 0 || (deliverInfo != null && deliverInfo.deliverStatus == 4)) {
            view.findViewById<View>(R.id.ems_rl).visibility = View.GONE
            addressRl.visibility = View.GONE
            return
        } else if (TextUtils.isEmpty(deliverInfo?.deliverStatusText)) {
            view.findViewById<View>(R.id.ems_rl).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.ems_rl).visibility = View.VISIBLE
            view.findViewById<StrokeTextView>(R.id.ems_status_tv)?.text = deliverInfo?.deliverStatusText
            // Textbook deliveries pick a title prefix by semester "1" to "4", and any other
            // semester falls back to the "3" prefix. A non-empty TextbookName is appended in
            // full-width parentheses.
            view.findViewById<StrokeTextView>(R.id.ems_status_title)?.text =
                    (if (deliverInfo != null && deliverInfo.IsTextbookClass) {
                        when (returnEntity.semester) {
                            "1" -> "有福礼包物流状态："
                            "2" -> "有谱礼包物流状态："
                            "3" -> "有料礼包物流状态："
                            "4" -> "有果礼包物流状态："
                            else -> "有料礼包物流状态："
                        }
                    } else {
                        "物流状态："
                    }) + (if (deliverInfo?.TextbookName.isNullOrEmpty()) "" else "（${deliverInfo?.TextbookName}）")
        }
        addressRl.visibility = View.VISIBLE

        //联系人
        deliverInfo?.getDeliveryAddress()?.let {
            // The recipient line is blank when contacts is blank. The address line joins province,
            // city, area and address with no separator and skips blank parts.
            view.findViewById<TextView>(R.id.name_tv)?.let { tv ->
                tv.text = if (it.contacts.isNullOrBlank()) "" else "收件人：${it.contacts}"
            }
            view.findViewById<TextView>(R.id.phone_tv)?.let { tv ->
                tv.text = it.contactNumber
            }
            view.findViewById<TextView>(R.id.detail_tv)?.let { tv ->
                val builder = StringBuilder()
                if (!it.province.isNullOrBlank()) builder.append(it.province)
                if (!it.city.isNullOrBlank()) builder.append(it.city)
                if (!it.area.isNullOrBlank()) builder.append(it.area)
                if (!it.address.isNullOrBlank()) builder.append(it.address)
                tv.text = if (builder.isBlank()) "" else builder.toString()
            }
        }

        when (deliverInfo?.deliverStatus) {
            2 -> {
                view.findViewById<StrokeTextView>(R.id.ems_status_tv)?.setTextColor(Color.parseColor("#4DCA10"))
                view.findViewById<TextView>(R.id.changeTv).visibility = View.GONE
            }
            3 -> {
                view.findViewById<TextView>(R.id.changeTv).visibility = View.GONE
                view.findViewById<StrokeTextView>(R.id.ems_status_tv)?.let {
                    // " >" is appended to mark the status as tappable. The tap reports the click
                    // and opens DeliveryActivity with the order code, the class code and, when the
                    // row has records, this record's id converted to Int.
                    it.text = "${it.text} >"
                    it.setTextColor(Color.parseColor("#4DCA10"))
                    it.setOnClickListener {
                        val extraParams = HashMap<String, String>()
                        extraParams["pad"] = "order_detail"
                        extraParams["aad"] = "GSJYJZD_111"
                        val pp1 = HashMap<String, String>()
                        pp1["class_id"] = returnEntity.classCode
                        pp1["refer"] = refer
                        extraParams["pp1"] = JSON.toJSONString(pp1)
                        BIServiceImpl.getInstance().collectClick(extraParams)
                        val intent = Intent()
                        intent.setClass(this, DeliveryActivity::class.java)
                        intent.putExtra(Constants.EXTR_ORDER_ID, calcPrice.orderCode)
                        intent.putExtra(Constants.EXTR_COURSE_ID, returnEntity.classCode)
                        if (!returnEntity.deliverInfos.isNullOrEmpty()) {
                            intent.putExtra(Constants.EXTR_DELIVER_ID, deliverInfo!!.id.toInt())
                        }
                        startActivity(intent)
                    }
                }
            }
            //可修改收货地址
            1 -> {
                view.findViewById<TextView>(R.id.changeTv).run {
                    visibility = View.VISIBLE
                    this.click {
                        // The record is stored before the dialog opens, so changeAdd, reached
                        // later through onActivityResult, knows which card and delivery id to
                        // update. DeliverAddressClickListener handles the dialog's buttons.
                        this@NewNormalOrderDetailActivity.currentDeliverInfoEntity = deliverInfo
                        CustomDialogZX(this@NewNormalOrderDetailActivity, "", "订单中的地址信息为您的收货地址，是否确认修改？", "取消", "确认").run {
                            dialogShow()
                            setOnBtnClickListener(DeliverAddressClickListener(this@NewNormalOrderDetailActivity, this, calcPrice))
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels any running countdown so that onTick and onFinish no longer touch views or start a
     * reload after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        count?.let {
            it.cancel()
            count = null
        }
    }

    /**
     * Reports the cancel click, then posts the student code and order code to CancelOrder; the
     * success body goes to dealCancelPay. isAuto only suppresses the success toast.
     * Variables.getGsStudentInfo() must return non-null here.
     */
    internal fun cancelPay(isAuto: Boolean) {
        val extraParams = HashMap<String, String>()
        extraParams["pad"] = "order_detail"
        extraParams["aad"] = "GSJYJZD_105"
        val pp1 = HashMap<String, String>()
        pp1["order_id"] = orderId
        pp1["refer"] = refer
        extraParams["pp1"] = JSON.toJSONString(pp1)
        BIServiceImpl.getInstance().collectClick(extraParams)
        val pp6 = HashMap<String, String>()
        pp6["StudentCode"] = Variables.getGsStudentInfo()!!.code
        pp6["OrderCode"] = orderId
        GSOkHttpUtil.requestPOST(
                false,
                context,
                Constants.GSNewHttpString + "api/V3/WebOrder/CancelOrder",
                pp6,
                this.requestSuccess { result ->
                    dealCancelPay(result, isAuto)
                }
        )
    }

    /**
     * When the body parses to an order, the method waits 2000 ms, closes the progress dialog,
     * stops the countdown and reloads, so the page shows the new status. An unparsed body only
     * closes the dialog, and any exception is printed.
     */
    private fun dealCancelPay(data: String, isAuto: Boolean) {
        try {
            val result = GSRemoteDataUtil.parse(data, GSShoppingOrder::class.java)
            result?.let {
                handler.postDelayed({
                    dismissProgressDialog()
                    if (!isAuto) {
                        InMainUtil.showInMain("取消订单成功")
                    }
                    count?.let {
                        it.cancel()
                        count = null
                    }
                    initData()
                }, 2000)
            } ?: dismissProgressDialog()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The back key is consumed and sent through go2main, so leaving this screen always follows the
     * same path as the title arrow.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go2main()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Finishes through ActivityCollector. Only when the GOTO_MAIN extra was true does it also
     * route to the order list, with EXTR_ORDER_ITEM_COUNT set to 1.
     */
    private fun go2main() {
        ActivityCollector.getAppManager().finishActivity()
        if (goMain) {
            ARouter.getInstance().build("/app/orderList").withInt(Constants.EXTR_ORDER_ITEM_COUNT, 1).navigation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for REQUEST_CODE_CT that carries a GSAddress with contacts starts the
        // address change. Other results are ignored.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_CT && data != null) {
            val extras = data.extras
            if (extras != null) {
                val address = extras.getSerializable(Constants.EXTR_ADDRESS) as GSAddress?
                if (address != null && !TextUtils.isEmpty(address.contacts)) {
                    changeAdd(address)
                }
            }
        }
    }

    //修改订单收货地址
    private fun changeAdd(bean: GSAddress) {
        // Checks run in this order: contacts, then phone, then the six region fields, then the
        // detail address. The first failed check shows its toast and nothing is sent. The phone
        // must be exactly 11 characters starting with 1; an empty phone gets the same format
        // message.
        val params = HashMap<String, Any?>()
        if (TextUtils.isEmpty(bean.contacts)) {
            InMainUtil.showInMain("收货人姓名不能为空")
            return
        }
        params["Contacts"] = bean.contacts
        if (!TextUtils.isEmpty(bean.contactNumber)) {
            val contactNumber: String = bean.contactNumber
            if (contactNumber.startsWith("1") && bean.contactNumber.length == 11) {
                params["ContactNumber"] = bean.contactNumber
                if (!TextUtils.isEmpty(bean.area)
                        && !TextUtils.isEmpty(bean.city)
                        && !TextUtils.isEmpty(bean.province)
                        && !TextUtils.isEmpty(bean.areaId)
                        && !TextUtils.isEmpty(bean.cityId)
                        && !TextUtils.isEmpty(bean.provinceId)) {
                    params["Area"] = bean.area
                    params["AreaId"] = bean.areaId
                    params["City"] = bean.city
                    params["CityId"] = bean.cityId
                    params["Province"] = bean.province
                    params["ProvinceId"] = bean.provinceId
                    // CardCode and Id come from the record chosen in fillDeliverInfo. Both are
                    // null if no record was chosen.
                    params["CardCode"] = currentDeliverInfoEntity?.cardCode
                    params["Id"] = currentDeliverInfoEntity?.id
                    if (TextUtils.isEmpty(bean.address)) {
                        InMainUtil.showInMain("详细地址不能为空")
                        return
                    }
                    params["Address"] = bean.address
                    params["OrderCode"] = orderId
                    // Posts the new address for this order. The response body is handled by
                    // dealChangeAdd.
                    GSOkHttpUtil.requestPOST(
                            false,
                            Constants.GSNewHttpString + "api/UserDeliveryAddress/ChangeOrderAddress",
                            params as Map<String, Any>,
                            this.requestSuccess { result ->
                                dealChangeAdd(result)
                            }
                    )
                    return
                }
                InMainUtil.showInMain("请选择所在的地区")
                return
            }
        }
        InMainUtil.showInMain("请填写正确格式的手机号码")
    }

    /**
     * After 1000 ms the method closes the progress dialog and branches on resultType. "0" reloads
     * the order. "2" clears the user cache and logs out. "10" routes to the profile completion
     * page. A message about being unable to modify shows a dialog. Any other message shows as a
     * toast, except one containing the not-found phrase.
     */
    private fun dealChangeAdd(httpData: String) {
        try {
            val resultData = GSRemoteDataUtil.praseDataWithError(httpData, Any::class.java)
            handler.postDelayed({
                dismissProgressDialog()
                if ("0" == resultData.resultType) {
                    initData()
                } else if ("2" == resultData.resultType) {
                    UserInfoManager.cleanUserInfoCache(this)
                    UserInfoManager.logout()
                } else if ("10" == resultData.resultType) {
                    ARouter.getInstance().build("/app/perfectInfo").navigation()
                } else if (resultData.message.contains("不能修改")) {
                    val customDialogZX = CustomDialogZX(context, "", "您的订单中发货状态已有更新，不能修改地址", "知道了", "知道了", true)
                    customDialogZX.dialogShow()
                    customDialogZX.setOnBtnClickListener(DismissDialogClickListener(customDialogZX))
                } else if (!resultData.message.contains("找不到与请求")) {
                    InMainUtil.showInMain(resultData.message)
                }
            }, 1000)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Countdown that writes DateUtils.mile2colorTime of the tip text and the remaining
     * milliseconds into the given TextView on every interval.
     */
    inner class MyCount(millisInFuture: Long, countDownInterval: Long, private val leftTimeTv: TextView, private val tipStr: String) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Shows the zero-time text, then waits 2000 ms behind the progress dialog and reloads, so
         * the expired order comes back in its new status.
         */
        override fun onFinish() {
            cancel()
            leftTimeTv.text = DateUtils.mile2colorTime(tipStr, 0L)
            showProgressDialog()

            handler.postDelayed({
                dismissProgressDialog()
                initData()
            }, 2000)
        }

        /**
         * Also stores the remaining time in the activity's leftTime, which the pay button checks
         * for expiry.
         */
        override fun onTick(millisUntilFinished: Long) {
            leftTimeTv.text = DateUtils.mile2colorTime(tipStr, millisUntilFinished)
            leftTime = millisUntilFinished
        }
    }

    //点击查看更多，展开赠课
    internal fun zkDialog(complimentaryCoursesLinkList: List<GSCourse>) {
        // Reports the click, then shows a bottom dialog that lists the complimentary courses
        // through ClassListAdapter, with the course count in its header.
        val extraParams = HashMap<String, String>()
        extraParams["pad"] = "order_detail"
        extraParams["aad"] = "GSJYJZD_107"
        val pp1 = HashMap<String, String>()
        pp1["order_id"] = orderId
        pp1["refer"] = refer
        extraParams["pp1"] = JSON.toJSONString(pp1)
        BIServiceImpl.getInstance().collectClick(extraParams)

        val builder = AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog)
        val dialog = builder.create()
        val view = layoutInflater.inflate(R.layout.dialog_order_zk, null)
        val listView = view.findViewById<ListView>(R.id.class_lv)
        val numTv = view.findViewById<TextView>(R.id.zk_num_tv)
        val closeTv = view.findViewById<TextView>(R.id.close_title)
        numTv.text = "共" + complimentaryCoursesLinkList.size + "个课程"
        listView.adapter = ClassListAdapter(complimentaryCoursesLinkList, context)
        closeTv.setOnClickListener { dialog.dismiss() }
        dialog.setView(view)

        val window = dialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // The dialog is shown only while the activity is not finishing. Its width is set to the
        // display width after show, so the bottom dialog spans the screen.
        if (!isFinishing) {
            dialog.setView(view)
            val alertWindow = dialog.window
            alertWindow!!.setGravity(Gravity.BOTTOM)
            alertWindow.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()

            val d = (context as BaseActivity).windowManager.defaultDisplay  // 获取屏幕宽、高用
            //用setAttributes来修改整个dialog的布局，此处用来设置dialog宽度充满全屏
            val p = dialog.window!!.attributes
            p.width = d.width
            dialog.window!!.attributes = p
        }
    }

    //去上课
    internal fun gotoClassBtn(classPro: GSCalcPriceItems) {
        // wayOfTeaching "3" opens the same guide page with tab=2 added. Every other mode opens it
        // without a tab. A ShareEntity with a title and description is passed under the key "3".
        var url = Constants.H5FileHttpStringNew + "feedbackOnline.html?type=online&btnType=9"
        if (classPro.wayOfTeaching == "3") { //授课方式为3时直接跳到tab=2页面
            url = Constants.H5FileHttpStringNew + "feedbackOnline.html?type=online&btnType=9&tab=2"
        }

        val extraParams = HashMap<String, String>()
        extraParams["pad"] = "order_detail"
        extraParams["aad"] = "GSJYJZD_109"
        val pp1 = HashMap<String, String>()
        pp1["class_id"] = classPro.classCode
        pp1["refer"] = refer
        extraParams["pp1"] = JSON.toJSONString(pp1)
        BIServiceImpl.getInstance().collectClick(extraParams)

        val sharedEntity = ShareEntity()
        sharedEntity.title = "如何上课"
        sharedEntity.desc = "点击查看示例学堂课程上课操作指南，高效上课！"
        ARouter.getInstance().build("/web/GSWeb")
                .withString("url", url).withString("type", "2").withSerializable("3", sharedEntity as Serializable)
                .navigation()
    }

    /**
     * Page name reported by BaseActivity for this screen.
     */
    override fun pageName(): String {
        return "订单详情"
    }

    //保存图片
    private fun showSaveDialog() {
        // Reports the save click, using the QR type as refer and Constants.qr_order_id as the
        // order id, so classQrCodeEntity must already be set by the QR dialog. It then shows a
        // bottom sheet whose save button closes the sheet and checks permission.
        val extraParams = HashMap<String, String>()
        extraParams["pad"] = "order_success"
        extraParams["aad"] = "GSJYJZD_155"
        val pp1 = HashMap<String, String>()
        pp1["refer"] = classQrCodeEntity!!.qrType
        pp1["order_id"] = Constants.qr_order_id
        extraParams["pp1"] = JSON.toJSONString(pp1)
        BIServiceImpl.getInstance().collectClick(extraParams)

        val dialog = BottomSheetDialog(this)
        val view = View.inflate(this, R.layout.dialog_save_image_layout, null)
        view.findViewById<View>(R.id.stv_saveImage)
                .setOnClickListener {
                    dialog.dismiss()
                    checkHasWritePermission()
                }
        view.findViewById<View>(R.id.stv_cancel)
                .setOnClickListener { dialog.dismiss() }

        dialog.setContentView(view)
        // The sheet's container is looked up by its design id and made transparent, so only the
        // inflated layout shows. The window animation is replaced before show.
        val parent = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)!!
        parent.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        val window = dialog.window
        window!!.setWindowAnimations(R.style.NullAnimationDialog)
        dialog.show()
    }

    /**
     * QR info returned by QrCodeDialog's click listener. showSaveDialog and the permission
     * callback read it.
     */
    private var classQrCodeEntity: ClassQrCodeEntity? = null

    //检查存储权限
    private fun checkHasWritePermission() {
        // Saves only on grant, and only when the entity and its qrUrl are non-null. A denial is
        // ignored silently.
        requestPermission(
                PermissionScene.SAVE_IMAGE,
                {
                    classQrCodeEntity?.let {
                        it.qrUrl?.let { saveUrl ->
                            saveImage(saveUrl)
                        }
                    }
                },
                { _, _ -> }
        )
    }

    /**
     * Loads the QR file on the IO dispatcher. Any exception becomes null, which saveImageToLocal
     * reports as a failed save; the result is handled back in the lifecycleScope coroutine.
     */
    private fun saveImage(qrcode: String) {
        showProgressDialog()
        lifecycleScope.launch {
            val file = try {
                withContext(Dispatchers.IO) {
                    loadQrcodeFile(qrcode)
                }
            } catch (e: Exception) {
                //在创建图片出现问题时，走下面保存失败的分支
                null
            }
            saveImageToLocal(file)
        }
    }

    /**
     * A null or missing file fails at once. Otherwise the file is copied to the gallery, and the
     * result picks the toast. The progress dialog is closed on both paths.
     */
    private fun saveImageToLocal(file: File?) {
        if (file == null || !file.exists()) {
            dismissProgressDialog()
            showToast("保存失败")
            return
        }
        val result = FileUtils.saveImageToGalleryWithResult(this, file)
        dismissProgressDialog()
        showToast(if (result) "保存成功" else "保存失败")
    }

    /**
     * Overflow menu most recently built by the class adapter. Each row's more button keeps its own
     * instance through a local capture, so this field only holds the last row's menu.
     */
    private var codDialog:ZKMenuView? = null
}
