/*
 * Shows one sentence follow-read question: a title with index, count and score, an optional
 * rounded picture, the sentence with its translation, and a FollowReadEvaluateView for recording
 * and scoring. Callers build it with instance(), which stores the question in the arguments. Once
 * the view exists, lazy() loads the question, wires the picture tap to the host's large-image
 * viewer, fills the views and asks FollowSentencePresenter to start evaluation. The presenter
 * holds this fragment as its contract view and drives the evaluate view through the override
 * methods. Moving to the next question is left to FollowReadActivity.
 */
package com.soldador.largeclasshomework.ui.follow.frag

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.contract.FollowWordAndSentenceContract
import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean.QuestionsBean
import com.soldador.largeclasshomework.mvp.presenter.FollowSentencePresenter
import com.soldador.largeclasshomework.ui.follow.activity.FollowReadActivity
import com.soldador.largeclasshomework.ui.follow.view.FollowReadEvaluateView
import com.soldador.largeclasshomework.ui.follow.view.FollowReadTitleTextView
import com.soldador.largeclasshomework.ui.follow.view.FollowReadTranslateView
import com.soldador.largeclasshomework.ui.questions.BaseQuestionsFragment
import com.soldador.newgrouplive.widget.GlideRoundTransform

class FollowReadSentenceFragment : BaseQuestionsFragment<FollowSentencePresenter>(), FollowWordAndSentenceContract.View {
    /**
     * Question read back from the arguments in initData. It stays null if the bundle has nothing
     * under QUESTION_DATA, and every later use reads it through safe calls.
     */
    private var mQuestionsBean: QuestionsBean? = null

    companion object {
        private const val QUESTION_DATA = "question_data"
        /**
         * Use this factory instead of the constructor. The question travels as a Serializable in
         * the arguments bundle, which the framework keeps when it recreates the fragment, and
         * initData reads it back under the same key.
         */
        fun instance(data: QuestionsBean): FollowReadSentenceFragment {
            val fragment = FollowReadSentenceFragment()
            val bundle = Bundle()
            bundle.putSerializable(QUESTION_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun providePresenter(): FollowSentencePresenter {
        return FollowSentencePresenter(this)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater rather than the parameter. With
        // attachToRoot false, container only supplies layout params.
        return layoutInflater?.inflate(R.layout.largeclasshomework_frag_follow_sentence, container, false)
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")
    }

    /**
     * Setup waits for this hook because every helper calls requireView, which throws before a view
     * exists. initData must run first so the question is loaded before the title, image and
     * presenter read it.
     */
    override fun lazy() {
        super.lazy()
        initData()
        initListener()
        iniView()
    }

    private fun initData() {
        mQuestionsBean = arguments?.getSerializable(QUESTION_DATA) as QuestionsBean?
        mQuestionsBean?.let {
            val questionId = it.questionId
            // The evaluation and translation views get the id only when it is non-null; otherwise
            // neither is given one.
            questionId?.apply {
                requireView().findViewById<FollowReadEvaluateView>(R.id.fr_sentence_evaluate).setQuesitionId(questionId)
                requireView().findViewById<FollowReadTranslateView>(R.id.new_followread_translate_sentence).setQuesitionId(questionId)
            }
        }
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.followread_iv).setOnClickListener {
            val activity = activity as? FollowReadActivity
            // Hands the image URL to the host. If the host is not a FollowReadActivity, the tap
            // does nothing.
            activity?.showBigImg(mQuestionsBean?.imageUrl)
        }
    }

    override fun showFollowLoading() {
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_sentence_evaluate).showLoading()
    }

    private fun iniView() {
        initTitle()
        initImager()
        initTranslateText()
        // The presenter was built with this fragment as its view and reports back through the
        // contract overrides below.
        mPresenter?.initEvaluateData(mContext, activity, mQuestionsBean)
    }

    private fun initImager() {
        // A missing question and an empty URL both make isNullOrEmpty true, so the picture is
        // hidden without starting a load.
        if (!mQuestionsBean?.imageUrl.isNullOrEmpty()) {
            Glide.with(mContext).load(mQuestionsBean?.imageUrl)
                .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Reads the nullable view because the callback can arrive after the
                        // fragment's view is gone. Returning false lets Glide still run its normal
                        // failure handling on the target.
                        view?.findViewById<ImageView>(R.id.followread_iv)?.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Makes the picture visible on success. Returning false leaves setting the
                        // drawable to the target as usual.
                        view?.findViewById<ImageView>(R.id.followread_iv)?.visibility = View.VISIBLE
                        return false
                    }
                })
                .apply(RequestOptions().fitCenter().transform(GlideRoundTransform(mContext, 8)))
                .into(requireView().findViewById<ImageView>(R.id.followread_iv))

        } else {
            requireView().findViewById<ImageView>(R.id.followread_iv).visibility = View.GONE
        }
    }

    private fun initTitle() {
        // The title view gets the format string plus the index, count and total score; any of
        // these may be null when no question was loaded.
        requireView().findViewById<FollowReadTitleTextView>(R.id.followread_title_sentence).setContent(
            resources.getString(R.string.largeclasshomework_follow_read_sum_score),
            mQuestionsBean?.questionIndex,
            mQuestionsBean?.questionCount,
            mQuestionsBean?.totalScore
        )
    }

    private fun initTranslateText() {
        requireView().findViewById<FollowReadTranslateView>(R.id.new_followread_translate_sentence)
            .setFollowreadText(mQuestionsBean?.contentText, mQuestionsBean?.chineseText)
    }

    override fun setAIScore(score: String?) {
        val evaluateView = requireView().findViewById<FollowReadEvaluateView>(R.id.fr_sentence_evaluate)
        evaluateView?.apply {
            setAIScore(score)
        }
    }

    override fun stopPlayBack() {
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_sentence_evaluate).stopPlayBack()
    }

    override fun showData(voiceData: VoiceEvaluateBean?, originUrl: String?) {
        // The question's own audioUrl is passed as the original recording, and the original is
        // then played automatically.
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_sentence_evaluate).setData(
            voiceData,
            mQuestionsBean?.audioUrl
        )
        requireView().findViewById<FollowReadEvaluateView>(R.id.fr_sentence_evaluate).autoPlayOrigin()
    }

    override fun showNext() {
        // Advancing is delegated to the host. The safe cast means nothing happens outside
        // FollowReadActivity.
        val activity = activity as? FollowReadActivity
        activity?.onNextFragment()
    }

}
