package com.brararel.util.rxcheck

/**
 * Runs checks in the order they were added: addCheckStatus starts a chain, check(listener) reports
 * onCheckPass when all hold, or onCheckUnPass with the first that does not.
 */
object RxCheckStatusMaster {

    fun addCheckStatus(status: IRxCheckStatus): Chain = Chain().addCheckStatus(status)

    class Chain {
        private val statuses = ArrayList<IRxCheckStatus>()

        fun addCheckStatus(status: IRxCheckStatus): Chain = apply { statuses.add(status) }

        fun check(listener: IRxCheckStatusListener?) {
            val failed = statuses.firstOrNull { !it.check() }
            if (failed == null) listener?.onCheckPass() else listener?.onCheckUnPass(failed)
        }
    }
}
