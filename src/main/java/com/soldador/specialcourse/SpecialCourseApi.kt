package com.soldador.specialcourse

/**
 * The special-course library's endpoints, built on SpecialCourseSDKConfig's base URL.
 */
object SpecialCourseApi {

    private val BASE_URL: String = SpecialCourseSDKConfig.getBaseUrl()

    //专题课视频与题目
    val getHomework = "${BASE_URL}specialCourse/getHomework"

    //看完视频, 返回报告
    val endToWatch = "${BASE_URL}specialCourse/endToWatch"

    //提交答案
    val answer = "${BASE_URL}specialCourse/answer"

    var arrayList: MutableList<String> = ArrayList()

    init {
        arrayList.add(getHomework)
        arrayList.add(endToWatch)
        arrayList.add(answer)
    }
}
