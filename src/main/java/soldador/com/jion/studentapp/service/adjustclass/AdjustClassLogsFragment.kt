/*
 * Shows the student's lesson-adjustment records in a pull-to-refresh list. initView wires the list
 * and adapter and starts initData. initData GETs up to 50 records, and dealData parses them and
 * posts to the handler, which replaces mData and calls updateData to refill the adapter, update
 * the empty view and end the refresh spinner. Each row can cancel the adjustment (POST, then
 * reload after 800 ms), start another adjustment, or open a bottom sheet about the original
 * lesson. Pull-down and onResume refreshes go to the host activity's refreshUI when one was passed
 * to createInstance.
 */
package soldador.com.jion.studentapp.service.adjustclass

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.global.Variables
import com.soldador.base.global.appendServerUrl
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.refresh.PullToRefreshListView
import com.soldador.ui.widget.TagTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.orhanobut.logger.Logger
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSAdjustLogsItems
import soldador.com.jion.studentapp.bean.GSAdjustLogsPar
import soldador.com.jion.util.Utils
import okhttp3.Call
import okhttp3.Response

class AdjustClassLogsFragment : BaseFragment(), PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Set only by createInstance; when null, pull-down falls back to initData and pull-up and
     * onResume do nothing.
     */
    private var mActivity: AdjustClassListActivity? = null
    /**
     * Backing list handed to the adapter in createAdapter; dealData replaces its contents
     * wholesale rather than appending.
     */
    private val mData = ArrayList<GSAdjustLogsItems>()
    private var adapter: CommonAdapter<GSAdjustLogsItems>? = null //适配器


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_move_class_log_list, container, false)
    }

    companion object {
        /**
         * Keeps the host in a plain field, not in arguments, so the host link exists only on
         * instances built here.
         */
        fun createInstance(activity: AdjustClassListActivity): AdjustClassLogsFragment {
            val fragment = AdjustClassLogsFragment()
            fragment.mActivity = activity
            return fragment
        }
    }

    /**
     * Runs after onCreateView, so initView can dereference view with !!.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        // Only pull-down is enabled, so onPullUpToRefresh is not expected to fire from this list.
        view!!.findViewById<PullToRefreshListView>(R.id.fit_lv)?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        view!!.findViewById<PullToRefreshListView>(R.id.fit_lv)?.setOnRefreshListener(this)
        adapter = createAdapter()
        view!!.findViewById<PullToRefreshListView>(R.id.fit_lv)?.refreshableView?.adapter = adapter

        // The first load happens here, after the adapter is attached, so dealData always has an
        // adapter to fill.
        initData()
    }

    private fun createAdapter(): CommonAdapter<GSAdjustLogsItems> {
        return object : CommonAdapter<GSAdjustLogsItems>(context, R.layout.item_adjust_logs, mData) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSAdjustLogsItems, position: Int) {

                helper.setText(R.id.tv_item_code, "调课业务号：" + item.orderId)
                item.run {
                    val statusTextView = helper.getView(R.id.tv_item_status) as TextView?
                    if (isValid) {
                        statusTextView?.setText("调课成功")
                    } else {
                        statusTextView?.setText("已取消")
                    }
                    Utils.setClassTag(helper.getView(com.soldador.web.R.id.tv_name) as TagTextView, item.semester, item.wayOfTeaching, item.name)

                    // TextUtils.isEmpty treats null and "" alike, so a record without a new-lesson
                    // time hides the time row instead of showing a blank.
                    if (TextUtils.isEmpty(item.adjustIn.time)) {
                        (helper.getView(R.id.tv_class_time) as TextView).visibility = View.GONE
                    } else {
                        (helper.getView(R.id.tv_class_time) as TextView).visibility = View.VISIBLE
                        helper.setText(R.id.tv_class_time, adjustIn.time)
                    }
                    // The address text is always set, even when the next check hides it for
                    // non-offline lessons.
                    helper.setText(R.id.tv_address, ClassNatureUtil.changeAddress(adjustIn.areaName))
                    //线下课需要显示上课地址
                    if (isFaceCourse(item)) {
                        helper.getView<View>(R.id.tv_address)?.visibility = View.VISIBLE
                    } else {
                        helper.getView<View>(R.id.tv_address)?.visibility = View.GONE
                    }

                    //如果允许取消，才展示取消按钮
                    helper.setVisible(R.id.tv_change_cancel, isCancelable)
                    // Cancelling sends the old lesson's class code (adjustOut.code) with the
                    // record's lessonNo.
                    helper.setOnClickListener(R.id.tv_change_cancel, View.OnClickListener {
                        val code: String = item.adjustOut.code
                        val lessonNo: String = item.lessonNo
                        requestCancel(code, lessonNo)
                    })

                    //如果允许继续调课，才展示继续调课按钮
                    helper.setVisible(R.id.tv_change_again, isAdjustable)
                    // Adjusting again passes cardCode as the card ID and the record's lessonNo as
                    // the lesson being moved out.
                    helper.setOnClickListener(R.id.tv_change_again, View.OnClickListener {
                        val cardCode: String = item.cardCode
                        val lessonNo: String = item.lessonNo
                        //再次调课
                        jumpAdjustListPage(cardCode, lessonNo)
                    })

                    // Opens details of the original (adjusted-out) lesson, not the new one.
                    helper.setOnClickListener(R.id.tv_check_old, View.OnClickListener { showBottomDialog(item) })
                }
            }
        }
    }

    /**
     * True when there is no location or both coordinates parse to zero, for example lat "0" and
     * lng "0.0".
     */
    private fun checkLocationDataIsNull(item: GSAdjustLogsItems): Boolean {
        return if (null == item.adjustIn.location) {
            true
        } else item.adjustIn.location.lat.toFloat() == 0f && item.adjustIn.location.lng.toFloat() == 0f
    }

    /*点击调整课次跳转到选课页面*/
    fun jumpAdjustListPage(cardId: String, outClassNo: String) {
        // Opens the choose screen with the card ID and out-lesson number as extras.
        val intent = Intent(context, AdjustClassChooseListActivity::class.java)
        intent.putExtra(Constants.EXTR_CARD_ID, cardId)
        intent.putExtra(Constants.EXTR_OUT_CLASS_NO, outClassNo)
        startActivity(intent)
    }

    /**
     * Needs student info to be present, since the !! on getGsStudentInfo throws when it is null.
     */
    fun requestCancel(code: String, lessonNo: String) {
        val map = HashMap<String, Any>()
        map["ClassCode"] = code
        map["LessonNo"] = lessonNo
        map["StudentCode"] = Variables.getGsStudentInfo()!!.code
        GSOkHttpUtil.requestPOST(true, context, appendServerUrl("api/V3/AdjustLesson/CancelAdjustLesson"), map,
                object : GSOkHttpUtil.GSCallback {
                    override fun onResponse(call: Call, response: Response) {
                        // The toast goes through the handler so it shows on the main thread. The
                        // reload waits 800 ms and then runs initData directly, without going
                        // through the host.
                        handler.post {
                            ToastUtil.show(context, "取消调课成功")
                        }
                        handler.postDelayed(Runnable { this@AdjustClassLogsFragment.initData() }, 800)
                    }

                    override fun onFailed() {}
                })
    }

    /*是否是线下课*/
    fun isFaceCourse(item: GSAdjustLogsItems): Boolean {
        // Only wayOfTeaching "0" or "1" counts as an offline lesson. Any other value, including
        // null, hides the address.
        return item.wayOfTeaching == "0" || item.wayOfTeaching == "1"
    }

    /*点击查看，弹出调课的详细信息*/
    fun showBottomDialog(item: GSAdjustLogsItems) {
        // When the fragment has no activity the dialog is null, so the sheet is inflated but never
        // shown.
        val dialog: BottomSheetDialog? = if (activity != null) BottomSheetDialog(activity!!) else null
        val view: View = View.inflate(activity, R.layout.dialog_adjust_log_details, null)
        val tv_subtitle = view.findViewById<TextView>(R.id.tv_subtitle)
        /*调整课次*/
        tv_subtitle.text = "调整课次：第" + item.adjustOut.lessonNo + "讲"
        //        上课时间
        val tv_class_time = view.findViewById<TextView>(R.id.tv_class_time)
        tv_class_time.text = item.adjustOut.time
        //        如果是线下课的话需要展示上课地址
        val tv_address = view.findViewById<TextView>(R.id.tv_address)
        if (isFaceCourse(item)) {
            tv_address.visibility = View.VISIBLE
            tv_address.text = item.adjustOut.areaName
        } else {
            tv_address.visibility = View.GONE
        }
        val btn_gotIt = view.findViewById<Button>(R.id.btn_gotIt)
        btn_gotIt.setOnClickListener { dialog?.dismiss() }
        val close_iv = view.findViewById<ImageView>(R.id.close_iv)
        close_iv.setOnClickListener { dialog?.dismiss() }
        dialog?.setContentView(view)
        // Makes the bottom-sheet container transparent so only the inflated layout's own
        // background is visible.
        dialog?.delegate?.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)?.setBackgroundColor(ContextCompat.getColor(activity!!, android.R.color.transparent))
        // Shows the sheet only while the activity is not finishing or destroyed.
        if (!activity?.isFinishing!! && !activity?.isDestroyed!! && dialog != null) {
            dialog.show()
        }
    }

    private fun initData() {
        val param = HashMap<String, String>()
        // A missing student falls back to an empty studentCode instead of throwing, unlike
        // requestCancel.
        param["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        // One fixed page of 50 with no paging, so only the records in the first page of the
        // response are listed.
        param["pageSize"] = "50"

        GSOkHttpUtil.requestGET(appendServerUrl("api/V4/AdjustLesson/AdjustLogs"),
                param,
                object : GSOkHttpUtil.GSCallback {
                    override fun onResponse(call: Call, response: Response) {
                        // The body is read on the callback's thread. dealData then moves the list
                        // update onto the handler.
                        val data = response!!.body!!.string()
                        this@AdjustClassLogsFragment.dealData(data)
                    }

                    override fun onFailed() {
                        handler.post {
                            // On failure the empty or no-network view is driven by the rows
                            // already in the adapter, so earlier data stays visible.
                            if (view?.findViewById<View>(R.id.con_no_data) != null) {
                                EmptyViewUtils.dealNoDataNet(context, view!!.findViewById<View>(R.id.con_no_data), adapter?.count ?: 0, null)
                            }
                        }
                    }
                })
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        // With a host, the host decides what to reload; without one, this fragment reloads itself.
        if (mActivity != null) mActivity?.refreshUI() else initData()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        mActivity?.refreshUI()
    }

    /**
     * Parse errors are caught and printed. A null result leaves the list and the refresh spinner
     * unchanged.
     */
    private fun dealData(httpData: String) {
        try {
            Logger.json(httpData)
            val data = GSRemoteDataUtil.parse(httpData, GSAdjustLogsPar::class.java)
            if (data != null) {
                handler.post {
                    val items = data.gsData.items
                    // Clearing and then adding all items keeps mData the same list instance that
                    // the adapter was built with.
                    mData.clear()
                    mData.addAll(items)
                    updateData(mData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refills the adapter, passes the new row count to the empty-view helper, and ends the
     * pull-to-refresh animation.
     */
    fun updateData(beans: List<GSAdjustLogsItems>) {
        adapter?.clear()
        adapter?.addAll(beans)
        if (view?.findViewById<View>(R.id.con_no_data) != null) {
            EmptyViewUtils.dealNoDataNet(context, view!!.findViewById<View>(R.id.con_no_data), beans.size, null)
        }
        view?.findViewById<PullToRefreshListView>(R.id.fit_lv)?.onRefreshComplete()
    }


    /**
     * Every resume, including a return from the choose screen, asks the host to refresh when a
     * host is set.
     */
    override fun onResume() {
        super.onResume()
        mActivity?.refreshUI()
    }

    /**
     * Entry point for the host activity to reload this list.
     */
    fun refreshUI() {
        initData()
    }

}
