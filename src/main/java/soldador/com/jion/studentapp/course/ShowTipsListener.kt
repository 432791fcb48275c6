/*
 * Closes the tips dialog on either button. The right button also opens the order list with an item
 * count of 1, but only when the listener was built with jumpOrder set to true.
 */
package soldador.com.jion.studentapp.course

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import soldador.com.jion.application.Constants

class ShowTipsListener(private val dialog: CustomDialogZX, private val jumpOrder: Boolean) : CustomDialogZX.OnBtnClickListener {
    override fun onRightClick() {
        dialog.dialogDismiss()
        if (jumpOrder) {
            ARouter.getInstance().build("/app/orderList")
                    .withInt(Constants.EXTR_ORDER_ITEM_COUNT,1).navigation()
        }
    }

    override fun onLeftClick() {
        dialog.dialogDismiss()
    }
}
