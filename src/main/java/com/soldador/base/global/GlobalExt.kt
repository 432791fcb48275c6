package com.soldador.base.global

/**
 * The app's server base URL (Variables.serverUrl) followed by the given API path.
 * Called as `appendServerUrl("api/...")` inside any class, or as `appendServerUrl(this, "api/...")`.
 */
fun Any.appendServerUrl(path: String): String = Variables.serverUrl + path

@JvmName("appendServerUrlOf")
fun appendServerUrl(owner: Any?, path: String): String = Variables.serverUrl + path

/**
 * Hides the middle four digits of an 11-digit phone number ("138****1234"); other text is
 * returned unchanged.
 */
fun maskPhoneNumber(phone: String): String {
    if (phone.length != 11) return phone
    return phone.substring(0, 3) + "****" + phone.substring(7)
}

private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

/**
 * A GSCallback that reads the answer text and hands it to [block] on the main thread. A failed
 * request shows the network-error toast.
 */
fun Any.requestSuccess(block: (String) -> Unit): com.soldador.base.net.GSOkHttpUtil.GSCallback =
    requestSuccess(this, block)

@JvmName("requestSuccessOf")
fun requestSuccess(owner: Any?, block: (String) -> Unit): com.soldador.base.net.GSOkHttpUtil.GSCallback =
    object : com.soldador.base.net.GSOkHttpUtil.GSCallback {
        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            val body = response.body?.string() ?: ""
            mainHandler.post { block(body) }
        }

        override fun onFailed() {
            com.soldador.base.utils.InMainUtil.showInMain("网络异常，请稍后重试！")
        }
    }

/**
 * Like requestSuccess, but reads the answer envelope: [block] runs only when ResultType is "0";
 * otherwise the answer's Message is shown.
 */
fun Any.requestSuccessAuto(block: () -> Unit): com.soldador.base.net.GSOkHttpUtil.GSCallback =
    requestSuccess(this) { body ->
        val result = com.soldador.base.utils.GSRemoteDataUtil.parse(body, Any::class.java)
        if (result != null && com.soldador.base.entity.GSResultData.STATUS_NORMAL == result.resultType) {
            block()
        } else {
            com.soldador.base.utils.InMainUtil.showInMain(result?.message ?: "网络异常，请稍后重试！")
        }
    }

/**
 * POSTs [param] to [path] (relative to the server URL, as BaseActivity's String.requestPost does)
 * for a page, tied to its lifecycle: [success] gets the parsed answer, [error] the refusal or
 * network message. Entries whose value is null are left out of the request.
 */
inline fun <reified T> com.soldador.base.mvc.BaseActivity.requestPost(
    path: String,
    param: Map<String, Any?>,
    noinline success: (T) -> Unit,
    noinline error: ((String) -> Unit)? = null,
) {
    val sent = HashMap<String, Any>()
    param.forEach { (key, value) -> if (value != null) sent[key] = value }
    with(this) { path.requestPost(sent, success, error) }
}
