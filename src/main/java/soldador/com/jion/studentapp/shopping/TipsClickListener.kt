/*
 * Handles both buttons of a tips dialog: each dismisses it, and the right button also opens the
 * order list when jumpOrder is set.
 */
package soldador.com.jion.studentapp.shopping

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import soldador.com.jion.application.Constants

internal class TipsClickListener(
    private val dialog: CustomDialogZX,
    private val jumpOrder: Boolean
) : CustomDialogZX.OnBtnClickListener {
    override fun onRightClick() {
        dialog.dialogDismiss()
        if (jumpOrder) {
            // The order list route is opened with an order item count extra of 1.
            ARouter.getInstance()
                .build("/app/orderList")
                .withInt(Constants.EXTR_ORDER_ITEM_COUNT, 1)
                .navigation()
        }
    }

    override fun onLeftClick() {
        dialog.dialogDismiss()
    }
}
