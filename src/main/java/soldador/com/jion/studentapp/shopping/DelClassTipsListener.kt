/*
 * Handles the delete-class tip dialog: either button closes it, and only the right button then
 * asks the activity to delete subjects.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.dialog.CustomDialogZX

class DelClassTipsListener(
    private val dialog: CustomDialogZX,
    private val activity: CourseSheet1Activity
) : CustomDialogZX.OnBtnClickListener {
    override fun onLeftClick() {
        dialog.dialogDismiss()

    }

    override fun onRightClick() {
        dialog.dialogDismiss()
        activity.deleteSubjects()
    }
}
