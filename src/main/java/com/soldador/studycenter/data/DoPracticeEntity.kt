package com.soldador.studycenter.data

/** What the lesson card hands the class-practice route: completed / timed-out and the lesson ids. */
class DoPracticeEntity {
    var hasCompleted = false
    var isTimeOut = false
    var paramEntity: DataParam? = null

    class DataParam : BaseParamEntity()
}
