/*
 * Loads the current student's refundable course items and shows them in an embedded
 * RefundClassFragment. Each onResume sends a GET to api/Rebate/RebateItems. On success, dealData
 * writes the item count into the title and passes the list to the fragment. On failure, the
 * fragment's dealHttpFailed is called. The fragment can ask for a reload through
 * onFragmentInteraction, which sends the same request again.
 */
package soldador.com.jion.studentapp.mine.refund

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.student.R
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSRefundPar
import kotlinx.coroutines.launch

class ConfirmInfoActivity : BaseActivity(), RefundClassFragment.OnFragmentInteractionListener {
    /**
     * Found in the layout during initView; every later use is null-safe, so a missing fragment
     * skips updates without crashing.
     */
    var fragment: RefundClassFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_info)
        initView()
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).text = "可退差额课程(共0门)"
        findViewById<TextView>(R.id.tv_title_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_right).text = "退款记录"
        bindViewClick()
        // This must run after setContentView. A null result casts to null, but a fragment of
        // another type would throw ClassCastException.
        this.fragment = supportFragmentManager.findFragmentById(R.id.fragment_refund) as RefundClassFragment?
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate reloads the list whenever the screen returns to
        // the foreground, for example after coming back from the refund record screen.
        initDatas()
    }

    private fun initDatas() {
        val params = HashMap<String, String>()
        // Without student info, the request still goes out, with an empty code.
        params["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        lifecycleScope.launch {
            // The anonymous TypeToken subclass keeps the generic BaseResponse<GSRefundPar> type so
            // the response can be parsed into it.
            val type = object : TypeToken<BaseResponse<GSRefundPar>>() {}.type
            // Success goes to dealData. The failure lambda ignores its argument and leaves the
            // error display to the fragment.
            execute(GSOkHttpUtil.get<GSRefundPar>("api/Rebate/RebateItems", params, type),
                    ::dealData) { _ -> this@ConfirmInfoActivity.fragment?.dealHttpFailed() }
        }
    }

    private fun dealData(httpData: GSRefundPar) {
        val list = httpData.executedItems
        // The count comes from executedItems, so three items give 共3门.
        findViewById<TextView>(R.id.tv_title_text).text = "可退差额课程(共${list.size}门)"
        fragment?.updateData(list)
    }

    fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            startActivity(Intent(context, RefundRecordDetailActivity::class.java))
        }
    }

    override fun onFragmentInteraction() {
        initDatas()
    }

    override fun pageName(): String = "可退差额课程"
}
