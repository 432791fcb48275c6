/*
 * Marks whether a list item is currently playing or not.
 */
package com.renvitix.alivideo.ext

/**
 * 播放状态，当前播放的ItemView的状态
 */
enum class PlayState {
    Playing, NotPlaying
}
