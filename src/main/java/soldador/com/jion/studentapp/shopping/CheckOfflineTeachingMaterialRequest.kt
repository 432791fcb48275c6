/*
 * Posts a parameter map to a URL, reads the reply as a BaseResponse around a TextBookCourseEntity,
 * and hands the outcome with both callbacks to the activity's execute.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.HttpResult

import soldador.com.jion.studentapp.bean.TextBookCourseEntity

suspend fun checkOfflineTeachingMaterialRequest(activity: BaseActivity, url: String,
                                                param: HashMap<String, Any?>, success: ((TextBookCourseEntity?) -> Unit),error: ((Any?) -> Unit)) {
    val type=TextBookCourseTypeToken().type
    // Entries with null values are removed first, so the unchecked cast to a map of non-null
    // values holds.
    val result=GSOkHttpUtil.post<TextBookCourseEntity>(url, @Suppress("UNCHECKED_CAST") (param.filterValues { it != null } as Map<String, Any>), type)
    activity.execute(result,success,error)
}
