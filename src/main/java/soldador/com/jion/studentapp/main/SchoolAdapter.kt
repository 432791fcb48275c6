/*
 * Shows each selected school as a row. Tapping a row removes that school from the fragment's
 * selection and refreshes the lists that depend on it.
 */
package soldador.com.jion.studentapp.main

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.student.R
import soldador.com.jion.studentapp.bean.GSAreas2

class SchoolAdapter(
    private var fragment: SubjectFragment, context: Context?, list: ArrayList<GSAreas2>?) : CommonRecyclerAdapter<GSAreas2>(context, R.layout.item_choose_school_list_new, list) {
    public override fun onUpdate(helper: BaseAdapterHelper, bean: GSAreas2, position: Int) {
        helper.setText(R.id.school_tv, bean.name)
        helper.setOnClickListener(R.id.ll_con, View.OnClickListener {
            // selectSchool and selectedSchoolItemEntity are parallel lists. Both lose the same
            // index, with resetSchool given the new count in between.
            fragment.selectSchool.removeAt(position)
            fragment.resetSchool(fragment.selectSchool.size)
            fragment.selectedSchoolItemEntity.removeAt(position)

            // Once nothing is selected, the list view is hidden but keeps its space.
            if (fragment.selectSchool.size == 0) {
                (fragment.view!!.findViewById<View>(R.id.gv_school_list) as RecyclerView).visibility = View.INVISIBLE
            }

            // chooseSchoolList is rebuilt from selectSchool and the adapter is refilled, so later
            // binds use the new positions. For example, removing index 1 of three leaves two rows
            // at positions 0 and 1.
            fragment.chooseSchoolList.clear()
            fragment.chooseSchoolList.addAll(fragment.selectSchool)

            fragment.chooseSchoolListAdapter.clear()
            fragment.chooseSchoolListAdapter.addAll(fragment.chooseSchoolList)

            // Passes the reduced selection to schoolItemAdapter, if present, so its selected state
            // matches.
            fragment.schoolItemAdapter?.setSelectedEntity(fragment.selectedSchoolItemEntity)
        })
    }
}
