/*
 * Shows the handout list for one class lesson and opens a chosen handout. onCreate builds the
 * views and the adapter first, then reads the intent extras, sets the title and starts the GET
 * request. A successful response is parsed and posted through handler, where the adapter rows are
 * replaced and the empty view is updated. A failure updates the same empty view, and its retry
 * callback repeats the request. Tapping "check" opens PDFActivity for type 1 handouts and a web
 * route for all others.
 */
package soldador.com.jion.studentapp.handout

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.global.appendServerUrl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R

import soldador.com.jion.studentapp.bean.GSHandout
import soldador.com.jion.util.Utils

import okhttp3.Call
import okhttp3.Response

class HandoutListActivity: BaseActivity() {
    /**
     * Read from the "type" extra, or "" if it is absent; it chooses the title and is also sent as
     * a query parameter.
     */
    var type : String? = null
    var classCode : String?= null
    var lessonNo = ""
    /**
     * Stays null until initAdapter runs, so every later use goes through a safe call.
     */
    var adapter : CommonRecyclerAdapter<GSHandout>?= null
    /**
     * Starts as an empty list given to the adapter and is reassigned on each successful load.
     */
    var list: List<GSHandout> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handout_list)
        // initView must run before initData so that the adapter exists when request results are
        // applied.
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        ScreenUtils.setBarPadding(context, findViewById<ConstraintLayout>(R.id.main_layout))
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recy_view).layoutManager = LinearLayoutManager(context)
        initAdapter()
        findViewById<RecyclerView>(R.id.recy_view).adapter = adapter
    }

    private fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<GSHandout>(context, R.layout.item_handout, list) {
            // helper and item are nullable, so every read uses a safe call; a null item gets the
            // video icon and an empty title.
            override fun onUpdate(helper: BaseAdapterHelper?, item: GSHandout?, position: Int) {
                val iv = helper?.getView<ImageView>(R.id.iv_tag)
                // type 1 is a PDF handout, anything else a video
                if(item?.type == 1){
                    iv?.setImageResource(R.drawable.handout_pdf)
                }else{
                    iv?.setImageResource(R.drawable.handout_mp4)
                }
                helper?.setText(R.id.stv_title,item?.title?:"")
                helper?.setText(R.id.tv_time,"发布时间："+item?.publishedOn)
                helper?.setOnClickListener(R.id.tv_check){
                    Utils.sendBP("查看讲义资料", null)
                    // Inside this branch item is smart-cast to non-null; the PDF screen receives
                    // url, title and isDownloadable as "canShare".
                    if(item?.type == 1){
                       val intent= Intent(context,PDFActivity::class.java)
                        intent.putExtra("data",item.url)
                        intent.putExtra("title",item.title)
                        intent.putExtra("canShare",item.isDownloadable)
                        startActivity(intent)
                    }else{
                        // Non-PDF items go to the web route with type "4" and the url, or "" if
                        // the url is missing.
                        ARouter.getInstance().build("/web/GSWeb").withString("type", "4").
                        withString("url", item?.url?:"").navigation()
                    }
                }
            }
        }
    }

    private fun initData() {
        // An empty or unknown value falls through to the third title.
        type = intent.getStringExtra("type")?:""
        if(type == "1"){
            findViewById<TextView>(R.id.tv_title_text).text = "课程讲义"
        }else if(type == "2"){
            findViewById<TextView>(R.id.tv_title_text).text = "陪护资料"
        }else{
            findViewById<TextView>(R.id.tv_title_text).text = "课堂补充"
        }

        classCode = intent.getStringExtra("classCode")
        lessonNo = intent.getStringExtra("lessonNo")?:""
        requestListData()
    }

    private fun requestListData() {
        // Values may be null, since classCode has no default.
        var map = HashMap<String,String?>()
        map["classCode"] = classCode
        map["lessonNo"] = lessonNo
        map["type"] = type
        // The channel parameter is always "1".
        map["channel"] = "1"
        GSOkHttpUtil.requestGET(appendServerUrl(this,"api/Class/Handouts"),map as Map<String, String>,object:
            GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                dealHandoutListData(response.body!!.string())
            }

            override fun onFailed() {
                // The failure path posts to handler and passes the current row count, 0 if there
                // is no adapter, with a retry callback that calls requestListData again.
                handler.post {
                    EmptyViewUtils.dealNoDataNet(context,findViewById<ConstraintLayout>(R.id.con_no_data),adapter?.itemCount?:0,"","暂无资料~"){
                        requestListData()
                    }
                }
            }

        })
    }

    private fun dealHandoutListData(httpData: String) {
        try {
            // If parseList returns null, nothing is posted; any exception is printed and
            // swallowed, so the screen keeps its previous rows.
            GSRemoteDataUtil.parseList(httpData,GSHandout::class.java)?.let{
                handler.post {
                    list = it.listData
                    // The rows are cleared before the add, so a retry replaces them instead of
                    // appending duplicates.
                    adapter?.clear()
                    adapter?.addAll(list)
                    // The count passed here is taken after the refill, for example 0 for an empty
                    // result.
                    EmptyViewUtils.dealNoDataNet(context,findViewById<ConstraintLayout>(R.id.con_no_data),adapter?.itemCount?:0,"","暂无资料~"){
                        requestListData()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The same page name is returned whatever the type extra is.
     */
    override fun pageName(): String {
            return "课程讲义"
    }


}
