package soldador.com.jion.studentapp.mine.applyrefund

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.utils.RequestUtils
import soldador.com.jion.domain.ApiService

class ApplyRefundRepository : BaseRepository(), ApplyRefundContract.Model {

    /**
     * Server URL is read once, when this repository is constructed.
     */
    private val service =
        GN.getService(ApiService::class.java, Variables.serverUrl, false)

    /**
     * Map is wrapped into a request body here, unlike getStudentTypes below.
     */
    override suspend fun submitRefund(param: Map<String, Any>) = execute {
        service.submitRetired(RequestUtils.createRequestBody(param))
    }


    override suspend fun getStudentTypes(param: HashMap<String, Any>) = execute {
        service.getStudentTypes(param)
    }


}
