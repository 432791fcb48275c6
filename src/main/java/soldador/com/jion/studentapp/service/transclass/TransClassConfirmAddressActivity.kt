/*
 * Lets the user confirm or pick a delivery address and then submits a class-transfer request with
 * it. The starting address arrives as JSON in the launching intent, along with the two class
 * identifiers. The address list and add-address screens return a replacement address through
 * onActivityResult. The submit button's selected flag, set only by showAddress, decides whether
 * the transfer request may be sent. The server's reply then routes the user either to the
 * transfer-success screen or to the price-difference confirmation screen, depending on the
 * returned amount.
 */
package soldador.com.jion.studentapp.service.transclass

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.entity.GSAddress
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.student.R
import com.soldador.ui.widget.StrokeTextView
import com.google.gson.reflect.TypeToken
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSTransOrderDetail
import soldador.com.jion.studentapp.mine.second.AddressEditActivity
import soldador.com.jion.studentapp.mine.second.AddressListActivity
import soldador.com.jion.util.Utils

import kotlinx.coroutines.launch

class TransClassConfirmAddressActivity : BaseActivity() {
    /**
     * Replaced in initData by the address parsed from the intent, and later by any non-empty
     * address returned from the picker screens; it is also the object posted as DeliveryAddress.
     */
    var gsAddress: GSAddress? = GSAddress()
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name);super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans_class_confirm_address)
        // showAddress has to run after initData, because it renders the gsAddress that initData
        // fills in; click listeners are attached first inside initView.
        initView()
        initData()
        showAddress()
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).text = "确认收货地址"
        onViewClicked()

    }

    /**
     * An address counts as present only when the object is non-null and its address field is
     * non-empty. Otherwise the add-address prompt is shown and submit is left unselected, which
     * blocks the transfer in the submit listener.
     */
    private fun showAddress() {
        findViewById<LinearLayout>(R.id.ll_address_con).visibility = View.VISIBLE
        if (gsAddress != null && !TextUtils.isEmpty(gsAddress?.address)) {
            findViewById<ConstraintLayout>(R.id.ll_address_have).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
            findViewById<StrokeTextView>(R.id.tv_address_name).text = gsAddress?.contacts
            findViewById<StrokeTextView>(R.id.tv_address_phone).text = gsAddress?.contactNumber
            // Concatenates the parts with no separators, so province "A", city "B", area "C" and
            // address "D" display as "ABCD".
            findViewById<TextView>(R.id.tv_address_ad).text = "${gsAddress?.province}${gsAddress?.city}${gsAddress?.area}${gsAddress?.address ?: ""}"
            // The selected state doubles as the submit gate that onViewClicked checks.
            findViewById<TextView>(R.id.submit_tv).isSelected = true
        } else {
            findViewById<ConstraintLayout>(R.id.ll_address_have).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.submit_tv).isSelected = false
        }

    }

    var inClassId: String? = null
    var outClassId: String? = null
    /**
     * The two class identifiers are sent unchanged as DestClassCode and CardCode in transClass.
     */
    private fun initData() {
        val intent = intent
        outClassId = intent.getStringExtra(Constants.EXTR_OUT_CARD_ID)
        inClassId = intent.getStringExtra(Constants.EXTR_IN_CLASS_ID)
        gsAddress = FastJsonInstrumentation.parseObject(intent.getStringExtra("data"), GSAddress::class.java)
    }

    fun onViewClicked() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<ConstraintLayout>(R.id.ll_address_have).setOnClickListener {
            val intent = Intent(this@TransClassConfirmAddressActivity, AddressListActivity::class.java)
            // Ensures a non-null object is put into the bundle for the address list, even when
            // parsing left gsAddress null.
            if (gsAddress == null) {
                gsAddress = GSAddress()
            }
            val bundle = Bundle()
            bundle.putSerializable(Constants.EXTR_ADDRESS, gsAddress)
            intent.putExtras(bundle)
            startActivityForResult(intent, Constants.REQUEST_CODE_CT)
        }
        findViewById<TextView>(R.id.tv_add_address).setOnClickListener {
            val intent = Intent(this@TransClassConfirmAddressActivity, AddressEditActivity::class.java)
            intent.putExtra(Constants.EXTR_EDIT_ADD_CHOOSE, true)
            startActivityForResult(intent, Constants.REQUEST_CODE_CT)
        }
        findViewById<TextView>(R.id.submit_tv).setOnClickListener {
            // Reads the flag written by showAddress instead of checking gsAddress again.
            if (findViewById<TextView>(R.id.submit_tv).isSelected) {
                transClass()
            } else {
                showToast("请填写收货地址")
            }
        }
    }

    private fun transClass() {
        val params = HashMap<String, Any?>()
        params["DestClassCode"] = inClassId
        params["CardCode"] = outClassId
        params["Channel"] = "1"
        params["ShouldConfirmRefund"] = "true"
        params["DeliveryAddress"] = gsAddress
        // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // before the post returns.
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<GSTransOrderDetail>>() {
            }.type
            val httpResult: HttpResult<GSTransOrderDetail> = GSOkHttpUtil.post("api/V4/TransferClass/Transfer", params as Map<String, Any>, type)
            // The result is handed to execute with dealOrderData as the success callback, so
            // dealOrderData receives only the parsed GSTransOrderDetail.
            execute(httpResult, ::dealOrderData, null)
        }
    }

    internal fun dealOrderData(appendData: GSTransOrderDetail) {

        val amount = appendData.amount
        // No price difference: the transfer is done, otherwise the difference has to be confirmed
        if (amount.toFloat() == 0.toFloat()) {
            Utils.sendBP("确认转班", null)
            val customDialogZX = CustomDialogZX(this, "提示",
                    appendData.learningKitTips, "", "我已知晓")
            customDialogZX.dialogShow()
            // Both buttons dismiss the dialog and continue the same way, so the dialog only shows
            // learningKitTips before moving on.
            customDialogZX.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                override fun onLeftClick() {
                    customDialogZX.dialogDismiss()
                    gotoTransSuccessActivity(appendData)
                }

                override fun onRightClick() {
                    customDialogZX.dialogDismiss()
                    gotoTransSuccessActivity(appendData)
                }
            })
        } else {
            // A different label is sent here than on the zero-amount path, which keeps the two
            // outcomes apart in the tracking call.
            Utils.sendBP("确认转班差价", null)
            val customDialogZX = CustomDialogZX(this, "提示",
                    appendData.learningKitTips, "", "我已知晓")
            customDialogZX.dialogShow()
            customDialogZX.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                override fun onLeftClick() {
                    customDialogZX.dialogDismiss()
                    gotoTransClassConfirmPriceActivity(appendData)
                }

                override fun onRightClick() {
                    customDialogZX.dialogDismiss()
                    gotoTransClassConfirmPriceActivity(appendData)
                }
            })
        }
    }

    internal fun gotoTransClassConfirmPriceActivity(appendData: GSTransOrderDetail) {
        val intent = Intent()
        intent.setClass(context, TransClassConfirmPriceActivity::class.java)
        // The whole order detail is passed as JSON under "data", because the price screen needs
        // more than the order id.
        intent.putExtra("data", FastJsonInstrumentation.toJSONString(appendData))
        startActivity(intent)
    }

    internal fun gotoTransSuccessActivity(appendData: GSTransOrderDetail) {
        val intent = Intent()
        intent.setClass(context, TransSuccessActivity::class.java)
        // Only the order id is forwarded, unlike the price-difference path, which passes the full
        // detail.
        intent.putExtra(Constants.EXTR_ORDER_ID, appendData.orderId)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the address list and the add-address screen use
        // REQUEST_CODE_CT, so a result from either one lands here.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CODE_CT) {
            if (data != null && data.extras != null) {
                // A returned address with an empty address field is ignored, so the previous
                // address stays in place. The view is still refreshed either way.
                val address = data.extras?.getSerializable(Constants.EXTR_ADDRESS) as GSAddress?
                if (address != null && !TextUtils.isEmpty(address.address)) {
                    gsAddress = address
                }
                showAddress()
            }
        }
    }

    /**
     * Returns the same text that initView places in the title bar.
     */
    override fun pageName() = "确认收货地址"


}
