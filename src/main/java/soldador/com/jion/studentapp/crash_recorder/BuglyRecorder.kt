/*
 * Forwards ICrashRecorder calls to Bugly: custom keys become user data, events become info logs,
 * and plain logs are posted as caught exceptions.
 */
package soldador.com.jion.studentapp.crash_recorder

import com.soldador.base.BaseSdkConfig
import com.soldador.base.crash_recorder.ICrashRecorder
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

class BuglyRecorder : ICrashRecorder {
    override fun recordCustomKey(key: String, value: String?) {
        // Needs BaseSdkConfig.baseContext, and while it is null the key is silently dropped.
        BaseSdkConfig.baseContext?.let { CrashReport.putUserData(it, key, value) }
    }

    override fun recordEvent(eventName: String, eventValue: String?) {
        BuglyLog.i(eventName, eventValue)
    }

    override fun recordLog(log: String) {
        CrashReport.postCatchedException(Exception(log))
    }

    override fun recordUserId(userId: String?) {
        CrashReport.setUserId(userId ?: "")
    }

}
