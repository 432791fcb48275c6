/*
 * Application class that wires up startup. It brackets attachBaseContext and onCreate with
 * AppStateInfo begin and end calls. It initializes the utility, image-tag and routing libraries,
 * and publishes itself through the companion's application property for code such as
 * AppBackgroundObserver. Third-party SDKs start only in the main process and only after the
 * privacy and teenager agreement is accepted.
 */
package soldador.com.jion.application

import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.request.target.ViewTarget
import com.soldador.base.manager.PrivacyManager
import com.soldador.online.elk_log.NetworkUtil
import com.soldador.student.R
import com.brararel.base.STBaseApplication
import com.rennoria.sdk.agent.engine.external.AppStateInfo
import com.tencent.smtt.sdk.WebView
import soldador.com.jion.base.BaseApplication
import soldador.com.jion.util.ProcessUtils
import soldador.com.jion.util.SDKInitUtils

class WeexApplication : BaseApplication() {



    companion object {
        /**
         * This is assigned in onCreate and only this class can set it. Reading it before onCreate
         * runs throws an exception.
         */
        lateinit var application: WeexApplication
            private set

    }

    override fun onCreate() {
        AppStateInfo.onCreateAppBegin(javaClass.getName())
        super.onCreate()
        Utils.init(this)
        ViewTarget.setTagId(R.id.glide_tag)
        application = this
        initARouter()
        // On API 28 and later, each process gets its own WebView data directory suffix taken from
        // its process name, because processes cannot share one directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(STBaseApplication.getProcessName())
        }
        NetworkUtil.isCollectionIp = false
        //需要启动进程的 删掉isAllowCheckProcess，在这里进行判断
        if(PrivacyManager.isAgreePrivacyAndTeenager()) { // 是否同意协议与是否有未成年人模式
            if(ProcessUtils.inMainProcess(this)){
                SDKInitUtils.initSdk(this)
            }
        }
        AppStateInfo.onCreateAppEnd(javaClass.getName())
    }

    private fun initARouter() {
        ARouter.init(this)
    }

    override fun attachBaseContext(base: Context) {
        AppStateInfo.attachBaseContextBegin(this, base)
        super.attachBaseContext(base)
        AppStateInfo.attachBaseContextEnd()
    }

    override fun initInMainThread() {
    }

    override fun isAllowCheckProcess(): Boolean {
        return false
    }
}
