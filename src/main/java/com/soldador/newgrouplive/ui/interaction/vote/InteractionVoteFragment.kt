/*
 * Drives the result and statistics stages of an in-class vote card, using state inherited from
 * BaseInteractionVoteFragment (voteBody, voteResult, correctChoice, isCommited, mHandler and the
 * stub views). showResultView plays a Lottie verdict and, when a combo is matched, schedules
 * SpringScaleRunnable to show the combo icon. When the verdict or the combo's DurationRunnable
 * ends, dismissView hides the result and, on its first pass, getVoteStat fetches the class
 * statistics. A successful response fills voteOptions and calls showStatisticsView, which resets
 * itself after five seconds. Every failure goes to resetData, which clears per-question state,
 * hides all panels and tells the action listener to stop interaction 1.
 */
package com.soldador.newgrouplive.ui.interaction.vote

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.impl.AbsAnimationListener
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.vote.data.VoteOption
import com.soldador.newgrouplive.ui.interaction.vote.view.VoteLayout
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import com.lzy.okgo.model.Response

import java.util.ArrayList

class InteractionVoteFragment : BaseInteractionVoteFragment() {
    /**
     * Combo icon resource, written only by the isMatchLianDui getter and read by
     * showSpringScaleAnim, so the getter must run before the combo animation is posted.
     */
    private var drawableId:Int = 0
    //连对动画
    private var springScaleAnim: Animation? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        springScaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.newlive_accelerate_interpolator)
    }

    /**
     * Shows the verdict for the judged answer: interactSubType 2 gets the neutral animation,
     * otherwise judgeResult picks the correct or error animation. The chosen optionType is also
     * used later to shift the coin label.
     */
    override fun showResultView() {
        requireView().findViewById<FrameLayout>(R.id.llVoteRoot).setBackgroundColor(resources.getColor(R.color.newlive_color_99000000))
        val optionType: Int
        val lottieName: String
        // ViewStub.inflate can only succeed once, so later calls reuse flResult; if inflating
        // throws, the existing flResult is shown instead.
        try {
            if (flResult == null) {
                (requireView().findViewById<View>(R.id.resultStub) as ViewStub).inflate().also { flResult = it }
            } else {
                flResult?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            flResult?.visibility = View.VISIBLE
        }
        requireView().findViewById<FrameLayout>(R.id.llVote).visibility = View.GONE
        if (voteResult?.interactSubType == 2) {
            optionType = VoteOption.OPTION_TYPE_NONE
            lottieName = "newlive_vote_lottie_none.json"
        } else {
            if (voteResult?.judgeResult == true) {
                optionType = VoteOption.OPTION_TYPE_CORRECT
                lottieName = "newlive_vote_lottie_correct.json"
            } else {
                optionType = VoteOption.OPTION_TYPE_ERROR
                lottieName = "newlive_vote_lottie_error.json"
            }
        }
        // Listeners are removed before adding a new one so that repeated calls do not stack
        // listeners, each of which would call dismissView when the animation ends.
        if (requireView().findViewById<LottieAnimationView>(R.id.resultLottie) != null) {
            requireView().findViewById<LottieAnimationView>(R.id.resultLottie).removeAllAnimatorListeners()
        }
        requireView().findViewById<LottieAnimationView>(R.id.resultLottie).apply {
            scaleX = 0.5f; scaleY = 0.5f // Lottie 5 has no setScale: the view is scaled instead
            setAnimation(lottieName)
            addAnimatorListener(object : Animator.AnimatorListener {
                // The combo check runs when the verdict starts, not when it ends, so the combo
                // icon can appear over the running verdict.
                override fun onAnimationStart(animation: Animator) {
                    val isShowPlayback: Boolean = RoomModel.getInstance().isShowPlayback
                    if (isShowPlayback) {
                        NGLog.d("LianDui_", "回放业务投票不显示连对动画")
                        return
                    }
                    if (voteResult?.interactSubType == 2) {
                        //调查问卷不走连对
                        clearComboInfo()
                        return
                    }
                    // Reading isMatchLianDui also stores drawableId as a side effect. The 700 ms
                    // delay lets the verdict play first, and removing any pending runnable stops a
                    // repeated result from scheduling the combo twice.
                    if (isMatchLianDui) {
                        if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
                             requireView().findViewById<ImageView>(R.id.ivLiandui).setImageDrawable(null)
                        }
                        mHandler.removeCallbacks(springScaleRunnable)
                        mHandler.postDelayed(springScaleRunnable, 700L)
                    }
                }

                // Ending the verdict closes the result immediately, which also cancels a combo
                // runnable that has not run yet.
                override fun onAnimationEnd(animation: Animator) {
                    dismissView()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
       requireView().findViewById<LottieAnimationView>(R.id.resultLottie).playAnimation()
        // The coin gain "+coinsCount" is shown only for a non-questionnaire result in a room whose
        // LiveStatusMode reports isMainTeacher. In every other case the label is cleared and made
        // INVISIBLE, so it still keeps its space in the layout.
        val showQuestionnaireResult: Boolean = voteResult?.interactSubType == 2
        if (!showQuestionnaireResult) {
            val model: LiveStatusMode? = RoomModel.getInstance().liveStatusMode
            if (model != null && model.isMainTeacher) {
                requireView().findViewById<TextView>(R.id.tvCoin).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCoin).text = "+" + voteResult?.coinsCount
            } else {
                requireView().findViewById<TextView>(R.id.tvCoin).text = null
                requireView().findViewById<TextView>(R.id.tvCoin).visibility = View.INVISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvCoin).text = null
            requireView().findViewById<TextView>(R.id.tvCoin).visibility = View.INVISIBLE
        }
        val params: ViewGroup.LayoutParams =  requireView().findViewById<TextView>(R.id.tvCoin).layoutParams
        //无正误的结果时上间距减少 7dp
        if (params is FrameLayout.LayoutParams) {
            // The first call records the layout's original top margin, and each later call
            // restores it before any change, so the 7 dp cut never adds up. Example: an original
            // margin of 40 px at density 3 becomes 19 px for a questionnaire and goes back to 40
            // px on the next judged result.
            if (tvCoinTopMargin == 0) {
                tvCoinTopMargin = params.topMargin
            }
            if (tvCoinTopMargin != 0) {
                params.topMargin = tvCoinTopMargin
            }
            if (optionType == VoteOption.OPTION_TYPE_NONE) {
                params.topMargin -= ScreenDisplayUtil.dip2px(context!!, 7f)
            }
        }
        // After 300 ms the coin label gets its typeface and fades from alpha 0 to 1 over 300 ms.
        // dismissView sets alpha back to 0 so that the next result fades in again.
        mHandler.postDelayed({
            Tools.initTypeface(requireView().findViewById<TextView>(R.id.tvCoin))
            val alpha = ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.tvCoin), "alpha", 0f, 1f)
            alpha.duration = 300
            alpha.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            alpha.start()
        }, 300L)
    }

    /**
     * Looks up the current student's combo data in RoomModel, parses its first element as an int
     * and passes it to Tools.getLianduiIcon. A positive second element of the returned array
     * counts as a match and is also stored as drawableId.
     */
    private val isMatchLianDui: Boolean
        /**
         * 是否匹配到连对
         *
         * @return true 匹配到   false 未匹配到
         */
        get() {
            val studentId = RoomModel.getInstance().studentId
            var lianduiData = RoomModel.getInstance().getLianduiData(studentId)
           var lianduiIcon =  Tools.getLianduiIcon(ParseUtil.parseInt(lianduiData[0]))
            if (lianduiIcon[1] > 0) {
                setDrawableId(lianduiIcon[1])
            }
            return lianduiIcon[1] > 0
        }

    private fun setDrawableId(drawableId: Int) {
        this.drawableId = drawableId
    }

    private val durationRunnable = DurationRunnable()

    /**
     * Runs when the verdict ends and again from DurationRunnable after the combo icon. On the
     * first pass isCommited is still false, so it sets the flag and fetches statistics, keeping
     * the dark background for the statistics panel. On a later pass it only clears the background.
     */
    private fun dismissView() {
        flResult?.visibility = View.GONE
        if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
            requireView().findViewById<ImageView>(R.id.ivLiandui).visibility = View.GONE
        }
        if ( requireView().findViewById<TextView>(R.id.tvCoin)!=null) {
            requireView().findViewById<TextView>(R.id.tvCoin).alpha = 0f
        }
        if (!isCommited) {
            isCommited=true
            getVoteStat()
        } else {
            requireView().findViewById<FrameLayout>(R.id.llVoteRoot).setBackgroundColor(resources.getColor(R.color.newlive_transparent))
        }
        mHandler?.removeCallbacks(springScaleRunnable)
    }

    private val springScaleRunnable = SpringScaleRunnable()


    //连对动画
    private fun showSpringScaleAnim() {
        try {
            if (springScaleAnim == null) {
                springScaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.newlive_accelerate_interpolator)
            }
            if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
                requireView().findViewById<ImageView>(R.id.ivLiandui).clearAnimation()
            }
            if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
                requireView().findViewById<ImageView>(R.id.ivLiandui).visibility = View.VISIBLE
            }
            //动画开始
            if (requireView().findViewById<ImageView>(R.id.ivLiandui) != null) requireView().findViewById<ImageView>(R.id.ivLiandui).setImageDrawable(ContextCompat.getDrawable(mContext, drawableId))
            if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
                requireView().findViewById<ImageView>(R.id.ivLiandui).animation = springScaleAnim
            }
            if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
                requireView().findViewById<ImageView>(R.id.ivLiandui).startAnimation(springScaleAnim)
            }

            if (springScaleAnim != null) {
                springScaleAnim?.setAnimationListener(object : AbsAnimationListener() {
                    override fun onAnimationEnd(animation: Animation) {
                        super.onAnimationEnd(animation)
                        mHandler?.removeCallbacks(durationRunnable)
                        mHandler?.postDelayed(durationRunnable, 1000L)
                    }
                })
            }
        } catch (e: Throwable) {
            dismissView()
            NGLog.e("LianDui_","#showSpringScaleAnim "+e.printStackTrace())
        }
    }

    /**
     * Stops the combo icon's animation and detaches the end listener, so a stopped animation can
     * no longer post DurationRunnable.
     */
    private fun clearSpringScaleAnim() {
        if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
            requireView().findViewById<ImageView>(R.id.ivLiandui).clearAnimation()
        }
        springScaleAnim?.setAnimationListener(null)
    }

    /**
     * Clears the animation and drops springScaleAnim along with the view. It also clears the
     * student's combo data in RoomModel and removes every callback still queued on mHandler, so no
     * runnable runs against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearSpringScaleAnim()
        springScaleAnim = null
        val studentId = RoomModel.getInstance().studentId
        RoomModel.getInstance().clearLianDuiData(studentId)
        mHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * 显示统计结果
     */
    private fun showStatisticsView() {
        mHandler.postDelayed({ resetData() }, 5000L)
        try {
            if (flStat == null) {
                (requireView().findViewById<View>(R.id.statisticsStub) as ViewStub).inflate().also { flStat = it }
                // The click listener is attached only on the first inflation, because the inflated
                // views persist and only their visibility changes afterwards.
                requireView().findViewById<TextView>(R.id.tvIKnow).setOnClickListener(this)
            } else {
                flStat?.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            flStat?.visibility = View.VISIBLE
            e.printStackTrace()
        }
        if ( requireView().findViewById<FrameLayout>(R.id.llVote)!=null) {
            requireView().findViewById<FrameLayout>(R.id.llVote).visibility = View.GONE
        }
        flResult?.visibility = View.GONE
        val showCorrect = !TextUtils.isEmpty(correctChoice)
        if (showCorrect) {
            val correct: CharSequence = getString(R.string.newlive_correct_vote_answer, correctChoice)
            val ssResult = SpannableString(correct)
            val correctSpan = ForegroundColorSpan(resources.getColor(R.color.newlive_color_15D494))
            // The span covers as many trailing characters as correctChoice has, so only the choice
            // is coloured when the format string ends with it. Example: correctChoice "B" colours
            // just the last character.
            ssResult.setSpan(correctSpan, ssResult.length - (correctChoice?.length ?: 0), ssResult.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            requireView().findViewById<TextView>(R.id.tvCorrectAnswer).text = ssResult
            requireView().findViewById<TextView>(R.id.tvCorrectAnswer).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvCorrectAnswer).visibility = View.GONE
        }
        if (RoomModel.getInstance().isShowPlayback) {
            requireView().findViewById<TextView>(R.id.tvAnswer).visibility = View.INVISIBLE
        } else {
            // In playback the own-answer line is hidden. With no recorded answer, a fixed
            // unselected text is shown.
            if (TextUtils.isEmpty(voteBody?.mVoteAnswer)) {
                requireView().findViewById<TextView>(R.id.tvAnswer).text = "  我未选择"
            } else {
                // The longer format is used only when the correct-answer line is visible. The
                // answer span then uses newlive_color_FF9E33 when there is no correct choice,
                // newlive_color_15D494 when voteResult is judged correct, and newlive_color_FF6258
                // otherwise.
                val answerResource = if (requireView().findViewById<TextView>(R.id.tvCorrectAnswer).visibility == View.VISIBLE) R.string.newlive_my_vote_answer else R.string.newlive_my_vote_answer_short
                val answer: CharSequence = getString(answerResource, voteBody?.mVoteAnswer)
                val ssAnswer = SpannableString(answer)
                val bgSpan: ForegroundColorSpan
                if (TextUtils.isEmpty(correctChoice)) {
                    bgSpan = ForegroundColorSpan(resources.getColor(R.color.newlive_color_FF9E33))
                } else if (voteResult != null && voteResult!!.judgeResult) {
                    bgSpan = ForegroundColorSpan(resources.getColor(R.color.newlive_color_15D494))
                } else {
                    bgSpan = ForegroundColorSpan(resources.getColor(R.color.newlive_color_FF6258))
                }
                ssAnswer.setSpan(bgSpan, ssAnswer.length - (voteBody?.mVoteAnswer?.length ?: 0), ssAnswer.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                requireView().findViewById<TextView>(R.id.tvAnswer).text = ssAnswer
            }
        }
        NGLog.d("voteOptions = $voteOptions")
        requireView().findViewById<VoteLayout>(R.id.voteLayout).setVoteData(voteOptions)
    }

    /**
     * Falls back to an empty View when no inflater is given, so a view is always returned.
     */
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val view = inflater?.inflate(R.layout.newlive_fragment_vote, container, false)
        return view ?: View(activity)
    }

    override fun setVoteData(body: InteractionSignalMsg?) {
        NGLog.d("body?.questionId = " + body?.questionId + "   body?.exciseId = " + body?.exciseId + "  body?.exciseId = " + body?.exciseLogId + "   body?.interactLogId = "+body?.interactLogId);
        body.also { voteBody = it }
        // The room hands a new card its vote before the card's view exists; onViewCreated shows it then.
        if (view != null) setVoteView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.imageVisible -> {
                // When the card is open it slides down by 72% of llVote's measured height, leaving
                // part of it visible; otherwise it slides back to 0. Example: a 500 px panel moves
                // down 360 px.
                val moveY: Float = if (isOpen) requireView().findViewById<FrameLayout>(R.id.llVote).measuredHeight.toFloat() * 0.72f else 0.0f
                val alpha = ObjectAnimator.ofFloat(requireView().findViewById<FrameLayout>(R.id.llVote), "translationY", moveY)
                alpha.addListener(object : Animator.AnimatorListener {
                    // The toggle is disabled while the slide runs and isOpen flips only at the
                    // end, so quick repeated taps cannot start overlapping animations.
                    override fun onAnimationStart(animation: Animator) {
                        requireView().findViewById<ImageView>(R.id.imageVisible).isClickable = false
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        isOpen = !isOpen
                        requireView().findViewById<ImageView>(R.id.imageVisible).isClickable = true
                        if (isOpen) {
                            requireView().findViewById<ImageView>(R.id.imageVisible).setImageResource(R.drawable.newlive_vote_close)
                        } else {
                            requireView().findViewById<ImageView>(R.id.imageVisible).setImageResource(R.drawable.newlive_vote_open)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                alpha.duration = 500
                alpha.start()
            }
            // isCommited is set before the submit, so a later dismissView skips the statistics
            // fetch and only clears the background.
            R.id.tvCommitVote -> {
                isCommited=true
                mActionListener?.onAction(1, BaseInteractionFragment.interactionAction_COMMIT_VODE)
                commitVote()
            }
            R.id.tvIKnow -> resetData()
            R.id.llVoteRoot -> {
                NGLog.d("click vote root")
            }
        }
    }

    /**
     * If the student chose an answer that has not been committed, this submits it and returns
     * instead of fetching statistics. With no voteBody, it builds a minimal message carrying
     * lastInteractLogId and marks the vote committed.
     */
    override fun getVoteStat() {
        if (!isCommited && voteBody?.mVoteAnswer != null){
           commitVote()
            return
        }
        if (voteBody == null) {
            isCommited=true
            voteBody = InteractionSignalMsg()
            voteBody?.messageType=1000006
            voteBody?.interactLogId = lastInteractLogId
        }
        voteBody?.interactLogId =lastInteractLogId
        VoteNetService.getInstance().getVoteStatistics(voteBody, object : OnLineGsStringCallBack() {
            override fun onResponseSuccess(call: Response<*>?, code: Int, response: String) {
                NGLog.d(response)
                // The callback can arrive after the fragment is detached, so both handlers return
                // early when it is no longer added.
                if (!isAdded) return
                // A malformed body parses to null and falls through to resetData, just like a code
                // other than SUCCESS.
                val result = try { JSON.parseObject(response) } catch (e: JSONException) { null }
                if (result?.getString("code") == "SUCCESS") {
                    try {
                        view!!.findViewById<FrameLayout>(R.id.llVoteRoot).setBackgroundColor(resources.getColor(R.color.newlive_color_99000000))
                        val data = result.getJSONObject("data")
                        val options: JSONArray = data.getJSONArray("options")
                        if (!options.isEmpty()) {
                            voteOptions = ArrayList<VoteOption>()
                            var curPrecent = 0
                            for (i in options.indices) {
                                NGLog.d("voteOptions i = $i")
                                val option = options.getJSONObject(i)
                                val realOption: String = option.getString("option")
                                // correctChoice and myChoice come from the response rather than
                                // local state, so the statistics panel reflects the server's
                                // record of the student's answer.
                                correctChoice = data.getString("correctChoice")
                                voteBody?.mVoteAnswer = data.getString("myChoice")
                                // An empty correctChoice marks every option OPTION_TYPE_NONE.
                                // Otherwise only the option whose text matches correctChoice is
                                // OPTION_TYPE_CORRECT.
                                val optionType = if (TextUtils.isEmpty(correctChoice)) VoteOption.OPTION_TYPE_NONE else if (correctChoice == realOption) VoteOption.OPTION_TYPE_CORRECT else VoteOption.OPTION_TYPE_ERROR
                                // A missing totalVoteCount becomes 0.0 and is passed to every
                                // VoteOption as the shared total.
                                val totalVoteCount = if (data.containsKey("totalVoteCount")) data.getDoubleValue("totalVoteCount") else 0.0
                                var voteOption = VoteOption(
                                        option.getString("option"),
                                        option.getIntValue("voteCount"),
                                        totalVoteCount,
                                        optionType
                                )
                                voteOptions?.add(voteOption)
                                // The last option with votes gets 100 minus the sum of the earlier
                                // percents, so the shown values add up to 100. Example: if the
                                // earlier options have 33 and 33, the last gets 34.
                                if (i == options.size - 1) {
                                    if (voteOptions?.get(i)?.voteCount != 0) {
                                        voteOptions?.get(i)?.percent=(100 - curPrecent)
                                    }
                                }
                                curPrecent += voteOption.percent
                            }
                            showStatisticsView()
                        } else {
                            // An empty options array shows no statistics and resets the card
                            // instead.
                            resetData()
                        }
                    } catch (e: JSONException) {
                        resetData()
                        e.printStackTrace()
                    } catch (e: NullPointerException) {
                        resetData()
                        e.printStackTrace()
                    }
                } else {
                    resetData()
                }
            }

            override fun onResponseError(call: Response<*>?, code: Int, error: String?) {
                if (!isAdded) return
                NGLog.d(error)
                resetData()
            }
        })
    }

    /**
     * Hides and empties the combo icon, detaches its animation listener and cancels a pending
     * SpringScaleRunnable, so no combo can appear after this.
     */
    override fun clearComboInfo(){
        NGLog.i("LianDui_", "清空连对信息 #clearComboInfo()")

        if (requireView().findViewById<ImageView>(R.id.ivLiandui) != null) {
            requireView().findViewById<ImageView>(R.id.ivLiandui).visibility = View.GONE
        }

        if (requireView().findViewById<ImageView>(R.id.ivLiandui) != null) {
            requireView().findViewById<ImageView>(R.id.ivLiandui).setImageDrawable(null)
        }
        clearSpringScaleAnim()
        mHandler?.removeCallbacks(springScaleRunnable)
    }

    /**
     * Restores the coin label's original margin and the transparent background before clearing any
     * state. It cancels every pending handler callback, including the five-second reset and the
     * combo runnables.
     */
    override fun resetData() {
        val tvCoin: TextView?  = requireView().findViewById(R.id.tvCoin)
        val params: ViewGroup.LayoutParams?  = tvCoin?.layoutParams
        if (params is FrameLayout.LayoutParams && tvCoinTopMargin!=0) {
            params.topMargin = tvCoinTopMargin
        }
        requireView().findViewById<FrameLayout>(R.id.llVoteRoot)?.setBackgroundColor(resources.getColor(R.color.newlive_transparent))
        mHandler?.removeCallbacksAndMessages(null)
        // Clearing the answer, log id, result and correct choice means the next question starts
        // without data from this one.
        voteBody?.mVoteAnswer=null
        lastInteractLogId = null
        voteResult = null
        correctChoice = null
        // Unchecks the radio group and hides all four option buttons, so the next question has to
        // make its own options visible again.
        if ( requireView().findViewById<RadioGroup>(R.id.radioGroup) != null) {
            requireView().findViewById<RadioGroup>(R.id.radioGroup).clearCheck()
        }
        if ( requireView().findViewById<RadioButton>(R.id.rb_1) != null) {
            requireView().findViewById<RadioButton>(R.id.rb_1).visibility = View.GONE
        }
        if ( requireView().findViewById<RadioButton>(R.id.rb_2) != null) {
            requireView().findViewById<RadioButton>(R.id.rb_2).visibility = View.GONE
        }
        if ( requireView().findViewById<RadioButton>(R.id.rb_3) != null) {
            requireView().findViewById<RadioButton>(R.id.rb_3).visibility = View.GONE
        }
        if ( requireView().findViewById<RadioButton>(R.id.rb_4) != null) {
            requireView().findViewById<RadioButton>(R.id.rb_4).visibility = View.GONE
        }

        flStat?.visibility = View.GONE
        flResult?.visibility = View.GONE
        if ( requireView().findViewById<FrameLayout>(R.id.llVote)!=null) {
            requireView().findViewById<FrameLayout>(R.id.llVote).visibility = View.GONE
        }
        if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
            requireView().findViewById<ImageView>(R.id.ivLiandui).visibility = View.GONE
        }
        if ( requireView().findViewById<ImageView>(R.id.ivLiandui)!=null) {
            requireView().findViewById<ImageView>(R.id.ivLiandui).setImageDrawable(null)
        }
        // Always runs last, after all panels are hidden, to tell the action listener that
        // interaction 1 has stopped.
        mActionListener?.stopInteraction(1)
    }

    companion object {
        fun newInstance(): InteractionVoteFragment {
            return InteractionVoteFragment()
        }
    }

    /**
     * Posted 700 ms after the verdict starts, and removed by dismissView and clearComboInfo.
     */
    inner class SpringScaleRunnable : Runnable {
        override fun run() {
            showSpringScaleAnim()
        }
    }

   /**
    * Posted one second after the combo animation ends, and closes the result through dismissView.
    */
   inner class DurationRunnable : Runnable {
        override fun run() {
            dismissView()
        }
    }
}
