/*
 * Asks the server whether a class lesson is activated and reports the result to a listener as a
 * numeric code plus a message. The object is a singleton holding one flag that blocks a new
 * request while one is in flight. Both callbacks clear the flag, so calls made during that time
 * return without ever notifying their listener.
 */
package com.soldador.homework.activity.homework

import com.soldador.homework.HomeworkApi
import com.soldador.homework.entity.homework.CourseActivationBean
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.brararel.base.STBaseConstants
import com.lzy.okgo.model.Response

object HomeworkPresenter {

    /**
     * 是否正在检测课程激活状态
     */
    private var mIsCheckingCourseStatus = false


    /**
     * 检查课程是否已激活
     * lessonId 课程id
     */
    fun checkCourseActivation(classId: String, lessonId: String, type: Int, onCheckCourseActivationListener: OnCheckCourseActivationListener?) {
        // While a request is in flight, the new call is dropped and its listener receives no
        // callback at all.
        if (mIsCheckingCourseStatus) {
            LogUtil.d("正在请求中...")
            return
        }
        mIsCheckingCourseStatus = true
        GSRequest.startRequest(HomeworkApi.courseActivation, HashMap<String, String?>().apply {
            put("studentId", STBaseConstants.userId)
            put("classId", classId)
            put("lessonId", lessonId)
            put("type", type.toString())
        }, object : GSJsonCallback<CourseActivationBean?>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<CourseActivationBean?>) {
                // Worked case: status 1 with a body whose isActivation is 0 reports 2 with the
                // body's comment, or "" when the comment is null.
                when {
                    result.status == 1 -> { //status为1是正常，
                        //解析CourseActivationBean中的字段，如果isActivation=1,代表课程已激活
                        if (result.body == null) {
                            onCheckCourseActivationListener?.onCheckCourseStatus(-1, "body == null")
                        } else {
                            if (result.body?.isActivation == 1) {
                                onCheckCourseActivationListener?.onCheckCourseStatus(1, "")
                            } else {
                                onCheckCourseActivationListener?.onCheckCourseStatus(2, result.body?.comment ?: "")
                            }
                        }
                    }
                    else -> { //status不为1，具体原因查看 result.message
                        onCheckCourseActivationListener?.onCheckCourseStatus(0, result.message)
                    }
                }
                // The flag is cleared only after the listener has run, so a listener that calls
                // checkCourseActivation again synchronously is ignored.
                mIsCheckingCourseStatus = false
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                // Transport errors report code 0, the same as a non-1 status, and a null message
                // becomes "".
                onCheckCourseActivationListener?.onCheckCourseStatus(0, "${message?:""}")
                mIsCheckingCourseStatus = false
            }

        })
    }

    /**
     * 检测课程是否激活监听器
     */
    interface OnCheckCourseActivationListener {
        /**
         *    0:  请求失败或status不为1
         *    1:  已激活
         *    2： 未激活
         *   -1： body为空
         *   msg 具体原因
         */
        fun onCheckCourseStatus(status: Int, msg: String)
    }
}
