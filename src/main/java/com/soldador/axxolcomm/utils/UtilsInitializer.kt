package com.soldador.axxolcomm.utils

import android.content.Context
import com.brararel.SDKConfig
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.GSBaseConstants

/**
 * What the shared utilities ask of the host app: its context, whether it is a debug build, and
 * whether it is the school-edition app (this app is not).
 */
object UtilsInitializer {

    @JvmStatic
    fun getContext(): Context? = GSBaseApplication.getApplication()

    @JvmStatic
    fun isDEBUG(): Boolean = GSBaseConstants.isDebug || SDKConfig.getIsDebug() == true

    @JvmStatic
    fun isBeixiao(): Boolean = false
}
