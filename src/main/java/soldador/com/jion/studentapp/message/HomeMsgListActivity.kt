/*
 * Shows a paged list of messages of one kind, fetched from the server, and lets the user open each
 * message's linked screen, delete single messages by long press, or select several and delete them
 * in one batch. Pull-to-refresh and onResume drive requestSysMsg, whose response is merged into
 * plateNoteList by dealPlateNote and then copied into plateAdapter. Edit mode (isDelete) and the
 * selection (deleteList) are shared between the adapter's row bindings and the bottom delete bar,
 * so every change to either list re-syncs the select-all box, the delete button and the title
 * action. Unread messages in a loaded page are marked read on the server right after merging. A
 * single delete also lowers a global unread counter and posts an EventBus event.
 */
package soldador.com.jion.studentapp.message

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.Variables
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccess
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.DateUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.refresh.PullToRefreshScrollView
import com.soldador.ui.widget.ListViewForScrollView

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSMessage
import soldador.com.jion.studentapp.bean.MessageEvent
import soldador.com.jion.studentapp.bean.MessageListInfo
import soldador.com.jion.studentapp.mine.second.GoldCoinDetailActivity
import soldador.com.jion.studentapp.mine.second.ReviewActivity
import soldador.com.jion.util.Utils

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashSet

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * Holds paging state, the loaded messages, the edit-mode flag and the current selection; all of
 * them are changed from UI callbacks or from code posted to the UI thread.
 */
class HomeMsgListActivity : BaseActivity() {

    /**
     * Page to request next; pull-down resets it to 1, and the other reloads derive it from the
     * list size.
     */
    var plateIndex = 1
    /**
     * Last page reported by the server; dealPlateNote merges nothing when plateIndex is past it.
     */
    var plateTotalPage = 1
    /**
     * Accumulated messages across pages; dealPlateNote replaces it with the deduplicated merge
     * before refilling the adapter.
     */
    var plateNoteList: MutableList<GSMessage> = arrayListOf<GSMessage>()
    /** 是否编辑模式 */
    var isDelete = false
    /**
     * Messages ticked for batch delete; rows test membership with contains, and the select-all box
     * is checked only when its size equals plateNoteList's size.
     */
    var deleteList: MutableList<GSMessage> = arrayListOf()

    /**
     * Read from the "data" extra, sent as the "kind" query parameter, and used on delete to choose
     * which global unread counter to decrement (0 or 1).
     */
    var kind = 0
    var name = ""

    /**
     * Created on first use, so the adapter only exists once initView assigns it to the list view.
     */
    val plateAdapter: CommonAdapter<GSMessage> by lazy {
        createMsgAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_msg_list)
        initView()
    }

    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.tv_title_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_right).text = "管理"

        bindViewClick()

        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
        findViewById<PullToRefreshScrollView>(R.id.scroll).mode = PullToRefreshBase.Mode.BOTH
        findViewById<PullToRefreshScrollView>(R.id.scroll).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ScrollView?> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView?>) {
                // Clearing the list here as well as in dealPlateNote means a page-1 reload cannot
                // keep stale rows even if the response is slow.
                plateIndex = 1
                plateNoteList.clear()
                requestSysMsg()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView?>) {
                // The next page is derived from what is already loaded, e.g. 45 loaded items gives
                // 45 / 20 + 1 = 3.
                plateIndex = (plateNoteList.size / 20) + 1
                requestSysMsg()
            }
        })
        findViewById<ListViewForScrollView>(R.id.lv_msg).adapter = plateAdapter
    }

    override fun pageName(): String {
        return "消息管理"
    }

    /**
     * Binds each message row: title, formatted date, content, the optional action button, the
     * edit-mode checkbox and the click handlers that route to other screens or start a delete.
     */
    private fun createMsgAdapter(): CommonAdapter<GSMessage> {
        return object : CommonAdapter<GSMessage>(context, R.layout.item_msg_list_home, plateNoteList) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSMessage, position: Int) {
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_date, formatDate(item.date))
                helper.setText(R.id.tv_content, item.content)

                // The action button and its divider are shown only when the message has button
                // text and haveJumpPro accepts its target; otherwise both stay hidden.
                val goText = item.parameterList.btnText
                if (TextUtils.isEmpty(goText)) {
                    helper.setVisible(R.id.line, false)
                    helper.setVisible(R.id.btn_go, false)
                } else {
                    if (!haveJumpPro(item)) {
                        helper.setVisible(R.id.line, false)
                        helper.setVisible(R.id.btn_go, false)
                    } else {
                        helper.setVisible(R.id.line, true)
                        helper.setVisible(R.id.btn_go, true)
                        helper.setText(R.id.btn_go, goText)
                    }
                }

                // Rows are rebound after isDelete flips, because each toggle calls
                // notifyDataSetChanged, which shows or hides every checkbox.
                helper.setVisible(R.id.cb_class, isDelete)
                helper.setChecked(R.id.cb_class, deleteList.contains(item))

                // A row checkbox updates deleteList directly, then re-derives the delete button
                // state and whether select-all should appear checked.
                helper.setOnClickListener(R.id.cb_class){
                    val cb = it as CheckBox
                    if (cb.isChecked){
                        deleteList.add(item)
                    }else{
                        deleteList.remove(item)
                    }
                    findViewById<Button>(R.id.btn_delete_bg).isEnabled = deleteList.size > 0
                    // The extra size check keeps select-all unchecked when both lists are empty,
                    // since 0 == 0 would otherwise tick it.
                    findViewById<CheckBox>(R.id.cb_delete_all).setChecked(deleteList.size == plateNoteList.size && plateNoteList.size != 0)
                }

                // pageName holds either a native screen key or, for web messages, the URL to open.
                helper.setOnClickListener(R.id.btn_go) {
                    val url = item.parameterList.pageName
                    var parameters = item.parameterList.parameters

                    // Native keys map to fixed screens; several reuse one order-list screen and
                    // pick its tab through EXTR_ORDER_ITEM_COUNT (1, 2 or 3).
                    if (item.parameterList.isNative){
                        val intent = Intent()
                        when(url){
                            "clsScduCardVC" ->{
                                ARouter.getInstance().build("/app/studyCourseSchedule").navigation()
                            }
                            "shiftRecordVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.service.transclass.TransClassListActivity")
                                intent.putExtra(Constants.EXTR_ORDER_ITEM_COUNT, 1)
                                startActivity(intent)
                            }
                            "shoppingCartVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.shopping.CourseSheet1Activity")
                                startActivity(intent)
                            }
                            "waitingPayVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.mine.order.MyOrderListActivity")
                                intent.putExtra(Constants.EXTR_ORDER_ITEM_COUNT, 1)
                                startActivity(intent)
                            }
                            "concernVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.mine.second.MyFollowedClassActivity")
                                startActivity(intent)
                            }
                            "refundVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.mine.order.MyOrderListActivity")
                                intent.putExtra(Constants.EXTR_ORDER_ITEM_COUNT, 3)
                                startActivity(intent)
                            }
                            "couponVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.coupon.MyCouponParentsActivity")
                                startActivity(intent)
                            }
                            "resubmitVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.service.resubmit.ResubmitActivity")
                                startActivity(intent)
                            }
                            "adjustmentRecordVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.service.adjustclass.AdjustClassListActivity")
                                intent.putExtra(Constants.EXTR_ORDER_ITEM_COUNT, 1)
                                intent.putExtra(Constants.GOTO_MAIN, false)
                                startActivity(intent)
                            }
                            "orderPayedVC" ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.mine.order.MyOrderListActivity")
                                intent.putExtra(Constants.EXTR_ORDER_ITEM_COUNT, 2)
                                intent.putExtra(Constants.GOTO_MAIN, false)
                                startActivity(intent)
                            }
                            "gsCoinVC" ->{
                                intent.setClass(context, GoldCoinDetailActivity::class.java)
                                startActivity(intent)
                            }
                            "myEvaluationVC" ->{
                                // The evaluation page is a web page whose URL is built from the H5
                                // base and the current student's code.
                                ARouter.getInstance().build("/web/GSWeb").withString("url", Constants.H5FileHttpString + "evaluate.html?studentCode=" + Variables.getGsStudentInfo()?.code).navigation()
                            }
                            "identifiVC" ->{
                                intent.setClass(context, ReviewActivity::class.java)
                                intent.putExtra(Constants.EXTR_REVIEW, "1")
                                startActivity(intent)
                            }
                            else ->{
                                intent.setClassName(context, "soldador.com.jion.studentapp.shopping.CourseSheet1Activity")
                                startActivity(intent)
                            }
                        }
                    }else {
                    // Non-native messages open the web route; "type" becomes "1" only when the
                    // first parameter is useNativeNav with value "1", and stays "0" when the list
                    // is null, empty or different.
                    val build = ARouter.getInstance().build("/web/GSWeb")
                    build.withString("url", url)
                    if (parameters != null && parameters.isNotEmpty()){
                        if ("useNativeNav" == parameters[0].name && "1" == parameters[0].value){
                            build.withString("type", "1")
                        }else{
                            build.withString("type", "0")
                        }
                    }else{
                        build.withString("type", "0")
                    }
                    build.navigation()}
                }

                // Long-pressing the row container asks for confirmation and then deletes that one
                // message; returning true consumes the event.
                helper.setOnLongClickListener(R.id.item_con){
                    showDelTips(item)
                    true
                }

            }
        }
    }

    /**
     * Returns true for any web message and for exactly the native keys that the button handler's
     * when branches list by name; a new native key must be added in both places or its button
     * stays hidden.
     */
    private fun haveJumpPro(item: GSMessage): Boolean {
        val url = item.parameterList.pageName
        return !item.parameterList.isNative || "refundVC" == url || "resubmitVC" == url
                || "myEvaluationVC" == url || "gsCoinVC" == url ||
                "identifiVC" == url || "couponVC" == url || "clsScduCardVC" == url
                || "shoppingCartVC" == url || "waitingPayVC" == url || "concernVC" == url
                || "orderPayedVC" == url || "shiftRecordVC" == url || "adjustmentRecordVC" == url
    }

    /**
     * Confirming removes the item locally first, refreshes the empty view and bar state, and only
     * then calls the server remove, so the UI does not wait on the request.
     */
    private fun showDelTips(item: GSMessage) {
        var customDialog = CustomDialogZX(context, "提示", "确认要删除当前消息吗？", "取消", "确定")
        customDialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                // The item is removed from the adapter, the backing list and the selection so that
                // the three stay consistent for the size comparisons below.
                plateAdapter.remove(item)
                plateNoteList.remove(item)
                deleteList.remove(item)
                EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), plateAdapter.count, null)
                findViewById<CheckBox>(R.id.cb_delete_all).setChecked(deleteList.size == plateNoteList.size && plateNoteList.size != 0)
                findViewById<Button>(R.id.btn_delete_bg).isEnabled = deleteList.size > 0
                findViewById<TextView>(R.id.tv_title_right).visibility = if (plateAdapter.count < 1) View.INVISIBLE else View.VISIBLE
                customDialog.dialogDismiss()
                // Only unread messages change the global counters; the counter is lowered only
                // while above zero so it cannot go negative, and other screens are told through
                // EventBus.
                if (!item.isRead) {
                    if (kind == 0 && Variables.sysMsg > 0) {
                        Variables.sysMsg--
                    } else if (kind == 1 && Variables.classMsg > 0) {
                        Variables.classMsg--
                    }
                    EventBus.getDefault().post(MessageEvent("update"))
                }
                requestMoveItem(item.id)
                val map = hashMapOf<String, Any>()
                map["event"] = "删除消息"
                Utils.sendBP("消息主页", map)
            }
            override fun onLeftClick() {
                customDialog.dialogDismiss()
            }
        })
        customDialog.dialogShow()
    }

    /**
     * Reads the message kind and title from the launching intent, then requests the current page.
     */
    private fun initData() {
        kind = intent.getIntExtra("data", 0)
        name = intent.getStringExtra("name") ?: ""
        findViewById<TextView>(R.id.tv_title_text).setText(name)
        // Runs on every resume, so returning to this screen refetches the page held in plateIndex.
        requestSysMsg()
    }

    /**
     * Requests one page of messages using plateIndex, the configured page size, kind and the
     * student code (empty when no student info is stored).
     */
    fun requestSysMsg() {
        showProgressDialog()
        val map1: MutableMap<String, String> = java.util.HashMap()
        map1["pageIndex"] = plateIndex.toString()
        map1["pageSize"] = Constants.PAGE_MAX_COUNT.toString()
        map1["kind"] = kind.toString()
        map1["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        GSOkHttpUtil.requestGET(appendServerUrl("api/V4/SelfService/GetSystemMessageList"), map1, object : GSOkHttpUtil.GSCallback{
            override fun onResponse(call: Call, response: Response) {
                // dealPlateNote parses the body and itself posts the list update with
                // runOnUiThread; the refresh spinner is stopped separately afterwards.
                dealPlateNote(response.body!!.string())
                runOnUiThread {
                    dismissProgressDialog()
                    findViewById<PullToRefreshScrollView>(R.id.scroll)!!.onRefreshComplete()
                }
            }

            // On failure the empty or network-error view is shown with a retry that calls
            // requestSysMsg again, and the delete bar and title action are hidden.
            override fun onFailed() {
                runOnUiThread {
                    dismissProgressDialog()
                    findViewById<PullToRefreshScrollView>(R.id.scroll).onRefreshComplete()
                    EmptyViewUtils.dealNoDataNet(context, findViewById(R.id.con_no_data), plateAdapter.count) {
                        requestSysMsg()
                    }
                    findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_title_right).visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * Parses a page response and rebuilds the adapter from the merged list; parse errors are
     * caught and only printed, leaving the current list unchanged.
     */
    private fun dealPlateNote(httpData: String) {
        try {
            val remoteData = GSRemoteDataUtil.parse(httpData, MessageListInfo::class.java)
            if (remoteData != null) {
                runOnUiThread {
                    val data: MessageListInfo =
                        remoteData.getGSData() as MessageListInfo

                    plateTotalPage = data.totalPageCount
                    // Page 1 starts from an empty list, while later pages append to it; e.g.
                    // holding 20 items and loading page 2 with 20 new ones yields 40.
                    if (plateIndex == 1) {
                        plateNoteList.clear()
                    }
                    // The adapter is always cleared and refilled from the whole list rather than
                    // appended to, so it mirrors plateNoteList exactly.
                    plateAdapter.clear()
                    // When plateIndex is beyond the server's page count, no items are merged and
                    // the existing list is simply redisplayed.
                    if (plateIndex <= plateTotalPage) {
                        plateNoteList = removeDuplicate(plateNoteList, data.items)
                        // Only the merged list is sent for read marking; messages keep their local
                        // isRead value, which is why deletes still decrement the unread counters
                        // for them.
                        readList(plateNoteList)
                    }
                    plateAdapter.addAll(plateNoteList)
                    plateAdapter.notifyDataSetChanged()
                    EmptyViewUtils.dealNoDataNet(context, findViewById(R.id.con_no_data), plateAdapter.count) {
                        requestSysMsg()
                    }
                    findViewById<TextView>(R.id.tv_title_right).visibility = if (plateAdapter.count < 1) View.INVISIBLE else View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collects the ids of unread messages and posts them in one BatchRead request; the success
     * callback does nothing.
     */
    private fun readList(noteList: List<GSMessage>) {
        val map: MutableMap<String, Any> = java.util.HashMap()
        val unRead = ArrayList<String?>()
        for (i in noteList.indices) {
            if (!noteList[i].isRead) {
                unRead.add(noteList[i].id)
            }
        }
        // No request is sent when every message is already read.
        if (unRead.size < 1) {
            return
        }
        map["MsgIds"] = unRead
        GSOkHttpUtil.requestPOST(true, appendServerUrl("api/V4/SelfService/BatchRead"), map, requestSuccess{

        })
    }

    /**
     * Removes one message on the server; on success, after a 200 ms delay, it reloads when exactly
     * six rows remain.
     */
    private fun requestMoveItem(id: String) {
        val map: MutableMap<String, Any> = java.util.HashMap()
        map["MsgId"] = id
        GSOkHttpUtil.requestPOST(true, appendServerUrl("api/V4/SelfService/Remove"), map, requestSuccess{
             handler.postDelayed({
                 if (plateAdapter.count == 6) {
                    // The page is recomputed from the list size, e.g. 6 items gives 6 / 20 + 1 =
                    // 1, so the reload asks for page 1 again.
                    plateIndex = plateNoteList.size / 20 + 1
                    requestSysMsg()
                }}, 200)
        })
    }

    /**
     * Wires the back button, the title action that toggles edit mode, the select-all box and the
     * batch delete button.
     */
    private fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            // The label and bar visibility are chosen from the old isDelete value before it is
            // flipped, so entering edit mode shows the bar and leaving hides it.
            findViewById<TextView>(R.id.tv_title_right).text = if (isDelete) "管理" else "完成"
            findViewById<LinearLayout>(R.id.ll_delete).visibility = if (isDelete) View.GONE else View.VISIBLE
            findViewById<CheckBox>(R.id.cb_delete_all).setChecked(deleteList.size == plateNoteList.size && plateNoteList.size != 0)
            isDelete = !isDelete
            plateAdapter.notifyDataSetChanged()
        }

        // Select-all rebuilds the selection from scratch: cleared, then filled with every loaded
        // message when checked.
        findViewById<CheckBox>(R.id.cb_delete_all).setOnClickListener{
            val isCheckAll = (it as CheckBox).isChecked
            deleteList.clear()
            if (isCheckAll){
                deleteList.addAll(plateNoteList)
            }
            findViewById<Button>(R.id.btn_delete_bg).isEnabled = deleteList.size > 0
            plateAdapter.notifyDataSetChanged()
        }

        // An empty selection shows a toast instead of sending a request.
        findViewById<Button>(R.id.btn_delete).setOnClickListener {
            if (deleteList.size < 1){
                ToastUtil.show(context, "请先选择要删除的通知")
            }else{
                deleteSubjects()
            }
        }
    }

    /**
     * Sends the ids of every selected message in one BatchRemove request; the local list changes
     * only after dealDeleteList sees success.
     */
    private fun deleteSubjects() {
        val ids: MutableMap<String, Any> = HashMap()
        val idList: MutableList<String> = ArrayList()
        for (i in deleteList.indices) {
            idList.add(deleteList[i].id)
        }
        ids["MsgIds"] = idList
        GSOkHttpUtil.requestPOST(true, appendServerUrl("api/V4/SelfService/BatchRemove"), ids, requestSuccess(::dealDeleteList))
    }

    /**
     * On result type "0" the selected messages are removed from the list, the adapter is refilled
     * and the selection cleared; any other result leaves everything unchanged.
     */
    private fun dealDeleteList(httpData: String) {
        try {
            val baseRemoteData = GSRemoteDataUtil.parse(httpData, Any::class.java)
            if("0" == baseRemoteData.getResultType())
            handler.post {
                plateNoteList.removeAll(deleteList)
                plateAdapter.clear()
                plateAdapter.addAll(plateNoteList)
                deleteList.clear()
                // If nothing remains, the next page is recomputed from the list size and fetched
                // after one second to refill the screen.
                if (plateAdapter.getCount() == 0) {
                    plateIndex = plateNoteList.size / 20 + 1
                    handler.postDelayed({ requestSysMsg() }, 1000)
                }
                EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), plateAdapter.count, null)
                // With deleteList just cleared this is checked only when the list is empty too,
                // and the size check keeps it unchecked then.
                findViewById<CheckBox>(R.id.cb_delete_all).setChecked(deleteList.size == plateNoteList.size && plateNoteList.size != 0)
                findViewById<Button>(R.id.btn_delete_bg).isEnabled = deleteList.size > 0
                findViewById<TextView>(R.id.tv_title_right).visibility = if (plateAdapter.count < 1) View.INVISIBLE else View.VISIBLE
                plateAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Characters 0–3, 5–6 and 8–9 of the converted string are read as year, month and day of
     * month. When they equal today's date, only the part after the first space is returned.
     */
    private fun formatDate(date: String): String{
        val curStr = DateUtils.string2Data(date)
        // Splitting on spaces gives the date part and the time part; str[1] is what today's
        // messages display.
        val str = curStr!!.split(" ")
        val calendar = Calendar.getInstance()
        val currentDate = calendar.get(Calendar.DAY_OF_MONTH)//获取当前几号

        val substring = curStr.substring(8, 10)
        val dateNum = substring.toInt()
        return if (currentDate == dateNum
            && calendar.get(Calendar.YEAR) == curStr.substring(0, 4).toInt()
            && calendar.get(Calendar.MONTH) + 1 == curStr.substring(5, 7).toInt()) str[1] else curStr
    }

    /**
     * Refreshes data on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    companion object {
       //去重
        fun removeDuplicate(list1: List<GSMessage>?, list2: List<GSMessage>?): MutableList<GSMessage> {
            // Merges two lists in order, keeping the first occurrence: elements of list1 come
            // first, then those of list2 not already present, e.g. [a, b] and [b, c] give [a, b,
            // c]. Duplicates are judged by GSMessage's equals and hashCode, and a null list is
            // treated as empty.
            val result: ArrayList<GSMessage> = ArrayList<GSMessage>()
            val set = LinkedHashSet<GSMessage>()
            if (list1 != null) {
                set.addAll(list1)
            }
            if (list2 != null) {
                set.addAll(list2)
            }
            result.addAll(set)
            return result
        }
    }
}
