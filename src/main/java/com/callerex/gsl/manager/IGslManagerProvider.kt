/*
 * Both factories return what getInstance gives on the live and room manager classes, typed as the
 * interfaces; @JvmStatic lets Java call them directly on IGslManagerProvider.
 */
package com.callerex.gsl.manager

import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.IGslLiveManager
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.IGslRoomManager

/** Hands the room pages the SDK's process-wide managers. */
interface IGslManagerProvider {
    companion object {
        @JvmStatic
        fun createLiveManager(): IGslLiveManager = GslLiveManager.getInstance()

        @JvmStatic
        fun createRoomManager(): IGslRoomManager = GslRoomManager.getInstance()
    }
}
