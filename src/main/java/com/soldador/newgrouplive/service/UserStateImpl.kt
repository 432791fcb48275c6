/*
 * Records which users have agreed on this device and answers whether a given user has. The set is
 * kept as one comma-joined string per device id and is read fresh from preferences on every call.
 */
package com.soldador.newgrouplive.service

import com.solvadex.base.GSBaseApplication
import com.solvadex.utils.DeviceIdUtil
import com.solvadex.utils.SharedPreferenceUtil

/**
 * Keeps, per device id, the users who agreed to the privacy protocol (preference file
 * "liveUserState", key = device id, value = comma-separated user ids).
 */
class UserStateImpl private constructor() : UserStateService {

    override fun isOldUserToDevices(deviceId: String?, userId: String?): Boolean {
        // Null or empty ids answer false without reading preferences. The check uses the caller's
        // deviceId, while addAgreeUserToDevices stores under DeviceIdUtil's id, so callers must
        // pass that same id.
        if (deviceId.isNullOrEmpty() || userId.isNullOrEmpty()) return false
        return agreed(deviceId).contains(userId)
    }

    override fun addAgreeUserToDevices(userId: String?) {
        if (userId.isNullOrEmpty()) return
        val deviceId = DeviceIdUtil.getDeviceId(GSBaseApplication.getApplication())
        val users = agreed(deviceId)
        // add returns false for a user already stored, so a duplicate skips the write.
        if (users.add(userId)) {
            SharedPreferenceUtil.setStringDataIntoSP(FILE, deviceId, users.joinToString(","))
        }
    }

    /**
     * Empty pieces are dropped, so "a,,b" gives {a, b} and a missing value gives an empty set.
     */
    private fun agreed(deviceId: String): MutableSet<String> =
        (SharedPreferenceUtil.getStringValueFromSP(FILE, deviceId) ?: "")
            .split(",").filter { it.isNotEmpty() }.toMutableSet()

    companion object {
        private const val FILE = "liveUserState"
        private val instance = UserStateImpl()

        @JvmStatic
        fun getInstance(): UserStateImpl = instance
    }
}
