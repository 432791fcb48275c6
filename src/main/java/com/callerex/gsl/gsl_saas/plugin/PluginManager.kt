/*
 * Keeps one process-wide list of plugins, unique by pluginName, and routes messages to them by
 * that name. registerPlugin ignores a plugin whose name is already present. sendMessage delivers
 * only to plugins whose name equals the target, while sendCloseAllPluginMsg builds a separate
 * close message for each plugin. Only the creation of the singleton is synchronized, so all
 * callers share the one list through instance.
 */
package com.callerex.gsl.gsl_saas.plugin

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.utils.GslSaasLog

/**
 * 对插件进行管理
 */
class PluginManager private constructor() {

    companion object {
        const val MOD = "pluginManager"
        /**
         * The SYNCHRONIZED lazy builds exactly one manager even if several threads touch instance
         * first.
         */
        val instance: PluginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PluginManager() }

        /**
         * The property instance already produces a JVM getter named getInstance, so this function
         * is renamed to instanceOf to avoid the clash.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    var plugins: ArrayList<GSLplugin> = ArrayList()

    fun registerPlugin(plugin: GSLplugin) {
        // Linear scan by name: registering a second plugin named "pluginVote" leaves the first in
        // place and posts no event.
        for (p in plugins) {
            if (plugin.pluginName == p.pluginName) {
                return
            }
        }
        plugins.add(plugin)
        GslBuriedPointExpress.post("pluginManager", "registerPlugin", arrayOf("pluginName" to plugin.pluginName))
        GslSaasLog.d("registerPlugin|pluginName=${plugin.pluginName}")
    }

    fun getAllPluginName(): ArrayList<String> {
        val arr: ArrayList<String> = ArrayList()
        for (plugin in plugins) {
            arr.add(plugin.pluginName)
        }
        return arr
    }

    /**
     * The first plugin with a matching name wins; null when none matches.
     */
    fun getPlugin(name: String): GSLplugin? {
        for (plugin in plugins) {
            if (plugin.pluginName == name) {
                return plugin
            }
        }
        return null
    }

    fun unregisterPlugin(plugin: GSLplugin) {
        // The event is posted even when the plugin is absent; remove matches by equals, so
        // removing an absent plugin changes nothing else.
        GslBuriedPointExpress.post("pluginManager", "unregisterPlugin", arrayOf("pluginName" to plugin.pluginName))
        plugins.remove(plugin)
    }

    fun unregisterAllPlugin() {
        GslBuriedPointExpress.post("pluginManager", "unregisterAllPlugin")
        plugins.clear()
    }

    fun sendMessage(msg: PluginMessage) {
        GslSaasLog.d("PluginManager.sendMessage:${msg.toString()}")
        GslBuriedPointExpress.post("pluginManager", "sendMessage", arrayOf("msg" to msg.toString()))
        // A target name that matches no plugin delivers nothing, and no error is raised.
        for (plugin in plugins) {
            if(plugin.pluginName == msg.targetPluginName)
                plugin.onReceiveMessage(msg)
        }
    }

    /**
     * 关闭所有插件
     */
    fun sendCloseAllPluginMsg() {
        GslBuriedPointExpress.post("pluginManager", "sendCloseAllPluginMsg")
        for (plugin in plugins) {
            // Each plugin gets a fresh message with an empty target and value, so changes one
            // plugin makes to its copy never reach the next.
            val msg = PluginMessage()
            msg.targetPluginName = ""
            msg.type = "close"
            msg.value = ""
            plugin.onReceiveMessage(msg)
        }
    }

    /**
     * 销毁所有插件资源
     */
    fun destroy() {
        // Plugins are destroyed but stay in the list; unregisterAllPlugin is what empties it.
        for (p in plugins) {
            p.destroy()
        }
    }
}
