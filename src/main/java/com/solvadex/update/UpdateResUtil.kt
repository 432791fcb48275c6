/*
 * Keeps bundled and server-supplied H5 and RN resource zips unpacked on disk, and runs the APK
 * self-update from prompt through download to install. The local path lists asset zips as business
 * tags, then copies and unzips each one in turn. It records each tag's version in
 * SharedPreferences under a key tied to the current app version. The network path makes one
 * request to the update server. An "android" module newer than the installed app leads to the
 * dialog, download and install; otherwise other modules whose resourceVersion beats the stored
 * record are downloaded and unzipped in sequence. The isNetUpdate flag guards against overlapping
 * checks, and results reach the listener and EventBus as UpdateEventBean codes. Call the setters
 * before any check, because the request, the dialog and the install read mAppId, mBusinessFlag and
 * mApplicationId.
 */
package com.solvadex.update

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.blankj.utilcode.util.PathUtils
import com.google.gson.Gson
import com.solvadex.InitBaseLib
import com.solvadex.R
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.GSBaseConfigManager
import com.solvadex.base.GSBaseConstants
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.FileDownloadCallback
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.update.bean.ModuleBean
import com.solvadex.update.bean.ModuleResBean
import com.solvadex.utils.ActivityCollector
import com.solvadex.utils.DateUtil
import com.solvadex.utils.FileUtil
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.ZipUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.update.IOnlyCheckNAUpdate
import com.solvadex.utils.update.IResUpdateListener
import com.solvadex.utils.update.bean.UpdateEventBean
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.GsonInstrumentation

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.util.Date

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

/**
 * 应用更新/资源更新
 */
class UpdateResUtil private constructor() {

    /**
     * The singleton is reached through a lazy property backed by Holder, and is exposed to Java
     * callers as instanceOf().
     */
    companion object {

        /**
         * Kotlin's default lazy mode is synchronized, so Holder.INSTANCE is read once and every
         * later access returns the same object.
         */
        val instance: UpdateResUtil by lazy {
            Holder.INSTANCE
        }

        // Callers also use the Java accessor form.
        @JvmStatic @JvmName("instanceOf") fun getInstance() = instance
    }

    /**
     * Every log line in this class starts with this prefix, which lets the whole update flow be
     * filtered together.
     */
    val TAG = "UpdateResUtil"

    /**
     * Because the constructor is private, this nested object is the only place an instance is
     * created, on first access.
     */
    private object Holder {
        val INSTANCE = UpdateResUtil()
    }

    /**
     * One Gson instance is shared for reading and writing every ModuleBean record in
     * SharedPreferences and for parsing version.json.
     */
    private val mGson by lazy {
        Gson()
    }


    /**
     * Computed once, on first use by updateLocalResource. For assets "prod-home.zip" and
     * "react-mall.zip" the list becomes ["prod-home", "react-mall"], with prod tags always placed
     * before react tags.
     */
    private val mBusinessTags: List<String> by lazy {
        getBusinessTags()
    }

    /**
     * Only zips unpacked from assets, where no server ModuleBean is at hand, read their version
     * record from this file.
     */
    private val VERSION_FILE_NAME = "version.json"

    @Volatile
    private var downloadCount = 0

    /**
     * Receives onUpdating, onUpdateFail, onUpdateSuccess and onNoPermission. If it also implements
     * IOnlyCheckNAUpdate, the check counts as manual: it gets onNoUpdate, and the APK dialog skips
     * the once-per-interval throttle.
     */
    private var mIUpdateListener: IResUpdateListener? = null


    /**
     * Set to true when either network check starts. While true, further checks return at once. It
     * is cleared on most exit paths, including any time getCurrentActivity finds no live activity.
     */
    private var isNetUpdate: Boolean = false;

    /**
     * Sent as the appId parameter, embedded in the APK file name, and used to pick the update
     * button background: "1" gets blue and anything else gets green.
     */
    private var mAppId: String = "2";

    /**
     * 如果有需求,根据业务来分模块升级
     */
    private var mBusinessFlag: String? = "";

    /**
     * Supplies the FileProvider authority "<id>.fileProvider". On Android N and above, installApk
     * does nothing while this is empty.
     */
    private var mApplicationId: String = "";

    /**
     * Passed as the request code when the system installer is started for result.
     */
    private val INSTALL_PAGE_CODE = 0xab


    /**
     * The SharedPreferences file "Update" with key "showTime" stores when a non-forced APK dialog
     * was last closed. lastShowTime caches that value in memory, in "yyyy-MM-dd HH:mm:ss" format.
     */
    private val SHOW_TIME: String = "showTime"
    private val UPDATE: String = "Update"
    private var lastShowTime: String? = null


    /**
     * A new dialog replaces this on each downloadApk call. The download callbacks dismiss or
     * update whichever dialog is current.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Set just before the dialog or download starts, for example "Acme_appId_2_3.1.0.apk" for
     * appId "2" and version "3.1.0". The same name is used to save the download and to look for an
     * earlier one.
     */
    private var mApkFileName: String = ""

    /**
     * Set only in startUpdateApk, from updateType == 1. It hides the dialog's close icon and
     * removes the cancel button from the retry dialog. The no-remind path leaves it at its
     * previous value.
     */
    private var isForceUpdateApk: Boolean = false
    private var isZipSuccess = true;

    /**
     * Written as false before a download starts and true once it finishes. Together with the file
     * existing, this lets downloadApk go straight to install.
     */
    private val IS_DOWNLOAD_SUCCESS: String = "apkIsDownLoadSuccess"

    /**
     * Each setter returns the singleton, so calls can be chained before starting an update.
     */
    fun setUpdateListener(updateListener: IResUpdateListener?): UpdateResUtil {
        this.mIUpdateListener = updateListener
        return instance
    }

    /**
     * 如果有需求,根据业务来分模块升级
     */
    fun setBusinessFlag(businessFlag: String?): UpdateResUtil {
        mBusinessFlag = businessFlag
        return instance
    }

    fun setApplicationId(applicationId: String?): UpdateResUtil {
        mApplicationId = applicationId ?: ""
        return instance
    }

    fun setAppId(appId: String?): UpdateResUtil {
        mAppId = appId ?: "2";
        return instance
    }

    /**
     * Upstream work such as copying, unzipping and subscription runs on the IO scheduler, and
     * subscriber callbacks are delivered on the main thread.
     */
    private fun <T> async(source: Observable<T>): Observable<T> {
        return source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Kept so that a second updateLocalResource call cancels a run that is still going.
     */
    private var mUpdateLocalDis: Disposable? = null

    /**
     * Tags pass a filter and are then unpacked strictly one after another. The first failure ends
     * the stream with onUpdateFail, and the remaining tags are skipped. If the tag list is empty
     * or every tag is filtered out, the stream completes at once and still reports success.
     */
    fun updateLocalResource() {
        LogUtil.i("$TAG updateLocalResource begin")
        disposeUpdateLocal()
        mIUpdateListener?.onUpdating()
        //正式或灰度正式环境下，只有本地没有版本记录的资源才从assets中解压
        val isOnlyUpdateLowVersion =
            InitBaseLib.getInstance().configManager.isRelease || InitBaseLib.getInstance().configManager.isReleaseTest
        mUpdateLocalDis =
            Observable.fromIterable<String>(mBusinessTags)
                .filter {
                    //获取本地记录的版本
                    val resVersion = getResVersion(it)

                    // In release or release-test builds, only tags without a recorded version are
                    // extracted. In other builds every tag is extracted again on each call,
                    // replacing the unpacked files and the version record.
                    if (isOnlyUpdateLowVersion) {
                        if (resVersion == null) {
                            true
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                }
                .concatMap {
                    // concatMap waits for each tag's Observable to complete before starting the
                    // next, so extraction order follows mBusinessTags.
                    copyResourceFromAssetsObservable(it)
                }
                .compose { async(it) }
                .subscribe({
                    LogUtil.i("$TAG updateLocalResource $it success")
                }, {
                    LogUtil.i("$TAG updateLocalResource fail ${it.message}")
                    mIUpdateListener?.onUpdateFail()
                }, {
                    LogUtil.i("$TAG updateLocalResource success")
                    // Event code 3 means resources were refreshed. The network completion path
                    // posts the same code.
                    EventBus.getDefault().post(UpdateEventBean(3))
                    // getCurrentActivity can return null here, and it also clears isNetUpdate as a
                    // side effect.
                    mIUpdateListener?.onUpdateSuccess(getCurrentActivity())
                })

    }

    /**
     * 废弃
     */
    @Deprecated("废弃")
    private fun copyResourceFromAssets(businessTag: String): Boolean {
        // This is the synchronous form of copyResourceFromAssetsObservable. It returns false both
        // when the copy fails and when the unzip fails.
        val zipName = "$businessTag.zip"
        LogUtil.i("$TAG copyResourceFromAssets $zipName ")
        var unZipResFile = false
        if (FileUtil.copyAssetAndWrite(zipName)) {
            val zipFile = File(GSBaseApplication.getApplication().cacheDir, zipName)
            LogUtil.i("$TAG copyResourceFromAssets copyAssetAndWrite over ${zipFile.absolutePath}")
            unZipResFile = unZipResFile(zipFile.absolutePath, businessTag)
        }
        return unZipResFile
    }


    /**
     * The returned Observable is cold, so the copy and unzip only happen when concatMap subscribes
     * on the IO thread. It emits the tag and then completes, or it errors.
     */
    private fun copyResourceFromAssetsObservable(businessTag: String): Observable<String> {
        val zipName = "$businessTag.zip"
        LogUtil.i("$TAG copyResourceFromAssetsObservable $zipName ")
        return Observable.create {
            var unZipResFile = false
            if (FileUtil.copyAssetAndWrite(zipName)) {
                // The copied zip is read back from the app cache directory under its asset name,
                // for example cacheDir/prod-home.zip.
                val zipFile = File(GSBaseApplication.getApplication().cacheDir, zipName)
                LogUtil.i("$TAG copyResourceFromAssetsObservable copyAssetAndWrite over ${zipFile.absolutePath}")
                unZipResFile = unZipResFile(zipFile.absolutePath, businessTag)
            }
            if (unZipResFile) {
                it.onNext(businessTag)
                it.onComplete()
            } else {
                // RxJava turns an exception thrown inside create into onError, which ends the
                // whole local update chain.
                throw RuntimeException("$it 本地更新失败")
            }
        }
    }

    /**
     * Disposing only an active subscription stops its downstream callbacks, so a cancelled run
     * reports neither success nor failure.
     */
    private fun disposeUpdateLocal() {
        if (null != mUpdateLocalDis && !mUpdateLocalDis!!.isDisposed) {
            mUpdateLocalDis?.dispose()
        }
    }

    /**
     * Posts appId, platformType "1", userId (empty if unknown), the app version and deviceId. The
     * response picks one outcome: no modules, an APK prompt, a resource download, or nothing to
     * do. A network error only clears isNetUpdate; the listener is not told.
     */
    fun updateNetResource() {
        LogUtil.i("$TAG updateNetResource begin isNetUpdate= $isNetUpdate")
        if (isNetUpdate) {
            return
        }
        isNetUpdate = true;
        val params = HashMap<String, String>()
        params["appId"] = mAppId
        params["platformType"] = "1"
        //userId
        params["userId"] = if (TextUtils.isEmpty(GSBaseConstants.userId)) "" else GSBaseConstants.userId
        //当前版本
        params["version"] = GSBaseConstants.deviceInfoBean.appVersionNoHasTime
        params["deviceId"] = GSBaseConstants.deviceInfoBean.deviceId
        // businessFlag is sent only when it is neither null nor empty.
        if (mBusinessFlag.isNullOrEmpty().not()) {
            params["businessFlag"] = mBusinessFlag ?: ""
        }


        GSRequest.startRequest(GSBaseConfigManager.BASE_UPDATE_SERVER + "fatestone/version/moduleResource.do"
            , params, object : GSJsonCallback<ModuleResBean>() {
                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: GSHttpResponse<ModuleResBean>
                ) {

                    val moduleResBean = result.body
                    LogUtil.i("$TAG updateNetResource net success moduleResBean= $moduleResBean")

                    // A missing body or an empty module list ends the check. Only a manual-check
                    // listener is told that nothing is new.
                    if (moduleResBean == null || moduleResBean.modules.isNullOrEmpty()) {
                        isNetUpdate = false;
                        //记录手动检查更新的结果
                        if (mIUpdateListener is IOnlyCheckNAUpdate) {
                            (mIUpdateListener as IOnlyCheckNAUpdate).onNoUpdate()
                        }
                        return
                    }

                    /**
                     * 处理 apk 升级
                     */
                    val apkModuleBean = moduleResBean.modules?.filter {
                        // Only the first module whose packageTag equals "android", ignoring case,
                        // is considered. It triggers the APK path only when isLargeVersion accepts
                        // its version.
                        it.packageTag.equals("android", true)
                    }
                    LogUtil.i("$TAG updateNetResource net success apkModuleBean size= ${apkModuleBean?.size}")
                    if (apkModuleBean != null && apkModuleBean.isNotEmpty() && GSBaseConstants.deviceInfoBean.isLargeVersion(
                            apkModuleBean.first().version
                        )
                    ) {
                        // isNetUpdate stays true while the dialog or download is pending. Resource
                        // modules in the same response are not handled in this run.
                        mApkFileName = "Acme_appId_${mAppId}_${apkModuleBean.first().version}.apk"
                        startUpdateApk(apkModuleBean.first())
                        return
                    }

                    //记录手动检查更新的结果
                    if (mIUpdateListener is IOnlyCheckNAUpdate) {
                        (mIUpdateListener as IOnlyCheckNAUpdate).onNoUpdate()
                    }

                    /**
                     * 处理 网络资源升级
                     */
                    val h5And5RnMoDules = moduleResBean.modules?.filter {
                        // Every module that is not the APK counts as an H5 or RN resource.
                        // Reaching this point means no newer APK was offered.
                        !it.packageTag.equals("android", true)
                    }

                    if (h5And5RnMoDules.isNullOrEmpty()) {
                        //无资源需要更新
                        LogUtil.i("$TAG updateNetResource no update res")
                        isNetUpdate = false;
                        return
                    }
                    mIUpdateListener?.onUpdating()
                    //资源更新
                    updateNetRes(h5And5RnMoDules)
                }

                // The listener gets no callback on a request error. Only the re-entry guard is
                // released, so the check can be tried again.
                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    LogUtil.e("$TAG updateNetResource net error $message")
                    isNetUpdate = false;
                }
            });
    }

    /**
     * 检查更新，有新版本apk时不弹框，直接下载
     */
    fun updateNetResourceNotRemind() {
        // This matches updateNetResource except in the APK branch. There is no dialog and no
        // throttle, and the download starts at once with event 4.
        LogUtil.i("$TAG updateNetResourceNotRemind begin isNetUpdate= $isNetUpdate")
        if (isNetUpdate) {
            return
        }
        isNetUpdate = true;
        val params = HashMap<String, String>()
        params["appId"] = mAppId
        params["platformType"] = "1"
        //userId
        params["userId"] = if (TextUtils.isEmpty(GSBaseConstants.userId)) "" else GSBaseConstants.userId
        //当前版本
        params["version"] = GSBaseConstants.deviceInfoBean.appVersionNoHasTime
        params["deviceId"] = GSBaseConstants.deviceInfoBean.deviceId
        if (mBusinessFlag.isNullOrEmpty().not()) {
            params["businessFlag"] = mBusinessFlag ?: ""
        }


        GSRequest.startRequest(GSBaseConfigManager.BASE_UPDATE_SERVER + "fatestone/version/moduleResource.do"
            , params, object : GSJsonCallback<ModuleResBean>() {
                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: GSHttpResponse<ModuleResBean>
                ) {

                    val moduleResBean = result.body
                    LogUtil.i("$TAG updateNetResource net success moduleResBean= $moduleResBean")

                    if (moduleResBean == null || moduleResBean.modules.isNullOrEmpty()) {
                        isNetUpdate = false;
                        //记录手动检查更新的结果
                        if (mIUpdateListener is IOnlyCheckNAUpdate) {
                            (mIUpdateListener as IOnlyCheckNAUpdate).onNoUpdate()
                        }
                        return
                    }

                    /**
                     * 处理 apk 升级
                     */
                    val apkModuleBean = moduleResBean.modules?.filter {
                        it.packageTag.equals("android", true)
                    }
                    LogUtil.i("$TAG updateNetResource net success apkModuleBean size= ${apkModuleBean?.size}")
                    if (apkModuleBean != null && apkModuleBean.isNotEmpty() && GSBaseConstants.deviceInfoBean.isLargeVersion(
                            apkModuleBean.first().version
                        )
                    ) {
                        mApkFileName = "Acme_appId_${mAppId}_${apkModuleBean.first().version}.apk"
                        val app = apkModuleBean.first()
                        // Returns with no toast when no page is live. getCurrentActivity has
                        // already cleared isNetUpdate in that case.
                        val activity = getCurrentActivity() ?: return
                        //不弹框，直接下载
                        if (!TextUtils.isEmpty(app.url)) {
                            EventBus.getDefault().post(UpdateEventBean(4))
                            downloadApk(app)
                            return
                        }
                        isNetUpdate = false
                        ToastUtil.show(activity, "下载地址无效")
                        return
                    }

                    //记录手动检查更新的结果
                    if (mIUpdateListener is IOnlyCheckNAUpdate) {
                        (mIUpdateListener as IOnlyCheckNAUpdate).onNoUpdate()
                    }

                    /**
                     * 处理 网络资源升级
                     */
                    val h5And5RnMoDules = moduleResBean.modules?.filter {
                        !it.packageTag.equals("android", true)
                    }

                    if (h5And5RnMoDules.isNullOrEmpty()) {
                        //无资源需要更新
                        LogUtil.i("$TAG updateNetResource no update res")
                        isNetUpdate = false;
                        return
                    }
                    mIUpdateListener?.onUpdating()
                    //资源更新
                    updateNetRes(h5And5RnMoDules)
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    LogUtil.e("$TAG updateNetResource net error $message")
                    isNetUpdate = false;
                }
            });
    }


    /**
     * Storage permission is checked only when an activity exists. Without one, the check is
     * skipped and downloads go ahead. Example: a stored resourceVersion of 3 and a server value of
     * 4 means a download; a server value of 3 means the module is skipped.
     */
    private fun updateNetRes(resModuleBeans: List<ModuleBean>) {

        val activity = getCurrentActivity()
        if (null != activity && !EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //解压资源需要存储权限
            mIUpdateListener?.onNoPermission()
            isNetUpdate = false
            return
        }

        disposeUpdateNetRes()
        mUpdateNetResDispose = Observable.fromIterable<ModuleBean>(resModuleBeans)
            .filter {
                !(it.businessTag.isNullOrEmpty())
            }
            .filter { module ->
                val resVersion = getResVersion(module.businessTag!!)
                resVersion == null || module.resourceVersion > resVersion.resourceVersion
            }
            .concatMap {
                // Downloads run one at a time. A failed module errors the stream, so later modules
                // are not fetched and onUpdateFail is called.
                downloadResObservable(it)
            }
            .compose {
                async(it)
            }
            .subscribe({
                LogUtil.i("$TAG updateNetRes success module= $it")
            }, {
                LogUtil.i("$TAG updateNetRes fail ${it.message}")
                mIUpdateListener?.onUpdateFail()
                isNetUpdate = false
            }, {
                LogUtil.i("$TAG updateNetRes onComplete")
                EventBus.getDefault().post(UpdateEventBean(3))
                mIUpdateListener?.onUpdateSuccess(getCurrentActivity())
                isNetUpdate = false
            })
    }

    /**
     * Holds the resource download run, so a new updateNetRes cancels an earlier one that is still
     * running.
     */
    private var mUpdateNetResDispose: Disposable? = null
    private fun disposeUpdateNetRes() {
        if (null != mUpdateNetResDispose && !mUpdateNetResDispose!!.isDisposed) {
            mUpdateNetResDispose?.dispose()
        }
    }

    /**
     * resourceType 5 gives "react-<packageTag>.zip" and anything else gives
     * "prod-<packageTag>.zip". The version record is stored under the file name minus ".zip", for
     * example "react-mall", not under module.businessTag. The module is emitted only after the
     * unzip succeeds.
     */
    private fun downloadResObservable(module: ModuleBean): Observable<ModuleBean> {
        LogUtil.i("$TAG downloadResObservable module= $module ")
        /**
         *  RN: react-{packageTag}.zip
         *  H5: prod-{packageTag}.zip
         */
        val fileName = if (module.resourceType == 5) {
            "react-${module.packageTag}.zip"
        } else {
            "prod-${module.packageTag}.zip"
        }
        return Observable.create {
            GSRequest.download(module.url, fileName, object : FileDownloadCallback() {
                override fun onResponseSuccess(response: Response<File>?, code: Int, file: File?) {
                    LogUtil.i("$TAG downloadResObservable success file= ${file?.absolutePath}")
                    // The text before the last dot becomes the tag that unZipResFile uses to
                    // choose the RN or H5 directory.
                    val businessTag = fileName.substring(0, fileName.lastIndexOf("."))
                    if (file == null || !unZipResFile(file.absolutePath, businessTag, module)) {
                        it.onError(Throwable("downloadResObservable error"))
                    } else {
                        LogUtil.i("$TAG downloadResObservable and unZipResFile businessTag= $businessTag success")
                        it.onNext(module)
                        it.onComplete()
                    }
                }

                override fun onResponseError(response: Response<File>?, code: Int, message: String?) {
                    LogUtil.i("$TAG downloadResObservable fail msg= $message")
                    it.onError(Throwable(message))
                }

                // Per-module progress toasts appear only in debug builds.
                override fun onDownloadProcess(process: Float) {
                    if (GSBaseConstants.isDebug) {
                        ToastUtil.showToast("${module.packageTag}更新中...进度$process")
                    }
                }
            })
        }
    }

    /**
     * A manual check always shows the dialog. An automatic check shows it only if isShouldUpdate
     * allows it; otherwise it clears the guard and stops.
     */
    private fun startUpdateApk(module: ModuleBean) {

        isForceUpdateApk = module.updateType == 1
        LogUtil.i("$TAG startUpdateApk begin $isForceUpdateApk")

        if (mIUpdateListener is IOnlyCheckNAUpdate) {
            //手动检查更新最新版本
            createUpdateApkDialog(isForceUpdateApk, module)
        } else {
            if (!isShouldUpdate(isForceUpdateApk)) {
                isNetUpdate = false
                return
            }

            createUpdateApkDialog(isForceUpdateApk, module)
        }

    }

    /**
     * A forced update always returns true. Otherwise it returns true when no close time is stored,
     * or when now is after getNextDate(lastTime, 1). If the stored time fails to parse, it returns
     * false.
     */
    private fun isShouldUpdate(isForceUpdate: Boolean): Boolean {
        //强制更新肯定会弹框
        if (!isForceUpdate) {
            if (TextUtils.isEmpty(lastShowTime)) {
                lastShowTime = SharedPreferenceUtil.getStringValueFromSP(UPDATE, SHOW_TIME, "")
            }
            if (TextUtils.isEmpty(lastShowTime)) {
                return true;
            } else {
                try {
                    val lastTime = DateUtil.stringToDate(lastShowTime, "yyyy-MM-dd HH:mm:ss")
                    val nextDate = DateUtil.getNextDate(lastTime, 1);
                    val now = Date();
                    return now.after(nextDate)
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
        }
        return isForceUpdate;
    }

    /**
     * Besides returning null for a missing, finishing or destroyed activity, this clears
     * isNetUpdate. Any caller that gives up for lack of a page therefore releases the check.
     */
    private fun getCurrentActivity(): Activity? {
        val currentActivity = ActivityCollector.getInstance().currentActivity
        if (null == currentActivity || currentActivity.isFinishing || currentActivity.isDestroyed) {
            isNetUpdate = false
            return null
        }
        return currentActivity;
    }

    /**
     * The close icon is INVISIBLE for forced updates, so it keeps its layout space but cannot be
     * tapped. The module description replaces the layout's default text only when it is non-empty.
     */
    private fun createUpdateApkDialog(forceUpdate: Boolean, app: ModuleBean) {
        LogUtil.i("$TAG createUpdateApkDialog begin $forceUpdate")

        val activity = getCurrentActivity() ?: return
        val dialogUtil = DialogUtil.getInstance()
        dialogUtil.create(
            activity,
            R.layout.ui_gs_update_dialog,
            0.85f
        ).show(object : AbsAdapter() {
            override fun bindListener(onClickListener: View.OnClickListener) {
                val iv_close = findViewById<ImageView>(R.id.iv_close)
                val tv_content = findViewById<TextView>(R.id.tv_content)
                val btn_update = findViewById<TextView>(R.id.btn_update)

                when (mAppId) {
                    "1" -> btn_update.background = ContextCompat.getDrawable(activity, R.drawable.gs_bg_blue_btn)
                    "2" -> btn_update.background = ContextCompat.getDrawable(activity, R.drawable.gs_bg_maingreen_btn)
                    else -> {
                        btn_update.background = ContextCompat.getDrawable(activity, R.drawable.gs_bg_maingreen_btn)
                    }
                }
                bindListener(onClickListener, R.id.iv_close)
                bindListener(onClickListener, R.id.btn_update)

                iv_close.visibility = if (forceUpdate) View.INVISIBLE else View.VISIBLE

                // This registers btn_update a second time with the same listener, after it was
                // already bound two lines above.
                bindListener(onClickListener, R.id.btn_update)
                if (!TextUtils.isEmpty(app.description)) {
                    tv_content.text = app.description
                }

            }

            override fun onDismiss() {
                super.onDismiss()
                LogUtil.i("$TAG createUpdateApkDialog 检查更新-->弹框消失")
            }

            override fun onClick(v: View, dialog: DialogUtil) {
                super.onClick(v, dialog)
                when (v.id) {
                    // Storing the close time starts the throttle that isShouldUpdate checks on the
                    // next automatic prompt. Event code 5 reports that the user declined.
                    R.id.iv_close -> {
                        LogUtil.i("$TAG createUpdateApkDialog click cancel update")
                        EventBus.getDefault().post(UpdateEventBean(5))
                        val date = Date()
                        lastShowTime = DateUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss")
                        SharedPreferenceUtil.setStringDataIntoSP(UPDATE, SHOW_TIME, lastShowTime)
                        isNetUpdate = false
                        dialog.dismiss()
                    }
                    // The dialog is dismissed on both branches. An empty URL only shows a toast
                    // and releases the guard.
                    R.id.btn_update -> {
                        if (!TextUtils.isEmpty(app.url)) {
                            EventBus.getDefault().post(UpdateEventBean(4))
                            downloadApk(app)
                        } else {
                            isNetUpdate = false
                            ToastUtil.show(activity, "下载地址无效")
                        }
                        dialog.dismiss()
                    }
                }
            }
        })
    }

    /**
     * If a file already exists at the internal files path plus getSavePath() plus mApkFileName,
     * and the success flag is set, it installs directly. Otherwise it clears the flag, shows a
     * non-cancelable progress dialog and starts the download.
     */
    private fun downloadApk(module: ModuleBean) {
        LogUtil.i("$TAG downloadApk begin")
        try {

            val mApkFile = File(PathUtils.getInternalAppFilesPath(), FileDownloadCallback.getSavePath() + mApkFileName)

            //已经下载成功不在执行重新下载
            val downloadState = SharedPreferenceUtil.getBooleanValueFromSP(UPDATE, IS_DOWNLOAD_SUCCESS, false)
            if (mApkFile.exists() && downloadState) {
                LogUtil.i("$TAG downloadApk 开始检查-->已经下载过，直接去安装")
                installApk(mApkFile)
                return
            }

            val activity = getCurrentActivity()?:return
            // The flag is cleared before downloading, so a download interrupted midway is not
            // taken as complete on the next attempt.
            SharedPreferenceUtil.setBooleanDataIntoSP(UPDATE, IS_DOWNLOAD_SUCCESS, false)
            //正在下载，ProgressDialog
            mProgressDialog = ProgressDialog(activity)
            mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            mProgressDialog?.setMessage("正在下载最新版应用,请稍后...")
            mProgressDialog?.setCancelable(false)
            mProgressDialog?.show()
            //设置无法通过点击弹框以外的任何位置关闭此对话框
            mProgressDialog?.setCanceledOnTouchOutside(false)
            GSRequest.download(module.url, mApkFileName, object : FileDownloadCallback() {
                override fun onResponseSuccess(response: Response<File>?, code: Int, file: File?) {
                    LogUtil.i("$TAG downloadApk net success ${file?.absolutePath}")
                    // The success flag is stored before the page check. A file that finished
                    // downloading is reused next time even if the page was closed in the meantime.
                    SharedPreferenceUtil.setBooleanDataIntoSP(UPDATE, IS_DOWNLOAD_SUCCESS, true)
                    if (activity.isFinishing || activity.isDestroyed) {
                        isNetUpdate = false
                        return
                    }
                    mProgressDialog?.dismiss()
                    if (file == null) {
                        return
                    }
                    installApk(file)

                }

                // If the page is still alive, the progress dialog closes and the user is asked
                // whether to retry.
                override fun onResponseError(response: Response<File>?, code: Int, message: String?) {
                    LogUtil.i("$TAG downloadApk net error $message")
                    if (activity.isFinishing || activity.isDestroyed) {
                        isNetUpdate = false
                        return
                    }
                    mProgressDialog?.dismiss()
                    //创建弹框询问是否重新下载
                    reDownLoadApk(module)
                }

                override fun onDownloadProcess(process: Float) {
                    LogUtil.i("$TAG downloadApk 下载中....$process")
                    if (activity.isFinishing || activity.isDestroyed) {
                        LogUtil.i("$TAG downloadApk 所在页面销毁")
                        isNetUpdate = false
                    } else {
                        // The progress value is multiplied by 100 and truncated, so 0.427 becomes
                        // 42 on the horizontal bar.
                        mProgressDialog?.progress = (process * 100).toInt()
                    }
                }
            })
        } catch (e: Exception) {
            // Any exception while setting up, such as a failing path lookup or dialog creation,
            // ends the attempt and releases the guard.
            LogUtil.e("$TAG downloadApk exception ${e.message}")
            isNetUpdate = false
        }
    }


    /**
     * The retry dialog cannot be dismissed with back or outside taps. Retry calls downloadApk
     * again. Cancel exists only for non-forced updates, so a forced update offers retry alone.
     */
    private fun reDownLoadApk(module: ModuleBean) {
        LogUtil.i("$TAG reDownLoadApk begin $isForceUpdateApk")
        val activity = getCurrentActivity() ?: return

        val dialog = AlertDialog.Builder(activity).create()
        dialog.setMessage("下载失败,是否重新下载?")
        dialog.setCancelable(false)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "重新下载") { dialog, which ->
            dialog.dismiss()
            // The success flag was cleared before the failed attempt, so this always starts a
            // fresh download instead of reusing a file.
            downloadApk(module)
        }
        if (!isForceUpdateApk) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消") { dialog, which ->
                isNetUpdate = false
                dialog.dismiss()
            }
        }
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#b4b4b4"))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#b4b4b4"))
    }

    //安装apk
    private fun installApk(apkFile: File) {
        LogUtil.i("$TAG installApk begin")

        val activity = getCurrentActivity() ?: return

        if (GSBaseConstants.deviceInfoBean.getSystemVersion() < Build.VERSION_CODES.N) {//版本在7.0以前
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            activity.startActivityForResult(intent, INSTALL_PAGE_CODE)
        } else {//Android版本7.0以上的安装方法和以下的不一样
            val intent = Intent(Intent.ACTION_VIEW)
            if (TextUtils.isEmpty(mApplicationId)) {
                return
            }
            val apkUri = FileProvider.getUriForFile(
                GSBaseApplication.getApplication(),
                "$mApplicationId.fileProvider",
                apkFile
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            activity.startActivityForResult(intent, INSTALL_PAGE_CODE)
        }
        isNetUpdate = false
    }


    /**
     * The directory name is the text after the first "-": "react-mall" unpacks to RN/mall and
     * "prod-home" to H5/home. A tag with no "-" keeps its full name. Returns false only when the
     * unzip fails; a missing or bad version.json falls back to version "1.0.0".
     */
    internal fun unZipResFile(zipFilePath: String, businessTag: String, module: ModuleBean? = null): Boolean {
        val dirName = businessTag.substring(businessTag.indexOf("-") + 1)
        // The directory depends on the "react" prefix, but the event code depends on containing
        // "prod". A tag with neither goes to the H5 directory and posts code 1.
        val unZipDir: String = if (businessTag.startsWith("react")) {//RN
            FileUtil.getRnResourceDir() + File.separator + dirName
        } else {//H5
            FileUtil.getH5ResourceDir() + File.separator + dirName
        }
        LogUtil.i("$TAG upZipResFile $dirName $unZipDir")
        if (ZipUtil.upZipFile(zipFilePath, unZipDir)) {
            LogUtil.i("$TAG upZipResFile $dirName over")

            /** 解压完成后，读取version.json，并保存版本 */
            if (businessTag.contains("prod", true)) {
                //原生h5
                EventBus.getDefault().post(UpdateEventBean(2))
            } else {
                //rn
                EventBus.getDefault().post(UpdateEventBean(1))
            }

            if (module == null) {
                val version = File(unZipDir, VERSION_FILE_NAME)
                try {
                    val string = FileUtil.readTextFile(FileInputStream(version))
                    val module1 = GsonInstrumentation.fromJson(mGson, string, ModuleBean::class.java)
                    updateResVersion(businessTag, module1)
                    LogUtil.i("$TAG upZipResFile version= $string")
                } catch (e: Exception) {
                    LogUtil.e("$TAG upZipResFile exception ${e.message}")
                    val module1 = ModuleBean()
                    module1.version = "1.0.0"
                    updateResVersion(businessTag, module1)
                }
            } else {
                // For downloads, the server's ModuleBean, including its resourceVersion, becomes
                // the stored record that later checks compare against.
                updateResVersion(businessTag, module)
            }
            return true
        }
        return false
    }

    /**
     * The key is "<tag>/_<appVersion>", for example "prod-home/_3.1.0", in the "userInfo"
     * preferences. After an app upgrade the key changes, so earlier records are no longer found.
     */
    private fun updateResVersion(businessTag: String, module: ModuleBean) {
        LogUtil.e("$TAG updateResVersion $businessTag $module")
        val key = "$businessTag/_${GSBaseConstants.deviceInfoBean.appVersion}"
        SharedPreferenceUtil.setStringDataIntoSP("userInfo", key, GsonInstrumentation.toJson(mGson, module))
    }


    /**
     * Reads the record written by updateResVersion for the current app version. Callers treat a
     * null result as never installed: local release builds then extract the tag, and network
     * checks download it.
     */
    private fun getResVersion(businessTag: String): ModuleBean? {
        LogUtil.e("$TAG getResVersion $businessTag ")
        //现版本
        val key = "$businessTag/_${GSBaseConstants.deviceInfoBean.appVersion}"

        val string = SharedPreferenceUtil.getStringValueFromSP("userInfo", key)
        return GsonInstrumentation.fromJson(mGson, string, ModuleBean::class.java)
    }


    /**
     * Lists the root of the assets folder and keeps names that match the prod or react zip
     * patterns. Each name is cut at the first dot, so "prod-home.zip" becomes "prod-home". An
     * exception during listing returns whatever was gathered so far, possibly an empty list.
     */
    private fun getBusinessTags(): MutableList<String> {
        LogUtil.e("$TAG getBusinessTags begin ")
        val allTags = arrayListOf<String>()
        try {
            val assetNames = GSBaseApplication.getApplication().resources.assets.list("")
            //原SDK
            val prodAssets = assetNames?.filter {
                val pattern = "^prod-\\w*.zip$"
                it.matches(Regex(pattern))
            }

            //RN SDK
            val rnAssets = assetNames?.filter {
                val pattern = "^react-\\w*.zip$"
                it.matches(Regex(pattern))
            }

            prodAssets?.forEach {
                allTags.add(it.substring(0, it.indexOf(".")))
            }

            rnAssets?.forEach {
                allTags.add(it.substring(0, it.indexOf(".")))
            }
            LogUtil.e("$TAG getBusinessTags success tags= $allTags")
        } catch (e: Exception) {
            LogUtil.e("$TAG getBusinessTags exception e= ${e.message}")
        }
        return allTags
    }

    /**
     * 获取某个模块的资源版本号
     */
    fun getResVersionNum(businessTag: String): String {
        // Uses the same key as getResVersion and returns the stored version string, or "" when
        // there is no record.
        LogUtil.e("$TAG getResVersion $businessTag ")
        //现版本
        val key = "$businessTag/_${GSBaseConstants.deviceInfoBean.appVersion}"

        val string = SharedPreferenceUtil.getStringValueFromSP("userInfo", key)
        val moduleBean = GsonInstrumentation.fromJson(mGson, string, ModuleBean::class.java);
        return moduleBean?.version ?: ""
    }

    /**
     * Lets callers see whether a network check, an APK prompt or a download is currently holding
     * the re-entry guard.
     */
    fun isNetUpdating(): Boolean = isNetUpdate;

}
