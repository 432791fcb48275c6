/*
 * Declares the three roles of a card-code refund flow: the Model makes two suspend network calls,
 * the Presenter takes card codes from the screen and starts those calls, and the View receives
 * each outcome. The presenter first asks for the courses linked to the cards. It then asks for the
 * refundable fee and passes the result on to the refund application page.
 */
package soldador.com.jion.studentapp.mine.retired

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.net.model.HttpResult
import soldador.com.jion.studentapp.bean.GSRetireCalcFee
import soldador.com.jion.studentapp.bean.GSRetireClass

interface RetiredServiceContract {
    interface Model {
        /**
         * The list inside a success is nullable, and the presenter treats null the same as an
         * empty list.
         */
        suspend fun getRetiredLinkCourse(param: HashMap<String, Any>): HttpResult<List<GSRetireClass>?>

        /**
         * The presenter serializes the success payload to a JSON string and passes it to
         * jumpApplyRefundPage.
         */
        suspend fun calcFree(cardCodes: ArrayList<String>): HttpResult<BaseResponse<GSRetireCalcFee?>>
    }
    interface View : GSBaseView {
        fun showLinkClass(list: List<GSRetireClass>)
        /**
         * Gets only the error message text, while showErrorTips below gets the whole ErrorEntity.
         */
        fun showError(tip: String)
        fun showContactCustomerTips()
        fun showErrorTips(errorEntity: ErrorEntity)
        fun showOfflineTips()

        //直接跳申请退费页
        fun continueNext()

        //传递计算好的费用信息到退费页
        fun jumpApplyRefundPage(data: String)

        /**
         * The presenter calls this only when the fee calculation succeeds.
         */
        fun dismissProgress()
    }

    interface Presenter {
        /**
         *  收容定时录播课获取关联学科
         *  cardCodes :收容定时录播课卡券编码
         */
        fun getRetiredLinkCourse(cardCodes: ArrayList<String>)

        /**
         *  收容定时录播课计算可退费用
         *  cardCodes :收容定时录播课卡券编码
         */
        fun calcFree(cardCodes: ArrayList<String>)
    }

}
