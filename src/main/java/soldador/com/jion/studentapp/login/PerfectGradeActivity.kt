/*
 * Shows a fixed list of grades as a single-choice list, checks the row whose value equals the
 * grade id passed in, and hands the tapped grade back to the caller before closing.
 */
package soldador.com.jion.studentapp.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.alibaba.fastjson.JSON
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSGrade

/**
 * 选择年级：点选一项后以结果码 411 返回，"data" 为所选 GSGrade 的 JSON
 */
class PerfectGradeActivity : Activity() {

    /**
     * Values run from "-2" to "12", and the list order is the row order, so a row position indexes
     * this list directly.
     */
    private val grades = listOf(
        GSGrade("-2", "小班"), GSGrade("-1", "中班"), GSGrade("0", "大班"),
        GSGrade("1", "一年级"), GSGrade("2", "二年级"), GSGrade("3", "三年级"),
        GSGrade("4", "四年级"), GSGrade("5", "五年级"), GSGrade("6", "六年级"),
        GSGrade("7", "初一"), GSGrade("8", "初二"), GSGrade("9", "初三"),
        GSGrade("10", "高一"), GSGrade("11", "高二"), GSGrade("12", "高三")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "选择年级"
        val current = intent.getStringExtra(Constants.EXTR_GRADE_ID)
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, grades.map { it.name })
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        // indexOfFirst gives -1 when the extra is missing or matches no value, for example null or
        // "13"; takeIf drops that -1, so no row is checked.
        grades.indexOfFirst { it.value == current }.takeIf { it >= 0 }?.let { listView.setItemChecked(it, true) }
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(411, Intent().putExtra("data", JSON.toJSONString(grades[position])))
            finish()
        }
        setContentView(listView)
    }
}
