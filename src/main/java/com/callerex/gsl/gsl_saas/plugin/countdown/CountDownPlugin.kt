package com.callerex.gsl.gsl_saas.plugin.countdown

import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginMessage

/**
 * The room's count-down plugin (name [BasePlugin.COUNT_DOWN_PLUGIN]). The project's code only
 * registers it; what it shows is not known here, so it handles no message.
 */
class CountDownPlugin : BasePlugin() {
    override fun getPluginName(): String = COUNT_DOWN_PLUGIN

    override fun onReceiveMessage(msg: PluginMessage) {
    }

    override fun release() {
    }
}
