/*
 * Holds study-center endpoint URLs, each made by appending a path to one base URL chosen by the
 * debug flag and passed through Variables.server.
 */
package com.soldador.studycenter

import com.brararel.base.STBaseConstants
import com.soldador.base.global.Variables

object StudyCenterApi {
    /**
     * 开发线地址
     */
    var SDK_DEBUG_STUDY_CENTER = "https://learning.example/"
    /**
     * This is computed once when the object is initialized, so later changes to
     * SDK_DEBUG_STUDY_CENTER do not reach it or the endpoints.
     */
    var SDK_AXX_BASE_URL: String = Variables.server(if (!STBaseConstants.isDebug) "https://learning.example/" else SDK_DEBUG_STUDY_CENTER)

    // 课程列表
    var course_list = "${SDK_AXX_BASE_URL}lol/learning/studentApp/user/course/page"

    // 课程详情
    var course_detailed = "${SDK_AXX_BASE_URL}lol/learning/studentApp/user/course/detail"

    // 预加载直播互动题目
    var preload_url = "${SDK_AXX_BASE_URL}lol/learning/studentApp/user/live/interact/topic/preLoad/course"

    // 学习资料列表
    var study_res_list = "${SDK_AXX_BASE_URL}lol/learning/studentApp/material/learningMaterial"

    // 添加老师微信
    var add_teacher_wechat = "${SDK_AXX_BASE_URL}lol/learning/studentApp/user/course/addTeacherWechat"

    //互动游戏预加载
    var game_preload_url = "${SDK_AXX_BASE_URL}lol/learning/studentApp/user/interact/game/preload"

    var arrayList = mutableListOf<String>()

    /**
     * Property initializers run before this block, so the finished URLs are added here;
     * course_list is not among them.
     */
    init {
        arrayList.add(course_detailed)
        arrayList.add(preload_url)
        arrayList.add(study_res_list)
        arrayList.add(add_teacher_wechat)
        arrayList.add(game_preload_url)
    }
}
