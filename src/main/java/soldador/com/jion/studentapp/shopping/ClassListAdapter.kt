/*
 * Binds each priced order entry to a list row: a tagged class title, optional time and teacher
 * lines, the location, one inflated child view per lesson section with its price, and a nested
 * list of complimentary courses. Each bind rebuilds the child views and refills the nested adapter
 * because row views are reused across items. The collapse state of the complimentary list lives on
 * the item itself, and tapping the arrow flips it and redraws the whole list.
 */
package soldador.com.jion.studentapp.shopping

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.student.R
import com.soldador.ui.widget.IconHelper
import com.soldador.ui.widget.TagTextView

import soldador.com.jion.studentapp.bean.GSCalcPriceItems
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.util.Utils

internal class ClassListAdapter(
    private val activity: CourseOrder2Activity,
    list: List<GSCalcPriceItems>
) : CommonAdapter<GSCalcPriceItems>(activity, R.layout.item_course_order_subject, list) {
    override fun onUpdate(helper: BaseAdapterHelper, item: GSCalcPriceItems, position: Int) {
        Utils.setClassTag(helper.getView(R.id.tv_name) as TagTextView, item.semester, item.wayOfTeaching, item.className)
        // Rows are recycled, so visibility is set in both branches; otherwise a row hidden for one
        // item would stay hidden for the next.
        if (TextUtils.isEmpty(item.classTime)) {
            helper.getView<View>(R.id.tv_time).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_time).visibility = View.VISIBLE
            helper.setText(
                R.id.tv_time,
                ClassNatureUtil.getClassTime(item.className, item.classTime)
            )
        }
        helper.setText(R.id.tv_location, ClassNatureUtil.changeAddress(item.areaName))

        if (item.teachers == null || item.teachers.size == 0) {
            helper.getView<View>(R.id.tv_teachers).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_teachers).visibility = View.VISIBLE
            val len = item.teachers.size
            var teacherStr = ""
            // Each name is followed by three spaces, so teachers A and B give "A   B   " with
            // trailing padding.
            for (k in 0 until len) {
                teacherStr += item.teachers[k].name + "   "
            }
            // Precision classes take their label from the class_teacher resource; all others use a
            // fixed Chinese label.
            if (ClassNatureUtil.isPrecision(item.className)) {
                helper.setText(R.id.tv_teachers, activity.getString(R.string.class_teacher) + teacherStr)
            } else {
                helper.setText(R.id.tv_teachers, "授课教师：$teacherStr")
            }
        }
        val llClasses = helper.getView(R.id.ll_classes) as LinearLayout
        // Clears child views left from the item this row last showed, so lesson rows do not pile
        // up across binds.
        llClasses.removeAllViews()
        val count = item.items.size
        for (i in 0 until count) {
            // One child view per lesson section, showing its title, lesson range and price.
            val inflater = LayoutInflater.from(activity.context)
            val view = inflater.inflate(R.layout.item_shopping_list_child2_class_ttt, null)
            val tv_class_name = view.findViewById(R.id.tv_class_name) as TextView
            val tv_class_time = view.findViewById(R.id.tv_class_time) as TextView
            val tv_price = view.findViewById(R.id.tv_price) as TextView
            val classItem = item.items[i]
            ClassNatureUtil.setSpTitle(tv_class_name, item.semester, classItem.section)
            tv_class_time.text = ClassNatureUtil.formatClassTime(classItem.startLessonNo, classItem.endLessonNo)
            tv_price.text = AmountUtils.convert(classItem.price)
            llClasses.addView(view)
        }
        val rvComclas = helper.getView(R.id.rv_Compclasses) as RecyclerView
        val llCompClassParent = helper.getView(R.id.ll_CompClassPar) as LinearLayout
        val ivSeeMore = helper.getView(R.id.iv_see_more) as ImageView
        // The complimentary block shows only when there is at least one course, and the expand
        // arrow only when there are more than two.
        if (item.complimentaryCourses != null && item.complimentaryCourses.size > 0) {
            llCompClassParent.visibility = View.VISIBLE
            if (item.complimentaryCourses.size > 2) {
                ivSeeMore.visibility = View.VISIBLE
            } else {
                ivSeeMore.visibility = View.GONE
            }
            // The expanded flag is stored on the item, so it survives row reuse;
            // notifyDataSetChanged rebinds every row to redraw the arrow and list.
            ivSeeMore.setOnClickListener {
                item.isShowMoreComplimentary = !item.isShowMoreComplimentary
                notifyDataSetChanged()
            }
            ivSeeMore.setImageResource(if (item.isShowMoreComplimentary) R.drawable.exp_arrow_true else R.drawable.exp_arrow_false)
            // The layout manager and adapter are created once per row view and reused on later
            // binds of that same view.
            if (rvComclas.layoutManager == null) {
                val linearLayoutManager =
                    LinearLayoutManager(activity.context)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                rvComclas.layoutManager = linearLayoutManager
            }
            if (rvComclas.adapter == null) {
                val giveCourseAdapter = object: CommonRecyclerAdapter<GSCourse>(activity, R.layout.item_giving_lessons_order) {
                    override fun onUpdate(helper: BaseAdapterHelper, courseItem: GSCourse, position: Int) {
                        val ivComp = helper.getView(R.id.ivComp) as ImageView
                        IconHelper.setZKIcon(ivComp)
                        helper.setText(R.id.tvTitle, courseItem.name)
                        helper.setText(
                            R.id.tvLessons,
                            "共" + courseItem.lessonCnt + "讲 · " + courseItem.areaName
                        )
                    }
                }
                rvComclas.adapter = giveCourseAdapter
            }
            (rvComclas.adapter as CommonRecyclerAdapter<GSCourse>).clear()
            // With more than two courses and collapsed, only the first two show: five courses
            // collapsed give two rows and expanded give five, while two or fewer always show in
            // full.
            if (item.complimentaryCourses.size > 2 && !item.isShowMoreComplimentary) {
                (rvComclas.adapter as CommonRecyclerAdapter<GSCourse>).addAll(
                    item.complimentaryCourses.subList(0, 2)
                )
            } else {
                (rvComclas.adapter as CommonRecyclerAdapter<GSCourse>).addAll(item.complimentaryCourses)
            }
        } else {
            // An item with no complimentary courses hides the whole block, including the arrow and
            // nested list.
            llCompClassParent.visibility = View.GONE
        }
    }
}
