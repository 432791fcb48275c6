/*
 * Declares the contract the group rooms share. The presenter fetches combo data, interaction topic
 * details and red-packet counts, and sends voice results. The view is handed diamonds, combo
 * results and interaction states in return, and the model adds nothing to IBaseModel.
 */
package com.soldador.newgrouplive.contract

import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.newgrouplive.base.inter.IBaseLiveView
import com.soldador.newgrouplive.mvp.model.IBaseModel
import com.soldador.newgrouplive.mvp.presenter.IPresenter
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.weex.hy.GSHybridCallback
import org.json.JSONObject

/** What the group rooms share: interactions (voice, topic detail, combo, red packets) and diamonds. */
interface GroupLiveBaseContract {
    interface IView : IBaseLiveView {
        fun handleDiamondNum(coinsCount: Int)
        fun handleVoteEndAndNoCommit(axgStudentId: String, comboCount: Int, comboTag: String)
        fun restInteracionState(isShow: Boolean)
        fun showInteractTopicDetail(voiceBean: VoiceEvaluateBean)
        fun showRedPkgList(isShow: Boolean, pushLogId: String?)
    }

    interface IModel : IBaseModel

    interface IGroupLivePresenter : IPresenter {
        /**
         * Answers through OnServerCallback; voiceUrls may be null.
         */
        fun handleVoice(result: String, voiceUrls: String?, callback: OnServerCallback)
        fun reqInteractiveDetail(url: String, param: JSONObject, callback: GSHybridCallback?, enableHandleDiamondNum: Boolean)
        fun getComboData()
        fun getInteractTopicDetail()
        fun getRedPkgListUpCount(pushLogId: String?)
    }
}
