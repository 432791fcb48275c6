/*
 * Success page shown after a refund request is submitted. show() starts it with the card code and
 * order id as extras, and initView reads them back, reports the page view and wires the controls.
 * The toolbar back icon, the system back action and both buttons all lead to
 * jumpRefundDetailsPage. That method opens the refund detail page with the stored ids and closes
 * this one. Button clicks are reported under the same page key, each with its own numeric id.
 */
package soldador.com.jion.studentapp.mine.applyrefund

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.utils.StatusBarUtil
import com.soldador.web.R
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.mine.order.NewQuitClassDetailActivity

/**
 * @function: 退费提交成功页
 */
class RefundSuccessActivity : GSBaseOrdinaryActivity() {

    /**
     * The ids stay empty when the extra is missing, so the detail page then receives empty
     * strings.
     */
    private var orderId: String = ""
    private var cardCode: String = ""

    companion object {

        private const val PAGE_COLLECT = "tjcg_tb"// 页面收集
        private const val PARAM_ORDER_ID = "orderId"
        private const val PARAM_CARD_CODE = "cardCode"

        /**
         * Callers should enter the page through this method so that the extra keys match the ones
         * initView reads.
         */
        fun show(ctx: Context, cardCode: String, orderId: String) {
            val intent = Intent(ctx, RefundSuccessActivity::class.java)
            intent.putExtra(PARAM_CARD_CODE, cardCode)
            intent.putExtra(PARAM_ORDER_ID, orderId)
            ctx.startActivity(intent)
        }

    }

    override fun setStatusBarColor() {
        // The status bar is painted white, and light mode then makes its icons dark so they stay
        // visible on the white background.
        StatusBarUtil.setColor(this, getCompatColor(R.color.white), 0)
        //设置状态是深色还是浅色
        StatusBarUtil.setLightMode(this)
    }


    override fun getLayoutId(): Int {
        // The layout and view ids come from the student module's R, while the status bar color
        // comes from com.soldador.web.R.
        return com.soldador.student.R.layout.activity_refund_success
    }

    override fun pageName(): String {
        return "退费成功"
    }

    override fun initView() {
        // 页面收集
        BIServiceImpl.getInstance().collectPage(PAGE_COLLECT, 123)

        // The ids must be read here, before any click handler can run, because every handler sends
        // them on to the detail page.
        orderId = intent.getStringExtra(PARAM_ORDER_ID) ?: ""
        cardCode = intent.getStringExtra(PARAM_CARD_CODE) ?: ""

        initToolbar()
        bindViewClick()
    }


    private fun initToolbar() {
        val titleLeftView: ImageView = findViewById(com.soldador.student.R.id.iv_title_left)
        titleLeftView.setOnClickListener {
            jumpRefundDetailsPage()
        }

        val titleView: TextView = findViewById(com.soldador.student.R.id.tv_title_text)
        titleView.text = getString(com.soldador.student.R.string.submit_success)
    }

    /**
     * super is not called, so back never simply closes this page; it always redirects to the
     * detail page.
     */
    override fun onBackPressed() {
        jumpRefundDetailsPage()
    }


    private fun bindViewClick() {
        val completeView: Button = findViewById(com.soldador.student.R.id.btn_complete)
        completeView.setOnClickListener {
            // 按钮点击
            BIServiceImpl.getInstance().collectClick(PAGE_COLLECT, 124)

            jumpRefundDetailsPage()
        }

        val cancelView: Button = findViewById(com.soldador.student.R.id.btn_sawProgress)
        cancelView.setOnClickListener {
            // 按钮点击
            BIServiceImpl.getInstance().collectClick(PAGE_COLLECT, 125)

            jumpRefundDetailsPage()
        }
    }

    /**
     * All exits share this path. It passes the order id, the card id and GOTO_MAIN=true, then
     * finishes this activity so it is not left on the back stack behind the detail page.
     */
    private fun jumpRefundDetailsPage() {
        // 退费详情页
        val intent = Intent(this, NewQuitClassDetailActivity::class.java)
        intent.putExtra(Constants.EXTR_ORDER_ID, orderId)
        intent.putExtra(Constants.EXTR_CARD_ID, cardCode)
        intent.putExtra(Constants.GOTO_MAIN, true)
        startActivity(intent)
        finish()
    }


}
