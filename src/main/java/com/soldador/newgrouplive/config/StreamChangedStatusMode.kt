package com.soldador.newgrouplive.config

/**
 * Which teacher's stream the room switches to when a change-stream signal comes.
 */
enum class StreamChangedStatusMode {
    TEACHER_MAIN_CHANGE_STREAM,
    TEACHER_MAIN_LIVE_CHANGE_STREAM,
    TEACHER_ASSISTANT_LIVE_CHANGE_STREAM
}
