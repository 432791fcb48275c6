package soldador.com.jion.studentapp.zhenduan

import android.content.Context
import android.view.View
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.student.R
import soldador.com.jion.studentapp.bean.GSGrade

/**
 * One grade cell of the grade dialog: shows the grade name, marks the current grade, and on a tap
 * makes it current, closes the dialog and reloads the subjects for that grade.
 */
class ZDGradeAdapter(private val fragment: AllZDFragment, context: Context?, list: List<GSGrade>) :
    CommonAdapter<GSGrade>(context, R.layout.item_choose_grade, list) {

    override fun onUpdate(helper: BaseAdapterHelper, item: GSGrade, position: Int) {
        helper.setText(R.id.tv_perfectGrade, item.name)
        helper.getView<View>(R.id.tv_perfectGrade).isSelected = item.value == fragment.currentGrade.value
        helper.getView<View>(R.id.view_gradeLine).visibility = View.GONE
        helper.getView<View>(R.id.tv_perfectGrade).setOnClickListener {
            fragment.currentGrade = item
            fragment.view?.findViewById<android.widget.TextView>(R.id.tv_grade)?.text = item.name
            fragment.gradeDialog?.dismiss()
            fragment.requestSubjectList()
        }
    }
}

/** The four sections of the grade dialog (pre-school, primary, middle, high) share one cell. */
typealias ChildGradeAdapter = ZDGradeAdapter
typealias PreGradeAdapter = ZDGradeAdapter
typealias MiddleGradeAdapter = ZDGradeAdapter
typealias HighGradeAdapter = ZDGradeAdapter

/** The close icon of the grade dialog. */
class GradeCloseListener(private val fragment: AllZDFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.gradeDialog?.dismiss()
    }
}
