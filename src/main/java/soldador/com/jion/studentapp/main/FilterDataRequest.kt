/*
 * Fetches course filter options with a GET request and hands the parsed GSCourseFilter to
 * onsuccess through the host fragment's execute. It is declared suspend, so it must run in a
 * coroutine.
 */
package soldador.com.jion.studentapp.main

import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSCourseFilter
import java.lang.reflect.Type

suspend fun requestFilterData(url: String, map: HashMap<String, Any?>?, host: BaseFragment,
                    onsuccess: (data: GSCourseFilter) -> Unit,
                    onerror: (error: Any?) -> Unit) {
    // The anonymous TypeToken subclass keeps the generic type for Gson.
    val typeToken: Type = object : TypeToken<BaseResponse<GSCourseFilter>?>() {}.type

    val result = GSOkHttpUtil.get<GSCourseFilter>(url, map, typeToken)
    // onsuccess is skipped when the payload is null.
    host.execute<GSCourseFilter>(result, { it?.let(onsuccess) }, onerror)
}
