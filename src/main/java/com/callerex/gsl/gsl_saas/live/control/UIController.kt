/*
 * Toggles a full-screen eye-protection overlay on an activity's content root, shows the hot-word
 * dialog and the text input window, and opens a full-screen image preview. State lives in this
 * singleton, so it is shared by every caller. The overlay id links successive eyeShield calls. The
 * last dialog and input window created are kept so the hide methods can dismiss them, and release
 * clears all three.
 */
package com.callerex.gsl.gsl_saas.live.control

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.view.GSLHotWordDialog
import com.callerex.gsl.gsl_saas.view.GSLInputSoftWindow
import com.github.chrisbanes.photoview.PhotoView

/**
 * 描述：界面ui交互控制器
 *
 */
object UIController {

    /**
     * Also serves as eyeShield's return value, so a positive result means the overlay is now on
     * and -1 means it is off.
     */
    private var isEyeShieldMode = -1
    /**
     * Only the most recent dialog is kept; each show call replaces the reference.
     */
    private var mHotWordDialog: GSLHotWordDialog? = null
    var mInputSoftWindow: GSLInputSoftWindow? = null
        private set

    //护眼模式
    fun eyeShield(context: Context?): Int {
        // Without an Activity there is no content root, so the stored id is left as it is.
        if (context !is Activity) return -1
        val rootView = context.findViewById<FrameLayout>(android.R.id.content)
        // View.generateViewId only returns positive ids, so a value of zero or less means no
        // overlay is attached. An id whose view is not in this content root (another or a
        // recreated activity) counts as none too.
        val existing = if (isEyeShieldMode > 0) rootView.findViewById<View>(isEyeShieldMode) else null
        if (existing == null) {
            //开启护眼
            val eyeShield = View(context)
            eyeShield.background = ContextCompat.getDrawable(context, R.drawable.gsl_saas_bg_half_eyeshield)
            isEyeShieldMode = View.generateViewId()
            eyeShield.id = isEyeShieldMode
            // Inserting at childCount puts the overlay above every existing child. For example,
            // with 3 children it goes to index 3, so it covers the whole screen.
            rootView.addView(eyeShield, rootView.childCount, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        } else {
            //取消护眼
            rootView.removeView(existing)
            isEyeShieldMode = -1
        }

        // On one activity, the first call returns a new positive id and the second returns -1.
        return isEyeShieldMode
    }

    //显示热词对话框
    fun showHotWorldDialog(context: Context, action: (String) -> Unit) {
        // Any exception while building or showing the dialog is swallowed. mHotWordDialog may then
        // hold a dialog that never appeared.
        runCatching {
            mHotWordDialog = GSLHotWordDialog(context)
            mHotWordDialog?.setOnClickListener(object : GSLHotWordDialog.OnClickListener {
                override fun onClick(hotWord: String) {
                    action(hotWord)
                }
            })
            mHotWordDialog?.show()
        }

    }

    /**
     * 展示输入框
     */
    fun showInputWindow(view: View?, context: Context?, onClickSendListener: GSLInputSoftWindow.onClickSendListener) {
        // With a null argument nothing is built, and the previous window stays stored.
        if (view !=null && context != null){
            mInputSoftWindow = GSLInputSoftWindow(context)
            mInputSoftWindow?.setOnClickSendListener(onClickSendListener)
            // When the anchor is a TextView, its current text is handed to showSelf as the
            // starting content.
            if (view is TextView) mInputSoftWindow?.showSelf(context,view.text.toString()) else mInputSoftWindow?.showSelf(context)
        }
    }

    /**
     * 展示图片
     * @param context Context
     * @param url String
     */
    fun previewImage(context: Context, url: String) {
        if (context is Activity) {
            val content = context.findViewById<FrameLayout>(android.R.id.content)
            val layout = FrameLayout(context)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER
            layout.layoutParams = layoutParams

            // The colour resource is used as the backdrop behind the image.
            layout.background = ContextCompat.getDrawable(context, R.color.gsl_saas_000000)

            val photoView = PhotoView(context)
            // Tapping the image removes the whole preview layer. This is the only way shown to
            // close it.
            photoView.setOnClickListener { content.removeView(layout) }
            Glide.with(context).load(url).into(photoView)

            layout.addView(photoView)
            // Added last, so the preview sits above the content and above any eye-shield overlay.
            // Each call adds one more layer.
            content.addView(layout)
        }
    }

    /**
     * 隐藏输入框
     */
    fun hideInputWindow(){
        // Only the window from the latest showInputWindow is dismissed, and the reference is kept.
        if (mInputSoftWindow != null && mInputSoftWindow?.isShowing == true){
            mInputSoftWindow?.dismiss()
        }
    }

    /**
     * 隐藏热词对话框，点击后的逻辑
     */
    fun hideHotDialog(){
        if (mHotWordDialog != null && mHotWordDialog?.isShowing == true){
            mHotWordDialog?.dismiss()
        }
    }

    /**
     * This clears the stored id and drops the dialog and input window. The next eyeShield call then
     * adds a new overlay instead of removing one.
     */
    fun release(){
        // The overlay view itself is not removed from its root here.
        isEyeShieldMode = -1
        mHotWordDialog = null
        mInputSoftWindow = null
    }

}
