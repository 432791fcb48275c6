/*
 * Records each playback speed change reported by the player into the shared
 * SpecialCourseVideoModel.videoSpeed, which SpeedSwitchCallback compares against.
 */
package com.soldador.specialcourse.activity

import com.renvitix.alivideo.listener.IAliVideoChangedSpeedListener
import com.renvitix.alivideo.mult.entity.SpecialCourseVideoModel

class ChangedSpeedListener : IAliVideoChangedSpeedListener {
    override fun onChangedSpeed(speed: Float) {
        SpecialCourseVideoModel.videoSpeed = speed
    }

}
