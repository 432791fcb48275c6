package com.soldador.newgrouplive.ui.event

/**
 * A server call of the room failed: what [Event.handleErrorEvent] receives.
 */
class ServerErrorEvent
