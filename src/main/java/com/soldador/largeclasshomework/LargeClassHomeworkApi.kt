package com.soldador.largeclasshomework

/** Addresses of the large-class homework servers. */
object LargeClassHomeworkApi {
    private const val BASE_URL = "https://learning.example/"
    /** A lesson's follow-read questions and the first one not yet read. */
    const val FOLLOW_READ_DETAIL = BASE_URL + "lol/largeclass/homework/follow/detail"
    /** One reading's score (a short essay: its lines' scores). */
    const val FOLLOW_READ_SUBMIT = BASE_URL + "lol/largeclass/homework/follow/submit"
    /** The student's follow-read result: each question's best score and points, and the sum. */
    const val FOLLOW_READ_RESULT = BASE_URL + "lol/largeclass/homework/follow/result"
    /** A lesson's preview video: url, status and question points. */
    const val PREVIEW_DETAIL_NEW = BASE_URL + "lol/largeclass/homework/preview/detailNew"
    /** Sets a lesson preview's status (3 started, 2 finished). */
    const val PREVIEW_MODIFY = BASE_URL + "lol/largeclass/homework/preview/modify"
}
