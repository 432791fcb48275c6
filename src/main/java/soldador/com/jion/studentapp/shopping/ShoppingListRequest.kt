/*
 * Holds two network helpers. requestShoppingList posts a map and reads a list of student types.
 * ShoppingListRequest, when invoked, sends its map as a GET and reads a GSShoppingDANew. Each
 * passes the raw result and its callbacks to the activity's execute.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.main.bean.StudentTypesItemData
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSShoppingDANew

suspend fun requestShoppingList(activity: BaseActivity, url: String,
                               param: HashMap<String, Any?>, success: ((List<StudentTypesItemData>?) -> Unit),error: ((Any?) -> Unit)) {
    val type=StudentTypesTypeToken().type
    // Null values are removed so the unchecked cast to a map of non-null values holds.
    val result=GSOkHttpUtil.post<List<StudentTypesItemData>>(url, @Suppress("UNCHECKED_CAST") (param.filterValues { it != null } as Map<String, Any>), type)
    activity.execute(result,success,error)
}

internal class ShoppingListRequest(
    private val url: String,
    private val param: HashMap<*, *>,
    private val activity: BaseActivity,
    private val success: (param: GSShoppingDANew?) -> Unit,
    private val error: (errorResult: String?) -> Unit
) {
    suspend operator fun invoke() {
        val result = GSOkHttpUtil.get<GSShoppingDANew>(
            url,
            @Suppress("UNCHECKED_CAST") (param.filterValues { it != null }.mapValues { it.value.toString() } as Map<String, String>),
            object : TypeToken<BaseResponse<GSShoppingDANew>>() {}.type
        )
        activity.execute(result, success, error)
    }
}
