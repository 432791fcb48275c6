/*
 * Uploads a list of local images one at a time, gives the resulting URLs to the view, submits
 * them, and builds report parameters for the preview page. getToken stores the paths, fetches a
 * token, resets the progress state and starts the chain. Each file is compressed with Luban into a
 * cache directory and then uploaded with that token. Each URL returned is appended to tempUpload,
 * and uploadNext moves to the next index. onUploadFinished passes the list to the view only if
 * every path produced a URL. mPaths, upIndex, mToken and tempUpload are shared across these
 * callbacks, and getToken must run first because mPaths is lateinit.
 */
package com.soldador.newgrouplive.presenter

import android.content.Context
import android.os.Environment
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.soldador.axxolcomm.utils.logD
import com.soldador.axxolcomm.utils.logE
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.IPreviewContract
import com.soldador.newgrouplive.mvp.model.BaseModel
import com.soldador.newgrouplive.mvp.model.DefaultModel
import com.soldador.newgrouplive.mvp.presenter.BasePresenter
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.service.entity.TokenEntity
import com.soldador.newgrouplive.utils.SDCardUtils
import com.solvadex.utils.upload.Upload
import java.io.File
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class NewLivePreviewPresenter : BasePresenter<IPreviewContract.IView, BaseModel>(), IPreviewContract.IPreviewPresenter {

    private val TAG = "NewLivePreviewPresenter"

    /**
     * 图片压缩后的存储路径
     */
    private var mDefaultDir: String? = null

    /**
     * 本地待上传的文件路径
     */
    private lateinit var mPaths: ArrayList<String>
    /**
     * Index into mPaths of the file being compressed or uploaded; only uploadNext increases it,
     * and a fresh token resets it to 0.
     */
    private var upIndex: Int = 0;

    /**
     * 集团返回的 token
     */
    private var mToken: String? = null;

    /**
     * 每张图片上传成功后的地址
     */

    private val tempUpload = ArrayList<String>()

    override fun initModel(): BaseModel? {
        return DefaultModel()
    }

    /**
     * mPaths is assigned before the guard, so it is initialized even when the call returns early;
     * an empty list or a destroyed view returns without showing the loading state.
     */
    override fun getToken(mPaths: ArrayList<String>) {
        this.mPaths = mPaths
        if (mPaths.isEmpty() || isViewDestroyed) {
            return
        }
        // The Luban target directory must be resolved before the first compression, which can
        // start as soon as the token callback fires.
        checkLuBanCacheDir(appContext)
        view?.showUpLoading()
        NewLiveService.getToken(object : OnServerCallback{
            override fun onOK(data: Any?) {
                if (isViewDestroyed) {
                    return
                }
                if (data is TokenEntity) {
                    mToken = data.token
                    logD(TAG, "获取token success")
                    // Resetting here means a retry starts from the first path with no URLs left
                    // from an earlier attempt, which would otherwise count toward the success
                    // check.
                    upIndex = 0
                    tempUpload.clear()
                    uploadImgFiles()
                } else {
                    logE(TAG, "获取token失败 + response data is null");
                    view?.showToast("图片上传失败,获取token失败!")
                    view?.cancelUploading()
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed) {
                    return
                }
                logE(TAG, "获取token失败 errCode = $code ,errStr = $msg");
                view?.showToast("图片上传失败,获取token失败!")
                view?.cancelUploading()
            }

        })
    }

    /**
     * For "camera2" only the first URL is sent, or an empty string if the list is empty; any other
     * pt sends the whole list. Both paths close the activity on success and cancel loading with a
     * toast on error.
     */
    override fun submitPic(tempUpload: ArrayList<String>, homeworkEntity: HomeworkEntity) {
        ReportLog.log(TAG, "提交二维码数据=$homeworkEntity")
        if (homeworkEntity.pt == "camera2") {
            submitLecturePic(if (!tempUpload.isEmpty()) tempUpload[0] else "", homeworkEntity);
        } else {
            submitLearnerPic(tempUpload, homeworkEntity)
        }
    }

    private fun submitLecturePic(url: String, homeworkEntity: HomeworkEntity) {
        NewLiveService.submitLecturePic(url, homeworkEntity, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed) {
                    return
                }
                view?.closeActivity()
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed) {
                    return
                }
                view?.cancelUploading()
                view?.showToast("图片上传失败!请重试")
            }
        })
    }

    private fun submitLearnerPic(tempUpload: ArrayList<String>, homeworkEntity: HomeworkEntity) {
        NewLiveService.submitPic(tempUpload, homeworkEntity, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed) {
                    return
                }
                view?.closeActivity()
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed) {
                    return
                }
                view?.cancelUploading()
                view?.showToast("图片上传失败!请重试")
            }

        })
    }

    /**
     * Runs once per presenter, because a non-null mDefaultDir returns at once. It uses the
     * external cache when storage is mounted and externalCacheDir exists, and otherwise the
     * internal cacheDir, then appends luban_disk_cache with a trailing separator. For example,
     * "/x/cache" becomes "/x/cache/luban_disk_cache/".
     */
    private fun checkLuBanCacheDir(context: Context?) {
        if (mDefaultDir != null) {
            return;
        }
        mDefaultDir = (if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && context?.externalCacheDir != null) {
            context?.externalCacheDir?.toString()
        } else {
            (context?.cacheDir)
        }).toString() + File.separator + "luban_disk_cache" + File.separator;
        Log.i("LuBan bug! : ", if (FileUtils.createOrExistsDir(mDefaultDir)) "exist or create success!!" else "not exist or create failed");
    }


    /**
     * Processes mPaths[upIndex]. A missing file is skipped through uploadNext, so the batch ends
     * with fewer URLs than paths and the final check reports failure. Luban skips compression for
     * files below the ignoreBy threshold of 5 * 1024 (measured in KB, about 5 MB).
     */
    private fun uploadImgFiles() {
        val path = mPaths[upIndex];
        if (!SDCardUtils.isFileExists(path)) {
            logD(TAG, "文件不存在, 上传下一个图片, currentFilePath = $path")
            uploadNext()
            return;
        }
        Luban.with(appContext).load(path).ignoreBy(5 * 1024).setTargetDir(mDefaultDir).setCompressListener(object : OnCompressListener {
            override fun onStart() {
            }

            override fun onSuccess(file: File?) {
                logD(TAG, "文件压缩成功, path = ${file?.absolutePath}")
                startUpload(file?.absolutePath)
            }

            // A compression error stops the chain at once instead of moving on to the next file,
            // so the remaining paths are never tried.
            override fun onError(e: Throwable?) {
                logE(TAG, "文件压缩失败, 文件不存在, path = $path, eMsg = ${e?.message}")
                onUploadFinished()
            }

        }).launch()
    }

    /**
     * The listener's first vararg is read as the storage key and the second as the URL. A null URL
     * becomes "" and is not stored, but the chain still advances.
     */
    private fun startUpload(path: String?) {
        Upload.upload(0, mToken, true, path, false, false, object : Upload.UploadListener {
            override fun uploadSuccess(vararg p0: String?) {
                val key = p0[0]
                val url = (p0[1] ?: "")
                logD(TAG, "文件上传到集团存储成功, path = $path , key = $key,,url = $url")
                if ("" != url) {
                    tempUpload.add(url)
                }
                uploadNext()
            }

            // An upload error ends the chain through onUploadFinished, which then sees fewer URLs
            // than paths.
            override fun uploadError() {
                logE(TAG, "文件上传到集团存储失败, path = $path")
                onUploadFinished()
            }
        })
    }

    /**
     * Advances only while a later path exists. With three paths, upIndex goes 0 to 1 to 2; at 2
     * the test 2 < 2 fails and the batch finishes.
     */
    private fun uploadNext() {
        if (upIndex < mPaths.size - 1) {
            upIndex++
            uploadImgFiles()
        } else {
            onUploadFinished()
        }
    }

    /**
     * Always hides the loading state first, then picks one of three outcomes: no URLs, fewer URLs
     * than paths, or a full set that is handed to the view. For example, with three paths and one
     * missing file, size 2 < 3 shows the retry toast.
     */
    private fun onUploadFinished() {
        if (isViewDestroyed) {
            return
        }
        view?.cancelUploading()
        if (tempUpload.isEmpty()) {
            logE(TAG, "上传失败, 上传成功后的缓存文件的list 为空")
            view?.showToast("图片上传失败!请重试")
            return
        }
        val size = tempUpload.size;
        if (size < mPaths.size) {
            logE(TAG, "上传失败, 至少有一个图片上传失败了, 期望上传图片的数量 = " + mPaths.size + ", 实际已上传的图片的数量 = " + tempUpload.size)
            view?.showToast("图片上传失败!请重试")
            return
        }
        logD(TAG, "上传成功啦!! data = $tempUpload")
        view?.isShowSuccessMsg()
        view?.uploadFinished(tempUpload)

    }

    /**
     * With a HomeworkEntity, the fields come from c, d, t, a and q, and source is "2"; a and q are
     * added only when non-null. Without one, the values come from the RoomModel singleton and
     * questId, and source is "1". In both cases "camera2" stores the id under teacherId and adds
     * cameraType and pointSource, while other types store it as tutorId.
     */
    override fun getReportPageData(homeworkEntity: HomeworkEntity?, questId: String, cameraType: String?): HashMap<String, String?> {
        var hashMap = HashMap<String, String?>()
        homeworkEntity?.let {
            hashMap.put("courseId", homeworkEntity.c)
            hashMap.put("diyLessonId", homeworkEntity.d)
            if (cameraType == "camera2") {
                hashMap.put("teacherId", homeworkEntity.t)
                hashMap.put("cameraType", "1")
                hashMap.put("pointSource", "fromApp")
            } else {
                hashMap.put("tutorId", homeworkEntity.t)
            }
            homeworkEntity.a?.let {
                hashMap.put("studentId", homeworkEntity.a)
            }
            homeworkEntity.q?.let {
                hashMap.put("questionId", homeworkEntity.q)
            }
            hashMap.put("source", "2")
        }

        if (homeworkEntity == null) {
            val courseId = RoomModel.getInstance().getCourseId()
            hashMap.put("courseId", courseId)
            val diyLessonId = RoomModel.getInstance().getDiyLessonId()
            hashMap.put("diyLessonId", diyLessonId)
            if (cameraType == "camera2") {
                val roomInfo = RoomModel.getInstance().getRoomInfo()
                val teacherId = roomInfo?.courseLessonDto?.learningClassDto?.teacherId
                hashMap.put("teacherId", teacherId.toString())
                hashMap.put("cameraType", "1")
                hashMap.put("pointSource", "fromApp")
            } else {
                val roomInfo = RoomModel.getInstance().getRoomInfo()
                val tutorId = roomInfo?.courseLessonDto?.learningClassDto?.assistantId
                // Without an entity, tutorId is added only when the room info chain yields a
                // non-null assistantId.
                tutorId?.let { hashMap.put("tutorId", tutorId.toString()) }
            }
            val studentId = RoomModel.getInstance().getStudentId()
            hashMap.put("studentId", studentId)
            hashMap.put("questionId", questId)
            hashMap.put("source", "1")
        }
        NGLog.d("getReportClickData", "cameraType=" + cameraType + ",map=" + hashMap)
        return hashMap
    }

    /**
     * Builds the same data as getReportPageData, but as a JSON string and with the student id
     * under axgStudentId. Here a, q and assistantId are put without null checks; org.json removes
     * a key when put is given null, so null values leave the key absent.
     */
    override fun getReportClickData(homeworkEntity: HomeworkEntity?, questId: String, cameraType: String?): String {
        var jsonObject = JSONObject()
        homeworkEntity?.let {
            jsonObject.put("courseId", homeworkEntity.c)
            jsonObject.put("diyLessonId", homeworkEntity.d)
            if (cameraType == "camera2") {
                jsonObject.put("teacherId", homeworkEntity.t)
                jsonObject.put("cameraType", "1")
                jsonObject.put("pointSource", "fromApp")
            } else {
                jsonObject.put("tutorId", homeworkEntity.t)
            }
            jsonObject.put("axgStudentId", homeworkEntity.a)
            jsonObject.put("questionId", homeworkEntity.q)
            jsonObject.put("source", "2")
        }

        if (homeworkEntity == null) {
            val courseId = RoomModel.getInstance().getCourseId()
            jsonObject.put("courseId", courseId)
            val diyLessonId = RoomModel.getInstance().getDiyLessonId()
            jsonObject.put("diyLessonId", diyLessonId)
            if (cameraType == "camera2") {
                val roomInfo = RoomModel.getInstance().getRoomInfo()
                val teacherId = roomInfo?.courseLessonDto?.learningClassDto?.teacherId
                jsonObject.put("teacherId", teacherId.toString())
                jsonObject.put("cameraType", "1")
                jsonObject.put("pointSource", "fromApp")
            } else {
                val roomInfo = RoomModel.getInstance().getRoomInfo()
                val tutorId = roomInfo?.courseLessonDto?.learningClassDto?.assistantId
                jsonObject.put("tutorId", tutorId)
            }
            val studentId = RoomModel.getInstance().getStudentId()
            jsonObject.put("axgStudentId", studentId)
            jsonObject.put("questionId", questId)
            jsonObject.put("source", "1")
        }
        NGLog.d("getReportClickData", "cameraType=" + cameraType + ",map=" + jsonObject)
        return jsonObject.toString()
    }
}
