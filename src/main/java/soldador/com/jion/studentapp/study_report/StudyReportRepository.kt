/*
 * Fetches one page of a student's learning reports for a class. A StudyApiService is obtained for
 * the current domain and called with a parameter map, inside BaseRepository's execute. The
 * activity then splits the returned HttpResult into Success and Error.
 */
package soldador.com.jion.studentapp.study_report

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.StudentReportBean

class StudyReportRepository : BaseRepository() {

    suspend fun getLearningMessage(
        pageIndex: Int,
        pageSize: Int,
        classCode: String
    ): HttpResult<StudentReportBean> =
        execute {
            val service = GN.getService(
                StudyApiService::class.java,
                Variables.getDomain(),
                false
            )

            // studentCode is null when no student info is held.
            val parameter = mutableMapOf(
                "classCode" to classCode,
                "studentCode" to Variables.getGsStudentInfo()?.getCode(),
                "pageIndex" to pageIndex,
                "pageSize" to pageSize,
            )
            return@execute service.getLearningMessageList(parameter)
        }
}
