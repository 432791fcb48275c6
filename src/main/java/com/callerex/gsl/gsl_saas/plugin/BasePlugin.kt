/*
 * Gives plugins a shared base that either forwards signals to a bound web container or leaves them
 * to native handling, and reports plugin events through GslBuriedPointExpress. bindWebContainer
 * stores the container. While one is bound, isForwardJSDeal posts a received-signal event and
 * passes the raw signal to the page. destroy posts an event, unregisters every handler held in
 * signalHandlerList, drops the container and then calls the subclass's release.
 */
package com.callerex.gsl.gsl_saas.plugin

import android.content.Context
import android.widget.FrameLayout
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import org.json.JSONObject

abstract class BasePlugin :GSLplugin {

    companion object {
        const val WEB_PLUGIN                = "pluginIQ"
        const val SIGNIN_PLUGIN             = "pluginSignin"
        const val COUNT_DOWN_PLUGIN         = "pluginCD"
        const val RE_PLUGIN                 = "pluginRE"
        const val VOTE_PLUGIN               = "pluginVote"
        const val GOLD_PLUGIN               = "pluginGold"
        const val DIAGNOSE_PLUGIN           = "pluginDiagnose"
    }


    /**
     * Null means the plugin runs natively. isForwardJSDeal and the "web"/"native" pluginType in
     * posted events both test this field at the moment they run.
     */
    protected var mWebContainer: GSCloudEnjoyWebGroup? =null
    override fun bindWebContainer(container: GSCloudEnjoyWebGroup) {
        mWebContainer = container
        GslSaasLog.d("父类bindWebContainer|pluginName=${pluginName}|container=${mWebContainer?.id}")
    }

    /**
     * The lazy block returns the GslBuriedPointExpress object itself, so every plugin posts to the
     * same shared instance.
     */
    val mExpress: GslBuriedPointExpress by lazy {
        GslBuriedPointExpress
    }

    /**
     * Each key and handler pair is passed as is to both unregister calls in destroy.
     */
    protected var signalHandlerList:MutableMap<Int,IGslSignalMessageHandler<*>> = HashMap()

    /**
     * 判断信令处理是否需要Native 转发JS信令 |用于处理涉及到WebContainer的信令优化 不需要则都返回false
     */
    fun isForwardJSDeal(message: GslSignalMessage<*>):Boolean {
        GslSaasLog.d("isForwardJSDeal|pluginName=${pluginName}|container=${mWebContainer?.id}")
        // Without a container the caller keeps native handling: false comes back and no event is
        // posted.
        if (null == mWebContainer){
            return false
        }
        // A null body is posted as an empty signalBody.
        receivedSignalPostPoint(message.body?.toString() ?: "")

        // The page receives the original message under "signal", not the body that was posted
        // above.
        mWebContainer?.nativeCallJs(
            "TO_WEB_ACTION_PASS_SIGNAL",
            JSONObject().put("signal",message.originalMessage)
        )
        return true
    }

    override fun pluginParentViewIdentifier(
        context: Context, params: PluginParams, vararg pluginContainers: FrameLayout
    ) {
        // pluginType is judged when this runs, so if bindWebContainer is called afterwards the
        // init event still reports "native".
        mExpress.post(pluginName,"init", arrayOf("pluginType" to (if(mWebContainer != null)"web" else "native"),
            "containerSize" to pluginContainers.size, "pluginName" to pluginName))
    }

    fun receivedSignalPostPoint(body: String) {
        mExpress.post(pluginName,"receivedSignal", arrayOf(
            "pluginType" to (if(mWebContainer != null)"web" else "native"),
            "signalBody" to body, "pluginName" to pluginName
        ))
    }
    /**
     * 插件释放 加入站点埋点
     */
    override fun destroy() {
        mExpress.post(pluginName,"destory")
        // Each handler is removed from the live signal manager and, when getPlaybackTimer returns
        // one, from the playback timer too.
        signalHandlerList.forEach {
            IGslSignalManager.unregisterMessageHandler(it.key,it.value)
            IGslPlaybackManager.getPlaybackTimer()?.unregisterSignalMessageHandler(it.key,it.value)
        }
        // Cleared before release, so release sees no container and later isForwardJSDeal calls
        // return false.
        mWebContainer = null
        release()
    }

    abstract fun release()


}
