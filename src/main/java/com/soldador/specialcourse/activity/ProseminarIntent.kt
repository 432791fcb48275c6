package com.soldador.specialcourse.activity

import com.soldador.specialcourse.bean.GetCoinResp
import com.soldador.specialcourse.bean.SpecialClassReportEntity

/**
 * Shared state of the special-course page that AnswerCase.getCoinJson reads. Nothing in this app
 * stores into it, so every value is null.
 */
object ProseminarIntent {
    private var specialEntity: SpecialClassReportEntity.Result? = null
    private var videoId: String? = null
    private var coin: GetCoinResp? = null

    fun getSpecialEntity(): SpecialClassReportEntity.Result? = specialEntity

    fun getVideoId(): String? = videoId

    fun getCoin(): GetCoinResp? = coin
}
