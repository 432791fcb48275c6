package soldador.com.jion.studentapp.shopping

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.HttpResult
import com.soldador.main.bean.StudentTypesItemData

suspend fun requestShoppingList(activity: BaseActivity, url: String,
                               param: HashMap<String, Any?>, success: ((List<StudentTypesItemData>?) -> Unit),error: ((Any?) -> Unit)) {
    val type=StudentTypesTypeToken().type
    // The cast is unchecked. The element type relies on StudentTypesTypeToken matching the list
    // that success expects.
    val result=GSOkHttpUtil.post(url,param,type) as HttpResult<List<StudentTypesItemData>>
    activity.execute(result,success,error)
}
