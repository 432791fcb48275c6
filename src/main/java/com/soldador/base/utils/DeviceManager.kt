/*
 * Provides a device ID kept in MMKV. On first access, if the stored value is missing or empty, a
 * random UUID is generated and saved; later accesses reuse it. Both the store and the ID are lazy,
 * so MMKV is initialized with the application only on first use of deviceId.
 */
package com.soldador.base.utils

import com.solvadex.base.GSBaseApplication
import com.tencent.mmkv.MMKV
import java.util.UUID

object DeviceManager {
    private val mmkv: MMKV by lazy {
        MMKV.initialize(GSBaseApplication.getApplication());
        MMKV.defaultMMKV()
    }
    val deviceId: String by lazy {
        var id = mmkv.getString(DEVICE_ID_KEY, null);
        if (id == null) id = ""
        if (id!!.isEmpty()) {
            id = UUID.randomUUID().toString()
            mmkv.putString(DEVICE_ID_KEY, id)
        }
        id
    }
    private const val DEVICE_ID_KEY = "device_id_key"
}
