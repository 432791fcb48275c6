/*
 * Binds each GSCourseType entry to one row of a recycler list and sends the row's taps back to the
 * owning SubjectFragment. Each row shows a name tag, a minimum fee converted by AmountUtils,
 * optional teaching features and an optional nested list of teacher avatars.
 */
package soldador.com.jion.studentapp.main

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.utils.AmountUtils
import com.soldador.student.R
import com.soldador.ui.widget.TagTextView
import soldador.com.jion.studentapp.bean.GSCourseType
import soldador.com.jion.util.TeacherAdapterFactory
import soldador.com.jion.util.Utils

class ClassListAdapter(private var fragment: SubjectFragment, context: Context?, list: ArrayList<GSCourseType>?) :
    CommonRecyclerAdapter<GSCourseType>(context, R.layout.item_course_type_list_new, list) {
    public override fun onUpdate(helper: BaseAdapterHelper, item: GSCourseType, position: Int) {
        // The diagnosis tip shows only on the row at position 0, and only while the fragment's
        // isShowZD flag is true. Every other row hides it.
        helper.setVisible(R.id.zhenduan_tip, position == 0 && fragment.isShowZD)
        // The tag view is built from three inputs: semester, way of teaching and name.
        Utils.setClassTag(helper.getView<View>(com.soldador.study.R.id.name_tv) as TagTextView, item.semester, item.wayOfTeaching, item.name)
        helper.setText(R.id.money_tv, AmountUtils.convert(item.minimumFee))

        // Rows are recycled, so both branches set visibility. Null or empty features use GONE, so
        // the label takes no space.
        if (TextUtils.isEmpty(item.teachingFeatures)) {
            helper.getView<View>(R.id.fit_stu_tv).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.fit_stu_tv).visibility = View.VISIBLE
            helper.setText(R.id.fit_stu_tv, item.teachingFeatures)
        }

        // INVISIBLE keeps the avatar area's space, so row height stays the same with or without
        // avatars. A new adapter is built on each bind.
        if (item.teacherAvatars != null && item.teacherAvatars.size != 0) {
            val adapter = TeacherAdapterFactory.createAdapter(mContext, item.teacherAvatars)
            helper.getView<RecyclerView>(R.id.teacher_recyclerview).adapter = adapter
            helper.getView<View>(R.id.teacher_recyclerview).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.teacher_recyclerview).visibility = View.INVISIBLE
        }

        // Listeners are reset on every bind, so a recycled row always acts on its current item.
        helper.setOnClickListener(R.id.list_main) { fragment.jumpCourseListPage(item) }
        helper.setOnClickListener(R.id.zhenduan_tip) {
            // The diagnosis page opens only when fragment.isLogin("2") returns true. Otherwise the
            // tap does nothing here.
            if (fragment.isLogin("2")) {
                fragment.jumpDiagnosis(item.subject)
            }
        }
    }
}
