/*
 * Runs on each virtual-progress tick. When the position task is on, it passes the virtual position
 * to the listener with the view's real position and segment index. It advances to the next video
 * once virtual time exceeds the allowed wait.
 */
package com.renvitix.alivideo.mult

import com.renvitix.alivideo.AxxVideoView
import com.renvitix.alivideo.listener.IAliVideoOnGetCurrentPositionListener
import com.renvitix.alivideo.mult.utils.LogUtil
import com.renvitix.alivideo.mult.utils.VirtualProgress

internal class PlayPositionCallback(
    private val player: AxxMutiVideoPlayer,
    private val axxVideoView: AxxVideoView
) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        //虚拟进度回调
        if (player.isOpenGetCurrentPositionTask) {
            val listener: IAliVideoOnGetCurrentPositionListener? = player.aliVideoOnGetCurrentPositionListener
            listener?.onGet(
                position,
                axxVideoView.currentPosition.toInt(),
                axxVideoView.entityIndex,
                true
            )
        }
        // Example: if the control view computes 10000 and virtualMaxDuration is 3000, a tick at
        // 13001 stops the updates, clears the wait flag and plays the next video.
        if (position > player.getBinding().multControlView.calculateCurrentPosition() + player.virtualMaxDuration) {
            LogUtil.d("AxxMutiVideoPlayer done第${player.getFrontEntityIndex() + 1} 超过${player.virtualMaxDuration}ms自动回调")
            VirtualProgress.removeProgressUpdates()
            player.isWaitAppCommand = false
            player.playNextVideo()
        }
    }

}
