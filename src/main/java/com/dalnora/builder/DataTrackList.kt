package com.dalnora.builder

import java.io.Serializable

/** One entry of dataTrack.json: a page or a click point. */
class DataTrackList : Serializable {
    var codeTag: String = ""
    var common: String? = null
    var extension: String? = null
    var keyId: String? = null
    var keyName: String? = null
    var pageId: String = ""
    var pageName: String? = null
    /** "page" or "click". */
    var type: String? = null
}
