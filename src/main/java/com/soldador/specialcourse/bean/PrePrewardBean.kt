package com.soldador.specialcourse.bean

import java.io.Serializable

/**
 * The watch-time report's reply: goldStauts 1 when the watching earned coins, goldCount of them.
 */
class PrePrewardBean : Serializable {
    var goldStauts = 0
    var goldCount = 0
}
