/*
 * Shows a paged, pull-to-refresh list of entrance diagnostic papers, filtered by the class type,
 * year and semester from the launching intent, and opens a web page for the paper the user taps.
 * initView reads the filters, wires the refresh and load-more listeners and the adapter, then
 * makes the first request. requestListData sends the page request. dealPlateNote parses the reply
 * and, on the handler, merges the new items into plateNoteList through removeDuplicate before
 * refreshing the adapter. plateIndex and plateTotalPage are shared by these steps and by
 * finishLoad, which decides how the refresh layout stops.
 */
package soldador.com.jion.studentapp.zhenduan

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.entity.GSResultData
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.student.R
import com.soldador.ui.widget.TagTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSZhenduan
import soldador.com.jion.studentapp.bean.GSZhenduanPra
import soldador.com.jion.util.Utils

import okhttp3.Call
import okhttp3.Response

class ChooseZDActivity : BaseActivity() {
    //分页板块
    var plateAdapter: CommonRecyclerAdapter<GSZhenduan>? = null
    /**
     * Page number that requestListData sends; refresh resets it to 1, and load-more raises it
     * before the request.
     */
    var plateIndex = 1
    /**
     * Total page count from the latest reply; it starts at 1, so finishLoad treats page 1 as
     * within range before any reply arrives.
     */
    var plateTotalPage = 1
    /**
     * Items loaded so far; dealPlateNote replaces it with a merged list each time a page is
     * accepted.
     */
    var plateNoteList: MutableList<GSZhenduan> = ArrayList()
    private var classTypeCode: String =""
    private var year: String =""
    private var semester: String =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_zd)
        initView()
    }

    override fun initView() {
        super.initView()
        (findViewById(R.id.tv_title_right) as TextView).visibility = View.GONE
        (findViewById(R.id.tv_title_text) as TextView).text ="选择诊断"
        (findViewById(R.id.iv_title_left) as ImageView).setOnClickListener { finish() }
        // Missing extras become empty strings, which are still sent as request parameters.
        classTypeCode = intent.getStringExtra("classTypeCode")?:""
        year = intent.getStringExtra("year")?:""
        semester = intent.getStringExtra("semester")?:""

        (findViewById(R.id.rf_layout) as SmartRefreshLayout).setEnableRefresh(true)
        (findViewById(R.id.rf_layout) as SmartRefreshLayout).setOnRefreshListener {
            // Reset before the request so that dealPlateNote treats the reply as page 1 and
            // finishLoad ends the refresh rather than a load-more.
            plateIndex = 1
            plateNoteList.clear()
            requestListData()
        }
        (findViewById(R.id.rf_layout) as SmartRefreshLayout).setOnLoadMoreListener {
            // Raised before the request; onFailed lowers it again if this page fails.
            plateIndex++
            requestListData()
        }

        plateAdapter =
                object : CommonRecyclerAdapter<GSZhenduan>(context, R.layout.item_choose_zhenduan_list, plateNoteList) {
                    override fun onUpdate(helper: BaseAdapterHelper, item: GSZhenduan, position: Int) {
                        //课程名称
                        Utils.setClassTag(
                            helper.getView(com.soldador.study.R.id.name_tv) as TagTextView,
                            null,
                            item.paperWay,
                            item.name
                        )

                        //诊断时长
                        if (TextUtils.isEmpty(item.duration)) {
                            // Rows are recycled, so each field is shown or hidden explicitly
                            // rather than kept from an earlier item.
                            helper.setVisible(R.id.zd_time_tv, false)
                        } else {
                            helper.setVisible(R.id.zd_time_tv, true)
                            helper.setText(R.id.zd_time_tv, "诊断时长：" + item.duration+"分钟")
                        }

                        //适合范围
                        if (TextUtils.isEmpty(item.applyYearAndSemesterName)) {
                            helper.setVisible(R.id.zd_year_tv, false)
                        } else {
                            helper.setVisible(R.id.zd_year_tv, true)
                            // Comma-separated names are shown with the Chinese enumeration mark,
                            // e.g. "A,B" becomes "A、B".
                            val name: String = item.applyYearAndSemesterName.replace(",","、")
                            helper.setText(R.id.zd_year_tv, "适合范围：" + name+"的课程")
                        }

                        //达标可报
                        if (item.classTypeList == null || item.classTypeList.size == 0) {
                            helper.setVisible(R.id.zd_type_tv, false)
                            helper.setVisible(R.id.zd_line, false)
                        } else {
                            helper.setVisible(R.id.zd_type_tv, true)
                            helper.setVisible(R.id.zd_line, true)
                            // Joins the class type names with 、 and puts no separator before the
                            // first, e.g. [A, B, C] gives "A、B、C".
                            var classType: String = ""
                            for (i in 0 until item.classTypeList.size) {
                                classType = if (i != 0) {
                                    classType + "、" + item.classTypeList.get(i).name
                                } else {
                                    classType + item.classTypeList.get(i).name
                                }
                            }
                            helper.setText(R.id.zd_type_tv, "达标可报：" + classType)
                        }
                        helper.setOnClickListener(R.id.item_con) {
                            // Opens the web route with the exam-before page URL, passing the
                            // tapped item's id as examId.
                            ARouter.getInstance().build("/web/GSWeb")
                                .withString(
                                    "url",
                                    Constants.H5FileHttpStringNew+"examBefore.html?isMinApp=true&examId=" + item.id
                                )
                                .navigation()
                        }
                    }
                }
        (findViewById(R.id.rv_list) as RecyclerView).adapter = plateAdapter

        requestListData()
    }


    public fun requestListData() {
        showProgressDialog()
        val params = HashMap<String, String>()
        val studentInfo = Variables.getGsStudentInfo()
        // Requires stored student info; the !! throws if none is present.
        params["studentCode"] = studentInfo!!.code
        //客户端固定传入：入学诊断
        params["purposesname"] = "入学诊断"
        params["classTypeCode"] = classTypeCode
        params["semester"] = semester
        params["year"] = year
        // Page number and size are sent as strings because the parameter map holds only strings.
        params["pageIndex"] = "" + plateIndex
        params["pageSize"] = "" + Constants.PAGE_MAX_COUNT

        GSOkHttpUtil.requestGET(
            Constants.GSHttpBase + "topicexam/api/V2/Papers/GetPapersList",
            params,
            object : GSOkHttpUtil.GSCallback {
                override fun onResponse(call: Call, response: Response) {
                    // dealPlateNote posts its own UI work to the handler, so only dismissing the
                    // progress dialog is posted from here.
                    val httpData = response.body!!.string()
                    dealPlateNote(httpData)
                    handler.post(Runnable {
                        dismissProgressDialog()
                    })
                }

                override fun onFailed() {
                    handler.post(Runnable {
                        dismissProgressDialog()
                        // finishLoad runs before the page number is lowered, so it judges the
                        // state of the page that failed.
                        finishLoad()
                        // Kept so that the retry asks for the same page; e.g. failing on page 3
                        // lowers plateIndex to 2, but the retry restores 3.
                        val failedIndex = plateIndex
                        if (plateIndex > 1) {
                            plateIndex--
                        }
                        // Passes the current item count so EmptyViewUtils can choose between the
                        // list and the failure view; its callback retries.
                        EmptyViewUtils.dealNoDataNet(context,
                            findViewById(R.id.con_no_data) as ConstraintLayout,
                            plateNoteList.size, "网络链接失败!", "当前班级暂无诊断 如有疑问请咨询客服"
                        ) {
                            plateIndex = failedIndex
                            requestListData()
                        }
                    })
                }

            })
    }

    private fun dealPlateNote(httpData: String) {
        try {
            val result: GSResultData<*>? = GSRemoteDataUtil.parse(
                httpData,
                GSZhenduanPra::class.java
            )
            // A null parse result only stops the refresh or load-more animation and leaves the
            // list as it was.
            if (result != null) {
                handler.post(Runnable {
                    val praData = result.gsData as GSZhenduanPra
                    // Stored before finishLoad, which compares plateIndex with it.
                    plateTotalPage = praData.totalPageCount
                    finishLoad()

                    // A first page replaces earlier items instead of adding to them.
                    if (plateIndex == 1) {
                        plateNoteList.clear()
                    }
                    // A page past the last one adds nothing; e.g. with 3 pages, a load-more for
                    // page 4 skips the merge, and finishLoad marks no more data.
                    if (plateIndex <= plateTotalPage) {
                        plateAdapter!!.clear()
                        // Merges the kept items with the new page and drops repeats, then refills
                        // the adapter from the merged list.
                        plateNoteList = removeDuplicate(plateNoteList, praData.items)
                         plateAdapter!!.addAll(plateNoteList)
                    }
                    plateAdapter!!.notifyDataSetChanged()
                    EmptyViewUtils.dealNoDataNet(context,
                        findViewById(R.id.con_no_data) as ConstraintLayout,
                        plateNoteList.size, "网络链接失败!", "当前班级暂无诊断 如有疑问请咨询客服"
                    ) {
                        // The retry reuses the current plateIndex.
                        requestListData()
                    }
                })
            } else {
                handler.post(Runnable { finishLoad() })
            }
        } catch (e: Exception) {
            // Any parse or cast error ends loading and shows the empty or failure view with a
            // retry.
            e.printStackTrace()
            handler.post(Runnable {
                finishLoad()
                EmptyViewUtils.dealNoDataNet(context,
                    findViewById(R.id.con_no_data) as ConstraintLayout,
                    plateNoteList.size, "网络链接失败!", "当前班级暂无诊断 如有疑问请咨询客服"
                ) {
                    requestListData()
                }
            })
        }
    }

    private fun finishLoad() {
        // Within the page range, page 1 ends a refresh and later pages end a load-more.
        if (plateIndex <= plateTotalPage) {
            if (plateIndex == 1) {
                (findViewById(R.id.rf_layout) as SmartRefreshLayout).finishRefresh()
            } else {
                (findViewById(R.id.rf_layout) as SmartRefreshLayout).finishLoadMore()
            }
        } else {
            // Past the last page, the refresh is ended and load-more is marked as having no more
            // data; e.g. this happens for an empty result where the total is 0 and plateIndex is
            // 1.
            if (plateIndex == 1) {
                (findViewById(R.id.rf_layout) as SmartRefreshLayout).finishRefresh()
            }
            (findViewById(R.id.rf_layout) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
        }
    }

    //去除重复
    fun removeDuplicate(
        list1: List<GSZhenduan>?,
        list2: List<GSZhenduan>?
    ): MutableList<GSZhenduan> {
        val reList: MutableList<GSZhenduan> = ArrayList()
        // LinkedHashSet keeps the first-seen order and drops items that GSZhenduan's equals and
        // hashCode treat as the same; e.g. [A, B] and [B, C] give [A, B, C]. A null list counts as
        // empty.
        val set = LinkedHashSet<GSZhenduan>()
        if (list1 != null) {
            set.addAll(list1)
        }
        if (list2 != null) {
            set.addAll(list2)
        }
        reList.addAll(set)
        return reList
    }

    override fun pageName(): String {
        // Name reported for this screen, matching the title text set in initView.
        return "选择诊断";
    }
}
