package com.callerex.gaosil.live.interfaces

/**
 * A view the live engine renders a stream into (local preview, a remote user, a sub stream).
 */
interface IRtcVideoView
