/*
 * Shows a modal loading dialog made of a Lottie animation and a caption text. The constructor
 * inflates the layout, looks up the animation and text views, loads the animation asset, then
 * installs the layout at full size and turns off both ways of cancelling. show starts the
 * animation once the window is shown, and dismiss cancels it after the window closes, so the
 * animation is tied to the dialog being visible. Both setTitle overloads write to the caption view
 * rather than to a window title.
 */
package com.soldador.largeclasshomework.ui.follow.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.soldador.largeclasshomework.R
import com.solvadex.utils.TypeValue

class FollowLoadingDialog(private val mContext: Context) : Dialog(mContext, R.style.largeclasshomework_followStyle) {

    private var mLottieView : LottieAnimationView? = null
    private var mTextView : TextView? = null
    private var mContentView : View? = null

    init {
        // Must run before setContentView, because it fills mContentView and the view fields that
        // the later calls use.
        prepareContentView()
        mContentView?.let { setContentView(it,getContentViewLayoutParams()) }
        setCanceledOnTouchOutside(false)
        // With the line above, neither an outside touch nor the back key closes the dialog, so
        // only a call to dismiss does.
        setCancelable(false)
    }

    private fun getContentViewLayoutParams() : LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        return params
    }

    private fun getTextViewLayoutParams() : LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        val dp2px = TypeValue.dp2px(10f)
        params.leftMargin = dp2px
        params.rightMargin = dp2px
        params.topMargin = dp2px
        return params
    }

    private fun prepareContentView() {
        mContentView = LayoutInflater.from(context).inflate(R.layout.largeclasshomework_layout_follow_loading,null)
        mLottieView = mContentView?.findViewById(R.id.loadingView)
        mTextView = mContentView?.findViewById(R.id.tvContent)
        mLottieView?.run {
            if (!isHardwareAccelerated) {
            }
        }
        mLottieView?.setAnimation("json/follow_loading.json")
    }

    override fun setTitle(title: CharSequence?) {
        mTextView?.text = title
    }

    /**
     * Resolves the string resource through the dialog's context and shows it in the caption view.
     */
    override fun setTitle(titleId: Int) {
        mTextView?.text = this.context.getString(titleId)
    }

    override fun dismiss() {
        super.dismiss()
        mLottieView?.cancelAnimation()
    }

    override fun show() {
        super.show()
        startAnimatior()
    }

    fun startAnimatior() {
        // Cancelling any play that is already running before playAnimation means a repeated show
        // call starts the animation again instead of stacking on the current run.
        if (mLottieView?.isAnimating!!) {
            mLottieView?.cancelAnimation()
        }
        mLottieView?.playAnimation()
    }

    companion object {
        private const val CONTAINER_WIDTH_HEIGHT_DIP = 125
    }

}
