/*
 * Shows a countdown card for scheduled diagnose sessions inside a container from the host, and
 * opens the session page when a session is running. pluginParentViewIdentifier checks the
 * isDiagnose flag, finds the tagged container, inflates a hidden card and calls requestNet.
 * requestNet posts a signed JSON request on a worker thread and hands the reply to the main
 * thread. A successful reply fills datas, converts its times to epoch seconds, seeds serviceTime
 * from the server time and starts a once-per-second timer. Each tick advances serviceTime, retires
 * sessions whose end has passed and shows the first remaining session as waiting, starting soon or
 * running; release cancels the timer and empties datas.
 */
package com.callerex.gsl.gsl_saas.plugin.diagnose

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.callerex.gsl.common.utils.getGson
import com.callerex.gsl.common.utils.getMainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.google.gson.JsonObject
import com.rennoria.sdk.agent.engine.external.GsonInstrumentation
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.LazyThreadSafetyMode
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Description :诊断插件
 */
class DiagnosePlugin : BasePlugin() {
    /**
     * Holds the container tagged diagnose_tag that hosts the card; it stays null until a matching
     * container is found.
     */
    private var mPlugincontainer: FrameLayout? = null
    internal var mContentView: View? = null
    internal var mContext: Context? = null
    var timer: Timer? = null
    /**
     * Holds sessions in reply order; each tick shows only the first session that is not expired,
     * so this order decides which session the card shows.
     */
    internal val datas: ArrayList<DiagnoseBean> = ArrayList()
    /**
     * Holds the current time in epoch seconds. It starts from the device clock, is replaced by the
     * first session's serviceTime before the timer starts, then grows by one per tick, so
     * countdowns follow the server clock.
     */
    internal var serviceTime: Long = System.currentTimeMillis() / 1000

    override fun pluginParentViewIdentifier(
        context: Context,
        params: PluginParams,
        vararg plugincontainers: FrameLayout
    ) {
        super.pluginParentViewIdentifier(context, params, *plugincontainers)
        mExpress.post(
            pluginName, "init",
            Pair("context", context.javaClass.name),
            Pair("localParams", localParams?.toString()),
            Pair("plugincontainers", plugincontainers.size)
        )
        /*判断是否开启诊断*/
        if (localParams == null) return
        // Diagnosis runs only when localParams is set and holds isDiagnose as true; otherwise the
        // plugin stays idle and adds no view.
        if (localParams!!["isDiagnose"] == null) return
        if (!(localParams!!["isDiagnose"] as Boolean)) return

        var found = false
        // The first container whose tag equals diagnose_tag is used; without one, nothing is
        // inflated and no request is made.
        for (mPlugincontainer in plugincontainers) {
            if ("diagnose_tag" == mPlugincontainer.tag) {
                this.mPlugincontainer = mPlugincontainer
                found = true
                break
            }
        }
        if (!found) return
        mExpress.post(pluginName, "init", Pair("mPlugincontainer", mPlugincontainer))

        if (mPlugincontainer == null) return
        this.mContext = context
        mContentView = XMLParseInstrumentation.inflate(context, R.layout.gsl_sass_plugin_diagnose_content, null)
        mPlugincontainer!!.addView(mContentView)
        // The button opens the url of the session that a tick last found running; until then url
        // is still empty.
        mContentView!!.findViewById<TextView>(R.id.d_start_btn).setOnClickListener {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
        // The card stays hidden until a timer tick finds a session to show.
        mContentView!!.visibility = View.GONE
        requestNet()
    }

    //测试数据
    private fun initData() {
        val bean = DiagnoseBean()
        bean.serviceTime = "2021-05-28 10:00:00"
        bean.diagnoseStartTime = "2021-05-28 10:00:10"
        bean.diagnoseEndTime = "2021-05-28 10:00:20"
        bean.diagnoseUrl =
            "https://res-static.example/html5/bxSystemtest/learn-test/learningAnswer.html?examId=671&actId=671"
        bean.name = "诊断名称1"
        bean.id = 671
        val bean1 = DiagnoseBean()
        bean1.serviceTime = "2021-05-28 10:00:00"
        bean1.diagnoseStartTime = "2021-05-28 10:00:30"
        bean1.diagnoseEndTime = "2021-05-28 10:00:40"
        bean1.diagnoseUrl =
            "https://res-static.example/html5/bxSystemtest/learn-test/learningAnswer.html?examId=671&actId=671"
        bean1.name = "诊断名称2"
        bean1.id = 672


        // Converts each session's start and end strings to epoch seconds so ticks can compare them
        // with serviceTime as plain numbers; both strings must be non-null.
        for (item in datas) {
            item.diagnoseStartTimeSeconds = timeFormat(item.diagnoseStartTime!!)
            item.diagnoseEndTimeSeconds = timeFormat(item.diagnoseEndTime!!)
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone and drops the milliseconds,
     * giving epoch seconds.
     */
    fun timeFormat(time: String): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.parse(time).time / 1000
    }

    /**
     * Renders seconds as minutes and seconds, e.g. 125 becomes 2分5秒; minutes are not capped at 60,
     * so 3900 becomes 65分0秒.
     */
    fun timeFormat(time: Long): String {
        return (time / 60).toString() + "分" + time % 60 + "秒"
    }

    /**
     * Holds the session page URL for the start button; it is set only when a session enters its
     * running window.
     */
    internal var url = ""


    /**
     * Fires once at once and then every 1000 ms; release cancels whichever Timer is stored in
     * timer.
     */
    fun startTimer() {
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                //使用this来得到自身类的引用
                if (Looper.getMainLooper() == Looper.myLooper()) this@DiagnosePlugin.apply {
                    serviceTime++
                    for (item in datas) {
                        //判断是否过期
                        if (item.isExpired) continue
                        //判断是否过了endTime
                        if (item.diagnoseEndTimeSeconds < serviceTime) {
                            mContentView!!.visibility = View.GONE
                            mContext?.sendBroadcast(Intent("com.soldador.diagnoseplugin.close"))
                            item.isExpired = true
                            continue
                        }
                        // Gives the seconds until the session starts. For example, a start of
                        // 10:30:00 with serviceTime at 10:20:00 gives 600, which is under the
                        // 1800-second half hour, so the card shows 10分0秒 with the 即将开始 state.
                        val remainingTime = item.diagnoseStartTimeSeconds - serviceTime
                        //判断是否在时间之内,展示时间区与按钮
                        if (remainingTime <= 0) {
                            url = item.diagnoseUrl
                            mContentView!!.visibility = View.VISIBLE
                            mContentView!!.findViewById<TextView>(R.id.d_title).text = item.name
                            mContentView!!.findViewById<TextView>(R.id.d_time_lable).text =
                                "正在进行，快点击开始吧！"
                            mContentView!!.findViewById<TextView>(R.id.d_time).text = ""
                            mContentView!!.findViewById<TextView>(R.id.d_time_state).visibility =
                                View.GONE
                            mContentView!!.findViewById<TextView>(R.id.d_start_btn).visibility =
                                View.VISIBLE
                        } else if (remainingTime < 30 * 60) {
                            /*半个小时之内*/
                            mContentView!!.visibility = View.VISIBLE
                            mContentView!!.findViewById<TextView>(R.id.d_title).text = item.name
                            mContentView!!.findViewById<TextView>(R.id.d_time_lable).text = "距离开始"
                            mContentView!!.findViewById<TextView>(R.id.d_time).text =
                                timeFormat(remainingTime)
                            mContentView!!.findViewById<TextView>(R.id.d_time_state).visibility =
                                View.VISIBLE
                            mContentView!!.findViewById<TextView>(R.id.d_time_state).text = "即将开始"
                            mContentView!!.findViewById<TextView>(R.id.d_start_btn).visibility =
                                View.GONE
                        } else {
                            // At 1800 seconds or more before the start, the card shows the same
                            // countdown layout but with the 等待开始 state.
                            mContentView!!.visibility = View.VISIBLE
                            mContentView!!.findViewById<TextView>(R.id.d_title).text = item.name
                            mContentView!!.findViewById<TextView>(R.id.d_time_lable).text = "距离开始"
                            mContentView!!.findViewById<TextView>(R.id.d_time).text =
                                timeFormat(remainingTime)
                            mContentView!!.findViewById<TextView>(R.id.d_time_state).visibility =
                                View.VISIBLE
                            mContentView!!.findViewById<TextView>(R.id.d_time_state).text = "等待开始"
                            mContentView!!.findViewById<TextView>(R.id.d_start_btn).visibility =
                                View.GONE
                        }
                        // Only the first live session is drawn per tick; later sessions wait until
                        // it expires.
                        break
                    }
                }
                else (getMainHandler()).post(DiagnosePluginStartTimerRunnable(this@DiagnosePlugin))
            }
        }, 0, 1000)
    }

    override fun release() {
        // Stops ticking and forgets the sessions; the inflated card stays in its container.
        timer?.cancel()
        datas.clear()
    }

    override fun onReceiveMessage(msg: PluginMessage) {
        // A close message hides the card and sends the same broadcast as a session expiry.
        if (msg.type == "close") {
            mContentView?.visibility = View.GONE
            mContext?.sendBroadcast(Intent("com.soldador.diagnoseplugin.close"))
        }
    }

    fun requestNet() {

        // Network work runs on a new thread. The reply is handled afterwards on the main thread,
        // because it changes datas and the views and starts the timer.
        thread {
            var result: String? = ""
            try {
                val client: OkHttpClient = OkHttp3Instrumentation.init()
                val JSON = "application/json".toMediaTypeOrNull()
                val json = JsonObject()
                // The body carries classCode and lessonNum from localParams as strings; a missing
                // key becomes a JSON null property.
                json.addProperty("classCode", localParams?.get("classCode")?.toString())
                json.addProperty("lessonNum", localParams?.get("lessonNum")?.toString())
                val bodyJson = json.toString()
                // apiUrl, partner and token must be present; a missing one throws here, is
                // reported by the catch below and leaves result empty.
                val request: Request = Request.Builder().url(localParams?.get("apiUrl")?.toString()!!)
                    .addHeader("partner", localParams?.get("partner")?.toString()!!)
                    .addHeader("sign", getSignToken(bodyJson))
                    .addHeader("token", localParams?.get("token")?.toString()!!)
                    .post(bodyJson.toRequestBody(JSON)).addHeader("Content-Type", "application/json")
                    .build()
                val response: Response =
                    if (client !is OkHttpClient)
                        client.newCall(request).execute()
                    else OkHttp3Instrumentation.newCall(client, request).execute()

                // A non-2xx status is reported, but the body is still read and parsed below.
                if (!response.isSuccessful) {
                    mExpress.post(
                        pluginName, "fail",
                        Pair("error", "服务器端错误: $response"),
                        Pair("requestUrl", localParams?.get("apiUrl")),
                        Pair("errorCode", response.code)
                    )
                }
                result = response.body?.string()
            } catch (e: Exception) {
                mExpress.post(
                    pluginName, "fail",
                    Pair("error", e.stackTrace.contentToString()),
                    Pair("requestUrl", localParams?.get("apiUrl"))
                )
                e.printStackTrace()
            }
            // Inside thread this check is true, so the reply is parsed on the main handler; the
            // else branch repeats the same handling for a caller already on the main looper.
            if (Looper.getMainLooper() != Looper.myLooper()) (getMainHandler()).post {
                try {
                    val bean: DiagnoseDatas =
                        GsonInstrumentation.fromJson(getGson(), result, DiagnoseDatas::class.java) as DiagnoseDatas
                    // Code 401 notifies tokenExpiryListener, msg success loads sessions, and
                    // anything else is reported as fail; exceptions while parsing go to the catch.
                    if (bean.code.equals("401")) {
                        tokenExpiryListener()
                        mExpress.post(
                            pluginName, "fail",
                            Pair("requestUrl", localParams?.get("apiUrl")),
                            Pair("responseData", result)
                        )
                    } else if (bean.msg.equals("success")) {
                        mExpress.post(
                            pluginName, "success",
                            Pair("requestUrl", localParams?.get("apiUrl")),
                            Pair("responseData", result)
                        )
                        // New sessions are appended and converted to epoch seconds, and
                        // serviceTime is seeded from the first session before the timer starts;
                        // with no sessions, no timer runs.
                        datas.addAll(bean.data)
                        initData()
                        if (datas.size > 0) {
                            serviceTime = timeFormat(datas[0].serviceTime)
                            startTimer()
                        }
                    } else {
                        mExpress.post(
                            pluginName, "fail",
                            Pair("requestUrl", localParams?.get("apiUrl")),
                            Pair("responseData", result)
                        )
                    }
                } catch (e: Exception) {
                    mExpress.post(
                        pluginName, "fail",
                        Pair("requestUrl", localParams?.get("apiUrl")),
                        Pair("responseData", result),
                        Pair("error", e.fillInStackTrace())
                    )
                }
            } else try {
                val bean: DiagnoseDatas =
                    GsonInstrumentation.fromJson(getGson(), result, DiagnoseDatas::class.java) as DiagnoseDatas
                if (bean.code.equals("401")) {
                    tokenExpiryListener()
                    mExpress.post(
                        pluginName, "fail",
                        Pair("requestUrl", localParams?.get("apiUrl")),
                        Pair("responseData", result)
                    )
                } else if (bean.msg.equals("success")) {
                    mExpress.post(
                        pluginName, "success",
                        Pair("requestUrl", localParams?.get("apiUrl")),
                        Pair("responseData", result)
                    )
                    datas.addAll(bean.data)
                    initData()
                    if (datas.size > 0) {
                        serviceTime = timeFormat(datas[0].serviceTime)
                        startTimer()
                    }
                } else {
                    mExpress.post(
                        pluginName, "fail",
                        Pair("requestUrl", localParams?.get("apiUrl")),
                        Pair("responseData", result)
                    )
                }
            } catch (e: Exception) {
                mExpress.post(
                    pluginName, "fail",
                    Pair("requestUrl", localParams?.get("apiUrl")),
                    Pair("responseData", result),
                    Pair("error", e.fillInStackTrace())
                )
            }
        }
    }

    /**
     * Appended after the body when the sign string is built.
     */
    val key = "YOUR_SIGN_KEY"

    /**
     * Signs partner=<partner>&<body><key> with MD5 and lowercases the hex. For example, partner p1
     * and body {} give the digest of partner=p1&{} followed by key.
     */
    private fun getSignToken(bodyContent: String): String {
        val signContent =
            "partner=" + localParams?.get("partner")?.toString() + "&" + bodyContent + key
        return getMD5(signContent).lowercase(Locale.getDefault())
    }

    /**
     * Returns the lowercase hex MD5 of the text's UTF-8 bytes, or an empty string if digesting
     * throws.
     */
    fun getMD5(text: String): String {
        var result: String? = null
        try {
            // 获取 MessageDigest 对象，参数为 MD5 字符串，表示这是一个 MD5 算法（其他还有 SHA1 算法等）：
            val digest = MessageDigest.getInstance("MD5")
            // 获得密文
            val bytes = digest.digest(text.toByteArray())
            // 把密文转换成十六进制的字符串形式
            val sb = StringBuffer()
            for (b in bytes) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // byte 0x0A becomes 10a and then 0a, keeping the leading zero.
                sb.append(Integer.toHexString((b.toInt() and 0XFF) + 0X100).substring(1))
            }
            result = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result?:""
    }

    /**
     * Called on the main thread when the reply's code is 401; it does nothing until a listener is
     * registered.
     */
    var tokenExpiryListener: () -> Unit = {}
    fun registTokenExpiryListener(listener: () -> Unit) {
        tokenExpiryListener = listener
    }

    /**
     * Supplies the isDiagnose flag, the request fields and the headers; it must be set before
     * pluginParentViewIdentifier runs.
     */
    var localParams: Map<String, Any?>? = null

    companion object {
        const val MOD = "DiagnosePlugin"
        /**
         * The shared instance is created once, on first access, under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DiagnosePlugin()
        }
    }

    override fun getPluginName(): String = "pluginDiagnose"


}
