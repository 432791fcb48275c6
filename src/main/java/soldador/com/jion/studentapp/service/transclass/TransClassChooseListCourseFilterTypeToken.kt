/*
 * Keeps the full BaseResponse<out GSCourseFilter> type at runtime through a Gson TypeToken
 * subclass, so erasure cannot drop it.
 */
package soldador.com.jion.studentapp.service.transclass

import com.soldador.base.net.model.BaseResponse
import com.google.gson.reflect.TypeToken

import soldador.com.jion.studentapp.bean.GSCourseFilter

class TransClassChooseListCourseFilterTypeToken: TypeToken<BaseResponse<out GSCourseFilter>>()
