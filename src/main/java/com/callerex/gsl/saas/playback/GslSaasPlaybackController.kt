/*
 * Drives a video playback overlay made of top and bottom bars. The bars hold a seek bar, a play
 * toggle, speed and sound buttons, and a "position / duration" label. Playback state lives in
 * properties whose setters push each value into the current holder when one exists, and onAttach
 * copies the stored values back into the seek view so values set while detached are not lost. User
 * actions leave through optional listener lambdas registered by the setOn… methods. onCreate
 * builds and wires the Holder, onAttachAnimate slides the bars in, and onDetachAnimate slides them
 * out and signals completion only after both animations end.
 */
package com.callerex.gsl.saas.playback

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.saas.bean.HdtPointBean
import com.callerex.gsl.saas.view.GslSaasFrameWidget
import com.callerex.gsl.saas.view.GslSaasPlaybackSeekView

/**
 * 回播控制器浮动组件。
 */
class GslSaasPlaybackController(panel: FrameLayout) : GslSaasPlaybackFlashWidget<GslSaasPlaybackController.Holder>(panel, R.layout.gsl_saas_playback_controller) {

    /** 当前可见标签。*/
    val visible: Boolean get() = when (this.state) {
        // The overlay still counts as visible during the delay before detaching and stops counting
        // once the exit animation starts.
        GslSaasFrameWidget.State.ATTACHED, GslSaasFrameWidget.State.DETACHING_DELAY -> true
        GslSaasFrameWidget.State.DETACHING_ANIMATE, GslSaasFrameWidget.State.DETACHED -> false
    }

    /** 当前视频位置。*/
    var position: Int = 0
        set(value) {
                field = value
            // While the user drags, playback updates are stored but not shown, so the thumb and
            // label are not pulled back mid-drag; the next assignment after dragging ends
            // refreshes the view.
            if (!seeking) this.instance?.get()?.let {
                val holder = it.holder
                holder.v_video_seek?.position = value; holder.tv_video_position.text = formatPosition();
            }
        }

    /** 当前视频时长。*/
    var duration: Int = 0
        set(value) {
                field = value
            // Unlike position, this is pushed even while seeking, and the label is rebuilt from
            // the stored position, not the drag progress.
            this.instance?.get()?.let {
                val holder = it.holder
                holder.v_video_seek?.duration = value; holder.tv_video_position.text = formatPosition();
            }
        }

    /** 当前视频播放时的缓存位置。*/
    var buffered: Int = 0
        set(value) {
                field = value
            this.instance?.get()?.let {
                val holder = it.holder
                holder.v_video_seek?.buffered = value;
            }
        }

    /** 当前视频是否播放中。*/
    var playing: Boolean = false
        set(value) {
            // Only a real change updates the icon and notifies onPlayingChangeListener, so
            // assigning the same value twice fires nothing; the listener fires even when no holder
            // exists.
            if (value != field) {
                field = value
                this.instance?.get()?.let {
                    val holder = it.holder
                    holder.v_video_play.isSelected = value;
                }
                onPlayingChangeListener?.invoke(value)
            }
        }

    /** 播放速度信息（如：1.25X）。*/
    var speedInfo: String = "倍速"
        set(value) {
            // Unchanged text is ignored; with no holder the value is only stored, and onCreate
            // applies it later.
            if (value != field) {
                field = value
                this.instance?.get()?.let {
                    val holder = it.holder
                    holder.tv_video_speed.text = value
                }
            }
        }

    /**
     * The var already produces a JVM setter named setSpeedInfo, so this function must take another
     * JVM name to avoid a signature clash; Java callers see putSpeedInfo.
     */
    @JvmName("putSpeedInfo")
    fun setSpeedInfo(value: String) { speedInfo = value }

    /** 是否隐藏底部栏 **/
    var hideBottomBar: Boolean = false
    @JvmName("putHideBottomBar")
    fun setHideBottomBar(value: Boolean) { hideBottomBar = value }

    /**
     * Forwards the points to the seek view only when a holder exists, and otherwise drops them
     * without storing; hdtList is the value that onAttach replays.
     */
    fun setHdtData(list:ArrayList<HdtPointBean>) {
        GslSaasLog.d("control->setHdtData init")
        val tempData = list
        this.instance?.get()?.let {
            val holder = it.holder as Holder?
            GslSaasLog.d("control->setHdtListData, duration:$duration,,,,isInit:${it.isInit}")
            holder?.v_video_seek?.setHdtData(tempData)
        }
    }

    /** 当控制器脱离时调用的回调函数。
     * @param widget 控制器的根视图。
     * */
     override fun onDetach(widget: View,holder:Holder): Unit{
        // Dismisses the seek view popup so it does not outlive the bars, and turns off the tab bar
        // detach listener that onAttach turned on.
        super.onDetach(widget, holder)
        GslSaasLog.d(" playback controller  #onDetach :" + holder.v_video_seek?.mPopupWindow + " ")
        holder.v_video_seek?.mPopupWindow?.dismiss()
        holder.v_video_seek?.setTabbarDetachListener(false)
    }
    /** 当控制器已完成第一次绑定时调用的回调函数，可用于进行视图初始化绑定。*/
    override fun onCreate(widget: View): Holder = Holder(widget).apply {
        // The setters skip view updates while there is no holder, so the new views are seeded from
        // the stored fields.
        this.v_video_play.isSelected = playing
        this.tv_video_speed.text = speedInfo

        // The seeking flag is set on drag start and cleared only after onSeekListener has run, so
        // any position assigned synchronously inside that listener still leaves the view alone.
        this.v_video_seek.setOnSeekListener(object : GslSaasPlaybackSeekView.OnSeekListener {

            /** 当进度开始拖动时的回调函数。
             * @param progress 当前拖动到的进度值。
             * */
            override fun onSeekStart(progress: Int) {
                this@GslSaasPlaybackController.seeking = true
                this@GslSaasPlaybackController.hold()
            }

            /** 当进度变更时的回调函数。
             * @param progress 当前拖动到的进度值。
             * */
            override fun onSeekChanged(progress: Int) {
                // While dragging, the label shows the drag progress against the stored duration
                // instead of the playback position.
                this@apply.tv_video_position.text = this@GslSaasPlaybackController.formatPosition(progress)
            }

            /** 当进度停止拖动时的回调函数。
             * @param progress 最终拖动到的进度值。
             * */
            override fun onSeekEnd(progress: Int) {
                this@GslSaasPlaybackController.onSeekListener?.invoke(progress)
                this@GslSaasPlaybackController.seeking = false
            }
        })

        this.tv_video_speed.setOnClickListener { this@GslSaasPlaybackController.onSpeedClickListener?.invoke() }
        this.v_video_sound.setOnClickListener { this@GslSaasPlaybackController.onSoundClickListener?.invoke()}
        // Toggling goes through the playing setter, which updates the icon's selected state and
        // notifies the listener.
        this.v_video_play.setOnClickListener { this@GslSaasPlaybackController.playing = !this@GslSaasPlaybackController.playing }
        //显示弹窗,支持定位视频位置
        this.v_video_seek?.setOnDialogPlayClick {
            // Receives a position from the seek view's popup and hands it to onDialogListener.
            seekPos->
            GslSaasLog.d("Controller: iv_play?.setOnClickListener seekPos:$seekPos")
            onDialogListener?.invoke(seekPos)
        }
    }

    /** 当播放器控件刚挂载时调用的回调函数，可用于进行视图动画绑定。
     * @param fresh 是否是首次调用该函数。
     * @param widget 控制器的根视图。
     * */
    override fun onAttachAnimate(fresh: Boolean, widget: View, holder: Holder) = widget.doOnLayout {
        // This runs after layout so the bar heights are measured; each bar starts fully offset by
        // its own height and animates back to 0.
        holder.layout_top.translationY = -holder.layout_top.height.toFloat()
        holder.layout_top.animate().translationY(0f).start()

        // hideBottomBar is read only here, so a change made while attached takes effect on the
        // next attach.
        holder.layout_bottom.visibility=if(hideBottomBar) View.GONE else View.VISIBLE //不显示底部bar
        holder.layout_bottom.translationY = holder.layout_bottom.height.toFloat()
        holder.layout_bottom.animate().translationY(0f).start()
    }

    /** 当播放器控件准备脱离时调用的回调函数，可用于进行视图动画绑定。
     * @param widget 控制器的根视图。
     * @param completer 控制器准备完成时调用的回调函数。
     * */
    override fun onDetachAnimate(widget: View, holder: Holder, completer: () -> Unit): Unit {
        //隐藏top视图
        GslSaasLog.d("---->onDetachAnimate  bottom hidden :dialog:" + holder.v_video_seek?.mPopupWindow)
        holder.v_video_seek?.mPopupWindow?.dismiss()
        // One counter is shared by both end actions, so the completer runs once, after the second
        // bar finishes.
        val countdown = CountdownRunnable(2, completer)
        holder.layout_top.animate()
            .translationY(-holder.layout_top.height.toFloat())
            .withEndAction(countdown)
            .start()
        holder.layout_bottom.animate()
            .translationY(holder.layout_bottom.height.toFloat())
            .withEndAction(countdown)
            .start()
    }

    /** 速度点击监听。*/
    private var onSpeedClickListener: (() -> Unit)? = null

    /** 弹窗播放点击监听。*/
    private var onDialogListener: ((Int) -> Unit)? = null

    /** 声音点击监听。*/
    private var onSoundClickListener: (() -> Unit)? = null

    /** 播放状态变更监听。*/
    private var onPlayingChangeListener: ((Boolean) -> Unit)? = null

    /** 进度拖动监听。*/
    private var onSeekListener: ((Int) -> Unit)? = null

    /** 格式化位置格式器。*/
    private val formatPositionBuilder = StringBuilder()
    /**
     * hdt信息
     */
    var hdtList: ArrayList<HdtPointBean>? = null
        set(value) {
            field = value
            // The setter only stores and logs the list; it reaches the seek view on the next
            // onAttach.
            GslSaasLog.d("set hdtList:"+ hdtList?.toString())
        }
    @JvmName("putHdtList")
    fun setHdtList(list: ArrayList<HdtPointBean>?) { hdtList = list }

    /** 是否正在拖动进度条。*/
    private var seeking: Boolean = false

    /** 当控制器挂载时调用的回调函数，同步进度与hdt信息。*/
    override fun onAttach(widget: View, holder: Holder) {
        // Each attach copies the stored duration, position, buffer and label into the seek view,
        // because updates made while detached never reached it.
        holder.v_video_seek?.setTabbarDetachListener(true)
        GslSaasLog.d("onAttach length:$duration,,,pos:$position，，，view:$widget")
        holder.v_video_seek?.duration = duration
        holder.v_video_seek?.position = position
        holder.v_video_seek?.buffered = buffered
        holder.tv_video_position.text = formatPosition()
        GslSaasLog.d("onAttach hdtList:$hdtList")
        // Replays the stored points through setHdtData, which now finds a holder.
        hdtList?.let { setHdtData(it) }
    }

    /** 格式化位置信息。*/
    private fun formatPosition(position: Int = this.position): String {
        // A single builder is reused, so it is cleared first to drop the previous call's text.
        this.formatPositionBuilder.delete(0, this.formatPositionBuilder.length)

        // Integer division truncates the milliseconds. For example, 3,725,000 ms gives 3725 s, 62
        // min and 1 h, which prints as 1:02:05.
        val positionSecond = position / 1000
        val positionMinute = positionSecond / 60
        val positionHour = positionMinute / 60

        val positionHourValue = positionHour
        val positionMinuteValue = positionMinute % 60
        val positionSecondValue = positionSecond % 60

        val duration = this.duration
        val durationSecond = duration / 1000
        val durationMinute = durationSecond / 60
        val durationHour = durationMinute / 60

        val durationHourValue = durationHour
        val durationMinuteValue = durationMinute % 60
        val durationSecondValue = durationSecond % 60

        // The hour part appears only when it is nonzero and is not padded; 65,000 ms prints as
        // 01:05.
        if (positionHourValue > 0) {
            this.formatPositionBuilder.append(positionHourValue).append(":")
        }

        if (positionMinuteValue >= 10) {
            this.formatPositionBuilder.append(positionMinuteValue)
        }
        else {
            this.formatPositionBuilder.append("0").append(positionMinuteValue)
        }

        this.formatPositionBuilder.append(":")

        if (positionSecondValue >= 10) {
            this.formatPositionBuilder.append(positionSecondValue)
        }
        else {
            this.formatPositionBuilder.append("0").append(positionSecondValue)
        }

        this.formatPositionBuilder.append(" / ")

        // The duration is formatted by the same rules, so 5,400,000 ms gives "1:30:00" and the
        // full label reads "1:02:05 / 1:30:00".
        if (durationHourValue > 0) {
            this.formatPositionBuilder.append(durationHourValue).append(":")
        }

        if (durationMinuteValue >= 10) {
            this.formatPositionBuilder.append(durationMinuteValue)
        }
        else {
            this.formatPositionBuilder.append("0").append(durationMinuteValue)
        }

        this.formatPositionBuilder.append(":")

        if (durationSecondValue >= 10) {
            this.formatPositionBuilder.append(durationSecondValue)
        }
        else {
            this.formatPositionBuilder.append("0").append(durationSecondValue)
        }

        return this.formatPositionBuilder.toString()
    }

    /** 返回一个倒计时执行器，让特定的方法在指定的执行次数后调用回调函数。*/
    private class CountdownRunnable(private var count: Int, private val callback: () -> Unit) : Runnable {

        /** 执行函数。*/
        override fun run(): Unit {
            // The callback fires only when the count reaches exactly 0; extra runs push it below 0
            // and never fire it again.
            this.count --

            if (this.count == 0) {
                this.callback.invoke()
            }
        }
    }

    /** 视图容器对象。*/
    class Holder(widget: View) : GslSaasFrameWidget.Holder {
        /** 头部布局。*/
        val layout_top: View = widget.findViewById(R.id.layout_top)

        /** 底部布局。*/
        val layout_bottom: View = widget.findViewById(R.id.layout_bottom)

        /** 进度视图。*/
        val v_video_seek: GslSaasPlaybackSeekView = widget.findViewById(R.id.v_video_seek)

        /** 播放图标。*/
        val v_video_play: View = widget.findViewById(R.id.v_video_play)

        /** 声音图标。*/
        val v_video_sound: View = widget.findViewById(R.id.v_video_sound)

        /** 当前时间文本视图。*/
        val tv_video_position: TextView = widget.findViewById(R.id.tv_video_position)

        /** 当前速度文本视图。*/
        val tv_video_speed: TextView = widget.findViewById(R.id.tv_video_speed)
    }
    /** 分割上层元件到回播控制面板的传递函数。*/
    fun setOnSpeedClickListener(listener: () -> Unit) { this.onSpeedClickListener = listener }
    /**
     * Each setter replaces any earlier listener, so at most one listener per event is kept.
     */
    fun setOnSoundClickListener(listener: () -> Unit) { this.onSoundClickListener = listener }
    fun setOnPlayingChangeListener(listener: (Boolean) -> Unit) { this.onPlayingChangeListener = listener }
    fun setOnSeekListener(listener: (Int) -> Unit) { this.onSeekListener = listener }
    fun setDialogPlayListener(listener: (Int) -> Unit) { this.onDialogListener = listener }
}
