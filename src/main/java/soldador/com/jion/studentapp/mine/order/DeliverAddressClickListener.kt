/*
 * Handles the two buttons of a delivery-address dialog, and the left one only dismisses it. The
 * right one first reports a click to BIServiceImpl with fixed pad and aad values and a JSON pp1
 * holding the order id, refer and type "1". It then dismisses the dialog and opens the
 * /app/addressList route with the current address, passing Constants.REQUEST_CODE_CT as the
 * request code.
 */
package soldador.com.jion.studentapp.mine.order

import android.os.Bundle

import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.entity.GSAddress
import com.soldador.base.impl.BIServiceImpl
import com.soldador.routerservice.AxxRouterManager
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCalcPrice

class DeliverAddressClickListener(
    private val activity: NewNormalOrderDetailActivity,
    private val dialog: CustomDialogZX,
    private val gsCalcPrice: GSCalcPrice
) : CustomDialogZX.OnBtnClickListener {
    override fun onRightClick() {
        val dataMap = hashMapOf<String, String>()
        dataMap["pad"] = "order_detail"
        dataMap["aad"] = "GSJYJZD_108"
        val pp1 = FastJsonInstrumentation.toJSONString(
            hashMapOf<String, Any?>()
                .also {
                    it["order_id"] = activity.orderId
                    it["refer"] = activity.refer
                    it["type"] = "1"
                }
        )
        dataMap["pp1"] = pp1
        BIServiceImpl.getInstance().collectClick(dataMap)
        dialog.dialogDismiss()
        val bundle = Bundle()
        // When the price has no delivery address yet, an empty GSAddress is passed, so the list
        // screen always gets a non-null extra.
        val address = gsCalcPrice.deliveryAddress ?: GSAddress()
        bundle.putSerializable(Constants.EXTR_ADDRESS, address)
        AxxRouterManager.getInstance().getInstance()
            .build("/app/addressList")
            .with(bundle)
            .navigation(activity, Constants.REQUEST_CODE_CT)
    }

    override fun onLeftClick() {
        dialog.dialogDismiss()
    }
}
