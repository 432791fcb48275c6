package com.soldador.specialcourse.bean

import java.io.Serializable

/**
 * The answer endpoint's reply: whether the answer was right (1) and the coins it earned.
 */
class GetCoinResp : Serializable {
    var answerRight = 0
    var gold = 0
    var coinWay: String? = null
    var homeworkCode: String? = null
    var answerId: String? = null
    var coinCount = 0
    var accCoin = 0
}
