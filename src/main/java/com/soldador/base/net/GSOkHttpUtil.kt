/*
 * A singleton that builds signed OkHttp requests for the app's server and sends them in two
 * styles: callback methods that enqueue with CallbackHandler and a GSCallback, and suspend methods
 * that wrap enqueue in a cancellable coroutine and return an HttpResult. The signed paths build
 * their headers in getRequestBuilder and their sign as an MD5 over sorted parameters plus
 * Variables.reqKey. The basic variants send only a User-Agent header and no sign. Shared state is
 * the lazily built client and the login token, which is read from Variables on every request.
 */
package com.soldador.base.net

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.soldador.base.BaseSdkConfig
import com.soldador.base.global.GSLog
import com.soldador.base.global.OkHttpClientFactory
import com.soldador.base.global.Variables
import com.soldador.base.mvc.MVCBaseActivity
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.DeviceManager
import com.soldador.base.utils.MD5Utils
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.RequestUtils
import com.soldador.base.utils.StringUtils
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray

object GSOkHttpUtil {

    /**
     * Built on first access. If the factory returns null, the field stays null and the next access
     * tries again. Callers then either hit a !! or get the 0x3 error result.
     */
    private var okHttpClient: OkHttpClient? = null
        get() {
            if (field == null) {
                // A new builder is taken from the factory's client so its other settings are kept,
                // and only the TLS socket factory and hostname verifier are replaced.
                field = OkHttpClientFactory.getUnsafeOkHttpClient()?.newBuilder()?.let {
                    withPlatformTls(it).build()
                }
            }
            return field
        }

    private fun withPlatformTls(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Passing a null KeyStore to init makes the factory use the platform's default trusted
        // certificates.
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        // first throws NoSuchElementException if the platform offers no X509TrustManager, and that
        // would make the client getter throw.
        val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        // No key managers are given, so the connection presents no client certificate.
        sslContext.init(null, arrayOf(trustManager), null)
        return builder
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
    }

    /**
     * Falls back to an empty string when there is no student info or the login token is empty. The
     * sign helpers then leave utoken out, but the token headers are still sent, empty.
     */
    private val token: String
        get() = if (Variables.gsStudentInfo != null && !TextUtils.isEmpty(Variables.gsStudentInfo?.loginToken)) {
            Variables.gsStudentInfo?.loginToken ?: ""
        } else {
            ""
        }

    /**
     * Uses the current activity from BaseSdkConfig's reference. When that is null, no progress
     * dialog is shown.
     */
    fun requestPOST(
        isAuto: Boolean,
        url: String,
        params: Map<String, Any>?,
        responseCallback: GSCallback
    ) {
        requestPOST(
            isAuto,
            BaseSdkConfig.currentMActivity?.get(),
            url,
            params,
            responseCallback
        )
    }


    fun requestPOST(
        isAuto: Boolean,
        context: Context?,
        url: String,
        params: Map<String, Any>?,
        responseCallback: GSCallback
    ) {
        // Supplies the current login token; isAuto becomes the closeLoading flag passed on to
        // CallbackHandler.
        requestPOST(isAuto, context, url, token, params, responseCallback)
    }


    fun requestPOST(url: String, params: Map<String, Any>?, responseCallback: GSCallback) {
        val builder = getRequestBuilder(url, getPostSignByObject(params, token), token)
        // With null params no body is set, so OkHttp sends the request with its default GET
        // method.
        if (params != null) {
            builder.post(RequestUtils.createRequestBody(params))
        }
        val request = builder.build()
        startRequest(request, responseCallback)

    }


    fun requestPOST(url: String, params: JSONArray?, responseCallback: GSCallback) {
        // The sign covers the array's JSON text rather than a map.
        val builder = getRequestBuilder(url, getPostSignByArray(params, token), token)
        if (params != null) {
            builder.post(RequestUtils.createRequestBody(params))
        }
        val request = builder.build()
        startRequest(request, responseCallback)

    }

    fun requestPOST(
        closeLoading: Boolean,
        context: Context?,
        url: String,
        token: String,
        params: Map<String, Any>?,
        responseCallback: GSCallback
    ) {
        // The dialog is shown for MVCBaseActivity screens except one whose class is named
        // SplashingActivity; the closeLoading flag travels to CallbackHandler.
        if (context is MVCBaseActivity && context.javaClass.simpleName != "SplashingActivity") {
            context.showProgressDialog()
        }
        val builder: Request.Builder = getRequestBuilder(url, getPostSignByObject(params, token), token)
        if (params != null) {
            builder.post(RequestUtils.createRequestBody(params))
        }
        val request = builder.build()
        // Throws NullPointerException if the client could not be built.
        call(okHttpClient!!, request, responseCallback, closeLoading)

    }

    /**
     * Gives every signed request the same identity, token and device headers; the fixed bpmap
     * entries are added to the buried-point header after the common fields.
     */
    private fun getRequestBuilder(url: String, sign: String, token: String): Request.Builder {
        val bpmap: MutableMap<String, String> = HashMap()
        bpmap["act_app"] = "30002"
        bpmap["refer"] = "7"
        bpmap["channel_type"] = "家长端"
        bpmap["dep"] = "市场部"

        val context = BaseSdkConfig.baseContext
        // BaseSdkConfig.baseContext must be set before any signed request, or this !! throws.
        bpmap["client"] = getAppName(context!!) + "App"
        // header replaces any existing value while addHeader appends. The same token goes out
        // under both utoken and token, and the JSON Content-Type header is added even for GET and
        // multipart requests.
        val builder = Request.Builder()
            .header("User-Agent", "WeAppPlusPlayground/1.0")
            .addHeader("sign", sign)
            .addHeader("appId", "1")
            .addHeader("X-Requested-With", "X-Requested-With")
            .addHeader("utoken", token)
            .addHeader("ptoken", Variables.PTOKEN)
            .addHeader("prefreshtoken", Variables.PREFRESHTOKEN)
            .addHeader("token", token)
            .addHeader("partner", Variables.partner)
            .addHeader("Content-Type", "application/json; charset=UTF-8")
            .addHeader(
                "os",
                ("Android"
                        + ",deviceModel:" + AppUtils.getDeviceModel()
                        + ",deviceBrand:" + AppUtils.getDeviceBrand()
                        + ",deviceOS:" + AppUtils.getDeviceOS())
            )
            .addHeader("winClientVersion", AppUtils.getVersionName(BaseSdkConfig.baseContext!!) ?: "0.1")
            .addHeader("X-Request-BuriedPoint", createBuriedPointValue(bpmap))
            .url(url)
        return builder
    }
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getAppName(context: Context?): String {
        // A missing context gives a null label, which toString turns into text. The fallback label
        // is returned only when the lookup throws.
        return try {
            val pm = context?.packageManager
            val labelRes = pm?.getApplicationLabel(context!!.applicationInfo)?.toString()
            labelRes.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "示例应用"
        }
    }

    fun closeLoadingDialog(closeLoading: Boolean) {
        val activity = BaseSdkConfig.currentMActivity?.get()
        // A destroyed activity is left alone, whatever closeLoading says.
        if (activity is MVCBaseActivity && activity.isDestroyed) {
            return
        }
        if (closeLoading && activity is MVCBaseActivity) {
            activity.dismissProgressDialog()
        }

    }


    //GET请求及结果回调
    @JvmStatic
    fun requestGET(url: String, params: Map<String, String>, responseCallback: GSCallback) {
        // The sign covers the raw params, while createRequestUrl drops empty values and splits
        // values that contain &. getGetSign does the same, so both agree.
        val sign = getGetSign(params, token)
        val request = getRequestBuilder(createRequestUrl(url, params), sign, token).build()
        startRequest(request, responseCallback)
    }

    /**
     * Passes false for closing the dialog, so requests started here never ask for it to be
     * dismissed.
     */
    private fun startRequest(request: Request, responseCallback: GSCallback) {
        call(okHttpClient!!, request, responseCallback, false)
    }

    /**
     * Prefixes Variables.serverUrl and asks startCall for the whole response (returnAll true),
     * parsed as a plain String type.
     */
    suspend fun postAsString(url: String, params: Map<String, Any>): HttpResult<String> {
        val requestUrl = Variables.serverUrl + url
        val type = object : TypeToken<String>() {}.type
        val sign = getPostSignByObject(params, token)
        val builder = getRequestBuilder(requestUrl, sign, token)
        builder.post(RequestUtils.createRequestBody(params))
        val request = builder.build()
        val call = okHttpClient?.newCall(request)
        call?.let {
            // This return leaves postAsString itself, so the error below is reached only when no
            // call could be created.
            return startCall(it, type, false, true)
        }
        return HttpResult.Error(ErrorEntity(-1, 0, "网络异常，请稍后重试！0x3"))
    }

    @JvmStatic
    //post 请求
    suspend inline fun <reified T> post(
        url: String,
        params: Map<String, @JvmSuppressWildcards Any>,
    ): HttpResult<T> {
        // reified T lets the full BaseResponse<T> type be captured at the call site, because the
        // non-inline overloads only see an erased Type.
        val type = object : TypeToken<BaseResponse<T>>() {}.type
        return post(url, params, type)
    }

    @JvmStatic
    //post 请求
    suspend inline fun <reified T> post(
        server: String,
        url: String,
        params: Map<String, @JvmSuppressWildcards Any>,
    ): HttpResult<T> {
        // 获取泛型 T 的具体类型
        val type = object : TypeToken<BaseResponse<T>>() {}.type
        return post(server, url, params, type)
    }

    @JvmStatic
    suspend fun <T> post(url: String, params: Map<String, Any>, type: Type): HttpResult<T> {
        // The server and path are joined by plain concatenation, so the slash between them must
        // come from one of the two.
        return post(Variables.serverUrl, url, params, type)
    }

    @JvmStatic
    suspend fun <T> post(server: String, url: String, params: Map<String, Any>, type: Type): HttpResult<T> {
        // The sign is computed from the same map that becomes the JSON body, before the body is
        // built.
        val sign = getPostSignByObject(params, token)
        val requestUrl = server + url
        val builder = getRequestBuilder(requestUrl, sign, token)
        builder.post(RequestUtils.createRequestBody(params))
        val request = builder.build()
        return execute(request, type, false)
    }

    @JvmStatic
    suspend fun <T> basicPost(url: String, params: Map<String, String>, type: Type): HttpResult<T> {
        // Unlike the signed path there are no token, sign or buried-point headers, and the params
        // are form-encoded rather than sent as JSON. basic=true goes on to ContinuationCallback.
        val builder = Request.Builder()
            .header("User-Agent", "WeAppPlusPlayground/1.0")
            .url(url)
        val builder1 = StringBuilder()
        val bodyBuilder = FormBody.Builder()
        for (param in params.entries.iterator()) {
            val key = param.key
            val value = param.value
            builder1.append("$key=$value,")
            bodyBuilder.add(key.toString(), value.toString())
        }
        builder.post(bodyBuilder.build())
        val request = builder.build()
        return execute(request, type, true)
    }

    suspend fun getAsString(url: String, params: Map<String, String>): HttpResult<String> {
        val type = object : TypeToken<String>() {}.type
        val sign = getGetSign(params, token)
        // Same as requestGET but relative to Variables.serverUrl, returning the whole response as
        // a String.
        val request = getRequestBuilder(createRequestUrl(Variables.serverUrl + url, params), sign, token).build()
        val call = okHttpClient?.newCall(request)
        call?.let {
            return startCall(it, type, false, true)
        }
        return HttpResult.Error(ErrorEntity(-1, 0, "网络异常，请稍后重试！0x3"))
    }

    @JvmStatic
    //GET请求
    suspend inline fun <reified T> get(
        url: String,
        params: Map<String, String>
    ): HttpResult<T> {
        // 获取泛型 T 的具体类型
        val type = object : TypeToken<BaseResponse<T>>() {}.type
        // Goes to the non-inline overload, which adds Variables.serverUrl.
        return get(url, params, type)
    }

    @JvmStatic
    //GET请求
    suspend fun <T> get(
        url: String,
        params: Map<String, String>, type: Type
    ): HttpResult<T> {
        return get(Variables.serverUrl, url, params, type)
    }

    /**
     * GET with values of any type: each value is sent as its text; null values (and a null map)
     * send nothing.
     */
    @JvmStatic
    @JvmName("getAnyValues")
    suspend fun <T> get(url: String, params: Map<String, Any?>?, type: Type): HttpResult<T> {
        // The JvmName keeps this overload's JVM signature apart from get(url, Map<String,String>,
        // Type), since both erase to the same types. For example, page=2 and q=null become just
        // page="2".
        val texts = HashMap<String, String>()
        params?.forEach { (key, value) -> if (value != null) texts[key] = value.toString() }
        return get(url, texts, type)
    }

    @JvmStatic
    //GET请求
    suspend inline fun <reified T> get(
        server: String,
        url: String,
        params: Map<String, String>
    ): HttpResult<T> {
        // 获取泛型 T 的具体类型
        val type = object : TypeToken<BaseResponse<T>>() {}.type
        return get(server, url, params, type)
    }

    @JvmStatic
    //GET请求
    suspend fun <T> get(
        server: String,
        url: String,
        params: Map<String, String>, type: Type
    ): HttpResult<T> {
        val sign = getGetSign(params, token)
        // Same signing and URL rules as requestGET, but the result is awaited as an HttpResult.
        val request = getRequestBuilder(createRequestUrl(server + url, params), sign, token).build()
        return execute(request, type, false)
    }

    @JvmStatic
    suspend fun <T> basicGet(url: String, params: Map<String, String>, type: Type): HttpResult<T> {
        // Every key is appended as given: empty values are kept and & is not split, unlike
        // createRequestUrl.
        val uriBuilder = Uri.parse(url).buildUpon()
        for (key in params.keys) {
            uriBuilder.appendQueryParameter(key, params[key])
        }
        val finalUrl = uriBuilder.build().toString()
        val request: Request = Request.Builder()
            .header("User-Agent", "WeAppPlusPlayground/1.0")
            .url(finalUrl)
            .build()
        return execute(request, type, true)
    }

    private suspend fun <T> execute(request: Request, type: Type, basic: Boolean): HttpResult<T> {
        // When the client is null, no call is made and the 0x3 error result is returned instead.
        return okHttpClient?.newCall(request)?.let {
            GSLog.d("GSOkHttpUtil", "execute--->" + basic)
            startCall<T>(it, type, basic)
        } ?: run {
            HttpResult.Error(ErrorEntity(-1, 0, "网络异常，请稍后重试！0x3"))
        }
    }


    /**
     * Suspends until ContinuationCallback resumes the continuation. Cancelling the coroutine
     * cancels the OkHttp call, so an abandoned request stops running.
     */
    private suspend fun <T> startCall(
        call: Call,
        type: Type,
        basic: Boolean,
        returnAll: Boolean = false,
    ): HttpResult<T> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation, basic, returnAll, type))
    }


    private fun call(
        okHttpClient: OkHttpClient,
        request: Request, responseCallback: GSCallback,
        closeDialog: Boolean
    ) {
        // closeDialog goes to CallbackHandler along with the caller's callback.
        val call = okHttpClient.newCall(request)
        call.enqueue(CallbackHandler(closeDialog, responseCallback))
    }

    /**
     * Empty values are skipped. A value containing & is split, sorted and sent as repeated keys:
     * ids="3&1" becomes ids=1&ids=3. getGetSign sorts the same parts and signs ids=13, so the URL
     * and the sign stay consistent.
     */
    private fun createRequestUrl(url: String, params: Map<String, String>?): String {
        if (params != null) {
            val uriBuilder = Uri.parse(url).buildUpon()
            for (key in params.keys) {
                val valueArr = params[key]
                if (valueArr == null || TextUtils.isEmpty(valueArr)) {
                    continue
                }
                if (valueArr.contains("&")) {
                    val value = valueArr.split("&".toRegex()).toTypedArray()
                    value.sort()
                    for (s in value) {
                        uriBuilder.appendQueryParameter(key, s)
                    }
                    continue
                }
                uriBuilder.appendQueryParameter(key, valueArr)
            }
            return uriBuilder.build().toString()
        }
        return url
    }

    /**
     * Keeps the text after the comma and drops the last four characters, the trailing zone suffix.
     * The pattern's leading space matches the space left after the comma.
     */
    fun initServerNetTime(headers: Headers) {
        val date = headers["Date"]
        if (!TextUtils.isEmpty(date)) {
            try {
                val sdf = SimpleDateFormat(" dd MMM yyyy hh:mm:ss", Locale.ENGLISH)
                val d = sdf.parse(date?.substring(date.indexOf(",") + 1, date.length - 4)!!)
                // Only month and day are kept, as MMdd in the default locale. If parsing fails,
                // the stack trace is printed and netTime stays as it was.
                Variables.netTime = SimpleDateFormat("MMdd").format(d!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Lets the caller pass a token other than the logged-in one; it is used for both the sign and
     * the token headers.
     */
    @JvmStatic
    fun requestGET(
        url: String,
        token: String,
        params: Map<String, String>,
        responseCallback: GSCallback
    ) {
        val sign = getGetSign(params, token)
        val request =
            getRequestBuilder(createRequestUrl(url, params), sign, token).build()
        startRequest(request, responseCallback)
    }

    /**
     * 上传头像
     *
     * @param url              服务器路径
     * @param file             头像文件对象
     * @param responseCallback 结果回调
     */
    @JvmStatic
    fun upLoadAvatar(
        url: String,
        file: File?,
        studentCode: String,
        gender: String,
        responseCallback: GSCallback
    ) {
        val body = createUploadAvatarBody(file, studentCode, gender)
        // Uploads carry an empty sign header.
        val request = getRequestBuilder(url, "", token).post(body).build()
        startUpload(request, responseCallback)
    }

    private fun createUploadAvatarBody(imgUrl: File?, studentCode: String, gender: String): RequestBody {
        val multipartBodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("StudentCode", studentCode)
            .addFormDataPart("Gender", gender)
        // The image part is added only when a file is given; StudentCode and Gender are always
        // sent.
        imgUrl?.let {
            multipartBodyBuilder.addFormDataPart(
                "image",
                "test.jpg",
                RequestUtils.getImageFileBody(imgUrl)
            )
        }
        return multipartBodyBuilder.build()
    }

    private fun startUpload(
        request: Request,
        responseCallback: GSCallback
    ) {
        // newBuilder derives a client from the shared one for uploads, with its own write timeout,
        // leaving the shared client unchanged.
        val client = okHttpClient!!
            .newBuilder()
            .writeTimeout(50, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        call(client, request, responseCallback, false)
    }


    private fun createBuriedPointValue(bpmap: Map<String, String>? = null): String {
        val context = BaseSdkConfig.baseContext
        // Builds a single header value of semicolon-separated key=value pairs. Model, version, IP,
        // OS and network type are URL-encoded, but code, phone and deviceID are not. et is the
        // current time in milliseconds.
        var buriedPointValue =
            ("code=" + (Variables.gsStudentInfo?.code ?: "")).toString() +
                    ";deviceID=" + DeviceManager.deviceId +
                    ";model=" + StringUtils.toURLEncoded(AppUtils.getDeviceModel()) +
                    ";app_ver=" + StringUtils.toURLEncoded(AppUtils.getVersionName(context)) +
                    ";et=" + System.currentTimeMillis() +
                    ";phone=" + (Variables.gsStudentInfo?.phone ?: "") +
                    ";ip=" + StringUtils.toURLEncoded(NetworkTools.getNetIp(context)) +
                    ";sys_ver=" + StringUtils.toURLEncoded(AppUtils.getDeviceOS()) +
                    ";platform=Android" +
                    ";net_type=" + StringUtils.toURLEncoded(NetworkTools.getNetWorkStatus(context))
        // Entries come out in HashMap order, so their order in the header is not fixed. Null keys
        // or values are skipped.
        if (bpmap != null && bpmap.isNotEmpty()) {
            for (key in bpmap.keys) {
                val value = bpmap[key]
                if (key != null && value != null) {
                    buriedPointValue = (buriedPointValue
                            + ";" + key + "=" + StringUtils.toURLEncoded(value))
                }
            }
        }
        return buriedPointValue
    }


    /**
     * 上传图片
     *
     * @param url              服务器路径
     * @param file             图片文件对象
     * @param responseCallback 结果回调
     */
    @JvmStatic
    fun upLoadImg(
        url: String,
        file: File,
        studentCode: String,
        Channel: String,
        responseCallback: GSCallback
    ) {
        val sign = ""
        val request = getRequestBuilder(url, sign, token)
            .post(createUploadImgRequestBody(file, studentCode, Channel)).build()
        startUpload(request, responseCallback)
    }

    private fun createUploadImgRequestBody(fileImg: File, studentCode: String, channel: String): RequestBody {
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("image", "test.jpg", RequestUtils.getImageFileBody(fileImg))
            .addFormDataPart("StudentCode", studentCode)
            .addFormDataPart("Channel", channel)
            .build()
    }


    /**
     * The TreeMap sorts keys before they are lowercased, and a param named utoken or partner is
     * overwritten. Example: params b="2", a="x&c", empty token, partner p gives MD5 of
     * "a=cx&b=2&partner=p" followed by reqKey.
     */
    private fun getGetSign(params: Map<String, String>, token: String): String {
        val builder = StringBuilder()
        val sortedMap: TreeMap<String, String> = TreeMap()
        sortedMap.putAll(params)
        if (!TextUtils.isEmpty(token)) {
            sortedMap["utoken"] = token
        }
        sortedMap["partner"] = Variables.partner
        for (entry in sortedMap.entries) {
            val key = entry.key
            var value = entry.value
            if (TextUtils.isEmpty(value)) {
                continue
            }
            if (value.contains("&")) {
                val split = value.split("&".toRegex()).toTypedArray()
                split.sort()
                val stringBuilder = StringBuilder()
                for (s in split) {
                    stringBuilder.append(s)
                }
                value = stringBuilder.toString()
            }
            if (builder.isEmpty()) {
                builder.append(key.lowercase(Locale.ROOT) + "=" + value)
            } else {
                builder.append("&" + key.lowercase(Locale.ROOT) + "=" + value)
            }
        }
        // The key is appended with no separator.
        builder.append(Variables.reqKey)
        return MD5Utils.md5(builder.toString())
    }

    private fun getPostSignByArray(jsonParams: JSONArray?, token: String): String {
        return getPostSign(jsonParams?.toString(), token)
    }

    private fun getPostSignByObject(jsonParams: Map<String, Any>?, token: String): String {
        // The map is serialized with fastjson and parsed back, and the text of that JSONObject is
        // what gets signed.
        return getPostSign(JSON.parseObject(JSON.toJSONString(jsonParams))?.toString(), token)
    }

    /**
     * Only utoken and partner go through the sorted key=value part; the body is appended as one
     * block. Token t, partner p and body {"a":1} give MD5 of partner=p&utoken=t&{"a":1} followed
     * by reqKey. A null body appends the text null.
     */
    private fun getPostSign(jsonParams: String?, token: String): String {
        val builder = StringBuilder()
        val sortedMap: TreeMap<String, String> = TreeMap()
        if (!TextUtils.isEmpty(token)) {
            sortedMap["utoken"] = token
        }
        sortedMap["partner"] = Variables.partner
        for (entry in sortedMap.entries) {
            val key = entry.key
            val value = entry.value
            if (builder.isEmpty()) {
                builder.append(key.lowercase(Locale.getDefault()) + "=" + value)
            } else {
                builder.append("&" + key.lowercase(Locale.getDefault()) + "=" + value)
            }
        }
        builder.append("&" + jsonParams + Variables.reqKey)
        return MD5Utils.md5(builder.toString())
    }

    //请求结果回调
    interface GSCallback {
        /**
         * Implemented by callers of the enqueue-based methods. onResponse is declared to throw
         * IOException so implementations can read the response body directly.
         */
        @Throws(IOException::class)
        fun onResponse(call: Call, response: Response)

        fun onFailed()
    }
}
