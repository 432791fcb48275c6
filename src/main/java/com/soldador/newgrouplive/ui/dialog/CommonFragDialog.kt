/*
 * Shows a centered two-button dialog whose message is passed to getInstance as a fragment
 * argument, read back in initArgs and put on the text view in loadDatas. Both buttons are
 * registered with addOnClickListener under their action strings, which come back to onClick; each
 * button reports to the optional callback as onRefuse or onConfirm and then dismisses. The back
 * key is consumed and outside touches are ignored, and onResume sets the window size and dim again
 * each time the dialog resumes.
 */
package com.soldador.newgrouplive.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.soldador.axxolcomm.utils.`catch`
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

/**
 * @Description 通用dialog
 */
class CommonFragDialog : BaseDialogFragment() {

    private var mBtnCancel: Button? = null
    private var mBtnConfirm: Button? = null
    private var tvContent: TextView? = null
    /**
     * Starts empty, but initArgs overwrites it, with null when there are no arguments or
     * getInstance was given null.
     */
    private var mContent: String? = ""

    override fun initArgs() {
        mContent = arguments?.getString("content")
        Log.e("Test", "mContent = $mContent")
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = dialog?.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.newlive_enterFromCenterAnim)
        dialog?.setCanceledOnTouchOutside(false)
        val view = inflater?.inflate(R.layout.newlive_common_dialog, container, false) as ViewGroup
        mBtnCancel = view.findViewById(R.id.bt_cancel)
        mBtnConfirm = view.findViewById(R.id.bt_go_open)
        tvContent = view.findViewById(R.id.tv_content)
        return view
    }

    override fun initListener() {
        addOnClickListener(mBtnCancel, ACTION_CLICK_CANCEL)
        addOnClickListener(mBtnConfirm, ACTION_CLICK_CONFIRM)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // The back key is consumed so the dialog closes only through its buttons
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        })
    }

    override fun loadDatas() {
        tvContent?.text = mContent
    }

    override fun onResume() {
        super.onResume()
        val dialogWindw: Window? = dialog?.window
        val layoutParams = dialogWindw?.attributes
        // 387 dp on tablets and 258 dp otherwise, converted to pixels; the height wraps the
        // content.
        val w: Float = if (ScreenDisplayUtil.isPad(mContext)) 387f else 258f
        layoutParams?.width = ScreenDisplayUtil.dip2px(mContext, w)
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.CENTER
        // Dims the screen behind the dialog to 60%.
        layoutParams?.dimAmount = 0.6f
        dialogWindw?.attributes = layoutParams
    }

    override fun onClick(v: View?, action: String?) {
        // With no callback set, either button still dismisses the dialog.
        if (action == ACTION_CLICK_CANCEL) {
            callBack?.onRefuse()
            dismissAllowingStateLoss()
        } else if (action == ACTION_CLICK_CONFIRM) {
            callBack?.onConfirm()
            dismissAllowingStateLoss()
        }
    }

    //内容接收
    companion object {
        const val ACTION_CLICK_CANCEL = "action_click_cancel"
        const val ACTION_CLICK_CONFIRM = "action_click_confirm"
        /**
         * The content goes into the arguments bundle rather than a field, so the fragment can read
         * it again after it is recreated.
         */
        fun getInstance(content: String? = ""): CommonFragDialog {
            val fragment = CommonFragDialog()
            val bundle = Bundle()
            bundle.putString("content", content)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        `catch` { super.show(manager, tag) }
    }

    /**
     * Held only in memory, so after the fragment is recreated no callback is set until
     * setCommonDialogFragCallBack is called again.
     */
    private var callBack: CommonDialogFragCallBack? = null

    interface CommonDialogFragCallBack {
        fun onRefuse()
        fun onConfirm()
    }

    fun setCommonDialogFragCallBack(callBack: CommonDialogFragCallBack) {
        this.callBack = callBack
    }

    /**
     * Server error events are ignored by this dialog.
     */
    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) = Unit
}
