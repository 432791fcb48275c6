/*
 * Shows a pull-to-refresh list of the lessons the current student can adjust, loaded from the
 * server. When a row or its adapter action is tapped, it opens the course detail route or shows a
 * tip dialog. initView wires up the list, adapter and click handlers and then calls initData,
 * which sends a GET request. dealData parses the response and posts the change to mData and the
 * adapter through the handler. mData backs both the adapter refresh and the row-click lookup.
 * Pull-down refresh and onResume go through the owning activity's refreshUI whenever
 * createInstance was given one.
 */
package soldador.com.jion.studentapp.service.adjustclass

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccess
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.refresh.PullToRefreshListView
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCourse
import kotlin.jvm.JvmStatic

class AdjustClassAbleFragment : BaseFragment(), PullToRefreshBase.OnRefreshListener2<ListView> {

    companion object {
        @JvmStatic
        fun createInstance(activity: AdjustClassListActivity?): AdjustClassAbleFragment {
            val fragment = AdjustClassAbleFragment()
            // The activity is kept only in this field, not in the fragment arguments, so it is
            // null after the system recreates the fragment. Every later use checks for null.
            fragment.activity = activity
            return fragment
        }
    }

    private var activity: AdjustClassListActivity? = null
    private var noUsedAdapter: AdjustClassAbleListAdapter? = null
    private val mData = ArrayList<GSCourse>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return XMLParseInstrumentation.inflate(inflater, R.layout.fragment_move_class_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<PullToRefreshListView>(R.id.fit_lv).mode = PullToRefreshBase.Mode.PULL_FROM_START
        requireView().findViewById<PullToRefreshListView>(R.id.fit_lv).setOnRefreshListener(this)
        noUsedAdapter = AdjustClassAbleListAdapter(context)
        requireView().findViewById<PullToRefreshListView>(R.id.fit_lv).refreshableView.adapter = noUsedAdapter
        // A disabled course with a non-empty tip shows that tip. Any other course, including a
        // disabled one with no tip, opens the detail page.
        noUsedAdapter?.setActionListener { bean ->
            if (!bean.isEnabled && !TextUtils.isEmpty(bean.disabledTips)) {
                val tips = bean.disabledTips
                showTips(tips)
            } else jumpCourseDetailPage(bean.getCardCode())
        }

        // list positions are offset by one because of the pull-to-refresh header
        requireView().findViewById<PullToRefreshListView>(R.id.fit_lv)
            .setOnItemClickListener { parent, view, position, id ->
                if (!mData[position - 1].isEnabled && !TextUtils.isEmpty(mData[position - 1].disabledTips)) {
                    val tips = mData[position - 1].disabledTips
                    showTips(tips)
                } else jumpCourseDetailPage(mData[position - 1].getCardCode())
            }
        initData()
    }



    private fun showTips(msg: String) {
        val zx = CustomDialogZX(activity, "", msg, "", "知道了")
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                zx.dialogDismiss()
            }

            override fun onLeftClick() {
                zx.dialogDismiss()
            }

        })
        // The dialog is built every time but shown only while a live activity exists. With a null
        // activity, the tap gives no feedback.
        if (activity!=null&&!activity!!.isFinishing&&!activity!!.isDestroyed)
        zx.dialogShow()
    }

    private fun jumpCourseDetailPage(cardId: String) {
        // Opens the detail page with page type "c" and the course card code as the card id.
        ARouter.getInstance().build("/app/chooseCourseDetail")
                .withString(Constants.EXTR_CARD_ID, cardId)
                .withString(Constants.EXTR_PAGE_TYPE, "c").navigation()
    }

    private fun initData() {
        val map: MutableMap<String, String> = HashMap()

        // If no student info is stored, the request is still sent, with an empty studentCode.
        map["studentCode"] = Variables.getGsStudentInfo()?.getCode() ?: ""
        GSOkHttpUtil.requestGET(appendServerUrl("api/V4/AdjustLesson/CanAdjustRosters"), map, requestSuccess { httpData -> dealData(httpData) })
    }

    internal fun dealData(httpData: String?) {
        try {
            GSLog.d(getTAG(), "delData:$httpData")

            val gsResponseBeans = GSRemoteDataUtil.parseList(httpData, GSCourse::class.java)
            // A null parse result leaves the current list unchanged and only ends the refresh.
            if (gsResponseBeans != null) {
                // The update runs later on the handler. If the fragment's view is gone by then,
                // the result is dropped and mData keeps its old contents.
                handler.post {
                    if (view == null) return@post
                    mData.clear()
                    // The whole list is replaced, not appended. If listData is not an ArrayList,
                    // the cast throws before the handler's try block can catch it.
                    mData.addAll(gsResponseBeans.listData as ArrayList<GSCourse>)
                    updateData(mData)
                }
            } else {
                handler.post { view?.findViewById<PullToRefreshListView?>(R.id.fit_lv)?.onRefreshComplete() }
            }
        } catch (e: Exception) {
            // Any parse failure leaves the list as it was and only stops the refresh spinner.
            e.printStackTrace()
            handler.post { view?.findViewById<PullToRefreshListView?>(R.id.fit_lv)?.onRefreshComplete() }
        }
    }

    fun updateData(beans: ArrayList<GSCourse>) {
        noUsedAdapter?.updateData(beans)
        if (requireView().findViewById<ConstraintLayout>(R.id.con_no_data) != null) {
            // The item count goes to the empty-state helper, so a response with zero courses can
            // switch the layout to its no-data state.
            EmptyViewUtils.dealNoDataNet(context, requireView().findViewById<ConstraintLayout>(R.id.con_no_data), beans.size, null)
        }
        // Ending the refresh here stops the spinner for every successful load, whether it came
        // from a pull, a resume or a direct refreshUI call.
        requireView().findViewById<PullToRefreshListView?>(R.id.fit_lv)?.onRefreshComplete()
    }


    override fun onResume() {
        super.onResume()
        if (activity != null)
            // Every resume reloads the list through the activity. Without an activity, resuming
            // does not reload anything.
            activity!!.refreshUI()
    }

    fun refreshUI() {
        // This is the reload entry point that the hosting activity can call.
        initData()
    }

    /**
     * Refresh is delegated to the activity; without one (fragment restored by the system) it
     * calls initData directly.
     */
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        if (activity != null)
            activity!!.refreshUI()
        else initData()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        // Without an activity, a pull-up does nothing, and onRefreshComplete is not called from
        // here.
        if (activity != null)
            activity!!.refreshUI()
    }
}
