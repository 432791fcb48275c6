package com.callerex.gsl.service.live.entity

/**
 * The student stream's video encoding; 0 = the engine's default (a new one means the engine's
 * defaults): bitrate and lowest bitrate in kbps, frame rate, resolution code.
 */
class GslVideoEncoderConfiguration {
    var bitrate: Int = 0
    var fps: Int = 0
    var resolution: Int = 0
    var miniBitrate: Int = 0
}
