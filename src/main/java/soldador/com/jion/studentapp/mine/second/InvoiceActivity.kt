/*
 * Shows a static invoice screen: it inflates the layout, sets the title, and the back button hides
 * the keyboard before closing the screen.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.student.R

class InvoiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)

        findViewById<TextView>(R.id.tv_title_text).text = "开发票"
        // Hides the keyboard first, so it does not stay open after the screen is finished through
        // ActivityCollector.
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            AppUtils.hideKeyBoard(this@InvoiceActivity)
            ActivityCollector.getAppManager().finishActivity()
        }
    }

    override fun pageName(): String {
        return "开发票"
    }
}
