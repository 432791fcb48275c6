package com.dalnora.builder

import java.io.Serializable

/**
 * The content of assets/dataTrack.json: [list] as read; LogParams then splits it into [page] and
 * [click] and drops [list].
 */
class DataTrackBean : Serializable {
    var pd: String? = null
    var versionCode: String? = null
    var list: MutableList<DataTrackList>? = null
    var page: List<DataTrackList>? = null
    var click: List<DataTrackList>? = null
}
