/*
 * Tracks the mic-link state of a live room: linked log and student ids, raise-hand status,
 * nickname and whether the link view should be recycled. One of two init methods, regular or
 * lecture, seeds it from RoomModel's room status. Start and off-link signals then update it, and
 * endLianMai or release resets it.
 */
package com.soldador.newgrouplive.service.entity

import com.soldador.newgrouplive.config.RoomModel

open class LinkMicStatusEntity : BaseEntity() {

    var linkMicLogId: String? = "0"//连麦记录id
    /**
     * The separate JVM name keeps this function from clashing with the property's generated
     * getLinkMicLogId.
     */
    @JvmName("linkMicLogIdOf") fun getLinkMicLogId() = linkMicLogId
    var linkMicStudentId: String? = "0"//连麦学生ID

    //连麦举手状态 1未举手 2举手
    var lianMaiRaiseHandStatus: String? = "1"

    // 连麦学生的昵称
    var lianMaiStudentNickName: String? = ""

    var isDragViewMoved = false

    // true:  结束连麦状态的借口已经请求 回收view
    // false: 开始连麦状态 显示对应的view
    var offLineLinkMic = false


    // 初始化学生是否连麦状态
    fun initStudentLinkMicStatus() {
        // A null roomStatus or a missing field sets the value to null, which makes
        // showLinkMicWindow return false.
        linkMicLogId = RoomModel.getInstance().roomStatus?.linkmicLogId
        linkMicStudentId = RoomModel.getInstance().roomStatus?.linkmicStudentId
        lianMaiStudentNickName = RoomModel.getInstance().roomStatus?.linkmicStudentName
        lianMaiRaiseHandStatus = RoomModel.getInstance().roomStatus?.linkmicStatus
    }

    // 是否显示连麦弹框
    fun showLinkMicWindow(): Boolean {
        // Null, empty and "0" all count as no link, matching the "0" default.
        return !linkMicLogId.isNullOrEmpty() && linkMicLogId != "0"
    }


    // 是否学生在连麦
    private fun isStudentLinkMic(): Boolean {
        return !linkMicStudentId.isNullOrEmpty() && linkMicStudentId != "0"
    }


    // 开始连麦
    fun startLinkMic(body: InteractionSignalMsg?) {

        linkMicLogId = body?.logId
        linkMicStudentId = body?.axgStudentId
        lianMaiStudentNickName = body?.studentName

        offLineLinkMic = false

    }


    // 学生下麦
    fun offLinkMic(body: InteractionSignalMsg?) {

        linkMicLogId = body?.logId
        linkMicStudentId = body?.axgStudentId
        lianMaiStudentNickName = body?.studentName

        // Takes the same ids as startLinkMic, so showLinkMicWindow can still be true while
        // offLineLinkMic marks the view for removal.
        offLineLinkMic = true
    }


    // 课程不上课 直接关闭连麦
    fun endLianMai() {
        linkMicLogId = "0"
        lianMaiStudentNickName = ""

        offLineLinkMic = true
    }

    // 释放资源
    // enableViewMoved true表示 重置view的位置  false 表示不重置view位置
    fun release(enableViewMoved: Boolean = true) {

        if (enableViewMoved) {
            isDragViewMoved = false
        }
        // Raise-hand goes back to "1" (not raised), while the log and student ids are kept.
        lianMaiRaiseHandStatus = "1"
        offLineLinkMic = true
    }


    // -------------------- 讲座连麦-----------------------------

    // 初始化讲座学生是否连麦状态
    fun initLectureStudentLinkMicStatus() {
        linkMicLogId = RoomModel.getInstance().roomStatus?.lecturerLinkmicLogId
        linkMicStudentId = RoomModel.getInstance().roomStatus?.lecturerLinkmicStudentId
        lianMaiStudentNickName = RoomModel.getInstance().roomStatus?.lecturerLinkmicStudentName
        lianMaiRaiseHandStatus = RoomModel.getInstance().roomStatus?.lecturerLinkmicStatus
    }
}
