/*
 * Shows the student's list of transferable classes in a pull-to-refresh list and sends taps to a
 * detail page, a class-choice page or a tips dialog. Setup runs once from onActivityCreated: the
 * list gets its adapter and click handlers, then initDatas sends a GET with the current student
 * code. The response is parsed in the callback, and all UI work is posted to the handler. That
 * work fills mData and the adapter from the same parsed list, so click positions line up with
 * mData. Resume and pull-down reload through the parent activity set by createInstance, or through
 * refreshUI when there is none.
 */
package soldador.com.jion.studentapp.service.transclass

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.entity.GSResultDataList
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.refresh.PullToRefreshListView

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.TransClassAbleListAdapter
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.util.Utils

import okhttp3.Call
import okhttp3.Response

/**
 * 可转班级列表展示
 */
class TransClassAbleFragment : BaseFragment(), PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Created in initListView; the update and listener paths check it for null.
     */
    private var noUsedAdapter: TransClassAbleListAdapter? = null
    /**
     * Holds the last parsed list and is read by the item click handler. It is replaced only after
     * a successful parse.
     */
    private val mData: ArrayList<GSCourse> = ArrayList()

    /**
     * Only set by createInstance; when null, resume and pull gestures reload this fragment alone.
     */
    private var parent: TransClassListActivity? = null

    companion object {
        fun createInstance(activity: TransClassListActivity): TransClassAbleFragment {
            val fragment = TransClassAbleFragment()
            fragment.parent = activity

            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_move_class_list, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup runs here because initView reads the fragment's root through view!!, which exists
        // only after onCreateView returns.
        initView()
    }

    private fun initView() {
        initListView()

        initDatas()
    }

    private fun initListView() {
        // Only pulling from the start is enabled, so a pull gesture reaches onPullDownToRefresh.
        view!!.findViewById<PullToRefreshListView>(R.id.fit_lv).setMode(PullToRefreshBase.Mode.PULL_FROM_START)
        view!!.findViewById<PullToRefreshListView>(R.id.fit_lv).setOnRefreshListener(this)
        noUsedAdapter = TransClassAbleListAdapter(context)
        view!!.findViewById<PullToRefreshListView>(R.id.fit_lv).refreshableView.adapter = noUsedAdapter

        bindItemClick()
    }

    private fun bindItemClick() {
        // Positions are shifted by one, so position 1 reads mData[0]. A row with empty tips opens
        // the detail page, and any non-empty tips text opens the dialog instead.
        view!!.findViewById<PullToRefreshListView>(R.id.fit_lv).setOnItemClickListener { _, _, position, _ ->
            if (TextUtils.isEmpty(mData[position - 1].tips)) {
                jumpCourseDetailsPage(position)
            } else {
                showTips(mData[position - 1].tips)
            }
        }

        if (null != noUsedAdapter) {
            // The adapter passes back a card code and tip text. An empty tip opens the
            // class-choice page; otherwise the tip is shown in a dialog.
            noUsedAdapter!!.setActionListener { cardCode, tipStr ->
                if (TextUtils.isEmpty(tipStr)) {
                    jumpTransClassChoosePage(cardCode)
                } else {
                    showTips(tipStr)
                }

            }
        }
    }

    private fun showTips(msg: String?) {
        // The title and left label are empty, and there is a single confirm label; both buttons
        // only dismiss the dialog.
        val dialog = CustomDialogZX(activity, "", msg, "", "知道了")
        dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                dialog.dialogDismiss()
            }

            override fun onLeftClick() {
                dialog.dialogDismiss()
            }
        })

        activity?.let {
            // The dialog is shown only while the host activity is neither finishing nor destroyed.
            // If the fragment is detached, activity is null and nothing is shown.
            if (!it.isFinishing && !it.isDestroyed) {
                dialog.dialogShow()
            }
        }
    }

    private fun jumpTransClassChoosePage(cardCode: String?) {
        val intent = Intent(context, TransClassChooseListActivity::class.java)
        intent.putExtra(Constants.EXTR_CARD_ID, cardCode)
        intent.putExtra("refer", "2")
        startActivity(intent)
    }

    private fun jumpCourseDetailsPage(position: Int) {
        val map = HashMap<String, String>()
        map["way"] = "可转班级详情列表"
        Utils.sendBP("进入已购买课程详情", map)

        // EXTR_IS_TRANS_ABLE is computed from tips, but this method is reached only for rows with
        // empty tips, so it is always true here.
        ARouter.getInstance().build("/app/chooseCourseDetail")
                .withString(Constants.EXTR_CARD_ID, mData[position - 1].cardCode)
                .withString(Constants.EXTR_PAGE_TYPE, "b")
                .withBoolean(Constants.EXTR_IS_TRANS_ABLE, TextUtils.isEmpty(mData[position - 1].tips))
                .navigation()
    }


    /**
     * 方法说明:  初始化数据
     */
    private fun initDatas() {
        val map: MutableMap<String, String> = HashMap()
        val studentCode = Variables.getGsStudentInfo()?.code
        // A missing student or code sends an empty studentCode; the request is still made.
        map["studentCode"] = studentCode ?: ""

        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V4/TransferClass/CanTransferRosters", map, object : GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                val httpData = response!!.body!!.string()
                dealData(httpData)
            }

            override fun onFailed() {
                // On failure mData is kept as it is, and the empty view is driven by the adapter's
                // current count, so earlier rows stay visible.
                handler!!.post {
                    if (view?.findViewById<ConstraintLayout?>(R.id.con_no_data) != null)
                        EmptyViewUtils.dealNoDataNet(context, view!!.findViewById(R.id.con_no_data), noUsedAdapter!!.count, null)
                    view?.findViewById<PullToRefreshListView>(R.id.fit_lv)?.onRefreshComplete()
                }
            }
        })
    }

    /**
     * 方法说明:  处理数据
     * @param httpData 数据源
     */
    private fun dealData(httpData: String) {
        // Parse errors only end the refresh; the list and empty view keep their previous state.
        try {
            val gsBaseResult: GSResultDataList<GSCourse>? = GSRemoteDataUtil.parseList(httpData, GSCourse::class.java)
            if (gsBaseResult != null) {
                handler!!.post {
                    // This block runs later on the handler, so the surrounding try does not cover
                    // this cast or the updates below.
                    val beans = gsBaseResult.listData as ArrayList<GSCourse>
                    // Cleared and refilled so that mData stays index-aligned with the adapter rows
                    // set in updateData.
                    mData.clear()
                    mData.addAll(beans)
                    if (view?.findViewById<ConstraintLayout?>(R.id.con_no_data) != null) {
                        EmptyViewUtils.dealNoDataNet(context, view!!.findViewById(R.id.con_no_data), mData.size, null)
                    }
                    updateData(beans)
                }
            } else {
                // A null parse result only ends the refresh indicator; the list keeps its rows.
                handler?.post {
                    view?.findViewById<PullToRefreshListView>(R.id.fit_lv)?.onRefreshComplete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handler?.post {
                view?.findViewById<PullToRefreshListView>(R.id.fit_lv)?.onRefreshComplete()
            }
        }
    }

    /**
     * 方法说明:  添加数据到adapter
     */
    fun updateData(beans: ArrayList<GSCourse>) {
        if (null != noUsedAdapter)
            noUsedAdapter!!.updateData(beans)

        // Ends the pull indicator whether or not the adapter exists.
        view?.findViewById<PullToRefreshListView>(R.id.fit_lv)?.onRefreshComplete()
    }


    /**
     * Every resume sends a new request. On first show this comes after initView's own load, so two
     * requests go out.
     */
    override fun onResume() {
        super.onResume()
        // Reloads go through the parent activity when there is one, otherwise through refreshUI.
        if (parent != null) parent?.refreshUI() else refreshUI()
    }

    fun refreshUI() {
        // Only resends the request; the current rows stay until the response is handled.
        initDatas()
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
        if (parent != null) parent?.refreshUI() else refreshUI()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
        // Without a parent, a pull-up does nothing, and the indicator is not completed here.
        parent?.refreshUI()
    }
}
