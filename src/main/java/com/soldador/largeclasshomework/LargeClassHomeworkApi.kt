package com.soldador.largeclasshomework

/** Addresses of the large-class homework servers. */
object LargeClassHomeworkApi {
    private const val BASE_URL = "https://learning.example/"
    /** A lesson's preview video: url, status and question points. */
    const val PREVIEW_DETAIL_NEW = BASE_URL + "lol/largeclass/homework/preview/detailNew"
    /** Sets a lesson preview's status (3 started, 2 finished). */
    const val PREVIEW_MODIFY = BASE_URL + "lol/largeclass/homework/preview/modify"
}
