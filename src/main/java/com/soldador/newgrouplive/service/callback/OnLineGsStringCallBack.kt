package com.soldador.newgrouplive.service.callback

import com.solvadex.net.callback.GSStringCallback

/**
 * Raw-string callback of the room's server calls: subclasses get the body text or the error.
 */
abstract class OnLineGsStringCallBack : GSStringCallback()
