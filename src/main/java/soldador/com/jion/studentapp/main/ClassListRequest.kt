/*
 * Fetches a course type list with a GET request and passes the parsed GSCourseTypeListPar to a
 * callback through the host fragment's execute. It is declared suspend, so it runs only inside a
 * coroutine.
 */
package soldador.com.jion.studentapp.main

import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.bean.GSCourseTypeListPar
import java.lang.reflect.Type

suspend fun requestClassList(url: String,
                                        map: HashMap<String, Any?>?,
                                        host: BaseFragment,
                                        onsuccess: (data: GSCourseTypeListPar) -> Unit,
                                        onerror: (error: Any?) -> Unit) {
    // The anonymous TypeToken keeps the full generic type, which Gson needs to parse the nested
    // payload.
    val typeToken: Type = object : TypeToken<BaseResponse<GSCourseTypeListPar>?>() {}.type

    val result = GSOkHttpUtil.get<GSCourseTypeListPar>(url, map, typeToken)
    // Null data is dropped: onsuccess runs only for a non-null payload.
    host.execute<GSCourseTypeListPar>(result, { it?.let(onsuccess) }, onerror)
}
