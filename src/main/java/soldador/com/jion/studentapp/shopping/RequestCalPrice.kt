/*
 * Posts the given params to the calcprice endpoint and parses the reply as
 * BaseResponse<GSCalcPrice> through a TypeToken. On success it dismisses the progress dialog and
 * passes the data to dealCalculateData; on error it hands the error entity to showErrorTips.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.google.gson.reflect.TypeToken

import soldador.com.jion.studentapp.bean.GSCalcPrice

/**
 * 请求计算价格
 * @param params HashMap<String, Any> 请求参数
 */
suspend fun CourseSheet1Activity.requestCalPrice(params:HashMap<String, Any>) {
    val type = object : TypeToken<BaseResponse<GSCalcPrice>>() {}.type
    when (val result = GSOkHttpUtil.post<GSCalcPrice>("api/v5/weborder/calcprice", params, type)) {
        is HttpResult.Success -> {
            dismissProgressDialog()
            dealCalculateData(result.data as GSCalcPrice)
        }
        is HttpResult.Error -> {
            showErrorTips(result.errorEntity)
        }
    }
}
