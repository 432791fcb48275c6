/*
 * Dismisses the dialog whichever button is pressed, with no further action.
 */
package soldador.com.jion.studentapp.mine.order

import com.soldador.base.dialog.CustomDialogZX

class DismissDialogClickListener(private val dialog: CustomDialogZX) : CustomDialogZX.OnBtnClickListener {
    override fun onRightClick() {
        dialog.dialogDismiss()
    }

    override fun onLeftClick() {
        dialog.dialogDismiss()
    }
}
