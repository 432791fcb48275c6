/*
 * Shows an exit-room confirmation dialog whose title and button texts can be replaced through
 * chained setters. initView keeps the title view and both buttons. initListener binds the buttons
 * to the exit and cancel actions and blocks the back key, and loadDatas copies any stored
 * non-empty text onto those views. Clicks are only passed on to the ExitRoomCallBack; the dialog
 * stays open until disDialog is called.
 */
package com.soldador.newgrouplive.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.event.ServerErrorEvent

class NewFragDialog : BaseDialogFragment() {
    companion object {
        const val ACTION_CLICK_EXIT_ROOM_BTN = "action_click_exit_room"//退出教室
        const val ACTION_CLICK_CANCEL_BTN = "action_click_cancel"//取消

    }

    override fun initArgs() {

    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val window = dialog?.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)//true 点对话框外面会dismiss
        val mainView = inflater?.inflate(R.layout.newlive_dialog_live_new_layout, null, false)
        mainView as ViewGroup
        mTxtTitle = mainView.findViewById(R.id.tv_title)
        mTxtCancelBtn = mainView.findViewById(R.id.tvCancel)
        mTxtConfirmBtn = mainView.findViewById(R.id.tvConfirm)
        return mainView
    }

    private var mTxtCancelBtn: TextView? = null
    private var mTxtConfirmBtn: TextView? = null
    private var mTxtTitle: TextView? = null
    /**
     * A null or empty value here makes loadDatas leave the layout's own text in place; this holds
     * for all three text fields.
     */
    private var mTitleText: String? = ""
    private var mConfirmText: String? = ""
    private var mCancelText: String? = ""

    override fun initListener() {
        addOnClickListener(mTxtCancelBtn, ACTION_CLICK_CANCEL_BTN)
        addOnClickListener(mTxtConfirmBtn, ACTION_CLICK_EXIT_ROOM_BTN)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    // Returning true on key-up means back never closes this dialog, so the user
                    // has to pick one of the two buttons.
                    return true //拦截返回,不让用户直接关闭课堂
                }
                return false
            }
        })
    }

    override fun loadDatas() {
        // Each text is applied on its own, so setting only the title leaves both buttons with
        // their layout text.
        if (!mTitleText.isNullOrEmpty()) {
            mTxtTitle?.text = mTitleText
        }
        if (!mCancelText.isNullOrEmpty()) {
            mTxtCancelBtn?.text = mCancelText
        }

        if (!mConfirmText.isNullOrEmpty()) {
            mTxtConfirmBtn?.text = mConfirmText
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Edits the views directly instead of storing text, so it only works once initView has
     * assigned them; before that the null-safe calls change nothing. If loadDatas runs afterwards
     * with stored non-empty texts, those replace the title and confirm text set here. With the
     * flag false it returns the dialog unchanged.
     */
    fun setIsLiveEngineChangedStyle(isLiveEngineStyle: Boolean = false): NewFragDialog {
        if (isLiveEngineStyle) {
            mTxtTitle?.text = "直播问题已经解决\n请退出教室后重新进入"
            mTxtCancelBtn?.visibility = View.GONE
            mTxtConfirmBtn?.text = "退出"
        }
        return this
    }

    override fun getTheme(): Int {
        return com.solvadex.R.style.dialog_spring_style
    }


    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent) {

    }


    /**
     * Neither branch dismisses the dialog; closing it is left to disDialog.
     */
    override fun onClick(v: View, action: String?) {
        when (action) {
            ACTION_CLICK_CANCEL_BTN -> {
                callBack?.onCancel()
            }
            ACTION_CLICK_EXIT_ROOM_BTN -> {
                callBack?.onExitRoom()
            }
        }
    }


    /**
     * dialog消失
     */
    fun disDialog() {
        dismissAllowingStateLoss()
    }

    private var callBack: ExitRoomCallBack? = null

    fun setLiveEndCallBack(callBack: ExitRoomCallBack) {
        this.callBack = callBack
    }

    /**
     * The setters only store text, which reaches the views in loadDatas, so they must be called
     * before that runs; each returns this so calls can be chained.
     */
    fun setCancelText(cancel: String?): NewFragDialog {
        mCancelText = cancel
        return this
    }

    fun setConfirmText(confirm: String?): NewFragDialog {
        mConfirmText = confirm
        return this
    }

    fun setTitleText(title: String?): NewFragDialog {
        mTitleText = title
        return this
    }

    interface ExitRoomCallBack {
        fun onExitRoom()
        fun onCancel()
    }
}
