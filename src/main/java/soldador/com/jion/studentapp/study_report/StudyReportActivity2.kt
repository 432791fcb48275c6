/*
 * Shows a paged list of per-lesson study reports for one class, and opens a web report page when a
 * row is tapped. The refresh layout's refresh and load-more listeners feed loadData. loadData asks
 * StudyReportRepository for one page, then hands the result, the adapter's list and a HolderView
 * to RefreshLoadMoreUtils.updateData. The HolderView switches between the list and a placeholder
 * panel that also acts as a retry button.
 */
package soldador.com.jion.studentapp.study_report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.model.HttpResult
import com.soldador.student.R
import com.soldador.study.entity.StudentReportBean
import com.callerex.gsl.gsl_saas.utils.ToastUtil

import soldador.com.jion.application.Constants
import soldador.com.jion.util.adapter.GSSmartRefreshLayout
import soldador.com.jion.util.adapter.HolderView
import soldador.com.jion.util.adapter.RefreshLoadMoreUtils

import kotlinx.coroutines.launch

class StudyReportActivity2 : BaseActivity() {

    companion object {
        private const val INTENT_KEY_CLASS_CODE = "classCode"

        fun startActivity(activity: Activity, classCode: String) {
            val intent = Intent(activity, StudyReportActivity2::class.java)
            intent.putExtra(INTENT_KEY_CLASS_CODE, classCode)
            activity.startActivity(intent)
        }
    }

    private val adapter by lazy { StudentReportAdapter(mutableListOf()) }

    /**
     * Read lazily so the Intent is available when it is first used. A missing extra becomes an
     * empty string, which is then sent unchanged in requests and in the report URL.
     */
    private val classCode by lazy { intent.getStringExtra(INTENT_KEY_CLASS_CODE) ?: "" }
    private val studyReportRepository = StudyReportRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_report2)
        findViewById<TextView>(R.id.tv_title_text).text = "学习报告"
        initView()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvStudyReport).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvStudyReport).adapter = adapter
        // Both listeners share loadData. The layout supplies the page number and size, and this
        // activity keeps no page counter of its own.
        findViewById<GSSmartRefreshLayout>(R.id.srlStudyReport).setOnGSRefreshListener { _, pageNumber, pageSize ->
            loadData(pageNumber, pageSize)
        }
        findViewById<GSSmartRefreshLayout>(R.id.srlStudyReport).setOnGSLoadMoreListener { _, pageNumber, pageSize ->
            loadData(pageNumber, pageSize)
        }
        // Tapping the placeholder retries only when a network is available, and the page number is
        // reset before autoRefresh is triggered. Without a network it only shows a toast and
        // leaves the placeholder as it is.
        findViewById<ConstraintLayout>(R.id.clHolderView).setOnClickListener {
            if (isNetwork()) {
                findViewById<GSSmartRefreshLayout>(R.id.srlStudyReport).resetPageNum()
                findViewById<GSSmartRefreshLayout>(R.id.srlStudyReport).autoRefresh()
            } else {
                showToast(getString(com.soldador.ui.R.string.network_error_please_check))
            }
        }
        val binder = adapter.binder
        // Row taps build the report URL from the current student code, this class code and the
        // tapped item's lessonNo. The URL is then opened through the ARouter web route.
        binder.onBinderItemClick = { holder, item, position ->
            ARouter.getInstance().build("/web/GSWeb")
                .withString(
                    "url",
                    Constants.H5FileHttpStringNew + "reportPage.html?studentCode=${Variables.getGsStudentInfo()?.getCode()}&classCode=$classCode&lessonNo=${item.lessonNo}"
                )
                .withString("type", "1")
                .navigation()
        }
        findViewById<ImageView>(R.id.iv_title_left)?.setOnClickListener { finish() }
        // Triggers the first load. loadData is reached only through the refresh and load-more
        // listeners set above.
        findViewById<GSSmartRefreshLayout>(R.id.srlStudyReport).autoRefresh()
    }

    private fun loadData(pageIndex: Int, pageSize: Int) {
        // lifecycleScope ties the request to the activity's lifecycle, so it is cancelled if the
        // activity is destroyed. The view updates below run on the main thread.
        lifecycleScope.launch {
            val dataBean =
                studyReportRepository.getLearningMessage(pageIndex, pageSize, classCode)
            // result pairs a success flag with the page's items, or false with null on failure. On
            // failure, the error text is written to tvStatusTips before updateData runs, and
            // showFailView keeps that text while changing only the icon.
            val result = if (dataBean is HttpResult.Success) {
                val items = (dataBean.data as StudentReportBean).items
                true to items
            } else {
                val message = (dataBean as HttpResult.Error).errorEntity.message
                findViewById<TextView>(R.id.tvStatusTips).text = message
                ToastUtil.toastCenter(this@StudyReportActivity2, message)
                false to null
            }
            val holderView = object : HolderView{
                override  fun showRealContentView() {
                    findViewById<RecyclerView>(R.id.rvStudyReport).visibility = View.VISIBLE
                    findViewById<View>(R.id.clHolderView).visibility = View.GONE
                }

                override fun showEmptyView() {
                    findViewById<RecyclerView>(R.id.rvStudyReport).visibility = View.GONE
                    findViewById<View>(R.id.clHolderView).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivStatusIcon).isSelected = false
                    findViewById<TextView>(R.id.tvStatusTips).text = "暂无数据"
                }

                override fun showFailView() {
                    findViewById<RecyclerView>(R.id.rvStudyReport).visibility = View.GONE
                    findViewById<View>(R.id.clHolderView).visibility = View.VISIBLE
                    // The icon's selected state records whether the failure happened while there
                    // was no network.
                    findViewById<ImageView>(R.id.ivStatusIcon).isSelected = !isNetwork()
                }

            }
            RefreshLoadMoreUtils.updateData(
                holderView,
                findViewById<GSSmartRefreshLayout>(R.id.srlStudyReport),
                adapter,
                adapter.datas as MutableList<com.soldador.study.entity.Item>,
                result.second,
                pageSize,
                result.first
            )
        }
    }

    override fun pageName(): String {
        return "学习报告2"
    }
}
