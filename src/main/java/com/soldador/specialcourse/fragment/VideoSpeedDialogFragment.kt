/*
 * Shows a side panel of five playback speeds (0.5, 1.0, 1.2, 1.5, 2.0) and reports the tapped one
 * to a caller-supplied callback. onCreateView styles the dialog window, inflates the options, and
 * highlights the one matching the speed read from SpecialCourseVideoModel. onResume then sizes the
 * window and docks it to the end edge. The show, dismiss and onDestroy overrides share a flag that
 * stops a second show while one is already under way or visible.
 */
package com.soldador.specialcourse.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.soldador.specialcourse.R
import com.renvitix.alivideo.mult.entity.SpecialCourseVideoModel
import com.solvadex.utils.LOGGER
import com.solvadex.utils.TypeValue

class VideoSpeedDialogFragment : DialogFragment() {

    /**
     * Set before super.show runs and cleared on a failed show, on dismiss and on destroy, so only
     * one show goes through at a time.
     */
    private var mIsAlreadyShow = false
    /**
     * Stays null until setSwitchVideoSpeedCallBack is called, and the safe calls below make taps
     * do nothing in that case.
     */
    private var callBack: SwitchVideoSpeedCallBack? = null

    private var tvZero5: TextView? = null
    private var tvZero1: TextView? = null
    private var tv1Point2: TextView? = null
    private var tv1Point5: TextView? = null
    private var tv2Point0: TextView? = null

    /**
     * One shared listener maps the tapped view's id to its speed, and any other id falls through
     * without effect. It only forwards the value, leaving highlighting and closing to other code.
     */
    private val onClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            when (it?.id) {
                R.id.tv_zero_5 -> {
                    callBack?.switchVideoSpeed(0.5f)
                }
                R.id.tv_zero_1 -> {
                    callBack?.switchVideoSpeed(1.0f)
                }
                R.id.tv_1_point_2 -> {
                    callBack?.switchVideoSpeed(1.2f)
                }
                R.id.tv_1_point_5 -> {
                    callBack?.switchVideoSpeed(1.5f)
                }
                R.id.tv_2_point_0 -> {
                    callBack?.switchVideoSpeed(2.0f)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to happen before the dialog's content view is set, and onCreateView
        // runs before DialogFragment attaches the returned view.
        val window: Window? = dialog?.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.specialcourse_dialogAnimLandscape)

        // Inflated without a parent, so the panel's final size comes from the window attributes
        // set in onResume.
        val view = inflater.inflate(R.layout.specialcourse_controller_speed, null, false) as ViewGroup
        tvZero5 = view.findViewById<View>(R.id.tv_zero_5) as TextView
        tvZero1 = view.findViewById<View>(R.id.tv_zero_1) as TextView
        tv1Point2 = view.findViewById<View>(R.id.tv_1_point_2) as TextView
        tv1Point5 = view.findViewById<View>(R.id.tv_1_point_5) as TextView
        tv2Point0 = view.findViewById<View>(R.id.tv_2_point_0) as TextView

        // Exact float comparison, so for 1.2f the 1.2 option gets the highlight colour and the
        // other four turn white. A value such as 0.75f matches no branch and leaves the colours
        // from the layout.
        val videoSpeed = SpecialCourseVideoModel.getVideoSpeed()
        when {
            videoSpeed == 0.5f -> {
                tvZero5?.setTextColor(Color.parseColor("#1ED278"))
                tvZero1?.setTextColor(Color.WHITE)
                tv1Point2?.setTextColor(Color.WHITE)
                tv1Point5?.setTextColor(Color.WHITE)
                tv2Point0?.setTextColor(Color.WHITE)
            }
            videoSpeed == 1.0f -> {
                tvZero5?.setTextColor(Color.WHITE)
                tvZero1?.setTextColor(Color.parseColor("#1ED278"))
                tv1Point2?.setTextColor(Color.WHITE)
                tv1Point5?.setTextColor(Color.WHITE)
                tv2Point0?.setTextColor(Color.WHITE)
            }
            videoSpeed == 1.2f -> {
                tvZero5?.setTextColor(Color.WHITE)
                tvZero1?.setTextColor(Color.WHITE)
                tv1Point2?.setTextColor(Color.parseColor("#1ED278"))
                tv1Point5?.setTextColor(Color.WHITE)
                tv2Point0?.setTextColor(Color.WHITE)
            }
            videoSpeed == 1.5f -> {
                tvZero5?.setTextColor(Color.WHITE)
                tvZero1?.setTextColor(Color.WHITE)
                tv1Point2?.setTextColor(Color.WHITE)
                tv1Point5?.setTextColor(Color.parseColor("#1ED278"))
                tv2Point0?.setTextColor(Color.WHITE)
            }
            videoSpeed == 2.0f -> {
                tvZero5?.setTextColor(Color.WHITE)
                tvZero1?.setTextColor(Color.WHITE)
                tv1Point2?.setTextColor(Color.WHITE)
                tv1Point5?.setTextColor(Color.WHITE)
                tv2Point0?.setTextColor(Color.parseColor("#1ED278"))
            }
        }

        // Has to follow the findViewById calls, because initListener reads the fields they fill.
        initListener()

        return view
    }

    private fun initListener() {
        tvZero5?.setOnClickListener(onClickListener)
        tvZero1?.setOnClickListener(onClickListener)
        tv1Point2?.setOnClickListener(onClickListener)
        tv1Point5?.setOnClickListener(onClickListener)
        tv2Point0?.setOnClickListener(onClickListener)
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        if (null != window) {
            val params = window.attributes
            // Half the screen width (a 2400 px wide screen gives 1200 px), or 300 dp when no
            // context is attached.
            params.width = context?.resources?.displayMetrics?.widthPixels?.div(2) ?: TypeValue.dp2px(300f)
            // Full screen height, or 400 dp when no context is attached. Gravity END places the
            // panel on the trailing side.
            params.height = context?.resources?.displayMetrics?.heightPixels ?: TypeValue.dp2px(400f)
            params.gravity = Gravity.END
            // Dims the content behind the panel to 30 percent.
            params.dimAmount = 0.3f
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Setting the flag before super.show means a repeat call returns at once. If the show
            // throws, the catch clears the flag so a later call can retry.
            if (mIsAlreadyShow) return
            mIsAlreadyShow = true
            super.show(manager, tag)
        } catch (e: Exception) {
            mIsAlreadyShow = false
            LOGGER.log(e)
        }
    }

    override fun dismiss() {
        // Clears the flag only after the dismissal has been requested.
        super.dismiss()
        mIsAlreadyShow = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also clears the flag when the fragment is destroyed without this dismiss override being
        // called.
        mIsAlreadyShow = false
    }


    fun setSwitchVideoSpeedCallBack(callBack: SwitchVideoSpeedCallBack) {
        this.callBack = callBack
    }

    /**
     * The chosen speed arrives as a multiplier, for example 1.5f.
     */
    interface SwitchVideoSpeedCallBack {

        fun switchVideoSpeed(speed: Float)
    }
}
