/*
 * Builds the OkHttp interceptors used for every request. The header interceptor signs the request,
 * either from its GET query parameters or from its POST body text, and then adds fixed headers,
 * session headers and a semicolon-joined tracking string. The refresh interceptor reads
 * replacement tokens from response headers, stores them in this object's private fields under a
 * lock, and notifies a listener. The invalid interceptor peeks at each response body and passes it
 * to tokenInvalid, which signals a listener when ResultType is 2. The token and refreshToken
 * fields are shared by their getters, setters and the refresh interceptor.
 */
package com.soldador.base.net.core

import android.text.TextUtils
import com.soldador.base.BaseSdkConfig
import com.soldador.base.global.Variables
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.DeviceManager
import com.soldador.base.utils.LogUtil
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.StringUtils
import com.soldador.base.utils.VerificationUtils
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.nio.charset.StandardCharsets

/**
 * 统一拦截器
 */
object InterceptorFactory {
    /**
     * Only these two methods produce a signature, so any other method, such as PUT or DELETE, is
     * sent with an empty sign header.
     */
    private const val METHOD_POST = "POST"
    private const val METHOD_GET = "GET"
    fun getHeaderInterceptor(): Interceptor {
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val builder = request.newBuilder()
                val urlBuilder = request.url.newBuilder()
                // 存放签名需要的参数(仅限String参数类型)
                val keys = HashMap<String, String>()
                // 签名结果字符串
                var sign = ""
                if (request.method == METHOD_GET) {
                    // The builder is built unchanged, so builder.url(url) sets the same URL the
                    // request already had.
                    val url = urlBuilder.build()
                    for (name in url.queryParameterNames) {
                        // For a repeated name, OkHttp's queryParameter returns only the first
                        // value, and a bare "?a" gives null, which is stored as "".
                        val value = url.queryParameter(name)
                        keys[name] = value ?: ""
                        LogUtil.d("Key:$name ----------> Value:$value")
                    }
                    sign = VerificationUtils.createGetSign(keys)
                    builder.url(url)
                } else if (request.method == METHOD_POST) {
                    val requestBuffer = Buffer()
                    // A request with no body leaves the buffer empty, so the signature is computed
                    // from an empty string.
                    request.body?.writeTo(requestBuffer)
                    var charset = StandardCharsets.UTF_8
                    val contentType = request.body?.contentType()
                    // The charset falls back to UTF-8 when there is no content type or it declares
                    // no charset.
                    contentType?.charset(StandardCharsets.UTF_8)?.let {
                        charset = it
                    }
                    val jsonString: String = requestBuffer.readString(charset)
                    LogUtil.d("request.body--->$jsonString")
                    sign = VerificationUtils.createPostSign(jsonString)
                    LogUtil.d("request.body--->$sign")
                }

                // 业务埋点参数
                val bpmap = HashMap<String, String>()
                bpmap["act_app"] = "30002"
                bpmap["refer"] = "7"
                bpmap["channel_type"] = "家长端"
                bpmap["dep"] = "市场部"
                // BaseSdkConfig.baseContext must be set before the first request goes out, or the
                // !! throws here.
                bpmap["client"] = GSOkHttpUtil.getAppName(BaseSdkConfig.baseContext!!)+"App"
                // header() replaces any existing User-Agent, while addHeader() appends, so a
                // Content-Type already on the request stays alongside this one.
                return chain.proceed(
                    builder.header(
                        "User-Agent",
                        "WeAppPlusPlayground/1.0"
                    ).addHeader("X-Requested-With", "X-Requested-With").addHeader("Content-Type", "application/json; charset=UTF-8")
                        .addHeader("os", AppUtils.getAndroidOsInfo()) // 操作系统和版本
                        .addHeader("winClientVersion", AppUtils.getVersionName(BaseSdkConfig.baseContext!!) ?: "0.1") //当前版本
                        .addHeader("partner", Variables.partner) // 当前服务器渠道
                        .addHeader("appId", "1")
                        .addHeader("utoken", Variables?.gsStudentInfo?.loginToken ?: "")
                        .addHeader("ptoken", Variables.PTOKEN)
                        .addHeader("prefreshtoken", Variables.PREFRESHTOKEN)
                        .addHeader("token", Variables?.gsStudentInfo?.loginToken ?: "")
                        .addHeader("X-Request-BuriedPoint", createBuriedPointValue(bpmap)) // 业务埋点
                        .addHeader("sign", sign) // 签名
                        .build()
                )
            }
        }
    }

    /**
     * Builds fixed key=value pairs joined by ';' and URL-encodes the device values. Each entry of
     * bpmap is then appended with its value encoded but its key left raw, so {"refer":"7"} adds
     * ";refer=7". Entries from a HashMap come in no fixed order. A null or empty map adds nothing.
     */
    fun createBuriedPointValue(bpmap: Map<String, String>? = null):String{
        val context = BaseSdkConfig.baseContext
        var valueCache = "code="+(Variables!!.gsStudentInfo?.code?:"")+";deviceID="+ DeviceManager.deviceId+
                ";model="+ StringUtils.toURLEncoded(AppUtils.getDeviceModel())+
                ";app_ver="+StringUtils.toURLEncoded(AppUtils.getVersionName(context))+";et="+System.currentTimeMillis().toString()+
                ";phone="+(Variables!!.gsStudentInfo?.phone?:"")+";ip="+StringUtils.toURLEncoded(NetworkTools.getNetIp(context))+";sys_ver="+StringUtils.toURLEncoded(AppUtils.getDeviceOS())+
                ";platform=Android;net_type="+StringUtils.toURLEncoded(NetworkTools.getNetWorkStatus(context))
        if (bpmap != null && !bpmap.isEmpty()){
            for ((key, value) in bpmap) {
                if (key != null && value != null) {
                    valueCache += ";" + key + "=" + StringUtils.toURLEncoded(value)
                }
            }
        }
        return valueCache
    }

    /**
     * This is read and replaced by the refresh interceptor, as well as by the accessors below.
     */
    private var token: String = ""

    fun getToken(): String {
        return token
    }

    fun setToken(token: String) {
        InterceptorFactory.token = token
    }

    private var refreshToken: String = ""

    fun getRefreshToken(): String {
        return refreshToken
    }

    fun setRefreshToken(refreshToken: String) {
        InterceptorFactory.refreshToken = refreshToken
    }

    /**
     *后端通过httpHeader 传递 token 到客户端
     * header得获取和更新并且存储起来
     */
    fun getTokenRefreshInterceptor(): Interceptor {
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The request is sent first, because the new tokens arrive only in the response
                // headers.
                val response = chain.proceed(chain.request())
                val headers = response.headers

                // A missing header leaves the value empty, which blocks the update below.
                var uToken : String? = ""
                if (headers["new_uToken"] != null) {
                    uToken = headers["new_uToken"]
                }
                var refreshToken : String? = ""
                if (headers["new_refreshToken"] != null) {
                    refreshToken = headers["new_refreshToken"]
                }

                // The lock makes the compare and the two assignments one step across concurrent
                // responses, and the listener is called while the lock is held.
                synchronized(InterceptorFactory) {
                    // Both values must be non-empty, and at least one must differ from what is
                    // stored; for example, the same uToken with a new refresh token still updates
                    // both and fires the listener.
                    if (!TextUtils.isEmpty(uToken) && !TextUtils.isEmpty(refreshToken) && (uToken != token || refreshToken != InterceptorFactory.refreshToken)) {
                        token = uToken!!
                        InterceptorFactory.refreshToken = refreshToken!!
                        // 通过变量监听，全局去做 token 更新
                        BaseSdkConfig.tokenChangeListener?.tokenChange(token,InterceptorFactory.refreshToken)
                    }
                }
                // 只记录 token 是否存在，不输出 token 内容
                LogUtil.d("GSTokenRefreshInterceptor()--->${token.isNotEmpty()} -----------refreshToken->${InterceptorFactory.refreshToken.isNotEmpty()}")
                LogUtil.d("GSTokenRefreshInterceptor()---new >${!TextUtils.isEmpty(uToken)} -----------refreshToken->${!TextUtils.isEmpty(refreshToken)}")
                return response
            }
        }
    }

    /**
     * 后端通过httpBody 传递的登录过期通知
     * 提取方法，拦截所有的请求
     * 并且提炼出失效的resultType
     */
    fun getTokenInvalidInterceptor(): Interceptor {
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalResponse = chain.proceed(chain.request())
                LogUtil.d("getTokenInvalidInterceptor()--->$originalResponse")
                val responseBody = originalResponse.body
                val contentLength = responseBody?.contentLength()
                //非流式获取
                var charset = StandardCharsets.UTF_8
                val contentType = responseBody?.contentType()
                contentType?.charset(StandardCharsets.UTF_8)?.let {
                    charset = it
                }
                // The source is read from the response body itself, so the header interceptor's
                // results do not apply here.
                val source = responseBody?.source()
                //大缓存
                source?.request(java.lang.Long.MAX_VALUE)
                // An unknown length (-1) is still read, and only a declared length of zero skips
                // the check.
                if (contentLength == null || contentLength != 0L) {
                    // Reading a clone of the buffer leaves the original bytes in place, so the
                    // caller can still consume the response body.
                    val bodyString: String? = source?.buffer()?.clone()?.readString(charset)
                    if (bodyString.isNullOrEmpty().not()) {
                        // Bodies that are not JSON are passed on anyway, and tokenInvalid catches
                        // the resulting exception.
                        tokenInvalid(bodyString!!)
                    }
                    LogUtil.d("getTokenInvalidInterceptor()--->$bodyString")
                }
                return originalResponse
            }
        }
    }

    /**
     * A missing or null ResultType counts as 0, and a non-numeric one makes getInt throw, which is
     * caught and printed below. Only the value 2 calls the invalid listener.
     */
    fun tokenInvalid(result: String) {
        try {
            val obj = JSONObject(result)
            var resultType = 0
            if (!obj.isNull("ResultType")) {
                resultType = obj.getInt("ResultType")
            }
            if (resultType == 2) {
                // 通知登录失效
                BaseSdkConfig.invalidListener?.tokenInvalid()
                LogUtil.e("tokenInvalid()---------------登录失效！------------------->")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
