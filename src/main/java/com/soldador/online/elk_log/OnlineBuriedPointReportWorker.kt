/*
 * Sends batches of tracking events to a log collection endpoint and keeps a server-side switch
 * that says whether reporting is on. deliverable returns NetworkUtil.isAvailable(). deliver wraps
 * the events' serialized strings in a JSON envelope of app and device fields and posts them.
 * checkServerSwitch fetches the switch once and caches it in mServerSwitchOpen until refreshSwitch
 * clears it along with the new user id and app version. All requests run synchronously on the
 * calling thread through one OkHttpClient with a 10 s connect and 30 s write timeout.
 */
package com.soldador.online.elk_log

import android.os.Build
import android.util.Log
import com.soldador.base.global.Variables
import com.soldador.online.elk_log.api.ServerSwitch
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.bean.DeviceInfoBean
import com.brararel.base.STBaseConstants
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class OnlineBuriedPointReportWorker(
        private val url: String,
        private var userId: String,
        private var appVersion: String,
        private var sdkSource: String,
        private val screenSize:String,
) : OnlineExpress.Worker {
    private val okClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
        /**
         * null means not yet fetched or cleared by refreshSwitch; after any fetch attempt it is
         * true or false.
         */
        @Volatile
        private var mServerSwitchOpen:Boolean? = null
        /**
         * Stored and read back only through isUploadingNow; nothing else in this class sets it.
         */
        private var mServerNeedUpload:Boolean? = null


        override fun deliverable(): Boolean {
            return NetworkUtil.isAvailable()
        }

        /**
         * Returns true only for an HTTP 200 response; any other code, including other 2xx codes,
         * or any exception during the call yields false.
         */
        override fun deliver(data: List<OnlineExpress.Deliverable>): Boolean {
            OnlineLog.debug("上传地址：$url")
            val bodyJson = JsonObject()
            val defaultType = "application/json";
            // appId depends on sdkSource, with a third value for any source other than the two
            // named ones.
            if(sdkSource == "beixiao"){
                bodyJson.addProperty("appId", "YOUR_BEIXIAO_APP_ID")
            }else if(sdkSource == "padLearn"){
                bodyJson.addProperty("appId", "YOUR_PAD_LEARN_APP_ID")
            }else{
                bodyJson.addProperty("appId", "YOUR_DEFAULT_APP_ID")
            }
            bodyJson.addProperty("businessId", "YOUR_BUSINESS_ID")

            val commonJson = JsonObject()
            commonJson.addProperty("appVersion", appVersion)
            commonJson.addProperty("language", Locale.getDefault().language)
            commonJson.addProperty("channel", STBaseConstants.channel)
            commonJson.addProperty("osVersion", Build.VERSION.RELEASE.toString())
            commonJson.addProperty("platform", "Android")
            commonJson.addProperty("deviceModel", android.os.Build.MODEL)
            commonJson.addProperty("brand", android.os.Build.BRAND)
            commonJson.addProperty("heightXwidth", screenSize)
            val deviceInfoBean: DeviceInfoBean? = GSBaseConstants.deviceInfoBean
            if (deviceInfoBean != null) {
                // Only positive coordinates are sent; zero and negative values are left out.
                if (deviceInfoBean.longitude > 0) {
                    commonJson.addProperty("longitude", deviceInfoBean.longitude)
                }
                if (deviceInfoBean.latitude > 0) {
                    commonJson.addProperty("latitude", deviceInfoBean.latitude)
                }
            }
            commonJson.addProperty("clientIp", NetworkUtil.getLocalIpAddress())
            bodyJson.add("common", commonJson)
            var bodyStr = bodyJson.toString()
            // Drops the closing brace of the serialized object and opens an event array, so
            // joinToString can append the events and close both. For example,
            // {"appId":"a","common":{...}} with events e1 and e2 becomes
            // {"appId":"a","common":{...},"event":[e1,e2]}, and an empty list gives "event":[].
            // Each serialize() result is inserted as is, so it must already be valid JSON.
            bodyStr = bodyStr.substring(0,bodyStr.toString().length - 1) + ",\"event\":[";
            val requestBody = RequestBody.create(defaultType.toMediaType(), data.joinToString(separator = ",", prefix = bodyStr, postfix = "]}") { it.serialize() });

            val request = Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build()
            return try {
                okClient.newCall(request).execute().use { response ->
                if (response.code == 200) {
                    if (OnlineLog.debug) {
                        Log.d("ONLINE_LOG", "${Thread.currentThread()} : 打点上传成功 ${response.body?.string()}")
                    }
                    true
                } else {
                    if (OnlineLog.debug) {
                        Log.e("ONLINE_LOG", "${Thread.currentThread()} : ${"打点上传失败:$response"}")
                    }
                    false
                }
                }
            } catch (e: Exception) {
                if (OnlineLog.debug) {
                    Log.e("ONLINE_LOG", "${Thread.currentThread()} : ${"打点上传异常"}", e)
                }
                false
            }
        }

        /**
         * 检查开关
         */
        final override fun checkServerSwitch() {
            OnlineLog.debug("检查开关 https://logcollect.example/collect/log/check/online?strict=false")
            // Any non-null value, including false from a failed attempt, skips the request, so a
            // failed fetch is not retried until refreshSwitch resets the field.
            if (mServerSwitchOpen != null){
                if (OnlineLog.debug) {
                    Log.d("ONLINE_LOG", "${Thread.currentThread()} : 已经获取到服务器配置，所以return")
                }
                return
            }
            if (OnlineLog.debug) Log.d("ONLINE_LOG", "${Thread.currentThread()} : 开始获取服务器配置")
            val json = JsonObject()
            json.addProperty("platform", "android")
            json.addProperty("deviceModel", android.os.Build.MODEL)
            json.addProperty("osVersion", Build.VERSION.RELEASE.toString())
            json.addProperty("appVersion", appVersion)
            json.addProperty("userId", userId)
            json.addProperty("sdkSource", sdkSource)
            val body = json.toString()
            val requestBody = body.toRequestBody("application/json".toMediaType())
            val request: Request = Request.Builder()
                    .url(Variables.server("https://logcollect.example/collect/log/check/online?strict=false"))
                    .post(requestBody)
                    .build()
            try {
                okClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    if (OnlineLog.debug) {
                        Log.d("ONLINE_LOG", "${Thread.currentThread()} : ${"获取服务端数据失败:$response"}")
                    }
                } else {
                    // A body that parses to null, or a null body field, leaves the switch null
                    // here, and the finally block turns that into false.
                    val serverRes = Gson().fromJson(response.body?.string(), ServerSwitch::class.java)
                    mServerSwitchOpen = serverRes?.body
                    if (OnlineLog.debug) {
                        Log.d("ONLINE_LOG", "${Thread.currentThread()} : ${"获取服务端数据成功 = $serverRes"}")
                    }
                }
                }
            } catch (e: Exception) {
                if (OnlineLog.debug) {
                    Log.e("ONLINE_LOG", "${Thread.currentThread()} : ${"获取服务端数据失败"}", e)
                }
            }finally {
                // Ensures every call ends with a non-null switch, so failures read as reporting
                // off.
                if (mServerSwitchOpen == null) {
                    mServerSwitchOpen = false
                }
            }
        }

        /**
         * null until checkServerSwitch has run at least once since construction or the last
         * refreshSwitch.
         */
        override val switch: Boolean?
            get() = mServerSwitchOpen

        /**
         * Only resets state; the next checkServerSwitch call sends the new values.
         */
        override fun refreshSwitch(userId: String, appVersion: String) {
            mServerSwitchOpen = null
            this.appVersion = appVersion
            this.userId = userId
            if (OnlineLog.debug) {
                Log.d("ONLINE_LOG", "${Thread.currentThread()} : worker refreshSwitch")
            }
        }

        override var isUploadingNow: Boolean?
            get() = mServerNeedUpload
            set(uploading) {
                OnlineLog.debug("setUploadingNow = $uploading")
                mServerNeedUpload = uploading
            }

        // 正式环境接口
        class Release(userId: String,appVersion: String,sdkSource:String, screenSize:String) :
            OnlineBuriedPointReportWorker(Variables.server("https://logcollect.example/collect/log/multi/v2/online?strict=false"),userId,appVersion,sdkSource,screenSize)
 }
