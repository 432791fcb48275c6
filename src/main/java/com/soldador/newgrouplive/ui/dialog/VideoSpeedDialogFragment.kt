/*
 * Shows a playback-speed picker with five fixed rates (0.8, 1.0, 1.2, 1.5, 2.0) and passes the
 * tapped rate to a callback set by the caller. initView inflates the layout and highlights the
 * option whose value equals RoomModel's current videoSpeed. It then wires every option, plus the
 * root view, to one shared click listener. That listener maps each view id to a rate and calls the
 * callback, while a tap on the root view dismisses the dialog instead. onResume turns the window
 * into a full-width, screen-height panel anchored to the end edge with no dimming.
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

class VideoSpeedDialogFragment : BaseDialogFragment() {


    /**
     * Set through setSwitchVideoSpeedCallBack; while it is null, tapping a rate does nothing.
     */
    private var callBack: SwitchVideoSpeedCallBack? = null

    /**
     * 0.8倍
     */
    private var tvZero8: TextView? = null

    /**
     * 1倍
     */
    private var tvZero1: TextView? = null

    //1.2倍
    private var tv_zero_1_2: TextView? = null

    /**
     * 1.5倍
     */
    private var tv1Point5: TextView? = null

    /**
     * 2.0倍
     */
    private var tv2Point0: TextView? = null

    private var ll_speed_root: View? = null


    /**
     * One listener instance is shared by all six views and is created on first use in
     * initListener; it dispatches on view id. Choosing a rate does not dismiss the dialog, update
     * RoomModel or move the highlight, so those are left to whoever owns the callback.
     */
    private val onClickListener: View.OnClickListener by lazy {
        View.OnClickListener { v ->
            val id = v?.id
            if (id == R.id.tv_zero_8) {
                callBack?.switchVideoSpeed(0.8f)
            } else if (id == R.id.tv_zero_1) {
                callBack?.switchVideoSpeed(1.0f)
            } else if (id == R.id.tv_zero_1_2) {
                callBack?.switchVideoSpeed(1.2f)
            } else if (id == R.id.tv_1_point_5) {
                callBack?.switchVideoSpeed(1.5f)
            } else if (id == R.id.tv_2_point_0) {
                callBack?.switchVideoSpeed(2.0f)
            } else if (id == R.id.ll_speed_root) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initArgs() {

    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature has to run before the window gets content, which is why it comes first,
        // before the layout is inflated and returned.
        val window = dialog?.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        //透明背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.newlive_dialogAnimLandscape)
        val view = inflater?.inflate(R.layout.newlive_controller_speed, container, false) as ViewGroup
        tvZero8 = view.findViewById<View>(R.id.tv_zero_8) as TextView
        tvZero1 = view.findViewById<View>(R.id.tv_zero_1) as TextView
        tv_zero_1_2 = view.findViewById<View>(R.id.tv_zero_1_2) as TextView
        tv1Point5 = view.findViewById<View>(R.id.tv_1_point_5) as TextView
        tv2Point0 = view.findViewById<View>(R.id.tv_2_point_0) as TextView
        ll_speed_root = view.findViewById(R.id.ll_speed_root)
        // Float when-branches use exact equality, so only a stored speed of exactly one of the
        // five values gets highlighted. Any other value, e.g. 1.25f, matches no branch, and every
        // option keeps its layout color. Each branch sets the chosen option green and the other
        // four white.
        when (RoomModel.getInstance().videoSpeed) {
            0.8f -> {
                tvZero8?.setTextColor(mContext.resources.getColor(R.color.newlive_color_00D78B))
                tvZero1?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv_zero_1_2?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv1Point5?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv2Point0?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
            }
            1.0f -> {
                tvZero1?.setTextColor(mContext.resources.getColor(R.color.newlive_color_00D78B))
                tv_zero_1_2?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tvZero8?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv1Point5?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv2Point0?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
            }
            1.2f -> {
                tv_zero_1_2?.setTextColor(mContext.resources.getColor(R.color.newlive_color_00D78B))
                tvZero1?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tvZero8?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv1Point5?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv2Point0?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
            }
            1.5f -> {
                tv1Point5?.setTextColor(mContext.resources.getColor(R.color.newlive_color_00D78B))
                tvZero8?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv_zero_1_2?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tvZero1?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv2Point0?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
            }
            2.0f -> {
                tv2Point0?.setTextColor(mContext.resources.getColor(R.color.newlive_color_00D78B))
                tvZero8?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv_zero_1_2?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tvZero1?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
                tv1Point5?.setTextColor(mContext.resources.getColor(R.color.newlive_white))
            }
        }
        // Must come after the findViewById calls above, because initListener skips any view field
        // that is still null.
        initListener()
        return view
    }

    override fun initListener() {
        tvZero8?.setOnClickListener(onClickListener)
        tvZero1?.setOnClickListener(onClickListener)
        tv_zero_1_2?.setOnClickListener(onClickListener)
        tv1Point5?.setOnClickListener(onClickListener)
        tv2Point0?.setOnClickListener(onClickListener)
        ll_speed_root?.setOnClickListener(onClickListener)
    }

    override fun loadDatas() {

    }

    /**
     * Window attributes are reapplied on every resume: full width, the real screen height from
     * ScreenDisplayUtil, gravity END, and dimAmount 0 so the content behind stays undimmed.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        window?.apply {

            //全屏显示
            val param = attributes

            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            param.height = ScreenDisplayUtil.realScreenHeightPx(mContext)

            param.gravity = Gravity.END
            param.dimAmount = 0f//设置window背景的透明度
            attributes = param
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {

    }

    override fun onClick(v: View?, action: String?) {

    }

    interface SwitchVideoSpeedCallBack {
        fun switchVideoSpeed(speed: Float)
    }

    /**
     * The callback is kept only in a plain field, so a fragment recreated by the system starts
     * with it null until this is called again.
     */
    fun setSwitchVideoSpeedCallBack(callBack: SwitchVideoSpeedCallBack) {
        this.callBack = callBack
    }
}
