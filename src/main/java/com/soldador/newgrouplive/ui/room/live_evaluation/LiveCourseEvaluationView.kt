/*
 * Shows a full-window overlay where a student rates the main teacher of a live course and then the
 * tutor. showLiveCourseEvaluation fills the two child rating panels and attaches this view to the
 * activity's decor view. The teacher panel starts enlarged, with the tutor panel offset beside it.
 * Completing the teacher panel hides it and animates the tutor panel into the teacher's saved
 * place and size. The tutor panel's complete button goes to the listener given to
 * setOnSaveEvaluationListener. showEvaluationSuccess swaps in a success layout, and closing
 * detaches the overlay and notifies OnEvaluationFinishListener.
 */
package com.soldador.newgrouplive.ui.room.live_evaluation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

/**
 * 课程评分/评语
 */

class LiveCourseEvaluationView : RelativeLayout {

    /**
     * Rating panel for the main teacher; its complete button starts tutorEvaluationMove rather
     * than calling an outside listener.
     */
    private var tcTeacherComment: LiveCourseTeacherEvaluationView? = null
    /**
     * Rating panel for the tutor; it starts offset from the teacher panel, and its complete button
     * goes to whatever setOnSaveEvaluationListener installs.
     */
    private var tcTutorComment: LiveCourseTeacherEvaluationView? = null
    private var ivClose: ImageView? = null

    private var ivAlphaTeacher: ImageView? = null
    /**
     * The tutor image is shown, and the teacher image hidden, when the tutor panel takes the
     * teacher's place.
     */
    private var ivAlphaTutor: ImageView? = null

    /**
     * Each constructor ends in initView, so the child views are found and wired however the view
     * is created.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Inflates the layout into this view and wires the clicks; positioning is deferred with post
     * because the teacher panel's x and y are only known after its first layout.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.newlive_course_evaluation, this)
        tcTeacherComment = findViewById(R.id.tc_teacher_comment)
        tcTutorComment = findViewById(R.id.tc_tutor_comment)
        ivClose = findViewById(R.id.iv_close)

        ivAlphaTeacher = findViewById(R.id.iv_alpha_teacher)
        ivAlphaTutor = findViewById(R.id.iv_alpha_tutor)

        initListener()

        // After layout, places the tutor panel right of and below the teacher panel by the pixel
        // values dip2px gives for 195 and 40, reveals it, and saves the teacher's coordinates for
        // the move animation.
        tcTeacherComment?.post {
            tcTutorComment?.x = tcTeacherComment?.x!! + ScreenDisplayUtil.dip2px(
                context,
                195f
            )
            tcTutorComment?.y = tcTeacherComment?.y!! + ScreenDisplayUtil.dip2px(
                context,
                40f
            )

            tcTutorComment?.setVisibility(View.VISIBLE)

            teacherEvaluationViewFirstX = tcTeacherComment?.x!!
            teacherEvaluationViewFirstY = tcTeacherComment?.y!!
        }

        // Set at once, before the posted block runs; the tutor panel later animates to this same
        // 1.25 factor so the two match.
        tcTeacherComment?.scale(1.25f)
    }

    private fun initListener() {
        ivAlphaTeacher?.setOnClickListener {

        }
        // Logs a click event with course, lesson, teacher, tutor and student ids, then detaches
        // the overlay and notifies the finish listener; if the activity is missing or destroyed,
        // it only clears the reference and leaves the view attached.
        ivClose?.setOnClickListener {
            if (activity != null && !activity!!.isDestroyed) {
                val map: MutableMap<String, String> = HashMap()
                map["courseId"] = RoomModel.getInstance().courseId
                map["diyLessonId"] = RoomModel.getInstance().diyLessonId
                // toString on a null id yields the text null, so the map always gets a value;
                // appending an empty string changes nothing.
                map["teacherId"] =
                    RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId.toString() + ""
                map["tutorId"] =
                    RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId.toString() + ""
                map["axgStudentId"] = RoomModel.getInstance().studentId
                GSLogUtil.collectClickLog(
                    GSConstants.p?.currRefer,
                    "XSD_896",
                    StatisticsParamsUtil.getInstance().getStatisticsParams(map)
                )

                // hideLiveCourseEvaluation dereferences activity with !!, so this call has to stay
                // inside the null check above.
                hideLiveCourseEvaluation()
                if (onEvaluationFinishListener != null) {
                    onEvaluationFinishListener!!.onEvaluationFinish()
                }
            } else {
                activity = null
            }
        }

        // 点击完成
        tcTeacherComment?.setOnCompleteClickListener(object :
            LiveCourseTeacherEvaluationView.OnCompleteClickListener {
            // Uses the coordinates stored by the posted block in initView; they stay null until
            // that block has run.
            override fun onCompleteClick() {
                //  显示老师评价View
                tutorEvaluationMove(teacherEvaluationViewFirstX!!, teacherEvaluationViewFirstY!!)
            }
        })
    }

    /**
     * Teacher panel's position after its first layout, used as the target of the tutor panel's
     * move.
     */
    private var teacherEvaluationViewFirstX: Float? = null
    private var teacherEvaluationViewFirstY: Float? = null

    /**
     * Both getters return the child panel's current entity and throw if the panel is absent from
     * the layout.
     */
    fun getMainTeacherEvaluationInfo(): EvaluationEntity {
        return tcTeacherComment?.getTeacherComment()!!
    }

    fun getTutorEvaluationInfo(): EvaluationEntity {
        return tcTutorComment?.getTeacherComment()!!
    }


    /**
     * Replaces only the tutor panel's complete listener; the teacher panel's listener stays bound
     * to the move animation.
     */
    fun setOnSaveEvaluationListener(listener: LiveCourseTeacherEvaluationView.OnCompleteClickListener) {
        tcTutorComment?.setOnCompleteClickListener(listener)
    }

    /**
     * Host activity, set on show and cleared on hide; its decor view is where this overlay is
     * attached.
     */
    private var activity: FragmentActivity? = null

    fun showLiveCourseEvaluation(
        activity: FragmentActivity,
        mainTeacherInfo: EvaluationEntity?,
        tutorTeacherInfo: EvaluationEntity?
    ) {
        this.activity = activity
        // A null entity leaves that panel unconfigured, but the panel is still shown.
        if (mainTeacherInfo != null) {
            findViewById<LiveCourseTeacherEvaluationView>(R.id.tc_teacher_comment).setFragmentActivity(
                activity
            )
            findViewById<LiveCourseTeacherEvaluationView>(R.id.tc_teacher_comment).setTeacherInfo(
                mainTeacherInfo
            )
        }
        if (tutorTeacherInfo != null) {
            findViewById<LiveCourseTeacherEvaluationView>(R.id.tc_tutor_comment).setFragmentActivity(
                activity
            )
            findViewById<LiveCourseTeacherEvaluationView>(R.id.tc_tutor_comment).setTeacherInfo(
                tutorTeacherInfo
            )
        }
        val decorView = activity.window.decorView
        // Assumes the decor view is a FrameLayout; MATCH_PARENT makes the view cover the whole
        // window.
        setId(R.id.newlive_course_evaluation)
        (decorView as FrameLayout).addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        ReportLog.log("LiveCourseEvaluationView", "展示课程评价")
    }

    /**
     * Reverses showLiveCourseEvaluation; a second call without a new show throws on the null
     * activity.
     */
    private fun hideLiveCourseEvaluation() {
        val decorView = activity!!.window.decorView
        (decorView as FrameLayout).removeView(this)
        activity = null
    }

    /**
     * 移动老师评价view
     *
     * @param teacherFirstX
     * @param teacherFirstY
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun tutorEvaluationMove(teacherFirstX: Float, teacherFirstY: Float) {
        //  隐藏老师评价editText
        tcTeacherComment?.visibility = GONE

        //  显示助教评价 蒙版
        ivAlphaTutor?.visibility = VISIBLE
        ivAlphaTeacher?.visibility = GONE

        //  translation tutor to teacherFirstX & teacherFirstY
        val translationXTutor =
            ObjectAnimator.ofFloat(tcTutorComment, View.X, tcTutorComment!!.x, teacherFirstX)
        // X and Y run from the tutor panel's current spot to the teacher's saved coordinates;
        // View.X works by changing translation, which is why translation is reset at the end.
        translationXTutor.duration = 400

        val translationYTutor =
            ObjectAnimator.ofFloat(tcTutorComment, View.Y, tcTutorComment!!.y, teacherFirstY)
        translationYTutor.duration = 400


        // Grows the tutor panel from 1.0 to the teacher's 1.25 in step with the move; with the
        // default accelerate-decelerate interpolator, the value at 200 ms of 400 is 1.125.
        val valueAnimator = ValueAnimator.ofFloat(1.0f, 1.25f)
        valueAnimator.setDuration(400)
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            tcTutorComment?.scale(value)
            tcTutorComment?.requestLayout()
        }

        val animationSet = AnimatorSet()
        animationSet.playTogether(translationXTutor, translationYTutor, valueAnimator)
        animationSet.addListener(object : AnimatorListenerAdapter() {
            // Clears the translation and adds CENTER_IN_PARENT, so from the next layout pass the
            // panel's place comes from the layout rule, not the animated offset.
            override fun onAnimationEnd(animation: Animator) {
                tcTutorComment?.translationX = 0f
                tcTutorComment?.translationY = 0f

                val layoutParams =
                    findViewById<LiveCourseTeacherEvaluationView>(R.id.tc_tutor_comment).layoutParams
                (layoutParams as LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        })
        animationSet.start()
    }

    /**
     * The success button reuses the close button's handler, so logging, detaching and the finish
     * callback happen the same way as on close.
     */
    fun showEvaluationSuccess() {
        findViewById<LiveCourseTeacherEvaluationView>(R.id.tc_tutor_comment).visibility =
            GONE
        findViewById<RelativeLayout>(R.id.rlSubmitSuccess).visibility = VISIBLE
        findViewById<TextView>(R.id.tvWell).setOnClickListener {
            findViewById<ImageView>(R.id.iv_close).callOnClick()
        }
    }

    fun setOnEvaluationFinishListener(onEvaluationFinishListener: OnEvaluationFinishListener) {
        this.onEvaluationFinishListener = onEvaluationFinishListener
    }

    private var onEvaluationFinishListener: OnEvaluationFinishListener? = null

    interface OnEvaluationFinishListener {
        fun onEvaluationFinish()
    }

    /**
     * Only the tutor panel's submit state is controlled from outside; the teacher panel's is not
     * exposed here.
     */
    fun setTutorEnableSubmit(isEnable: Boolean) {
        findViewById<LiveCourseTeacherEvaluationView>(R.id.tc_tutor_comment).setEnableSubmit(
            isEnable
        )
    }
}
