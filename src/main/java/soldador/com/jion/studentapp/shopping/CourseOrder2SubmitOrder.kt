/*
 * Posts an order-placement request for CourseOrder2Activity, passing the returned order to
 * dealContract on success or showing the error otherwise.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSShoppingOrder

suspend fun CourseOrder2Activity.submitOrderRequest(params: Map<String, Any>) {
    // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed as
    // BaseResponse wrapping GSShoppingOrder.
    val type = object : TypeToken<BaseResponse<GSShoppingOrder>>() {}.type
    val result = GSOkHttpUtil.post<GSShoppingOrder>(
            "api/v5/weborder/placeorder",
            params,
            type
    )
    // Any result that is neither Success nor Error falls through with no action.
    if (result is HttpResult.Success) {
        dismissProgressDialog()
        dealContract(result.data as GSShoppingOrder)
    } else if (result is HttpResult.Error) {
        showErrorTips(result.errorEntity)
    }
}
