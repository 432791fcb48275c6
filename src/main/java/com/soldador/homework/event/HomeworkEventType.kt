package com.soldador.homework.event

/**
 * EventBean codes the homework pages post to each other.
 */
object HomeworkEventType {
    //关闭订正页
    const val CLOSE_CORRECT = 10101

    //刷新订正页
    const val REFRESH_CORRECT = 10102
}
