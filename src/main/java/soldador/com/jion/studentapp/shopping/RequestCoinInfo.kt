/*
 * Fetches account info with a GET request and routes the result to the given success or error
 * callback.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.ErrorEntity
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.MyAccountInfo

internal suspend fun BaseActivity.requestCoinInfo(
    url: String,
    param: HashMap<String, Any>,
    success: (MyAccountInfo) -> Unit,
    error: (ErrorEntity) -> Unit
) {
    // Parameter values are turned into strings for the GET call, and a failure message is wrapped
    // in an ErrorEntity with fixed codes -1 and 0.
    execute(GSOkHttpUtil.get<MyAccountInfo>(url, param.mapValues { it.value.toString() }, object : TypeToken<BaseResponse<MyAccountInfo>>() {}.type),
        success, { message -> error(ErrorEntity(-1, 0, message)) })
}
