/*
 * Handles the teaching-material tip dialog: confirming closes it and passes the stored item list
 * to the activity's price calculation.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.dialog.CustomDialogZX
import soldador.com.jion.studentapp.bean.GSShoppingDivClassUP

class BuyTeachingMaterialTipsListener(
        private val dialog: CustomDialogZX,
        private val activity: CourseSheet1Activity,
        private val temp: java.util.ArrayList<GSShoppingDivClassUP>
) : CustomDialogZX.OnBtnClickListener {
    /**
     * Left click does nothing, so the dialog stays open.
     */
    override fun onLeftClick() {

    }

    override fun onRightClick() {
        dialog.dialogDismiss()
        activity.requestCalPrice(temp)
    }
}
