package soldador.com.jion.util

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.lzy.okgo.request.base.Request
import com.soldador.base.BaseSdkConfig
import com.soldador.base.global.Variables
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.manager.PrivacyManager
import com.soldador.englishhomework.EnglishHomeworkSDKConfig
import com.soldador.homework.HomeworkSDKConfig
import com.soldador.homework.PictureBookSDKConfig
import com.soldador.newgrouplive.config.NewLiveSdkConfig
import com.soldador.specialcourse.SpecialCourseSDKConfig
import com.soldador.teacheronline.TeacherOnLineSDKConfig
import com.soldador.base.net.inter.TokenInvalidListener
import com.soldador.online.LogSdkInit
import soldador.com.jion.application.AppBackgroundObserver
import soldador.com.jion.application.AppConfigManager
import com.soldador.version.manager.VersionUpdateManager
import com.solvadex.InitBaseLib
import soldador.com.jion.application.BaseSDKManager
import soldador.com.jion.application.UserInfoServiceImpl
import soldador.com.jion.application.aixuexi.TolSDKConfig
import soldador.com.jion.application.aixuexi.TokenHelper
import soldador.com.jion.hybrid.HybridUtil
import soldador.com.jion.studentapp.crash_recorder.CrashPageHandler

/**
 * 第三方与各业务模块 SDK 的初始化入口：同意隐私与青少年保护后，在主进程中只初始化一次
 */
object SDKInitUtils {

    private val gate = SdkInitializationGate()

    private val pendingActions = ArrayList<() -> Unit>()

    @Volatile
    private var coreLibInitialized = false

    @JvmStatic
    fun initSdk(application: Application) {
        if (!gate.tryAcquire(PrivacyManager.isAgreePrivacyAndTeenager(), isMainProcess(application))) {
            return
        }
        BaseSdkConfig.init(application, false)
            .register(BaseSDKManager())
            .registerUserService(UserInfoServiceImpl())
            .setTokenInvalidListener(object : TokenInvalidListener {
                // A request answered "login invalid" logs the user out to the login page.
                override fun tokenInvalid() {
                    Handler(Looper.getMainLooper()).post { UserInfoManager.logout() }
                }
            })
        // the app's business configuration (the module pages' H5 address)
        InitBaseLib.getInstance().setConfigManager(AppConfigManager)
        // the feature libraries' SDK configs: each sets up what its library needs (web/Weex, live context, keys)
        val sdks = listOf(HomeworkSDKConfig, PictureBookSDKConfig, EnglishHomeworkSDKConfig, SpecialCourseSDKConfig,
            TeacherOnLineSDKConfig, TolSDKConfig, NewLiveSdkConfig())
        sdks.forEach { it.init(application) }
        // a request to one of a library's APIs carries that library's headers (passport token, signing)
        InitBaseLib.getInstance().setRequestHeader { request ->
            sdks.firstOrNull { sdk -> sdk.apis.any { Variables.server(it) == request.url } }
                ?.configRequestHeader(request as Request<*, out Request<*, *>>)
        }
        // the native modules the hybrid H5 pages call (hbdPage, hbdNetwork, hbdUI, globalEvent, hbdGSStudy)
        HybridUtil.init()
        // logging part: BI, online buried points, Kibana/monitor logs; crash recorder and crash page (before the observer, whose first foreground event is a BI page log)
        LogSdkInit.init(application)
        CrashPageHandler.install(application)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppBackgroundObserver())
        AppConfigManager.requestOptionInfo()
        // the home tab's and settings' version checks need it first
        VersionUpdateManager.init(application)
        TokenHelper.onAiXueXiSdkInitialized(application)
        // live SDK (GSL) as GsLiveManager.init starts it: live, player and Polyv download SDKs, its data express
        // (the SDK's log records kept and reported to its log store); the code names no player app key
        GsLiveManager.getInstance().init(application, "")
        // its room server: the live SDK's web host the code names (the signal client's stage page)
        GsLiveManager.getInstance().initConfig(Variables.server("https://live-web.example/").removeSuffix("/"))
        onCoreLibInitialized()
    }

    /**
     * 核心库初始化完成后执行；已完成时立即执行
     */
    @JvmStatic
    fun runAfterAiXueXiCoreLibInitialized(action: () -> Unit) {
        synchronized(pendingActions) {
            if (!coreLibInitialized) {
                pendingActions.add(action)
                return
            }
        }
        action()
    }

    private fun onCoreLibInitialized() {
        val actions = synchronized(pendingActions) {
            coreLibInitialized = true
            ArrayList(pendingActions).also { pendingActions.clear() }
        }
        actions.forEach { it() }
    }

    private fun isMainProcess(application: Application): Boolean =
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() == application.packageName)
                || ProcessUtils.inMainProcess(application)
}
