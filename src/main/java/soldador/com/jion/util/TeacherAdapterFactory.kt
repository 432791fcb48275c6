/*
 * Builds RecyclerView adapters for the item_course_list_teacher_new layout. The String overload
 * passes each string to setProfilePic, shows only the picture, and can attach a click listener.
 * The TeacherEntity overload binds the name, a role label and the avatar, and opens the teacher's
 * web page when the row is tapped.
 */
package soldador.com.jion.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.student.R
import soldador.com.jion.application.Constants
import soldador.com.jion.base.setProfilePic
import soldador.com.jion.studentapp.bean.TeacherEntity
import kotlin.jvm.JvmStatic

object TeacherAdapterFactory {

    @JvmStatic
    fun createAdapter(
        context: Context,
        gvList: List<String>,
        clickListener: View.OnClickListener? = null
    ): CommonRecyclerAdapter<String> {
        return object : CommonRecyclerAdapter<String>(context, R.layout.item_course_list_teacher_new, gvList) {
            override fun onUpdate(helper: BaseAdapterHelper, bean: String, position: Int) {
                // The String overload has no name or role to show, so the tv_ll block is hidden.
                helper.getView<View>(R.id.tv_ll).visibility = View.GONE
                val ivTeacher = helper.getView(R.id.iv_teacher) as ImageView
                ivTeacher.setProfilePic(mContext, bean)
                // With no listener given, no click handler is set on the picture.
                clickListener?.let { listener ->
                    ivTeacher.setOnClickListener { view -> listener.onClick(view) }
                }
            }
        }
    }

    @JvmStatic
    fun createAdapter(
        context: Context,
        className: String,
        gvList: List<out TeacherEntity>
    ): CommonRecyclerAdapter<TeacherEntity> {
        return object : CommonRecyclerAdapter<TeacherEntity>(context, R.layout.item_course_list_teacher_new, gvList) {
            override fun onUpdate(helper: BaseAdapterHelper, bean: TeacherEntity, position: Int) {
                helper.setText(R.id.tv_teacher, bean.name)
                // When ClassNatureUtil reports className as precision, every teacher gets the
                // class_teacher string. Otherwise kind chooses the label.
                if (ClassNatureUtil.isPrecision(className))
                    helper.setText(R.id.tv_teacher_type, context.getString(R.string.class_teacher))
                else {
                    // kind "1" shows 辅导, and "0" or any other value shows 授课.
                    when (bean.kind) {
                        "0" -> helper.setText(R.id.tv_teacher_type, "授课")
                        "1" -> helper.setText(R.id.tv_teacher_type, "辅导")
                        else -> helper.setText(R.id.tv_teacher_type, "授课")
                    }
                }

                val ivTeacher = helper.getView(R.id.iv_teacher) as ImageView
                ivTeacher.setProfilePic(context, bean.avatar)
                // Tapping ll_con opens the /web/GSWeb route with type "0". The URL is
                // Constants.H5FileHttpString plus teacherIntroduce.html with the teacher code as a
                // query parameter, so code T01 gives teacherIntroduce.html?teacherCode=T01.
                helper.getView<View>(R.id.ll_con).setOnClickListener {
                    // For names containing 特派, the tap does nothing.
                    if (!bean.name.contains("特派")) {
                        ARouter.getInstance()
                            .build("/web/GSWeb")
                            .withString("type", "0")
                            .withString("url", "${Constants.H5FileHttpString}teacherIntroduce.html?teacherCode=${bean.code}")
                            .navigation()
                    }
                }
            }
        }
    }
}
