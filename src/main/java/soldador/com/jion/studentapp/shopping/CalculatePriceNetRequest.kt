/*
 * Posts the order parameters to the price-calculation endpoint, then passes the parsed price to
 * the activity on success or shows its error tips on failure.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSCalcPrice

internal suspend fun CourseOrder2Activity.calculatePriceNetRequest(params: Map<String, Any>) {
    // Gson needs the full generic response type, so it is captured through an anonymous TypeToken
    // subclass.
    val type = object : TypeToken<BaseResponse<GSCalcPrice>>() {}.type
    when (val result = GSOkHttpUtil.post<GSCalcPrice>("api/v5/weborder/calcprice", params, type)) {
        is HttpResult.Success -> {
            dismissProgressDialog()
            dealCalculateData(result.data as GSCalcPrice)
        }
        is HttpResult.Error -> showErrorTips(result.errorEntity)
    }
}
