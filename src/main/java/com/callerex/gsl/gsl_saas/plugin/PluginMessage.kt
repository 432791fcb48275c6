package com.callerex.gsl.gsl_saas.plugin

/** A message from one plugin (or the room) to the plugin named [targetPluginName]. */
class PluginMessage {
    var type: String = ""
    var targetPluginName: String = ""
    var value: Any? = null

    override fun toString(): String = "PluginMessage(type=$type, targetPluginName=$targetPluginName, value=$value)"
}
