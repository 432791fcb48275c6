/*
 * Shows the result of a refund request from two intent extras. "amount" is formatted into the
 * price text, and "way" chooses which of two rows is visible. If either extra is missing or empty,
 * a message is shown and the views stay as the layout defines them. The back arrow closes the
 * screen through ActivityCollector.
 */
package soldador.com.jion.studentapp.mine.refund

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.soldador.ui.widget.StrokeTextView

class RefundSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_refund_success)
        initView()
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).text = "差额退款"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            // The back arrow closes through ActivityCollector's finishActivity, not through this
            // activity's own finish().
            ActivityCollector.getAppManager().finishActivity()
        }
        // A null extra becomes "", so the isEmpty check below treats an absent extra and a blank
        // one the same way.
        val amount = intent.getStringExtra("amount") ?: ""
        val way = intent.getStringExtra("way") ?: ""

        // way == 1 原路退回
        // way == 2 余额
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(way)) {
            // The raw amount string goes to AmountUtils.convert unchanged.
            findViewById<StrokeTextView>(R.id.price_tv).text = AmountUtils.convert(amount)
            if (way == "1") {
                findViewById<LinearLayout>(R.id.back_ll).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.balance_ll).visibility = View.INVISIBLE
            } else if (way == "2") {
                findViewById<LinearLayout>(R.id.back_ll).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.balance_ll).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.back_ll).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.balance_ll).visibility = View.INVISIBLE
            }
        } else {
            // On this path, the price text and row visibility are left as the layout sets them.
            InMainUtil.showInMain("申请结果获取异常")
        }
    }

    override fun pageName(): String = "差额退款"
}
