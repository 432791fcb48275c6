/*
 * Shows a fixed-size confirmation dialog for leaving a room, with a cancel button and a confirm
 * button. initView inflates the layout and keeps the title and button views. initListener maps
 * each button to an action string, and onClick matches those strings. onResume sizes the window
 * each time the dialog comes to the front. Cancel dismisses the dialog. Confirm only calls the
 * ExitRoomCallBack set through setLiveEndCallBack, so closing the dialog after that is up to the
 * caller.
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
import android.view.WindowManager
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class ExitRoomFragDialog : BaseDialogFragment() {
    private var callBack: ExitRoomCallBack? = null
    private var mTxtCancelBtn: TextView? = null
    private var mTxtConfirmBtn: TextView? = null
    private var mTvTitle: TextView? = null

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window features must be requested before content is added, so this runs before the
        // layout is inflated and returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //边框颜色为透明

        // Together with the back-key listener, this leaves the two buttons as the only way to
        // close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        val rootView = inflater?.inflate(R.layout.newlive_dialog_live_new_layout,container,false) as ViewGroup
        mTxtCancelBtn = rootView.findViewById(R.id.tvCancel)
        mTxtConfirmBtn = rootView.findViewById(R.id.tvConfirm)
        mTvTitle = rootView.findViewById(R.id.tv_title)
        return rootView
    }

    override fun initListener() {
        addOnClickListener(mTxtCancelBtn, ACTION_CLICK_CANCEL_BTN)
        addOnClickListener(mTxtConfirmBtn, ACTION_CLICK_EXIT_ROOM_BTN)
        // Returning true for the back key consumes it on both press and release, so back never
        // cancels the dialog.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            // 拦截返回键
            keyCode == KeyEvent.KEYCODE_BACK
        })
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            val lp: WindowManager.LayoutParams = window.attributes
            // The fixed 305 by 145 dp size is converted to pixels for the device by
            // ScreenDisplayUtil.
            lp.width = ScreenDisplayUtil.dip2px(mContext, 305f)
            lp.height = ScreenDisplayUtil.dip2px(mContext, 145f)
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            window.attributes = lp
        }

    }

    override fun initArgs() {

    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {

    }

    override fun getTheme(): Int {
        return com.solvadex.R.style.dialog_spring_style
    }

    override fun loadDatas() {
    }

    override fun onClick(v: View?, action: String?) {
        if (action == ACTION_CLICK_CANCEL_BTN) {
            dismissAllowingStateLoss()
        } else if (action == ACTION_CLICK_EXIT_ROOM_BTN) {
            // With no callback set, confirm does nothing and the dialog stays open.
            callBack?.onExitRoom()
        }
    }

    public interface ExitRoomCallBack {
        fun onExitRoom()
    }

    fun setLiveEndCallBack(callBack: ExitRoomCallBack) {
        this.callBack = callBack
    }

    companion object {
        const val ACTION_CLICK_CANCEL_BTN = "action_click_cancel_btn"
        const val ACTION_CLICK_EXIT_ROOM_BTN = "action_click_exit_room_btn"
    }


    /**
     * 设置是否为直播引擎变更后的弹窗样式
     * @param isLiveEngineStyle
     */
    fun setIsLiveEngineChangedStyle(isLiveEngineStyle:Boolean){
        // This only changes views that initView has already found; if called earlier, the fields
        // are still null and nothing happens. Passing false does not restore the default texts or
        // the cancel button.
        if (!isLiveEngineStyle)
            return

        mTvTitle?.text = "直播问题已经解决\n请退出教室后重新进入"
        mTxtCancelBtn?.visibility = View.GONE
        mTxtConfirmBtn?.text = "退出"

    }
}
