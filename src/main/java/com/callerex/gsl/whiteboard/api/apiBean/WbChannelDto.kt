package com.callerex.gsl.whiteboard.api.apiBean

/** The room's whiteboard channel: the page that enters it and the user's role there. */
class WbChannelDto {
    var wbChannelEntryUrl: String? = null
    var role: Int = 0
}
