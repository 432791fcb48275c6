/*
 * Shows one class's student evaluations as a paged, pull-to-refresh list, with the class code
 * taken from the launching intent. onCreate checks the code, and initView wires the list, its row
 * adapter and the first load. getClassList sends the page request and passes the response to
 * dealClassListHttpData. The fields pageIndex and needClear are shared by all of these: each
 * trigger sets them before calling getClassList, and the response handler reads them to decide
 * whether to replace or append rows.
 */
package soldador.com.jion.studentapp.course

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.StringUtils
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.refresh.PullToRefreshListView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.reflect.TypeToken
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSAdvice
import soldador.com.jion.studentapp.bean.GSAdviceDetailPar
import soldador.com.jion.util.Utils
import kotlinx.coroutines.launch

/**
 * 学生评价列表页面
 */
class AdviceDetailActivity : BaseActivity() {

    /**
     * Row adapter over classList; it is created in initView, so it stays null if onCreate returns
     * early.
     */
    private var classListAdapter: CommonAdapter<GSAdvice>? = null;
    /**
     * True when the next response should replace the rows (first load, pull-down, retry) and false
     * when it should append them (pull-up).
     */
    var needClear = false
    private var classCode = ""
    private val classList = ArrayList<GSAdvice>()
    /**
     * One-based page number sent with each request; pull-up raises it before the request is made.
     */
    private var pageIndex = 1
    /**
     * Kept as a string because the query map only holds string values.
     */
    private val pageSize = "20";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advice_detail)

        // A missing extra becomes an empty string, so one emptiness check below covers both cases.
        classCode = intent.getStringExtra(Constants.EXTR_COURSE_ID) ?: "";
        // Returning before initView leaves the screen without a list or a request; only the toast
        // is shown.
        if (TextUtils.isEmpty(classCode)) {
            showToast("数据缺失请重试")
            return;
        }
        initView()

    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).text = "学生评价"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            // The back arrow closes the screen through ActivityCollector instead of calling
            // finish() here.
            ActivityCollector.getAppManager().finishActivity();
        }
        // BOTH turns on pull-down and pull-up, which map to the two callbacks below.
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).mode = PullToRefreshBase.Mode.BOTH
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<ListView> {
            //下拉刷新
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                needClear = true
                pageIndex = 1
                getClassList()
            }

            //上拉加载
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                needClear = false
                pageIndex++
                getClassList()
            }

        })
        // Each row shows the main evaluation, plus a second block (zp_*) for the additional
        // evaluation when one is present.
        classListAdapter = object : CommonAdapter<GSAdvice>(this, R.layout.item_course_advice, classList) {
            override fun onUpdate(helper: BaseAdapterHelper?, item: GSAdvice?, position: Int) {
                //头像
                Utils.setAvatar(context, item?.icon, helper?.getView(R.id.avator_iv) as ImageView, "")
                helper.setText(com.soldador.study.R.id.name_tv,item?.name)
                // Inside apply, createdOn, stars, opinion and tags refer to the evaluation object;
                // if it is null, this whole block is skipped.
                item?.evaluation?.apply {
                    // Keeps only the date part and swaps dashes for dots, so "YYYY-MM-DDThh:mm"
                    // shows as "YYYY.MM.DD". Values without "T" clear the date text in the
                    // row.
                    if (!createdOn.isNullOrEmpty() && createdOn!!.contains("T")) {
                        helper.setText(R.id.pj_time, createdOn.substring(0, createdOn.indexOf("T")).replace("-", "."))
                    } else {
                        helper.setText(R.id.pj_time, "")
                    }
                    //rating stars
                    (helper.getView(R.id.rb_speak) as RatingBar).setRating(stars?.toFloatOrNull() ?: 0f);
                    //content
                    (helper.getView(R.id.pj_content) as TextView).text =
                        StringUtils.fromHtml(opinion)
                    //tag
                    val mflexboxLayoutManager = FlexboxLayoutManager(this@AdviceDetailActivity)
                    // Tags flow left to right and wrap onto new lines instead of scrolling
                    // sideways.
                    mflexboxLayoutManager.flexWrap = FlexWrap.WRAP
                    //方向，主轴为水平方向，起点在左端。
                    mflexboxLayoutManager.flexDirection = FlexDirection.ROW
                    //交叉轴方向拉伸填满
                    mflexboxLayoutManager.alignItems = AlignItems.STRETCH
                    //沿主轴起点对齐
                    mflexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

                    // A new layout manager and a new tag adapter are attached on every bind, so a
                    // reused row always shows the current item's tags.
                    val tagRecyclerView = helper.getView<RecyclerView>(R.id.pj_tag)
                    tagRecyclerView.layoutManager = mflexboxLayoutManager;
                    val tagAdapter =
                        object : CommonRecyclerAdapter<String>(context, R.layout.item_advice_tag, this.tags) {
                            override fun onUpdate(
                                baseAdapterHelper: BaseAdapterHelper,
                                item: String,
                                position: Int
                            ) {
                                baseAdapterHelper.setText(
                                    R.id.tag_tv,
                                    item
                                )
                            }
                        }
                    tagRecyclerView.adapter = tagAdapter
                }
                // The additional block is shown only when its stars text is non-empty; otherwise
                // zp_lin is hidden.
                item?.additionalEvaluation?.apply {
                    if (!TextUtils.isEmpty(stars)) {
                        helper.getView<View>(R.id.zp_lin).visibility = View.VISIBLE
                        if (!createdOn.isNullOrEmpty() && createdOn!!.contains("T")) {
                            helper.setText(R.id.zp_time, createdOn.substring(0, createdOn.indexOf("T")).replace("-", "."))
                        } else {
                            helper.setText(R.id.zp_time, "")
                        }
                        //rating stars
                        (helper.getView(R.id.rb_speak_zp) as RatingBar).setRating(this.stars?.toFloatOrNull() ?: 0f);
                        //content
                        (helper.getView(R.id.zp_content) as TextView).text =
                            StringUtils.fromHtml(this.opinion?:"")
                        //tag
                        val mflexboxLayoutManager = FlexboxLayoutManager(this@AdviceDetailActivity)
                        mflexboxLayoutManager.flexWrap = FlexWrap.WRAP
                        //方向，主轴为水平方向，起点在左端。
                        mflexboxLayoutManager.flexDirection = FlexDirection.ROW
                        //交叉轴方向拉伸填满
                        mflexboxLayoutManager.alignItems = AlignItems.STRETCH
                        //沿主轴起点对齐
                        mflexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
                        val tagRecyclerView = helper.getView<RecyclerView>(R.id.zp_tag)
                        tagRecyclerView.layoutManager = mflexboxLayoutManager
                        val tagAdapter =
                            object : CommonRecyclerAdapter<String>(context, R.layout.item_advice_tag, this.tags) {
                                override fun onUpdate(
                                    baseAdapterHelper: BaseAdapterHelper,
                                    item: String,
                                    position: Int
                                ) {
                                    baseAdapterHelper.setText(
                                        R.id.tag_tv,
                                        item
                                    )
                                }
                            }
                        tagRecyclerView.adapter = tagAdapter
                    } else {
                        helper.getView<View>(R.id.zp_lin).visibility = View.GONE
                    }
                } ?: run {
                    // Reached only when additionalEvaluation is null, because apply returns its
                    // non-null receiver.
                    helper.getView<View>(R.id.zp_lin).visibility = View.GONE
                }

            }
        }
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).adapter = classListAdapter
        // The first load behaves like a pull-down: it requests page 1 and replaces any existing
        // rows.
        needClear = true
        pageIndex = 1
        getClassList();
    }


    /**
     * 获取班级评价列表
     */
    fun getClassList() {
        val map: MutableMap<String, String> = HashMap()
        map.put("classCode", classCode)
        // Sends the page number that is current when the request is built, which is the value
        // after any increment from pull-up.
        map.put("pageIndex", "" + pageIndex)
        map.put("pageSize", pageSize)
        lifecycleScope.launch {
            // The TypeToken carries the full generic type so the BaseResponse wrapper and its
            // GSAdviceDetailPar payload can be deserialized together.
            val result = GSOkHttpUtil.get<GSAdviceDetailPar>(
                "api/V4/Evaluate/ClassEvaluations", map,
                object : TypeToken<BaseResponse<GSAdviceDetailPar?>?>() {}.type
            )
            // The first lambda receives the parsed payload; the second undoes paging state and
            // updates the refresh and empty views.
            execute(result, { dealClassListHttpData(it) }, {
                // Undoes the pull-up increment so the next pull-up asks for the same page again.
                // For example, if page 3 fails, pageIndex goes back to 2, and the next pull-up
                // requests 3 again.
                if (!needClear) pageIndex--
                findViewById<PullToRefreshListView>(R.id.course_ptrslv).onRefreshComplete()
                // Receives the current row count and a retry action that reloads from page 1 and
                // clears the list.
                EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), classListAdapter?.count ?: 0) {
                    needClear = true
                    pageIndex = 1
                    getClassList();
                }
            })
        }
    }

    /**
     * 处理数据,显示评价列表
     */
    private fun dealClassListHttpData(httpData: GSAdviceDetailPar) {
        // Rows for the requested page; they are added only if the page is within totalPageCount.
        val items = httpData.items
        //判断是否要清理数据
        if (needClear) {
            // Clearing happens before the page check. For example, on page 1 with totalPageCount
            // 0, the old rows are removed and none are added, so the count passed below is 0.
            classListAdapter?.clear()
        }
        //判断是否超出总页数
        if (pageIndex <= httpData.totalPageCount) {
            // When pageIndex is past the last page, for example 4 of 3, nothing is added and the
            // list stays as it was.
            classListAdapter?.addAll(items)
            //刷新列表
            classListAdapter?.notifyDataSetChanged()
        }
        // Same helper as the failure path, but with an explicit empty-list message; its retry
        // action also restarts at page 1 and clears the list.
        EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), classListAdapter?.count ?: 0, null, "暂无评价") {
            needClear = true
            pageIndex = 1
            getClassList();
        }
        // Ends the pull indicator only after the rows have been updated.
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).onRefreshComplete();
    }

    /**
     * Label this screen reports as its page name.
     */
    override fun pageName(): String {
        return "评价列表";
    }


}
