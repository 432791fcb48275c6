package com.soldador.newgrouplive.service

/** Which users have agreed to the live-room privacy protocol on this device. */
interface UserStateService {

    /** Whether the user agreed on this device before (an "old user" here). */
    fun isOldUserToDevices(deviceId: String?, userId: String?): Boolean

    /** Records the user's agreement on this device. */
    fun addAgreeUserToDevices(userId: String?)
}
