package soldador.com.jion.studentapp.mine.second

import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.utils.ActivityCollector

/** The feedback page's "提交成功" dialog: either button closes the dialog and the page on top (the feedback page). */
class OnDialogBtnClick(private val dialog: CustomDialogZX) : CustomDialogZX.OnBtnClickListener {
    override fun onRightClick() = close()

    override fun onLeftClick() = close()

    private fun close() {
        dialog.dialogDismiss()
        ActivityCollector.getAppManager().finishActivity()
    }
}
