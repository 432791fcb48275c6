package com.brararel.player

/**
 * One player of a voice view, named by its tag (IPlayerView.TAG_ANSWER_PLAYER, TAG_STUDENT_ANSWER_PLAYER).
 */
open class Player(val tag: Int)
