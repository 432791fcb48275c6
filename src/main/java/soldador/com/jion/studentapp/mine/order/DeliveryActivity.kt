/*
 * Shows courier tracking for one order. onCreate reads the order code, course code and an optional
 * delivery id from the launching intent. initData then queries the server in a lifecycle
 * coroutine, and fillView writes the company, the tracking number and a progress list whose row
 * style depends on its position. fillView also stores the tracking number in deliveryId, which the
 * copy button reads.
 */
package soldador.com.jion.studentapp.mine.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.google.gson.reflect.TypeToken

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSDeliveryInfo
import soldador.com.jion.studentapp.bean.LessonEntity

import kotlinx.android.synthetic.main.activity_delivery.*
import kotlinx.coroutines.launch

class DeliveryActivity : BaseActivity() {
    /**
     * Both codes must be non-empty; otherwise onCreate skips initView and initData, so no request
     * is sent.
     */
    private var orderCode = ""
    private var classCode = ""
    /**
     * -1 is the default when the intent carries no delivery id; initData then sends no "id"
     * parameter.
     */
    private var bookDeliverId = -1
    /**
     * Set only by fillView. Until the response arrives, the copy button copies the initial value.
     */
    private var deliveryId = ""


    override fun onCreate(savesInstance: Bundle?) {
        super.onCreate(savesInstance)
        setContentView(R.layout.activity_delivery)
        orderCode = intent.getStringExtra(Constants.EXTR_ORDER_ID) ?: ""
        classCode = intent.getStringExtra(Constants.EXTR_COURSE_ID) ?: ""
        bookDeliverId = intent.getIntExtra(Constants.EXTR_DELIVER_ID, -1)
        // When a code is missing, the screen only shows a toast and stays open with unbound views;
        // it is not finished here.
        if (!TextUtils.isEmpty(orderCode) && !TextUtils.isEmpty(classCode)) {
            initView()
            initData()
        } else {
            showToast("数据缺失请重试")
        }
    }

    override fun initView() {
        super.initView()
        tv_title_text.text = "物流跟踪"
        iv_title_left.visibility = View.VISIBLE
        bindViewClick()
    }

    private fun bindViewClick() {
        iv_title_left.setOnClickListener {
            AppUtils.hideKeyBoard(this)
            ActivityCollector.getAppManager().finishActivity()
        }
        btn_copy.setOnClickListener {
            var cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var mClipData = ClipData.newPlainText("快递单号", deliveryId)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            showToast("复制成功")
        }
    }

    /**
     * Called only from initData's success callback. Company and number are written before the list
     * check, so a response with a null or empty progress list still sets deliveryId before the
     * screen is closed.
     */
    private fun fillView(bean: GSDeliveryInfo) {
        delivery_name_tv.text = String.format("快递公司：%s", bean.com)
        delivery_id_tv.text = String.format("快递单号：%s", bean.nu)
        deliveryId = bean.nu
        var progressList = bean.data
        if (progressList != null && progressList.size > 0) {
            delivery_list.visibility = View.VISIBLE
            delivery_list.adapter = createAdapter(progressList)
        } else {
            InMainUtil.showInMain("数据获取失败请重试")
            ActivityCollector.getAppManager().finishActivity()

        }
    }

    private fun createAdapter(progressList: List<LessonEntity>): CommonAdapter<LessonEntity> {
        var myCommonAdapter = object : CommonAdapter<LessonEntity>(
                this,
                R.layout.item_delivery_list,
                progressList
        ) {
            // Row styles: a single entry shows only doing_start_ll in green. With more entries,
            // position 0 shows doing_ll in green, the last position shows start_ll in gray, and
            // the rest show done_ll in gray. For example, with 3 entries the rows get doing, done,
            // start.
            override fun onUpdate(helper: BaseAdapterHelper, item: LessonEntity, position: Int) {
                helper.setText(R.id.time_tv, item.fTime);
                helper.setText(R.id.content_tv, item.context)
                // Every branch sets all four markers and both text colors, because row views are
                // reused. A branch that skipped one would keep the previous row's state.
                if (progressList.size == 1) {
                    helper.getView<View>(R.id.doing_ll).visibility = View.GONE
                    helper.getView<View>(R.id.done_ll).visibility = View.GONE
                    helper.getView<View>(R.id.start_ll).visibility = View.GONE
                    helper.getView<View>(R.id.doing_start_ll).visibility = View.VISIBLE
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#21CB65"))
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#21CB65"))
                } else if (position == 0) {
                    helper.getView<View>(R.id.doing_ll).visibility = View.VISIBLE
                    helper.getView<View>(R.id.done_ll).visibility = View.GONE
                    helper.getView<View>(R.id.start_ll).visibility = View.GONE
                    helper.getView<View>(R.id.doing_start_ll).visibility = View.GONE
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#21CB65"))
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#21CB65"))
                } else if (position == (progressList.size - 1)) {
                    helper.getView<View>(R.id.doing_ll).visibility = View.GONE
                    helper.getView<View>(R.id.done_ll).visibility = View.GONE
                    helper.getView<View>(R.id.start_ll).visibility = View.VISIBLE
                    helper.getView<View>(R.id.doing_start_ll).visibility = View.GONE
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#A1A1A1"))
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#A1A1A1"))
                } else {
                    helper.getView<View>(R.id.doing_ll).visibility = View.GONE
                    helper.getView<View>(R.id.done_ll).visibility = View.VISIBLE
                    helper.getView<View>(R.id.start_ll).visibility = View.GONE
                    helper.getView<View>(R.id.doing_start_ll).visibility = View.GONE
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#A1A1A1"))
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#A1A1A1"))
                }

            }
        }
        return myCommonAdapter
    }

    override fun pageName(): String {
        return "物流跟踪";
    }


    private fun initData() {
        showProgressDialog()
        // orderCode and classCode are always sent; "id" is added only when a delivery id came in
        // the intent.
        val params: HashMap<String, String> = HashMap<String, String>()
        params["orderCode"] = orderCode
        params["classCode"] = classCode
        if (bookDeliverId != -1)
            params["id"] = bookDeliverId.toString()
        lifecycleScope.launch {
            // The TypeToken keeps the generic type at runtime, so the response can be parsed as
            // BaseResponse<GSDeliveryInfo>.
            val type = object : TypeToken<BaseResponse<GSDeliveryInfo>>() {}.type
            val result: HttpResult<GSDeliveryInfo> =
                    GSOkHttpUtil.get("api/UserDeliveryAddress/QueryExpress", params, type)
            // execute takes a success lambda and a failure lambda, and both dismiss the progress
            // dialog. On failure nothing else runs here, so the screen stays open with empty
            // fields.
            execute(result, {
                dismissProgressDialog()
                fillView(it)
            }) {
                dismissProgressDialog()
            }
        }
    }

}
