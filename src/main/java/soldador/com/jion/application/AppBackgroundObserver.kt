/*
 * Reacts to the app's stop and start lifecycle events. On each event it logs a page event (code 38
 * on stop, 37 on start) and sets the shared Variables.appBackground flag. On start it also reruns
 * the RN update setup, but only in the main process and only after the privacy and teenager
 * agreement is accepted. Both paths read the saved eye-mode switch and, when it is on, close eye
 * mode on stop and reopen it on start. The stored switch is never written here, so the user's
 * choice survives while only the effect follows visibility.
 */
package soldador.com.jion.application

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.utils.SPUtils
import soldador.com.jion.application.aixuexi.AiXueXiSdkConfig
import soldador.com.jion.util.EyeModelUtils
import soldador.com.jion.util.ProcessUtils

/**
 *描述 ：全局监听
 */
class AppBackgroundObserver : LifecycleObserver {
    /**
     * App在后台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        BIServiceImpl.getInstance().collectPage("base_action_vc", 38)
        Variables.appBackground = true
        GSLog.d("AppBackgroundObserver", "onAppBackground()")
        closeEyeMode()

    }

    /**
     * App在前台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        BIServiceImpl.getInstance().collectPage("base_action_vc", 37)
        Variables.appBackground = false
        // Both checks must pass, which is the same gate WeexApplication.onCreate uses before
        // starting the SDKs.
        if(PrivacyManager.isAgreePrivacyAndTeenager() && ProcessUtils.inMainProcess(WeexApplication.application) ){
            AiXueXiSdkConfig.initRNUpdate()
        }
        GSLog.d("AppBackgroundObserver", "onAppForeground()")
        initEyeMode()
    }

    private fun getEyeModeStatus():Boolean{
        // Reads the persisted eye-mode switch from the SP_SET_CACHE store, so both the open and
        // close paths act on the same saved choice.
        return SPUtils.getInstance(WeexApplication.application.applicationContext, Constants.SP_SET_CACHE).getBoolean(Constants.SP_EYE_MODE_STATUS)
    }

    /**
     * 初始化护眼模式
     */
    private fun initEyeMode(){
        if(getEyeModeStatus()){
            EyeModelUtils.openEyeModel(WeexApplication.application.applicationContext)
        }
    }

    /**
     * 关闭护眼模式
     */
    private fun  closeEyeMode(){
        if(getEyeModeStatus()){
            EyeModelUtils.closeEyeModel(WeexApplication.application.applicationContext)
        }
    }

}
