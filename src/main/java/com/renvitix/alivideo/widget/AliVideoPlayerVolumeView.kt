/*
 * A volume overlay that loads its own layout, keeps references to the container, label and icon
 * inside it, and starts hidden with the unmuted icon. Callers pass a volume and an end flag to
 * setViewVolumeValue to update the percentage and show or hide it. hideVolumeView hides it
 * directly.
 */
package com.renvitix.alivideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.alivideo.R
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class AliVideoPlayerVolumeView : FrameLayout {

    private lateinit var view: View                            // 当前视图
    private lateinit var rl_gesture: ConstraintLayout          // 显示主体视图
    private lateinit var tv_gesture: AppCompatTextView         // 显示文字
    private lateinit var iv_gesture: AppCompatImageView        // 显示图片

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor, so the lateinit views are bound before any public method can
     * touch them.
     */
    init { initView() }

    private fun initView(){
        // 绑定视图
        view = XMLParseInstrumentation.inflate(context, R.layout.alivideo_player_media_center_volume, this)
        // 拿到相关控件
        findIdAndNew()
        iv_gesture.setImageResource(R.drawable.alivideo_volume_unmute)
        hideVolumeView()
    }

    /**
     * Must run before anything reads the three lateinit widgets, or they throw on first access.
     */
    private fun findIdAndNew(){
        rl_gesture = view.findViewById(R.id.rl_gesture)
        tv_gesture = view.findViewById(R.id.tv_gesture)
        iv_gesture = view.findViewById(R.id.iv_gesture)
    }

    public fun hideVolumeView(){
        rl_gesture.visibility = View.GONE
    }

    /**
     * The label is clamped to 0–100: -5 shows "0%", 150 shows "100%" and 42 shows "42%". With
     * end=true the container is hidden after the text is set; otherwise it is shown.
     */
    public fun setViewVolumeValue(volume:Int,end:Boolean){
        if (volume <= 0){
            tv_gesture.text = "0%"
        }else if (volume >= 100){
            tv_gesture.text = "100%"
        }else{
            tv_gesture.text = "$volume%"
        }
        if (end){
            rl_gesture.visibility = View.GONE
        }else{
            rl_gesture.visibility = View.VISIBLE
        }
    }
}
