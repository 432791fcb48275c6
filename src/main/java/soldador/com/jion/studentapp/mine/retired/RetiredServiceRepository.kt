/*
 * Implements the Model by wrapping each ApiService call in BaseRepository's execute, which turns
 * the call into an HttpResult. Both requests send their parameter map as a body built by
 * RequestUtils.createRequestBody. The service is created once for each repository instance.
 */
package soldador.com.jion.studentapp.mine.retired

import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.RequestUtils
import soldador.com.jion.domain.ApiService
import soldador.com.jion.studentapp.bean.GSRetireCalcFee
import soldador.com.jion.studentapp.bean.GSRetireClass
import com.soldador.base.global.Variables

class RetiredServiceRepository: RetiredServiceContract.Model, BaseRepository() {
    /**
     * Created when the repository is constructed, and the presenter constructs one repository per
     * presenter.
     */
    val service =
        GN.getService(ApiService::class.java, Variables.server("https://gateway.example/"), false)

    override suspend fun getRetiredLinkCourse(param: HashMap<String, Any>): HttpResult<List<GSRetireClass>?> {
        return execute {
            // Sends the caller's map unchanged, so the caller must fill in StudentCode, CardCodes
            // and Channel.
            service.getRetiredLinkCourse(RequestUtils.createRequestBody(param))
        }
    }

    override suspend fun calcFree(cardCodes: ArrayList<String>): HttpResult<BaseResponse<GSRetireCalcFee?>> {
        return execute {
            // Builds the same three keys that the presenter builds for the linked-course call. An
            // empty string is used when no student code is available.
            val map: MutableMap<String, Any> = HashMap<String, Any>()
            map["StudentCode"] = Variables.gsStudentInfo?.code ?: ""
            map["CardCodes"] = cardCodes
            map["Channel"] = "1"
            service.calcFree(RequestUtils.createRequestBody(map))
        }
    }

}
