package com.brararel.player

import android.content.Context

/**
 * The sound player of the voice and answer screens: a NavPlayer on the screen's context, with the
 * tags of the two players of a voice view.
 */
class IPlayerView(context: Context) : NavPlayer(0, context) {
    companion object {
        const val TAG_ANSWER_PLAYER = 1
        const val TAG_STUDENT_ANSWER_PLAYER = 2
    }
}
