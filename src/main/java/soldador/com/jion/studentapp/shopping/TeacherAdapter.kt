/*
 * Fills each teacher row of one class with a name, a role label and an avatar. The label depends
 * on the parent class given to the adapter. When ClassNatureUtil.isPrecision accepts its name,
 * every row shows the class_teacher string; otherwise the label comes from each teacher's kind.
 */
package soldador.com.jion.studentapp.shopping

import android.content.Context
import android.widget.ImageView

import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.student.R

import soldador.com.jion.base.setProfilePic
import soldador.com.jion.studentapp.bean.GSShoppingDivClass
import soldador.com.jion.studentapp.bean.GSShoppingTeacherClass

class TeacherAdapter(
    list: MutableList<GSShoppingTeacherClass>,private val item: GSShoppingDivClass,private val activity: CourseSheet1Activity,
    context: Context
) :
    CommonRecyclerAdapter<GSShoppingTeacherClass>(
        context,
        R.layout.item_course_list_teacher_new, list
    ) {
    override fun onUpdate(helper: BaseAdapterHelper, bean: GSShoppingTeacherClass, position: Int) {
        helper.setText(R.id.tv_teacher, bean.name)
        // The test reads the parent item, not the row's bean, so all rows in one adapter take the
        // same branch.
        if (ClassNatureUtil.isPrecision(item.name)) {
            helper.setText(R.id.tv_teacher_type, activity.getString(R.string.class_teacher))
        } else {
            // Kind "0" shows 授课 and "1" shows 辅导. Any other kind clears the label.
            if (bean.kind.equals("0")) {
                //授课
                helper.setText(R.id.tv_teacher_type, "授课")
            } else {
                //辅导
                if (bean.kind.equals("1")) {
                    helper.setText(R.id.tv_teacher_type, "辅导")
                } else {
                    helper.setText(R.id.tv_teacher_type, "")
                }
            }
        }
        val ivTeacher = helper.getView<ImageView>(R.id.iv_teacher)
        // The avatar is loaded through the setProfilePic extension using the activity's context.
        ivTeacher.setProfilePic(activity.context, bean.avatar)
    }
}
