/*
 * Decides from the live status mode held by the shared RoomModel singleton whether a signal
 * message with this scope may be handled.
 */
package com.soldador.newgrouplive.service.entity

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel

open class SessionContextEntity : BaseEntity() {
    var scope: Int = -1
    // 判断是否允许接收信令消息
    fun allowSignalMsg(): Boolean {
        NGLog.d("liveStatusMode = ${RoomModel.getInstance().liveStatusMode} scope = $scope")
        // Scope 0 passes in both living modes, 1 only while the teacher is live and 2 only while
        // the assistant is. The default of −1 is rejected in both modes, and any other mode
        // accepts every scope.
        return when (RoomModel.getInstance().liveStatusMode) {
            LiveStatusMode.TEACHER_LIVING -> {
                scope == 0 || scope == 1
            }
            LiveStatusMode.ASSISTANT_LIVING -> {
                scope == 0 || scope == 2
            }
            else -> {
                true
            }
        }

    }
}
