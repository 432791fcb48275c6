/*
 * Declares the Polyv player listener setters that a group-live video view exposes. Room pages can
 * then wire prepare, status, info, seek, completion, timeout, play/pause, size, preload, buffering
 * and error events without depending on the concrete view class.
 */
package com.soldador.newgrouplive.ui.room.videocontrol.videoview

import com.easefun.polyvsdk.video.listener.IPolyvOnBufferingUpdateListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnSeekCompleteListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSizeChangedListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener

/** The player listeners a group-live video view passes on to its player. */
interface INewGroupVideoViewListener {
    /**
     * Only the prepared listener is non-null; every other setter accepts null.
     */
    fun setOnPreparedListener(listener: IPolyvOnPreparedListener2)
    fun setOnVideoStatusListener(l: IPolyvOnVideoStatusListener?)
    fun setOnInfoListener(l: IPolyvOnInfoListener2?)
    fun setOnSeekCompleteListener(l: IPolyvOnSeekCompleteListener2?)
    fun setOnCompletionListener(l: IPolyvOnCompletionListener2?)
    /**
     * Timeouts arrive through this listener, separate from the play-error listener below.
     */
    fun setOnVideoTimeoutListener(l: IPolyvOnVideoTimeoutListener?)
    fun setOnPlayPauseListener(l: IPolyvOnPlayPauseListener?)
    fun setOnVideoSizeChangedListener(l: IPolyvOnVideoSizeChangedListener2?)
    fun setOnPreloadPlayListener(l: IPolyvOnPreloadPlayListener?)
    fun setOnBufferingUpdateListener(l: IPolyvOnBufferingUpdateListener2?)
    fun setOnVideoPlayErrorListener(l: IPolyvOnVideoPlayErrorListener2?)
}
