/*
 * Suspend call that sends a GET to url with param, typed as a transfer-order detail response, then
 * hands that result and both callbacks to the activity's execute.
 */
package soldador.com.jion.studentapp.service.transclass

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse

import soldador.com.jion.studentapp.bean.GSTransOrderDetail

suspend fun requestConfirmTrans(url:String, param: HashMap<String, Any?>, activity: BaseActivity, success:(value:Any?)->Unit, error:(value:Any?)->Unit){
    // The reflected type from the token describes the generic response shape.
    val type = TransClassChooseListConfirmTransTypeToken().type
    val result = GSOkHttpUtil.get<BaseResponse<out GSTransOrderDetail>>(url, param, type)
    activity.execute(result,success, error)
}
