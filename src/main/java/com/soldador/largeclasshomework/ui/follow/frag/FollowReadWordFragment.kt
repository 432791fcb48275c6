/*
 * Shows one word-reading question and passes its evaluation results into the widgets. The question
 * bean arrives in the fragment arguments. lazy() reads it first, then attaches the image click
 * handler, then fills the title, translation and image, and finally hands the bean to
 * FollowWordPresenter. The presenter reports back through the contract callbacks: loading, AI
 * score, evaluation data, playback stop and moving to the next question. Showing the enlarged
 * image and moving to the next question both go through the host activity, and only when that host
 * is a FollowReadActivity.
 */
package com.soldador.largeclasshomework.ui.follow.frag

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.contract.FollowWordAndSentenceContract
import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean
import com.soldador.largeclasshomework.mvp.presenter.FollowWordPresenter
import com.soldador.largeclasshomework.ui.follow.activity.FollowReadActivity
import com.soldador.largeclasshomework.ui.questions.BaseQuestionsFragment
import com.soldador.newgrouplive.widget.GlideRoundTransform
import com.soldador.largeclasshomework.util.report.ReportUtil
import kotlinx.android.synthetic.main.largeclasshomework_frag_follow_word.*

/**
 * Description：单词跟读
 */
class FollowReadWordFragment : BaseQuestionsFragment<FollowWordPresenter>(), FollowWordAndSentenceContract.View {
    private val TAG = "lcHomework_作业跟读FollowReadWordFragment"
    // Null until initData runs. It stays null if the arguments lack QUESTION_DATA, and the views
    // then receive null text, scores and URLs.
    private var mQuestionsBean: FollowReadBean.QuestionsBean? = null

    override fun providePresenter() = FollowWordPresenter(this)

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)=layoutInflater?.inflate(R.layout.largeclasshomework_frag_follow_word,container,false) as View

    // initData must run before iniView so that mQuestionsBean is set before any view or the
    // presenter reads it.
    override fun lazy() {
        super.lazy()
        initData()
        initListener()
        iniView()
    }

    private fun initData() {
        // A missing key gives null through the nullable cast. The bean is stored in the arguments
        // by instance().
        mQuestionsBean = arguments?.getSerializable(QUESTION_DATA) as FollowReadBean.QuestionsBean?
        mQuestionsBean?.run {
            // The question id is given to both the evaluation widget and the translation view, but
            // only when it is non-null.
            questionId?.let {
                fr_word_evaluate.setQuesitionId(it)
                new_followread_translate_word.setQuesitionId(it)
            }
        }
    }

    private fun initListener() {
        // The safe cast means a click does nothing when the fragment is hosted by another
        // activity.
        followread_word_iv.setOnClickListener {
            (activity as? FollowReadActivity)?.showBigImg(mQuestionsBean?.imageUrl)
        }
    }

    private fun iniView() {
        initImager()
        initTitleAndTranslate()
        // Runs last, after the title, translation and image are filled, and receives the same bean
        // that initData read.
        mPresenter?.initEvaluateData(mContext,activity,mQuestionsBean)
    }

    private fun initTitleAndTranslate() {
        followread_word_title.setContent(mContext.resources.getString(R.string.largeclasshomework_follow_read_word_score), mQuestionsBean?.questionIndex, mQuestionsBean?.questionCount, mQuestionsBean?.totalScore)
        new_followread_translate_word.setFollowreadText(mQuestionsBean?.contentText, mQuestionsBean?.chineseText)
        new_followread_translate_word.setWordTextsize(32f)
    }

    private fun initImager() {
        // A null or empty URL hides the image view and skips loading entirely.
        if (mQuestionsBean?.imageUrl.isNullOrEmpty()) {
            followread_word_iv.visibility = View.GONE
        } else {
            Glide.with(mContext)
                    .load(mQuestionsBean?.imageUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            followread_word_iv.visibility = View.GONE
                            // Returning false leaves the request unconsumed, so Glide still runs
                            // its normal failure handling on the target.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            followread_word_iv.visibility = View.VISIBLE
                            return false
                        }
                    })
                    .apply(RequestOptions().fitCenter().transform(GlideRoundTransform(mContext,12)))
                    .into(followread_word_iv)
            // The view is shown at once. If the load fails, the failure listener hides it again.
            followread_word_iv.visibility = View.VISIBLE
        }
    }

    override fun showFollowLoading() {
        fr_word_evaluate.showLoading()
    }

    override fun setAIScore(score: String?) {
        ReportUtil.log2(TAG,"setAIScore:score=$score")
        fr_word_evaluate?.setAIScore(score)
    }

    override fun stopPlayBack() {
        fr_word_evaluate.stopPlayBack()
    }

    override fun showData(voiceData: VoiceEvaluateBean?, originUrl: String?) {
        fr_word_evaluate.setData(voiceData, mQuestionsBean?.audioUrl)
        // Playback is started only after setData has supplied the bean's audioUrl.
        fr_word_evaluate.autoPlayOrigin()
    }

    override fun showNext() {
        (activity as? FollowReadActivity)?.onNextFragment()
    }

    companion object {
        private const val QUESTION_DATA = "question_data"
        /**
         * Stores the bean in the arguments, so the fragment can read it back in initData.
         */
        fun instance(data: FollowReadBean.QuestionsBean): FollowReadWordFragment {
            val fragment = FollowReadWordFragment()
            val bundle = Bundle()
            bundle.putSerializable(QUESTION_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
