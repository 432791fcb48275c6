/*
 * Plugs the new group-live module into OnLineSDKConfig by supplying its API list, request headers
 * and SDK name, and by extending init. After the base init, init starts a background report of
 * memory and device data. Then, for apps whose version code is at least 200, it logs the player
 * SDK version and sets up Bugly crash reporting with channel, debug flag and user id.
 */
package com.soldador.newgrouplive.config

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.format.Formatter
import com.easefun.polyvsdk.PolyvSDKClient
import com.soldador.axxolcomm.OnLineSDKConfig
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.utils.StorageQueryUtil
import com.brararel.base.STBaseConstants
import com.tencent.bugly.crashreport.CrashReport
import java.text.DecimalFormat

class NewLiveSdkConfig : OnLineSDKConfig {
    /**
     * Hands back NewGroupLiveApi.arrayList cast to ArrayList<String>; the cast creates no new
     * list.
     */
    override fun getApis(): ArrayList<String> {
        return NewGroupLiveApi.arrayList as ArrayList<String>
    }

    override fun init(application: Application) {
        super.init(application)

        //上电时打印一下手机的内存信息
        reportMemInfo(application)

        // Crash reporting is set up only when deviceInfoBean is present and its app version code
        // is 200 or more; a version code of 199, or a null bean, skips the whole block.
        if (STBaseConstants.deviceInfoBean != null && 200 <= STBaseConstants.deviceInfoBean.getAppVersionCode()) {
            NGLog.d("保利威播放器版本为：" + PolyvSDKClient.getSdkVersion())

            val strategy: CrashReport.UserStrategy = CrashReport.UserStrategy(application)
            strategy.setAppChannel(STBaseConstants.channel)
            CrashReport.initCrashReport(
                application.getApplicationContext(),
                "YOUR_BUGLY_APP_ID",
                true,
                strategy
            )
            // User data and user id are attached after initCrashReport, so they go onto the
            // already initialized reporter; debug is stored as the text true or false.
            CrashReport.putUserData(OnLineSDKConfig.context, "debug", STBaseConstants.isDebug.toString())
            CrashReport.setUserId(STBaseConstants.userId)
            // 初始化bugly 上报crash信息

            NGLog.d("初始化bugly--initbugly")
        }
    }

    override fun getHeaders(): Map<String, String> {
        // Puts the ptgsapp token into the map returned by the base class, which must be a HashMap
        // for this cast to succeed.
        val headers = super.getHeaders() as HashMap<String, String>
        headers["ptgsapp"] = STBaseConstants.Token
        return headers
    }

    override fun configSdkName(): String {
        return "GSNewGroupLive"
    }

    private fun reportMemInfo(context: Context) {
        // The report runs on a new thread so init does not wait on memory and storage queries; any
        // exception inside is caught and logged through ReportLog.
        Thread(object : Runnable {
            override fun run() {
                try {
                    val decimalFormat: DecimalFormat = DecimalFormat("0.00")
                    val memoryInfo: ActivityManager.MemoryInfo? =
                        StorageQueryUtil.getSystemAvaialbeMemorySize(context)
                    // A null memoryInfo throws here and lands in the catch below, so only the
                    // error message gets reported.
                    val availRam: String = Formatter.formatFileSize(context, memoryInfo!!.availMem)
                    val totalRam: String = Formatter.formatFileSize(context, memoryInfo.totalMem)
                    // The sampleMemory result is divided by 1024 and formatted with two decimals
                    // (2048 becomes 2.00), then logged with an M suffix.
                    val currPidUseMem: String = decimalFormat.format(StorageQueryUtil.sampleMemory(
                        context,
                        Process.myPid()
                    ) / 1024)
                    val lowMemoryBoolean: Boolean = memoryInfo.lowMemory

                    val thresholdStr: String = Formatter.formatFileSize(
                        context,
                        memoryInfo.threshold
                    ) // threshold这个字段为系统低内存的阀值，当memoryInfo.availMem 与该值接近 ，便会导致lowMemory为true

                    NGLog.d("appMemInfo", "isLowMemory :" + lowMemoryBoolean + " ,thresholdStr:" + thresholdStr)

                    //获取ABI类型
                    val cpuAbi: String = StorageQueryUtil.getCpuAbi()

                    //获取手机总内存
                    val totalRom: String? =
                        StorageQueryUtil.queryWithStorageManager(context)
                    val osEdition: String = Build.VERSION.RELEASE

                    // Every gathered value goes out as one ReportLog line under the appMemInfo
                    // tag, while NGLog above only prints the low-memory flag and threshold.
                    ReportLog.log(
                        "appMemInfo",
                        ("currPid:" + Process.myPid()
                                + "  totalRom:" + totalRom
                                + "  totalRam:" + totalRam
                                + "  availRam：" + availRam
                                + "  currPidUseMem:" + currPidUseMem + " M"
                                + "  osVersion:" + osEdition
                                + " thresholdStr:" + thresholdStr
                                + " cpuAbi:" + cpuAbi)
                    )
                } catch (e: Exception) {
                    ReportLog.log("appMemInfo", "获取内存异常，msg=" + e.message)
                }
            }
        }).start()
    }

}
