package com.soldador.axxolcomm.olentrance

import com.soldador.base.global.Variables

/** The online module's server addresses. */
object OnLineEntranceApi {
    /** The remote-config (AMC) server's config list. */
    @JvmStatic
    fun getAmcConfig(): String = Variables.server("https://api.keys.example/") + "fatestone/configuration/getConfig"

    /** Every address of the module, for the SDK's API list. */
    @JvmStatic
    fun getArrayList(): List<String> = arrayListOf(getAmcConfig())
}
