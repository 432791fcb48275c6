/*
 * Handles the two buttons of a cancel-pay dialog: the right one dismisses it and calls cancelPay
 * with false, the left one only dismisses it.
 */
package soldador.com.jion.studentapp.mine.order

import com.soldador.base.dialog.CustomDialogZX

class CancelPayDialogListener(private val dialog: CustomDialogZX, private val activity: NewNormalOrderDetailActivity) : CustomDialogZX.OnBtnClickListener {
        override fun onRightClick() {
            dialog.dialogDismiss()
            activity.cancelPay(false)
        }

        override fun onLeftClick() {
            dialog.dialogDismiss()
        }
    }
