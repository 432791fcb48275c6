package com.callerex.gsl.manager.playback

import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration

/**
 * Playback manager of the live SDK: set up once before a playback room opens (it loads the
 * playbacks of the logged-in room, its parent room and its group from the playback server),
 * recycled when it closes. One playback timer plays the chosen playback.
 */
object IGslPlaybackManager {
    private var configuration: GslPlaybackConfiguration? = null
    private var roomPlaybacks: List<IGslPlayback> = emptyList()
    private var parentRoomPlaybacks: List<IGslPlayback> = emptyList()
    private var groupPlaybacks: List<IGslPlayback> = emptyList()
    private var timer: GslPlaybackTimer? = null
    private var requestGeneration = 0

    @JvmStatic
    @JvmOverloads
    fun initialize(callback: GslCallback?, configuration: GslPlaybackConfiguration = GslPlaybackConfiguration()) {
        this.configuration = configuration
        val info = GslGlobalConfigurator.getInstance().globalInfo
        val request = ++requestGeneration
        API.create(IGslPlaybackAPI::class.java)
            .getPlaybackList(info.roomId, info.userId ?: "", configuration.playbackVersion)
            .subscribe({ lists ->
                if (request != requestGeneration) return@subscribe
                roomPlaybacks = lists["room"].orEmpty()
                parentRoomPlaybacks = lists["parentRoom"].orEmpty()
                groupPlaybacks = lists["group"].orEmpty()
                callback?.onSuccess()
            }, { e ->
                if (request == requestGeneration) callback?.onFailure(e as? GslException ?: GslException(e.message))
            })
    }

    /** The playbacks of the logged-in room. */
    @JvmStatic
    fun getPlaybackList(): List<IGslPlayback> = roomPlaybacks

    @JvmStatic
    fun getParentRoomPlaybackList(): List<IGslPlayback> = parentRoomPlaybacks

    @JvmStatic
    fun getGroupPlaybackList(): List<IGslPlayback> = groupPlaybacks

    /** The timer that plays [playback] (made on first use). */
    @JvmStatic
    fun getPlaybackTimer(playback: IGslPlayback): IGslPlaybackTimer =
        timer ?: GslPlaybackTimer().also { timer = it }

    /** The clock of the playback being shown; null while no playback is open (in live rooms). */
    val playbackTimer: IGslPlaybackTimer?
        get() = timer

    @JvmStatic
    @JvmName("playbackTimerOf")
    fun getPlaybackTimer(): IGslPlaybackTimer? = timer

    @JvmStatic
    @JvmOverloads
    fun recycle(callback: GslCallback? = null) {
        requestGeneration++
        configuration = null
        roomPlaybacks = emptyList()
        parentRoomPlaybacks = emptyList()
        groupPlaybacks = emptyList()
        timer = null
        callback?.onSuccess()
    }
}
