package com.soldador.largeclasshomework.base.constant

/** The local H5 pages of the large-class homework screens. */
object C4HTMLPath {
    private const val DIR = "file:///android_asset/largeclasshomework/"
    const val questions = DIR + "questions.html"
    const val result = DIR + "result.html"
    const val similarDetail = DIR + "similarDetail.html"
    const val review = DIR + "review.html"
}
