/*
 * Builds the page in code as a FrameLayout with two RecyclerViews: the class-type list and a
 * horizontal row of picked schools that starts hidden. Once the view exists it requests the first
 * page of class types, passing a DisplayCourseListCallback for this fragment. displayCourseList
 * puts a page's items into the list. The public lists, panelHeight and helper methods hold the
 * school-pick and filter-panel state and style the filter views.
 */
package soldador.com.jion.studentapp.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseFragment
import com.soldador.student.R
import kotlinx.coroutines.launch
import soldador.com.jion.studentapp.adapter.NewSchoolRightAdapter
import soldador.com.jion.studentapp.bean.GSAreas2
import soldador.com.jion.studentapp.bean.GSCourseFilter
import soldador.com.jion.studentapp.bean.GSCourseType
import soldador.com.jion.studentapp.bean.GSCourseTypeListPar

/**
 * A subject page of the home tab (HomeFragment passes "subject" and "grade" as strings): the
 * class types of that subject and grade, with the school picks its adapters change.
 */
class SubjectFragment : BaseFragment() {
    /** Whether the first class type offers the entrance diagnosis. */
    var isShowZD = false

    /** The schools picked; selectedSchoolItemEntity keeps the same order. */
    val selectSchool = ArrayList<GSAreas2>()
    val selectedSchoolItemEntity = ArrayList<GSAreas2>()
    val chooseSchoolList = ArrayList<GSAreas2>()
    /**
     * Lazy, so it is built on its first use in onCreateView, when context is set; the fragment
     * passes itself to the adapter.
     */
    val chooseSchoolListAdapter by lazy { SchoolAdapter(this, context, null) }
    var schoolItemAdapter: NewSchoolRightAdapter? = null

    /** Height of the filter panel, known after its first layout. */
    var panelHeight = 0

    private var filter: GSCourseFilter? = null
    private val classListAdapter by lazy { ClassListAdapter(this, context, null) }

    /**
     * Read through a safe cast on every access: a missing argument or a value that is not a String
     * gives an empty string.
     */
    private val subject get() = arguments?.getSerializable("subject") as? String ?: ""
    private val grade get() = arguments?.getSerializable("grade") as? String ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.addView(RecyclerView(inflater.context).apply {
            id = R.id.recyclerView
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = classListAdapter
        })
        root.addView(RecyclerView(inflater.context).apply {
            // This id lets resetSchool find the row again through view.findViewById.
            id = R.id.gv_school_list
            layoutManager = LinearLayoutManager(inflater.context, RecyclerView.HORIZONTAL, false)
            adapter = chooseSchoolListAdapter
            // Stays hidden until resetSchool gets a count above 0.
            visibility = View.INVISIBLE
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Always asks for page 1 with 20 items; studentCode is null when no student info is
        // loaded, which is why the map holds Any?.
        val params = HashMap<String, Any?>()
        params["grade"] = grade
        params["subject"] = subject
        params["pageIndex"] = "1"
        params["pageSize"] = "20"
        params["studentCode"] = Variables.gsStudentInfo?.code
        // lifecycleScope is the fragment's own scope, so the request is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            requestClassList("api/30/Class/ClassTypes", params, this@SubjectFragment, DisplayCourseListCallback(this@SubjectFragment)) {}
        }
    }

    fun dealData(filter: GSCourseFilter) {
        this.filter = filter
    }

    fun displayCourseList(par: GSCourseTypeListPar) {
        // The list shows only the items of the latest call.
        classListAdapter.replaceAll(par.items)
    }

    /** Selected items get the theme colour, the others dark grey. */
    fun controlFilterItemStyle(isSelected: Boolean, textView: TextView) {
        textView.setTextColor(
            if (isSelected) ContextCompat.getColor(textView.context, R.color.main_color) else Color.parseColor("#333333"))
        textView.isSelected = isSelected
    }

    /** The picked-schools row shows only while count schools are picked. */
    fun resetSchool(count: Int) {
        // A count of 0 or below hides the row, and any positive count shows it; before the view
        // exists, findViewById is skipped and nothing happens.
        view?.findViewById<View>(R.id.gv_school_list)?.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    /** Slides the filter panel in (show) or out above its own height. */
    fun translationY(panel: View, show: Boolean) {
        // With panelHeight 300, hiding sets translationY to -300f and moves the panel up by its
        // full height; while panelHeight is still 0, hiding leaves the panel where it is.
        panel.translationY = if (show) 0f else -panelHeight.toFloat()
    }

    fun jumpCourseListPage(item: GSCourseType) {
        // The target activity is named by a string, so renaming that class is not caught at
        // compile time.
        val intent = Intent().setClassName(requireContext(), "soldador.com.jion.studentapp.course.NewCourseListActivity")
        intent.putExtra("isType", true)
        intent.putExtra("isShowGrade", false)
        intent.putExtra("ClassTypeCode", item.code)
        intent.putExtra("ClassTypeName", item.name)
        intent.putExtra("XueKe", item.subject)
        intent.putExtra("Semester", item.semester)
        intent.putExtra("ClassYear", item.year)
        startActivity(intent)
    }

    fun jumpDiagnosis(subject: String?) {
        // Opens the ARouter path "/app/diagnosisList" with the subject as its "subject" extra.
        ARouter.getInstance().build("/app/diagnosisList").withString("subject", subject).navigation()
    }
}
