package com.soldador.newgrouplive.service.entity

/**
 * The PK data of a group PK (pkData of user/live/group/getGroupStudent): whether it runs, the
 * current round's result and the total scores.
 */
class PKDataEntity : BaseEntity() {
    var status: String? = null
    var isPKing: Boolean? = false
    var currentResult: CurrentResult? = null
    var totalResult: TotalResultEntity? = null

    /** The current round: the group's wins, the other group's wins, rounds played. */
    class CurrentResult : BaseEntity() {
        var win: String? = null
        var pkWin: String? = null
        var total: String? = null
    }
}
