package com.soldador.studycenter.config

/** The study centre's constants: the native-to-H5 notices of the report pages. */
object Constants {
    /** Whether the rating reminder is due (set by the host). */
    @JvmField
    var isRemindRate = false

    /** JavaScript the native side runs in the report page. */
    object JsAndNativeInteractive {
        const val didClick_ShareButton = "didClick_ShareButton()"
        const val didClick_goBoundSuccess = "didClick_goBoundSuccess()"
    }
}
