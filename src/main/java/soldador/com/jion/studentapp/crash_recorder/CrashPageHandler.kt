package soldador.com.jion.studentapp.crash_recorder

import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log
import com.soldador.base.crash_recorder.GSCrashRecorder
import com.velnevio.a91edu.CrashActivity

/**
 * What happens to an exception nobody caught: the crash recorders get its stack, the crash page
 * (CrashActivity, with its close button) is started in a new task, and this process ends.
 */
class CrashPageHandler private constructor(private val context: Context) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        GSCrashRecorder.recordEvent("crash", "${e.javaClass.name} on ${t.name}")
        GSCrashRecorder.recordLog(Log.getStackTraceString(e))
        context.startActivity(Intent(context, CrashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Process.killProcess(Process.myPid())
    }

    companion object {
        /** Registers the Bugly recorder and makes this the handler of uncaught exceptions. */
        @JvmStatic
        fun install(context: Context) {
            GSCrashRecorder.addCrashRecorder(BuglyRecorder())
            Thread.setDefaultUncaughtExceptionHandler(CrashPageHandler(context.applicationContext))
        }
    }
}
