/*
 * Runs the device's ping binary against one host and streams its output to a listener through one
 * shared PingBean. ping() reports the start state, then for each output line waits 100 ms, stores
 * the line in the bean, logs it and calls back. Afterwards it sets isPing false with an end
 * message. Reads and sleeps block the calling thread, and every callback receives the same bean
 * object.
 */
package com.solvadex.net.netcheck

import com.renvitix.axxkibana.log.LogUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL

/**
 * Ping工具类
 *
 **/

class Ping(time: Int, size: Int, url: String) {

    private var mTime: Int = 1
    private var mSize: Int = 1
    private var mUrl: String = ""
    private var mPingBean: PingBean? = null
    private val mSleepTime: Long = 100


    init {
        mTime = time
        mSize = size
        mUrl = url

        mPingBean = PingBean()
        mPingBean?.url = mUrl
        mPingBean?.pingResponse = "开始ping：$mUrl"
        mPingBean?.isPing = true

    }

    fun ping(onPingListener: OnPingListener?) {

        if (mPingBean == null) {
            throw Exception("请初始化Ping")
        }


        // An earlier call leaves the flag false, so it is reset here and a repeated ping starts in
        // the running state again.
        mPingBean?.isPing = true

        if (onPingListener != null) {
            onPingListener.onPing(mPingBean)
        }


        val commands = createPingCommand()

        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(commands)

            val inputStream: InputStream? = process.inputStream


            val reader = BufferedReader(InputStreamReader(inputStream))

            var temp: String? = null

            while (true) {
                temp = reader.readLine()

                if (temp != null) {
                    Thread.sleep(mSleepTime)
                    mPingBean?.pingResponse = temp
                    LogUtil.i("ping: $temp")
                    //回调
                    if (onPingListener != null) {
                        onPingListener.onPing(mPingBean)
                    }
                }

                // readLine returns null only at end of stream, after the process closes its
                // output.
                if (temp == null) {
                    break
                }
            }
            reader.close()

            inputStream?.close()
        } catch (e: IOException) {
            LogUtil.e(e.toString())
        } finally {
            process?.destroy()
        }


        // This is also reached after an IOException, which the catch above only logs, so the
        // listener still gets the end message.
        Thread.sleep(mSleepTime)
        mPingBean?.isPing = false
        mPingBean?.pingResponse = "结束ping：$mUrl \n\r"
        //回调
        if (onPingListener != null) {
            onPingListener.onPing(mPingBean)
        }


    }


    /**
     * 获得 ping 命令
     *
     * @return ping 命令字符串
     */
    private fun createPingCommand(): String {
        return StringBuilder().append("/system/bin/ping")
            .append(" -c ")
            .append(mSize)
            .append(" -w ")
            .append(mTime)
            .append("  ")
            .append(getDomain(mUrl)).toString()

    }

    /**
     * 获取域名，解析失败时返回原字符串
     */
    private fun getDomain(url: String): String {
        // URL throws on text without a scheme, such as a bare host name, and the input is then
        // used unchanged.
        var domain = url

        try {
            val uri = URL(url)
            domain = uri.host
        } catch (e: Exception) {
        }


        return domain
    }


    interface OnPingListener {
        fun onPing(pingBean: PingBean?)
    }
}
