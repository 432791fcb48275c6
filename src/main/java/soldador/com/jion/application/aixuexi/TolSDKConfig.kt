/*
 * Implements the SDK interface for the brararel library by holding app id, secret and a WeChat
 * binding flag in mutable fields, and by building the headers for every request.
 * configRequestHeader copies the map from getHeaders into each request. getHeaders reads global
 * constants at call time, so each request carries the current token, user id and request time.
 * When a business user id is present, a lessonSign header is added from createSign, which
 * MD5-hashes "userId=<id>&key=<key>" and uppercases the hex digest.
 */
package soldador.com.jion.application.aixuexi

import android.app.Application
import android.text.TextUtils

import com.solvadex.InitBaseLib
import com.solvadex.base.GSBaseConstants
import com.renvitix.axxkibana.log.LogUtil
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.lzy.okgo.request.base.Request

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object TolSDKConfig : SDK {
    /**
     * Empty until the setters are called; the setters do not validate their values.
     */
    private var APP_ID = ""
    private var APP_SECRET = ""
    private var isCloseBindWX = false
    fun getAPP_ID(): String {
        return APP_ID
    }

    fun setAPP_ID(APP_ID: String) {
        this.APP_ID = APP_ID
    }

    fun getAPP_SECRET(): String {
        return APP_SECRET
    }

    fun setAPP_SECRET(APP_SECRET: String) {
        this.APP_SECRET = APP_SECRET
    }

    fun isCloseBindWX(): Boolean {
        return isCloseBindWX
    }

    fun setCloseBindWX(isCloseBindWX: Boolean) {
        this.isCloseBindWX = isCloseBindWX
    }

    override fun getApis(): ArrayList<String> {
        return ArrayList()
    }

    /**
     * 配置 SDK 名称
     */
    override fun configSdkName(): String {
        return "app"
    }

    override fun getVersion(): String {
        return "2.8.0"
    }

    /**
     * Does nothing; this object needs no setup.
     */
    override fun init(application: Application) {
    }

    override fun configRequestHeader(request: Request<*, out Request<*, *>?>) {
        // The map is rebuilt for every request, so the timestamp and token are fresh each time.
        val header = getHeaders()
        for ((key, value) in header) {
            request.headers(key, value)
        }
    }

    override fun getBaseUrl(): String {
        return InitBaseLib.getInstance().configManager.baseUrl
    }

    override fun getHeaders(): Map<String, String> {
        val map: HashMap<String, String> = HashMap<String, String>()
        map["User-Agent"] = "WeAppPlusPlayground/1.0"
        map["appId"] = "1"
        map["X-Requested-With"] = "X-Requested-With"
        map["Content-Type"] = "application/json;charset=UTF-8"
        map["apiVersion"] = STBaseConstants.apiVersion
        map["appVersionName"] = STBaseConstants.deviceInfoBean.appVersion
        map["x-appVersion"] = STBaseConstants.deviceInfoBean.appVersion
        map["systemType"] = STBaseConstants.deviceInfoBean.systemType
        map["systemVersion"] = STBaseConstants.deviceInfoBean.systemVersion.toString() + ""
        map["deviceId"] = STBaseConstants.deviceInfoBean.deviceId
        map["deviceType"] = STBaseConstants.deviceInfoBean.systemType
        // Milliseconds at the moment the headers are built.
        map["Api-Request-Time"] = System.currentTimeMillis().toString() + ""
        map["loginSystem"] = "ptbxxsapp"
        if (!TextUtils.isEmpty(GSBaseConstants.channel)) {
            map["channel"] = STBaseConstants.channel
        }
        // The token is sent under "token" and also under the key named by SDKConfig.passportFlag.
        if (!TextUtils.isEmpty(STBaseConstants.Token)) {
            map["token"] = STBaseConstants.Token
            map[SDKConfig.passportFlag ?: ""] = STBaseConstants.Token
        }
        if (!TextUtils.isEmpty(STBaseConstants.businessUserId)) {
            map["userId"] = STBaseConstants.businessUserId
            map["lessonSign"] =
                createSign(STBaseConstants.businessUserId, "YOUR_LESSON_SIGN_KEY") + ""
        }
        return map

    }

    /**
     * 生成签名
     */
    fun createSign(userId: String, signKey: String): String {
        // For userId 42 and key K, the signed text is "userId=42&key=K".
        val sb: StringBuilder = StringBuilder()
        sb.append("userId")
        sb.append("=")
        sb.append(userId)
        sb.append("&")
        sb.append("key=")
        sb.append(signKey)
        LogUtil.d("createSign: userId=" + userId)
        var sign: String = getMD5(sb.toString())
        // The uppercase hex string is both logged and returned as the sign.
        sign = sign.uppercase(Locale.getDefault())
        LogUtil.d("createSign: " + sign)
        return sign
    }

    /**
     * 生成32位MD5摘要
     */
    private fun getMD5(str: String): String {
        var digest: ByteArray? = null
        try {
            val md: MessageDigest = MessageDigest.getInstance("md5")
            // Kotlin's toByteArray encodes the text as UTF-8.
            digest = md.digest(str.toByteArray())
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException("没有这个md5算法！")
        }
        // Signum 1 reads the digest as a positive number, so no minus sign appears, but
        // toString(16) drops leading zero digits.
        var md5: String = BigInteger(1, digest).toString(16)
        // BigInteger会把0省略掉，需补全至32位
        val fillZeroCount: Int = 32 - md5.length
        // A digest whose first byte is 0x0a gives 31 hex characters, so one zero is prepended; at
        // 32 characters the range 0..-1 is empty.
        for (i in 0..fillZeroCount - 1) {
            md5 = "0" + md5
        }
        return md5
    }
}
