/*
 * Shows a countdown dialog that closes itself and then finishes the hosting activity. onCreate
 * builds a handler on the main looper, initListener sends the first tick, and each tick in H
 * lowers mCloseTime, updates the label and queues the next tick one second later. If mHandler is
 * still null when initListener runs, the countdown never starts. Closing by the confirm button or
 * by the countdown leads to onDestroy.
 */
package com.soldador.newgrouplive.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.activity.NewLiveGroupLiveActivity
import com.soldador.newgrouplive.ui.event.ServerErrorEvent

class SwitchRoomDialog : BaseDialogFragment(), View.OnClickListener{
    private var tvCounting: TextView? = null
    private var tvConfirm: View? = null
    /**
     * The value starts at 6 because each tick decrements before it displays. The label reads 5, 4
     * and so on one second apart, and when it reaches 0 the dialog dismisses.
     */
    private var mCloseTime:Int = 6
    private var mHandler : Handler? = null
    private val MSG_SWITCH_DIALOG: Int = 0

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.setCanceledOnTouchOutside(false)
        return (inflater?.inflate(R.layout.newlive_dialog_switch_room, container, false) as ViewGroup).apply {
            this@SwitchRoomDialog.tvCounting  = findViewById(R.id.tvCounting)
            this@SwitchRoomDialog.tvConfirm = findViewById(R.id.tvConfirm)
        }
    }

    override fun initArgs() {
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(this)
        // 开始执行自动关闭的消息
        mHandler?.sendEmptyMessage(MSG_SWITCH_DIALOG)
    }




    inner class H(looper: Looper) : Handler(looper){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                MSG_SWITCH_DIALOG->{
                    //更新时间数字
                    mCloseTime = mCloseTime - 1
                    tvCounting?.text = "$mCloseTime"+"秒后自动退出"
                    if(mCloseTime <= 0){
                        //关闭弹框
                        dismissAllowingStateLoss()
                    }
                    mHandler?.sendEmptyMessageDelayed(MSG_SWITCH_DIALOG,1000)
                }
            }
        }
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //创建handler
        mHandler = H(Looper.getMainLooper())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvConfirm -> dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除所有消息
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        // Whichever path closed the dialog, its destruction also finishes the activity, but only
        // when the context is a NewLiveGroupLiveActivity.
        var mActivity : NewLiveGroupLiveActivity? = context as? NewLiveGroupLiveActivity
        mActivity?.finish()
        NGLog.d(context)
    }
}
