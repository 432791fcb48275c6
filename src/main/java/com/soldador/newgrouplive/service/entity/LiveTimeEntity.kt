package com.soldador.newgrouplive.service.entity

import android.os.SystemClock

/**
 * Answer of the live-time call (user/lesson/timeCheck): how long the lesson has run on the server,
 * in ms (negative while it has not begun). The app adds the time it has spent in the room since
 * [enterClassRoomTime] (elapsedRealtime) to know where the excellent course stands now.
 */
class LiveTimeEntity : BaseEntity() {
    var lessonStartTimeLength: Long = 0
    var waitCurriculaTime: Long = 0
    var enterClassRoomTime: Long = 0

    /** ms the lesson has run now (negative: ms until it begins). */
    fun lessonTimeNow(): Long = lessonStartTimeLength + (SystemClock.elapsedRealtime() - enterClassRoomTime)

    /** The lesson has run past the end of its video of [duration] ms. */
    fun isClassOver(duration: Int?): Boolean = duration != null && duration > 0 && lessonTimeNow() >= duration
}
