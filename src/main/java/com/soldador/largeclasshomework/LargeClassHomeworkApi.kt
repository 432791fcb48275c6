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
    /** The question ids of a lesson's practice (and the homework they belong to). */
    const val QUESTION_IDS = BASE_URL + "lol/largeclass/homework/question/ids"
    /** One question for its page. */
    const val QUESTION_DETAIL = BASE_URL + "lol/largeclass/homework/question/detail"
    /** Hands in all answers; the server scores them. */
    const val SUBMIT = BASE_URL + "lol/largeclass/homework/submit"
    /** The score of a handed-in practice. */
    const val RESULT = BASE_URL + "lol/largeclass/homework/result"
    /** An upload token of the platform's file storage (photo answers). */
    const val UPLOAD_TOKEN = BASE_URL + "lol/largeclass/homework/storage/token"
}
