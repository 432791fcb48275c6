package com.soldador.online

import android.app.Application
import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.LogInit
import com.soldador.base.global.Variables
import com.soldador.base.utils.AppUtils
import com.soldador.online.elk_log.OnlineBuriedPointCourier
import com.soldador.online.elk_log.OnlineBuriedPointReportWorker
import com.soldador.online.elk_log.OnlineExpress
import com.soldador.online.elk_log.OnlineExpressSQLiteCollector
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.soldador.routerservice.common.bi.callback.AxxCommonAnalysisDataTrackCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonPhoneNumCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonProjectNameCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonUserIdCallBack
import com.solvadex.base.GSBaseConstants

/**
 * Starts the app's log channels once consent is given: BI tracking (log stores of the BI project,
 * page logs hooked to every resumed activity), the online buried-point express (stored in SQLite,
 * uploaded while the collector's switch is on or when a full upload is asked for) and the
 * Kibana/monitor log threads. BI logs read the user when each log is made; the others take it here
 * and again each time the student is set (Variables.syncLogUserIdentity).
 */
object LogSdkInit {

    /** The BI project; assets/dataTrack.json must name the same "pd". */
    const val BI_PROJECT = "student-app"

    @JvmStatic
    fun init(application: Application) {
        val version = AppUtils.getVersionName(application) ?: ""
        val student = Variables.getGsStudentInfo()
        AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)?.build(
            application, version, false, true,
            GSBaseConstants.deviceInfoBean?.deviceId ?: "", "", "",
            object : AxxCommonProjectNameCallBack {
                override fun getProjectName(): String = BI_PROJECT
            },
            object : AxxCommonAnalysisDataTrackCallBack {
                override fun <T> jsonToObject(s: String?, aClass: Class<T>): T? = JSON.parseObject(s, aClass)
            },
            object : AxxCommonUserIdCallBack {
                override fun getUserId(): String? = Variables.getGsStudentInfo()?.studentId
            },
            object : AxxCommonPhoneNumCallBack {
                override fun getPhoneNum(): String? = Variables.getGsStudentInfo()?.phone
            })

        val userId = student?.studentId ?: ""
        OnlineBuriedPointCourier.getInstance().setUserId(userId)
        OnlineBuriedPointCourier.getInstance().setUserName(student?.name ?: "")
        val metrics = application.resources.displayMetrics
        OnlineExpress.setDelegate(
            OnlineExpress.Builder()
                .setCollector(OnlineExpressSQLiteCollector(application))
                .setWorker(OnlineBuriedPointReportWorker.Release(userId, version, "student",
                    "${metrics.heightPixels}x${metrics.widthPixels}"))
                .build()
        )
        OnlineExpress.refreshSwitch(userId, version)

        LogInit.init(application, false, "", "", userId, student?.name ?: "", "student")
    }
}
