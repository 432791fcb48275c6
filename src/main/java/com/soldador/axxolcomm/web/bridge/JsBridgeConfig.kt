/*
 * Holds the scheme (group) and host (module) names that send2Na accepts. Both sets start with
 * defaults, and the config methods only add non-empty names.
 */
package com.soldador.axxolcomm.web.bridge

object JsBridgeConfig {

    val groupNames: MutableSet<String> by lazy {
        mutableSetOf("olcomm")
    }

    val moduleNames: MutableSet<String> by lazy {
        mutableSetOf("evaluation_page", "olcomm")
    }

    fun configGroupName(groupName: String?) {
        if (!groupName.isNullOrEmpty()) {
            groupNames.add(groupName)
        }
    }

    fun configModuleName(moduleName: String?) {
        if (!moduleName.isNullOrEmpty()) {
            moduleNames.add(moduleName)
        }
    }
}
