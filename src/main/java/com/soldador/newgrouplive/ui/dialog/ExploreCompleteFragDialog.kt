/*
 * Shows a reward dialog that displays a coin count as "+N" and closes only through its close
 * button. The count can be set before or after the view exists. setCoinCount stores it in
 * mCoinCount and updates the text view if it exists, and initView writes the stored value when it
 * inflates the layout. onResume gives the window a fixed width and a content height each time it
 * resumes.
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

class ExploreCompleteFragDialog : BaseDialogFragment() {
    private var mTvClose: TextView? = null
    private var mTvRewardCount: TextView? = null
    /**
     * Defaults to 0, so the dialog shows "+0" if setCoinCount is never called.
     */
    private var mCoinCount = 0

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //边框颜色为透明

        dialog?.setCanceledOnTouchOutside(false)
        val rootView = inflater?.inflate(R.layout.newlive_dialog_explore_complete,container,false) as ViewGroup
        mTvClose = rootView.findViewById(R.id.tv_explore_close)
        mTvRewardCount = rootView.findViewById(R.id.tv_explore_reward_count)
        // Shows a count that was set before the view existed; for example, an earlier
        // setCoinCount(15) makes the text "+15" here.
        mTvRewardCount?.text = "+$mCoinCount"
        return rootView
    }

    override fun initListener() {
        addOnClickListener(mTvClose, ACTION_CLICK_CLOSE_BTN)
        // Consuming the back key, together with no cancel on outside touch, makes the close button
        // the only way out.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            // 如果用户按的键为返回按钮
            keyCode == KeyEvent.KEYCODE_BACK
        })
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            val lp: WindowManager.LayoutParams = window.attributes
            lp.width = ScreenDisplayUtil.dip2px(mContext, 280f)
            // Height follows the layout content, while width is fixed at 280 dp.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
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
        if (action == ACTION_CLICK_CLOSE_BTN) {
            dismissAllowingStateLoss()
        }
    }

    /***
     * 设置完成探索界面的获得的金币数量
     * @param count Int 获得的金币数量
     * @return Unit
     */
    fun setCoinCount(count: Int) {
        // Stored first so that initView can still show the value when this runs before the view
        // exists.
        mCoinCount = count
        mTvRewardCount?.text = "+$mCoinCount"
    }

    companion object {
        const val ACTION_CLICK_CLOSE_BTN = "action_click_close_btn"
    }
}
