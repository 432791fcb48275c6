package soldador.com.jion.studentapp.shopping

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.google.gson.reflect.TypeToken

/**
 * http post请求
 * @param url String
 * @param param HashMap<String, Any?> 参数
 * @param activity BaseActivity 界面activity
 * @param success 成功回调
 * @param error 失败回调
 */
suspend fun requestPost(url: String, param: HashMap<String, Any?>, activity: BaseActivity, success: (Any?) -> Unit, error: (Any?) -> Unit) {
    // Data is parsed as Any?, so callbacks get no concrete bean type; execute picks the success or
    // error callback.
    val type = object : TypeToken<BaseResponse<Any?>>() {}.type
    val result = GSOkHttpUtil.post<Any?>(url, @Suppress("UNCHECKED_CAST") (param.filterValues { it != null } as Map<String, Any>), type)
    activity.execute(result, success, error)
}
