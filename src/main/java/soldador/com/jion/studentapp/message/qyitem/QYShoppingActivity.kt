/*
 * Fetches the current student's cart entries, shows them grouped in an expandable list and lets
 * the user pick some before closing the screen. onCreate builds the views and adapter, then starts
 * the request. On success dealShoppingListData refills the shared webList, resets the selection
 * and expands the groups; on failure showEmpty updates the no-data view. The adapter reports
 * selection changes through its callback, which keeps chooseNum and the bottom button state in
 * step.
 */
package soldador.com.jion.studentapp.message.qyitem

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.adapter.ShoppingCarAdapter2QY
import soldador.com.jion.studentapp.bean.GSShoppingDA
import soldador.com.jion.studentapp.bean.GSShoppingDiv
import kotlinx.android.synthetic.main.activity_qyshopping.*
import kotlinx.coroutines.launch

class QYShoppingActivity : BaseActivity() {

    var webList: ArrayList<GSShoppingDiv> = arrayListOf()
    var adapter: ShoppingCarAdapter2QY? = null
    /**
     * Last selection count from the adapter callback; reset to 0 on each reload and checked before
     * send.
     */
    var chooseNum = 0

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qyshopping)
        // initView creates the adapter that dealShoppingListData dereferences with !!, so it must
        // run before the request starts.
        initView()
        ScreenUtils.setBarPadding(context, main_layout)
        getShoppingList()
    }

    protected override fun initView() {
        super.initView()
        iv_title_left.visibility = View.VISIBLE
        tv_title_text.text = "选课单内的课程"
        onViewClicked()
        adapter = ShoppingCarAdapter2QY(context, webList) {
            // A count of 2 shows "2/3" and enables the bottom button background; 0 disables it.
            tv_choose.text = "已选：$it/3"
            btn_delete_bg.isEnabled = it > 0
            chooseNum = it
        }
        expan_lv.setAdapter(adapter)
        // Returning true consumes group and child clicks, so users cannot collapse the expanded
        // groups.
        expan_lv.setOnGroupClickListener { p0, p1, p2, p3 -> true }
        expan_lv.setOnChildClickListener { p0, p1, p2, p3, p4 -> true }
    }

    override fun pageName() = "选课单内的课程"


    private fun getShoppingList() {

        val map = hashMapOf<String, String>()
        // With no student info the request still goes out with an empty code.
        map["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""

        // GET request on the lifecycle scope, result handed to the success / error callbacks
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<GSShoppingDA>>() {}.type
            val result = GSOkHttpUtil.get<GSShoppingDA>("api/V5/WebOrder/ShoppingCartList", map, type)
            execute(result, this@QYShoppingActivity::dealShoppingListData, {
                showEmpty()
            })
        }
    }

    private fun showEmpty() {
        // Before the adapter exists this passes a group count of 0.
        EmptyViewUtils.dealNoDataNet(context, con_no_data, adapter?.groupCount ?: 0, null)
    }

    private fun dealShoppingListData(gsData: GSShoppingDA) {
        webList.clear()
        adapter?.notifyDataSetChanged()
        webList.addAll(gsData.items ?: arrayListOf())
        // The bottom bar is hidden when the response has no items.
        fl_bottom.visibility = if (webList.size < 1) View.GONE else View.VISIBLE
        chooseNum = 0
        adapter!!.webList = webList
        adapter!!.notifyDataSetChanged()
        for (i in 0 until expan_lv.count) { // 展开一级标签
            expan_lv!!.expandGroup(i)
        }
        EmptyViewUtils.dealNoDataNet(context, con_no_data, adapter!!.groupCount, null)
    }

    fun send() {
        finish()
    }

    fun onViewClicked() {
        iv_title_left.setOnClickListener { finish() }
        btn_delete.setOnClickListener {
            if (chooseNum < 1) {
                showToast("请先选择发送的课程")
            } else {
                send()
            }
        }
    }
}
