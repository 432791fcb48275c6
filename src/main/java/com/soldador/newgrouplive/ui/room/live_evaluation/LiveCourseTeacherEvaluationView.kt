/*
 * Shows an end-of-class rating card for one teacher, where the user picks one of three levels,
 * toggles tags for that level and, for teacherType 1, can type a comment. setTeacherInfo supplies
 * the entity whose tagList feeds the tag row, and it must run before a level is clicked. Level
 * clicks rebuild the tags and run the expand animation once. Tag toggles and dialog text both go
 * through onTagAndContentChanged, which decides whether the complete button is enabled. The owner
 * reads the result with getTeacherComment after its OnCompleteClickListener fires. scale resizes
 * chosen children relative to sizes recorded right after inflation.
 */
package com.soldador.newgrouplive.ui.room.live_evaluation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.service.entity.CommentTagEntity
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.ui.room.inputwindow.CourseEvaluationDialogFragment
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.xs.utils.LogUtil
import kotlinx.android.synthetic.main.newlive_view_teacher_comment.view.*

/**
 *  Description : 新的下课评论组件
 */
class LiveCourseTeacherEvaluationView : RelativeLayout, View.OnClickListener,
    CourseEvaluationDialogFragment.OnEvaluationCompleteClickListener {

    // Set once by expandTag and never cleared, so the height and alpha animation runs at most once
    // per view instance.
    private var isExpand = false
    // Null until setTeacherInfo; later read by the level, tag and submit logic, and also mutated
    // and returned by getTeacherComment.
    private var teacherInfo: EvaluationEntity? = null

    //选中的评论等级
    private var mCheckedLevel = 0

    // Notified when tv_complete is tapped; the owner is expected to call getTeacherComment then.
    private var mCompleteClickListener: OnCompleteClickListener? = null
    // Tags the user has switched on for the current level; cleared whenever the level changes.
    private val mSelectedTag: MutableList<CommentTagEntity> = ArrayList()
    // Must be set through setFragmentActivity before tv_comment_content is tapped, because the
    // dialog is shown through activity!!.supportFragmentManager.
    private var activity: FragmentActivity? = null
    // A single dialog instance is created on first tap and reused; it reports typed text back
    // through onCompleteClick(String).
    private val courseEvaluationDialog by lazy {
        CourseEvaluationDialogFragment().apply { setOnCompleteClickListener(this@LiveCourseTeacherEvaluationView) }
    }

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    // Inflates into this view, wires clicks, then records first sizes; the recording must follow
    // inflation because it reads the inflated children's layout params.
    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.newlive_view_teacher_comment, this)
        initListener()
        initViewFirstStatus()
    }

    private fun initListener() {
        rl_comment_level_1.setOnClickListener(this)
        rl_comment_level_2.setOnClickListener(this)
        rl_comment_level_3.setOnClickListener(this)
        // The listener is told first, then the button and the tag row are disabled, so tag clicks
        // are ignored until setEnableSubmit(true).
        tv_complete.setOnClickListener {
            mCompleteClickListener?.onCompleteClick()
            tv_complete.isEnabled = false
            ll_tag_parent.isEnabled = false
        }
        tv_comment_content.setOnClickListener {
            courseEvaluationDialog.show(activity?.supportFragmentManager!!, "CourseEvaluationDialogFragment")
        }
    }

    // The views map to levels in reverse: rl_comment_level_1 sets level 3 and rl_comment_level_3
    // sets level 1. Each branch is skipped when its level is already selected, so the tags and
    // their selection are kept. The lines after the chain still run on every click, leaving the
    // button grey and disabled until the next tag or content change.
    override fun onClick(v: View?) {
        if (v?.id == R.id.rl_comment_level_1 && mCheckedLevel != 3) {
            recoveryLevelCheckedStatus(tv_comment_level_1)
            mCheckedLevel = 3
            onEvaluationLevelChanged(mCheckedLevel)
            // Level 3 is the only level whose content is checked by onTagAndContentChanged for a
            // main teacher, so it gets its own hint.
            tv_comment_content.hint = "告诉老师，激励我们做的更好！(必填)"
        } else if (v?.id == R.id.rl_comment_level_2 && mCheckedLevel != 2) {
            recoveryLevelCheckedStatus(tv_comment_level_2)
            mCheckedLevel = 2
            onEvaluationLevelChanged(mCheckedLevel)
            tv_comment_content.hint = "告诉老师，激励我们做的更好！(选填)"
        } else if (v?.id == R.id.rl_comment_level_3 && mCheckedLevel != 1) {
            recoveryLevelCheckedStatus(tv_comment_level_3)
            mCheckedLevel = 1
            onEvaluationLevelChanged(mCheckedLevel)
            tv_comment_content.hint = "告诉老师，激励我们做的更好！(选填)"
        }
        tv_complete.setBackgroundResource(R.drawable.ic_comment_complete_background_gray)
        tv_complete.isEnabled = false
        // Only the first level click animates, because expandTag returns once isExpand is true.
        expandTag()
    }

    fun setFragmentActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    // The tapped level's text turns orange with the active background, and the other two are
    // reset. All three are restyled on every call, so no earlier state carries over.
    private fun recoveryLevelCheckedStatus(checkedTextView: TextView) {
        if (tv_comment_level_1 == checkedTextView) {
            tv_comment_level_1.setTextColor(resources.getColor(R.color.newlive_color_FF8002))
            tv_comment_level_1.setBackgroundResource(R.drawable.ic_comment_level_active)
        } else {
            tv_comment_level_1.setTextColor(resources.getColor(R.color.newlive_color_333333))
            tv_comment_level_1.setBackgroundResource(R.drawable.ic_comment_level_unactive)
        }
        if (tv_comment_level_2 == checkedTextView) {
            tv_comment_level_2.setTextColor(resources.getColor(R.color.newlive_color_FF8002))
            tv_comment_level_2.setBackgroundResource(R.drawable.ic_comment_level_active)
        } else {
            tv_comment_level_2.setTextColor(resources.getColor(R.color.newlive_color_333333))
            tv_comment_level_2.setBackgroundResource(R.drawable.ic_comment_level_unactive)
        }
        if (tv_comment_level_3 == checkedTextView) {
            tv_comment_level_3.setTextColor(resources.getColor(R.color.newlive_color_FF8002))
            tv_comment_level_3.setBackgroundResource(R.drawable.ic_comment_level_active)
        } else {
            tv_comment_level_3.setTextColor(resources.getColor(R.color.newlive_color_333333))
            tv_comment_level_3.setBackgroundResource(R.drawable.ic_comment_level_unactive)
        }
    }

    // Animates ll_content_parent's height while fading ll_comment_parent in, both over 400 ms. The
    // height value runs from 181 to 266 for teacherType 1, and from 181 to 218 otherwise. On each
    // frame the value goes through ScreenDisplayUtil.dip2px and requestLayout is called so the new
    // height is applied.
    private fun expandTag() {
        if (isExpand) {
            return
        }
        isExpand = true
        val isMainTeacher = teacherInfo?.teacherType == 1
        val animator = ValueAnimator.ofFloat(181f, if (isMainTeacher) 266f else 218f)
        animator.duration = 400
        animator.addUpdateListener { animator ->
            val currentValue = animator.animatedValue as Float
            ll_content_parent.getLayoutParams().height =
                ScreenDisplayUtil.dip2px(context, currentValue)
            LogUtil.d(
                "TeacherCommentView currentValue ",
                currentValue.toString()
            )
            ll_content_parent.requestLayout()
        }
        val animator1 = ObjectAnimator.ofFloat(ll_comment_parent, View.ALPHA, 0f, 1f)
        animator1.duration = 400
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator, animator1)
        animatorSet.start()
    }

    // Records the layout sizes, margins and text sizes of the views that scale later touches;
    // scale reads these tags and fails on a view that was not recorded here.
    private fun initViewFirstStatus() {
        saveViewFirstStatus(rl_parent)
        saveViewFirstStatus(rlHeadParent)
        saveViewFirstStatus(ll_content_parent)
        saveViewFirstStatus(tv_title)
        saveViewFirstStatus(ll_level_parent)
        saveViewFirstStatus(tv_teacher_name)
        saveViewFirstStatus(iv_comment_level_1)
        saveViewFirstStatus(iv_comment_level_2)
        saveViewFirstStatus(iv_comment_level_3)
        saveViewFirstStatus(tv_comment_level_1)
        saveViewFirstStatus(tv_comment_level_2)
        saveViewFirstStatus(tv_comment_level_3)
    }

    // Type 1 shows the comment field and the main-teacher texts. Every other type hides the field,
    // so users of those types can never enter content. The avatar is loaded circle-cropped, with a
    // placeholder while it loads.
    fun setTeacherInfo(teacherInfo: EvaluationEntity) {
        this.teacherInfo = teacherInfo
        val teacherType = teacherInfo.teacherType
        if (teacherType != 1) {
            tv_teacher_type.text = "学习师"
            tv_comment_content.visibility = View.GONE
            tv_complete.text = "提交"
            tv_title.text = "对学习师的服务满意吗？"
        } else {
            tv_teacher_type.text = "主讲"
            tv_comment_content.visibility = View.VISIBLE
            tv_comment_content.hint = "告诉老师，激励我们做的更好！(选填)"
            tv_title.text = "恭喜下课啦！老师讲的怎么样？"
            tv_complete.text = "完成"
        }
        tv_teacher_name.text = teacherInfo.teacherName
        Glide.with(context).load(teacherInfo.teacherHeadUrl).apply(
            RequestOptions().circleCrop()
                .placeholder(R.drawable.new_live_empty_small)
        ).into(iv_head_image)
    }

    /**
     * 选择评论等级改变
     */
    private fun onEvaluationLevelChanged(level: Int) {
        // Keeps only the teacher's tags whose evaluationType equals the chosen level. The !!
        // throws if teacherInfo or its tagList is null, which happens if a level is clicked before
        // setTeacherInfo.
        val tempTags: MutableList<CommentTagEntity> = ArrayList()
        for (t in teacherInfo?.tagList!!) {
            //过滤出满足不同评论等级的标签
            if (t.evaluationType == level) {
                tempTags.add(t)
            }
        }

        //清除所有之前的标签
        ll_tag_parent.removeAllViews()
        // Clearing here matches the rebuilt row: no tag from the previous level can stay selected
        // after its view is removed.
        mSelectedTag.clear() //选中的标签清空
        var i = 0
        for (model in tempTags) {
            ll_tag_parent.addView(createTagTextView(i, model))
            i++
        }
    }

    // Writes the text, level and selected tags into the same entity passed to setTeacherInfo and
    // returns it. tagList becomes the mSelectedTag list itself, not a copy, so later tag toggles
    // change the returned entity. The !! throws if setTeacherInfo was never called.
    fun getTeacherComment(): EvaluationEntity {
        teacherInfo?.evaluationContent = tv_comment_content.text.toString()
        teacherInfo?.evaluationType = mCheckedLevel
        teacherInfo?.tagList = selectedTags
        return teacherInfo!!
    }

    // Builds one tag at the width ScreenDisplayUtil.dip2px gives for 64, stretched to the row
    // height; every tag after the first gets a left margin from dip2px of 8. The view's tag holds
    // a Boolean for its checked state, starting false.
    private fun createTagTextView(i: Int, commentTag: CommentTagEntity): TextView {
        val tv_tag = TextView(context)
        val params = LinearLayout.LayoutParams(
            ScreenDisplayUtil.dip2px(
                context,
                64f
            ), LinearLayout.LayoutParams.MATCH_PARENT
        )
        if (i != 0) {
            params.leftMargin = ScreenDisplayUtil.dip2px(
                context,
                8f
            )
        }
        tv_tag.layoutParams = params
        tv_tag.tag = false
        tv_tag.textSize = 12f
        tv_tag.gravity = Gravity.CENTER
        tv_tag.text = commentTag.evaluationTag
        tv_tag.setTextColor(resources.getColor(R.color.newlive_color_999999))
        tv_tag.setBackgroundResource(R.drawable.newlive_shape_corners3_gray)
        tv_tag.setOnClickListener { view ->
            if (!ll_tag_parent.isEnabled) return@setOnClickListener
            val isTagChecked = tv_tag.tag as Boolean
            if (isTagChecked) {
                tv_tag.setBackgroundResource(R.drawable.newlive_shape_corners3_gray)
                tv_tag.setTextColor(resources.getColor(R.color.newlive_color_999999))
                mSelectedTag.remove(commentTag) //取消选中
            } else {
                tv_tag.setBackgroundResource(R.drawable.newlive_shape_corners3_orange)
                tv_tag.setTextColor(resources.getColor(R.color.newlive_color_FF8002))
                mSelectedTag.add(commentTag) //选中
            }
            // Flips the stored state only after the list and colors are updated; the rule check
            // then sees the new selection.
            view.tag = !isTagChecked
            onTagAndContentChanged()
        }
        return tv_tag
    }

    private val selectedTags: MutableList<CommentTagEntity>
        get() = mSelectedTag

    fun setOnCompleteClickListener(completeClickListener: OnCompleteClickListener) {
        mCompleteClickListener = completeClickListener
    }

    /**
     * 完成按钮点击事件
     */
    interface OnCompleteClickListener {
        fun onCompleteClick()
    }

    // Called by the dialog with the typed text; it fills the field and re-runs the submit rule.
    override fun onCompleteClick(evaluationContent: String) {
        tv_comment_content.text = evaluationContent
        onTagAndContentChanged()
    }

    /**
     * 标签和内容改变
     */
    private fun onTagAndContentChanged() {
        // Worked cases: teacherType 1 at level 2 with one tag enables the button. Type 1 at level
        // 3 with one tag but empty text keeps it disabled until text arrives. Type 2 needs only
        // one tag. Any other type, or no tags, leaves it grey and disabled.
        val isMainTeacher = teacherInfo?.teacherType == 1
        if ((isMainTeacher && selectedTags.size > 0 && mCheckedLevel != 3)
            || (isMainTeacher && selectedTags.size > 0
                    && mCheckedLevel == 3
                    && !TextUtils.isEmpty(tv_comment_content.text))
        ) {
            tv_complete.setBackgroundResource(R.drawable.ic_comment_complete_background_orange)
            tv_complete.isEnabled = true
        } else if (teacherInfo?.teacherType == 2 && selectedTags.size > 0) {
            tv_complete.setBackgroundResource(R.drawable.ic_comment_complete_background_orange)
            tv_complete.isEnabled = true
        } else {
            tv_complete.setBackgroundResource(R.drawable.ic_comment_complete_background_gray)
            tv_complete.isEnabled = false
        }
    }

    // Every size is the recorded first value times ration, so calls do not compound: a 100 px
    // width scaled by 1.5 gives 150 whether scale runs once or twice. Layout params are changed in
    // place without requestLayout.
    fun scale(ration: Float) {
        scaleWidthAndHeight(rl_parent, ration)
        scaleWidthAndHeight(rlHeadParent, ration)
        scaleWidthAndHeight(ll_content_parent, ration)
        scaleMargin(ll_content_parent, ration)
        scaleMargin(tv_title, ration)
        scaleTextSize(tv_title, ration)
        scaleMargin(ll_level_parent, ration)
        scaleTextSize(tv_teacher_name, ration)
        scaleWidthAndHeight(iv_comment_level_1, ration)
        scaleWidthAndHeight(iv_comment_level_2, ration)
        scaleWidthAndHeight(iv_comment_level_3, ration)
        scaleWidthAndHeight(tv_comment_level_1, ration)
        scaleMargin(tv_comment_level_1, ration)
        scaleTextSize(tv_comment_level_1, ration)
        scaleWidthAndHeight(tv_comment_level_2, ration)
        scaleMargin(tv_comment_level_2, ration)
        scaleTextSize(tv_comment_level_2, ration)
        scaleWidthAndHeight(tv_comment_level_3, ration)
        scaleMargin(tv_comment_level_3, ration)
        scaleTextSize(tv_comment_level_3, ration)
    }

    private fun scaleTextSize(text: TextView, ration: Float) {
        // The stored value is in px, from textSize, so it is set back in px.
        val oldTextSizePx = text.getTag(R.id.newlive_first_text_size) as Float
        text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            oldTextSizePx * ration
        )
    }

    private fun scaleWidthAndHeight(target: View, ration: Float) {
        val firstViewWidthPx = target.getTag(R.id.newlive_first_width) as Int
        val firstViewHeightPx = target.getTag(R.id.newlive_first_height) as Int
        // WRAP_CONTENT and MATCH_PARENT are negative flags, not pixel sizes, so multiplying them
        // would produce an invalid size; they are left unchanged.
        if (firstViewWidthPx != ViewGroup.LayoutParams.WRAP_CONTENT && firstViewWidthPx != ViewGroup.LayoutParams.MATCH_PARENT) {
            target.layoutParams.width = (firstViewWidthPx * ration).toInt()
        }
        if (firstViewHeightPx != ViewGroup.LayoutParams.WRAP_CONTENT && firstViewHeightPx != ViewGroup.LayoutParams.MATCH_PARENT) {
            target.layoutParams.height = (firstViewHeightPx * ration).toInt()
        }
    }


    private fun scaleMargin(target: View, ration: Float) {
        val firstLeftMarginPx = target.getTag(R.id.newlive_first_left_margin) as Int
        val firstTopMarginPx = target.getTag(R.id.newlive_first_top_margin) as Int
        val firstRightMarginPx = target.getTag(R.id.newlive_first_right_margin) as Int
        val firstBottomMarginPx = target.getTag(R.id.newlive_first_bottom_margin) as Int
        // LayoutParams here is this RelativeLayout's nested type. Every other parent type is
        // treated as LinearLayout.LayoutParams, and a parent that gives neither throws
        // ClassCastException.
        if (target.layoutParams is LayoutParams) {
            val layoutParams = target.layoutParams as LayoutParams
            layoutParams.leftMargin = (firstLeftMarginPx * ration).toInt()
            layoutParams.topMargin = (firstTopMarginPx * ration).toInt()
            layoutParams.rightMargin = (firstRightMarginPx * ration).toInt()
            layoutParams.bottomMargin = (firstBottomMarginPx * ration).toInt()
        } else {
            val layoutParams = target.layoutParams as LinearLayout.LayoutParams
            layoutParams.leftMargin = (firstLeftMarginPx * ration).toInt()
            layoutParams.topMargin = (firstTopMarginPx * ration).toInt()
            layoutParams.rightMargin = (firstRightMarginPx * ration).toInt()
            layoutParams.bottomMargin = (firstBottomMarginPx * ration).toInt()
        }
    }

    // Stores width, height, four margins and, for a TextView, its text size in view tags keyed by
    // resource ids. Text size is stored in pixels, which is why scaleTextSize sets it back with
    // COMPLEX_UNIT_PX.
    private fun saveViewFirstStatus(targetView: View) {
        targetView.setTag(R.id.newlive_first_width, targetView.layoutParams.width)
        targetView.setTag(R.id.newlive_first_height, targetView.layoutParams.height)
        if (targetView.layoutParams is LayoutParams) {
            val layoutParams = targetView.layoutParams as LayoutParams
            targetView.setTag(R.id.newlive_first_left_margin, layoutParams.leftMargin)
            targetView.setTag(R.id.newlive_first_top_margin, layoutParams.topMargin)
            targetView.setTag(R.id.newlive_first_right_margin, layoutParams.rightMargin)
            targetView.setTag(R.id.newlive_first_bottom_margin, layoutParams.bottomMargin)
        } else {
            val layoutParams = targetView.layoutParams as LinearLayout.LayoutParams
            targetView.setTag(R.id.newlive_first_left_margin, layoutParams.leftMargin)
            targetView.setTag(R.id.newlive_first_top_margin, layoutParams.topMargin)
            targetView.setTag(R.id.newlive_first_right_margin, layoutParams.rightMargin)
            targetView.setTag(R.id.newlive_first_bottom_margin, layoutParams.bottomMargin)
        }
        if (targetView is TextView) {
            targetView.setTag(R.id.newlive_first_text_size, targetView.textSize)
        }
    }

    // Lets the owner unlock or lock the button and tag toggling after a submit attempt. Passing
    // true enables the button even if onTagAndContentChanged would leave it disabled.
    fun setEnableSubmit(isEnable: Boolean){
        tv_complete.isEnabled = isEnable
        ll_tag_parent.isEnabled = isEnable
    }
}
