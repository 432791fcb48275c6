/*
 * Shows a full-screen dialog with five playback speed options and reports the chosen one through
 * SwitchVideoSpeedCallBack. onCreateView builds the layout. It gives each option its own
 * state-based background and text colors from mSelectColor, highlights the option that matches
 * speed, and wires the clicks. onResume then sizes the window to the screen and anchors its
 * content to the end edge. Highlighting rests only on each view's selected state, and
 * setSelectColor must be called before the view is created to affect colors. mIsAlreadyShow guards
 * show against double display, and dismiss and onDestroy clear it.
 */
package com.renvitix.alivideo

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.renvitix.alivideo.ext.ScreenUtils
import com.renvitix.alivideo.ext.withAlpha
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class AxxVideoSpeedDialogFragment : DialogFragment() {

    /**
     * Speed whose option is shown as selected. Only the exact values 0.5, 0.75, 1, 1.25 and 1.5
     * match an option; the default 0 matches none, which leaves every option unselected.
     */
    var speed = 0f

    private var tvZero5: TextView? = null
    private var tvZero1: TextView? = null
    private var tv1Point5: TextView? = null
    private var tv2Point0: TextView? = null
    private var tv2Point075: TextView? = null

    private var rightMenuGroup: LinearLayout? = null
    private var rightGroup: RelativeLayout? = null
    private var dismissView: View? = null

    /**
     * True from the start of show until dismiss or onDestroy, so repeated show calls on the same
     * instance are ignored in between.
     */
    private var mIsAlreadyShow: Boolean = false

    private var callBack: SwitchVideoSpeedCallBack? = null

    private var onDismissCallback: OnDismissCallback? = null

    /**
     * Accent for selected options: used as is for the text color and through withAlpha(0.3f) for
     * the background. It is read only when onCreateView builds the drawables, so a later
     * setSelectColor does not recolor views already built.
     */
    private var mSelectColor = Color.parseColor("#4DFF6B00")

    interface SwitchVideoSpeedCallBack {

        fun switchVideoSpeed(speed: Float)

    }

    /**
     * Created once on first use and shared by all five options; it dispatches on the clicked
     * view's id.
     */
    private val onClickListener by lazy {
        View.OnClickListener {
            when (it?.id) {
                R.id.tv_zero_5 -> callBack?.switchVideoSpeed(0.5f)
                R.id.tv_zero_1 -> callBack?.switchVideoSpeed(1f)
                R.id.tv_1_point_5 -> callBack?.switchVideoSpeed(1.25f)
                R.id.tv_2_point_0 -> callBack?.switchVideoSpeed(1.5f)
                R.id.tv_2_point_075 -> callBack?.switchVideoSpeed(0.75f)
            }
            // changeTextColor reads speed, which this listener does not change, so the highlight
            // only moves if the callback has updated speed on this fragment before returning.
            changeTextColor()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ActivityInfo.startTraceFragment(javaClass.name)
        // Window setup runs before the layout is returned, because requestFeature has to come
        // before the dialog's content is set, and that happens after onCreateView.
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.alivideo_dialogAnimLandscape)
        }
        return (XMLParseInstrumentation.inflate(inflater, R.layout.alivideo_dialog_select_speed, container, false) as ViewGroup).apply {

            tvZero5 = findViewById<View>(R.id.tv_zero_5) as TextView
            tvZero1 = findViewById<View>(R.id.tv_zero_1) as TextView
            tv1Point5 = findViewById<View>(R.id.tv_1_point_5) as TextView
            tv2Point0 = findViewById<View>(R.id.tv_2_point_0) as TextView
            tv2Point075 = findViewById<View>(R.id.tv_2_point_075) as TextView

            // Each option gets its own drawable and color list instance, because a
            // StateListDrawable follows the state of the view it draws for; one shared instance
            // would mix the selected states of different views.
            tvZero5?.background = buildDrawable()
            tvZero1?.background = buildDrawable()
            tv1Point5?.background = buildDrawable()
            tv2Point0?.background = buildDrawable()
            tv2Point075?.background = buildDrawable()

            tvZero5?.setTextColor(buildColorStateList())
            tvZero1?.setTextColor(buildColorStateList())
            tv1Point5?.setTextColor(buildColorStateList())
            tv2Point0?.setTextColor(buildColorStateList())
            tv2Point075?.setTextColor(buildColorStateList())

            dismissView = findViewById(R.id.dismissView)

        }.also {
            // Runs after all views are found, so the first highlight and the listeners apply to
            // the looked-up views.
            changeTextColor()
            initListener()
        }.also {
            ActivityInfo.endTraceFragment(javaClass.name)
        }

    }

    /**
     * Marks exactly one option selected when speed equals one of the five values. Any other speed
     * leaves every option's selected state as it was.
     */
    private fun changeTextColor() {
        when {
            speed == 0.75f -> {
                tvZero5?.isSelected = false
                tvZero1?.isSelected = false
                tv1Point5?.isSelected = false
                tv2Point0?.isSelected = false
                tv2Point075?.isSelected = true
            }
            speed == 0.5f -> {
                tvZero5?.isSelected = true
                tvZero1?.isSelected = false
                tv1Point5?.isSelected = false
                tv2Point0?.isSelected = false
                tv2Point075?.isSelected = false
            }
            speed == 1f -> {
                tvZero5?.isSelected = false
                tvZero1?.isSelected = true
                tv1Point5?.isSelected = false
                tv2Point0?.isSelected = false
                tv2Point075?.isSelected = false
            }
            speed == 1.25f -> {
                tvZero5?.isSelected = false
                tvZero1?.isSelected = false
                tv1Point5?.isSelected = true
                tv2Point0?.isSelected = false
                tv2Point075?.isSelected = false
            }
            speed == 1.5f -> {
                tvZero5?.isSelected = false
                tvZero1?.isSelected = false
                tv1Point5?.isSelected = false
                tv2Point0?.isSelected = true
                tv2Point075?.isSelected = false
            }
        }
    }


    private fun initListener() {
        tvZero5?.setOnClickListener(onClickListener)
        tvZero1?.setOnClickListener(onClickListener)
        tv1Point5?.setOnClickListener(onClickListener)
        tv2Point0?.setOnClickListener(onClickListener)
        tv2Point075?.setOnClickListener(onClickListener)

        // Tapping the area outside the menu closes the dialog and then notifies onDismissCallback.
        // This path does not pass through the dismiss override, so mIsAlreadyShow is cleared later
        // by onDestroy.
        dismissView?.setOnClickListener {
            dismissAllowingStateLoss()
            onDismissCallback?.onDismiss()
        }
    }

    fun setSelectColor(color: Int) {
        mSelectColor = color
    }

    /**
     * Both states use a 10 pixel corner radius. The two state entries are complements, so exactly
     * one of them applies to a view at any time.
     */
    private fun buildDrawable(): StateListDrawable {
        return StateListDrawable().apply {
            val selectedDrawable = GradientDrawable().apply {
                cornerRadius = 10f
                setColor(mSelectColor.withAlpha(0.3f))
            }

            val unSelectedDrawable = GradientDrawable().apply {
                cornerRadius = 10f
                setColor(Color.parseColor("#4DFFFFFF"))
            }

            addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            addState(intArrayOf(-android.R.attr.state_selected), unSelectedDrawable)
        }
    }

    /**
     * The state and color arrays are parallel: selected maps to mSelectColor, and not selected
     * maps to white.
     */
    private fun buildColorStateList(): ColorStateList {
        val state = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(mSelectColor, Color.parseColor("#FFFFFF"))
        return ColorStateList(state, colors)
    }

    /**
     * Applies the window size and placement every time the fragment resumes: full screen width and
     * height, content gravity at the end edge, and background dim at 0.3.
     */
    override fun onResume() {
        ActivityInfo.startOnResumeFragment(activity, this)
        super.onResume()
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = ScreenUtils.getWidth(requireContext())
                height = ScreenUtils.getHeight(requireContext())
                gravity = Gravity.END
                dimAmount = 0.3f
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        ActivityInfo.endOnResumeFragment(activity, this)
    }

    /**
     * The flag blocks a second show while one is pending or visible. If showing throws, the flag is
     * cleared and the exception is swallowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (mIsAlreadyShow) return
            mIsAlreadyShow = true
            super.show(manager, tag)
        } catch (e: Exception) {
            mIsAlreadyShow = false
        }
    }

    /**
     * Clears the flag after the dismissal so the same instance can be shown again.
     */
    override fun dismiss() {
        super.dismiss()
        mIsAlreadyShow = false
    }

    /**
     * Also clears the flag for dismissals that skip the dismiss override, such as
     * dismissAllowingStateLoss or the fragment being torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIsAlreadyShow = false
    }

    fun setSwitchVideoSpeedCallBack(callBack: SwitchVideoSpeedCallBack) {
        this.callBack = callBack
    }

    fun setOnDismissCallback(onDismissCallback: OnDismissCallback) {
        this.onDismissCallback = onDismissCallback
    }

    /**
     * This override and the lifecycle overrides below only wrap the super call between matching
     * ActivityInfo start and end calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startCreateFragment(activity, this)
        super.onCreate(savedInstanceState)
        ActivityInfo.endCreateFragment(activity, this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        ActivityInfo.startOnHiddenChanged(activity, this, hidden)
        super.onHiddenChanged(hidden)
        ActivityInfo.endOnHiddenChanged(activity, this, hidden)
    }

    override fun onPause() {
        ActivityInfo.startOnPauseFragment(activity, this)
        super.onPause()
        ActivityInfo.endOnPauseFragment(activity, this)
    }

    override fun onStart() {
        ActivityInfo.startOnStartFragment(activity, this)
        super.onStart()
        ActivityInfo.endOnStartFragment(activity, this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        ActivityInfo.startUserVisibleHint(activity, this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        ActivityInfo.endUserVisibleHint(activity, this, isVisibleToUser)
    }

    interface OnDismissCallback {

        fun onDismiss()

    }

}
