/*
 * Shows a side panel for choosing between the main-teacher video stream and the assistant video
 * stream, and reports the choice through a callback. initView inflates the layout, paints both
 * labels white, then turns the one matching RoomModel's isMainTeacherStream green. initListener
 * registers each row under an action string, and onClick maps that string to true for the main
 * teacher or false for the assistant.
 */
package com.soldador.newgrouplive.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class VideoStreamSwitchDialogFragment : BaseDialogFragment() {

    private var callBack: SwitchVideoStreamCallBack? = null

    private var mMainTeacherStream: View? = null
    private var mAssistantStream: View? = null

    private var mTxtMainTeacherStream: TextView? = null
    private var mTxtAssistantStream: TextView? = null

    override fun initArgs() {

    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        //透明背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.newlive_dialogAnimLandscape)
        val view = inflater?.inflate(R.layout.newlive_dialog_videostream, container, false) as ViewGroup
        mMainTeacherStream = view.findViewById(R.id.mMainTeacherStream)
        mTxtMainTeacherStream = view.findViewById(R.id.tvMainTeacherStream)
        mAssistantStream = view.findViewById(R.id.mAssistantStream)
        mTxtAssistantStream = view.findViewById(R.id.tvAssistantStream)
        // Both labels are reset to white first so that exactly one of them ends up highlighted,
        // whichever branch runs.
        mTxtMainTeacherStream?.setTextColor(Color.WHITE)
        mTxtAssistantStream?.setTextColor(Color.WHITE)
        if (RoomModel.getInstance().isMainTeacherStream) {
            mTxtMainTeacherStream?.setTextColor(Color.parseColor("#00D78B"))
        } else {
            mTxtAssistantStream?.setTextColor(Color.parseColor("#00D78B"))
        }
        initListener()
        return view
    }

    override fun initListener() {
        addOnClickListener(mMainTeacherStream, CLICK_MAIN_TEACHER_STREAM)
        addOnClickListener(mAssistantStream, CLICK_ASSISTANT_STREAM)
    }

    override fun loadDatas() {

    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        window?.apply {

            val param = attributes

            // The panel is 209 dp wide, converted to pixels for the current density. It is
            // screen-height tall, pinned to the end edge, and dims what is behind it to 0.3.
            param.width = ScreenDisplayUtil.dip2px(mContext, 209F)
            param.height = ScreenDisplayUtil.realScreenHeightPx(mContext)

            param.gravity = Gravity.END
            param.dimAmount = 0.3f//设置window背景的透明度
            attributes = param
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {

    }

    /**
     * A choice only invokes the callback: the dialog stays open and the highlight does not move.
     * With no callback set, nothing happens.
     */
    override fun onClick(v: View?, action: String?) {
        when (action) {
            CLICK_MAIN_TEACHER_STREAM -> {
                callBack?.switchVideoStream(true)
            }
            CLICK_ASSISTANT_STREAM -> {
                callBack?.switchVideoStream(false)
            }
        }
    }

    interface SwitchVideoStreamCallBack {
        fun switchVideoStream(isMainTeacherStream: Boolean)
    }

    fun setSwitchVideoStreamCallBack(callBack: SwitchVideoStreamCallBack) {
        this.callBack = callBack
    }


    /**
     * Action keys passed to addOnClickListener in initListener and matched in onClick; a row's key
     * must be one of these for its tap to reach the callback.
     */
    companion object {
        const val CLICK_MAIN_TEACHER_STREAM = "click_main_teacher_stream"
        const val CLICK_ASSISTANT_STREAM = "click_assistant_stream"
    }

}
