/*
 * Loads a key configuration object and keeps it in memory, reading it first from shared
 * preferences, then from an encrypted assets file, and then refreshing it from a network request.
 * initKey stores the application and debug flag in SdkKeysConstants, and getSdkKey reuses them, so
 * initKey must run first or later loads get a null application. Every source passes its JSON
 * through decryptSdkKey before it replaces sdkKeyEntitiy. The network reply is also written back
 * to preferences, so the next start can read it locally.
 */
package com.renvitix.keys

import android.app.Application
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.keys.utils.DESUtil
import com.soldador.base.global.Variables
import com.renvitix.keys.utils.EncryptUtils
import com.renvitix.keys.utils.SdkKeysLog
import com.renvitix.keys.utils.SdkkeysSpUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.io.IOException
import java.nio.charset.Charset

/**
 *
 * Description: sdk key 加载类
 *
 */

object SDKKeys {
    private const val VERSION = "2.1"               //版本号
    private const val SP_KEY_NAME = "SDKKey${VERSION}"         //sp文件存储的 名称
    private const val DES_KEY = "CHANGEME"            //解密密钥
    const val AMC_URL = "https://api.keys.example/fatestone/configuration/getConfig" //sdk key 接口
    internal val TAG: String = SDKKeys::class.java.simpleName               //标记
    /**
     * 配置获取 key 依据
     */
    var configKey = "sdkKey${VERSION}"
    /**
     * 加密 assets 文件名称
     */
    var assetsFileName = "axxsdk${VERSION}.key"

    /**
     * sdk key 读取数据
     */
    private var sdkKeyEntitiy: JSONObject? = null

    /**
     * 初始化
     */
    fun initKey(app: Application?, isDebug: Boolean, getSdkKeyCallback: GetSdkKeyCallback?) {
        SdkKeysConstants.app = app
        SdkKeysConstants.isDebug = isDebug
        //从sp 读取数据
        if (!readLocalSpAmcKey(getSdkKeyCallback)) {
            //从assets读取
            analysisAssetsKeyData(getSdkKeyCallback)
        } else {
            SdkKeysLog.i("$TAG initKey-->读取sp结果")

        }
        // A local copy has already been handed to the callback, so the refresh runs without one
        // and the callback is not called twice; without local data, the network result is the
        // callback's only chance to succeed.
        if (sdkKeyEntitiy != null) {
            //如果已有数据则在请求网络数据
            requestAmcGetKey(null)
        } else {
            requestAmcGetKey(getSdkKeyCallback)
        }
    }

    /**
     * 获取SDK密钥
     */
    fun getSdkKey( getSdkKeyCallback: GetSdkKeyCallback?){
        // With cached data the callback gets it at once and a silent refresh follows; otherwise
        // the whole load order is rerun with the stored application and flag.
        if (sdkKeyEntitiy != null) {
            SdkKeysLog.i("$TAG initKey-->读取缓存数据")
            getSdkKeyCallback?.onSuccess(sdkKeyEntitiy)
            //如果已有数据则在请求网络数据
            requestAmcGetKey(null)
        } else {
            initKey(SdkKeysConstants.app,SdkKeysConstants.isDebug,getSdkKeyCallback)
        }
    }

    /**
     * 读取加密 assets 文件夹 中的数据
     * @param getSdkKeyCallback
     */
    private fun analysisAssetsKeyData(getSdkKeyCallback: GetSdkKeyCallback?) {
        try {
            // With a null application nothing is read and the callback is never called. Only
            // IOException is caught here, so an exception from DESUtil.decrypt or JSON parsing
            // propagates to initKey's caller.
            SdkKeysConstants.app?.let {
                //读取 assets 里面的加密文件
                val stream = it.assets.open(assetsFileName)
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                stream.close()
                val data = String(bytes, Charset.forName("utf-8"))
                //进行数据解密
                val decryptData = DESUtil.decrypt(data, DES_KEY)
                //解析json
                sdkKeyEntitiy = decryptSdkKey(decryptData)
                getSdkKeyCallback?.onSuccess(sdkKeyEntitiy)
                SdkKeysLog.i("$TAG analysisAssetsKeyData-->读取assets结果")
            }
        } catch (e: IOException) {
            SdkKeysLog.e("$TAG analysisAssetsKeyData-->$e")
        }
    }

    /**
     * 读取 SP数据
     * @param getSdkKeyCallback
     */
    private fun readLocalSpAmcKey(getSdkKeyCallback: GetSdkKeyCallback?): Boolean {
        //json字符串（ 已加密 ）
        val decryptData = SdkkeysSpUtil.getStringValueFromSP(SP_KEY_NAME, SP_KEY_NAME)
        // A missing or empty stored string counts as no cache, and initKey then falls back to
        // assets.
        if (TextUtils.isEmpty(decryptData)) return false
        //json字符串（ 已解密 ）
        sdkKeyEntitiy = decryptSdkKey(decryptData)
        getSdkKeyCallback?.onSuccess(sdkKeyEntitiy)
        return true
    }

    /**
     * 请求网络数据
     * @param getSdkKeyCallback
     */
    private fun requestAmcGetKey(getSdkKeyCallback: GetSdkKeyCallback?) {
        val body = org.json.JSONObject()
        body.put("configGroup", 1)
        OkGo.post<String>(Variables.server(AMC_URL))     // 请求方式和请求url
                .upJson(body)
                .tag(TAG)              // 请求的 tag, 主要用于取消对应的请求
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        // The header is added once the request starts, marking the body as UTF-8
                        // JSON.
                        request?.headers("Content-Type","application/json;charset=UTF-8")
                    }
                    override fun onSuccess(response: Response<String>?) {
                        runCatching {
                            response?.body()?.let {
                                val data = JSON.parseObject(it)
                                // Only status 1 is accepted. The body array is searched for the
                                // first entry whose configKey equals configKey; with no match, the
                                // cache and preferences stay unchanged and the callback is not
                                // called.
                                if (data.getIntValue("status") == 1) {
                                    val body = data.getJSONArray("body")
                                    val keyData = body?.firstOrNull {
                                        (it as JSONObject).getString("configKey") == configKey
                                    } as JSONObject?
                                    keyData?.let {
                                        val keyDataValue = keyData.getJSONObject("configValue").toJSONString()
                                        // The still-encrypted configValue text is stored, which is
                                        // why readLocalSpAmcKey decrypts it again on the next
                                        // load.
                                        SdkkeysSpUtil.setStringDataIntoSP(SP_KEY_NAME, SP_KEY_NAME, keyDataValue)
                                        sdkKeyEntitiy = decryptSdkKey(keyDataValue)
                                        getSdkKeyCallback?.onSuccess(sdkKeyEntitiy)
                                        SdkKeysLog.e(
                                            TAG + " requestAmcGetKey-->" + "数据更新成功"

                                        )
                                    }
                                }
                            }
                        }.onFailure {
                            // Any exception while parsing or storing the reply, such as a body
                            // that is not JSON, an entry that is not an object or a missing
                            // configValue, ends here as a long toast; the callback is not told.
                            Toast.makeText(SdkKeysConstants.app, "网络数据错误，请检查网络重试！", Toast.LENGTH_LONG).show()
                        }
                    }
                })
    }

    /**
     * 解密
     *
     * @param configValue configValue
     * @return JSONObject
     */
    internal fun decryptSdkKey(configValue: String): JSONObject {
        // Each top-level value is replaced by its AES-decrypted string. A value that fails to
        // decrypt keeps its original content and only a stack trace is printed, so the result can
        // mix decrypted and raw values: for {"a": cipherText, "b": 5}, a is decrypted while b
        // stays 5 if its decryption throws.
        val json = JSON.parseObject(configValue)
        json.entries.forEach {
            try {
                json[it.key] = EncryptUtils.aesDecrypt(json.getString(it.key))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return json
    }


}
