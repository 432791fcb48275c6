package com.soldador.rn.student.event

/**
 * EventBus event codes (EventBean.what) the RN pages listen to.
 */
object RNStudentEventType {
    /** The page's data changed; the open RN page reloads ("refreshPage"). */
    const val REFRESH = 0x5201
}
