/*
 * Turns requests from the course-detail view into parameter maps, runs them through the repository
 * in viewModelScope coroutines, and pushes results back to the optional mView, falling back to
 * showEmpty or a toast when data is null or the result is HttpResult.Error. The lesson-detail path
 * fetches two responses at the same time and merges them in dealTaskList into one ordered task
 * list, in which each task built here is marked by a negative platformType. getAllThinkData works
 * outside coroutines instead: on a pool thread it starts two OkHttp calls, blocks on a two-count
 * CountDownLatch until both callbacks have reported, and then builds a mini-program path.
 */
package com.soldador.study.ui.coursedetails

import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.soldador.base.BaseSdkConfig
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ThreadPoolManager
import com.soldador.study.entity.LessonDetailsEntity
import com.soldador.study.entity.LessonTaskEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.entity.StudentTypesItemData
import com.soldador.study.entity.ThinkDataBean
import com.soldador.study.entity.ThinkVoEntity
import com.soldador.study.utils.StudyUtils
import com.solvadex.utils.net.NetworkUtil
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class CourseDetailsPresenter : GSBasePresenter<CourseDetailsContract.View>(), CourseDetailsContract.Presenter {
    /**
     * Repository instance owned by this presenter; every coroutine-based request below goes
     * through it, while the two OkHttp helpers at the end bypass it.
     */
    private val model:CourseDetailsContract.Model = CourseDetailsRepository()

    /**
     * Wraps a single classCode/startLessonNo pair in a one-element "classLessonList"; only the
     * first QR entry of a non-empty success is delivered, and an empty list, null data or an error
     * leaves the view untouched.
     */
    override fun getTeacherQRCode(classCode: String, startLessonNo: Int) {
        val param = HashMap<String, Any>()
        val list = ArrayList<HashMap<String, Any>>()
        val map = HashMap<String, Any>()
        map["classCode"] = classCode
        map["startLessonNo"] = startLessonNo
        list.add(map)
        param["classLessonList"]=list
        viewModelScope.launch {
            val result = model.getQRCodeEntity(param)
            if(result is HttpResult.Success){
                result.data?.let { qrCodeList ->
                    if(qrCodeList.isNotEmpty()){
                        mView?.setClassQrCodeEntity(qrCodeList[0])
                    }
                }
            }
        }
    }

    /**
     * Missing student info or cardCode are sent as empty strings rather than omitted, so the
     * request is always made.
     */
    override fun getClassDetails(classCode: String, cardCode: String?) {
        val param = HashMap<String, Any>()
        param["studentCode"] = Variables.gsStudentInfo?.code ?: ""
        param["classCode"]=classCode
        param["cardCode"]= cardCode ?: ""
        viewModelScope.launch {
            val result = model.getClassDetails(param)
            if(result is HttpResult.Success){
                result.data?.let {
                    mView?.setClassDetailsEntity(it)
                }?:mView?.showEmpty()
            }else if(result is HttpResult.Error){
                mView?.showToast(result.errorEntity.message)
                mView?.showEmpty()
            }
        }
    }

    /**
     * The caller builds the parameters here; errors are ignored, and an empty list returns early
     * so the view is never called with no items.
     */
    override fun getStudentTypes(param: HashMap<String, Any>) {
        viewModelScope.launch {
            val result = model.getStudentTypes(param)
            if(result is HttpResult.Success){
                val data = result.data as List<StudentTypesItemData>
                if(data.isEmpty()){
                    return@launch
                }
                mView?.getStudentTypes(data)
            }
        }
    }

    /**
     * Null cardCode and lessonNo are sent as empty strings; the view decides between showEmpty and
     * showLectureLayout from the two lecture lists.
     */
    override fun getLessonList(classCode: String, classStatus: Int, cardCode: String?, lessonNo: String?) {
        val param = HashMap<String, Any>()
        param["studentCode"] = Variables.gsStudentInfo?.code ?: ""
        param["classCode"] = classCode
        param["classStatus"] = classStatus
        param["cardCode"] = cardCode ?: ""
        param["lessonNo"] = lessonNo ?: ""
        viewModelScope.launch {
            val result = model.getLessonList(param)
            if(result is HttpResult.Success){
                result.data?.let { data ->
                    if(data.isHasEscort){
                        mView?.showHandoutLayout()
                    }

                    // isSoldaDor always shows the report layout; isCalleRex shows it only when
                    // isCerificate is set; any other flavour never shows it.
                    if(StudyUtils.isSoldaDor()){
                        mView?.showReportLayout()
                    }else if(StudyUtils.isCalleRex()){
                        if(data.isCerificate){
                            mView?.showReportLayout()
                        }
                    }

                    // A non-empty upcoming list both reveals the selector and fills it; the
                    // selector is not shown for finished lectures alone.
                    if(data.willEndList.size > 0){
                        mView?.showWaitSelector()
                        mView?.setWaitLectures(data.willEndList)
                    }

                    if(data.endList.size > 0){
                        mView?.setEndLectures(data.endList)
                    }

                    // Example: willEndList size 0 and endList size 3 gives setEndLectures, then
                    // showLectureLayout, with no wait selector; both sizes 0 gives showEmpty.
                    if(data.willEndList.size <= 0 && data.endList.size <= 0){
                        mView?.showEmpty()
                    }else{
                        mView?.showLectureLayout()
                    }
                } ?: mView?.showEmpty()
            }else if(result is HttpResult.Error){
                mView?.showToast(result.errorEntity.message)
                mView?.showEmpty()
            }
        }
    }

    /**
     * Both async requests are started before either is awaited, so they run at the same time and
     * the total wait is roughly the slower of the two.
     */
    override fun getLessonDetails(livingParam: Map<String, Any>, taskParam: Map<String, Any>, position: Int) {
        viewModelScope.launch {
            val async1 = viewModelScope.async { model.getLessonTasks(taskParam) }
            val async2 = viewModelScope.async { model.getLessonDetails(livingParam) }
            val lessonTask = async1.await()
            val lessonDetail = async2.await()
            // Called once, only after both results are in, because the merge needs the details and
            // the task list together.
            dealTaskList(lessonTask, lessonDetail, position)
        }
    }
    /**
     * Only when both responses are errors does it toast (using the task-list error message) and
     * skip the view; if either succeeds, a merged entity is delivered even when the other failed.
     * The list order is: details-derived tasks, then the server's lessonTasks, then type-2
     * replays, then the think entry.
     */
    private fun dealTaskList(result: HttpResult<LessonTaskListEntity>,
                             detailsResult: HttpResult<LessonDetailsEntity>,
                             position: Int){
        if(result is HttpResult.Error && detailsResult is HttpResult.Error){
            GSLog.d(TAG, "dealTaskList()--->$result -->$detailsResult")
            mView?.showToast(result.errorEntity.message)
        }else{
            // A fresh entity is filled here; if the task-list call failed its header fields keep
            // their defaults and thinkVo stays null, so no think entry is added.
            val resultEntity = LessonTaskListEntity()
            val resultLessonTasks = ArrayList<LessonTaskEntity>()
            if(detailsResult is HttpResult.Success){
                detailsResult.data?.let {
                    addLivingTask(resultEntity,it, resultLessonTasks)
                }
            }
            if(result is HttpResult.Success){
                result.data?.let { data ->
                    resultEntity.lessonNo = data!!.lessonNo
                    resultEntity.studentId = data!!.studentId
                    resultEntity.lessonId = data!!.lessonId
                    resultEntity.lessonName = data!!.lessonName
                    resultEntity.status = data!!.status
                    resultEntity.haveForeignCourse = data!!.haveForeignCourse
                    resultEntity.classId = data!!.classId
                    resultEntity.jiangYiJianDa = data!!.jiangYiJianDa
                    resultEntity.keTangBuChong = data!!.keTangBuChong
                    resultEntity.attachments = data!!.attachments
                    resultEntity.thinkVo = data!!.thinkVo

                    // Server tasks go after the tasks built from the details response, so the
                    // synthetic entries always lead the list.
                    if(data.lessonTasks.size>0){
                        resultLessonTasks.addAll(data.lessonTasks)
                    }
                }
            }
            // A second pass over the same details adds only lessonType 2 replays, placing them
            // after the server tasks instead of beside the other replays.
            if(detailsResult is HttpResult.Success){
                detailsResult.data?.let { lessonDetail->
                    addCloudEyeCatch(lessonDetail, resultLessonTasks)
                }
            }
            // thinkVo is only ever set from the task-list response above, so a failed task-list
            // call yields no think entry.
            addThink(resultEntity.thinkVo,resultLessonTasks)

            resultEntity.lessonTasks = resultLessonTasks
            // position is passed back unchanged so the view can match the result to the item that
            // asked for it.
            mView?.setLessonTasks(resultEntity, position)
        }
    }

    /**
     * Builds tasks from the details response in a fixed order: replays except lessonType 2, AI
     * companion (-5), tutorial (-3) with its research partner (-4), precise learning (-2), then
     * live class (-1). It also sets lessonDetail, isHasTutorial and isHasRecoding on resultEntity,
     * and adds nothing when the details are null.
     */
    private fun addLivingTask(resultEntity: LessonTaskListEntity,
                              lessonDetails: LessonDetailsEntity?,
                              resultLessonTasks: ArrayList<LessonTaskEntity>) {
        if (lessonDetails != null) {
            lessonDetails.lessonDetail?.let {
                resultEntity.lessonDetail = it
            }

            // 回放
            if (lessonDetails.videoPlayBackBindings != null && lessonDetails.videoPlayBackBindings!!.size > 0) {
                for (videoPlayBackBinding in lessonDetails.videoPlayBackBindings!!) {
                    // lessonType 2 is skipped here and handled by addCloudEyeCatch; type 1 maps to
                    // -6 and any other type to -7. Example: types [1, 3, 2] give -6 and -7 here,
                    // and the 2 later becomes -8.
                    if (videoPlayBackBinding.lessonType !== 2) {
                        val lessonTaskEntity = LessonTaskEntity()
                        lessonTaskEntity.taskName = videoPlayBackBinding.lessonTypeName
                        lessonTaskEntity.platformType = if (videoPlayBackBinding.lessonType === 1) -6 else -7
                        lessonTaskEntity.lessonVideoStatus = videoPlayBackBinding.lessonVideoStatus
                        lessonTaskEntity.liveStyle = videoPlayBackBinding.isLiveStyle
                        lessonTaskEntity.videoClassCode = videoPlayBackBinding.videoClassCode
                        lessonTaskEntity.videoLessonNo = videoPlayBackBinding.videoLessonNo
                        resultLessonTasks.add(lessonTaskEntity)
                    }
                }
            }
            // 老师课堂AI伴学
            if (lessonDetails.aiCompanion != null) {
                // category为2，或有回放地址，或伴学内容不为空时展示
                val dataSize = if (lessonDetails.aiCompanion!!.companionDto?.list == null) {
                    0
                } else {
                    lessonDetails.aiCompanion!!.companionDto?.list?.size?:0
                }
                // Any one condition is enough. Example: category 1, empty playbackUrl and 0 items
                // adds nothing, while category 2 with no content is still added.
                if (lessonDetails.aiCompanion!!.category == 2
                        || !TextUtils.isEmpty(lessonDetails.aiCompanion?.playbackUrl)
                        || dataSize > 0) {
                    val aiCompanionEntity = LessonTaskEntity()
                    aiCompanionEntity.taskName = lessonDetails.aiCompanion!!.name
                    aiCompanionEntity.platformType = -5
                    // The same status value fills both bxTaskStatus and aiCompanionStatus.
                    aiCompanionEntity.bxTaskStatus = lessonDetails.aiCompanion!!.status
                    aiCompanionEntity.resourceType = lessonDetails.aiCompanion!!.type
                    aiCompanionEntity.resourceUrl = lessonDetails.aiCompanion!!.playbackUrl
                    aiCompanionEntity.tolLessonDetailDto = lessonDetails.aiCompanion!!.companionDto
                    aiCompanionEntity.aiCompanionCategory = lessonDetails.aiCompanion!!.category
                    aiCompanionEntity.aiCompanionStatus = lessonDetails.aiCompanion!!.status
                    resultLessonTasks.add(aiCompanionEntity)
                }
            }

            // 追本溯源
            val tutorial = lessonDetails.tutorial
            // The tutorial task needs a non-null dto whose list has at least one entry; a null
            // list counts as size 0.
            if (tutorial != null && tutorial.TOLLessonDetailDto != null &&
                    (if (tutorial.TOLLessonDetailDto!!.list == null) 0 else tutorial.TOLLessonDetailDto!!.list!!.size) > 0) {
                val lessonTaskEntity = LessonTaskEntity()
                lessonTaskEntity.taskName = "追本溯源"
                lessonTaskEntity.platformType = -3
                val tutorialRelation = lessonDetails.tutorial!!.TOLLessonDetailDto
                if(tutorialRelation != null){
                    // The tutorial's highlight flag is copied onto the dto object that travels
                    // with the task.
                    tutorialRelation.setIsHighlight(lessonDetails.tutorial!!.isHighlight())
                }

                lessonTaskEntity.tolLessonDetailDto = tutorialRelation
                // Read later in this method to rename the live-class task, so this block must stay
                // before the live-class block.
                resultEntity.isHasTutorial = true
                resultLessonTasks.add(lessonTaskEntity)

                // 研学探索
                val researchTask = LessonTaskEntity()
                researchTask.taskName = "研学探索"
                researchTask.platformType = -4
                resultLessonTasks.add(researchTask)
            }

            // 精准学
            if ((if (lessonDetails.tolLessonDetailDto == null)
                        0
                    else
                        if (lessonDetails.tolLessonDetailDto!!.list == null)
                            0
                        else
                            lessonDetails.tolLessonDetailDto!!.list!!.size) > 0) {
                // Added only when tolLessonDetailDto has a non-null list with at least one item;
                // it also sets isHasRecoding on the result.
                val lessonTaskEntity = LessonTaskEntity()
                lessonTaskEntity.taskName = "精准学"
                lessonTaskEntity.platformType = -2
                lessonTaskEntity.tolLessonDetailDto = lessonDetails.tolLessonDetailDto

                resultLessonTasks.add(lessonTaskEntity)
                resultEntity.isHasRecoding = true
            }

            // 直播课
            if (lessonDetails.jiuYiLesson != null && !lessonDetails.isZhiBoByYunXiangLuBo) {
                // Requires jiuYiLesson to be present, isZhiBoByYunXiangLuBo false and a non-empty
                // flag; any other case adds no live-class task.
                if (!TextUtils.isEmpty(lessonDetails.jiuYiLesson!!.flag)) {
                    val lessonTaskEntity = LessonTaskEntity()
                    // Depends on the tutorial block above having already run in this same call;
                    // moving it below would always give the default name.
                    if (resultEntity.isHasTutorial) {
                        lessonTaskEntity.taskName = "寻味升华"
                    } else {
                        lessonTaskEntity.taskName = "直播课"
                    }
                    lessonTaskEntity.platformType = -1
                    lessonTaskEntity.livingEntity = lessonDetails.jiuYiLesson
                    resultLessonTasks.add(lessonTaskEntity)
                }
            }
        }
    }

    /**
     * Counterpart of the replay loop in addLivingTask: it takes only lessonType 2 bindings, marks
     * them -8, and does nothing for null details or an empty list.
     */
    private fun addCloudEyeCatch(lessonDetails: LessonDetailsEntity?,
                                 resultLessonTasks: java.util.ArrayList<LessonTaskEntity>) {
        // 回放
        if (lessonDetails?.videoPlayBackBindings != null && lessonDetails.videoPlayBackBindings!!.size > 0) {
            for (videoPlayBackBinding in lessonDetails.videoPlayBackBindings!!) {
                if (videoPlayBackBinding.lessonType === 2) {
                    val lessonTaskEntity = LessonTaskEntity()
                    lessonTaskEntity.taskName = videoPlayBackBinding.lessonTypeName
                    lessonTaskEntity.platformType = -8
                    lessonTaskEntity.lessonVideoStatus = videoPlayBackBinding.lessonVideoStatus
                    lessonTaskEntity.liveStyle = videoPlayBackBinding.isLiveStyle
                    lessonTaskEntity.videoClassCode = videoPlayBackBinding.videoClassCode
                    lessonTaskEntity.videoLessonNo = videoPlayBackBinding.videoLessonNo
                    resultLessonTasks.add(lessonTaskEntity)
                }
            }
        }
    }

    /**
     * Appends a single -9 task when thinkVo is present; a null Name becomes an empty task name,
     * and the id is carried in thinkId.
     */
    private fun addThink(thinkVo: ThinkVoEntity?,
                         resultLessonTasks: ArrayList<LessonTaskEntity>) {
        thinkVo?.let {
            val lessonTaskEntity = LessonTaskEntity().apply {
                taskName = it.Name ?: ""
                platformType = -9
                thinkId = thinkVo.Id
            }
            resultLessonTasks.add(lessonTaskEntity)
        }
    }

    /**
     * Body for the lesson-details call; missing student info yields empty strings for all three
     * student keys, and versions is fixed at 3.
     */
    fun createLivingParam(lessonNo: Int, classCode: String, cardCode: String?, isExperience:Boolean): Map<String, Any> {
        return HashMap<String, Any>().apply {
            this["studentCode"] = Variables.gsStudentInfo?.code ?: ""
            this["classCode"] = classCode
            this["lessonNo"] = lessonNo
            this["cardCode"] = cardCode ?: ""
            this["versions"] = 3
            this["isExperience"] = isExperience
            this["userId"] = Variables.gsStudentInfo?.userId ?: ""
            this["axgStudentId"] = Variables.gsStudentInfo?.studentId ?: ""
        }
    }

    /**
     * Body for the lesson-task call, with fixed type 0, supplements shown, foreign courses hidden
     * and versions 1.
     */
    fun createTaskParam(lessonNo: Int, classCode: String): Map<String, Any> {
        return HashMap<String, Any>().apply {
            this["studentCode"] = Variables.gsStudentInfo?.code ?: ""
            this["lessonNo"] = lessonNo
            this["classCode"] = classCode
            this["type"] = 0
            this["isShowSupplement"] = true
            this["isShowForeignCourse"] = false
            this["versions"] = 1
            this["userId"] = Variables.gsStudentInfo?.userId ?: ""
            this["axgStudentId"] = Variables.gsStudentInfo?.studentId ?: ""
        }
    }

    /**
     * Convenience overload that builds both bodies from the same lessonNo and classCode and
     * delegates to the concurrent fetch.
     */
    override fun getLessonDetails(lessonNo: Int, classCode: String, cardCode: String?, isExperience:Boolean, position: Int) {
        getLessonDetails(createLivingParam(lessonNo, classCode, cardCode, isExperience),createTaskParam(lessonNo, classCode), position)
    }

    /**
     * Unlike the other requests, nothing is sent at all when no student info is stored; a success
     * with null data is silently ignored.
     */
    override fun getLearnTaskDetails(cardCode: String?, classCode: String, lessonNo: Int, taskId: String) {
        Variables.gsStudentInfo?.let {
            val map = HashMap<String, Any>()
            map["studentCode"] = it.code ?: ""
            map["classCode"] = classCode
            map["cardCode"] = cardCode ?: ""
            map["lessonNo"] = lessonNo
            map["taskId"] = taskId
            viewModelScope.launch {
                val result = model.getLearnTaskDetails(map)
                if(result is HttpResult.Success){
                    result.data?.let {
                        mView?.setLearnTaskDetailsEntity(it)
                    }
                }else if(result is HttpResult.Error){
                    mView?.showToast(result.errorEntity.message)
                }
            }
        }
    }

    /**
     * This endpoint uses capitalised keys and adds device details: model, OS release, manufacturer
     * and the current network status turned into a string.
     */
    override fun getLivingArgs(classCode: String, lessonNo: String) {
        val map = HashMap<String, Any>()
        map["BxStudentCode"] = Variables.gsStudentInfo?.code ?: ""
        map["ClassCode"] = classCode
        map["LessonNo"] = lessonNo
        map["Versions"] = 3
        map["Plat"] = 1
        map["Plant"] = "Android"
        map["Os"] = Build.MODEL
        map["NetType"] = "${NetworkUtil.getNetWorkStatus(BaseSdkConfig.baseContext)}"
        map["Sys_version"] = Build.VERSION.RELEASE
        map["Rom"] = Build.MANUFACTURER
        viewModelScope.launch {
            val result = model.getLivingArgs(map)
            if(result is HttpResult.Success){
                result.data?.let {
                    mView?.setLivingArgs(it)
                } ?: mView?.showToast("获取参数失败!")
            }else if(result is HttpResult.Error){
                mView?.showToast(result.errorEntity.message)
            }
        }
    }

    /**
     * The work runs on a ThreadPoolManager thread because latch.await blocks; onSuccess and onFail
     * are therefore called on that pool thread, not on the caller's thread, so a caller that
     * touches UI must switch threads itself.
     */
    fun getAllThinkData(classCode:String, onSuccess: (miniProgramUserName:String,  path:String) -> Unit, onFail: (errorMsg:String) -> Unit) {
        ThreadPoolManager.execute {
            var thinkDataBean: ThinkDataBean? = null
            var axxCode: String? = null
            // 等待think配置和axxCode两个请求都返回
            var latch = CountDownLatch(2)
            requestThinkAmcConfig {
                thinkDataBean = it
                latch.countDown()
            }
            requestAxxCode(
                onSuccess = {
                    axxCode = it
                    latch.countDown()
                },
                onFail = {
                    Log.e(TAG, "获取axxCode失败,errorMsg:$it")
                    latch.countDown()
                }
            )
            latch.await()
            // Example: path "pages/today/index", axxCode "A1", studentId "42", classCode "C7" give
            // "pages/today/index?axxCode=A1&studentId=42&classCode=C7". A missing axxCode reports
            // failure even when the config bean is present.
            thinkDataBean?.let { bean->
                if (axxCode == null) {
                    onFail("axxCode获取失败")
                } else {
                    val path = "${bean.miniProgramPath}?axxCode=${axxCode}&studentId=${Variables.gsStudentInfo?.studentId ?:""}&classCode=${classCode}"
                    onSuccess(bean.miniProgramUserName, path)
                }
            } ?: let { onFail("think配置获取失败") }
        }
    }

    /**
     * Calls onSuccess only when the HTTP call succeeds, the body is present, status is 1, the body
     * object exists and axxCode is non-empty; every other path, including exceptions, calls onFail
     * with a reason. Callbacks run on OkHttp's callback thread.
     */
    private fun requestAxxCode(
        onSuccess: (axxCode: String) -> Unit,
        onFail: (errorMsg: String) -> Unit
    ) {
        // The stored token is wrapped as a one-field JSON object and posted as UTF-8 JSON.
        val pTokenJson = JSONObject().put("token", Variables.getPTOKEN()).toString()
        val requestBody = pTokenJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder()
            .url("https://www.learning-platform.example/surrogates/passport/user/axxcode")
            .method("POST", requestBody)
            .build()
        GN.basicOkHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "axxCode获取失败,请求失败:" + Log.getStackTraceString(e))
                onFail("axxCode获取失败:${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        Log.e(TAG, "获取think,response未成功")
                        onFail("axxCode获取失败,${response.message}")
                        response.close()
                        return
                    }
                    val responseBody = response.body
                    if (responseBody == null) {
                        Log.e(TAG, "获取think,responseBody为null")
                        onFail("axxCode获取失败,responseBody为null")
                        return
                    }
                    // fastjson's getIntValue returns 0 for a missing status, so a response without
                    // one takes the failure branch.
                    val responseJsonObject = com.alibaba.fastjson.JSON.parseObject(responseBody.string())
                    val status = responseJsonObject.getIntValue("status")
                    if (status == 1) {
                        val body = responseJsonObject.getJSONObject("body")
                        if (body == null) {
                            onFail("axxCode获取失败,body为null")
                        } else {
                            val axxCode = body.getString("axxCode")
                            if (axxCode.isNullOrEmpty()) {
                                onFail("axxCode获取失败,axxCode为空")
                            } else {
                                onSuccess(axxCode)
                            }
                        }
                    } else {
                        onFail("axxCode获取失败,errorMessage:${responseJsonObject.getString("errorMessage")}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFail("axxCode获取失败:${e.message}")
                }
            }

        })
    }

    /**
     * Never reports failure: every path, including exceptions, calls onFinish exactly once with
     * either the parsed bean or the default bean. The default is created lazily, only on the paths
     * that need it.
     */
    private fun requestThinkAmcConfig(onFinish: (bean: ThinkDataBean) -> Unit) {
        //默认的小程序编号和跳转路径
        val defaultThinkDataBean by lazy { ThinkDataBean("YOUR_MINI_PROGRAM_USER_NAME", "pages/today/index") }
        // Requests config group 1; the response is searched for the entry keyed "think".
        val configGroupJson = JSONObject().put("configGroup", 1).toString()
        val requestBody = configGroupJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder()
            .url("https://api.learning-platform.example/fatestone/configuration/getConfig")
            .method("POST", requestBody)
            .build()
        GN.basicOkHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onFinish(defaultThinkDataBean)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        Log.e(TAG, "获取think,response未成功")
                        onFinish(defaultThinkDataBean)
                        response.close()
                        return
                    }
                    val responseBody = response.body
                    if (responseBody == null) {
                        Log.e(TAG, "获取think,responseBody为null")
                        onFinish(defaultThinkDataBean)
                        return
                    }
                    val responseJsonObject = com.alibaba.fastjson.JSON.parseObject(responseBody.string())
                    val body = responseJsonObject.getJSONArray("body")
                    //获取configKey为think的数据
                    val any =
                        body?.firstOrNull { any -> (any as com.alibaba.fastjson.JSONObject).getString("configKey") == "think" }
                    // No body array or no entry keyed "think" falls back to the default; an
                    // element that is not a JSONObject makes the cast in the search throw, and the
                    // catch below then supplies the default.
                    if (any == null) {
                        onFinish(defaultThinkDataBean)
                    } else {
                        if (any is com.alibaba.fastjson.JSONObject) {
                            // id and page are passed in the same argument order as the default
                            // bean; a missing configValue throws here and also ends in the
                            // default.
                            val configValue = any.getJSONObject("configValue")
                            val id = configValue.getString("id")
                            val page = configValue.getString("page")
                            onFinish(ThinkDataBean(id, page))
                        } else {
                            Log.e(TAG, "获取think,any不是com.alibaba.fastjson.JSONObject,any是:$any")
                            onFinish(defaultThinkDataBean)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "获取think,出现异常:" + Log.getStackTraceString(e))
                    onFinish(defaultThinkDataBean)
                }
            }
        })
    }
}
