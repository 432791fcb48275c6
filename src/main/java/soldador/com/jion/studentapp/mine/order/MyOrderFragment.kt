/*
 * Shows the student's orders for one filter tab in a pull-to-refresh list that is fetched page by
 * page with a GET request and reloaded from page one on every resume. Each reply goes through
 * parseOrderList, which hands paging to setOrderTotalPage and items to setOrderList; these share
 * currentPageIndex and orderList with the adapter, then dealTopTip and controlEmpty update the
 * countdown banner and the empty view. Row actions arrive through the listener built by
 * itemActionClick, which opens detail, contract, payment, supervision or delivery screens or calls
 * cancelPay, whose reply reloads page one after two seconds. The type string must be set before
 * the first load, as createInstance does, because it picks the query, the analytics codes and the
 * empty text.
 */
package soldador.com.jion.studentapp.mine.order

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.soldador.base.BaseSdkConfig
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccess
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.DateUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import soldador.com.jion.application.Constants
import soldador.com.jion.inter.MyOrderListClickListener
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSOrderList
import soldador.com.jion.studentapp.bean.GSOrderListPar
import soldador.com.jion.studentapp.bean.GSShoppingOrder
import soldador.com.jion.studentapp.contract.ContractDialog
import soldador.com.jion.util.Utils
import kotlinx.android.synthetic.main.fragment_my_order.*
import kotlinx.coroutines.launch

/**
 * 我的订单列表
 */
class MyOrderFragment : BaseFragment() {

    /**
     * Next page to request: reset to 1 for a first-page load and advanced by setOrderList only
     * when a page brings items, so a page that came back empty is requested again on the next
     * load-more.
     */
    private var currentPageIndex = 1
    /**
     * Tab filter, "0" all, "1" unpaid, "2" paid, "3" refund as the when blocks below note; sent as
     * the query's type parameter and used to choose analytics codes.
     */
    var type: String = ""
    /**
     * Backing list shared with the adapter; replaced when page 1 is applied and appended to for
     * later pages.
     */
    private val orderList = ArrayList<GSOrderList>()
    /**
     * Built lazily, so the listener from itemActionClick is created on first use in
     * initOrderListView.
     */
    private val orderListAdapter: OderListAdapter by lazy {
        OderListAdapter(orderList, itemActionClick())
    }
    /**
     * Banner countdown for the first order's tip; dealTopTip cancels it before deciding whether to
     * start a new one.
     */
    private var count: MyCount? = null
    /**
     * Empty-state message, overwritten by createInstance to match type.
     */
    private var noDataStr: String = "您还没有订单"

    override fun onCreateView(

            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_order, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Wiring happens here because the synthetic rf_layout and rv_list accessors need the
        // inflated layout.
        initView()
    }

    private fun initView() {
        initRefreshView()
        initOrderListView()
    }

    private fun initRefreshView() {
        // Without network the refresh spinner is stopped at once, so the layout does not stay in
        // the refreshing state.
        rf_layout.setOnRefreshListener {
            if (isNetwork()) {
                loadData(isFirstPage = true)
            } else {
                showToast(getString(com.soldador.ui.R.string.network_error_please_check))
                hideRefreshLayout()
            }
        }
        // Load-more stays off until setOrderTotalPage enables it after a page has arrived.
        rf_layout.setEnableLoadMore(false)
        rf_layout.setOnLoadMoreListener {
            // Keeps currentPageIndex, which setOrderList has already moved past the last page that
            // returned items.
            loadData(isFirstPage = false)
        }
    }

    private fun initOrderListView() {
        rv_list.setFocusable(false)
        rv_list.setAdapter(orderListAdapter)
    }

    private fun itemActionClick(): MyOrderListClickListener {
        return object : MyOrderListClickListener {
            override fun onOrderItemClick(bean: GSOrderList) {
                // Ignores the tap when ClickUtils reports it as a repeat click.
                if (!ClickUtils.isNotRepeatClick(123456)) {
                    return
                }
                val intent = Intent()
                val kind = bean.kind
                // An order with an empty kind triggers neither navigation nor analytics.
                if (!TextUtils.isEmpty(kind)) {
//                    订单类型：0正课订单；1转班订单；2退课订单
                    when (kind) {
                        "0" -> {
                            intent.setClass(mContext, NewNormalOrderDetailActivity::class.java)
                            intent.putExtra(Constants.EXTR_ORDER_ID, bean.orderId)
                            intent.putExtra("orderT", "0")
                        }
                        "1" -> {
                            intent.setClass(mContext, NewNormalOrderDetailActivity::class.java)
                            intent.putExtra(Constants.EXTR_ORDER_ID, bean.orderId)
                            intent.putExtra("orderT", "1")
                        }
                        "2" -> {
                            intent.setClass(mContext, NewQuitClassDetailActivity::class.java)
                            intent.putExtra(Constants.EXTR_ORDER_ID, bean.orderId)
                            // Requires items to be non-empty with a GSCourse as its first entry,
                            // since the card code is read from it.
                            intent.putExtra(Constants.EXTR_CARD_ID, (bean.items[0] as GSCourse).cardCode)
                        }
                    }
                    // params holds the page and action codes; pp1 holds per-tab extras and is
                    // stored in params as a JSON string.
                    val params = hashMapOf<String, String>()
                    val pp1 = hashMapOf<String, String>()
                    when (type) {
                        "0" -> { //全部
                            // The all tab sets only refer, so its click event carries no pad or
                            // aad and an empty pp1.
                            intent.putExtra("refer", "2")
                        }
                        "1" -> { //待付款
                            params["pad"] = "paying"
                            params["aad"] = "GSJYXSD_102"
                            pp1["order_id"] = bean.orderId
                            intent.putExtra("refer", "1")
                        }
                        "2" -> { //已付款
                            params["pad"] = "paid"
                            params["aad"] = "GSJYXSD_115"
                            pp1["order_id"] = bean.orderId
                            intent.putExtra("refer", "3")
                        }
                        "3" -> { //退款
                            // The refund tab puts refer into the analytics extras only and adds no
                            // refer extra to the intent.
                            params["pad"] = "tfxq"
                            params["aad"] = "GSJYXSD_126"
                            pp1["class_id"] = (bean.items[0] as GSCourse).cardCode
                            pp1["refer"] = "1"
                        }
                    }
                    params["pp1"] = JSON.toJSONString(pp1)
                    BIServiceImpl.getInstance().collectClick(params)
                    startActivityForResult(intent, -1)
                }
            }

            override fun onCheckOrderHt(orderCode: String, payStatus: String,signStatus: Int,contractGenerateType: Int) {
                // A signStatus of 2 goes straight to the contract page; otherwise
                // contractGenerateType 0 first shows ContractDialog, whose callback opens the same
                // page, and any other value opens it directly.
                if (signStatus == 2) {
                    gotoContractH5(orderCode, payStatus)
                } else {
                    if (contractGenerateType == 0) {
                        showContractDialog(orderCode, payStatus)
                    } else {
                        gotoContractH5(orderCode, payStatus)
                    }
                }
            }

            override fun onPay(
                orderCode: String, kind: String, amountPayable: String,
                leftTime: Long, xwpxUrl: String?, isNeedSignContract: Boolean,payStatus: String,signStatus: Int,contractGenerateType: Int
            ) {
                // Only a leftTime of exactly 0 counts as expired; both dialog buttons then cancel
                // the order through cancelPay.
                if (leftTime == 0L) {
                    //已超时
                    val zx = CustomDialogZX(
                        mContext,
                        "提示",
                        "订单已过期，无法继续支付",
                        "知道了",
                        "知道了",
                        true
                    )
                    zx.dialogShow()
                    zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                        override fun onRightClick() {
                            zx.dialogDismiss()
                            cancelPay(orderCode)
                        }

                        override fun onLeftClick() {
                            zx.dialogDismiss()
                            cancelPay(orderCode)
                        }
                    })
                } else {
                    // 有监管平台地址时先跳转监管平台
                    if (!xwpxUrl.isNullOrEmpty()) {
                        gotoSupervisionPlatform(xwpxUrl)
                    } else {
                        // An order that needs a contract reaches payment only when signStatus is
                        // 2; otherwise it takes the same dialog-or-page branch as onCheckOrderHt.
                        if (isNeedSignContract) {
                            if (signStatus == 2) {
                                gotoShoppingPayActivity(
                                    orderCode,
                                    amountPayable,
                                    kind,
                                    leftTime
                                )
                            } else {
                                if (contractGenerateType == 0) {
                                    showContractDialog(orderCode, payStatus)
                                } else {
                                    gotoContractH5(orderCode, payStatus)
                                }
                            }
                        } else {
                            gotoShoppingPayActivity(orderCode, amountPayable, kind, leftTime)
                        }
                    }
                }
            }

            private fun showContractDialog(orderCode: String, status: String) {
                ContractDialog(requireActivity()) {
                    gotoContractH5(orderCode, status)
                }.show()
            }

            private fun gotoContractH5(orderCode: String, status: String) {
                // The preview URL carries orderId, isPayed 0 when status is "0" and 1 otherwise
                // (status "2" gives isPayed=1), backModel 0, and the app name followed by "App" as
                // client. The !! throws if BaseSdkConfig.baseContext is null.
                ARouter.getInstance().build("/web/GSWeb")
                    .withString(
                        "url",
                        Constants.H5FileHttpStringNew + "previewList.html?orderId=$orderCode&isPayed=${if (status == "0") 0 else 1}&backModel=0&client=${GSOkHttpUtil.getAppName(
                            BaseSdkConfig.baseContext!!
                        )}App"
                    ).withString("type", "0")
                    .withBoolean("needShowDialogOnBack", true).navigation()
            }

            private fun gotoSupervisionPlatform(url: String) {
                // Appends the current time in milliseconds after a question mark, so each open
                // uses a different URL.
                ARouter.getInstance().build("/web/GSWeb")
                    .withString("url", "$url?${System.currentTimeMillis()}").navigation()
            }

            private fun gotoShoppingPayActivity(
                code: String,
                amountPayable: String,
                kind: String,
                leftTime: Long
            ) {
                // Records the paying click before the payment screen opens.
                BIServiceImpl.getInstance().collectClick("paying", 101, hashMapOf("order_id" to code))
                val order = GSShoppingOrder()
                order.orderCode = code
                order.amountPayable = amountPayable
                val intent = Intent()
                // The payment screen is named by a string, so renaming or moving
                // ShoppingPayActivity is not caught at compile time.
                intent.setClassName(mContext, "soldador.com.jion.studentapp.shopping.ShoppingPayActivity")
                intent.putExtra("orderCode", order.orderCode)
                intent.putExtra("amountPayable", order.amountPayable)
                // kind "0" sends flag "manager" and "1" the transfer-pay constant; any other kind
                // sends no flag.
                if (kind == "0") {
                    intent.putExtra("flag", "manager")
                } else if (kind == "1") {
                    intent.putExtra("flag", Constants.EXTR_TRANS_PAY)
                }
                intent.putExtra("lefttime", leftTime)
                startActivity(intent)
            }

            override fun onCancel(code: String, kind: String) {
                // Only kinds "0" and "1" get a confirmation dialog; the right button cancels the
                // order, the left one only closes it, and any other kind does nothing.
                if (kind == "0") {
                    val zx = CustomDialogZX(
                        mContext,
                        "",
                        "确定要取消订单吗？",
                        "取消",
                        "确定"
                    )
                    zx.dialogShow()
                    zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                        override fun onRightClick() {
                            zx.dialogDismiss()
                            cancelPay(code)
                        }

                        override fun onLeftClick() {
                            zx.dialogDismiss()
                        }
                    })
                } else if (kind == "1") {
                    val zx = CustomDialogZX(
                        mContext,
                        "提示",
                        "确定要取消转班吗？",
                        "取消",
                        "确定"
                    )
                    zx.dialogShow()
                    zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                        override fun onRightClick() {
                            zx.dialogDismiss()
                            cancelPay(code)
                        }

                        override fun onLeftClick() {
                            zx.dialogDismiss()
                        }
                    })
                }
            }

            override fun refreshList(isTimeOut: Boolean) {
                // On timeout the progress dialog is dismissed and page 1 reloaded only after 2000
                // ms; otherwise the reload starts immediately.
                if (isTimeOut) {
                    handler.postDelayed({
                        dismissProgressDialog()
                        loadData(true)
                    }, 2000)
                } else {
                    loadData(true)
                }

            }

            override fun onCheckDelivery(orderId: String, classCode: String) {
                Utils.sendBP("查看物流", null)
                val intent = Intent(mContext, DeliveryActivity::class.java)
                intent.putExtra(Constants.EXTR_ORDER_ID, orderId)
                intent.putExtra(Constants.EXTR_COURSE_ID, classCode)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        GSLog.d(TAG, "onResume()--->")
        // Reloading from page 1 on each resume makes the list reflect changes made in detail or
        // payment screens.
        collectPage()
        loadData(true)
    }

    private fun collectPage() {
        // pp1 always has pad "paying", and its aad is added only for the unpaid and paid tabs;
        // type "2", for example, sends aad GSJYXSD_97 with pp1 holding aad GSJYXSD_114.
        val params = hashMapOf("pad" to "my_order")
        val pp1 = hashMapOf("pad" to "paying")
        when (type) {
            "0" -> { //全部
                params["aad"] = "GSJYXSD_95"
            }
            "1" -> { //待付款
                params["aad"] = "GSJYXSD_96"
                pp1["aad"] = "GSJYXSD_99"
            }
            "2" -> { //已付款
                params["aad"] = "GSJYXSD_97"
                pp1["aad"] = "GSJYXSD_114"
            }
            "3" -> { //退款
                params["aad"] = "GSJYXSD_98"
            }
        }
        params["pp1"] = JSON.toJSONString(pp1)
        BIServiceImpl.getInstance().collectPage(params)
    }

    fun loadData(isFirstPage: Boolean) {
        // Only a first-page load resets the index; other calls keep the current one.
        if (isFirstPage) {
            currentPageIndex = 1
        }
        loadData()
    }

    private fun loadData() {
        // Each request shows the progress dialog; the success and failure handlers dismiss it
        // again.
        showProgressDialog()
        val params = HashMap<String, String>()
        // Without student info the request still goes out with an empty studentCode.
        params["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        params["pageIndex"] = currentPageIndex.toString()
        params["pageSize"] = Constants.PAGE_MAX_COUNT.toString()
        params["type"] = type
        // lifecycleScope ties the request coroutine to the fragment's lifecycle, so it is
        // cancelled when that lifecycle is destroyed.
        lifecycleScope.launch {
            val responseType = object : TypeToken<BaseResponse<GSOrderListPar>>() {}.type
            val result = GSOkHttpUtil.get<GSOrderListPar>("api/v6/weborder/orders", params, responseType)
            // execute receives parseOrderList for the data and a lambda that toasts any non-empty
            // message and then calls showEmptyView, which works from whatever orderList already
            // holds.
            execute(
                result,
                ::parseOrderList
            ) { message: String? ->
                if (!message.isNullOrEmpty()) {
                    ToastUtil.show(requireActivity(), message)
                }
                showEmptyView()
            }
        }
    }

    private fun showEmptyView() {
        dismissProgressDialog()
        hideRefreshLayout()
        controlEmpty()
    }

    private fun controlEmpty() {
        // The empty view is updated only while the layout exists, because con_no_data is null
        // without it.
        if (con_no_data != null) {
            // The decision uses orderList.size; the first callback reloads page 1 and the second
            // opens the course-list route.
            EmptyViewUtils.dealNoDataWithBtn(
                mContext, con_no_data, orderList.size, "", noDataStr, "去选课",
                { loadData(isFirstPage = true) },
                {
                    ARouter.getInstance().build("/app/chooseCourseList").navigation()
                }
            )
        }
    }

    fun parseOrderList(httpData: GSOrderListPar?) {
        dismissProgressDialog()
        hideRefreshLayout()
        // A null payload leaves the list as it is but still refreshes the banner and the empty
        // view.
        if (httpData != null) {
            setOrderTotalPage(
                httpData.currentPageIndex,
                httpData.totalPageCount
            )
            setOrderList(httpData.items)
        }
        dealTopTip(orderList)

        controlEmpty()
    }

    private fun setOrderTotalPage(currentPageIndex: Int, totalCount: Int) {
        dismissProgressDialog()
        // Resetting first clears any no-more-data state left from an earlier page, so a refresh
        // can page again.
        rf_layout?.resetNoMoreData()
        rf_layout?.setEnableLoadMore(true)
        // Paging ends once the reported page index reaches the total: page 3 of 3 finishes with no
        // more data, while page 2 of 3 allows another load.
        if (currentPageIndex >= totalCount) {
            rf_layout?.finishLoadMoreWithNoMoreData()
        } else {
            rf_layout?.finishLoadMore()
        }
    }

    private fun setOrderList(orderData: List<GSOrderList>?) {
        // Checked before the increment below, so the reply to a page-1 request replaces the list
        // and later pages append to it.
        if (currentPageIndex == 1) {
            orderList.clear()
        }
        orderData?.let { orderList.addAll(it) }
        // A page with 10 items on page 1 makes the next request ask for page 2; an empty or null
        // page keeps the index where it is.
        if (!orderData.isNullOrEmpty()) {
            currentPageIndex++
        }
        orderListAdapter.notifyDataSetChanged()
    }

    private fun dealTopTip(beans: ArrayList<GSOrderList>?) {
        // Cancelling first ensures no earlier timer keeps writing to the banner once a new
        // decision is made.
        count?.cancel()
        if (beans != null && beans.size > 0 && !TextUtils.isEmpty(beans[0].tips)) {
            // Only the first order drives the banner: expiredAfterSeconds 90 gives a 90000 ms
            // countdown ticking every 1000 ms, while a value of zero or less hides it.
            val time = beans[0].expiredAfterSeconds * 1000L
            if (time > 0) {
                top_tip_tv?.visibility = View.VISIBLE
                count = MyCount(time, 1000, top_tip_tv, beans[0].tips)
                count?.start()
            } else {
                top_tip_tv?.visibility = View.GONE
            }
        } else {
            top_tip_tv?.visibility = View.GONE
        }
    }

    fun cancelPay(code: String) {
        showProgressDialog()
        // Records the cancel action for the order before the request is sent.
        BIServiceImpl.getInstance().collectClick("paying", 100, hashMapOf("order_id" to code))
        val map = HashMap<String, Any>()
        map["StudentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        map["OrderCode"] = code
        // The body holds StudentCode and OrderCode; requestSuccess passes the reply to
        // dealCancelPay.
        GSOkHttpUtil.requestPOST(
            appendServerUrl("api/V3/WebOrder/CancelOrder"),
            map, requestSuccess(::dealCancelPay)
        )
    }

    fun dealCancelPay(httpData: String) {
        try {
            // A non-null parse counts as success: after 2000 ms the dialog is dismissed, and the
            // list is reloaded from page 1 with a success message only when the app is in the
            // foreground.
            val gsr = GSRemoteDataUtil.parse(httpData, GSShoppingOrder::class.java)
            if (gsr != null) {
                handler.postDelayed({
                    dismissProgressDialog()
                    if (!Variables.isAppBackground()) {
                        loadData(isFirstPage = true)
                        InMainUtil.showInMain("取消订单成功")
                    }
                }, 2000)
            } else {
                // On a null parse only the dialog is dismissed, on the UI thread, and this is
                // skipped when the fragment has no activity.
                activity?.runOnUiThread {
                    dismissProgressDialog()
                }
            }
        } catch (e: Exception) {
            // Exceptions from parsing are printed and swallowed.
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the per-row timers held by the adapter; the reload in onResume fetches
        // fresh data.
        stopAllOrderCountDown()
    }

    fun stopAllOrderCountDown() {
        GSLog.d(TAG, "stopAllOrderCountDown()--->")
        // Cancels every timer in the adapter's timerList without removing it from the map.
        orderListAdapter.timerList.entries.forEach {
            it.value.cancel()
        }
    }

    private fun hideRefreshLayout() {
        // Also dismisses the progress dialog, so callers get both steps in one call.
        dismissProgressDialog()
        rf_layout?.finishRefresh(true)
    }

    /**
     * Rewrites the banner on each tick by replacing "{time}" in tipStr with DateUtils.mile2time of
     * the remaining milliseconds, and shows the value for 0 when finished; a null from mile2time
     * throws at the !!.
     */
    inner class MyCount(
        millisInFuture: Long,
        countDownInterval: Long,
        private val leftTv: TextView,
        private val tipStr: String
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Remaining milliseconds as of the last tick; stays 0 until the first tick.
         */
        var leftTime: Long = 0 // ms

        override fun onFinish() {
            this.cancel()
            val time = DateUtils.mile2time(0)!!
            leftTv.text = tipStr.replace("{time}", time)
        }

        override fun onTick(millisUntilFinished: Long) {
            val time = DateUtils.mile2time(millisUntilFinished)!!
            leftTv.text = tipStr.replace("{time}", time)
            leftTime = millisUntilFinished
        }
    }

    companion object {
        /**
         * Sets type and the matching empty text; an unknown type gets the generic message but is
         * still sent unchanged as the query's type.
         */
        fun createInstance(type: String): MyOrderFragment {
            val f = MyOrderFragment()
            f.type = type
            f.noDataStr = when (type) {
                "0" -> { //全部
                    "您还没有任何订单"
                }
                "1" -> { //待付款
                    "您还没有待付款订单"
                }
                "2" -> {//已付款
                    "您还没有已付款订单"
                }
                "3" -> { //退款
                    "您还没有退款订单"
                }
                else -> "您还没有订单"
            }
            return f
        }
    }
}
