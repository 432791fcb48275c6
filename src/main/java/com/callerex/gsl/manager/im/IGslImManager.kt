package com.callerex.gsl.manager.im

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.im.bean.GslImNoticeBean
import io.reactivex.Completable

/**
 * The room's chat: text and notice messages, mute state (parent room, room, own user). The
 * companion is the process-wide chat manager.
 */
interface IGslImManager {
    /** When set, text messages aimed at other sub groups are not handed on. */
    var enableSubGroupMessageFilter: Boolean

    /** Muted by the parent room, the room or for the user alone. */
    val isMute: Boolean

    val muteState: IGslImMuteState

    fun initialize(): Completable

    fun recycle(): Completable

    fun registerEventHandler(handler: IGslImEventHandler)

    fun unregisterEventHandler(handler: IGslImEventHandler)

    fun sendImMessage(message: AGslImMessage<*>, callback: GslCallback? = null)

    fun loadNoticeMessage(
        success: ((message: GslImNoticeBean) -> Unit)?,
        error: ((e: GslException) -> Unit)?
    )

    fun registerMessageHandler(handler: IGslImMessageHandler)

    fun unregisterMessageHandler(handler: IGslImMessageHandler)

    @Suppress("DEPRECATION")
    companion object : IGslImManager by GslImManager {
        /** Starts the module at once (the room pages don't subscribe); a failure reaches onError. */
        override fun initialize(): Completable = GslImManager.initialize().cache().also {
            it.subscribe({}, { e -> GslImManager.notifyException(e as? GslException ?: GslException(e.message.orEmpty()), null) })
        }

        /** Recycles the module; the callback (if any) hears when it is done. */
        fun recycle(callback: GslCallback?) {
            GslImManager.recycle().subscribe({ callback?.onSuccess() },
                { e -> callback?.onFailure(e as? GslException ?: GslException(e.message)) })
        }
    }
}
