package com.callerex.gsl.manager.live.entity

/** One user's voice volume in a volume report (onUserVoiceVolume). */
class GslVolumeInfo(var userId: String? = null, var volume: Int = 0)
