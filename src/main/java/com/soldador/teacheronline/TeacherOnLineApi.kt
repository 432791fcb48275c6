package com.soldador.teacheronline

/**
 * The teacher-online library's endpoints, built on TeacherOnLineSDKConfig's base URL.
 */
object TeacherOnLineApi {

    private val BASE_URL: String = TeacherOnLineSDKConfig.getBaseUrl()

    //直播课程入口
    val getSiGaoEntrance = "${BASE_URL}teacherOnline/getSiGaoEntrance"

    //完成预习
    fun getFinishPreview() = "${BASE_URL}teacherOnline/finishPreview"

    var arrayList: MutableList<String> = ArrayList()

    init {
        arrayList.add(getSiGaoEntrance)
        arrayList.add(getFinishPreview())
    }
}
