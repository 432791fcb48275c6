package com.soldador.englishhomework.event

/**
 * EventBean codes the English homework pages post.
 */
object EnglishHomeworkEventType {
    //任务完成 (the same code the other task pages post)
    const val TASK_COMPLETE = 359

    //英语预习完成
    const val ENGLISH_PREVIEW_COMPLETE = 360
}
