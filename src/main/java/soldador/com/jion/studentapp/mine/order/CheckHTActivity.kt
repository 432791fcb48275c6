/*
 * Shows, in a pull-to-refresh list, the contract entries tied to one order whose id arrives as the
 * "orderId" intent extra. onCreate inflates the layout and calls initView, which wires the title
 * bar, the refresh layout and the row adapter, then fires the first requestListData.
 * requestListData issues a GET carrying orderId, dealPlateNote parses the body and posts the list
 * replacement and empty-view update to handler, and every path ends in finishLoad to stop the
 * refresh spinner. The adapter must be assigned before any request starts, because the callbacks
 * dereference plateAdapter with !!.
 */
package soldador.com.jion.studentapp.mine.order

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.global.appendServerUrl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import soldador.com.jion.studentapp.bean.GSCourse
import okhttp3.Call
import okhttp3.Response

class CheckHTActivity : BaseActivity() {

    /**
     * Nullable until initView builds it; the response and failure callbacks assume it is already
     * set.
     */
    var plateAdapter: CommonRecyclerAdapter<GSCourse>? = null
    /**
     * Handed to the adapter at construction, but dealPlateNote later points this field at a fresh
     * list, so the adapter is refilled through clear and addAll rather than through this
     * reference.
     */
    var plateNoteList: MutableList<GSCourse> = ArrayList()
    /**
     * Stays empty when the intent has no "orderId" extra, and is then sent as an empty query
     * value.
     */
    private var orderId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_ht)
        initView()
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_right).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title_text).text = "电子合同"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            ActivityCollector.getAppManager().finishActivity()
        }
        // Read before the first requestListData below, since that request puts this value into its
        // parameters.
        orderId = intent.getStringExtra("orderId") ?: ""
        findViewById<SmartRefreshLayout>(R.id.rf_layout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.rf_layout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.rf_layout).setOnRefreshListener {
            // Clears only the backing field; dealPlateNote clears both it and the adapter again
            // before refilling.
            plateNoteList.clear()
            requestListData()
        }
        findViewById<SmartRefreshLayout>(R.id.rf_layout).setOnLoadMoreListener {
            requestListData()
        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        plateAdapter =
            object : CommonRecyclerAdapter<GSCourse>(context, R.layout.item_check_ht_list, plateNoteList) {
                override fun onUpdate(helper: BaseAdapterHelper, item: GSCourse, position: Int) {
                    helper.setText(com.soldador.study.R.id.name_tv, item.className)
                    // Code and area labels are hidden outright when empty, so no blank line is
                    // left in the row.
                    if (!TextUtils.isEmpty(item.classCode)) {
                        helper.setVisible(R.id.card_code_tv, true)
                        helper.setText(R.id.card_code_tv, item.classCode)
                    } else {
                        helper.setVisible(R.id.card_code_tv, false)
                    }
                    if (!TextUtils.isEmpty(item.areaName)) {
                        helper.setVisible(R.id.address_tv, true)
                        helper.setText(R.id.address_tv, item.areaName)
                    } else {
                        helper.setVisible(R.id.address_tv, false)
                    }
                    helper.setVisible(R.id.time_tv, true)
                    helper.setText(R.id.time_tv, item.classTime)

                    if (TextUtils.isEmpty(item.showStatusName)) {
                        helper.setVisible(R.id.wait_tv, false)
                        helper.setVisible(R.id.already_tv, false)
                        helper.setVisible(R.id.done_tv, false)
                    } else {
                        // Three known status labels each reveal their own badge and pick which
                        // button shows; any other non-empty label is written into already_tv and
                        // gets the look button, as for a signed contract.
                        when (item.showStatusName) {
                            "已结束" -> {
                                helper.setVisible(R.id.done_tv, true)
                                helper.setVisible(R.id.get_btn, false)
                                helper.setVisible(R.id.look_btn, true)
                            }
                            "等待签订" -> {
                                helper.setVisible(R.id.wait_tv, true)
                                helper.setVisible(R.id.get_btn, true)
                                helper.setVisible(R.id.look_btn, false)
                            }
                            "已签订" -> {
                                helper.setVisible(R.id.already_tv, true)
                                helper.setVisible(R.id.get_btn, false)
                                helper.setVisible(R.id.look_btn, true)
                            }
                            else -> {
                                helper.setText(R.id.already_tv, item.showStatusName)
                                helper.setVisible(R.id.already_tv, true)
                                helper.setVisible(R.id.get_btn, false)
                                helper.setVisible(R.id.look_btn, true)
                            }
                        }
                    }
                    // Both buttons behave the same way: with no contractUrl they pass a waiting
                    // message to InMainUtil.showInMain, otherwise they put the URL on the system
                    // clipboard as plain text and pass a copied message.
                    helper.setOnClickListener(R.id.get_btn) {
                        if (TextUtils.isEmpty(item.contractUrl)) {
                            InMainUtil.showInMain("合同生成中，请等待合同生成")
                        } else {
                            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val cData = ClipData.newPlainText("合同链接", item.contractUrl)
                            clipboardManager.setPrimaryClip(cData)
                            InMainUtil.showInMain("相关链接已复制，请前往浏览器打开")
                        }
                    }
                    helper.setOnClickListener(R.id.look_btn) {
                        if (TextUtils.isEmpty(item.contractUrl)) {
                            InMainUtil.showInMain("合同生成中，请等待合同生成")
                        } else {
                            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val cData = ClipData.newPlainText("合同链接", item.contractUrl)
                            clipboardManager.setPrimaryClip(cData)
                            InMainUtil.showInMain("相关链接已复制，请前往浏览器打开")
                        }

                    }
                }
            }
        findViewById<RecyclerView>(R.id.rv_list).adapter = plateAdapter

        requestListData()
    }

    /**
     * Shows the progress dialog, then sends the GET. Each completion path dismisses the dialog,
     * except a throw while reading the body.
     */
    fun requestListData() {
        showProgressDialog()
        val paramMap: MutableMap<String, String> = mutableMapOf()
        paramMap["orderId"] = orderId
        GSOkHttpUtil.requestGET(
            appendServerUrl("api/contract/getcontractdetailsbyorder"),
            paramMap,
            object : GSOkHttpUtil.GSCallback {
                override fun onResponse(call: Call, response: Response) {
                    // Reads the whole body as a string on the callback's thread; only the UI
                    // changes in dealPlateNote are posted to handler.
                    val httpData: String = response!!.body!!.string()
                    dealPlateNote(httpData)
                    handler.post { dismissProgressDialog() }
                }

                override fun onFailed() {
                    handler.post {
                        dismissProgressDialog()
                        finishLoad()
                        // Uses the adapter's current item count, so rows from an earlier load stay
                        // and only an empty list switches to the no-data view; the trailing lambda
                        // retries the same request.
                        EmptyViewUtils.dealNoSearchDataNet(
                            context,
                            findViewById<ConstraintLayout>(R.id.con_no_data),
                            plateAdapter!!.itemCount,
                            "网络链接失败!",
                            "没有关联的电子合同\n2021.06.30后购课的班级才有电子合同"
                        ) {
                            requestListData()
                        }
                    }
                }
            })
    }

    /**
     * Parses the body into GSCourse items. On success it replaces the list on the handler thread
     * and updates the empty view. On a null parse it only stops the refresh. On an exception it
     * stops the refresh and updates the empty view with the adapter's existing item count.
     */
    private fun dealPlateNote(httpData: String) {
        try {
            val parseList = GSRemoteDataUtil.parseList(httpData, GSCourse::class.java)
            if (parseList != null) {
                handler.post {
                    val listData = parseList.getListData()
                    // Emptying the field first means removeDuplicate below just strips duplicates
                    // from the new page. For example, a response of [A, B, A] yields [A, B].
                    plateNoteList.clear()
                    plateAdapter!!.clear()
                    plateNoteList = removeDuplicate(plateNoteList, listData)
                    // The adapter is fed explicitly here, because the field now holds a list
                    // object the adapter was never given.
                    plateAdapter!!.addAll(plateNoteList)
                    plateAdapter!!.notifyDataSetChanged()
                    // Passes the new list size, so a successful but empty response also switches
                    // to the no-data view, with a retry lambda that reissues the request.
                    EmptyViewUtils.dealNoSearchDataNet(
                        context, findViewById<ConstraintLayout>(R.id.con_no_data),
                        plateNoteList.size,
                        "网络链接失败!",
                        "没有关联的电子合同\n2021.06.30后购课的班级才有电子合同"
                    ) {
                        requestListData()
                    }
                    finishLoad()
                }
            } else {
                finishLoad()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handler.post {
                finishLoad()
                EmptyViewUtils.dealNoSearchDataNet(
                    context, findViewById<ConstraintLayout>(R.id.con_no_data),
                    plateAdapter!!.itemCount,
                    "网络链接失败!",
                    "没有关联的电子合同\n2021.06.30后购课的班级才有电子合同"
                ) {
                    requestListData()
                }
            }
        }
    }

    override fun pageName(): String = "电子合同"

    /**
     * Stops only the pull-to-refresh animation; load-more is disabled in initView, so nothing else
     * needs finishing.
     */
    private fun finishLoad() {
        findViewById<SmartRefreshLayout>(R.id.rf_layout).finishRefresh()
    }


    // Merges both lists in order, dropping duplicates.
    fun removeDuplicate(list1: List<GSCourse>?, list2: List<GSCourse>?): MutableList<GSCourse> {
        // A LinkedHashSet keeps the first occurrence of each item in insertion order, using
        // GSCourse's own equals and hashCode. For example, list1 [A, B] and list2 [B, C] give [A,
        // B, C], and a null list is simply skipped.
        val resultList= mutableListOf<GSCourse>()
        val set: MutableSet<GSCourse> = LinkedHashSet()
        if (list1 != null) {
            set.addAll(list1)
        }
        if (list2 != null) {
            set.addAll(list2)
        }
        resultList.addAll(set)
        return resultList
    }

}
