/*
 * Fetches the gold coin list for the presenter by calling ApiService.getStudentGoldInfo with the
 * query map, and BaseRepository.execute wraps the call in an HttpResult.
 */
package soldador.com.jion.studentapp.mine.axxgold

import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult

import soldador.com.jion.domain.ApiService
import soldador.com.jion.studentapp.bean.GoldCoinPar

class MyGoldCoinRepository:BaseRepository(),MyGoldCoinContract.Model {
    /**
     * Built once per repository, and the presenter makes one repository in its init, so each
     * presenter reuses this service.
     */
    private val studentService: ApiService = GN.getService(
        ApiService::class.java,
        com.soldador.base.global.Variables.server("https://gateway.example/"),false
    )
    override suspend fun requestGoldList(map: Map<String, Any>): HttpResult<BaseResponse<GoldCoinPar>> {
        return execute { studentService.getStudentGoldInfo(map) }
    }
}
