/*
 * Binds each TeacherEntity to a teacher row showing the avatar, the name and a role label. A click
 * logs the tap and opens the teacher's introduction web page. Names containing 特派 get no arrow and
 * open no page, so these two checks must stay in step.
 */
package soldador.com.jion.studentapp.course

import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.student.R
import soldador.com.jion.application.Constants
import soldador.com.jion.base.setProfilePic
import soldador.com.jion.studentapp.bean.TeacherEntity
import soldador.com.jion.util.Utils

class TeacherListAdapter(
    private val activity: CourseDetailActivity,
    list: List<TeacherEntity>
) :
    CommonAdapter<TeacherEntity>(
        activity,
        R.layout.item_course_detail_teacher_new,
        list
    ) {

    override fun onUpdate(helper: BaseAdapterHelper, item: TeacherEntity, position: Int) {
        helper.getView<ImageView>(R.id.teacher_iv).setProfilePic(activity, item.avatar)
        helper.setText(R.id.teacher_name_tv, item.name)
        // The label depends on the activity's course, not on the teacher: for precision classes
        // every row reads class_teacher. gsCourse must be set before the list binds, or this line
        // throws.
        if (ClassNatureUtil.isPrecision(activity.gsCourse!!.name)) {
            helper.setText(R.id.teacher_des_tv, activity.getString(R.string.class_teacher))
        } else {
            // Kind "1" reads 辅导; any other value reads 授课.
            if (item.kind == "1") {
                helper.setText(R.id.teacher_des_tv, "辅导")
            } else {
                helper.setText(R.id.teacher_des_tv, "授课")
            }
        }
        if (item.name.contains("特派")) {
            // INVISIBLE rather than GONE keeps the row's layout unchanged.
            helper.getView<View>(R.id.jump_arrow).visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.jump_arrow).visibility = View.VISIBLE
        }
        helper.getView<View>(R.id.ll_con).setOnClickListener {
            // A fresh map is built on each click, so the tap is logged even for rows that do not
            // navigate.
            val map = HashMap<String, String>()
            map.put("label", "click_teacher")
            Utils.sendBP("班级介绍页", map)
            val name = item.name
            if (!name.contains("特派")) {
                ARouter.getInstance().build("/web/GSWeb")
                        .withString("type", "0")
                        .withString("url", "${Constants.H5FileHttpString}teacherIntroduce.html?teacherCode=${item.code}").navigation()
            }
        }
    }
}
