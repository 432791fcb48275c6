/*
 * Base for interaction fragments: it holds one listener that the host supplies and subclasses call
 * to report actions, start or stop an interaction, pass diamond counts and ask for permission
 * checks.
 */
package com.soldador.newgrouplive.ui.interaction

import com.brararel.base.STBaseFragment

abstract class BaseInteractionFragment:  STBaseFragment(){

    protected var mActionListener: OnInteractionActionListener? = null

    var isLiveUsed:Boolean = false
    /**
     * Only the first listener is kept; later calls are ignored, so the host cannot swap it out.
     */
    fun setActionListener(actionListener: OnInteractionActionListener) {
        if (mActionListener == null) {
            mActionListener = actionListener
        }
    }

    companion object {
        val interactionAction_COMMIT_VODE = 1
    }
    interface OnInteractionActionListener {
        fun onAction(interactionType: Int, code: Int, data: Any ? = null)
        fun checkPermission(
            permissions: String,
            hint: String?,
            requestCode: Int
        ):Boolean {
            // The default answers false, as if the permission were not granted.
            return false
        }
        // 退出互动，离开频道
        fun exitVoiceEngine(){

        }
        // 开始互动
        fun startInteraction(interactionType: Int)

        // 结束互动
        fun stopInteraction(interactionType: Int)

        fun diamondNum(interactionType: Int, data: Int)
    }

}
