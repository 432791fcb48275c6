package com.soldador.largeclasshomework

/** Paths of the large-class homework servers (joined to the configured base URL). */
object LargeClassHomeworkApi {
    /** A lesson's preview video: url, status and question points. */
    const val PREVIEW_DETAIL_NEW = "lol/largeclass/homework/preview/detailNew"
    /** Sets a lesson preview's status (3 started, 2 finished). */
    const val PREVIEW_MODIFY = "lol/largeclass/homework/preview/modify"
}
