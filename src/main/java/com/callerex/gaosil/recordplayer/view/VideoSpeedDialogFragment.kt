/*
 * Shows a playback-speed picker whose radio group slides in from the right, then reports the
 * chosen speed to a callback and slides out. Callers get an instance from create(), set the
 * current speed and callback with the chained setters, then call showDialog. onCreateView makes
 * the window transparent, undimmed and immersive. onViewCreated starts the slide-in, preselects
 * the button for the stored speed and attaches the click handlers. Every way out, a button or a
 * background tap, goes through the overridden dismiss, so the slide-out plays before the dialog is
 * removed.
 */
package com.callerex.gaosil.recordplayer.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gaosil.recordplayer.R

class VideoSpeedDialogFragment : DialogFragment() {

    /**
     * initListener compares this exactly against 0.8, 1.2, 1.5 and 2; any other value, including
     * the default 0, checks the 1x button. For example, setSpeed(1.25f) shows 1x selected.
     */
    private var speed = 0f
    private var callBack: SwitchVideoSpeedCallBack? = null
    private var mIsAlreadyShow = false
    private var mRadioGroup: RadioGroup?= null
    private var rightGroup: ConstraintLayout?= null

    fun setSpeed(speed: Float): VideoSpeedDialogFragment {
        this.speed = speed
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Zero decor padding and a transparent background let the layout cover the whole window,
        // and a dimAmount of 0 keeps the content behind it undimmed.
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ScreenUtils.getScreenHeight()
                dimAmount = 0f
            }
        }
        return (inflater.inflate(R.layout.gsl_record_dialog_select_speed, container, false) as ViewGroup).apply {
            hideNavSystemUi() //开启沉浸式
        }
    }

    //隐藏底部导航栏
    private fun hideNavSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With the sticky immersive flag, a swipe shows the navigation bar only briefly rather
            // than restoring it.
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRadioGroup = view.findViewById(R.id.layout_rdo_speed)
        mRadioGroup?.run {
            // This waits for layout because width is still 0 before measurement. The group starts
            // shifted right by its own width, off the edge, and then animates back to 0.
            doOnLayout {
                it.translationX = it.width.toFloat()
                it.animate().translationX(0f).start()
            }
        }

        initListener(view)
    }

    private fun initListener(view: View) {
        when (speed) {
            0.8f ->{ mRadioGroup?.check(R.id.speed_080) }
            1.2f ->{ mRadioGroup?.check(R.id.speed_120) }
            1.5f -> { mRadioGroup?.check(R.id.speed_150) }
            2f -> { mRadioGroup?.check(R.id.speed_200) }
            else ->{ mRadioGroup?.check(R.id.speed_100) }    // 默认选中倍率为1
        }
        // Only direct RadioButton children get the shared listener; any other child is left
        // without one.
        for (index in 0 until (mRadioGroup?.childCount ?: 0)) {
            val child = mRadioGroup?.getChildAt(index)
            if(child is RadioButton) {
                child.setOnClickListener(onClickListener)
            }
        }
        // A tap on the root outside the buttons closes the dialog without reporting a speed.
        view.setOnClickListener {
            dismiss()
        }
    }

    private val onClickListener:View.OnClickListener by lazy {
        View.OnClickListener {
            // An unmatched id, or a null callback, reports nothing, but the dialog still
            // dismisses.
            when (it?.id){
                R.id.speed_080 ->{
                    callBack?.switchVideoSpeed(0.8f)
                }
                R.id.speed_100 ->{
                    callBack?.switchVideoSpeed(1.0f)
                }
                R.id.speed_120 ->{
                    callBack?.switchVideoSpeed(1.2f)
                }
                R.id.speed_150 -> {
                    callBack?.switchVideoSpeed(1.5f)
                }
                R.id.speed_200 -> {
                    callBack?.switchVideoSpeed(2f)
                }
            }
            dismiss()
        }
    }

    override fun dismiss() {
        // The dialog is removed only when the slide-out ends. If the group was never found, it is
        // removed at once.
        mRadioGroup?.run {
            animate()
                .translationX(width.toFloat())
                .withEndAction {
                    dismissAllowingStateLoss()
                }.start()
        } ?: kotlin.run {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The dialog is added under a fixed tag even after state is saved; a context that matches
     * neither branch shows nothing.
     */
    fun showDialog(context: Context) {
        val host: Any = context
        if (host is Fragment) {
            val ft = host.childFragmentManager.beginTransaction()
                .add(this, "VideoSpeedDialogFragment")
            ft.commitAllowingStateLoss()
        } else if (context is FragmentActivity) {
            val ft = context.supportFragmentManager.beginTransaction().add(this, "VideoSpeedDialogFragment")
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Returns this so it can chain with setSpeed and showDialog.
     */
    fun setSwitchVideoSpeedCallBack(callBack: SwitchVideoSpeedCallBack?): VideoSpeedDialogFragment {
        this.callBack = callBack
        return this
    }

    interface SwitchVideoSpeedCallBack {
        fun switchVideoSpeed(speed: Float)
    }

    companion object {
        fun create(): VideoSpeedDialogFragment = VideoSpeedDialogFragment()

    }
}
