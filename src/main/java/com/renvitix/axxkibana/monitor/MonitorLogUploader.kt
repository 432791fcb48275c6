/*
 * Buffers monitor log records on the device and uploads them to a log server in batches. putLog
 * builds a JSON record with shared device and user fields and queues its string form. A background
 * coroutine moves the queue into MMKV once a second, one new key per batch. startUploadLogThread
 * runs a looper thread whose runnable sends up to ten stored batches as one JSON array, deletes
 * them only on HTTP 200, then reschedules itself, so batches survive restarts until accepted.
 */
package com.renvitix.axxkibana.monitor

import android.text.TextUtils
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.kibana.ExpressThread
import com.renvitix.axxkibana.kibana.ExpressThreadListener
import com.renvitix.axxkibana.log.LogUtil
import com.renvitix.axxkibana.utils.NetworkUtil
import com.lzy.okgo.https.HttpsUtils
import com.rennoria.sdk.agent.engine.external.JSONArrayInstrumentation
import com.rennoria.sdk.agent.engine.external.JSONObjectInstrumentation
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation
import com.tencent.mmkv.MMKV
import java.security.KeyStore
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Monitor log上传
 */
object MonitorLogUploader {
    internal val TAG = MonitorLogUploader::class.java.simpleName

    /**
     * Built from the platform's default X509 trust manager, so server certificates are checked
     * against the system trust store.
     */
    private val sslParams = HttpsUtils.getSslSocketFactory(defaultTrustManager())
    private val okClient: OkHttpClient = OkHttp3Instrumentation.builderInit(
        OkHttp3Instrumentation.sslSocketFactory(
            OkHttpClient.Builder(), sslParams.sSLSocketFactory,
            sslParams.trustManager
        )
            .hostnameVerifier(SafeHostnameVerifier())
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
    )
    /**
     * Multi-process mode lets several app processes share this store; the save job writes batch
     * keys and the upload runnable reads and deletes them.
     */
    private val mmkv = MMKV.mmkvWithID(
        "MonitorMMKV",
        MMKV.MULTI_PROCESS_MODE
    )
    /**
     * Fed by putLog from any thread and drained by the save job below.
     */
    val logQueue = ConcurrentLinkedQueue<String>()

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first throws if no X509 trust manager is offered, failing the object's initialisation.
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }


    // 添加日志
    fun putLog(blockAction: (JSONObject) -> Unit) {
        // Common fields go in first, so blockAction can overwrite any of them, such as timestamp.
        val logJson = createCommonObject()
        blockAction.invoke(logJson)
        // Only the serialized string is queued; later changes to logJson are not stored.
        logQueue.add(JSONObjectInstrumentation.toString(logJson))
    }


    // 每秒把队列中的日志存入MMKV
    private val saveLocaleJob = GlobalScope.launch(Dispatchers.IO) {
        // The job starts with the object's first use and loops for the life of the process,
        // checking the queue once a second.
        delay(1_000L)
        while (true) {
            if (logQueue.isNotEmpty()) {
                val list = ArrayList<String>()
                while (true) {
                    // Polling until null, not to a size snapshot, lets records added during
                    // draining join this batch.
                    val logStr = logQueue.poll() ?: break
                    list.add(logStr)
                }
                if (list.isNotEmpty()) {
                    LogUtil.e("存储日志：${list.size}条")
                    // System.nanoTime gives each batch its own key; storing a set keeps one copy
                    // of identical record strings within a batch.
                    mmkv.encode("kibana-1-${System.nanoTime()}", list.toHashSet())
                    list.clear()
                }
            }
            delay(1_000L)
        }
    }


    /**
     * 创建kibana日志的公共字段
     */
    private fun createCommonObject(): JSONObject {
        val jsonObj = JSONObject()
        jsonObj.put("timestamp", System.currentTimeMillis().toString())
        jsonObj.put("appId", "${LogInit.getFromType()}-monitor")
        // Optional ids are added only when non-null and non-empty, so an absent value leaves the
        // key out.
        LogInit.getInsId()?.let {
            if (!TextUtils.isEmpty(it)) {
                jsonObj.put("insId", it)
            }
        }

        if (!TextUtils.isEmpty(LogInit.getPhone())) {
            jsonObj.put("userP", LogInit.getPhone()) // 用户手机号
        }
        // Android's JSONObject.put removes the key for a null value, so a null getter result
        // simply omits the field.
        jsonObj.put("userId", LogInit.getUserId()) // 用户id
        jsonObj.put("userName", LogInit.getUserName()) // 用户名字
        jsonObj.put("appVersionName", LogInit.getAppVersion()) // 应用版本name
        jsonObj.put("appVersionCode", LogInit.getAppVersionCode()) // 应用编码code

        if (!TextUtils.isEmpty(LogInit.getH5Version())) {
            jsonObj.put("h5Version", LogInit.getH5Version())
        }
        if (!TextUtils.isEmpty(LogInit.getSystemVersionName())) {
            jsonObj.put("SystemVersionName", LogInit.getSystemVersionName())
        }
        jsonObj.put("sn", LogInit.getSN())
        jsonObj.put("deviceId", LogInit.getDeviceId())
        jsonObj.put("brand", android.os.Build.BRAND) // 手机品牌
        jsonObj.put("model", android.os.Build.MODEL) // 手机型号
        jsonObj.put("os", android.os.Build.VERSION.RELEASE) // 手机系统版本

        LogInit.getClassId()?.let {
            if (!TextUtils.isEmpty(it)) {
                jsonObj.put("msClassId", it)
            }
        }
        LogInit.getLessonId()?.let {
            if (!TextUtils.isEmpty(it)) {
                jsonObj.put("msLessonId", it)
            }
        }

        // A failing network check is swallowed; the record is returned without
        // networkConnectStatus.
        runCatching {
            jsonObj.put(
                "networkConnectStatus",
                if (NetworkUtil.isConnected()) 1 else 0
            )

        }
        return jsonObj
    }


    /**
     * Upload intervals in ms: 15,000 by default, 900,000 (15 minutes) as the maximum.
     */
    private const val DEFAULT_CYCLE_TIME = 15L * 1000
    private const val MAX_CYCLE_TIME = 15L * 60 * 1000
    /**
     * Read each time the runnable reschedules, so a change applies from the next wait.
     */
    private var collectDefaultCycleTime: Long = DEFAULT_CYCLE_TIME


    /**
     * 设置默认间隔时间
     */
    fun setDefaultCycleTime() {
        collectDefaultCycleTime = DEFAULT_CYCLE_TIME
    }


    /**
     * 设置最大间隔时间
     */
    fun setMaxCycleTime() {
        collectDefaultCycleTime = MAX_CYCLE_TIME
    }


    private var uploadLogExpressThread: ExpressThread? = null
    private var uploadLogAction: Runnable? = null

    /**
     * 启动收集线程
     */
    fun startUploadLogThread() {
        // Quitting any earlier thread first keeps a single upload loop; every start resets the
        // interval to the default.
        stopUploadLogThread()
        setDefaultCycleTime()
        uploadLogExpressThread = ExpressThread("monitorUploadLogExpressThread")
        uploadLogExpressThread?.setExpressThreadListener(object : ExpressThreadListener {
            override fun onLooperPrepared() {
                // Created only once the looper exists; this stored instance is what the runnable
                // later compares itself with.
                uploadLogAction = createUploadLogExpressAction()
                uploadLogAction?.let {
                    uploadLogExpressThread?.post(it)
                }
            }
        })
        uploadLogExpressThread?.start()
    }

    /**
     * 停止收集线程
     */
    private fun stopUploadLogThread() {
        // Clearing the action first makes a runnable still running on the old thread fail its
        // identity check and stop rescheduling.
        uploadLogAction = null
        if (uploadLogExpressThread != null) {
            synchronized(this) {
                if (uploadLogExpressThread != null) {
                    uploadLogExpressThread!!.quit()
                    uploadLogExpressThread = null
                }
            }
        }
    }


    /**
     * 创建上传任务：每轮读取最多10组离线日志上传，成功后删除，再按间隔时间启动下一轮
     */
    internal fun createUploadLogExpressAction(): Runnable {
        return object : Runnable {
            override fun run() {
                try {
                    synchronized(MonitorLogUploader::class) {
                        val jsonArray = JSONArray()
                        val delKeys = ArrayList<String>()

                        // At most ten keys per round, in allKeys order; for example, 25 stored
                        // batches need three successful rounds.
                        mmkv.allKeys()?.filter { it.startsWith("kibana-1-") }?.take(10)?.let { keys ->
                            for (key in keys) {
                                // Keys are marked for deletion even when their set is empty or
                                // missing.
                                delKeys.add(key)
                                val logList = mmkv.decodeStringSet(key)
                                if (logList?.isNotEmpty() == true) {
                                    for (log in logList) {
                                        // A stored string that is not valid JSON throws here,
                                        // ending the round before any request, so none of its keys
                                        // are removed.
                                        jsonArray.put(JSONObject(log))
                                    }
                                }
                            }
                        }
                        // With no records nothing is sent, yet the finally block still schedules
                        // the next round.
                        if (jsonArray.length() > 0) {
                            val body = RequestBody.create(
                                            "application/json; charset=utf-8".toMediaTypeOrNull(),
                                            JSONArrayInstrumentation.toString(jsonArray)
                                        )
                            val request = Request.Builder()
                                            .url(com.soldador.base.global.Variables.server("https://log.monitor.example/log/multi/axxjzxpad?strict=false"))
                                            .post(body).build()
                            val response = OkHttp3Instrumentation.newCall(okClient,request).execute()
                            // Any status other than 200 keeps the keys, so the same batches are
                            // retried next round.
                            if (response.code == 200) {
                                mmkv.removeValuesForKeys(delKeys.toTypedArray())
                                LogUtil.d("$TAG 日志上传成功数量：${jsonArray.length()}")
                                LogUtil.d("$TAG 目前离线日志数量：${mmkv.count()} 实际尺寸: ${mmkv.actualSize()} 总尺寸: ${mmkv.totalSize()}")
                            }
                            response.body?.close()
                        }
                    }
                } catch (e: Exception) {
                    ReportLog.method(TAG, "createUploadLogExpressAction", "日志上传失败：$e")
                } finally {
                    uploadLogAction?.let {
                        // Reschedules only if this is still the current action; a null action ends
                        // the loop silently, a different one is reported.
                        if (it == this) {
                            uploadLogExpressThread?.postDelayed(this, collectDefaultCycleTime)
                        } else {
                            ReportLog.method(TAG, "createUploadLogExpressAction", "启动下一轮的循环计时失败")
                        }
                    }
                }
            }
        }
    }

    class SafeHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
