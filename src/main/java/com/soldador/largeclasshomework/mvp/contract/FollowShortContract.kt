/*
 * A short-essay page answers every word-and-sentence view call and adds three for its list of
 * lines: filling it, refreshing one position and moving on from a position.
 */
package com.soldador.largeclasshomework.mvp.contract

import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean.QuestionsBean
import java.util.ArrayList

/** A short-essay follow-read question, read line by line. */
interface FollowShortContract {
    interface View : FollowWordAndSentenceContract.View {
        fun initRecycleView(mList: ArrayList<QuestionsBean.ChildrenBean>)
        fun notified(position: Int)
        fun showNextShort(currentPosition: Int)
    }
}
