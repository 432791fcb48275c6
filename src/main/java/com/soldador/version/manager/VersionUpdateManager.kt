/*
 * Checks a remote update service for a newer Android package and, when one applies, shows an
 * update dialog fragment in the given activity. checkVersion limits automatic checks to one per
 * minute and skips the request if a dialog of the chosen style is already visible. It then calls
 * requestVersion, which sends a GET with the app id, version, user id and MD5 of the installed
 * APK, and runs the reply through a chain of checks. Each outcome is posted to a
 * CheckVersionCallback on the main thread, where checkVersion decides whether to show the dialog
 * based on the force flag, the manual flag and a 24-hour gap stored by
 * ShowVersionDialogTimeManager. init must run first, and isCheckingVersion, lastCheckVersionTs and
 * the single tracked call are shared across checks.
 */
package com.soldador.version.manager

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import com.soldador.base.global.Variables
import com.soldador.version.bean.BaseResponse
import com.soldador.version.bean.ModuleBean
import com.soldador.version.bean.ModuleResBean
import com.soldador.version.bean.VersionDialogBean
import com.soldador.version.callback.CheckVersionCallback
import com.soldador.version.callback.OnCheckVersionCallback
import com.soldador.version.dialog.soldador.VersionContainerDialog4SoldaDor
import com.soldador.version.dialog.gexingxue.VersionContainerDialog4GeXingXue
import com.soldador.version.enumeration.DialogType
import com.soldador.version.utils.Md5Util
import com.soldador.version.utils.PatchUtil
import com.soldador.version.utils.VersionLog
import com.soldador.version.utils.VersionUtils
import com.soldador.version.utils.gson.JsonUtils
import com.rennoria.sdk.agent.engine.external.JSONObjectInstrumentation
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object VersionUpdateManager {

    /**
     * Computed once, on first read, from the application set by init; reading it before init
     * throws, because application is lateinit.
     */
    private val currentAppVersion: String by lazy {
        VersionUtils.getVersionName(application)
    }

    /**
     * Set true at the start of checkVersion and reset to false on the throttled,
     * dialog-already-visible, failure, no-update and need-update paths.
     */
    var isCheckingVersion = false
        private set

    /**
     * 上次检测版本更新的时间
     */
    private var lastCheckVersionTs: Long = 0
    /**
     * 自动检查版本的最小间隔
     */
    private const val LIMIT_INTERVAL: Long = 1 * 60 * 1000

    /**
     * OkHttp delivers results on its own worker threads, so every callback to the caller is posted
     * through this handler to run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var application: Application

    /**
     * One client with 10-second connect, write and read timeouts, shared by every version request.
     */
    private val client: OkHttpClient = OkHttp3Instrumentation.builderInit(
            OkHttp3Instrumentation.init().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS))

    /**
     * Must be called before checkVersion, since application and currentAppVersion depend on it; it
     * also prepares the store for the last dialog time.
     */
    fun init(application: Application) {
        this.application = application
        ShowVersionDialogTimeManager.init(application)
    }

    /**
     * Holds the latest request so that starting a new one can cancel an unfinished earlier one.
     */
    private var call: Call? = null


    /**
     * 检测版本
     */
    fun checkVersion(isManual: Boolean, activity: FragmentActivity,
                     appId: String, userId: String, title: String,
                     dialogType: DialogType,
                     onCheckVersionCallback: OnCheckVersionCallback?) {
        // Set before the throttle test so isCheckingVersion reads true for the whole check,
        // including the early returns that reset it.
        isCheckingVersion = true
        VersionLog.i("开始检查版本")
        ReportLog.method(TAG, "checkVersion", "开始检查版本")
        if (!isManual) {//自动检查版本时,检查是否过于频繁
            // Example: a check that ended 30,000 ms ago gives tsDiffMs 30000, which is under
            // 60,000, so onCheckTooOften is posted and no request is sent; abs also treats a clock
            // moved back by under a minute as too recent. Manual checks skip this test.
            val tsDiffMs = System.currentTimeMillis() - lastCheckVersionTs
            if (abs(tsDiffMs) < LIMIT_INTERVAL) {
                val errorMsg = "检查新版本过于频繁,间隔:${tsDiffMs}毫秒"
                VersionLog.i(errorMsg)
                isCheckingVersion = false
                mainHandler.post { onCheckVersionCallback?.onCheckTooOften() }
                return
            }
        }
        //若当前已经显示版本更新dialog,则无需重新检查版本了
        val currentFragment: Fragment? = when (dialogType) {
            // The tag strings here must match the tags used in showVersionDialog, including
            // "VersionContainerDialog4GaoSi" for the SoldaDor style, or the visibility test never
            // finds the dialog.
            DialogType.GeXingXue -> activity.supportFragmentManager.findFragmentByTag("VersionContainerDialog4GeXingXue")
            DialogType.SoldaDor -> activity.supportFragmentManager.findFragmentByTag("VersionContainerDialog4GaoSi")
        }
        // Only a visible dialog stops the check, and this return posts nothing to
        // onCheckVersionCallback; a fragment that is found but not visible lets the request go
        // ahead.
        if (currentFragment != null) {
            if (currentFragment.isVisible) {
                val errorMsg = "版本更新dialog的isVisible方法返回true,无需检查版本"
                VersionLog.i(errorMsg)
                ReportLog.method(TAG, "showVersionDialog", errorMsg)
                isCheckingVersion = false
                return
            }
        }

        // requestVersion posts every result through mainHandler, so these overrides run on the
        // main thread, which showing a dialog fragment requires.
        requestVersion(activity, appId, userId, object : CheckVersionCallback {
            override fun onFail(errorMsg: String?) {
                val msg = "检查版本失败:$errorMsg"
                VersionLog.e(msg)
                ReportLog.method(TAG, "checkVersion", msg, *ReportTool.status(0, "AXX-BX020001", "检查版本失败"))
                isCheckingVersion = false
                mainHandler.post { onCheckVersionCallback?.onFail(errorMsg) }
            }

            // Leaves isCheckingVersion unchanged and posts nothing to onCheckVersionCallback.
            override fun onCancel() {
                VersionLog.i("取消检查版本")
            }

            override fun onNotNeedUpdate() {
                isCheckingVersion = false
                val debugInfo = "当前已经是最新版本"
                VersionLog.i(debugInfo)
                ReportLog.method(TAG, "checkVersion", debugInfo)
                mainHandler.post { onCheckVersionCallback?.onNotNeedUpdate() }
            }

            override fun onNeedUpdate(moduleBean: ModuleBean, isForceUpdate: Boolean) {
                isCheckingVersion = false
                // The caller hears onNeedUpdate before the dialog decision, so it is notified even
                // when the 24-hour rule hides the dialog.
                mainHandler.post { onCheckVersionCallback?.onNeedUpdate() }
                //1.若强制更新或手动更新,则直接弹框
                //2.否则根据与上次弹框时间的差值是否超过24小时决定是否弹框
                if (isForceUpdate) {
                    VersionLog.i("由于是强制更新,则不需要计算24小时的弹框差值,直接强制弹框")
                    ReportLog.method(TAG, "onNeedUpdate", "由于是强制更新,则不需要计算24小时的弹框差值,直接强制弹框")
                    // The time is saved before show, so it is recorded even if showing the dialog
                    // throws.
                    ShowVersionDialogTimeManager.saveShowVersionDialogTime()//记录当前的弹框时间
                    showVersionDialog(activity, dialogType, VersionDialogBean(title, moduleBean, isForceUpdate))
                } else if (isManual) {
                    VersionLog.i("由于是手动更新,则不需要计算24小时的弹框差值,直接强制弹框")
                    ReportLog.method(TAG, "onNeedUpdate", "由于是手动更新,则不需要计算24小时的弹框差值,直接强制弹框")
                    ShowVersionDialogTimeManager.saveShowVersionDialogTime()//记录当前的弹框时间
                    showVersionDialog(activity, dialogType, VersionDialogBean(title, moduleBean, isForceUpdate))
                } else {
                    if (is24HoursApart(ShowVersionDialogTimeManager.getShowVersionDialogTime(), System.currentTimeMillis())) {
                        VersionLog.i("由于与上次弹出版本更新弹框时间相差＞24小时,则需要弹框")
                        ReportLog.method(TAG, "onNeedUpdate", "由于与上次弹出版本更新弹框时间相差＞24小时,则需要弹框")
                        ShowVersionDialogTimeManager.saveShowVersionDialogTime()//记录当前的弹框时间
                        showVersionDialog(activity, dialogType, VersionDialogBean(title, moduleBean, isForceUpdate))
                    } else {
                        val msg = "由于与上次弹出版本更新弹框时间相差≤24小时,则不需要弹框(上次弹框时间:${ShowVersionDialogTimeManager.getShowVersionDialogTime4Str()})"
                        VersionLog.i(msg)
                        ReportLog.method(TAG, "onNeedUpdate", msg)
                    }
                }
            }
        })
    }

    /**
     * Uses the same tag lookup as checkVersion; a null activity, a missing fragment or a hidden
     * one all give false.
     */
    fun isShowingVersionDialog(dialogType: DialogType, activity: FragmentActivity?): Boolean {
        if (activity == null) {
            return false
        } else {
            val currentFragment: Fragment? = when (dialogType) {
                DialogType.GeXingXue -> activity.supportFragmentManager.findFragmentByTag("VersionContainerDialog4GeXingXue")
                DialogType.SoldaDor -> activity.supportFragmentManager.findFragmentByTag("VersionContainerDialog4GaoSi")
            }
            return if (currentFragment != null) {
                currentFragment.isVisible
            } else {
                false
            }
        }
    }

    private fun requestVersion(context: Context,
                               appId: String, userId: String,
                               callback: CheckVersionCallback) {
        // Without network it fails at once and sends no request, so lastCheckVersionTs stays
        // unchanged and the next automatic check is not throttled by this attempt.
        if (!VersionUtils.checkNet(context)) {
            mainHandler.post { callback.onFail("请检查网络") }
            return
        }
        // MD5 of the installed APK file, or an empty string when the file or its hash is not
        // available.
        val baseMd5 = getFullResourceMd5(context)
        // Variables.server is given the default base address; platformType is fixed at 1 and
        // version is the installed versionName.
        val checkVersionUrl = Variables.server("https://api.update-service.example/") + "version/moduleResource.do?platformType=1&appId=$appId&version=$currentAppVersion&userId=$userId&baseMd5=$baseMd5"
        val debugMsg = "检查版本请求的url:$checkVersionUrl"
        VersionLog.i(debugMsg)
        ReportLog.method(TAG, "requestVersion", debugMsg)
        val request = Request.Builder()
                .url(checkVersionUrl)
                .get()
                .build()
        // Cancelling the previous call makes its onFailure fire with OkHttp's cancel message,
        // which onFailure below routes to onCancel instead of onFail.
        call?.cancel()
        call = OkHttp3Instrumentation.newCall(client, request)
        call?.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // Recorded for any HTTP response, successful or not, before the body is read, so a
                // server error still counts toward the one-minute limit.
                lastCheckVersionTs = System.currentTimeMillis()
                if (response.isSuccessful) {
                    val body = response.body
                    if (body == null) {
                        mainHandler.post { callback.onFail("服务器响应体为空") }
                        return
                    }
                    // string() reads the whole body and closes it; a read error is reported as a
                    // failure.
                    val bodyString = try {
                        body.string()
                    } catch (e: IOException) {
                        mainHandler.post { callback.onFail(e.message ?: "未知错误") }
                        return
                    }
                    if (bodyString.isBlank()) {
                        mainHandler.post { callback.onFail("服务器响应数据为空") }
                        return
                    }
                    // This parse only checks that status is 1 and that body is present; the same
                    // text is parsed again with JSONObject so the raw "body" object can be read
                    // into ModuleResBean.
                    val baseResponse = try {
                        JsonUtils.parseJson2Bean(bodyString, BaseResponse::class.java)
                    } catch (e: Exception) {
                        mainHandler.post { callback.onFail("服务器响应数据解析失败") }
                        return
                    }
                    if (baseResponse == null || baseResponse.status != 1) {
                        mainHandler.post { callback.onFail(baseResponse?.errorMessage) }
                        return
                    }
                    val bodyorg = baseResponse.body
                    if (bodyorg == null) {
                        mainHandler.post { callback.onFail("服务器响应body为空") }
                        return
                    }
                    val jsonObject = try {
                        JSONObject(bodyString)
                    } catch (e: Exception) {
                        mainHandler.post { callback.onFail("服务器响应数据解析失败") }
                        return
                    }
                    // A "body" that is present but is not a JSON object gives null here and is
                    // treated as no update rather than as a failure.
                    val bodyObject = jsonObject.optJSONObject("body")
                    if (bodyObject == null) {
                        onNotNeedUpdate(callback)
                        return
                    }
                    val moduleResBean = try {
                        JsonUtils.parseJson2Bean(JSONObjectInstrumentation.toString(bodyObject), ModuleResBean::class.java)
                    } catch (e: Exception) {
                        mainHandler.post { callback.onFail("服务器响应数据解析失败") }
                        return
                    }

                    // A null bean or a null or empty module list ends as no update.
                    if (moduleResBean == null || moduleResBean.modules.isNullOrEmpty()) {
                        val debugInfo = "moduleResBean为空,不需要更新"
                        VersionLog.i(debugInfo)
                        ReportLog.method(TAG, "requestVersion", debugInfo)
                        onNotNeedUpdate(callback)
                        return
                    }
                    // Only the first module whose packageTag equals "android", ignoring case, is
                    // used; other modules are ignored.
                    val apkModuleBean: ModuleBean? = moduleResBean.modules?.firstOrNull {
                        //筛选出packageTag为android的模块
                        it.packageTag.equals("android", true)
                    }

                    if (apkModuleBean == null) {
                        val debugInfo = "apkModuleBean为空,不需要更新"
                        VersionLog.i(debugInfo)
                        ReportLog.method(TAG, "requestVersion", debugInfo)
                        onNotNeedUpdate(callback)
                        return
                    }
                    //比较apk版本
                    if (!VersionUtils.compareVersion(currentAppVersion, apkModuleBean.version)) {
                        val debugInfo = "app当前版本不小于最新版,不需要更新"
                        VersionLog.i(debugInfo)
                        ReportLog.method(TAG, "requestVersion", debugInfo)
                        onNotNeedUpdate(callback)
                        return
                    }
                    // The force flag is computed before the URL test, but a blank download URL
                    // still ends in onFail, even for a forced update.
                    val isForceUpdate = checkIsForceUpdate(apkModuleBean)
                    if (apkModuleBean.url.isBlank()) {
                        val errorMsg = "安装包下载链接为空"
                        VersionLog.e(errorMsg)
                        ReportLog.method(TAG, "requestVersion", errorMsg, *ReportTool.status(0, "AXX-BX020004", "安装包下载链接为空"))
                        mainHandler.post { callback.onFail(errorMsg) }
                        return
                    }
                    mainHandler.post { callback.onNeedUpdate(apkModuleBean, isForceUpdate) }
                } else {
                    // The failed response is closed here, and code is still read inside the posted
                    // block; for example, 503 gives "服务不可用" and 404 falls to the generic message
                    // carrying the code.
                    response.close()
                    mainHandler.post {
                        when (response.code) {
                            500 -> callback.onFail("服务器内部错误")
                            501 -> callback.onFail("请求未实现")
                            502 -> callback.onFail("错误的网关")
                            503 -> callback.onFail("服务不可用")
                            504 -> callback.onFail("网关超时")
                            505 -> callback.onFail("HTTP版本不支持")
                            else -> callback.onFail("网络错误,错误码(${response.code})")
                        }
                    }
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                //因取消该请求而执行失败
                val msg = e.message
                // A cancelled call is recognised by "cancel" in the message, ignoring case; that
                // path skips the timestamp, so a cancelled request does not throttle the next
                // automatic check.
                if (msg != null && msg.contains("cancel", true)) {
                    mainHandler.post { callback.onCancel() }
                    return
                }
                lastCheckVersionTs = System.currentTimeMillis()
                mainHandler.post { callback.onFail(e.message ?: "未知错误") }
            }
        })
    }

    /**
     * Posts onNotNeedUpdate to the main thread, like every other result from requestVersion.
     */
    private fun onNotNeedUpdate(callback: CheckVersionCallback) {
        mainHandler.post { callback.onNotNeedUpdate() }
    }

    /**
     * 显示版本更新dialog
     */
    private fun showVersionDialog(activity: FragmentActivity,
                                  dialogType: DialogType,
                                  versionDialogBean: VersionDialogBean) {
        // Checked again because a dialog may have appeared while the asynchronous request was
        // running.
        val currentFragment: Fragment? = when (dialogType) {
            DialogType.GeXingXue -> activity.supportFragmentManager.findFragmentByTag("VersionContainerDialog4GeXingXue")
            DialogType.SoldaDor -> activity.supportFragmentManager.findFragmentByTag("VersionContainerDialog4GaoSi")
        }
        if (currentFragment != null) {
            //若当前显示了版本更新提示的dialog,则不必再重复弹框
            if (currentFragment.isVisible) {
                val errorMsg = "版本更新dialog的isVisible方法返回true,无需重复显示"
                VersionLog.i(errorMsg)
                ReportLog.method(TAG, "showVersionDialog", errorMsg)
                return
            }
        }
        // Each style is shown under its own tag, and that tag is what checkVersion and
        // isShowingVersionDialog look up.
        when (dialogType) {
            DialogType.GeXingXue -> {
                val dialog = VersionContainerDialog4GeXingXue
                        .newInstance(versionDialogBean, null)
                // show can throw, for example once the activity has saved its state; the exception
                // is logged and reported with a style-specific code, and no dialog appears.
                try {
                    dialog.show(activity.supportFragmentManager, "VersionContainerDialog4GeXingXue")
                    val msg = "显示了青禾风格的版本更新dialog"
                    VersionLog.i(msg)
                    ReportLog.method(TAG, "showVersionDialog", msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val errorMsg = Log.getStackTraceString(e)
                    VersionLog.e(errorMsg)
                    ReportLog.method(TAG, "showVersionDialog", errorMsg, *ReportTool.status(0, "AXX-BX020003", "显示青禾风格的版本更新弹框时出现异常"))
                }
            }
            DialogType.SoldaDor -> {
                // Same flow as the GeXingXue branch, with the SoldaDor dialog class, its tag and
                // its own report code.
                val dialog = VersionContainerDialog4SoldaDor
                        .newInstance(versionDialogBean, null)
                try {
                    dialog.show(activity.supportFragmentManager, "VersionContainerDialog4GaoSi")
                    val msg = "显示了蓝海风格的版本更新dialog"
                    VersionLog.i(msg)
                    ReportLog.method(TAG, "showVersionDialog", msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val errorMsg = Log.getStackTraceString(e)
                    VersionLog.e(errorMsg)
                    ReportLog.method(TAG, "showVersionDialog", errorMsg, *ReportTool.status(0, "AXX-BX020002", "显示蓝海风格的版本更新弹框时出现异常"))
                }
            }
        }
    }

    /**
     * 检查是否是强制更新
     */
    private fun checkIsForceUpdate(module: ModuleBean): Boolean {
        // Forced when the server sets updateType to 1, or when lessThanVersion finds the installed
        // version below minVersion.
        return module.updateType == 1 || lessThanVersion(module)
    }

    /**
     * minVersion是否大于当前版本
     * 当前版本大于或等于最小强更版本号 return false
     * 当前版本小于最小强更版本号 return true
     */
    private fun lessThanVersion(module: ModuleBean): Boolean {
        val curVersion = currentAppVersion
        VersionLog.i("最低强更版本:${module.minVersion}")
        ReportLog.method(TAG, "lessThanVersion", "最低强更版本:${module.minVersion}")
        val compareMsg = "比较版本,当前app版本:$curVersion ${Unit}"
        // For a non-empty minVersion, a true result from compareVersion(currentAppVersion,
        // minVersion) marks the update as forced.
        return if (module.minVersion.isEmpty()) {
            false// minVersion为空串时视为非强制更新
        } else VersionUtils.compareVersion(currentAppVersion, module.minVersion)
    }

    /**
     * 判断两个时间之间是否超过24小时
     */
    private fun is24HoursApart(ts1: Long, ts2: Long): Boolean {
        // Integer division drops partial hours: a 24 h 59 min gap gives 24, which is not above 24,
        // so the dialog is shown again only after 25 full hours; for example, a 25 h gap of
        // 90,000,000 ms divided by 3,600,000 gives 25.
        return (ts2 - ts1) / (60 * 60 * 1000) > 24
    }

    /**
     * 获取完整版的文件(整包)的md5
     */
    private fun getFullResourceMd5(context: Context): String {
        // Each unavailable step falls back to an empty string, so the request is still sent with
        // an empty baseMd5.
        val curApkFile = PatchUtil.getCurrentApkFile(context) ?: return ""
        return Md5Util.getMd5FromFile(curApkFile) ?: ""
    }

    /**
     * Tag passed to every ReportLog.method call in this object.
     */
    private const val TAG = "VersionUpdateManager"
}
