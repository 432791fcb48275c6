/*
 * Shows a paged list of the current student's transfer orders, requested from the orders endpoint
 * with type 4. A pull-down or onResume resets to page 1 and reloads; when the parent activity is
 * known, this goes through it so both tabs reload. A pull-up moves to the next page. dealData
 * merges each response into mData and pushes the list to the adapter and the empty view.
 * serverError handles failures by stepping the page counter back. Tapping a row opens that order's
 * detail route.
 */
package soldador.com.jion.studentapp.service.transclass

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.ui.refresh.PullToRefreshBase
import com.google.gson.reflect.TypeToken

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSOrderList
import soldador.com.jion.studentapp.bean.GSOrderListPar

import kotlinx.android.synthetic.main.fragment_move_class_list.*
import kotlinx.coroutines.launch

class TransClassRecordFragment: BaseFragment(), PullToRefreshBase.OnRefreshListener2<ListView> {
    private val mData = ArrayList<GSOrderList>()
    private var noUsedAdapter: TransClassRecordListAdapter? = null
    private var page_num = 1
    /**
     * Set only by createInstance. If the fragment is built any other way this stays null, and
     * refreshes fall back to this fragment's own refreshUI.
     */
    private var parent: TransClassListActivity? = null

    companion object {
        fun createInstance(activity: TransClassListActivity): TransClassRecordFragment {
            val fragment = TransClassRecordFragment()
            fragment.parent = activity
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.soldador.student.R.layout.fragment_move_class_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView uses the synthetic views, so it runs only after onCreateView has inflated the
        // layout.
        initView()
    }

    private fun initView() {
        // BOTH turns on pull-down refresh and pull-up load-more.
        fit_lv.mode = PullToRefreshBase.Mode.BOTH
        fit_lv.setOnRefreshListener(this)
        noUsedAdapter = TransClassRecordListAdapter(context)
        fit_lv.refreshableView.adapter = noUsedAdapter
        fit_lv.setOnItemClickListener { adapterView, view, i, l ->
            var orderNo = mData[i-1].orderId
            jumpOrderPage(orderId = orderNo)
        }
        initData()
    }

    /**
     * Opens the order detail route with the order id and a fixed orderT value of "1".
     */
    private fun jumpOrderPage(orderId: String) {
        //进入订单页面
        ARouter.getInstance()
            .build("/app/orderDetails")
            .withString(Constants.EXTR_ORDER_ID, orderId)
            .withString("orderT", "1")
            .navigation()
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
        if (parent != null) parent?.refreshUI() else refreshUI()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
        // Requests the next page. If the request fails, serverError undoes this increment.
        page_num++
        initData()
    }

    private fun initData() {
        val par = java.util.HashMap<String, String?>()
        // This is null when no student info is available.
        par["studentCode"] = Variables.getGsStudentInfo()?.code
        par["pageIndex"] = "" + page_num
        par["pageSize"] = "" + Constants.PAGE_MAX_COUNT
        par["type"] = "4" //转班单的type值是4
        // The request runs in lifecycleScope, so the fragment lifecycle bounds it.
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<GSOrderListPar>>() {}.type
            val result: HttpResult<GSOrderListPar> = GSOkHttpUtil.get("api/V5/WebOrder/Orders", par, type)
            execute(result, { httpData ->
                dealData(httpData)
            }, { error ->
                showToast(error)
                serverError()
            })
        }
    }

    /**
     * Page 1 replaces the list. A later page is appended only while it is within totalPageCount.
     * For example, with totalPageCount 3 a request for page 4 appends nothing and the existing
     * rows are shown again. A null httpData also just shows the existing rows again.
     */
    fun dealData(httpData: GSOrderListPar?) {
        if (httpData != null) {
            val beans = httpData.items

            if (page_num == 1) {
                mData.clear()
                mData.addAll(beans)
            } else if (page_num > 1 && page_num <= httpData.totalPageCount) {
                mData.addAll(beans)
            }
        }
        updateData(mData)
    }

    fun updateData(beans: ArrayList<GSOrderList>) {
        noUsedAdapter?.updateData(beans)
        // These null checks cover responses that arrive after the view is gone.
        if (con_no_data != null) {
            EmptyViewUtils.dealNoDataNet(activity as Context?, con_no_data, beans.size, null)
        }
        if (fit_lv != null) {
            fit_lv.onRefreshComplete()
        }
    }

    private fun serverError() {
        // Example: a failed page 3 sets page_num back to 2, so the next pull-up asks for page 3
        // again. A failure on page 1 leaves it at 1.
        if (page_num > 1) {
            page_num--
        }
        // The empty view is judged from the rows the adapter already shows, not from the failed
        // response.
        EmptyViewUtils.dealNoDataNet(
            activity as Context?,
            con_no_data,
            noUsedAdapter!!.count,
            null
        )
        if (fit_lv != null) {
            fit_lv.onRefreshComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, including a return from the order detail page.
        if (parent != null) parent?.refreshUI() else refreshUI()
    }

    fun refreshUI() {
        // Resetting to page 1 makes dealData replace mData instead of appending to it.
        page_num = 1
        initData()
    }
}
