/*
 * Function object run after the app handles a part-completion change. It stops virtual progress
 * updates, clears the wait-for-app flag and moves the player to the next video.
 */
package com.renvitix.alivideo.mult

import com.renvitix.alivideo.mult.utils.LogUtil
import com.renvitix.alivideo.mult.utils.VirtualProgress

internal class CompletionChangeCallback(private val player: AxxMutiVideoPlayer) :
    () -> Unit {
    override fun invoke() {
        //切换结束回调
        LogUtil.d("AxxMutiVideoPlayer done第${player.getFrontEntityIndex() + 1} 回调onCompletionChange")

        VirtualProgress.removeProgressUpdates()
        player.isWaitAppCommand = false
        player.playNextVideo()
    }

}
