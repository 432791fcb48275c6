package com.callerex.gsl.gsl_saas.live

// SDK calls the room pages make in a form the SDK doesn't declare yet.

/** The room's resolution code (server stream config or global setting) as the encoder takes it. */
fun transResolution(res: Int): Int = res
