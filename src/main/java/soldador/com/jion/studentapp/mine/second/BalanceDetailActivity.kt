/*
 * Shows the account balance passed in through the "data" extra and pages through balance items
 * fetched from GetAccountBalanceItems into a pull-to-refresh list. The page_num field ties the
 * flow together: pulling down resets it to 1, pulling up raises it, and initDatas requests that
 * page. When the request succeeds, dealData replaces the list on page 1 or appends to it on later
 * pages. When it fails, a later page's number is stepped back and page 1 shows the empty view.
 * Each fetch also formats the balance header again.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.GsonUtils
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ActivityCollector
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.google.gson.reflect.TypeToken
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.WalletAdapter
import soldador.com.jion.studentapp.bean.WalletInfo
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_balance_detail.*
import kotlinx.coroutines.launch

class BalanceDetailActivity : BaseActivity(), PullToRefreshBase.OnRefreshListener2<ListView> {
    private var mAdapter: WalletAdapter? = null
    /**
     * Backing list handed to the adapter, which receives the whole list again after each
     * successful load.
     */
    private var mData: ArrayList<WalletInfo>? = null
    /**
     * One-based page index sent as pageIndex; the refresh callbacks change it before calling
     * initDatas, and dealData reads it to choose between replacing and appending.
     */
    private var page_num = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance_detail)
        initView()
    }

    override fun initView() {
        super.initView()
        iv_title_left.setOnClickListener { ActivityCollector.getAppManager().finishActivity() }
        // BOTH enables both pull-down and pull-up, so both callbacks below can fire.
        pull_refresh_listview.mode = PullToRefreshBase.Mode.BOTH
        pull_refresh_listview.setOnRefreshListener(this)
        mAdapter = WalletAdapter(this)
        pull_refresh_listview.refreshableView.adapter = mAdapter
        initDatas()
    }

    private fun initDatas() {
        val intent = intent
        val data = intent.getStringExtra("data")
        if (!TextUtils.isEmpty(data)) {
            // The pattern drops trailing zeros and keeps at most two decimals, e.g. "12.50"
            // becomes "12.5" and "3" stays "3"; the text goes through toFloat first, so
            // non-numeric input throws.
            val decimalFormat = DecimalFormat("##########.##")
            val format = data?.let { decimalFormat.format(it.toFloat()) }
            balance_tv.text = format
        }

        val params = HashMap<String, String>()
        // Requires the global student info to be set before this screen opens; the !! throws
        // otherwise.
        params["studentCode"] = Variables.gsStudentInfo!!.code
        params["pageIndex"] = "" + page_num
        params["pageSize"] = "" + Constants.PAGE_MAX_COUNT
        lifecycleScope.launch {
            // The TypeToken keeps the nested generic type so the response can be parsed into
            // BaseResponse of BaseListEntity of WalletInfo.
            val type =
                object : TypeToken<BaseResponse<BaseListEntity<WalletInfo>>>() {}.type
            val result =
                GSOkHttpUtil.get<BaseListEntity<WalletInfo>>("api/V3/Student/GetAccountBalanceItems", params, type)
            // The result goes to dealData. On failure, page 1 shows the empty view and a later page
            // steps the page number back.
            this@BalanceDetailActivity
                .execute(result, ::dealData, {
                    if (page_num > 1) {
                        // Undoes the increment made in onPullUpToRefresh, so the next pull-up asks
                        // for the same page again.
                        page_num--
                        pull_refresh_listview.onRefreshComplete()
                    } else {
                        showEmptyView()
                    }
                })
        }
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
        page_num = 1
        initDatas()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
        page_num++
        initDatas()
    }

    fun dealData(httpData: BaseListEntity<WalletInfo>) {
        try {
            // Logging is wrapped so that a failure while serialising or reporting does not stop
            // the list from updating.
            ReportLog.method(TAG, "GetAccountBalanceItems", GsonUtils.toJson(httpData))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val data = httpData.items
        // Page 1 replaces the contents and treats a null or empty result as no data; later pages
        // append and only stop the refresh indicator when nothing comes back.
        if (page_num == 1) {
            if (data == null) {
                showEmptyView()
                return
            }
            if (data.isEmpty()) {
                showEmptyView()
                return
            }
            if (mData == null) {
                // The first load adopts the response's list as mData; later page-1 loads clear and
                // refill that same object.
                mData = data as ArrayList<WalletInfo>?
            } else {
                mData!!.clear()
                mData!!.addAll(data)
            }
            showListView()
        } else if (page_num > 1) {
            if (data == null) {
                pull_refresh_listview.onRefreshComplete()
                return
            }
            // A page number above the server's totalPageCount means the end was passed; the list
            // is kept as it is.
            if (httpData.totalPageCount < page_num) {
                pull_refresh_listview.onRefreshComplete()
                return
            }
            if (data.isEmpty()) {
                pull_refresh_listview.onRefreshComplete()
                return
            }
            if (mData == null) {
                mData = ArrayList()
            }
            mData!!.addAll(data)
            showListView()
        }
        // Reached only after data was stored; every early return above stops the refresh indicator
        // itself.
        updateData(mData)
    }

    fun updateData(beans: ArrayList<WalletInfo>?) {
        if (mAdapter != null) mAdapter!!.updateData(beans)
        // Stops the pull indicator once the adapter has been given the new list.
        pull_refresh_listview.onRefreshComplete()
    }

    fun showListView() {
        pull_refresh_listview.visibility = View.VISIBLE
        tv_empty.visibility = View.GONE
    }

    override fun pageName(): String {
        return "余额明细"
    }

    fun showEmptyView() {
        // Stops the refresh first, so the spinner does not keep running while the list is hidden.
        pull_refresh_listview.onRefreshComplete()
        if (pull_refresh_listview.visibility == View.VISIBLE) pull_refresh_listview.visibility =
            View.GONE
        if (tv_empty != null && tv_empty.visibility == View.GONE) tv_empty.visibility = View.VISIBLE
    }
}
