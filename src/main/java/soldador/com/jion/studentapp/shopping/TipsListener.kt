/*
 * Handles a tip dialog where both buttons close it, and the right button also opens the order list
 * when the flag is set.
 */
package soldador.com.jion.studentapp.shopping

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import soldador.com.jion.application.Constants

class TipsListener(
    private val dialog: CustomDialogZX,
    private val isJumpOrder: Boolean
) : CustomDialogZX.OnBtnClickListener {
    override fun onLeftClick() {
        dialog.dialogDismiss()
    }

    override fun onRightClick() {
        dialog.dialogDismiss()
        if (isJumpOrder) {
            // Navigates by route path with ARouter, passing 1 under
            // Constants.EXTR_ORDER_ITEM_COUNT.
            ARouter.getInstance().build("/app/orderList")
                .withInt(Constants.EXTR_ORDER_ITEM_COUNT, 1)
                .navigation()
        }
    }
}
