/*
 * Registers a resource-update listener with SDKConfig, using the base context from BaseSdkConfig.
 * Each of the four callbacks only writes a log line, so no update outcome changes anything else in
 * the app.
 */
package soldador.com.jion.application.aixuexi

import android.content.Context
import com.brararel.SDKConfig
import com.soldador.base.BaseSdkConfig
import com.soldador.base.utils.LogUtil
import com.solvadex.utils.update.IResUpdateListener

/**
 * 爱学习核心库配置：App 回到前台时检查 RN/H5 资源包更新
 */
object AiXueXiSdkConfig {

    @JvmStatic
    fun initRNUpdate() {
        // Returns without registering when no base context is set yet, so a call made too early
        // does nothing.
        val context = BaseSdkConfig.getBaseContext() ?: return
        SDKConfig.configUpdate(context, object : IResUpdateListener {
            override fun onUpdating() {
                LogUtil.i("update-->onUpdating")
            }

            override fun onUpdateFail() {
                LogUtil.i("update-->onUpdateFail")
            }

            override fun onUpdateSuccess(context: Context) {
                LogUtil.i("update-->onUpdateSuccess")
            }

            override fun onNoPermission() {
                LogUtil.i("update-->onNoPermission")
            }
        })
    }
}
