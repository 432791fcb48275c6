/*
 * Suspend call that sends a GET to url with param, typed as a course-list response, then passes
 * that result together with both callbacks to the activity's execute.
 */
package soldador.com.jion.studentapp.service.transclass

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse

import soldador.com.jion.studentapp.bean.GSCourseListPar

suspend fun requestCourseList(url:String, param: HashMap<String, Any?>, activity: BaseActivity, success:(value:Any?)->Unit, error:(value:Any?)->Unit){
    // The token's reflected type carries the generic response shape.
    val type = TransClassChooseListCourseListTypeToken().type
    val result = GSOkHttpUtil.get<BaseResponse<out GSCourseListPar>>(url, param, type)
    activity.execute(result,success, error)
}
