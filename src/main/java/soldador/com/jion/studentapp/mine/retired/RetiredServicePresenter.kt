/*
 * Runs both refund steps as coroutines on viewModelScope, so the work is tied to the presenter's
 * ViewModel lifetime. Each result goes to mView through a safe call, so nothing is shown if the
 * view is null. The linked-course request map is built here, while the fee request map is built
 * inside the repository. Result variants other than Success and Error are ignored.
 */
package soldador.com.jion.studentapp.mine.retired

import androidx.lifecycle.viewModelScope
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import soldador.com.jion.studentapp.bean.GSRetireCalcFee
import kotlinx.coroutines.launch

class RetiredServicePresenter : GSBasePresenter<RetiredServiceContract.View>(), RetiredServiceContract.Presenter {
    /**
     * Only assigned here, so the `!!` dereferences below rely on it never being cleared.
     */
    private var mModel: RetiredServiceContract.Model? = RetiredServiceRepository()

    /**
     *  收容定时录播课获取关联学科
     *  cardCodes :收容定时录播课卡券编码
     */
    override fun getRetiredLinkCourse(cardCodes: ArrayList<String>) {
        val map = HashMap<String, Any>()
        // With no student info, the key is sent with an empty string rather than left out.
        map["StudentCode"] = Variables.gsStudentInfo?.code ?: ""
        map["CardCodes"] = cardCodes
        // A fixed value, the same one the repository sends for the fee calculation.
        map["Channel"] = "1"
        viewModelScope.launch {
            when (val bean = mModel!!.getRetiredLinkCourse(map)) {
                is HttpResult.Success -> {
                    // Both null and an empty list skip the list. For example, data = [] calls
                    // continueNext and never calls showLinkClass.
                    if (bean.data.isNullOrEmpty()) {
                        mView?.continueNext()
                        return@launch
                    }
                    mView?.showLinkClass(bean.data)
                }
                is HttpResult.Error -> {
                    // Only the message is passed on, not the rest of the ErrorEntity.
                    val tip = bean.errorEntity.message
                    mView?.showError(tip)
                }
                else -> {}
            }
        }
    }

    /**
     *  收容定时录播课计算可退费用
     *  cardCodes :收容定时录播课卡券编码
     */
    override fun calcFree(cardCodes: ArrayList<String>) {
        viewModelScope.launch {
            when (val bean = mModel!!.calcFree(cardCodes)) {
                is HttpResult.Success -> {
                    //数据返回，取消加载动画，跳转申请退费页面
                    mView?.dismissProgress()
                    // The fee is passed as a JSON string so the next page can receive it as plain
                    // text.
                    mView?.jumpApplyRefundPage(FastJsonInstrumentation.toJSONString(bean.data as GSRetireCalcFee))
                }

                is HttpResult.Error -> mView?.showErrorTips(bean.errorEntity)

                else -> {}
            }
        }
    }

}
