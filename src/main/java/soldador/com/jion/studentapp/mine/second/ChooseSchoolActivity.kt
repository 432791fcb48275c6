/*
 * Shows a two-pane school picker for one grade: a left list of school groups and a right list of
 * the schools in the selected group. Tapping a school returns it as JSON in the result intent and
 * finishes the screen. initView reads the gradeId and schoolId extras and wires both lists;
 * initData then fetches the groups in lifecycleScope and passes the response to execute, with
 * dealData as the handler and showEmptyView as the fallback. dealData rebuilds the lists and
 * preselects the incoming school, and POSITION ties the left selection to clicks on the right
 * list.
 */
package soldador.com.jion.studentapp.mine.second

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.soldador.base.global.GSLog
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.student.R
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import soldador.com.jion.studentapp.adapter.ChooseSchoolAdapter
import soldador.com.jion.studentapp.bean.GSSchoolList
import soldador.com.jion.studentapp.bean.GSSchools

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.launch

class ChooseSchoolActivity : BaseActivity() {

    /**
     * Groups in server order; list below mirrors it one-to-one as name-only GSSchools for the left
     * adapter, so an index means the same group in both.
     */
    private var appendData: ArrayList<GSSchoolList> = ArrayList()
    private val list = arrayListOf<GSSchools>()
    /**
     * Index into appendData of the group shown on the right. Left-list clicks and each data load
     * set it; it starts at 0.
     */
    var POSITION = 0
    private val firstAdapter: ChooseSchoolAdapter by lazy {
        ChooseSchoolAdapter(this)
    }
    private val secAdapter: ChooseSchoolAdapter by lazy {
        ChooseSchoolAdapter(this)
    }
    /**
     * Sent as the grade query parameter; schoolId is used only to preselect the current school in
     * dealData.
     */
    private var gradeId = ""
    private var schoolId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_school)
        initView()
        initData()
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun pageName(): String {
        return "选择学校"
    }

    override fun initView() {
        super.initView()
        gradeId = intent.getStringExtra("gradeId") ?: ""
        schoolId = intent.getStringExtra("schoolId") ?: ""

        findViewById<TextView>(R.id.tv_title_text).text = "选择学校"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            ActivityCollector.getAppManager().finishActivity()
        }

        findViewById<ListView>(R.id.lv_title).adapter = firstAdapter
        findViewById<ListView>(R.id.lv_content).adapter = secAdapter

        // Both bounds checks make a tap ignored when it comes before data has loaded or when
        // POSITION or position lies outside the current group.
        findViewById<ListView>(R.id.lv_content).setOnItemClickListener { parent, view, position, id ->
            if (POSITION < appendData.size) {
                if (position < appendData[POSITION].schools.size) {
                    val intent = android.content.Intent(context, ChooseSchoolActivity::class.java)
                    // The chosen GSSchools is serialized with FastJson under "data", so the caller
                    // receives a JSON string, not a parcelable object.
                    intent.putExtra("data", FastJsonInstrumentation.toJSONString(appendData[POSITION].schools[position]))
                    setResult(Activity.RESULT_OK, intent)
                    ActivityCollector.getAppManager().finishActivity()
                }
            }
        }
        // Has no bounds check; it depends on the left adapter holding exactly as many rows as
        // appendData, which dealData keeps true.
        findViewById<ListView>(R.id.lv_title).setOnItemClickListener { adapterView, view, po, l ->
            POSITION = po
            firstAdapter.checkedPosition = po
            firstAdapter.notifyDataSetChanged()

            secAdapter.updateData(appendData[POSITION].schools)
            // Set to -1 so no school is highlighted after switching groups, since the old index
            // belonged to another group.
            secAdapter.checkedPosition = -1
            secAdapter.notifyDataSetChanged()
        }

    }

    private fun initData() {
        val map = HashMap<String, String>()
        map["grade"] = gradeId
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<List<GSSchoolList>>>() {}.type
            val rspDataList = GSOkHttpUtil.get<List<GSSchoolList>>(
                    "api/V4/School/GetSchoolsByGrade",
                    map,
                    type
            )
            execute(rspDataList, this@ChooseSchoolActivity::dealData) {
                showEmptyView()
            }
        }
    }

    /**
     * Passes the left adapter's row count to the empty-view helper, and its retry lambda calls
     * initData again.
     */
    private fun showEmptyView() {
        EmptyViewUtils.dealNoDataNet(
                this,
                findViewById<View>(R.id.con_no_data) as ConstraintLayout?,
                firstAdapter.count
        ) { initData() }
    }

    /**
     * Replaces all loaded data, then preselects the group and school matching schoolId and scrolls
     * both lists to them.
     */
    fun dealData(data: List<GSSchoolList>) {
        GSLog.d(TAG, "dealData()--->${data.size}")

        appendData.clear()
        list.clear()

        for (d in data) {
            appendData.add(d)
        }

        // Both default to 0, so with no match the first group and its first school are
        // preselected. The loop keeps overwriting, so if several schools match, the last one wins;
        // e.g. a match at group 2, row 3 gives i = 2 and selectSchool = 3.
        var i = 0
        var selectSchool = 0
        for (index in appendData.indices) {
            list.add(
                    GSSchools().apply {
                        name = appendData[index].key
                    }
            )


            var arrays = appendData[index].schools
            for (j in arrays.indices) {
                if (arrays[j].schoolId == schoolId) {
                    i = index
                    selectSchool = j
                }
            }

        }

        firstAdapter.updateData(list)
        firstAdapter.checkedPosition = i
        // Keeps POSITION in step with the preselected group, so a right-list tap before any
        // left-list tap reads from the right group.
        POSITION = i

        findViewById<ListView>(R.id.lv_title).setSelection(i)

        secAdapter.updateData(appendData[i].schools)
        secAdapter.checkedPosition = selectSchool

        findViewById<ListView>(R.id.lv_content).setSelection(selectSchool)
    }
}
