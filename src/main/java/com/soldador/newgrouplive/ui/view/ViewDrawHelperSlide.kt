/*
 * A RelativeLayout that lets the user drag one child, dragView, with a ViewDragHelper and keeps it
 * where it was dropped. Touches go to the helper through onInterceptTouchEvent and onTouchEvent.
 * The helper's callback clamps the position, stores it in mDragLeft/mDragTop and sets
 * isDragViewMoved on the RoomModel entity for the current role. onLayout reads that flag and puts
 * dragView back at the stored position. dragView is looked up in onFinishInflate, so inflation
 * must finish before any touch or layout reaches this view.
 */
package com.soldador.newgrouplive.ui.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.customview.widget.ViewDragHelper

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.LinkMicStatusEntity
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class ViewDrawHelperSlide (context: Context, attrs: AttributeSet): RelativeLayout(context, attrs) {
    /**
     * Created in init with sensitivity 1.0f; the callback it holds is the only place that clamps
     * positions and records them.
     */
    private var dragHelper : ViewDragHelper
    private lateinit var dragView: View
    private lateinit var btnRaiseHand: TextView

    /**
     * Pixel distance from the down point that a MOVE must exceed on either axis before
     * onTouchEvent reports it as consumed.
     */
    private val THRESHOLD_VALUE = 50

    /**
     * Last left/top reported by onViewPositionChanged, reapplied in onLayout so a relayout does
     * not reset the dragged child.
     */
    private var mDragLeft = 0
    private var mDragTop = 0
    /**
     * Coordinates from event.x/event.y, which are relative to this layout and not to the screen.
     */
    private var startY = 0f
    private var startX = 0f
    private var lastY = 0f
    private var lastX = 0f

    init{
        // Lets the child go this far past the edges, so its shadow can sit off-view.
        val shadowSpacing : Int = ScreenDisplayUtil.dip2px(context, 12.9f)
        dragHelper = ViewDragHelper.create(this, 1.0f, object: ViewDragHelper.Callback(){
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Only dragView can be captured; touches on other children, such as btnRaiseHand,
                // are never dragged.
                return child == dragView
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                var top = top
                // Example: height 1000, child 300, shadowSpacing 40 gives a top range of -40 to
                // 740, so the bottom 40px may hang below the layout.
                if (top > height - (child.measuredHeight - shadowSpacing)){
                    top = height - (child.measuredHeight - shadowSpacing)
                } else if (top < -shadowSpacing){
                    top = -shadowSpacing
                }
                return top
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                var left = left
                // Example: width 800, child 200, shadowSpacing 40 gives a left range of -40 to
                // 640.
                if (left > width - child.measuredWidth + shadowSpacing){
                    left = width - child.measuredWidth + shadowSpacing
                } else if (left < -shadowSpacing){
                    left = -shadowSpacing
                }
                return left
            }

            override fun getViewVerticalDragRange(child: View): Int {
                // A range above zero lets the helper apply touch slop on this axis before it
                // captures the child.
                return measuredHeight - child.measuredHeight
            }

            override fun getViewHorizontalDragRange(child: View): Int {
                return measuredWidth - child.measuredWidth
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int
            ) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                // The flag goes on a different entity for the main teacher than for other roles;
                // onLayout reads the same one, so both checks must stay in step.
                if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
                    RoomModel.getInstance().lectureLinkMicEntity?.isDragViewMoved = true
                } else {
                    RoomModel.getInstance().linkMicStatusEntity?.isDragViewMoved = true
                }
                mDragLeft = left
                mDragTop = top
            }
        })
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //将触摸事件传递给ViewDragHelper，此操作必不可少
        dragHelper.processTouchEvent(event)
        //决定是否消费此次事件
        var consumeForMove =  false
        val rawX = event.rawX
        val rawY = event.rawY
        // rawX/rawY are screen coordinates, so they are compared with the child's on-screen
        // rectangle; touches outside it are never consumed here.
        if (calcViewScreenLocation(dragView).contains(rawX, rawY)) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    consumeForMove = true
                }
                MotionEvent.ACTION_UP -> {
                    startX = 0f
                    startY = 0f
                    lastX = 0f
                    lastY = 0f
                    consumeForMove = true
                }
                MotionEvent.ACTION_MOVE -> {
                    lastX = event.x
                    lastY = event.y
                    // Example: down at (100,100), move to (130,160): dy is 60, which is over 50,
                    // so the move is consumed.
                    consumeForMove = Math.abs(lastX - startX) > THRESHOLD_VALUE || Math.abs(lastY - startY) > THRESHOLD_VALUE
                }
                else -> consumeForMove = true
            }
        }

        return consumeForMove
    }

    override fun computeScroll() {
        //拖动的view仍在滑动时继续刷新
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        dragView = findViewById(R.id.dragView)
        btnRaiseHand = findViewById(R.id.btnRaiseHand)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The parent layout places dragView by its layout rules first; the block below then
        // overrides that while the flag is set.
        super.onLayout(changed, l, t, r, b)
        val linkMicStatusEntity : LinkMicStatusEntity? = if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
            RoomModel.getInstance().lectureLinkMicEntity
        } else {
            RoomModel.getInstance().linkMicStatusEntity
        }
        // If the entity is null, the dragged position is not restored.
        if (linkMicStatusEntity?.isDragViewMoved == true) {
            dragView.layout(mDragLeft, mDragTop, mDragLeft + (dragView.measuredWidth), mDragTop + dragView.measuredHeight)
        }
    }

    private fun calcViewScreenLocation(view: View): RectF{
        val location = IntArray(2)
        //获取view在整个屏幕中的位置  location存放的就是x和y
        view.getLocationOnScreen(location)
        // Built from the view's current width/height, so it uses the drawn size, not the measured
        // one.
        return RectF(location[0].toFloat(), location[1].toFloat(), (location[0] + view.width).toFloat(),
                (location[1] + view.height).toFloat()
        )
    }
}
