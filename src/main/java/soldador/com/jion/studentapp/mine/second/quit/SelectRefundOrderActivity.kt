/*
 * Loads the current student's refund orders and lets the user tick them one by one through the
 * adapter or all at once with a checkbox, then hands the ticked ones back to the caller. The list
 * starts empty and is filled when initData's request succeeds. Both selection paths call
 * updateConfirmBtnText, so the confirm button always shows the current count. Confirming puts the
 * chosen orders into the intent under "orders" with RESULT_OK and finishes.
 */
package soldador.com.jion.studentapp.mine.second.quit

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.StatusBarUtil
import com.soldador.axxolcomm.utils.toast
import com.solvadex.utils.upload.click
import com.google.gson.reflect.TypeToken

import com.soldador.student.R

import soldador.com.jion.studentapp.adapter.SelectRefundOrderAdapter
import soldador.com.jion.studentapp.bean.RefundOrder

import kotlinx.coroutines.launch

class SelectRefundOrderActivity : BaseActivity() {
    private val adapter by lazy {
        SelectRefundOrderAdapter(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_refund_order)
        // -0x1 is 0xFFFFFFFF, opaque white, which matches the white title bar set below.
        StatusBarUtil.setColor(this, -0x1, 0)

        initData()
        findViewById<TextView>(R.id.tv_title_text).text = "退费订单"
        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundResource(com.soldador.web.R.color.white)
        findViewById<ImageView>(R.id.iv_title_left)?.click {
            finish()
        }
        adapter.listener = object : SelectRefundOrderAdapter.OnSelectListener {
            override fun onSelect() {
                updateConfirmBtnText()
            }

        }
        findViewById<Button>(R.id.tvConfirm).click {
            // Only ticked items are gathered; with none, a toast is shown and the screen stays
            // open, so no empty result is returned.
            val orders = arrayListOf<RefundOrder>()
            adapter.data.forEach {
                if (it.isSelect) {
                    orders.add(it)
                }
            }
            if (orders.isEmpty()) {
                toast(this,"请选择退费订单")
            } else {
                // intent is this activity's own launch intent, reused as the result after the
                // selection is added to it.
                setResult(Activity.RESULT_OK, intent.putParcelableArrayListExtra("orders", orders))
                finish()
            }
        }
        findViewById<RecyclerView>(R.id.rvOrders).adapter = adapter
        findViewById<CheckBox>(R.id.cbSelectAll).setOnCheckedChangeListener { _, isChecked ->
            adapter.data.forEach {
                it.isSelect = isChecked
            }
            // Every row is redrawn because every item's flag may have changed.
            adapter.notifyDataSetChanged()
            updateConfirmBtnText()
        }
    }

    private fun initData() {
        val params = hashMapOf<String, Any?>()
        // studentCode is sent as null when no student info is stored.
        params["studentCode"] = Variables.getGsStudentInfo()?.code
        lifecycleScope.launch {
            // The TypeToken keeps the full generic type, which erasure would otherwise drop, so
            // the response can be parsed as a BaseResponse holding a List of RefundOrder.
            val type = object : TypeToken<BaseResponse<List<RefundOrder>>>() {}.type
            execute(
                GSOkHttpUtil.get<List<RefundOrder>>("api/refundbyfinancedept/cancompleterefundaccountorders", params, type),
                { dealData(it) }) {
                dismissProgressDialog()
            }
        }
    }

    private fun dealData(refundOrder: List<RefundOrder>) {
        adapter.setNewData(refundOrder)
    }

    override fun pageName(): String {
        return "退费订单"
    }

    private fun updateConfirmBtnText() {
        var selectCount = 0
        adapter.data.forEach {
            if (it.isSelect) {
                selectCount++
            }
        }
        // For example, three orders with two ticked gives "确定（2）", and none ticked gives "确定（0）".
        findViewById<Button>(R.id.tvConfirm).text = "确定（$selectCount）"
    }
}
