/*
 * Declares the three roles of the refund-application screen. The view receives results through
 * callbacks. The presenter turns a cause, a reason and a course list into a request. The model
 * sends that request as a plain map. ApplyRefundPresenter and ApplyRefundRepository implement the
 * last two.
 */
package soldador.com.jion.studentapp.mine.applyrefund

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.HttpResult
import com.soldador.main.bean.StudentTypesItemData
import soldador.com.jion.studentapp.bean.CourseManagerInfo
import soldador.com.jion.studentapp.bean.FilterEntity
import soldador.com.jion.studentapp.bean.GSLessonsRecordItem

interface ApplyRefundContract {

    interface Presenter {
        /**
         * The HttpResult is handed back to the caller rather than passed to a view callback.
         */
        suspend fun submitRefund(
            cause: String,
            reason: String,
            courseList: MutableList<GSLessonsRecordItem>
        ): HttpResult<CourseManagerInfo>

        suspend fun getStudentTypes(param: HashMap<String, Any>): HttpResult<List<StudentTypesItemData>>
    }

    interface View : GSBaseView {

        fun serverError(msg: String)

        fun submitSuccess(data: CourseManagerInfo)

        fun submitError()

        fun refreshCause(data: List<FilterEntity>)

        fun setRefundCourse(data: List<GSLessonsRecordItem>)

        /**
         * Both amounts arrive as ready-made strings, not as numbers.
         */
        fun showRefundAmount(totalAmount: String, totalGold: String)

    }

    interface Model {
        /**
         * Takes the finished field map, which the presenter builds.
         */
        suspend fun submitRefund(param: Map<String, Any>): HttpResult<CourseManagerInfo>
        suspend fun getStudentTypes(param: HashMap<String, Any>): HttpResult<List<StudentTypesItemData>>
    }

}
