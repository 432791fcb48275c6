/*
 * Sends each record call to every registered recorder, in the order they were added, so callers
 * use one object while several recorders get the same data. Adding skips null and already-listed
 * recorders, and removing ignores ones not listed. With nothing registered, every record call does
 * nothing.
 */
package com.soldador.base.crash_recorder

object GSCrashRecorder : ICrashRecorder {

    private val iCrashRecorderList: MutableList<ICrashRecorder> = mutableListOf()

    override fun recordLog(log: String) {
        iCrashRecorderList.forEach {
            it.recordLog(log)
        }
    }

    override fun recordEvent(eventName: String, eventValue: String?) {
        iCrashRecorderList.forEach {
            it.recordEvent(eventName, eventValue)
        }
    }

    override fun recordUserId(userId: String?) {
        iCrashRecorderList.forEach {
            it.recordUserId(userId)
        }
    }

    override fun recordCustomKey(key: String, value: String?) {
        iCrashRecorderList.forEach {
            it.recordCustomKey(key, value)
        }
    }

    fun addCrashRecorder(iCrashRecorder: ICrashRecorder?) {
        // contains compares with equals, so an equal recorder counts as a duplicate.
        if (iCrashRecorder != null && !iCrashRecorderList.contains(iCrashRecorder)) {
            iCrashRecorderList.add(iCrashRecorder)
        }
    }

    fun removeCrashRecorder(iCrashRecorder: ICrashRecorder?) {
        if (iCrashRecorder != null && iCrashRecorderList.contains(iCrashRecorder)) {
            iCrashRecorderList.remove(iCrashRecorder)
        }
    }

}
