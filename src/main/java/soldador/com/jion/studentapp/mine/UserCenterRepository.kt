/*
 * Fetches the signed-in student's mine-page data: counts, advertisements, diamonds and VIP status.
 * Each call reads the student from Variables.gsStudentInfo and wraps an ApiService call in the
 * inherited execute, whose type argument sets the returned data type. Both services are built
 * once, on first use of this object, so later changes to the server variables do not reach them.
 */
package soldador.com.jion.studentapp.mine

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import soldador.com.jion.application.Constants
import soldador.com.jion.domain.ApiService
import com.soldador.base.utils.RequestUtils
import soldador.com.jion.studentapp.bean.GSVIPInfo
import soldador.com.jion.studentapp.bean.HomeRecommendInfo
import soldador.com.jion.studentapp.bean.MineCountInfo

object UserCenterRepository : BaseRepository() {

    private val service = GN.getService(
        ApiService::class.java, Variables.serverUrl, false
    )

    /**
     * The same ApiService interface, bound to the base address that Variables.server gives for
     * this gateway; only getDiamond uses it.
     */
    private val studentService = GN.getService(
        ApiService::class.java, Variables.server("https://gateway.example/"),
        false
    )

    suspend fun getMineCountInfo() = execute<MineCountInfo> { service.getMineCountInfo(Variables.gsStudentInfo?.code ?: "") }

    suspend fun getAdvertise() = execute<HomeRecommendInfo> { service.getAdvertise(Variables.gsStudentInfo?.code ?: "") }

    suspend fun getDiamond() = execute<String> {
        val map = HashMap<String, Any>()
        map["gsId"] = Constants.GS_ID
        map["userId"] = Variables.gsStudentInfo?.userId ?: ""
        map["axgStudentId"] = Variables.gsStudentInfo?.studentId ?: ""
        studentService.getDiamond(RequestUtils.createRequestBody(map))
    }

    suspend fun getVipStatus() = execute<GSVIPInfo> { service.getVipStatus(Variables.gsStudentInfo?.code ?: "") }

}
