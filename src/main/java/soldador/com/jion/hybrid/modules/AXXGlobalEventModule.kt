/*
 * Exposes two JavaScript-callable methods that add or remove an event listener by name, passing
 * the event name and bridge callback straight to mInstance; when mInstance is null, either call
 * does nothing.
 */
package soldador.com.jion.hybrid.modules

import com.soldador.base.hybrid.base.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.renvitix.axxkibana.log.LogUtil

/**
 * 全局事件注册相关接口
 */
class AXXGlobalEventModule : AXXBaseModule() {
    override fun getModuleName(): String {
        return "globalEvent"
    }

    @JSMethod
    fun addEventListener(eventName: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->addEventListener --->params: $eventName")
        mInstance?.addEventListener(eventName, callback)
    }

    @JSMethod
    fun removeEventListener(eventName: String?) {
        LogUtil.i("$TAG --->removeEventListener --->params: $eventName")
        mInstance?.removeEventListener(eventName)
    }
}
