/*
 * Shows a full-width dialog at the bottom of the screen that back presses and outside touches
 * cannot close, so its sign button is the only way out, and that button then runs onClickSign. The
 * layout is inflated in the initializer, so the lazily found button already exists when onCreate
 * wires it.
 */
package soldador.com.jion.studentapp.contract

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.soldador.student.R

class ContractDialog(context: Context, val onClickSign: () -> Unit) : Dialog(context) {
    private val tvSignContract: TextView by lazy { rootView.findViewById<TextView>(R.id.tvSignContract) }
    private lateinit var rootView: View

    /**
     * The title feature has to be requested before content is set, so both steps happen here,
     * ahead of onCreate.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        rootView = layoutInflater.inflate(R.layout.dialog_contract, null)
        super.setContentView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window!!
        val lp = window.attributes
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.attributes = lp
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The dialog is dismissed before onClickSign runs, so the callback runs with the dialog
        // already closing.
        tvSignContract.setOnClickListener {
            dismiss()
            onClickSign()
        }
    }

}
