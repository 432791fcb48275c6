/*
 * Fetches a GSCalcPrice from the given url and params. On success it hides the progress dialog and
 * fills the activity's views; on error it shows tips built from the error entity.
 */
package soldador.com.jion.studentapp.mine.order

import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.HttpResult

import soldador.com.jion.studentapp.bean.GSCalcPrice

suspend fun NewNormalOrderDetailActivity.loadCalcPrice(url: String, params: HashMap<String, String>) {

    // 订单数据
    when (val response = GSOkHttpUtil.get<GSCalcPrice>(url, params)) {
        is HttpResult.Success -> {
            dismissProgressDialog()
            fillView(response.data as GSCalcPrice)
        }

        is HttpResult.Error -> {
            showErrorTips(response.errorEntity)
        }
    }
}
