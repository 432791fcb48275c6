/*
 * Handles the two buttons of a confirmation dialog: either button closes it, but only the left one
 * then asks the activity to check times for the waiting items and their upload list.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.dialog.CustomDialogImg

import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem
import soldador.com.jion.studentapp.bean.GSShoppingDivClassUP

class CalculatePriceNetListener(private val dialog: CustomDialogImg,private val activity: CourseSheet1Activity,
                                private val waitSubmitList: MutableList<GSShoppingDivClassItem>,private val temp: ArrayList<GSShoppingDivClassUP>): CustomDialogImg.OnBtnClickListener {

    override fun onRightClick() {
        dialog.dialogDismiss()
    }

    override fun onLeftClick() {
        dialog.dialogDismiss()
        activity.checkTime(waitSubmitList,temp)
    }

}
