package com.callerex.gsl.manager.live

/** One user's network quality as the RTC engine grades it: 1 good, 2–3 poor, 4–6 bad, 0 unknown. */
class GslLiveNetQuality(var userId: String? = null, var quality: Int = 0)
