/*
 * Shows a 240 dp confirm dialog with a title, a cancel button and a confirm button. The chainable
 * setters only store texts and listeners, and initData copies them onto the views in onStart, so
 * the setters must run before the dialog starts. An optional countdown dismisses the dialog after
 * a given number of seconds, and onDismiss stops that countdown so it cannot fire after the dialog
 * is closed another way.
 */
package com.soldador.newgrouplive.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import android.content.DialogInterface

/**
 * @Description
 * 通用的弹窗
 */
class BaseConfirmDialogFragment : BaseDialogFragment() {

    val layoutId: Int
        get() = R.layout.newlive_dialog_confirm

    private var contentView: View? = null

    private var cancel: String? = null
    private var confirm: String? = null
    private var title: String? = null
    private var confirmClick: View.OnClickListener? = null
    private var cancelClick: View.OnClickListener? = null

    private var cancelText: TextView? = null
    private var confirmText: TextView? = null
    private var titleText: TextView?=null
    private var videoCountDownUtils: CountDownUtils? = null

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = dialog?.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        // Inflated without a parent, so the root's own layout size is not applied; the width that
        // initDialog sets on the window decides the dialog width.
        contentView = inflater?.inflate(layoutId, null, false) as ViewGroup
        initView()
        return contentView!!
    }

    protected override fun initListener() {
        cancelText?.setOnClickListener { dismissAllowingStateLoss() }
    }

    fun initView() {
        cancelText = contentView?.findViewById(R.id.tvCancel)
        confirmText = contentView?.findViewById(R.id.tvConfirm)
        titleText = contentView?.findViewById(R.id.tv_title)
    }

    override fun onStart() {
        // Width and the non-cancelable flag are applied before DialogFragment's onStart shows the
        // dialog, and the texts are bound after it, once initView has found the views.
        initDialog()
        super.onStart()
        initData()
    }

    fun initData() {
        cancelText?.text = cancel
        confirmText?.text = confirm
        titleText?.text = title
        // A cancel listener given through the setter replaces the dismiss listener from
        // initListener. With none given, the dismiss listener stays.
        cancelClick?.let { cancelText?.setOnClickListener(it) }
        // A null confirmClick clears the listener, so tapping confirm then does nothing.
        confirmText?.setOnClickListener(confirmClick)
    }


    fun setCancelText(text: String): BaseConfirmDialogFragment {
        this.cancel = text
        return this
    }

    fun setConfirmText(text: String): BaseConfirmDialogFragment {
        this.confirm = text
        return this
    }

    fun setTitleText(text:String):BaseConfirmDialogFragment{
        this.title =text
        return  this
    }

    /**
     * Acts on the view directly, so it only has an effect once initView has found the views;
     * before that cancelText is null and the call is ignored.
     */
    fun setCancelTextVisible(visible:Int){
        cancelText?.visibility = visible
    }

    fun setCancelTextClickListener(clickListener: View.OnClickListener): BaseConfirmDialogFragment {
        cancelClick = clickListener
        return this
    }

    fun setConfirmTextClickListener(clickListener: View.OnClickListener): BaseConfirmDialogFragment {
        confirmClick = clickListener
        return this
    }

    /**
     * @param time 单位是秒
     */
    fun startCountDownDismiss(time:Long){
        // Any running countdown is cancelled first so only one timer can dismiss the dialog; for
        // example, time = 5 gives a 5000 ms countdown ticking every 1000 ms.
        videoCountDownUtils?.cancle()
        videoCountDownUtils = CountDownUtils(time*1000,1000L)
        videoCountDownUtils?.setFinishListener {
            videoCountDownUtils = null
            dismissAllowingStateLoss()
        }
        videoCountDownUtils?.start()

    }

    override fun onDismiss(dialog: DialogInterface) {
        stopVideoCountDown()
        super.onDismiss(dialog)
    }

    fun stopVideoCountDown() {
        videoCountDownUtils?.cancle()
        videoCountDownUtils = null
    }

    private fun initDialog() {
        val dialogWindw: Window? = dialog?.window
        val layoutParams = dialogWindw?.attributes
        activity?.let {
            // 240 dp converted to pixels; without an attached activity the window keeps its
            // current width.
            layoutParams?.width = ScreenDisplayUtil.dip2px(it, 240f)
        }
        // Non-cancelable, so neither the back key nor an outside touch closes the dialog.
        dialog?.setCancelable(false)
        dialog?.window?.attributes = layoutParams
    }

    /**
     * Server error events are ignored by this dialog.
     */
    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) = Unit
}
