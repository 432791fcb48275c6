/*
 * Closes the dialog and calls the activity's cancelPay with true, doing the same whichever of the
 * two buttons is pressed.
 */
package soldador.com.jion.studentapp.mine.order

import com.soldador.base.dialog.CustomDialogZX

/**
 * 取消支付确认
 */
class CancelPayConfirmListener(
    private val dialog: CustomDialogZX,
    private val activity: NewNormalOrderDetailActivity
) : CustomDialogZX.OnBtnClickListener {
    override fun onRightClick() {
        dialog.dialogDismiss()
        activity.cancelPay(true)
    }

    override fun onLeftClick() {
        dialog.dialogDismiss()
        activity.cancelPay(true)
    }
}
