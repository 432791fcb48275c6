package com.callerex.gsl.gsl_saas.live

import android.view.View
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.IGslEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiver
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler

// SDK calls the room pages make in a form the SDK's interfaces (service package) don't declare yet.

/** The signal channel of the room, once the signal manager has made it. */
fun IGslSignalManager.Companion.getTransceiver(): IGslSignalTransceiver? = transceiver

/** The channel is initialized once it reports connected; its errors go to [handler]. */
fun IGslSignalTransceiver.registerEventHandler(handler: IGslEventHandler) =
    registerEventHandler(object : IGslSignalTransceiverEventHandler {
        override fun onConnectStateChanged(state: GslSignalTransceiverState) {
            if (state == GslSignalTransceiverState.CONNECTED) handler.onInitialized()
        }

        override fun onError(exception: GslException) = handler.onError(exception)
    })

// The teacher's second stream (screen share) and the microphone switch: the engines here carry
// no media, so like the engine's own defaults these do nothing.
fun IGslLiveEngine.setRemoteSubStreamViewFillMode(userId: String?, mode: GslLiveViewMode) {}

fun IGslLiveEngine.setupRemoteSubStreamView(userId: String?, view: View?) {}

fun IGslLiveEngine.stopRemoteSubStreamView(userId: String?) {}

fun IGslLiveEngine.enableLocalAudio(enable: Boolean) {}

// The stream's network and audio settings and the "audio only" switch: carried by no media here.
fun IGslLiveEngine.setNetworkConfiguration(configuration: GslLiveNetworkConfiguration) {}

fun IGslLiveEngine.setAudioEncoderConfiguration(configuration: GslAudioEncoderConfiguration) {}

fun IGslLiveEngine.muteAllRemoteVideoStream(mute: Boolean) {}

/** The room's resolution code (server stream config or global setting) as the encoder takes it. */
fun transResolution(res: Int): Int = res
