/*
 * Collects JSON log records, stores them in batches in MMKV, and uploads the stored batches in a
 * repeating loop on a dedicated thread. putLog builds a header with createCommonObject, lets the
 * caller add fields, and appends the serialized object to logQueue. A coroutine that runs once a
 * second empties that queue into one MMKV string set per pass. startUploadLogThread creates an
 * ExpressThread and, once its looper is ready, posts a runnable. That runnable POSTs up to 10
 * stored batches, deletes them only on HTTP 200, and then reposts itself after
 * collectDefaultCycleTime.
 */
package com.renvitix.axxkibana.kibana

import android.os.Build
import android.text.TextUtils
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.log.LogUtil

import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object AXXKibanaLog {
    val TAG = AXXKibanaLog::class.java.simpleName
    /**
     * This is a var because setDns replaces it. The read timeout is not set here, so OkHttp's
     * default applies.
     */
    private var okClient = OkHttpClient.Builder()
        .hostnameVerifier(SafeHostnameVerifier())
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Multi-process mode lets other processes that open the same ID share the stored batches.
     */
    private val mmkv: MMKV = MMKV.mmkvWithID("DefaultMMKV", MMKV.MULTI_PROCESS_MODE)
    /**
     * These are delays between upload runs: 15 × 1000 = 15000 ms here, and 15 × 60 × 1000 = 900000
     * ms on the next line.
     */
    private const val DEFAULT_CYCLE_TIME = 15 * 1000L
    private const val MAX_CYCLE_TIME = 15 * 60 * 1000L
    private var collectDefaultCycleTime: Long = DEFAULT_CYCLE_TIME

    //日志队列
    private val logQueue = ConcurrentLinkedQueue<String>()

    /**
     * Holds the upload runnable that is currently active; its identity is compared in the
     * runnable's finally block to decide whether the loop continues.
     */
    private var uploadLogAction: Runnable? = null

    /**
     * The job starts when the object is first initialized, waits 1 s, and then checks the queue
     * once per second for as long as the process lives.
     */
    private val saveLocaleJob = GlobalScope.launch(Dispatchers.IO) {
        delay(1000)
        while (true) {
            if (logQueue.isNotEmpty()) {
                val log = mutableListOf<String>()
                // Polling until null takes everything queued at that moment. A record added during
                // the drain lands in this batch or the next one.
                do {
                    val json = logQueue.poll()
                    if (json != null) {
                        log.add(json)
                    }
                } while (json != null)
                if (log.isNotEmpty()) {
                    LogUtil.e("存储日志：${log.size}条")
                    // The nanoTime suffix gives each batch its own key, and the uploader selects
                    // keys by this prefix. Converting to a set means equal strings in one batch
                    // are stored once.
                    mmkv.encode("kibana-2-" + System.nanoTime(), log.toHashSet())
                    log.clear()
                }
            }
            delay(1000)
        }
    }

    /**
     * Returns the live queue, so anything a caller adds here is persisted as is, without the
     * common header.
     */
    fun getLogQueue(): ConcurrentLinkedQueue<String> {
        return logQueue
    }

    /**
     * Rebuilds from the current client with the same verifier and timeouts; only calls created
     * afterwards use the new resolver.
     */
    fun setDns(dns: Dns) {
        okClient = okClient.newBuilder()
            .hostnameVerifier(SafeHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .dns(dns).build()
    }

    /**
     * Records are only queued here; they reach storage on the next one-second pass of
     * saveLocaleJob.
     */
    fun putLog(tag: String = "", blockAction: (JSONObject) -> Unit) {
        val logInfo = createCommonObject(tag).also(blockAction)
        logQueue.add(logInfo.toString())
    }

    /**
     * 创建公共头部信息
     */
    private fun createCommonObject(tag: String = ""): JSONObject {
        val headerObject = JSONObject()
        headerObject.put("timestamp", System.currentTimeMillis().toString())
        // With a tag, appId becomes the from-type joined to the tag by a hyphen: from-type "app"
        // and tag "pay" give "app-pay".
        if (TextUtils.isEmpty(tag)) {
            headerObject.put("appId", LogInit.getFromType())
        } else {
            headerObject.put("appId", "${LogInit.getFromType()}-$tag")
        }
        headerObject.put("userId", LogInit.getUserId())
        headerObject.put("userName", LogInit.getUserName())
        headerObject.put("model", Build.MODEL)
        headerObject.put("brand", Build.BRAND)
        headerObject.put("os", Build.VERSION.RELEASE)
        headerObject.put("appVersionName", LogInit.getAppVersion())
        headerObject.put("appVersionCode", LogInit.getAppVersionCode())
        headerObject.put("deviceId", LogInit.getDeviceId())
        headerObject.put("sn", LogInit.getSN())
        if (!TextUtils.isEmpty(LogInit.getSystemVersionName())) {
            headerObject.put("SystemVersionName", LogInit.getSystemVersionName())
        }
        if (!TextUtils.isEmpty(LogInit.getPhone())) {
            headerObject.put("userP", LogInit.getPhone())
        }
        if (!TextUtils.isEmpty(LogInit.getH5Version())) {
            headerObject.put("h5Version", LogInit.getH5Version())
        }
        if (!TextUtils.isEmpty(LogInit.getUmid())) {
            headerObject.put("umid", LogInit.getUmid())
        }
        //可能为空
        val keyPoint = LogInit.getKeyPoint()
        // Null and empty values both skip the key, so absent fields are left out rather than sent
        // empty.
        if (keyPoint != null && !TextUtils.isEmpty(keyPoint)) {
            headerObject.put("keyPoint", keyPoint)
        }
        val insId = LogInit.getInsId()
        if (insId != null && !TextUtils.isEmpty(insId)) {
            headerObject.put("insId", insId)
        }
        val exitIp = LogInit.getExitIp()
        if (exitIp != null && !TextUtils.isEmpty(exitIp)) {
            headerObject.put("exitIp", exitIp)
        }
        // Unlike most fields, env is always present.
        headerObject.put("env", if (LogInit.isDEBUG()) "development" else "production")
        val classId = LogInit.getClassId()
        if (classId != null && !TextUtils.isEmpty(classId)) {
            headerObject.put("msClassId", classId)
        }
        val lessonId = LogInit.getLessonId()
        if (lessonId != null && !TextUtils.isEmpty(lessonId)) {
            headerObject.put("msLessonId", lessonId)
        }
        return headerObject
    }

    /**
     * Delegates every check to the platform's default HttpsURLConnection hostname verifier.
     */
    class SafeHostnameVerifier : HostnameVerifier{
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

    }

    /**
     * 重置循环日志上传时间为默认（15秒）
     */
    fun setDefaultCycleTime(){
        collectDefaultCycleTime = DEFAULT_CYCLE_TIME
    }

    /**
     * 重置循环日志上传时间为最大（15分钟）
     */
    fun setMaxCycleTime(){
        collectDefaultCycleTime = MAX_CYCLE_TIME
    }

    /*--------------------------------上传日志线程：用于日志上传-----------------------------------*/

    private var uploadLogExpressThread: ExpressThread? = null

    /**
     * 开启日志上传线程
     */
    fun startUploadLogThread() {
        // Stopping first ensures that at most one upload thread and one active action exist after
        // a restart.
        stopUploadLogThread()
        // A restart undoes an earlier setMaxCycleTime, so the 15000 ms cycle applies again.
        setDefaultCycleTime()
        uploadLogExpressThread = ExpressThread("uploadLogExpressThread")
        uploadLogExpressThread?.setExpressThreadListener(object : ExpressThreadListener {
            override fun onLooperPrepared() {
                // The action is created and posted only once the looper is prepared, so post has a
                // message queue to use.
                uploadLogAction = createUploadLogExpressAction()
                uploadLogAction?.let {
                    uploadLogExpressThread?.post(it)
                }
            }
        })
        uploadLogExpressThread?.start()
    }

    /**
     * 关闭日志上传线程
     */
    private fun stopUploadLogThread() {
        // Clearing the action first means a run already in progress sees null in its finally block
        // and does not repost itself.
        uploadLogAction = null
        if (uploadLogExpressThread != null) {
            // Re-checked under the lock so that two concurrent stops do not both quit and clear
            // the thread.
            synchronized(this) {
                if (uploadLogExpressThread != null) {
                    uploadLogExpressThread?.quit()
                    uploadLogExpressThread = null
                }
            }
        }
    }

    /**
     * 创建异步任务开启日志上传任务
     */
    private fun createUploadLogExpressAction(): Runnable {
        return object : Runnable {
            override fun run() {
                try {
                    //上传日志任务
                    synchronized(AXXKibanaLog::class) {
                        val logInfoArray = JSONArray()
                        val removeKeys = mutableListOf<String>()
                        // At most 10 prefixed batches are sent per run; with 25 stored keys and no
                        // new ones, three runs send 10, 10 and 5. Every taken key is recorded for
                        // removal, even one whose set is empty. If a stored string does not parse
                        // as a JSONObject, the run goes to the catch block and every key is kept.
                        mmkv.allKeys()?.filter { it.startsWith("kibana-2-") }?.toList()
                            ?.take(10)?.let { keys ->
                                removeKeys.addAll(keys)
                                keys.map { key ->
                                    val logList = mmkv.decodeStringSet(key)
                                    if (!logList.isNullOrEmpty()) {
                                        for (log in logList) {
                                            logInfoArray.put(JSONObject(log))
                                        }
                                    }
                                }
                            }
                        if (logInfoArray.length() > 0) {
                            val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
                            val requestBody = logInfoArray.toString()
                                .toRequestBody(JSON)
                            val request = Request.Builder()
                                .url(com.soldador.base.global.Variables.server("https://log.example/log/multi/jzx?strict=false"))
                                .post(requestBody)//请求的方式
                                .build()
                            val call = okClient.newCall(request)
                            val response = call.execute()
                            // Batches are deleted only on status 200. Any other status leaves them
                            // stored, so they are sent again on the next run.
                            if (response.code == 200) {
                                mmkv.removeValuesForKeys(removeKeys.toTypedArray())
                                LogUtil.d("$TAG 日志上传成功数量：${logInfoArray.length()}")
                                LogUtil.d("$TAG 目前离线日志数量：${mmkv.count()} 实际尺寸: ${mmkv.actualSize()} 总尺寸: ${mmkv.totalSize()}")
                            }
                            // The body is closed whatever the status code.
                            response.body?.close()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    ReportLog.method(TAG, "createUploadLogExpressAction", "日志上传失败：$e")
                } finally {
                    // The runnable reposts itself only while it is still the active action. After
                    // a stop the action is null, so the loop ends silently. After a restart a
                    // different runnable is active, so the old loop logs a failure and ends. Each
                    // repost reads collectDefaultCycleTime at that moment, so a switch to 900000
                    // ms takes effect from the next delay.
                    if (uploadLogAction != null) {
                        if (uploadLogAction == this) {
                            uploadLogExpressThread?.postDelayed(this, collectDefaultCycleTime)
                        } else {
                            ReportLog.method(
                                TAG,
                                "createUploadLogExpressAction",
                                "启动下一轮的循环计时失败"
                            )
                        }
                    }
                }
            }
        }
    }

}
