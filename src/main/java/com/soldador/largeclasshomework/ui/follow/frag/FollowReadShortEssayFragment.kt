/*
 * Shows one short-essay follow-read question as child parts listed in a RecyclerView, with a
 * shared FollowReadEvaluateView for recording. The question given to instance() is read from the
 * arguments once the view exists. It fills the title and is then handed to FollowShortPresenter,
 * which holds this fragment as its contract view. Calls that arrive through the contract build the
 * list, show loading, scores and recorded data, refresh or insert rows and scroll to the next
 * part, and finally ask FollowReadActivity for the next question. initRecycleView must run before
 * any row update.
 */
package com.soldador.largeclasshomework.ui.follow.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.contract.FollowShortContract
import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean.QuestionsBean
import com.soldador.largeclasshomework.mvp.presenter.FollowShortPresenter
import com.soldador.largeclasshomework.ui.follow.activity.FollowReadActivity
import com.soldador.largeclasshomework.ui.follow.adapter.NewFollowReadShortAdapter
import com.soldador.largeclasshomework.ui.follow.view.FollowReadEvaluateView
import com.soldador.largeclasshomework.ui.follow.view.FollowReadTitleTextView
import com.soldador.largeclasshomework.ui.questions.BaseQuestionsFragment

import java.util.ArrayList

/**
 * @类名 口语朗读短文
 */
class FollowReadShortEssayFragment : BaseQuestionsFragment<FollowShortPresenter>(), FollowShortContract.View {
    private var mQuestionsBean: QuestionsBean? = null
    /**
     * Created in initRecycleView. notified and showNextShort update rows through it, so they rely
     * on that call having run first.
     */
    private var mNewAdapter: NewFollowReadShortAdapter? = null

    companion object {
        private const val QUESTION_DATA = "question_data"
        fun instance(data: QuestionsBean): FollowReadShortEssayFragment {
            val fragment = FollowReadShortEssayFragment()
            val bundle = Bundle()
            bundle.putSerializable(QUESTION_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun providePresenter(): FollowShortPresenter {
        return FollowShortPresenter(this)
    }

    override fun initView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater?.inflate(R.layout.largeclasshomework_frag_follow_short, parent, false)
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")
    }

    /**
     * initData must fill mQuestionsBean before iniView passes it to the presenter. All helpers
     * call requireView, so they need the inflated view.
     */
    override fun lazy() {
        super.lazy()
        initData()
        iniView()
        initListener()
    }

    private fun initData() {
        mQuestionsBean = arguments?.getSerializable(QUESTION_DATA) as QuestionsBean?
        mQuestionsBean?.let {
            val questionId = it.questionId
            questionId?.apply {
                requireView().findViewById<FollowReadEvaluateView>(R.id.fr_short_evaluate).setQuesitionId(questionId)
            }
        }
    }

    private fun iniView() {
        initTile()
        // The presenter first gets the question to prepare its parts and then starts evaluation.
        // Both calls are skipped while mPresenter is null.
        mPresenter?.initData(mQuestionsBean)
        mPresenter?.initEvaluateData(mContext, activity, mQuestionsBean)
    }

    private fun initTile() {
        requireView().findViewById<FollowReadTitleTextView>(R.id.followread_short_title).setContent(
            resources.getString(R.string.largeclasshomework_follow_read_short_score),
            mQuestionsBean?.questionIndex,
            mQuestionsBean?.questionCount,
            mQuestionsBean?.totalScore
        )
    }

    /**
     * Contract callback carrying the rows to show. The adapter also gets the question's
     * childDefaultItem. With no question loaded, the adapter stays null and the list shows
     * nothing.
     */
    override fun initRecycleView(mList: ArrayList<QuestionsBean.ChildrenBean>) {
        val layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_short).layoutManager = layoutManager
        mNewAdapter = mQuestionsBean?.let {
            NewFollowReadShortAdapter(
                mContext,
                mList,
                it.childDefaultItem
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_short).adapter = mNewAdapter
    }

    override fun showFollowLoading() {
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_short_evaluate)?.showLoading()
    }

    override fun setAIScore(score: String?) {
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_short_evaluate)?.setAIScore(score, true)
    }

    override fun stopPlayBack() {
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_short_evaluate)?.stopPlayBack()
    }

    /**
     * The original recording URL comes from the presenter's originUrl argument, not from the
     * question, and is played automatically right after the data is set.
     */
    override fun showData(voiceData: VoiceEvaluateBean?, originUrl: String?) {
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_short_evaluate)
            ?.setData(voiceData, originUrl)
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_short_evaluate)?.autoPlayOrigin()
    }

    override fun showNext() {
        val activity = activity as? FollowReadActivity
        activity?.onNextFragment()
    }

    override fun notified(position: Int) {
        // Rebinds only the row at position instead of the whole list, so mNewAdapter must already
        // have been created by initRecycleView.
        mNewAdapter!!.notifyItemChanged(position)
    }

    override fun showNextShort(currentPosition: Int) {
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_short_evaluate).nextShort()
        // notifyItemInserted requires the adapter's list to already hold the new item at that
        // index; with currentPosition 2 the third row appears.
        // scrollToPositionWithOffset(currentPosition, 0) then aligns that row's top with the top
        // of the list.
        mNewAdapter?.notifyItemInserted(currentPosition)
        (requireView().findViewById<RecyclerView>(R.id.rv_short).layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(currentPosition, 0)
        // Runs the evaluation setup again for the newly shown part, passing the same question
        // object as at the start.
        mPresenter?.initEvaluateData(mContext, activity, mQuestionsBean)
    }

    private fun initListener() {

    }

}
