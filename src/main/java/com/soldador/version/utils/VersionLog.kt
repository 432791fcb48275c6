/*
 * Writes logcat messages at six levels, prefixing each with the caller's file, line and method,
 * and splitting long text into pieces. Every public v/d/i/w/e/a overload passes its arguments to
 * printLog. printLog checks the global switch and asks wrapperContent for a tag and location read
 * from the current thread's stack. It then passes the joined text to printDefault, which splits
 * it, and printSub, which makes the actual Log call. The only shared state is the OPEN_LOG flag.
 */
package com.soldador.version.utils

import android.util.Log
import java.util.Locale

class VersionLog {
    companion object {
        /**
         * 是否打印log默认开启
         */
        var OPEN_LOG: Boolean = true
        fun v(tag: String, msg: String) {
            printLog(Level.V, tag, msg)
        }

        fun v(msg: String) {
            printLog(Level.V, null, msg)
        }

        fun d(tag: String, msg: String) {
            printLog(Level.D, tag, msg)
        }

        fun d(msg: String) {
            printLog(Level.D, null, msg)
        }

        fun i(tag: String, msg: String) {
            printLog(Level.I, tag, msg)
        }

        fun i(msg: String) {
            printLog(Level.I, null, msg)
        }

        fun w(tag: String, msg: String) {
            printLog(Level.W, tag, msg)
        }

        fun w(msg: String) {
            printLog(Level.W, null, msg)
        }

        fun e(tag: String, msg: String) {
            printLog(Level.E, tag, msg)
        }

        fun e(msg: String) {
            printLog(Level.E, null, msg)
        }

        fun a(tag: String, msg: String) {
            printLog(Level.A, tag, msg)
        }

        fun a(msg: String) {
            printLog(Level.A, null, msg)
        }

        /**
         * The logged text is location then message, e.g. "(Main.kt:42)#OnCreate :hello", and the
         * tag falls back to the caller's file name when none is given.
         */
        private fun printLog(type: Level, tag: String?, msg: String) {
            if (!OPEN_LOG) {
                return
            }
            val wrapperContent = wrapperContent(tag, msg)
            printDefault(type, wrapperContent[0], wrapperContent[2] + wrapperContent[1])
        }

        private fun wrapperContent(tag: String?, msg: String): Array<String> {
            val stackTrace = Thread.currentThread().stackTrace
            // 下标5为调用日志方法的外部调用方
            val stackTraceElement = stackTrace[5]
            val fileName = stackTraceElement.fileName
            val methodName = stackTraceElement.methodName
            val lineNumber = stackTraceElement.lineNumber
            // Upper-cases just the first letter, so onCreate is shown as OnCreate.
            val methodNameShort = methodName.substring(0, 1).uppercase(Locale.getDefault()) + methodName.substring(1)
            val sb = StringBuilder()
            sb.append("(").append(fileName).append(":").append(lineNumber).append(")#")
                .append(methodNameShort)
                .append(" :")
            var tagStr = sb.toString()
            val location = tagStr
            tagStr = msg
            val message = tagStr
            tagStr = tag ?: fileName

            // printLog relies on this order: index 0 is the tag, 1 the message, 2 the location.
            return arrayOf(tagStr, message, location)
        }

        private fun printDefault(type: Level, tag: String, msg: String) {
            var tempStr: String
            val maxLength = 4000
            val msgLength = msg.length
            // Keeps each piece at most 4000 characters: a 9000-character message gives count 2, so
            // two 4000-character pieces are logged, then a 1000-character remainder, all under the
            // same tag.
            val count = msgLength / maxLength
            if (count > 0) {
                var index = 0
                for (i in 0 until count) {
                    tempStr = msg.substring(index, index + maxLength)
                    printSub(type, tag, tempStr)
                    index += maxLength
                }
                tempStr = msg.substring(index, msg.length)
                printSub(type, tag, tempStr)
            } else {
                printSub(type, tag, msg)
            }
        }

        /**
         * A goes through Log.wtf; JSON and XML have no branch and print nothing.
         */
        private fun printSub(level: Level, tag: String, sub: String) {
            when (level) {
                Level.V -> {
                    Log.v(tag, sub)
                }

                Level.D -> {
                    Log.d(tag, sub)
                }

                Level.I -> {
                    Log.i(tag, sub)
                }

                Level.W -> {
                    Log.w(tag, sub)
                }

                Level.E -> {
                    Log.e(tag, sub)
                }

                Level.A -> {
                    Log.wtf(tag, sub)
                }

                else -> {}
            }
        }
    }

    enum class Level(var value: Int) {
        V(0),
        D(1),
        I(2),
        W(3),
        E(4),
        A(5),
        JSON(6),
        XML(7);
    }
}
