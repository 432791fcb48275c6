/*
 * Holds the last scene and the last video scene as nullable strings, both starting as null.
 */
package com.callerex.gsl.manager.room.beans

class GslSceneBaseBean {


    var lastScene: String? = null

    /**
     * 视频课场景： c-cd,clear-c,下次可能使用的场景为c和clear，如果用c滑屏，跳到的是clear；
     */

    /**
     * 视频课场景
     */
    var lastVideoScene: String? = null
}
