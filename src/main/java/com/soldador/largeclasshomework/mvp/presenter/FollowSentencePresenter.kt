package com.soldador.largeclasshomework.mvp.presenter

import com.soldador.largeclasshomework.mvp.contract.FollowWordAndSentenceContract

/** A sentence question: scored as a sentence, otherwise as a word question. */
class FollowSentencePresenter(view: FollowWordAndSentenceContract.View) : FollowWordPresenter(view) {
    override val topicSubType = "2"
}
