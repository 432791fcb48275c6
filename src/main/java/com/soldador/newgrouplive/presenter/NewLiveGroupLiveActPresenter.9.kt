package com.soldador.newgrouplive.presenter

import android.content.Context
import android.os.Environment
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.Student
import com.soldador.newgrouplive.service.entity.TokenEntity
import com.soldador.newgrouplive.utils.SDCardUtils
import com.soldador.newgrouplive.utils.Tools
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.upload.Upload
import java.io.File
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class NewLiveGroupLiveActPresenter : CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(),
        LiveGroupLiveContract.ILiveGroupLivePresenter {

    @JvmField
    val TAG: String = javaClass.simpleName

    private var bulletRuleList: MutableList<String>? = null

    override fun requestSmallStoveStudentInfo() {
        val model = getModel()
        model?.requestSmallStoveStudentInfo(object : OnServerCallback {
            override fun onOK(data: Any?) {
                val list: MutableList<Student> = data as MutableList<Student>
                getView()?.onSmallStoveStudentList(list)
                ReportLog.log(TAG, "message= 小灶课获取学生信息成功，userid=${RoomModel.getInstance().studentId}")
            }

            override fun onError(code: Int, msg: String?) {
                getView()?.onSmallStoveStudentListError()
                ReportLog.log(TAG, "message= 小灶课获取学生信息异常，$msg code = $code userid=${RoomModel.getInstance().studentId}")
            }

        })
    }

    override fun requestCheckReportStudentInfo(reportStudentId: String) {
        val model = getModel()
        model?.requestCheckReportStudent(reportStudentId, object : OnServerCallback {
            override fun onOK(data: Any?) {
                LogUtil.d("$TAG 检查成功可以举报，获取举报项")
                // Report types are fetched only after the server accepts the report target.
                requestReportTypeInfo(reportStudentId)
            }

            override fun onError(code: Int, msg: String?) {
                getView()?.showToast(msg)
            }
        })
    }

    override fun requestReportTypeInfo(reportStudentId: String) {
        VoteNetService.getInstance().getReportType(object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                // The callback can arrive after the view is gone.
                if (isViewDestroyed()) return
                val jsonArray = respJson.getJSONArray("data")
                LogUtil.d("获取举报项成功，弹出举报弹框")
                getView()?.reportMember(reportStudentId, jsonArray.toString())
            }
        })
    }

    override fun requestFinishClassRules(isAssitantTeacher: Boolean) {
        val model = getModel()
        model?.requestFinishClassRules(isAssitantTeacher, object : OnServerCallback {
            override fun onOK(data: Any?) {
                ReportLog.log(TAG, "获取下课后弹框规则成功，data=${data?.toString()}")
                data?.let {
                    // Stores the rules and shows the first one right away. A null data leaves any
                    // earlier list untouched.
                    bulletRuleList = it as MutableList<String>
                    onCheckHasFinishClassDialog()
                }
            }

            override fun onError(code: Int, msg: String?) {
                ReportLog.error(TAG, "下课后弹框规则onError code = ${code}  message = $msg")
            }
        })
    }

    /**
     * Handles only the head rule per call and then removes it, so the caller must call again to
     * show the next dialog. "investigate" and unknown values are consumed without effect. Once the
     * list is empty, the next call sets it to null.
     */
    override fun onCheckHasFinishClassDialog() {
        //获取下课后请求规则
        bulletRuleList?.let {
            if (it.size > 0) {
                val bullet = it[0]
                when (bullet) {
                    "investigate" -> {
                        //TODO 请求问卷接口
                    }
                    "pk" -> {
                        reqPKFinalResult()
                    }
                    "evaluate" -> {
                        //老师点评
                        requestEvaluationPop()
                    }
                }
                //移除第一个
                it.removeAt(0)
            } else {
                bulletRuleList = null
            }
        }
    }

    internal fun startLinkMicPullStream(userId: String, available: Boolean) {
        //直通车链麦的拉流
        val isMainTeacher = RoomModel.getInstance().liveStatusMode.isMainTeacher
        // Main teacher and others read link-mic state from different entities.
        val mLinkMicEntity = if (isMainTeacher) {
            RoomModel.getInstance().lectureLinkMicEntity
        } else {
            RoomModel.getInstance().linkMicStatusEntity
        }
        if (available) {//有开麦行为才拉流
            // Pulls only a "viewer" stream whose stripped id is the linked student. It skips when
            // no student is linked ("0") or when the linked student is this device's own student.
            if (mLinkMicEntity != null && mLinkMicEntity.showLinkMicWindow()
                    && mLinkMicEntity.linkMicStudentId != "0" && userId.endsWith("viewer")) {
                val uId = Tools.getPureUserId(userId)
                if (RoomModel.getInstance().studentId != mLinkMicEntity.linkMicStudentId && mLinkMicEntity.linkMicStudentId == uId) {
                    getView()?.startLinkMicPullStream(isMainTeacher, userId, available)
                }
            }
        }
    }

    /**
     * 异常退出链麦
     */
    internal fun lianMaiOffline(uid: String) {
        val isMainTeacher = RoomModel.getInstance().liveStatusMode.isMainTeacher
        val mLinkMicEntity = if (isMainTeacher) {
            RoomModel.getInstance().lectureLinkMicEntity
        } else {
            RoomModel.getInstance().linkMicStatusEntity
        }
        // Same matching rules as startLinkMicPullStream, so only the linked remote viewer's drop
        // is reported.
        if (mLinkMicEntity != null && mLinkMicEntity.showLinkMicWindow()
                && mLinkMicEntity.linkMicStudentId != "0" && uid.endsWith("viewer")) {
            val uId = Tools.getPureUserId(uid)
            if (RoomModel.getInstance().studentId != mLinkMicEntity.linkMicStudentId && mLinkMicEntity.linkMicStudentId == uId) {
                getView()?.lianMaiOffline(isMainTeacher)
            }
        }
    }

    private var mToken: String? = null


    private var upIndex = 0
    private var tempUpload: ArrayList<String> = ArrayList()
    private lateinit var mPaths: List<String>

    /**
     * mPaths must be assigned before this runs, because reading an unset lateinit property throws.
     * An empty list starts no upload and gives no callback.
     */
    override fun getToken() {
        if (mPaths.isEmpty()) return
        checkLuBanCacheDir(getAppContext())

        NewLiveService.getToken(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) return
                if (data is TokenEntity) {
                    mToken = data.token
                    ReportLog.log(TAG, "获取token success")
                    // Reset per batch so indexes and collected URLs from an earlier batch don't
                    // leak into this one.
                    upIndex = 0;
                    tempUpload.clear()
                    uploadImgFiles()
                } else {
                    ReportLog.log(TAG, "获取token失败 + response data is null")
                    getView()?.uploadFinished(ArrayList(), "FAIL")
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) return
                ReportLog.log(TAG, "获取token失败 errCode = $code ,errStr = $msg")
                getView()?.showToast("图片上传失败,获取token失败!")
            }
        })
    }

    private var mDefaultDir: String? = null

    private fun checkLuBanCacheDir(context: Context?) {
        // Resolved once and reused. External cache is used only when storage is mounted and the
        // context has an external cache dir.
        if (mDefaultDir != null) return
        mDefaultDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && context != null && context.externalCacheDir != null) {
            context.externalCacheDir.toString() + File.separator + "luban_disk_cache" + File.separator
        } else {
            (context?.cacheDir
                    ?: null).toString() + File.separator + "luban_disk_cache" + File.separator
        }
        Log.i("LuBan bug! : ", if (FileUtils.createOrExistsDir(mDefaultDir)) "exist or create success!!" else "not exist or create failed")
    }


    private fun uploadImgFiles() {
        val currentFilePath = mPaths[upIndex]
        //文件检查
        if (!SDCardUtils.isFileExists(currentFilePath)) {
            ReportLog.log(TAG, "文件不存在, 上传下一个图片, currentFilePath = $currentFilePath")
            // A missing file is skipped rather than ending the batch, but it still counts against
            // mPaths.size in onUploadFinished.
            uploadNext()
            return
        }
        Luban.with(getAppContext())
                .load(currentFilePath)
                .ignoreBy(5 * 1024)
                .setTargetDir(mDefaultDir)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        ReportLog.log(TAG, "文件压缩成功, path = ${file?.absolutePath}")
                        startUpload(file?.absolutePath)
                    }

                    override fun onError(e: Throwable?) {
                        ReportLog.log(TAG, "文件压缩失败, 文件不存在, path = $currentFilePath, eMsg = ${e?.message}")
                        // A compression failure ends the whole batch here. Later paths are not
                        // tried.
                        onUploadFinished()
                    }
                }).launch()
    }


    private fun startUpload(path: String?) {
        Upload.upload(0, mToken, true, path, false, false, object : Upload.UploadListener {
            override fun uploadSuccess(vararg results: String?) {
                // results[0] is the key and results[1] the URL. A null or empty URL is not
                // collected, so that file counts as failed.
                val key = results[0]
                var url = results[1]
                if (null == url) {
                    url = ""
                }
                ReportLog.log(TAG, "文件上传到集团存储成功, path = " + path + " , key = " + key + ",," + "url = " + url)
                if ("" != url) {
                    tempUpload.add(url)
                }
                uploadNext()
            }

            override fun uploadError() {
                ReportLog.log(TAG, "文件上传到集团存储失败, path = " + path)
                // An upload error also ends the batch without trying the remaining paths.
                onUploadFinished()
            }

        })
    }

    /**
     * Stops at the last index, so upIndex never goes past mPaths.size - 1.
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
     * The batch succeeds only if every path yielded a non-empty URL. Example: 3 paths with one
     * missing file gives 2 URLs, 2 < 3, so FAIL is reported with an empty list, not the partial
     * URLs.
     */
    private fun onUploadFinished() {
        if (isViewDestroyed()) return
        if (tempUpload.isEmpty()) {
            ReportLog.log(TAG, "上传失败, 上传成功后的缓存文件的list 为空")
            getView()?.uploadFinished(ArrayList(), "FAIL")
        } else if (tempUpload.size < mPaths.size) {
            ReportLog.log(TAG, "上传失败, 至少有一个图片上传失败了, 期望上传图片的数量 = " + mPaths.size + ", 实际已上传的图片的数量 = " + tempUpload.size)
            getView()?.uploadFinished(ArrayList(), "FAIL")
        } else {
            ReportLog.log(TAG, "上传成功啦!!" + " data = " + tempUpload)
            getView()?.uploadFinished(tempUpload, "SUCCESS")
        }
    }


}
