/*
 * Keeps shared UI state for the live screen: an eye-protection overlay toggled on the current
 * Activity's content frame, one input popup, and one loading dialog with a Lottie animation. As a
 * Kotlin object, its fields live for the whole process, so the overlay id and the dialog reference
 * carry over between calls. loading and dismissLoading are meant to be called in pairs. The
 * methods that take a Context do nothing when it is null.
 */
package com.callerex.gsl.gslsaascore.live.skin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.toastCenter
import com.callerex.gsl.gslsaascore.windows.InputSoftWindow

object UIController {

    private var mInputSoftWindow: InputSoftWindow? = null
    private var mLoadingDialog: AlertDialog? = null
    /**
     * View id of the overlay last added by eyeShield, or -1 when none is tracked; generated ids
     * are positive, which the > 0 check relies on.
     */
    private var isEyeShieldMode: Int = -1

    /**
     * Toggles the overlay and returns the new id, or -1 once removed or when context is not an
     * Activity. The first call adds the view and returns its id; the second finds and removes it,
     * returning -1. If the tracked id is not found in this Activity's content frame, a fresh
     * overlay is added instead.
     */
    fun eyeShield(context: Context?): Int {
        if (context !is Activity) return -1

        val rootView = context.findViewById<FrameLayout>(android.R.id.content)


        val existing = if (isEyeShieldMode > 0) rootView.findViewById<View>(isEyeShieldMode) else null
        if (existing != null) {
            rootView.removeView(existing)
            isEyeShieldMode = -1

        } else {
            val view = View(context)
            view.background = ContextCompat.getDrawable(context, R.drawable.gsl_sass_core_bg_half_eyeshield)
            isEyeShieldMode = View.generateViewId()
            view.id = isEyeShieldMode
            // Added at index childCount so it is the last child and draws over the existing
            // content.
            rootView.addView(view, rootView.childCount, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        return isEyeShieldMode;
    }



    fun hideSoftInput() {
    }

    fun showSoftInput() {

    }

    /**
     * Builds a new InputSoftWindow on each call and keeps only the latest in mInputSoftWindow.
     */
    fun showInputWindow(view: View, context: Context?, onClickSendListener: InputSoftWindow.onClickSendListener) {
        context?.also {
            mInputSoftWindow = InputSoftWindow(it)
            mInputSoftWindow?.setOnClickSendListener(onClickSendListener)
            mInputSoftWindow?.showSelf(it)
        }

    }

    /**
     * Shows a loading dialog that outside touches cannot cancel, first dismissing any one already
     * showing so only the newest is kept.
     */
    @JvmStatic
    fun loading(context: Context?) {
        if (context !is Activity || context.isDestroyed) return

        //Loading
        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.dismiss()
            }
        }

        mLoadingDialog = AlertDialog.Builder(context, R.style.gsl_sass_core_WrapDialog).create()

        val view: View = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.gsl_sass_core_layout_loading, null)
        mLoadingDialog!!.setView(view)
        mLoadingDialog!!.setCanceledOnTouchOutside(false)
        if (!mLoadingDialog!!.isShowing && !context.isDestroyed) {
            mLoadingDialog!!.show()
            // The Lottie view is looked up only after show(), once the dialog has installed the
            // view passed to setView.
            val lottieView = mLoadingDialog!!.findViewById<View>(R.id.lottieView) as LottieAnimationView

            lottieView.playAnimation()
        }
    }

    /**
     * Stops the animation and dismisses if the dialog is showing; errors are swallowed and the
     * reference is cleared either way, so the next loading call builds a fresh dialog.
     */
    @JvmStatic
    fun dismissLoading() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog!!.isShowing) {
                    val lottieView = mLoadingDialog!!.findViewById<View>(R.id.lottieView) as LottieAnimationView
                    lottieView.cancelAnimation()
                    mLoadingDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {

        }
        mLoadingDialog = null
    }

    /**
     * Delegates to the toastCenter extension on the given Context.
     */
    @JvmStatic
    fun showToast(context: Context?, msg: String) {
        context?.let { context.toastCenter(msg) }
    }

}
