/*
 * Voice indicator that inflates a layout picked from the room mode, then feeds one volume value to
 * a left and a right wave view. It hides a tip while sound comes in, and when speech stops it can
 * show the tip again and plays a center animation.
 */
package com.soldador.newgrouplive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel

class NewLiveVoiceView : ConstraintLayout {
    private var mLeftWaveView: NewLiveWaveView? = null
    private var mCenterLottie:LottieAnimationView? = null
    private var mRightWaveView: NewLiveWaveView? = null
    private var ivTip: View? = null

    /**
     * A null context throws at once through the non-null assertion.
     */
    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initView()
    }


    /**
     * 根据是否大班课选择导入对应的布局
     */
    private fun initView() {
        // The room mode is read from the RoomModel singleton during construction, so that state
        // has to be in place before this view is created.
        if (RoomModel.getInstance().getRoomMode().isBigClass()) {
            LayoutInflater.from(context).inflate(R.layout.newlive_layout_middle_vioce_view, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.newlive_layout_little_vioce_view, this)
        }
        // Lookups give null if the inflated layout lacks an id; every later use goes through a
        // safe call, so such views are skipped.
        mLeftWaveView = findViewById<NewLiveWaveView>(R.id.left_wave)
        mCenterLottie = findViewById<LottieAnimationView?>(R.id.voice_lottie)
        mRightWaveView = findViewById<NewLiveWaveView>(R.id.right_wave)
        ivTip = findViewById<View>(R.id.iv_tip)
    }

    /**
     * 如果説话，隐藏提示语并更新左右波形的音量
     * @param volume 当前音量大小
     */
    fun setVolume(volume: Int) {
        ivTip?.apply {
            if (visibility == View.VISIBLE) visibility = View.GONE
        }
        mLeftWaveView?.setCurrentVolume(volume)
        mRightWaveView?.setCurrentVolume(volume)
    }

    //若停止说话，音量归零，可选是否显示提示语，并播放中间动画
    fun stopVolume(showTip: Boolean) {
        // Runs first because setVolume hides the tip; the check below can then show it again.
        setVolume(0)
        ivTip?.apply {
            if (visibility == View.GONE && showTip) visibility = View.VISIBLE
        }
        mCenterLottie?.playAnimation()
    }


}
