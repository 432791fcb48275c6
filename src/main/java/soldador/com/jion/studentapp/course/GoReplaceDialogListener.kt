/*
 * Handles the two buttons of the class-change dialog. Each click clears the shared map, records
 * its own label through Utils.sendBP, and closes the dialog. Only the right button then opens the
 * course sheet page.
 */
package soldador.com.jion.studentapp.course

import com.soldador.base.dialog.CustomDialogZX
import soldador.com.jion.util.Utils

/**
 * 转班弹窗按钮监听
 */
class GoReplaceDialogListener(private val map: HashMap<String, String>, private val dialog: CustomDialogZX, private val activity: CourseDetailActivity) : CustomDialogZX.OnBtnClickListener{
    override fun onRightClick() {
        map.clear()
        map.put("label", "class_change_window_click_change")
        Utils.sendBP("班级介绍页", map)
        dialog.dialogDismiss()
        activity.jumpCourseSheetPage()
    }

    override fun onLeftClick() {
        map.clear()
        map.put("label", "class_change_window_click_think")
        Utils.sendBP("班级介绍页", map)
        dialog.dialogDismiss()
    }
}
