/*
 * Tells whether the code runs in the app's main process by comparing the application's declared
 * process name with the current process name. The current name comes from the platform on newer
 * releases, or otherwise from the first line of /proc/<pid>/cmdline.
 */
package soldador.com.jion.util

import android.content.Context
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

class ProcessUtils {

    companion object {
        /**
         * 是否为主进程
         */
        fun inMainProcess(context: Context): Boolean {
            val mainProcessName = context.applicationInfo.processName
            val processName = ProcessUtils.getProcessName()
            // TextUtils.equals counts two nulls as equal and a single null as unequal.
            return TextUtils.equals(mainProcessName, processName)
        }

        /**
         * 获取当前进程名
         *
         * @return 进程名
         */
        fun getProcessName(): String? {
            // The platform names the process itself on API 28+ (also under a test runner, where /proc is the JVM's).
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) return android.app.Application.getProcessName()
            var sProcessName: String? = null
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/cmdline")))
                // cmdline ends its arguments with NUL characters, and trimming every char up to
                // space strips those along with whitespace.
                sProcessName = reader.readLine().trim { it <= ' ' }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return sProcessName
        }
    }
}
