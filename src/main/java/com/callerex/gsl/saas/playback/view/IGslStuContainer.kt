package com.callerex.gsl.saas.playback.view

import android.view.ViewGroup
import com.callerex.gaosil.player.view.GslVideoView

/** Where a playback shows the students' videos: a video view per student, added and removed by user id. */
interface IGslStuContainer {
    fun init(container: ViewGroup)

    fun add(userId: String): GslVideoView?

    fun remove(userId: String)
}
