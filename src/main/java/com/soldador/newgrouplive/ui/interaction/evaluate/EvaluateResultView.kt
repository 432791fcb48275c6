/*
 * Plays an evaluation result sequence inside a RelativeLayout: a Lottie animation, then the AI
 * score and hint popping in and out, then an optional diamond reward panel, then a fade-out of the
 * root layout. setDataEvaluateData is the entry point. Each stage starts the next from its
 * animation-end listener. When diamonds are granted, one ImageView per diamond flies along a
 * random cubic Bezier path to a point read from RoomModel. The last flight to land reports
 * completion through OnEvaluateVoiceCallback; when there is no flight, the fade-out reports it
 * instead. release cancels the flights and resets all state so the view can be reused.
 */
package com.soldador.newgrouplive.ui.interaction.evaluate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.evaluate.OnEvaluateVoiceCallback
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.impl.AbsAnimationListener
import com.soldador.newgrouplive.utils.BezierUtil
import com.soldador.newgrouplive.utils.ViewAnimationUtil
import com.soldador.newgrouplive.widget.NewLiveStrokeTextView
import com.solvadex.utils.TypeValue

import java.util.Random

class EvaluateResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val TAG = EvaluateResultView::class.java.simpleName
    /**
     * Counts down the diamond flights still running; setDiamond seeds it with the diamond total,
     * and the callback fires when it reaches zero.
     */
    var count = 0 // 数量
    private var mAiScore: Int = 0 //ai评测分数
    var mEvaluateCallBack: OnEvaluateVoiceCallback? = null
    private var mDiamond = 0 //钻石数量
    /**
     * Reused buffer that getLocationInWindow fills with the static diamond icon's position.
     */
    var startPoint = intArrayOf(0, 0)
    var startF = PointF(0f, 0f) //动画起始点
    private var endF = PointF(0f, 0f) //动画结束点
    /**
     * Holds only the animators of the current round; a finishing animator that is no longer in
     * this list is ignored for counting.
     */
    var animatorList = mutableListOf<ValueAnimator>()
    /**
     * Passed unchanged to onAnimateEnd when the sequence finishes.
     */
    private var mEndEvaluate = true
    /**
     * Only the value false allows a flight; null behaves like true, showing the already-received
     * text and finishing from the fade-out.
     */
    private var mRewardedFlag: Boolean? = false //是否已经发放钻石
    private var mHintText: String? = ""


    init {
        initView(context)
        initAnimator()
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_view_evaluate_result, this)
    }

    private fun initAnimator() {
        val animationView =
            findViewById<LottieAnimationView>(R.id.evaluate_result_iv)
        animationView?.isHardwareAccelerated
    }

    fun setDataEvaluateData(
        aiScore: Int, diamond: String?, evaluateCallBack: OnEvaluateVoiceCallback?,
        endEvaluate: Boolean, rewardedFlag: Boolean?, hintText: String?
    ) {
        // Cancels any flights from a previous round before count is reseeded, so their end events
        // cannot decrement the new count.
        cancelDiamondAnimators()
        this.mEvaluateCallBack = evaluateCallBack
        this.mAiScore = aiScore
        // A null or blank diamond string counts as zero diamonds, which skips the flight.
        if (diamond == null || diamond.isBlank())
            setDiamond(0)
        else
            setDiamond(diamond!!.toInt())
        this.mEndEvaluate = endEvaluate
        this.mRewardedFlag = rewardedFlag
        // Must come after mAiScore is set, because the fallback hint text is chosen from the
        // score.
        this.mHintText = initHintText(hintText)

        Event.dispatchCustomEvent("action_evaluate_dimond_location", true)
        // The static diamond icon appears only for a positive score; a score of zero ends straight
        // after the hint.
        if (this.mAiScore > 0) {
            findViewById<ImageView>(R.id.ev_iv_evaluate_diamond)?.visibility =
                View.VISIBLE
        }
        startAnimator()
    }

    /**
     * A non-blank hint passed in wins; otherwise the score picks a text, e.g. 0 gives try again,
     * 25 gives good, 45 gives well done, and 95 falls to the else branch.
     */
    private fun initHintText(str: String?): String? {
        if (str != null && !str.isBlank())
            return str

        return when {
            mAiScore == 0 -> context.resources.getString(R.string.newlive_evaluate_try_again)
            mAiScore in 1..30 -> context.resources.getString(R.string.newlive_evaluate_good)
            mAiScore in 31..80 -> context.resources.getString(R.string.newlive_evaluate_well_done)
            else -> context.resources.getString(R.string.newlive_evaluate_excellent)
        }
    }

    private fun startAnimator() {
        val animationView =
            findViewById<LottieAnimationView>(R.id.evaluate_result_iv)
        animationView?.visibility = View.VISIBLE
        // Scores above 30 play the good asset and anything else plays the try-again asset, the
        // same 30 cut used for the text colours.
        findViewById<LottieAnimationView>(R.id.evaluate_result_iv)?.setAnimation(if (this.mAiScore > 30) "new_live_english_evaluate_good.json" else "newlive_english_evaluate_again.json")
        findViewById<LottieAnimationView>(R.id.evaluate_result_iv)?.playAnimation()
        initAIScore()
    }

    private fun initTypeface() {
        var typeface: Typeface =
            Typeface.createFromAsset(getContext().getAssets(), "font/Linotte-Bold.ttf")
        findViewById<NewLiveStrokeTextView>(R.id.ev_tv_arscore)?.typeface = typeface
        findViewById<NewLiveStrokeTextView>(R.id.ev_tv_aihint)?.typeface = typeface
    }

    /**
     * Fills the score and hint texts and plays their show animation; its end listener chains into
     * hideAiScore.
     */
    private fun initAIScore() {
        initTypeface()
        // With score 0 only the hint is shown, with no number.
        findViewById<NewLiveStrokeTextView>(R.id.ev_tv_arscore)?.visibility =
            if (this.mAiScore == 0) View.GONE else View.VISIBLE
        findViewById<NewLiveStrokeTextView>(R.id.ev_tv_arscore)?.setNewLiveStrokeColor(
            context.resources.getColor(
                if (this.mAiScore > 30) R.color.newlive_color_F46C20
                else R.color.newlive_color_5F7DFF
            )
        )
        findViewById<NewLiveStrokeTextView>(R.id.ev_tv_arscore)?.setText(this.mAiScore.toString())
        findViewById<NewLiveStrokeTextView>(R.id.ev_tv_aihint)?.setNewLiveStrokeColor(
            context.resources.getColor(
                if (this.mAiScore > 30) R.color.newlive_color_F46C20
                else R.color.newlive_color_5F7DFF
            )
        )
        findViewById<NewLiveStrokeTextView>(R.id.ev_tv_aihint)?.setTextColor(
            context.resources.getColor(
                if (this.mAiScore > 30) R.color.newlive_color_FBF882
                else R.color.newlive_color_D8F6FF
            )
        )
        findViewById<NewLiveStrokeTextView>(R.id.ev_tv_aihint)?.setText(this.mHintText)
        findViewById<LinearLayout>(R.id.ev_ll_airesult)?.visibility = View.VISIBLE

        val aiResultShowAnim = ViewAnimationUtil.with().getTranslateAnimation(320, 0)
        val resultShowScaleAnim =
            ViewAnimationUtil.with().getScaleAnimation(320, 0, 0f, 1f, 0f, 1f)
        ViewAnimationUtil.with().playTogetherAnimator(
            findViewById<LinearLayout>(R.id.ev_ll_airesult),
            0, object : AbsAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    hideAiScore()
                }
            }, resultShowScaleAnim, aiResultShowAnim
        )
    }

    /**
     * Plays the reverse scale and translate on the score panel, passing 640 as the delay where the
     * show call passes 0, then branches on the score.
     */
    private fun hideAiScore() {
        val aiResultHideAnim = ViewAnimationUtil.with().getTranslateAnimation2(320, 0)
        val resultHideScaleAnim =
            ViewAnimationUtil.with().getScaleAnimation(320, 0, 1f, 0f, 1f, 0f)
        ViewAnimationUtil.with().playTogetherAnimator(
            findViewById<LinearLayout>(R.id.ev_ll_airesult),
            640, object : AbsAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<LinearLayout>(R.id.ev_ll_airesult).visibility = View.GONE
                    // Score 0 skips the reward panel and goes straight to the fade-out.
                    if (this@EvaluateResultView.mAiScore == 0) {
                        hindResultLayout()
                    } else {
                        showDiamond()
                    }
                }
            }, resultHideScaleAnim, aiResultHideAnim
        )
    }

    private fun showDiamond() {
        // A reward already given shows a fixed string; otherwise the panel shows the amount, e.g.
        // "+5".
        if (this.mRewardedFlag == true)
            findViewById<TextView>(R.id.ev_tv_diamond_count)?.text =
                context.resources.getString(R.string.newlive_evaluate_already_get)
        else
            findViewById<TextView>(R.id.ev_tv_diamond_count)?.text =
                "+" + mDiamond
        findViewById<LinearLayout>(R.id.ev_ll_diamond)?.visibility = View.VISIBLE

        val diamondShowAnim = ViewAnimationUtil.with().getTranslateAnimation(280, 0)
        val diamondScaleAnimation =
            ViewAnimationUtil.with().getScaleAnimation(280, 0, 0f, 1f, 0f, 1f)
        ViewAnimationUtil.with().playTogetherAnimator(
            findViewById<LinearLayout>(R.id.ev_ll_diamond),
            0, object : AbsAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    // Flight runs only with diamonds to give and mRewardedFlag exactly false; the
                    // fade-out below starts either way, alongside the flight.
                    if (this@EvaluateResultView.mDiamond > 0 && this@EvaluateResultView.mRewardedFlag == false) {
                        initDiamond()
                        findViewById<ImageView>(R.id.ev_iv_evaluate_diamond)?.visibility =
                            View.INVISIBLE
                        startDiamondAnimator()
                    }
                    hindResultLayout()
                }
            }, diamondScaleAnimation, diamondShowAnim
        )
    }

    /**
     * Builds, but does not start, one animator per diamond, each placing its own ImageView at the
     * static icon's window position.
     */
    private fun initDiamond() {
        animatorList.clear()
        findViewById<ImageView>(R.id.ev_iv_evaluate_diamond)?.getLocationInWindow(
            startPoint
        )
        startF = PointF(
            startPoint[0].toFloat(), startPoint[1].toFloat()
        )
        // mDiamond 0 adds nothing, but the caller only reaches here with a positive count.
        for (i in 1..mDiamond) {
            val imageView = ImageView(getContext())
            addView(imageView)
            imageView.setImageResource(R.drawable.newlive_diamond)
            imageView.visibility = View.VISIBLE
            imageView.x = startF.x
            imageView.y = startF.y

            var animator = ValueAnimator()
            // Later diamonds start later and fly slightly faster: i=1 gets delay 50 and duration
            // 1140, and i=10 gets delay 500 and duration 1050, so each lands at 1150 + 40·i ms.
            animator.duration = (1150 - 10 * i).toLong()
            animator.startDelay = (50 * i).toLong()
            animator.interpolator = AccelerateDecelerateInterpolator()
            // Gives the animator a value so it can run; the evaluator set later ignores start and
            // end values and computes the point from the fraction alone.
            animator.setObjectValues(PointF(0f, 0f))
            animator.addUpdateListener { animation ->
                var pointF = animation.animatedValue as PointF
                imageView.x = pointF.x
                imageView.y = pointF.y
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // The image is removed even when the flight was cancelled, so no copies are
                    // left behind.
                    imageView.visibility = View.GONE
                    this@EvaluateResultView.removeView(imageView)
                    // Identity check: a cancelled animator has already been dropped from
                    // animatorList by cancelDiamondAnimators, so it returns here without touching
                    // count.
                    if (animatorList.none { it === animation }) return
                    count--
                    NGLog.d(TAG, "钻石动画数量count=$count")
                    // Only the last landing diamond announces the new total and calls
                    // onAnimateEnd, once per round.
                    if (count == 0) {
                        Event.dispatchCustomEvent(
                            "action_evaluate_dimond_update",
                            mDiamond
                        )
                        mEvaluateCallBack?.onAnimateEnd(mEndEvaluate)
                    }
                }
            })

            animatorList.add(animator)
        }
    }

    private fun startDiamondAnimator() {
        // Without a target point from RoomModel, endF keeps its previous value, which is (0,0) on
        // first use.
        if (RoomModel.getInstance().mDiamondPointF != null) {
            endF = RoomModel.getInstance().mDiamondPointF
        }
        animatorList.forEach { animator ->
            val pointF1 = PointF(
                startF.x - Random().nextFloat() * (TypeValue.dp2px(70f)),
                startF.y + Random().nextFloat() * (TypeValue.dp2px(70f))
            )
            val pointF2 = PointF(
                startF.x + Random().nextFloat() * (TypeValue.dp2px(70f)),
                startF.y + Random().nextFloat() * (TypeValue.dp2px(70f))
            )
            // Computes the position as a cubic Bezier of the fraction from startF through both
            // control points to endF.
            animator.setEvaluator(TypeEvaluator<PointF> { fraction, _, _ ->
                BezierUtil.CalculateBezierPointForCubic(
                    fraction,
                    startF,
                    pointF1,
                    pointF2,
                    endF
                )
            })
            animator.start()
        }
    }

    /**
     * Fades out the root layout over 1150 ms, then hides the reward panel and the Lottie view.
     */
    private fun hindResultLayout() {
        ViewAnimationUtil.with().alphaView(
            findViewById<FrameLayout>(R.id.rv_fl_root),
            1150, 1f, 0f, object : AbsAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    // This is the no-flight case, the complement of the flight condition in
                    // showDiamond (score, flag and count checked); here the callback fires and the
                    // location event is set back to false. In the flight case the last diamond's
                    // listener calls onAnimateEnd instead.
                    if (this@EvaluateResultView.mAiScore <= 0 || this@EvaluateResultView.mRewardedFlag != false || this@EvaluateResultView.mDiamond <= 0) {
                        this@EvaluateResultView.mEvaluateCallBack?.onAnimateEnd(this@EvaluateResultView.mEndEvaluate)
                        Event.dispatchCustomEvent(
                            "action_evaluate_dimond_location",
                            false
                        )
                    }
                    findViewById<LinearLayout>(R.id.ev_ll_diamond)?.visibility =
                        View.INVISIBLE
                    findViewById<LottieAnimationView>(R.id.evaluate_result_iv)?.visibility =
                        View.INVISIBLE
                }
            }
        )
    }

    private fun cancelDiamondAnimators() {
        // Copies and clears the list before cancelling, because cancel delivers onAnimationEnd
        // synchronously and that listener must already see the animator as untracked.
        val running = animatorList.toList()
        animatorList.clear()
        running.forEach { it.cancel() }
    }

    /**
     * Keeps count and mDiamond equal at the start of a round; only count moves afterwards.
     */
    private fun setDiamond(diamond: Int) {
        this.count = diamond
        this.mDiamond = diamond
    }

    /**
     * Stops the Lottie animation and rewinds it to frame 0, cancels any flights, and restores the
     * field defaults so the next setDataEvaluateData starts clean.
     */
    fun release() {
        findViewById<LottieAnimationView>(R.id.evaluate_result_iv)?.visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.evaluate_result_iv)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.evaluate_result_iv)?.progress = 0f
        findViewById<LinearLayout>(R.id.ev_ll_diamond)?.visibility = View.INVISIBLE
        cancelDiamondAnimators()
        //释放数据
        count = 0
        mDiamond = 0
        mEndEvaluate = true
        mRewardedFlag = false
        mAiScore = 0
        mHintText = ""
        NGLog.d(TAG, "释放资源")
    }

}
