/*
 * Lets the user pick a feedback problem type from a two-level expandable list and returns the pick
 * to the caller. initView creates the adapter, wires the list listeners, passes any incoming
 * checkName to the adapter in getData, and then requests the types in loadData. The response comes
 * back through a callback; dealData parses it and posts the UI work to handler, where gData is
 * replaced and updateData attaches the adapter. The adapter has to exist before getData runs,
 * because getData dereferences it with !!.
 */
package soldador.com.jion.studentapp.mine.second

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.student.R

import soldador.com.jion.studentapp.adapter.FeedBackExpListAdapter
import soldador.com.jion.studentapp.bean.GSFeedBack

import java.io.Serializable

import okhttp3.Call
import okhttp3.Response

class FeedBackReasonActivity : BaseActivity() {


    /**
     * 问题分类adapter
     */
    private var feedBackExpListAdapter: FeedBackExpListAdapter? = null

    private val gData = ArrayList<GSFeedBack>()
    /**
     * Taken from the incoming extras and used only to tell the adapter which entry is already
     * chosen.
     */
    private var checkName: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_reason)
        initView()
    }

    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.tv_title_text).text = "问题类型"

        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            AppUtils.hideKeyBoard(this@FeedBackReasonActivity)
            ActivityCollector.getAppManager().finishActivity()
        }
        feedBackExpListAdapter = FeedBackExpListAdapter(this@FeedBackReasonActivity)

        // Returns the child as a Serializable under "reasonBean" and its group name under "title".
        // Returning true marks the click as handled.
        findViewById<ExpandableListView>(R.id.exlist_lol).setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("reasonBean", gData[groupPosition].childTypeList[childPosition] as Serializable)
            intent.putExtras(bundle)
            intent.putExtra("title", gData[groupPosition].typeName)
            setResult(Activity.RESULT_OK, intent)
            ActivityCollector.getAppManager().finishActivity()
            true
        }

        // Keeps at most one group open; e.g. expanding group 2 of 4 collapses groups 0, 1 and 3.
        findViewById<ExpandableListView>(R.id.exlist_lol).setOnGroupExpandListener { groupPosition ->
            //点击一个类型组 不展开其他类型组
            val groupCount: Int = findViewById<ExpandableListView>(R.id.exlist_lol).expandableListAdapter.groupCount
            for (i in 0 until groupCount) {
                if (groupPosition != i) {
                    findViewById<ExpandableListView>(R.id.exlist_lol).collapseGroup(i)
                }
            }
        }

        getData()

        loadData()
    }

    override fun pageName(): String {
        return "问题类型"
    }

    private fun getData() {
        if (intent.extras != null) {
            val bundle = intent.extras
            checkName = bundle!!.getString("checkName")
            feedBackExpListAdapter!!.setCheckName(checkName)
        }
    }

    private fun loadData() {
        val map = HashMap<String, String>()
        map["channel"] = "gs_sugg"
        GSOkHttpUtil.requestGET(com.soldador.base.global.Variables.server("http://gateway.example/") + "worksheet/api/Worksheet/Types", map, object : GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                // A missing body becomes an empty string, which goes to the parser like any other
                // text.
                val json = response.body?.string() ?: ""
                dealData(json)
            }
            override fun onFailed() {
                // The empty view is changed inside handler.post, so it runs on the handler's
                // thread and not on the callback's thread.
                handler.post {
                    EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), 2, null)
                }
            }

        })
    }

    private fun dealData(httpData: String) {
        // A body that does not parse gives null: the empty view is shown, and its retry loads
        // again. The previous list stays.
        try {
            // parseList gives null for a body it cannot parse, and that case is handled below.
            // Exceptions thrown during parsing are only printed, so the screen stays as it was.
            var list = GSRemoteDataUtil.parseList(httpData, GSFeedBack::class.java)
            if (list == null) {
                handler.post {
                    EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), gData.size) {
                        loadData()
                    }
                }
                return
            }
            // gData is cleared and refilled inside the posted block, so the list changes together
            // with the adapter refresh on the handler's thread.
            handler.post {
                gData.clear()
                gData.addAll(list.listData as ArrayList<GSFeedBack>)
                updateData(gData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Does nothing if the adapter has not been created yet. Otherwise it resets the adapter on the
     * list each time, then updates the empty view from beans.size with a "暂无数据" message and a
     * retry that calls loadData.
     */
    fun updateData(beans: ArrayList<GSFeedBack>) {
        feedBackExpListAdapter ?: return
        feedBackExpListAdapter!!.setData(beans)
        findViewById<ExpandableListView>(R.id.exlist_lol).run {
            setAdapter(feedBackExpListAdapter)
        }

        EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), beans.size, null, "暂无数据") {
            loadData()
        }

    }


}
