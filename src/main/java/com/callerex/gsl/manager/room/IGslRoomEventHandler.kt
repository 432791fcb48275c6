package com.callerex.gsl.manager.room

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.room.beans.GslAssSceneBean
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.room.entity.GslUser

/**
 * Every callback has an empty default body, so implementers override only what they need. Most
 * parameters are nullable and must be null-checked.
 */
interface IGslRoomEventHandler {

    /**
     * 课堂初始化完成，离开[onInitialized]函数后可以使用房间信息、组等相关功能
     *
     */
    fun onInitialized() {}

    /**
     * 登录信令服务器成功后回调
     *
     */
    fun onLogin() {}

    /**
     * 注销登录
     */
    fun onLogout() {}

    /**
     * 当前课堂状态改变
     *
     * @param state
     */
    fun onRoomStateChanged(state: GslRoomState?) {}

    /**
     * 父课堂状态改变
     *
     * @param state
     */

    fun onParentRoomStateChanged(state: GslRoomState?){}


    /**
     * 讲师场景切换清晰出 清晰入
     */

    fun onRoomSceneChanged(_old:String?,_new:String?){}

    /**
     * 录播课 课堂状态
     */

    fun onRoomZhujiaoSceneChanged(bean: GslAssSceneBean){}



    /**
     * 用户登录
     *
     * @param user
     */
    fun onUserLogin(user: GslUser?) {}

    /**
     * 用户注销登录
     *
     * @param user
     */
    fun onUserLogout(user: GslUser?) {}

    /**
     * 组长做行为后，修改小组id
     *
     * @param subGroupId
     */
    fun onSubGroupChanged(subGroupId: String?) {}

    /**
     * 讲师因故切换课堂，例如 移动到直播教室
     *
     */
    fun onTeacherSwitchRoom() {}


    /**
     * 老师自己切换中途
     */
     fun onTeacherSwitchClassMiddle(){}


    /**
     * 当信令SDK发生错误时触发
     *
     * @param error 异常类对象
     */
    fun onError(error: GslException?) {}






}
