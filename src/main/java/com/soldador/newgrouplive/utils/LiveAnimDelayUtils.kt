/*
 * Plays the "stream" frame animation from assets on a FrameAnimationView, asks the caller to
 * switch the room style when frame 25 is reached, and hides the view once the animation ends. The
 * view setup and listener registration happen right away, while playback itself is posted to the
 * main handler 50 ms later.
 */
package com.soldador.newgrouplive.utils

import android.os.Looper
import android.view.View
import com.callerex.gsl.common.utils.getMainHandler
import com.yuyashuai.frameanimation.FrameAnimation
import com.yuyashuai.frameanimation.FrameAnimationView

object LiveAnimDelayUtils {

    fun startLiveStreamChangeAnimation(animView: FrameAnimationView, callBack: OnLiveChangeStreamAnimListener) {
        animView.setSupportInBitmap(true)
        animView.scaleType = FrameAnimation.ScaleType.CENTER_CROP
        animView.setAnimationListener(object : FrameAnimation.FrameAnimationListener{
            override fun onAnimationStart() {

            }

            override fun onProgress(progress: Float, frameIndex: Int, totalFrames: Int) {
                 when(frameIndex){
                     // The style switch is tied to frame index 25 only, so an animation with fewer
                     // frames never calls onLiveRoomStyleChange.
                     25->{
                         // the style change must run on the main thread
                         if (Looper.getMainLooper() != Looper.myLooper()) {
                             getMainHandler().post {
                                 callBack.onLiveRoomStyleChange();
                             }
                         } else {
                             callBack.onLiveRoomStyleChange();
                         }
                     }

                 }
            }

            override fun onAnimationEnd() {
                animView.visibility = View.GONE;
            }

        })
        getMainHandler().postDelayed( {
            animView.playAnimationFromAssets("stream");
        },50);
    }
}
