/*
 * Declares the three roles of the gold coin list screen: the Model returns a wrapped network
 * result, the Presenter takes a student code and a page number, and the View gets the parsed page
 * or a message.
 */
package soldador.com.jion.studentapp.mine.axxgold

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult

import soldador.com.jion.studentapp.bean.GoldCoinPar

class MyGoldCoinContract {
    interface Model{

        suspend fun requestGoldList(map: Map<String, Any>): HttpResult<BaseResponse<GoldCoinPar>>
    }
    interface View:GSBaseView{
        fun showNoData(msg:String?)
        fun showNoNet(msg: String?)

        fun showGoldListSuccess(result: GoldCoinPar)
    }
    interface Presenter{
        fun preRequestGoldList(studentCode:String?,pageIndex:Int)
    }
}
