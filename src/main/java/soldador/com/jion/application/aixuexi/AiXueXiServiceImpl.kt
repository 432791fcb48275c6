/*
 * Implements AiXueXiService by turning learning requests into screen launches on the activity that
 * BaseSdkConfig reports as current. Most public jump methods first run
 * TokenHelper.initAiXueXiUserInfo(). They then copy ids from an AiXueXiEntity or from their
 * arguments into a module-specific jump builder, and hand that builder to the module's options
 * object through with(activity), an optional pad(pageId) and start(builder). When no activity is
 * available, the launch is skipped without any message. jumpLiving routes by liveChannel to one of
 * three live-room SDK entry points and registers a LivingCallback first; the private helpers fill
 * in missing student data from Variables' stored student info.
 */
package soldador.com.jion.application.aixuexi

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.soldador.base.BaseSdkConfig
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.utils.ToastUtil
import com.soldador.englishhomework.jump.EnglishHomeworkOptions
import com.soldador.englishhomework.jump.JumpDoEnglishHomeworkBuilder
import com.soldador.englishhomework.jump.JumpDoEnglishHomeworkScoreBuilder
import com.soldador.homework.jump.HomeworkOptions
import com.soldador.homework.jump.JumpDoAnswerCardBuilder
import com.soldador.homework.jump.JumpDoEnPicBookBuilder
import com.soldador.homework.jump.JumpDoHomeworkBuilder
import com.soldador.homework.jump.JumpDoScoreBuilder
import com.soldador.homework.jump.JumpDoWrongBookBuilder
import com.soldador.passport.PassportAPI
import com.soldador.preclass.jump.JumpDoPreExerciseBuilder
import com.soldador.preclass.jump.JumpDoPreVideoBuilder
import com.soldador.preclass.jump.PreExerciseOptions
import com.soldador.specialcourse.jump.JumpDoSpecialCourseBuilder
import com.soldador.specialcourse.jump.SpecialCourseOptions
import com.soldador.study.entity.AiXueXiEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.PublicLiveEntity
import com.soldador.study.inter.AiXueXiService
import com.soldador.teacheronline.jump.JumpDoMainActivityBuilder
import com.soldador.teacheronline.jump.JumpDoPlayBackBuilder
import com.soldador.teacheronline.jump.TeacherOnLineOptions
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.velnevio.room.LiveManager
import com.velnevio.room.interfaces.RoomListener

import java.text.SimpleDateFormat

import org.json.JSONException

/**
 * Holds no state of its own. Every call looks up the current activity again, so where a screen
 * opens depends on which activity is current at call time.
 */
class AiXueXiServiceImpl: AiXueXiService{

    companion object{
        const val TAG = "AiXueXiServiceImpl"
    }

    /**
     * 跳转到错题本
     */
    override fun jumpToWrongBook(flag: String) {
        // User info is prepared before the activity check, so this step runs even when the launch
        // is skipped later. The flag is passed to pad() as the page value.
        TokenHelper.initAiXueXiUserInfo()
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        // Either the holder or the activity it wraps may be null; in both cases the wrong-book
        // screen is not opened.
        if (currentMActivity?.get() != null) {
            val wrongBookAction = HomeworkOptions().with(currentMActivity.get()).pad(flag)
            val intentBuilder = JumpDoWrongBookBuilder()
            wrongBookAction.start(intentBuilder)
        }
    }

    /**
     * 跳转 超纲作业
     */
    override fun jumpToSpecialCourse(entitiy : AiXueXiEntity) {
        TokenHelper.initAiXueXiUserInfo()

        // The builder is filled before the activity check, so a missing activity only skips
        // start(). hasNewVersion is read as a property, while the other fields go through getters.
        val intentBuilder = JumpDoSpecialCourseBuilder()
                .setStudentId(entitiy.getStudentId())
                .setClassId(entitiy.getClassId())
                .setLessonId(entitiy.getLessonId())
                .setActionType(entitiy.getActionType())
                .setUseNewVersion(entitiy.hasNewVersion)


        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity?.get() != null) {
            SpecialCourseOptions().pad(entitiy.getPageId())
                    .with(currentMActivity.get()!!)
                    .start(intentBuilder)
        }
    }

    /**
     * 英语作业
     */
    override fun jumpToEnglishHomeWork(entity: AiXueXiEntity ) {
        TokenHelper.initAiXueXiUserInfo()

        val intentBuilder = JumpDoEnglishHomeworkBuilder()
                .setClassId(entity.getClassId())
                .setLessonId(entity.getLessonId())
                .setLessonName(entity.getLessonName())
                .setNum(entity.getLessonNum())
                .setFlag(entity.getFlag())

        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity?.get() != null) {
            EnglishHomeworkOptions().with(currentMActivity.get()).pad(entity.getPageId()).start(intentBuilder)
        }
    }

    override fun jumpToEnglishHomeworkResult(classId: String?, lessonId: String?, showReward: Boolean) {
        TokenHelper.initAiXueXiUserInfo()
        // showReward is sent as an int, true giving 1 and false giving 0. No page id is set for
        // this result screen.
        val builder = JumpDoEnglishHomeworkScoreBuilder()
                .setClassId(classId)
                .setLessonId(lessonId)
                .setShowReward(if (showReward) 1 else 0)

        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity?.get() != null) {
            EnglishHomeworkOptions().with(currentMActivity.get()).start(builder)
        }
    }

    /**
     * 跳转预习
     */
    override fun jumpToPreExercise(entity: AiXueXiEntity, isH5: Boolean) {
        //初始化预习
        TokenHelper.initAiXueXiUserInfo()

        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        // Returns from the whole method when no activity is present, so no builder is created.
        // Past this point preExerciseAction is never null, even though its type is nullable.
        val preExerciseAction : PreExerciseOptions?= if(currentMActivity?.get() != null){
             PreExerciseOptions().with(currentMActivity.get()).pad(entity.getPageId())
        }else{
            return
        }

        // isH5 picks the screen. True opens the web exercise with url, class id and lesson id.
        // False opens the video player with the same fields plus a fixed play type of "4".
        if(isH5){
            val intentBuilder = JumpDoPreExerciseBuilder()
                    .setUrl(entity.getResourceUrl())
                    .setClassId(entity.getClassId())
                    .setLessonId(entity.getLessonId())

            preExerciseAction?.start(intentBuilder)
        }else{
            val intentBuilder = JumpDoPreVideoBuilder()
                    .setUrl(entity.getResourceUrl())
                    .setLessonId(entity.getLessonId())
                    .setClassId(entity.getClassId())
                    .setPlayType("4")
            preExerciseAction?.start(intentBuilder)
        }
    }

    /**
     * 做作业
     */
    override fun jumpToHomework(entity: AiXueXiEntity) {
        //初始化作业
        TokenHelper.initAiXueXiUserInfo()

        // The entity's lesson name feeds setLessonTitle, and its action type feeds setAction.
        val intentBuilder = JumpDoHomeworkBuilder()
                .setClassId(entity.getClassId())
                .setLessonId(entity.getLessonId())
                .setLessonTitle(entity.getLessonName())
                .setFlag(entity.getFlag())
                .setAction(entity.getActionType())
                .setNum(entity.getLessonNum())

        val currentMActivity = BaseSdkConfig.getCurrentMActivity()

        if(currentMActivity?.get() != null){
            HomeworkOptions().with(currentMActivity.get()).pad(entity.getPageId()).start(intentBuilder)
        }
    }

    /**
     * 做作业  ->  答题卡
     */
    override fun jumpToHomeworkAnswerSheet(entity: AiXueXiEntity) {
        //初始化答题卡
        TokenHelper.initAiXueXiUserInfo()
        // Uses the same ids as the homework screen, but adds a fixed source value of "2" and sends
        // no lesson number.
        val intentBuilder = JumpDoAnswerCardBuilder()
                .setClassId(entity.getClassId())
                .setLessonId(entity.getLessonId())
                .setFlag(entity.getFlag())
                .setLessonTitle(entity.getLessonName())
                .setSource("2")
                .setAction(entity.getActionType())
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if(currentMActivity?.get() != null){
            HomeworkOptions().with(currentMActivity.get()).pad(entity.getPageId()).start(intentBuilder)
        }
    }

    /**
     * 作业 -> 结果页面
     */
    override fun jumpToHomeworkResult(classId: String?, lessonId: String?, showReward: Boolean) {
        TokenHelper.initAiXueXiUserInfo()

        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if(currentMActivity?.get() != null){
            // The score builder is created only after the activity check. showReward maps to 1 or
            // 0, as on the English result screen.
            val intentBuilder = JumpDoScoreBuilder()
                    .setClassId(classId)
                    .setLessonId(lessonId)
                    .setShowReward(if(showReward)1 else 0)
            HomeworkOptions().with(currentMActivity.get()).start(intentBuilder)
        }
    }

    /**
     * 跳转 老师在线
     */
    @Throws(JSONException::class)
    override fun jumpToTeacherOnline(pageId : String?, studentId : String?) {
        TokenHelper.initAiXueXiUserInfo()

        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if(currentMActivity?.get() != null){
            // studentId becomes the user id of the main teacher-online screen. Both arguments may
            // be null and are passed on unchanged.
            TeacherOnLineOptions().with(currentMActivity.get()).pad(pageId).start(JumpDoMainActivityBuilder().setUserId(studentId))
        }
    }

    /**
     * 打开回放
     */
    override fun teacherOnlinePlayback(entity: AiXueXiEntity) {
        TokenHelper.initAiXueXiUserInfo()
        // 对回放地址进行URL编码
        entity.setResourceUrl(Uri.encode(entity.getResourceUrl()))

        // The URL read here is the encoded value written back into the caller's entity just above.
        // Uri.encode escapes every character other than letters, digits and _-!.~'()*, so "a b/c"
        // becomes "a%20b%2Fc". A second call with the same entity would encode it again.
        val intentBuilder = JumpDoPlayBackBuilder()
                .setUrl(entity.getResourceUrl())
                .setClassId(entity.getClassId())
                .setLessonId(entity.getLessonId())
                .setTitle(entity.getTitle())

        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity?.get() != null) {
            TeacherOnLineOptions().with(currentMActivity.get()).pad(entity.getPageId()).start(intentBuilder)
        }
    }



    override fun jumpLiving(entity: LivingArgsEntity?) {

        if (entity == null)
            return
        // A new LivingCallback is attached to the LiveManager.newInstance() result before any room
        // is entered. This happens even when no activity is available and no room opens.
        LiveManager.newInstance().setListener(livingCallback());
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity?.get() != null) {
            // liveChannel selects the room type. 1 enters the JiuYi room, 2 also needs a request
            // bean, and 3 also needs daBanSDK. Any other value, or a missing object, opens
            // nothing.
            if (entity.liveChannel == 1) {
                jumpJiuYiLivingRoom(entity)
            }

            if (entity.liveChannel == 2 && entity.ttoMvpLiveInitCkRequestBean != null) {
            // When both the BX API url and the stored login token are empty, the shorter enterRoom
            // form is used with only the bean and the server. Otherwise the longer form also
            // passes the token, url, diagnose flag, lesson number, class code, style and start
            // time.
            if (TextUtils.isEmpty(entity.getBXApiUrl()) && TextUtils.isEmpty(Variables.getGsStudentInfo()?.loginToken)) {
                jumpPublicLivingRoom(entity.ttoMvpLiveInitCkRequestBean, entity.server)
            } else {
                jumpPublicLivingRoom(entity)
            }
        }
        // daBanSDK is itself a LivingArgsEntity, carrying the credentials that jumpDaBanLivingRoom
        // checks.
        if (entity.liveChannel == 3 && entity.daBanSDK != null) {
            jumpDaBanLivingRoom(entity.daBanSDK!!)
        }

    }
    }

    /**
     * 进入九义直播间
     */
    private fun jumpJiuYiLivingRoom(entity : LivingArgsEntity?){
        // The student name falls back to "". Institution and class ids are read from daBanSDK's
        // request bean and default to "" when any link in that chain is null. getLessonTime
        // converts the start time to epoch milliseconds.
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        currentMActivity?.let {
            it.get()?.let {
                LiveManager.newInstance().enterBxRoom(
                        it,
                        entity?.userId,
                        Variables.getGsStudentInfo()?.name ?: "",
                        entity?.knowledgeId,
                        entity?.appId,
                        entity?.random,
                        entity?.expire,
                        entity?.appSign,
                        0,
                        getLessonTime(entity?.lessonStartTime),
                        entity?.daBanSDK?.ttoMvpLiveInitCkRequestBean?.institutionId ?: "" ,
                        entity?.daBanSDK?.ttoMvpLiveInitCkRequestBean?.classId ?: "")
            }
        }
    }

    /**
     * Parses the text in the default time zone into epoch milliseconds. Null or empty input gives
     * 0. Text that does not match the pattern makes parse throw ParseException, which is not
     * caught here.
     */
    private fun getLessonTime(time : String?) : Long = if(!TextUtils.isEmpty(time)) SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).time else 0

    /**
     ** 进入常用直播间2
     */
    private fun jumpPublicLivingRoom(publicLiveEntity: PublicLiveEntity, server: String) {
        GSLog.d("AiXueXiServiceImpl","常用->>>-enterRoom:$publicLiveEntity")
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        currentMActivity?.let {
            it.get()?.let {
                // Empty student id and name fall back to the stored student info. Lesson and class
                // names fall back to a fixed sample title, institution id falls back to 24, and
                // coins fall back to 0.
                LiveManager.newInstance().enterRoom(
                    it,
                    publicLiveEntity.classTypeId,
                    publicLiveEntity.getClassId(),
                    publicLiveEntity.getLessonId(),
                    getStudentId(publicLiveEntity.getStudentIdInteger()),
                    getStudentName(publicLiveEntity.getStudentName()),
                    server,
                    checkIsEmpty(publicLiveEntity.getLessonName()),
                    getInstitutionId(publicLiveEntity.getInstitutionId()),
                    checkIsEmpty(publicLiveEntity.getClassName()),
                    getCoins(publicLiveEntity.getGoldCount()))
            }
        }

    }

    /**
     * 进入常用直播间
     */
    private fun jumpPublicLivingRoom(entity : LivingArgsEntity) {
        GSLog.d("AiXueXiServiceImpl","诊断->>>-enterRoom:$entity")
        GSLog.d("AiXueXiServiceImpl","诊断->>>-lessonTime:${getLessonTime(entity.lessonStartTime)}")
        // The bean is used without a null check; jumpLiving calls this method only after
        // confirming that ttoMvpLiveInitCkRequestBean is not null.
        val ttoMvpLiveInitCkRequestBean = entity.ttoMvpLiveInitCkRequestBean
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        currentMActivity?.let {
            it.get()?.let {
                // isLiveStyle is compared with true, so a null value is sent as 0, just like
                // false.
                LiveManager.newInstance().enterRoom(
                        it,
                        ttoMvpLiveInitCkRequestBean.classTypeId,
                        ttoMvpLiveInitCkRequestBean.getClassId(),
                        ttoMvpLiveInitCkRequestBean.getLessonId(),
                        getStudentId(ttoMvpLiveInitCkRequestBean.getStudentIdInteger()),
                        getStudentName(ttoMvpLiveInitCkRequestBean.getStudentName()),
                        entity.server,
                        checkIsEmpty(ttoMvpLiveInitCkRequestBean.getLessonName()),
                        getInstitutionId(ttoMvpLiveInitCkRequestBean.getInstitutionId()),
                        checkIsEmpty(ttoMvpLiveInitCkRequestBean.getClassName()),
                        getCoins(ttoMvpLiveInitCkRequestBean.getGoldCount()),

                        Variables.getGsStudentInfo()?.loginToken ?: "",
                        entity.getBXApiUrl(),
                        entity.isDiagnoseFlag,
                        entity.getLessonNum(),
                        entity.getClassCode(),
                        if(entity.isLiveStyle == true) 1 else 0,
                        getLessonTime(entity.lessonStartTime))
            }
        }


    }

    /**
     * 进入大班直播间
     */
    private fun jumpDaBanLivingRoom(entity : LivingArgsEntity) {
        var currentMActivity = BaseSdkConfig.getCurrentMActivity()
        // All nine listed fields must be non-empty. Request id, random and group are not checked
        // and may pass through empty.
        if(TextUtils.isEmpty(entity.getAppId())
                || TextUtils.isEmpty(entity.getLiveId())
                || TextUtils.isEmpty(entity.getRoomId())
                || TextUtils.isEmpty(entity.getUserId())
                || TextUtils.isEmpty(entity.getUserName())
                || TextUtils.isEmpty(entity.getExpire())
                || TextUtils.isEmpty(entity.getTokenExpire())
                || TextUtils.isEmpty(entity.getSign())
                || TextUtils.isEmpty(entity.getRole())){
            currentMActivity?.let {
                it.get()?.let {
                    // Invalid data only shows a toast, and only when an activity is present; no
                    // room is started.
                    ToastUtil.show(it, "直播数据异常")
                }
            }
        }else{
            GSLog.d("AiXueXiServiceImpl", "--大班直播:$entity")

            // The activity is fetched again, so the one that is current at start time is used.
            currentMActivity = BaseSdkConfig.getCurrentMActivity()
            val params = LiveParams()
            params.appId = entity.getAppId()
            params.liveId = entity.getLiveId()
            params.roomId = entity.getRoomId()
            params.userId = entity.getUserId()
            params.userName = entity.getUserName()
            // expire is parsed with toLong(), so a non-numeric value throws NumberFormatException
            // here. tokenExpire and random are copied as they are.
            params.expire = entity.getExpire().toLong()
            params.requestId = entity.getRequestId()
            params.tokenExpire = (entity.getTokenExpire())
            params.random = (entity.getRandom())
            params.sign = entity.getSign()
            params.role = entity.getRole()
            params.userGroup = entity.getGroup()
            // Institution and class ids come from the optional request bean and default to "" when
            // it is absent.
            params.institutionId = entity.ttoMvpLiveInitCkRequestBean?.getInstitutionId()
                    ?: ""
            params.classId = entity.ttoMvpLiveInitCkRequestBean?.getClassId() ?: ""
            currentMActivity?.let {
                it.get()?.let {
                    GsLiveManager.getInstance().start(it, params)
                }
            }
        }
    }

    /**
     * Creates a new listener on each call; the callback holds no state.
     */
    private fun livingCallback(): LivingCallback {
        return LivingCallback()
    }

    /**
     * A null or empty id is replaced by the stored student's id, or by "" when there is no stored
     * info or id. A non-empty id is returned unchanged.
     */
    private fun getStudentId(id: String?): String {
        var id: String? = id
        if (TextUtils.isEmpty(id)) {
            id = Variables.getGsStudentInfo()?.studentId
            if (id == null) {
                id = ""
            }
        } else {
            if (id == null) {
                id = "0"
            }
        }
        return id
    }

    /**
     * Null or empty names become a fixed sample course title, so the room always receives a
     * non-empty lesson or class name.
     */
    private fun checkIsEmpty(className: String?): String {
        return if (TextUtils.isEmpty(className)) {
            "示例在线课"
        } else className ?: "示例在线课"
    }


    /**
     * Both branches give the same result: the given name when it is non-empty, otherwise the
     * stored student's phone, otherwise "".
     */
    private fun getStudentName(name: String?): String {
        return if (TextUtils.isEmpty(name)) {
            Variables.getGsStudentInfo()?.let {
                it.phone?.let {
                    it
                } ?: run {
                    ""
                }
            } ?: ""
        } else {
            name ?: Variables.getGsStudentInfo()?.let {
                it.phone?.let {
                    it
                } ?: run {
                    ""
                }
            } ?: ""
        }
    }

    /**
     * Null or empty input gives 24. Otherwise the text is parsed with toInt(), which throws
     * NumberFormatException for text such as "12a" or "3.0".
     */
    private fun getInstitutionId(id: String?): Int {
        var id: String? = id
        return if (TextUtils.isEmpty(id)) {
            24
        } else id?.toInt() ?: 0
    }

    /**
     * Parsing through Float accepts decimals and truncates toward zero: "12.9" becomes 12.9f and
     * then 12, and "-1.5" becomes -1. Empty input gives 0, and non-numeric text throws
     * NumberFormatException.
     */
    private fun getCoins(count: String?): Int {
        return if (TextUtils.isEmpty(count)) {
            0
        } else count?.toFloat()?.toInt() ?: 0
    }

    /**
     * The resource id is resolved with the current activity's getString, so with no activity there
     * is neither a lookup nor a toast.
     */
    fun showToast(resId: Int) {
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity?.get() != null) {
            ToastUtil.show(currentMActivity.get(), currentMActivity.get()!!.getString(resId))
        }
    }

    /**
     * str is handed to ToastUtil unchanged.
     */
    fun showToast(str: String?) {
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity?.get() != null) {
            ToastUtil.show(currentMActivity.get(), str)
        }
    }

    /**
     * Only a kick-out with result 1 triggers an action: PassportAPI is asked to refresh the token
     * with the fixed code shown. Warnings are only logged, and the other events do nothing.
     */
    internal inner class LivingCallback : RoomListener{

        override fun onWarning(code: Int) {
            GSLog.d("AiXueXiServiceImpl", "onWarning()--->" + code)
        }

        override fun onKickOut(res: Int) {
            // Any other kick-out result is ignored.
            if (1 == res) {
                PassportAPI.getInstance().refreshTokenCallback("0x2000","")
            }
        }

        override fun onEnterRoom() {
        }

        override fun onClassDismiss() {
            //解散班级
        }

        override fun onClassBegin() {
            //课程开始
        }


        override fun onError(code: Int, errMsg: String) {
        }

    }

    /**
     * Uses the shared HomeworkOptions.getInstance() instead of a new options object. It sets no
     * page id and runs no TokenHelper step before the launch.
     */
    @Throws(JSONException::class)
    override fun jumpPictureBook(classId: String?, lessonId: String?) {
        val currentMActivity = BaseSdkConfig.getCurrentMActivity()
        if (currentMActivity?.get() != null) {
            var builder = JumpDoEnPicBookBuilder()
                    .setClassId(classId)
                    .setLessonId(lessonId);
            HomeworkOptions.getInstance().with(currentMActivity.get()).start(builder)
        }
    }

    /**
     * Nothing is initialised here, and the context is ignored.
     */
    override fun init(context: Context?) {

    }


}
