/*
 * Draws a horizontal playback track made of a background bar, a buffered segment, a played
 * segment, small white marks and a round thumb at the current position, and turns touches into
 * seeks. Touches reach a gesture helper only while duration is positive. A drag that begins near
 * the thumb reports seek start, change and end callbacks, while a tap either hands the nearest
 * mark to the mark listener or jumps straight to the tapped point. Positions and x coordinates map
 * linearly through the padded content rectangle set in onSizeChanged. setHdtData turns a list of
 * points into marks and installs a listener that shows a popup above the bar.
 */
package com.callerex.gsl.saas.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gsl_saas_common.utils.GslSaasGestureHelper
import com.callerex.gsl.saas.bean.HdtPointBean
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class GslSaasPlaybackSeekView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private companion object {

        /**
         * Read once from the system display metrics rather than the view's own context, so every
         * size below is fixed for the life of the process.
         */
        private val SYSTEM_DENSITY = Resources.getSystem().displayMetrics.density

        /**
         * Rounds to the nearest pixel; with a density of 2.75, 15dp gives 41.25 + 0.5 = 41.75,
         * which truncates to 41.
         */
        private fun getDp(dp: Int) = (SYSTEM_DENSITY * dp + 0.5).toInt()

        /**
         * Fits in Int as written, whereas colours with an alpha byte of 0x80 or more are Long
         * literals and need toInt.
         */
        private const val DURATION_BAR_COLOR = 0x33FFFFFF
        private const val BUFFERED_BAR_COLOR = 0xff5c6369.toInt()
        private const val PASSED_BAR_COLOR = 0xff2fe36c.toInt()
        private const val MARK_BAR_COLOR = Color.WHITE
        private const val POSITION_POINT_COLOR = Color.WHITE

        private val DURATION_BAR_HEIGHT = getDp(4).toFloat()
        private val BUFFERED_BAR_HEIGHT = getDp(3).toFloat()
        private val PASSED_BAR_HEIGHT = getDp(3).toFloat()
        private val MARK_BAR_HEIGHT = getDp(3).toFloat()
        private val POSITION_POINT_SIZE = getDp(15).toFloat()

        /**
         * Horizontal slack used for touches: around both ends of the bar, around the thumb when a
         * drag starts, and around each mark when tapped.
         */
        private val FOCUS_OFFSET = getDp(12).toFloat()
    }

    private val gestureHelper = GslSaasGestureHelper(context, object : GslSaasGestureHelper.Listener {

        // Gap between the thumb and the finger when a drag begins, added to every later x so the
        // thumb keeps its distance instead of jumping under the finger.
        private var mSeekPlayPositionOffset = 0f

        override fun onScrollStart(start: MotionEvent, first: MotionEvent) {
            // 判断一下是否在进度条内
            if ((start.x < mContentRectF.left - FOCUS_OFFSET) or (start.x > mContentRectF.right + FOCUS_OFFSET)) {
                return
            }

            if (Math.abs(positionToX(realPosition) - start.x) > FOCUS_OFFSET) {
                return
            }

            // Measured against the first move event rather than the down event, so the first
            // reported position equals the thumb's; with the thumb at x 200 and first.x 190, the
            // offset is 10 and the start reports xToPosition(200).
            mSeekPlayPositionOffset = positionToX(realPosition) - first.x
            mStartSeekCurrent = true
            onSeekListener?.onSeekStart(xToPosition(first.x + mSeekPlayPositionOffset))
        }

        override fun onScroll(start: MotionEvent, first: MotionEvent, current: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            //拖拽时关闭所有插件
            PluginManager.getInstance().sendCloseAllPluginMsg()
            if (mStartSeekCurrent) {
                val position = xToPosition(current.x + mSeekPlayPositionOffset)
                // Goes through setRealPosition because the public position setter ignores writes
                // while a drag is active.
                setRealPosition(position)
                onSeekListener?.onSeekChanged(position)

            }
            return mStartSeekCurrent
        }

        override fun onScrollFinish(start: MotionEvent, first: MotionEvent, finish: MotionEvent) {
            if (mStartSeekCurrent) {
                // Cleared before the final position is stored, so external position updates apply
                // again from this point on.
                mStartSeekCurrent = false
                setRealPosition(xToPosition(finish.x + mSeekPlayPositionOffset))
                onSeekListener?.onSeekEnd(realPosition)
            }
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            //点击时关闭所有插件
            PluginManager.getInstance().sendCloseAllPluginMsg()

            // 判断一下是否在进度条内
            if ((e.x < mContentRectF.left - FOCUS_OFFSET) or (e.x > mContentRectF.right + FOCUS_OFFSET)) {
                return false
            }

            // Candidates are marks whose span, widened by FOCUS_OFFSET on both sides, contains the
            // tap; among several, the one whose midpoint is closest wins, so spans 100–110 and
            // 105–115 tapped at 112 give distances 7 and 2 and the second is chosen.
            onMarkClickListener?.let { listener ->
                marks.filter {
                    ((e.x >= positionToX(it.position) - FOCUS_OFFSET && e.x <= positionToX(it.position + it.duration) + FOCUS_OFFSET))
                }.run {
                    val mark = if (isEmpty()) {
                        null
                    } else if (size == 1) {
                        first()
                    } else {
                        var minMark: Mark? = null
                        var minDistance = Float.MAX_VALUE
                        forEach {
                            val distance = abs(e.x - positionToX(it.position + it.duration / 2))
                            if (distance < minDistance) {
                                minDistance = distance
                                minMark = it
                            }
                        }
                        minMark
                    }

                    // A hit mark consumes the tap whatever the listener returns, so the general
                    // jump below is skipped; the listener installed by setHdtData returns false,
                    // so no seek happens.
                    if(mark != null) {
                        val isMoveTo = listener.onMarkClick(mark)
                        if (isMoveTo) {
                            setRealPosition(xToPosition(e.x))
                            onSeekListener?.run {
                                onSeekStart(realPosition)
                                onSeekChanged(realPosition)
                                onSeekEnd(realPosition)
                            }
                        }
                        return true
                    }

                }
            }

            // Reached when there is no mark listener or no mark near the tap; all three seek
            // callbacks fire at once with the same position.
            setRealPosition(xToPosition(e.x))
            onSeekListener?.run {
                GslSaasLog.d("onSeekClick pos:$realPosition")
                onSeekStart(realPosition)
                onSeekChanged(realPosition)
                onSeekEnd(realPosition)
            }
            return true
        }

        // Picks the mark whose start x is nearest to x, but only within FOCUS_OFFSET; ties keep
        // the earlier mark because the comparison is strict.
        private fun requestMarkFocus(x: Float): Mark? {
            var minD = Float.MAX_VALUE
            var focus: Mark? = null
            marks.forEach {
                val d = Math.abs(positionToX(it.position) - x)
                if (d <= FOCUS_OFFSET && d < minD) {
                    minD = d
                    focus = it
                }
            }
            return focus
        }
    })

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var realPosition = 0
    var buffered = 0
        set(value) {
            if (field != value) {
                // Clamps to the duration in force at the moment of the write; a later duration
                // change does not re-clamp this value.
                field = max(0, min(duration, value))
                invalidate()
            }
        }
    var duration = 0
        set(value) {
            // Stores the value as given, without clamping position or buffered to it.
            GslSaasLog.d("total length:$value")
            field = value
            invalidate()
        }

    var mPopupWindow: PopupWindow? = null

    /**
     * True only between a drag's start near the thumb and its finish; it blocks external position
     * writes and tells the gesture helper the scroll was handled.
     */
    private var mStartSeekCurrent = false

    private var onSeekListener: OnSeekListener? = null

    private var onMarkClickListener: OnMarkClickListener? = null
    /**
     * Set from outside through setTabbarDetachListener; while false, the popup keeps its layout's
     * default title.
     */
    private var mIsAttachflag = false

    private val marks = ArrayList<Mark>()

    private val mContentRectF = RectF()

    private val mTempRectF = RectF()

    public fun setOnDialogPlayClick(listener: (Int) -> Unit) {
        onDialogPlayClick = listener
    }

    private var onDialogPlayClick: ((Int) -> Unit)? = null

    fun setHdtData(list: ArrayList<HdtPointBean>) {
        GslSaasLog.d("seekView #setHdtData #list:${list.toString()}")
        // An empty list returns before the listener is replaced; a non-empty list appends marks,
        // so repeated calls accumulate them.
        if (list.isEmpty()) return
        list.forEachIndexed { index, hdtPointBean ->
            Mark(hdtPointBean.sendTime.toInt(), 450, index).apply { addMark(this) }
        }
        setOnMarkClickListener(object : OnMarkClickListener {
            override fun onMarkClick(mark: Mark): Boolean {
                GslSaasLog.d("onMarkClick:index:${marks.indexOf(mark)},,,list:${list.size},,,mIsAttachflag:${mIsAttachflag}")
                // Only one popup is kept at a time: any showing popup is dismissed before a new
                // one replaces the reference.
                if (mPopupWindow != null) mPopupWindow?.run { if (this.isShowing) dismiss() }
                mPopupWindow = PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                context?.run {
                    val layout: LinearLayout = LayoutInflater.from(this@GslSaasPlaybackSeekView.context).inflate(R.layout.gsl_saas_dialog_hdt_bg, null, false) as LinearLayout
                    val textName: TextView = layout.findViewById(R.id.tv_dialog_hdt_name)
                    val layoutDialog: LinearLayout? = layout.findViewById(R.id.ll_dialog)
                    if (mark.index < list.size && mIsAttachflag) {
                        var titleName = "互动投票"
                        // Only type 1010201 changes the default vote title: interactType 2 or 3
                        // selects the question or red packet title, 1 keeps the vote title, and
                        // any other value, including null, blanks it.
                        if (list[mark.index].type == 1010201) {
                            val interactType = list[mark.index].interactBean?.interactType
                            if (interactType == 2L) {
                                titleName = "互动题"
                            } else if (interactType == 3L) {
                                titleName = "红包"
                            } else if (interactType != 1L) {
                                titleName = ""
                            }
                        }
                        textName.text = titleName
                    }
                    mPopupWindow?.contentView = layout
                    mPopupWindow?.isOutsideTouchable = true
                    var location = IntArray(2)
                    this@GslSaasPlaybackSeekView.getLocationInWindow(location)
                    // x is the mark's start x minus 42dp, and y is the screen height minus 119dp.
                    mPopupWindow?.showAtLocation(
                        this@GslSaasPlaybackSeekView,
                        Gravity.NO_GRAVITY,
                        positionToX(mark.position).toInt() - Tools.dp2px(this, 42),
                        Tools.getScreenHeight(this@GslSaasPlaybackSeekView.context) - Tools.dp2px(this, 119)
                    )
                    // Tapping the dialog area closes the popup and passes the mark's position to
                    // onDialogPlayClick, if one is set.
                    layoutDialog?.setOnClickListener {
                        mPopupWindow?.dismiss()
                        onDialogPlayClick?.invoke(mark.position)
                    }
                }
                // False tells the tap handler not to seek to the tapped point.
                return false
            }
        })
        invalidate()
    }


    var position: Int
        get() = realPosition
        set(value) {
            // While the user drags, player updates are dropped so the thumb follows the finger.
            if (!mStartSeekCurrent) {
                setRealPosition(value)
            }
        }

    private fun setRealPosition(value: Int) {
        if (value != realPosition) {
            // Compares before clamping, so a write above duration still triggers a redraw when the
            // stored value is already duration.
            realPosition = max(0, min(duration, value))
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no duration, touches are not consumed, so positionToX never divides by zero during
        // a gesture.
        return duration > 0 && gestureHelper.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // All drawing and x/position mapping use this padded rectangle, so it must be set before
        // the first touch or draw.
        mContentRectF.set(paddingLeft.toFloat(), paddingTop.toFloat(), w - paddingRight.toFloat(), h - paddingBottom.toFloat())
    }

    /**
     * With left 10, width 200 and duration 1000, x 110 gives 0.5 × 1000 = 500; points left or
     * right of the bar clamp to 0 or duration.
     */
    private fun xToPosition(x: Float) = max(0, min(duration, (((x - mContentRectF.left) / mContentRectF.width()) * duration).toInt()))

    /**
     * Inverse of xToPosition; position 500 in the example above gives 10 + 200 × 500 / 1000 = 110.
     */
    private fun positionToX(position: Int) = mContentRectF.left + mContentRectF.width() * position / duration

    fun setOnSeekListener(listener: OnSeekListener) {
        this.onSeekListener = listener
    }

    fun setOnMarkClickListener(listener: OnMarkClickListener?) {
        this.onMarkClickListener = listener
    }

    fun setTabbarDetachListener(flag: Boolean) {
        GslSaasLog.d(" playback controller  #setTabbarDetachListener : flag:$flag")
        mIsAttachflag = flag
    }

    override fun onDraw(canvas: Canvas) {
        // Later bars paint over earlier ones, so the played segment covers the buffered one and
        // the thumb sits on top of everything.
        if (duration > 0) {
            drawBar(canvas, DURATION_BAR_COLOR, 0, duration, DURATION_BAR_HEIGHT)
            drawBar(canvas, BUFFERED_BAR_COLOR, 0, buffered, BUFFERED_BAR_HEIGHT)
            drawBar(canvas, PASSED_BAR_COLOR, 0, position, PASSED_BAR_HEIGHT)
            GslSaasLog.d("drawMarkBar-->,,,,marks:${marks.size}}")
            marks.forEach {
                drawMarkBar(canvas, MARK_BAR_COLOR, it.position, it.position + it.duration, MARK_BAR_HEIGHT)
            }

            // A zero-length bar at the position; drawBar widens it to its height, producing the
            // 15dp thumb.
            drawBar(canvas, POSITION_POINT_COLOR, position, position, POSITION_POINT_SIZE)
        } else {
            paint.color = DURATION_BAR_COLOR
            // Without a duration, only the full-width background track is drawn, centred
            // vertically.
            mTempRectF.set(mContentRectF.left, mContentRectF.top + (mContentRectF.height() - DURATION_BAR_HEIGHT) / 2, mContentRectF.right, mContentRectF.top + (mContentRectF.height() - DURATION_BAR_HEIGHT) / 2 + DURATION_BAR_HEIGHT)
            canvas.drawRoundRect(mTempRectF, DURATION_BAR_HEIGHT, DURATION_BAR_HEIGHT, paint)
        }
    }

    private fun drawBar(canvas: Canvas, color: Int, start: Int, end: Int, height: Float) {
        mTempRectF.set(positionToX(start), mContentRectF.top + (mContentRectF.height() - height) / 2, positionToX(end), mContentRectF.top + (mContentRectF.height() - height) / 2 + height)
        // 宽度小于高度，则采用椭圆进行绘制
        if (mTempRectF.width() < mTempRectF.height()) {
            // A negative inset widens the rectangle evenly until its width equals its height; a
            // zero-width thumb 15 px high grows 7.5 px on each side.
            mTempRectF.inset((mTempRectF.width() - mTempRectF.height()) / 2, 0f)
            // Pushes the widened shape back inside the content bounds so a thumb at 0 or at
            // duration is not clipped.
            if (mTempRectF.left < mContentRectF.left) {
                mTempRectF.offset(mContentRectF.left - mTempRectF.left, 0f)
            }
            if (mTempRectF.right > mContentRectF.right) {
                mTempRectF.offset(mContentRectF.right - mTempRectF.right, 0f)
            }
        }
        paint.color = color
        canvas.drawRoundRect(mTempRectF, height, height, paint)
    }

    private fun drawMarkBar(canvas: Canvas, color: Int, start: Int, end: Int, height: Float) {
        GslSaasLog.d("drawMarkBar-->start:${start},,,,end:${end}")
        GslSaasLog.d("drawMarkBar-->left:${positionToX(start)},,,,right:${positionToX(end)}")
        // Every mark is drawn a fixed 9dp wide from its start x, whatever its end; end appears
        // only in the log.
        mTempRectF.set(positionToX(start), mContentRectF.top + (mContentRectF.height() - height) / 2, positionToX(start) + Tools.dp2px(context, 9), mContentRectF.top + (mContentRectF.height() - height) / 2 + height)
        GslSaasLog.d("mTempRectF.width():${mTempRectF.width()},,,,,mTempRectF.height():${mTempRectF.height()},,,y;${mContentRectF.centerY()}")
        // 宽度小于高度，则采用椭圆进行绘制
        if (mTempRectF.width() < mTempRectF.height()) {
            GslSaasLog.d("mTempRectF.width() < mTempRectF.height()")
            mTempRectF.inset((mTempRectF.width() - mTempRectF.height()) / 2, 0f)
            if (mTempRectF.left < mContentRectF.left) {
                mTempRectF.offset(mContentRectF.left - mTempRectF.left, 0f)
            }
            if (mTempRectF.right > mContentRectF.right) {
                mTempRectF.offset(mContentRectF.right - mTempRectF.right, 0f)
            }
        }
        paint.color = color
        // Uses different horizontal and vertical corner radii, 2dp and 5dp.
        canvas.drawRoundRect(mTempRectF, Tools.dp2px(context, 2).toFloat(), Tools.dp2px(context, 5).toFloat(), paint)
    }

    /**
     * 添加标注信息
     * @param marks 标注信息集合
     */
    fun addMarks(marks: List<Mark>) {
        // No duplicate check; the same mark added twice is drawn and hit-tested twice.
        this.marks.addAll(marks)
        invalidate()
    }

    fun addMark(mark: Mark) {
        this.marks.add(mark)
        invalidate()
    }

    fun removeMark(mark: Mark) {
        // Mark has no equals override, so removal matches the same instance only, not an
        // equal-looking mark.
        if (this.marks.remove(mark)) {
            invalidate()
        }
    }

    fun removeMark(mark: List<Mark>) {
        if (this.marks.removeAll(mark)) {
            invalidate()
        }
    }

    fun clearMarks() {
        this.marks.clear()
        invalidate()
    }

    /**
     * During a drag, onSeekChanged fires for every move; for a tap, all three fire together with
     * one value.
     */
    interface OnSeekListener {
        fun onSeekStart(progress: Int)
        fun onSeekChanged(progress: Int)
        fun onSeekEnd(progress: Int)
    }

    interface OnMarkClickListener {
        /**
         * Returning true also seeks to the tapped x and fires all three seek callbacks.
         */
        fun onMarkClick(mark: Mark): Boolean
    }

    /**
     * position and duration use the same units as the view's duration; index refers back to the
     * setHdtData list entry.
     */
    class Mark(val position: Int, val duration: Int, val index: Int, val data: Int = 0)
}
