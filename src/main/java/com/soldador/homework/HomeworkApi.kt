/*
 * Builds the homework endpoint URLs by appending each path to the base URL, which is read once
 * from HomeworkSDKConfig when the object first initializes. All fifteen URLs are then collected in
 * arrayList. The vals are fixed at that moment. The functions rebuild their string on each call,
 * but from the same stored BASE_URL.
 */
package com.soldador.homework

/**
 * The homework library's endpoints, built on HomeworkSDKConfig's base URL.
 */
object HomeworkApi {

    /**
     * Paths are appended directly, so the base must end with a slash: a base ending in "/api/"
     * gives "/api/homework/getToken".
     */
    private val BASE_URL: String = HomeworkSDKConfig.getBaseUrl()

    //获取课次作业
    val getLessonHomeWork = "${BASE_URL}homework/getLessonHomeWork"

    //上传图片的token
    val getToken = "${BASE_URL}homework/getToken"

    //单题提交
    val singleHomeWorkSubmit = "${BASE_URL}homework/singleHomeWorkSubmit"

    //获取订正题目
    val homeworkCorrection = "${BASE_URL}homework/homeworkCorrection"

    //单题订正提交
    val submitSingleCheckHomework = "${BASE_URL}homework/submitSingleCheckHomework"

    //订正提交
    val correctionSubmitPK = "${BASE_URL}homework/correctionSubmitPK"

    //课程是否激活
    val courseActivation = "${BASE_URL}homework/courseActivation"

    fun getAiHomeworkFeedback() = "${BASE_URL}homework/getAiHomeworkFeedback"

    fun getAnalysisAll() = "${BASE_URL}homework/getAnalysisAll"

    fun getAddWrongBook() = "${BASE_URL}homework/getAddWrongBook"

    fun getAiHomeworkAnswerCorrection() = "${BASE_URL}homework/getAiHomeworkAnswerCorrection"

    fun getSimilarAnalysis() = "${BASE_URL}homework/getSimilarAnalysis"

    fun getScoreboardShow() = "${BASE_URL}homework/getScoreboardShow"

    fun getHomeworkLesson() = "${BASE_URL}homework/getHomeworkLesson"

    fun getHomeworkResultPK() = "${BASE_URL}homework/getHomeworkResultPK"

    /**
     * Filled by init in declaration order: the seven vals, then the eight function results,
     * fifteen entries in all. It is a public mutable var, so callers can change or replace it.
     */
    var arrayList: MutableList<String> = ArrayList()

    /**
     * Runs after arrayList's initializer because it is placed below it, and after every URL val
     * above.
     */
    init {
        arrayList.add(getLessonHomeWork)
        arrayList.add(getToken)
        arrayList.add(singleHomeWorkSubmit)
        arrayList.add(homeworkCorrection)
        arrayList.add(submitSingleCheckHomework)
        arrayList.add(correctionSubmitPK)
        arrayList.add(courseActivation)
        arrayList.add(getAiHomeworkFeedback())
        arrayList.add(getAnalysisAll())
        arrayList.add(getAddWrongBook())
        arrayList.add(getAiHomeworkAnswerCorrection())
        arrayList.add(getSimilarAnalysis())
        arrayList.add(getScoreboardShow())
        arrayList.add(getHomeworkLesson())
        arrayList.add(getHomeworkResultPK())
    }
}
