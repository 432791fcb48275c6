package com.soldador.studycenter.data

/** What the lesson card hands the read-after routes: completed / overdue, the lesson ids and the deadline. */
class ReadAfterEntity {
    var hasCompleted = false
    var isOverdue = false
    var paramEntity: DataParam? = null

    class DataParam : BaseParamEntity() {
        var deadline: String = ""
    }
}
