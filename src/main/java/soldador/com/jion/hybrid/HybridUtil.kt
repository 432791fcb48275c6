/*
 * Registers five hybrid bridge modules with GSModuleManager under the string names that JavaScript
 * uses to reach them, then records the init call in ReportLog.
 */
package soldador.com.jion.hybrid

import com.renvitix.axxkibana.init.ReportLog
import com.soldador.base.hybrid.base.GSModuleManager

import soldador.com.jion.hybrid.modules.AXXGlobalEventModule
import soldador.com.jion.hybrid.modules.AXXHbdNetworkModule
import soldador.com.jion.hybrid.modules.AXXHbdPageModule
import soldador.com.jion.hybrid.modules.AXXHbdUiModule
import soldador.com.jion.hybrid.modules.AxxGsStudyModule

object HybridUtil {
    private val TAG = HybridUtil::class.java.simpleName

    /**
     * 初始化混合框架模块管理
     */
    fun init() {
        // Registrations run in order, and an exception from any call skips the rest and the
        // ReportLog entry and is dropped, so init never throws; for the modules shown, each name
        // here equals that module's getModuleName.
        try {
            GSModuleManager.registerModule("globalEvent", AXXGlobalEventModule::class.java)
            GSModuleManager.registerModule("hbdUI", AXXHbdUiModule::class.java)
            GSModuleManager.registerModule("hbdPage", AXXHbdPageModule::class.java)
            GSModuleManager.registerModule("hbdNetwork", AXXHbdNetworkModule::class.java)
            GSModuleManager.registerModule("hbdGSStudy", AxxGsStudyModule::class.java)
            ReportLog.method(TAG, "init", "")
        } catch (e: Exception) {
        }
    }

}
