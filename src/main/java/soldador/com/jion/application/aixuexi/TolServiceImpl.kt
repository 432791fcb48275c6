package soldador.com.jion.application.aixuexi

import android.content.Context
import android.os.Bundle

import com.soldador.base.BaseSdkConfig
import com.soldador.study.inter.TolService
import com.soldador.tol.TolPageActivity

/**
 * The immersive (TOL) course pages, reached through ARouter ("/app/TolService") and by the settings
 * page. Each jump opens the TOL SDK's page with its ids on the current activity (or the application
 * when there is none). This build downloads no TOL course resources ahead of time, so there is no
 * cache to clean and no preload task to stop.
 */
class TolServiceImpl : TolService {
    companion object {
        private val shared by lazy { TolServiceImpl() }

        @JvmStatic
        fun getInstance(): TolServiceImpl = shared
    }

    private var context: Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    override fun jumpCourseDetail(liveId: String?, courseTypeFlag: String?, lectureId: String?, lecturePackageId: String?,
                                  lectureType: String?) {
        open("courseDetail", "liveId" to liveId, "courseTypeFlag" to courseTypeFlag, "lectureId" to lectureId,
            "lecturePackageId" to lecturePackageId, "lectureType" to lectureType)
    }

    override fun jumpAiLivingRoom(isPlayback: Boolean, courseId: String?, diyLessonId: String?, lectureId: String?,
                                  subjectId: String?, lecturePackageId: String?) {
        open("aiLivingRoom", "isPlayback" to isPlayback.toString(), "courseId" to courseId, "diyLessonId" to diyLessonId,
            "lectureId" to lectureId, "subjectId" to subjectId, "lecturePackageId" to lecturePackageId)
    }

    override fun getLessonVideos(lessonId: String?) {
        open("lessonVideos", "lessonId" to lessonId)
    }

    override fun jumpStudyReport(courseId: String?, diyLessonId: String?) {
        open("studyReport", "courseId" to courseId, "diyLessonId" to diyLessonId)
    }

    private fun open(page: String, vararg ids: Pair<String, String?>) {
        val host = BaseSdkConfig.getCurrentMActivity()?.get() ?: context ?: return
        val bundle = Bundle()
        for ((key, value) in ids) bundle.putString(key, value)
        TolPageActivity.start(host, page, bundle)
    }

    /** Deletes the downloaded TOL resources: none are kept in this build. */
    fun cleanTOLResourceCache() {}

    /** Stops downloading TOL resources ahead of lessons: none run in this build. */
    fun stopPreloadTask() {}
}
