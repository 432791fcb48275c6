/*
 * Runs when a play-token fetch succeeds during a cross-segment seek. It builds VidAuth credentials
 * from the stored vid and the received token, fixed to the cn-shanghai region. It sets them as the
 * view's source and starts preparing.
 */
package com.renvitix.alivideo.mult

import com.aliyun.player.source.VidAuth
import com.renvitix.alivideo.AxxVideoView
import com.renvitix.alivideo.mult.utils.LogUtil

internal class VidAuthSwitchCallback(
    private val vid: String,
    private val videoView: AxxVideoView
) : (String) -> Unit {

    override fun invoke(playAuth: String) {
        val vidAuth = VidAuth()
        vidAuth.vid = vid
        vidAuth.playAuth = playAuth
        vidAuth.region = "cn-shanghai"
        videoView.setDataSource(vidAuth)
        videoView.prepare()
        LogUtil.d("AxxMutiVideoPlayer setVidPlayWithVidAuthAboutSwitch2-->播放器：" + (videoView.viewIndex + 1) + " 视频片段：" + (videoView.entityIndex + 1))
        LogUtil.d("AxxMutiVideoPlayer -----------------------switchVideo跨段seek--------------------------")
    }

}
