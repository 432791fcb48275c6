/*
 * Turns raw touches into single click, double click, long click and long-click release, using a
 * timer of CLICK_INTERVAL_TIME started by the first ACTION_DOWN. A second down inside that window
 * reports a double click. When the timer runs, it reports a long click if the finger is still
 * down, otherwise a single click unless a double was seen. Up and cancel events mark the release
 * and end a long click. The timer callback and onTouch share the flags below, and the timer resets
 * them.
 */
package com.callerex.gsl.gsl_saas.live.listener

import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 *
 * 描述：区分单击、双击、长按的触摸监听
 *
 */
class GslLiveHandUpTouchListener : View.OnTouchListener {

    private var firstClickTime = 0L//第一次按的时间
    private var secondClickTime = 0L//第二次按的时间
    private var stillTime = 0L//两次按的间隔
    /**
     * Set by a quick second press or by a cancel, so the pending timer reports neither a single
     * nor a long click.
     */
    private var isDoubleClick = false

    interface OnMutableClickListener {
        fun onSingleClick()

        fun onDoubleClick()

        fun onLongClick()

        fun onLongClickUp()
    }

    /**
     * The timer reads this to tell a held press from a released one.
     */
    private var isUp: Boolean = false
    /**
     * Ensures onLongClickUp fires only for a press that produced onLongClick.
     */
    private var isLongClick: Boolean = false
    private var mMuteClickListener: OnMutableClickListener? = null
    fun setOnMutableClickListener(mutableClickListener: OnMutableClickListener) {
        mMuteClickListener = mutableClickListener
    }

    companion object {

        const val CLICK_INTERVAL_TIME = 300L
    }


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
       when(event?.action){
           MotionEvent.ACTION_DOWN -> {
               isUp = false
               //判断是否双击
               //如果是第一次按，那么再此时开定时器，定时器到了，又没有手抬起，认为是长按
               //如果没到定时器内，手没抬起，又按了一次，那么认为是双击
               if (firstClickTime == 0L && secondClickTime == 0L){
                   firstClickTime =  System.currentTimeMillis()
                   // A Handler built without a looper posts to the calling thread's looper, so the
                   // check runs on the same thread as onTouch.
                   Handler().postDelayed({
                       /**
                        * isDoubleClick
                        * 如果没抬起那么认为是长按
                        * 如果抬起，同时双击不成立， 那么认为是单击
                        * 如果抬起，双击成立了，不做处理
                        **/
                       if (!isUp && !isDoubleClick){
                           firstClickTime = 0L
                           secondClickTime = 0L
                           isDoubleClick = false
                           isLongClick = true
                           mMuteClickListener?.onLongClick()
                       }else{
                           // For example, down at 0 ms and up at 100 ms with no second press gives
                           // a single click at 300 ms.
                           if (!isDoubleClick){
                               mMuteClickListener?.onSingleClick()
                           }
                           isDoubleClick = false
                           firstClickTime = 0L
                           secondClickTime = 0L
                       }

                   }, CLICK_INTERVAL_TIME)
               } else {
                   // Reached only while a timer is pending. For example, downs at 1000 and 1200
                   // give a gap of 200 < 300, which is a double; at 1300 the timer sees
                   // isDoubleClick and only resets.
                   secondClickTime = System.currentTimeMillis()
                   stillTime = secondClickTime - firstClickTime
                   // 认为是双击
                   if (stillTime < CLICK_INTERVAL_TIME) {
                       isDoubleClick = true
                       firstClickTime =  0L
                       secondClickTime = 0L
                       mMuteClickListener?.onDoubleClick()
                   }
               }
           }
           MotionEvent.ACTION_UP -> {
               isUp = true
               if (isLongClick){
                   isLongClick = false
                   mMuteClickListener?.onLongClickUp()
               }
           }
           MotionEvent.ACTION_CANCEL -> {
               isUp = true
               // A cancel inside a pending window suppresses both the single and the long click.
               if (firstClickTime != 0L){
                   isDoubleClick = true
               }
               if (isLongClick){
                   isLongClick = false
                   mMuteClickListener?.onLongClickUp()
               }
           }
       }
        // Consuming every event keeps the view's own click and long-click handling from running.
        return true
    }


}
