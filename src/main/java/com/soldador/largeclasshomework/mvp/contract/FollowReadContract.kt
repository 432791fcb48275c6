package com.soldador.largeclasshomework.mvp.contract

import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean
import com.solvadex.base.GSBaseFragment

/** The follow-read page: loading, the progress bar and the question pages. */
interface FollowReadContract {
    interface View {
        fun showLoading()
        fun hideLoading()
        fun initReadProgresBar(mQuestionCount: Int)
        fun showData(mFragments: ArrayList<GSBaseFragment>?, nextIndex: Int, followReadBean: FollowReadBean)
    }
}
