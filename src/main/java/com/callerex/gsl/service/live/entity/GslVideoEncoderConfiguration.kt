package com.callerex.gsl.service.live.entity

/** The student stream's video encoding; a new one means the engine's defaults. */
class GslVideoEncoderConfiguration
