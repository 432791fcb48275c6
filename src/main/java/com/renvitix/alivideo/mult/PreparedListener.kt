/*
 * Handles the Aliyun player's prepared event for one of the multi-segment player's video views. It
 * ignores events for any segment other than the one in setVidOfEntityIndex. It marks the segment
 * prepared and fills in a missing duration. During a segment switch it applies a pending seek and
 * starts playback. Otherwise, on the first preparation it notifies the app and may auto-play.
 */
package com.renvitix.alivideo.mult

import com.aliyun.player.IPlayer
import com.renvitix.alivideo.AxxVideoView
import com.renvitix.alivideo.listener.IAliVideoOnPreparedListener
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.utils.LogUtil

class PreparedListener(
    /***播放器*/
    private val axxVideoView: AxxVideoView,
    private val player: AxxMutiVideoPlayer
) :
    IPlayer.OnPreparedListener {

    override fun onPrepared() {
        val entityIndex = axxVideoView.entityIndex
        val entityIndex1 = entityIndex + 1
        LogUtil.d(
            "AxxMutiVideoPlayer" + "|onPrepared|第" + entityIndex1
                    + "段准备完成" + " 播放类型：" + player.videoEntityList[entityIndex].type
                    + " 视频时长：" + (axxVideoView.duration) + " ITV时长："
                    + player.videoEntityList[entityIndex].duration + " 误差："
                    + ((axxVideoView.duration) - player.videoEntityList[entityIndex].duration)
                    + "ms ITV总时长：" + player.totalDuration + " 总片段数："
                    + (player.videoEntityList.size)
        )

        // Only a prepare for the segment recorded in setVidOfEntityIndex is handled; one for any
        // other index is logged and dropped.
        if (player.setVidOfEntityIndex != entityIndex) {
            LogUtil.d("AxxMutiVideoPlayer 预准备的视频段索引(${player.setVidOfEntityIndex + 1})与本次已准备的视频段索引(${entityIndex1})不一致,因此忽略")
            return
        }
        val videoEntity: VideoEntity = player.videoEntityList[entityIndex]
        videoEntity.isPrepared = true

        // A zero duration is replaced with the player's measured length, and resetProcessing then
        // runs for this index so later progress sees the new value.
        if (videoEntity.duration == 0L) {
            //duration为0时用播放器的视频时长补上
            videoEntity.duration = axxVideoView.duration
            player.resetProcessing(entityIndex)
        }

        if (player.isSwitching && videoEntity.isPrepareAndPlay) {
            //段切换时
            val seekProgress = videoEntity.seekProgress
            LogUtil.i("AxxMutiVideoPlayer" + " 第" + (axxVideoView.viewIndex + 1) + "个视频控件," + "第" + entityIndex1 + "段视频准备好了,seek" + seekProgress + "毫秒立即播放")
            // A seekProgress of 0 or less means no offset, so playback starts from the position
            // the player is already at.
            if (seekProgress > 0) {
                //seek进度有效时才seek
                axxVideoView.seekTo(seekProgress.toLong())
                // Reset so the same offset is not applied again on a later prepare of this
                // segment.
                videoEntity.seekProgress = 0
            }

            player.isSwitching = false

            player.start(axxVideoView)
        } else {
            //全局准备完成回调
            if (!player.isPlayedOnFirst) {

                player.isPlayedOnFirst = true
                val listener: IAliVideoOnPreparedListener? = player.aliVideoOnPreparedListener
                listener?.onPrepared()

                if (player.isAutoPlay) {

                    player.start(axxVideoView)
                }
            } else {
                // A later prepare outside a switch only seeks to 1 ms, without starting playback
                // or calling the listener.
                axxVideoView.seekTo(1L)
            }
        }
    }


}
