/*
 * Sends the refund screen's requests through ApiService at Variables.serverUrl, each wrapped in
 * the inherited execute.
 */
package soldador.com.jion.studentapp.mine.applyrefund

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.utils.RequestUtils
import com.soldador.main.bean.StudentTypesItemData
import soldador.com.jion.domain.ApiService
import soldador.com.jion.studentapp.bean.CourseManagerInfo

class ApplyRefundRepository : BaseRepository(), ApplyRefundContract.Model {

    private val service =
        GN.getService(ApiService::class.java, Variables.serverUrl, false)

    override suspend fun submitRefund(param: Map<String, Any>) = execute<CourseManagerInfo> {
        // The map is serialised into a request body here.
        service.submitRetired(RequestUtils.createRequestBody(param))
    }


    override suspend fun getStudentTypes(param: HashMap<String, Any>) = execute<List<StudentTypesItemData>> {
        // Unlike submitRefund, this passes the map to the service as it is, not as a body.
        service.getStudentTypes(param)
    }


}
