/*
 * Builds the refund request from the student's code and the user's input, then hands it to the
 * repository. Student types pass straight through unchanged.
 */
package soldador.com.jion.studentapp.mine.applyrefund

import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import com.soldador.main.bean.StudentTypesItemData
import soldador.com.jion.studentapp.bean.CourseManagerInfo
import soldador.com.jion.studentapp.bean.GSLessonsRecordItem

class ApplyRefundPresenter : GSBasePresenter<ApplyRefundContract.View>(), ApplyRefundContract.Presenter {

    private var mModel: ApplyRefundContract.Model = ApplyRefundRepository()

    override suspend fun submitRefund(
        cause: String,
        reason: String,
        courseList: MutableList<GSLessonsRecordItem>
    ): HttpResult<CourseManagerInfo> {
        return mModel.submitRefund(HashMap<String, Any>().apply {
            // Without a signed-in student, the code is sent empty rather than failing.
            put("StudentCode", Variables.gsStudentInfo?.code ?: "")
            put("Reason", reason)
            put("Cause", cause)
            put("Channel", "1")
            // The course items go in as objects; the repository turns the whole map into the
            // request body.
            put("Items", courseList)
        })
    }

    override suspend fun getStudentTypes(param: HashMap<String, Any>): HttpResult<List<StudentTypesItemData>> {
        return mModel.getStudentTypes(param)
    }

}
