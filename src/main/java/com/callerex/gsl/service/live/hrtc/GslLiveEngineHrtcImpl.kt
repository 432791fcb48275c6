package com.callerex.gsl.service.live.hrtc

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.callerex.gsl.service.live.entity.GsLiveSnapshot
import com.callerex.gsl.service.live.local.GslLocalLiveEngine

/**
 * The HRTC engine of a room (its media is the local engine's: the vendor SDK is not part of this
 * build). A picture of a remote stream is a screenshot: [ScreenCapterActivity] captures the screen,
 * crops the user's video view out of it and hands the result to [snapshotCallBack].
 */
class GslLiveEngineHrtcImpl(context: Context) : GslLocalLiveEngine(context) {

    fun interface SnapshotCallBack {
        fun onSnapshotComplete(bitmap: Bitmap?)
    }

    /** Who gets the picture of the screenshot under way (null when none is). */
    @JvmField
    var snapshotCallBack: SnapshotCallBack? = null

    /**
     * The user's view must be on screen and larger than the crop's margins (130 × 100 px);
     * otherwise the answer is null at once.
     */
    override fun snapshotVideo(snapshot: GsLiveSnapshot, callback: (Bitmap?) -> Unit) {
        postPointBySnapshotVideo(snapshot.userId, snapshot.streamType.ordinal)
        val view = remoteViews[snapshot.userId]
        if (view == null || view.width <= 130 || view.height <= 100) {
            callback(null)
            return
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        instance = this
        snapshotCallBack?.onSnapshotComplete(null)
        snapshotCallBack = SnapshotCallBack { bitmap ->
            snapshotCallBack = null
            callback(bitmap)
        }
        view.context.startActivity(
            Intent(view.context, ScreenCapterActivity::class.java)
                .putExtra("location", location)
                .putExtra("width", view.width)
                .putExtra("height", view.height)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        private var instance: GslLiveEngineHrtcImpl? = null

        /** The engine whose screenshot was asked for last. */
        @JvmStatic
        fun getInstance(): GslLiveEngineHrtcImpl? = instance
    }
}
