/*
 * Shows a fixed-size confirm or cancel dialog that only its two buttons can close, because outside
 * taps and the back key are both blocked. initView inflates the layout and keeps the two buttons.
 * initListener binds them to the action strings that onClick switches on, and onResume sizes and
 * centres the window. Confirm calls the NetWorkCallBack set through setNetWorkCallBack and then
 * dismisses, while cancel dismisses without calling anyone.
 */
package com.soldador.newgrouplive.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class NetWorkFragDialog : BaseDialogFragment() {

    companion object {
        /**
         * These action keys are passed to addOnClickListener and matched again in onClick, so each
         * button needs its own distinct value for the when branches to tell them apart.
         */
        const val ACTION_CLICK_CANCEL = "action_click_cancel"
        const val ACTION_CLICK_CONFIRM = "action_click_confirm"

    }

    private var callBack: NetWorkCallBack? = null

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val window = dialog?.window
        // requestFeature only takes effect before the window's content is set, so the title bar is
        // removed here while the view is still being built.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)//true 点对话框外面会dismiss
        val mainView = inflater?.inflate(R.layout.newlive_live_net_layout, container, false)
        mainView as ViewGroup

        mTxtCancelBtn = mainView.findViewById(R.id.tvCancel)
        mTxtConfirmBtn = mainView.findViewById(R.id.tvContinue)
        return mainView
    }

    override fun getTheme(): Int {
        return com.solvadex.R.style.dialog_spring_style
    }

    private var mTxtCancelBtn: TextView? = null
    private var mTxtConfirmBtn: TextView? = null

    override fun initListener() {
        addOnClickListener(mTxtCancelBtn, ACTION_CLICK_CANCEL)
        addOnClickListener(mTxtConfirmBtn, ACTION_CLICK_CONFIRM)

        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the key-up of back is consumed, and the dialog's default back handling acts
                // on key up, so back cannot cancel the dialog; the key-down still returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    return true //拦截返回键
                }
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        /**
         * 设置dialog本身属性
         */
        val lp = dialog?.window?.attributes
        // The window is fixed at 305 by 145 dp, converted to pixels by dip2px and applied again on
        // every resume. A dimAmount of 0.6 darkens what lies behind the dialog.
        lp?.width = ScreenDisplayUtil.dip2px(mContext, 305f)
        lp?.height = ScreenDisplayUtil.dip2px(mContext, 145f)
        lp?.gravity = Gravity.CENTER
        lp?.dimAmount = 0.6f
        dialog?.window?.attributes = lp
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent) {

    }


    override fun onClick(v: View, action: String?) {
        when (action) {
            ACTION_CLICK_CANCEL -> {
                dismissAllowingStateLoss()
            }
            ACTION_CLICK_CONFIRM -> {
                // The callback is optional, so with none set confirm just dismisses, the same as
                // cancel.
                callBack?.onConfirm()
                dismissAllowingStateLoss()
            }
        }
    }


    fun setNetWorkCallBack(callBack: NetWorkCallBack) {
        this.callBack = callBack
    }

    interface NetWorkCallBack {
        fun onConfirm()
    }
}
