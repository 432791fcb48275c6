package com.callerex.gsl.service.live.enums

/** How a video fills its view: FILL crops to cover it, FIT shows the whole picture. */
enum class GslLiveViewMode {
    GSL_LIVE_VIEW_MODE_FILL,
    GSL_LIVE_VIEW_MODE_FIT
}
