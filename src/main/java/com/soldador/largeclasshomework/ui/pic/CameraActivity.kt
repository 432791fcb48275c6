/*
 * Runs a full-screen camera screen that previews, captures, rotates and saves a single photo, then
 * returns its path to the caller. The camera view reports events through mCallback, and the sensor
 * helper reports device turns through mSensorChangedListener, which keeps mLatestRotation current.
 * A capture goes takePhoto, then onPicTaken, then ImageCompressTask, then onPicCompressed, which
 * shows the preview. Saving goes savePhoto, then FileSaveTask, which writes to the DCIM Camera
 * folder, sets the result and finishes. The flags isCapture, isCaptureDone and isSaveRunning,
 * along with imageData, gate which buttons and tasks may run at each step.
 */
package com.soldador.largeclasshomework.ui.pic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.soldador.axxolcomm.media.cam.CamConstants
import com.soldador.axxolcomm.media.cam.CamSensorHelper
import com.soldador.axxolcomm.media.cam.cameraview.OnlineLcCameraView
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.presenter.TemplatePresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.axxolcomm.media.util.AnimSpring
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.TypeValue
import com.brararel.SDKConfig
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation
import com.rennoria.sdk.agent.engine.external.MethodInfo
import kotlinx.android.synthetic.main.largeclasshomework_activity_camre_layout.*

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Launched for a result through startMe. On a successful save the result is RESULT_OK with a
 * one-element path list under CamConstants.keyImagePath. When writing the file fails, the result
 * code is 1.
 */
class CameraActivity : LcBaseActivity<TemplatePresenter>(), View.OnClickListener {

    private val logTag = javaClass.simpleName

    /**
     * Created in initViews and added to cam_container. It is removed again on onCameraClosed
     * unless the activity is closing.
     */
    private var mCameraView: OnlineLcCameraView? = null

    /**
     * Set when a shot is requested and kept true while its preview is shown. It blocks repeat
     * captures and flash toggling until cancelSavePhoto or a failure clears it.
     */
    private var isCapture = false
    /**
     * True only once the captured preview is on screen. Together with imageData it makes back
     * return to live preview instead of closing.
     */
    private var isCaptureDone = false

    private var isFlashOpen = false
    /**
     * Set just before finish from back, so onCameraClosed leaves the camera view attached while
     * the activity closes.
     */
    private var isActionCloseActivity = false

    /**
     * Raw bytes delivered by the camera for the last shot. savePhoto reads them, and
     * cancelSavePhoto clears them.
     */
    private var imageData: ByteArray? = null

    /**
     * Ordered bottom, left, right, so an index matches the argument given to setTipsVisibility.
     */
    private lateinit var tips: Array<TextView>

    //拍照开始时的屏幕方向
    private var degreesWhenCapture: Int? = 0
    //运行sensor监听时的屏幕方向
    private var mLatestRotation: Int?= 0

    //重力感应监听器
    private var mSensorHelper: CamSensorHelper? = null

    /**
     * Only index 3 (on) and index 1 (off) are read, by switchFlashSimple.
     */
    private val flashOptions = intArrayOf(3, 0, 1, 2)

    private var startCompressTime: Long = 0
    private var endCompressTime: Long = 0

    /**
     * Used to ignore capture taps that come within 200 ms of the previous one.
     */
    private var lastCaptureTime: Long = 0

    /**
     * Plays the enter animation. finish plays the matching exit animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.largeclasshomework_cam_activity_in,
            R.anim.largeclasshomework_cam_activity_no
        )
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.largeclasshomework_activity_camre_layout
    }

    /**
     * Window flags are set before views exist. initViews must run before initListener, because it
     * creates mSensorHelper, which the listener is attached to. The loading view shown by
     * prepareData stays until onCameraOpened hides it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        adjustTopStatus()
        fitComprehensiveScreen()
        hideSystemUI()
        initViews()
        initListener()
        prepareData()
    }

    /**
     * Hides the base layout's status bar strip and clears the padding of the root's parent, so the
     * preview can reach the top edge.
     */
    private fun adjustTopStatus() {
        vStatusBar.visibility = View.GONE

        (mRootView.parent as ViewGroup).let{
            it.setPadding(0, 0, 0, 0)
        }
    }

    private fun fitComprehensiveScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window?.setNavigationBarColor(Color.TRANSPARENT)
            window?.setStatusBarColor(Color.TRANSPARENT)
        }
    }

    /**
     * Reapplied whenever focus returns, because the system can clear immersive flags when dialogs
     * or system bars take focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window?.decorView?.systemUiVisibility = View.GONE
        } else {
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    private fun initViews() {
        mCameraView =
            OnlineLcCameraView(this)
        // The callback must be added before the view starts in onResume, so that open, close and
        // picture events reach mCallback.
        mCameraView?.run {
            setFacing(0) //设定后置摄像头
            setAutoFocus(true)
            addCallback(mCallback)
        }
        addCamView(mCameraView)
        Glide.with(this)
            .load(R.drawable.largeclasshomework_bg_capture_mask)
            .into(iv_cam_mask)

        tips = arrayOf(tv_cam_tip_botttom, tv_cam_tip_left, tv_cam_tip_right)

        // Registered here and unregistered in onDestroy. onResume and onPause only start and stop
        // it in between.
        mSensorHelper = CamSensorHelper(this)
        mSensorHelper?.register()

    }

    private fun initListener() {
        btn_flash_switch.setOnClickListener(this)
        btn_capture.setOnClickListener(this)
        btn_exit.setOnClickListener(this)
        btn_save.setOnClickListener(this)
        mSensorHelper?.addOnSensorChangedListener(mSensorChangedListener)
    }

    private fun prepareData() {
        startLoading()
    }

    /**
     * 手机屏幕旋转角度变化时回调
     */
    private val mSensorChangedListener = object : CamSensorHelper.OnSensorChangedListener {
        // Receives the raw orientation on every sensor change, so mLatestRotation is always ready
        // when a shot is taken.
        override fun originalCallBack(orientation: Int) {
            setPictureRotate(orientation)
        }

        // old is the previous orientation in degrees. The flash button springs back from its
        // landscape angle of 90 to 0 or 180, matching the rotation applied in onLandLeft or
        // onLandRight.
        override fun onPortrait(old: Int) {
            when (old) {
                90 -> {
                    AnimSpring.getInstance(btn_flash_switch)
                        .startRotateAnim(90f,0f)
                }
                270 -> {
                    AnimSpring.getInstance(btn_flash_switch)
                        .startRotateAnim(90f,180f)
                }
                else -> {
                }
            }
            setTipsVisibility(0)
        }

        override fun onLandLeft() {
            AnimSpring.getInstance(btn_flash_switch)
                .startRotateAnim(0f,90f)
            setTipsVisibility(1)
        }

        override fun onLandRight() {
            AnimSpring.getInstance(btn_flash_switch)
                .startRotateAnim(180f,90f)
            setTipsVisibility(2)
        }
    }

    /**
     * An orientation of -1 means the device angle could not be read, so the last rotation is kept.
     */
    private fun setPictureRotate(orientation: Int) {
        if (orientation == -1) return
        //翻转过来和直立状态相比的位移。 直立为 0 顺时针为 90 1/2翻 180 顺（逆）时针翻为270
        val mCurrentRotation = (orientation + 45) / 90 * 90
        // The result combines the camera's own orientation with the rounded device angle, for
        // example orientation 100 rounds to 90. With a camera orientation of 90, a rear camera
        // gives (90+90)%360 = 180 and a front camera gives (90-90+360)%360 = 0. Orientation 350
        // rounds to 360, so a rear camera gives 450%360 = 90.
        val preOrientation = mCameraView?.orientation ?: 0
        // facing 1 为前置摄像头
        mLatestRotation = if (mCameraView?.facing == 1) {
            (preOrientation - mCurrentRotation + 360) % 360
        } else {
            (preOrientation + mCurrentRotation) % 360
        }
    }

    /**
     * Shows only the tip for the given index. For the side tips it shifts the view by half its
     * measured width minus 49dp. For example, a 400px tip at density 3 gives 200-147 = 53, so the
     * left tip moves by -53 and the right tip by +53. A non-positive shift leaves translationX
     * unchanged.
     */
    private fun setTipsVisibility(orientation: Int) {
        for (i in tips.indices) {
            tips[i].visibility = if (i == orientation)
                View.VISIBLE
            else
                View.INVISIBLE
        }
        when (orientation) {
            0 -> {
            }
            1 -> {
                val move = tips[1].measuredWidth * 1.0f / 2 - TypeValue.dp2px(49f)
                if (move > 0)
                    tips[1].translationX = -move
            }
            2 -> {
                val move = tips[2].measuredWidth * 1.0f / 2 - TypeValue.dp2px(49f)
                if (move > 0)
                    tips[2].translationX = move
            }
            else -> {
            }
        }
    }

    /**
     * Wrapped in MethodInfo enter and end calls, so every click path, including unknown ids,
     * reaches onClickEventEnd.
     */
    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, CameraActivity::class.java)
        when (v?.id) {
            R.id.btn_flash_switch -> {
                switchFlash()
            }
            R.id.btn_capture -> {
                takePhoto()
            }
            R.id.btn_save -> {
                savePhoto()
            }
            R.id.btn_exit -> {
                this.onBackPressed()
            }
        }
        MethodInfo.onClickEventEnd()
    }

    /**
     * Flash can only be changed while live preview is running, not during or after a capture.
     */
    private fun switchFlash() {
        if (isCapture) return
        if (isCaptureDone) return
        switchFlashSimple()
    }

    /**
     * Toggles state without any guards. The capture and cancel paths call it directly to turn the
     * flash back off after a shot.
     */
    private fun switchFlashSimple() {
        isFlashOpen = !isFlashOpen
        mCameraView?.flash = if (isFlashOpen) {
            flashOptions[3]
        } else {
            flashOptions[1]
        }
        @DrawableRes
        val flashDrawableRes =
            if (isFlashOpen) {
                R.drawable.largeclasshomework_img_flash_on
            } else {
                R.drawable.largeclasshomework_img_flash_off
            }
        iv_flash?.setImageResource(flashDrawableRes)
    }

    /**
     * The 200 ms debounce check runs before the isCapture check, so even rejected taps update
     * lastCaptureTime. If takePicture throws, the flash, the loading view and the capture state
     * are rolled back through cancelSavePhoto.
     */
    private fun takePhoto() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastCaptureTime <= 200) return
        lastCaptureTime = currentTimeMillis
        if (isCapture) return
        isCapture = true
        startLoading()
        try {
            mCameraView?.takePicture()
        } catch (e: Exception) {
            ToastUtil.showToast("拍摄失败!请重试")
            if (isFlashOpen) {
                switchFlashSimple()
            }
            pauseLoading()
            cancelSavePhoto()
        }

        //记录拍照时的旋转角度
        degreesWhenCapture = mLatestRotation
    }

    /**
     * 使遮罩与预览界面大小一致
     */
    private fun adjustMaskSize(width: Int, height: Int) {
        // Uses the camera view's measured size when it has been laid out, and otherwise falls back
        // to the given size. onCameraOpened passes 0,0, which relies on the view already having
        // its size.
        val maskParams = iv_cam_mask?.layoutParams
        maskParams?.width = if ((mCameraView?.width ?: 0) > 0)
            mCameraView?.width ?: 0
        else
            width
        maskParams?.height = if ((mCameraView?.height ?: 0) > 0)
            mCameraView?.height ?: 0
        else
            height

        iv_cam_mask.layoutParams = maskParams
    }

    /**
     * Only one task of each kind is tracked at a time. onPicTaken cancels an older compress task,
     * and onDestroy cancels and drops both.
     */
    private var mImageShowTask: ImageCompressTask? = null
    private var mSaveTask: FileSaveTask? = null
    /**
     * Holds the activity only through a WeakReference, so a pending decode does not keep a
     * destroyed screen alive. It takes the image bytes and a rotation in degrees as its two
     * parameters.
     */
    private class ImageCompressTask() : AsyncTask<Any, Any, Bitmap?>() {
        var ctx: WeakReference<Activity>? = null

        constructor(activity: Activity) : this() {
            ctx = WeakReference(activity)
        }

        override fun doInBackground(vararg params: Any?): Bitmap? {
            val data = params[0] as ByteArray
            val rotation = params[1] as Int
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true // 不读取像素数组到内存中，仅读取图片的信息
            BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.size, options)
            // The same options object is reused with bounds-only mode switched off, so this decode
            // loads full pixels.
            options.inJustDecodeBounds = false
            var bitmap: Bitmap? = null

            if (rotation > 0) {
                try {
                    bitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.size, options)
                    // An undecodable or zero-sized image yields null, which onPicCompressed treats
                    // as a failed shot.
                    if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return null
                    bitmap = ImageUtils.rotate(
                        bitmap,
                        rotation,
                        bitmap.width * 1.0f / 2,
                        bitmap.height * 1.0f / 2,
                        true
                    )
                } catch (e: OutOfMemoryError) {
                    ctx?.get()?.let {
                        ToastUtil.show(it, "预览失败!")
                    }
                }
            } else {
                try {
                    bitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.size, options)
                } catch (e: OutOfMemoryError) {
                    ctx?.get()?.let {
                        ToastUtil.show(it, "预览失败!")
                    }
                }
            }
            return bitmap
        }

        override fun onPostExecute(result: Bitmap?) {
            // Results are dropped when the activity is gone or finishing, so a late decode cannot
            // touch a closed screen.
            val act = ctx?.get() ?: return
            if (act.isFinishing) return
            (act as? CameraActivity)?.onPicCompressed(result)
        }

    }

    /**
     * Its parameters are the target path, the image bytes and the rotation. It returns the path on
     * success and an empty string on failure, and onPostExecute branches on that value.
     */
    private class FileSaveTask() : AsyncTask<Any, Any, String>() {
        var ctx: WeakReference<Activity>? = null

        constructor(activity: Activity) : this() {
            ctx = WeakReference(activity)
        }

        /**
         * Marks the save as running before background work starts, so savePhoto rejects a second
         * tap at once.
         */
        override fun onPreExecute() {
            (ctx?.get() as? CameraActivity)?.isSaveRunning = true
        }

        override fun doInBackground(vararg params: Any?): String {
            val path = params[0] as String
            val data = params[1] as ByteArray
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true // 不读取像素数组到内存中，仅读取图片的信息
            //获取图片的基本信息
            BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.size, options)
            options.inJustDecodeBounds = false
            var isOk = false
            try {
                var bitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.size, options)
                val rotation = params[2] as Int
                if (rotation != 0) {
                    bitmap = ImageUtils.rotate(
                        bitmap,
                        rotation,
                        bitmap.width * 1.0f / 2,
                        bitmap.height * 1.0f / 2,
                        true
                    )
                }
                // Out of memory during decode, rotate or save leaves isOk false, which turns into
                // the empty-string failure result.
                isOk = ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)
            } catch (e: OutOfMemoryError) {

            }

            return if (!isOk) "" else path
        }

        /**
         * On success it sets the result, asks the media scanner to index the new file and closes
         * the screen. On failure it only sets result code 1 and stays open, so the user can retry
         * or go back.
         */
        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            val act = ctx?.get() as? CameraActivity ?: return
            act.pauseLoading()
            if (!s.isNullOrEmpty()) {
                val data = Intent()
                val list = arrayListOf<String>(s.orEmpty())
                data.putExtra(CamConstants.keyImagePath, list)
                act.setResult(Activity.RESULT_OK, data)
                act.notifyGallery(s.orEmpty())
                ctx?.get()?.finish()
            } else {

                act.setResult(1)
            }
            act.isSaveRunning = false
        }

        /**
         * Runs instead of onPostExecute when cancelSavePhoto or onDestroy cancels the task. It
         * hides the loading view and frees the running flag.
         */
        override fun onCancelled() {
            super.onCancelled()
            val act = ctx?.get() as? CameraActivity ?: return
            act.pauseLoading()
            act.isSaveRunning = false
        }
    }

    /**
     * Set and cleared only by FileSaveTask, and read by savePhoto.
     */
    var isSaveRunning = false
    /**
     * The preview is held until at least 200 ms after compression started. If compression took 80
     * ms the delay is 120. If it took 300 ms the delay clamps to 0. A non-positive elapsed time
     * uses the full 200. A null bitmap resets isCapture so the user can shoot again.
     */
    private fun onPicCompressed(result: Bitmap?) {
        if (isFinishing) return
        result?.let {
            if (it.width == 0 || it.height == 0) {
                ToastUtil.showToast("拍摄失败!请重试")
                return
            }
            endCompressTime = System.currentTimeMillis()
            var delayTime = endCompressTime - startCompressTime
            if (delayTime <= 0) {
                delayTime = 200L
            } else {
                delayTime = 200 - delayTime
            }
            if (delayTime <= 0) {
                delayTime = 0
            }
            LogUtils.dTag(logTag, "拍照后延迟时间 = $delayTime")
            // The delayed block checks isFinishing again, because the activity may close during
            // the wait. Stopping the camera here freezes the screen on the captured image.
            mCameraView?.postDelayed({
                if (isFinishing) return@postDelayed
                changeUIWhenCaptured()
                Glide.with(this)
                    .load(it)
                    .into(preview_camera_result)
                isCapture = true
                isCaptureDone = true
                pauseLoading()
                if (isFlashOpen) {
                    switchFlashSimple()
                }
                mCameraView?.stop()
            }, delayTime)
        } ?: run {
            isCapture = false
            pauseLoading()
            ToastUtil.showToast("拍摄失败!请重试")
        }
    }

    /**
     * Returns to live preview. It discards the captured bytes, cancels any save task and restarts
     * the camera. Because the save task is now cancelled, savePhoto's guard on mSaveTask lets a
     * later save run.
     */
    private fun cancelSavePhoto() {
        changeUIWhenCanceled()
        mSaveTask?.cancel(true)
        isCapture = false
        isCaptureDone = false
        imageData = null
        mCameraView?.start()
    }


    private fun changeUIWhenCaptured() {
        btn_capture.visibility = View.INVISIBLE
        btn_flash_switch.visibility = View.INVISIBLE
        btn_capture.isClickable = false
        btn_capture.isEnabled = false
        btn_flash_switch.isClickable = false
        btn_flash_switch.isEnabled = false
        btn_save.visibility = View.VISIBLE
        preview_camera_result?.visibility = View.VISIBLE
    }

    private fun changeUIWhenCanceled() {
        btn_capture.visibility = View.VISIBLE
        btn_flash_switch.visibility = View.VISIBLE
        btn_capture.isClickable = true
        btn_capture.isEnabled = true
        btn_flash_switch.isClickable = true
        btn_flash_switch.isEnabled = true
        btn_save.visibility = View.GONE
        preview_camera_result?.visibility = View.GONE
    }

    /**
     * Returns early when there are no bytes, when a save is running, or when an earlier save task
     * exists and was not cancelled. The file name uses second precision, so two saves in the same
     * second would target the same path.
     */
    private fun savePhoto() {

        val data = imageData
        if (data?.isEmpty() != false) return
        if (isSaveRunning) return
        if (mSaveTask?.isCancelled == false) return

        val dirPbulic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val parentFile = dirPbulic.absolutePath + File.separator + "Camera"
        val fileName =
            "IMG_${TimeUtils.date2String(Date(),SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())) }.jpg"
        val filePath = parentFile + File.separator + fileName
        mSaveTask = FileSaveTask(this)
        mSaveTask?.execute(filePath, imageData, degreesWhenCapture)
        startLoading()
    }

    /**
     * Broadcasts a media scan for the saved file's URI, so gallery apps can list it.
     */
    fun notifyGallery(path: String) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val file = File(path)
        val uri = Uri.fromFile(file)
        intent.data = uri
        sendBroadcast(intent)
    }

    /**
     * While a captured preview is shown, back discards it and reopens the camera. Otherwise it
     * marks the activity as closing and finishes.
     */
    override fun onBackPressed() {
        if (imageData != null && isCaptureDone) {
            cancelSavePhoto()
        } else {
            isActionCloseActivity = true
            finish()
        }
    }


    private fun startLoading() {
        loadingView?.playAnimation()
        loadingView?.visibility = View.VISIBLE
    }

    private fun pauseLoading() {
        loadingView?.pauseAnimation()
        loadingView?.visibility = View.GONE
    }

    private fun cancelLoading() {
        loadingView?.pauseAnimation()
        loadingView?.visibility = View.GONE
    }

    /**
     * Camera events drive the view tree, the loading view and the mask size.
     */
    private val mCallback = object : OnlineLcCameraView.Callback {
        override fun onCameraOpened(cameraView: OnlineLcCameraView?) {
            LogUtils.d(logTag, "onCameraOpened")
            // The camera view can be reattached here after onCameraClosed removed it. addCamView
            // skips the add if it already has a parent.
            addCamView(cameraView)
            pauseLoading()
            adjustMaskSize(0, 0)
        }

        override fun onCameraClosed(cameraView: OnlineLcCameraView?) {
            if (!isActionCloseActivity)
                removeCamView(cameraView)
            LogUtils.d(logTag, "onCameraClosed")
        }

        override fun onPictureTaken(cameraView: OnlineLcCameraView, data: ByteArray) {
            LogUtils.d(logTag, "onPictureTaken")
            onPicTaken(data)
        }

        // Clears the capture flags, so the screen does not stay locked after a denied open or
        // shot.
        override fun notPermission() {
            LogUtils.d(logTag, "notPermission")
            pauseLoading()
            isCapture = false
            isCaptureDone = false
            ToastUtil.show(SDKConfig.application, "请检查相机或存储权限是否开启")
        }

        override fun onSurfaceChanged(width: Int, height: Int) {
            adjustMaskSize(width, height)
        }

    }

    /**
     * Stores the bytes for savePhoto and starts a new compress task. Any unfinished older task is
     * cancelled first, so its result cannot replace the newer preview. The compress timer starts
     * after execute, and onPicCompressed measures the delay from it.
     */
    private fun onPicTaken(data: ByteArray?) {
        data?.let {
            if (it.isEmpty()) {
                ToastUtil.showToast("拍摄失败!请重试")
                return
            }

            imageData = it
            mImageShowTask?.let {
                if (!it.isCancelled) {
                    //             强制关闭旋转Task。防止旋转后前一个旋转后的图片覆盖后面的图片
                    it.cancel(true)
                }
            }
            mImageShowTask = ImageCompressTask(this)
            mImageShowTask?.execute(it, degreesWhenCapture ?: 0)
            startCompressTime = System.currentTimeMillis()
        } ?: kotlin.run {
            ToastUtil.showToast("拍摄失败!请重试")
        }
    }

    /**
     * Adding a view that already has a parent would throw, so an attached view is left alone.
     */
    private fun addCamView(cameraView: OnlineLcCameraView?) {
        val preParent = cameraView?.parent
        if (preParent != null)
            return //已在界面上则不重复添加
        cam_container?.let {
            it.addView(cameraView)
        }
    }

    private fun removeCamView(cameraView: OnlineLcCameraView?) {
        val parent = cameraView?.parent
        (parent as? ViewGroup)?.let {
            it.removeView(cameraView)
        }
    }

    /**
     * The camera and sensor run only while the screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        mCameraView?.start()
        mSensorHelper?.onStart()
    }

    override fun onPause() {
        mCameraView?.stop()
        mSensorHelper?.onStop()
        super.onPause()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.largeclasshomework_cam_activity_no,
            R.anim.largeclasshomework_cam_activity_out
        )
    }

    /**
     * Cancels both background tasks and drops their references before unregistering the sensor, so
     * no callback targets this instance after it is destroyed.
     */
    override fun onDestroy() {
        cancelLoading()
        mSaveTask?.cancel(true)
        mSaveTask = null
        mImageShowTask?.cancel(true)
        mImageShowTask = null
        mSensorHelper?.unregister()
        super.onDestroy()
    }

    companion object {
        /**
         * The caller receives the saved path in onActivityResult under the given requestCode.
         */
        fun startMe(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, CameraActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
