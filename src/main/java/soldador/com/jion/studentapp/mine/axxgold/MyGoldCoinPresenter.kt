/*
 * Builds the query map for one page of gold coin records, sends it to MyGoldCoinRepository inside
 * viewModelScope, and routes the outcome to the View. A payload goes to showGoldListSuccess, a
 * null payload to showNoData, and an Error to showNoNet.
 */
package soldador.com.jion.studentapp.mine.axxgold

import androidx.lifecycle.viewModelScope

import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GoldCoinPar

import kotlinx.coroutines.launch

class MyGoldCoinPresenter : GSBasePresenter<MyGoldCoinContract.View>(), MyGoldCoinContract.Presenter {

    private var mModel: MyGoldCoinContract.Model
    var noDataMsg = "没有需要完成的学习任务"
    var noNetMsg = "网络连接不可用，点击重试"
    init {
        mModel= MyGoldCoinRepository()
    }
    override fun preRequestGoldList(studentCode:String?,pageIndex:Int) {
        var map = HashMap<String, Any>()
        // the student code may be null and is put into the map as it is
        (map as MutableMap<String, Any?>)["studentCode"] = studentCode
        map["pageIndex"] = pageIndex
        // The page size is a fixed constant, so the server's page count depends on it.
        map["pageSize"] = Constants.PAGE_SIZE
        viewModelScope.launch {
            when(val result= mModel.requestGoldList(map)){
                is HttpResult.Success->{
                    // A successful call with a null payload counts as an empty result, not as an
                    // error.
                    if(result.data==null){
                        // mView is null-safe, so a detached view gets no callback.
                        mView?.showNoData(noDataMsg)
                    }else{
                        mView?.showGoldListSuccess(result.data as GoldCoinPar)
                    }
                }
                is HttpResult.Error->{
                    mView?.showNoNet(noNetMsg)
                }
                else->{

                }
            }
        }
    }

}
