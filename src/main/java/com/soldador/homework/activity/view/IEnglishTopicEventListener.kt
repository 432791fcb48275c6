package com.soldador.homework.activity.view

/**
 * What the English answer pager reports: a changed answer and the page now shown.
 */
interface IEnglishTopicEventListener {
    fun onChangeAnswerData(data: Any?)

    fun onPageSelected(position: Int)
}
