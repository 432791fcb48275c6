/*
 * Hosts a camera preview inside a frame layout, wires the capture, flash, back and gallery
 * buttons, and hands the finished photo to a CameraResultCallback. It attaches itself as a
 * lifecycle observer of the hosting context. ON_CREATE inflates a portrait or landscape layout and
 * wires listeners, ON_RESUME starts the camera and sensor, ON_PAUSE stops them, and ON_DESTROY
 * releases them. Orientation events from CamSensorHelper rotate button icons, choose which tip
 * text shows and keep the latest picture rotation. A capture runs takePhoto → onPictureTaken →
 * onPicTaken → ImageCompressTask in the background → onPicCompressed on the main thread, with
 * isCapture and isCaptureDone gating repeat taps and flash changes; results are also written into
 * PhotoDataTransHelper and CamSizeUtil statics.
 */
package com.soldador.axxolcomm.media.cam.cameraview

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.cam.CamSensorHelper
import com.soldador.axxolcomm.media.util.AnimSpring
import com.soldador.axxolcomm.media.util.CamSizeUtil
import com.soldador.axxolcomm.media.util.CamUtil
import com.soldador.axxolcomm.media.util.PhotoDataTransHelper
import com.soldador.axxolcomm.media.util.PhotoSaveTask
import com.soldador.axxolcomm.utils.ReportLog
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.TypeValue

import java.lang.ref.WeakReference

/**
 * Views are only built when the context is a LifecycleOwner, because initViews runs solely from
 * the ON_CREATE event. Without such an owner every view field stays null and the safe calls below
 * do nothing.
 */
class AxxTolCamLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver, View.OnClickListener {

    private val logTag = javaClass.simpleName
    private var mRootView: View? = null
    /**
     * Created in initViews, so it is null before ON_CREATE and every camera call made earlier is
     * skipped.
     */
    private var mCameraView: OnlineLcCameraView? = null
    private var cam_container: FrameLayout? = null
    private var iv_cam_mask: ImageView? = null
    private var tv_cam_tip_botttom: TextView? = null
    private var tv_cam_tip_left: TextView? = null
    private var tv_cam_tip_right: TextView? = null
    /**
     * The two top buttons and their icons are only looked up when CamUtil.isLandscape() is true;
     * otherwise they stay null and the sensor handlers' visibility changes on them have no effect.
     */
    private var btn_cam_top_left: FrameLayout? = null
    private var btn_cam_top_right: FrameLayout? = null
    private var btn_capture: ImageView? = null
    private var btn_cam_bottom_left: FrameLayout? = null
    private var btn_cam_bottom_right: FrameLayout? = null
    private var iv_cam_top_left: ImageView? = null
    private var iv_cam_top_right: ImageView? = null
    private var iv_cam_bottom_left: ImageView? = null
    private var iv_cam_bottom_right: ImageView? = null

    /**
     * Receives the captured bitmap and the button events; null means nothing is notified.
     */
    private var mResultCallback: CameraResultCallback? = null

    // 拍照时是否已调用拍照
    private var isCapture = false
    // 拍照是否已完成
    private var isCaptureDone = false

    // 拍照时旋转的角度，原始角度
    private var degreesWhenCapture: Int? = 0

    // 闪光灯开关，开始是关闭状态
    private var isFlashOpen = false
    /**
     * switchFlashSimple reads index 3 when the flash turns on and index 1 when it turns off.
     */
    private val flashOptions = intArrayOf(3, 0, 1, 2)

    /**
     * Created and registered in init, started on resume, stopped on pause and unregistered on
     * destroy.
     */
    private var mSensorHelper: CamSensorHelper? = null
    /**
     * Kept current by setPictureRotate from raw sensor angles, then copied into degreesWhenCapture
     * when takePhoto runs.
     */
    private var mLatestRotation: Int? = 0 // 拍照方向

    /**
     * Set through setCamType; a value of 1 selects the other loading animation and rotates the
     * loading view in the sensor handlers.
     */
    private var mCamType: Int? = 0

    // 上次拍照时间
    private var lastCaptureTime: Long = 0

    // 加载动画
    private var loadingView: LottieAnimationView? = null

    // 提示文案：底部、左侧、右侧
    private lateinit var tips: Array<TextView?>

    /**
     * The observer is added at construction, so the ON_CREATE handler later builds the views. The
     * sensor helper is registered before any view exists.
     */
    init {
        registerActivityLifecycle()
        initSensorHelper()
    }

    private fun initSensorHelper() {
        mSensorHelper = CamSensorHelper(context)
        mSensorHelper?.register()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Any orientation other than landscape, including an undefined one, falls back to the portrait
     * layout.
     */
    private fun initViews() {
        val screenOrientation = CamUtil.screenOrientation(context)
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mRootView = LayoutInflater.from(context)
                .inflate(R.layout.axxtolbase_layout_cam_portrait, this, true)
        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE){
            mRootView = LayoutInflater.from(context)
                .inflate(R.layout.axxtolbase_layout_cam_landscape, this, true)
        } else {
            mRootView = LayoutInflater.from(context)
                .inflate(R.layout.axxtolbase_layout_cam_portrait, this, true)
        }

        mRootView?.let {
            cam_container = it.findViewById(R.id.cam_container)
            iv_cam_mask = it.findViewById(R.id.iv_cam_mask)
            tv_cam_tip_botttom = it.findViewById(R.id.tv_cam_tip_botttom)
            tv_cam_tip_left = it.findViewById(R.id.tv_cam_tip_left)
            tv_cam_tip_right = it.findViewById(R.id.tv_cam_tip_right)
            btn_capture = it.findViewById(R.id.btn_capture)
            btn_cam_bottom_left = it.findViewById(R.id.btn_cam_bottom_left)
            btn_cam_bottom_right = it.findViewById(R.id.btn_cam_bottom_right)
            iv_cam_bottom_left = it.findViewById(R.id.iv_cam_bottom_left)
            iv_cam_bottom_right = it.findViewById(R.id.iv_cam_bottom_right)
            loadingView = it.findViewById(R.id.loadingView)
            if (CamUtil.isLandscape()) {
                btn_cam_top_left = it.findViewById(R.id.btn_cam_top_left)
                btn_cam_top_right = it.findViewById(R.id.btn_cam_top_right)
                iv_cam_top_left = it.findViewById(R.id.iv_cam_top_left)
                iv_cam_top_right = it.findViewById(R.id.iv_cam_top_right)
            }
        }

        // The preview opens on the back camera with autofocus, and mCallback receives its open,
        // close, picture and surface events.
        mCameraView = OnlineLcCameraView(context).apply {
            setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            setAutoFocus(true);
            addCallback(mCallback)
        }
        addCamView(mCameraView)

        // Glide ties this mask load to this view rather than to the activity.
        iv_cam_mask?.apply {
            Glide.with(this@AxxTolCamLayout)
                .load(R.drawable.axxtolbase_bg_capture_mask).into(this)
        }

        // The order bottom, left, right fixes the indices 0, 1 and 2 used by setTipsVisibility,
        // isTipsShow and the transTips methods.
        tips = arrayOf(tv_cam_tip_botttom, tv_cam_tip_left, tv_cam_tip_right)
    }

    /**
     * Returns when the view already has a parent, so the second call from onCameraOpened does not
     * add it twice. Android's addView throws for a child that already has a parent.
     */
    private fun addCamView(mCameraView: OnlineLcCameraView?) {
        if (mCameraView?.parent != null) {
            return
        }
        cam_container?.addView(mCameraView)
    }

    /**
     * One click listener serves all five buttons and onClick tells them apart by id; buttons that
     * were never found are skipped.
     */
    private fun initListener() {
        btn_capture?.setOnClickListener(this)
        btn_cam_bottom_left?.setOnClickListener(this)
        btn_cam_bottom_right?.setOnClickListener(this)
        btn_cam_top_right?.setOnClickListener(this)
        btn_cam_top_left?.setOnClickListener(this)
        mSensorHelper?.addOnSensorChangedListener(mSensorChangedListener)

        // 设置底部提示文案平移距离
        if (CamUtil.isLandscape()) {
            tv_cam_tip_botttom?.apply {
                // Waits for the first layout pass so the bottom tip has a measured width before
                // transTipsBottom uses it.
                viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        transTipsBottom()
                        tv_cam_tip_left?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    /**
     * originalCallBack supplies the raw sensor angle for picture rotation, and the other callbacks
     * react to the device tilting. With a portrait screen only the bottom-right icon swings
     * between 0 and ±90 degrees. With a landscape screen both bottom icons swing around 270,
     * towards 360 for a left tilt and 180 for a right tilt.
     */
    private val mSensorChangedListener = object : CamSensorHelper.OnSensorChangedListener {
        override fun originalCallBack(originalOritation: Int) {
            setPictureRotate(originalOritation)
        }

        // Shows only the bottom tip (index 0) and the top-left button, and marks the sensor as
        // portrait for later photo handling.
        override fun onPortrait(lastOrientation: Int) {
            btn_cam_top_left?.visibility = View.VISIBLE
            btn_cam_top_right?.visibility = View.GONE
            setTipsVisibility(0)
            PhotoDataTransHelper.isSensorPortrait = true
            if (mCamType == 1) {
                loadingView?.rotation = -90f;
            }
        }

        // Plays the reverse of onLandLeft's animation: bottom-right from 90 to 0 on a portrait
        // screen, or both bottom icons from 360 back to 270 on a landscape screen.
        override fun onPortraitLastLeft() {
            when (CamUtil.screenOrientation(context)) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    btn_cam_bottom_right?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(90f, 0f)
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    btn_cam_bottom_left?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(360f, 270f)
                    }
                    btn_cam_bottom_right?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(360f, 270f)
                    }
                }
            }
        }

        // Plays the reverse of onLandRight's animation: bottom-right from -90 to 0, or both bottom
        // icons from 180 back to 270.
        override fun onPortraitLastRight() {
            when (CamUtil.screenOrientation(context)) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    btn_cam_bottom_right?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(-90f, 0f)
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    btn_cam_bottom_left?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(180f, 270f)
                    }
                    btn_cam_bottom_right?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(180f, 270f)
                    }
                }
            }
        }

        // After the icon animation it shows only the left tip, swaps which top button is visible
        // and marks the sensor as not portrait. The loading view is reset to 0 degrees only for
        // camera type 1 on a landscape configuration.
        override fun onLandLeft() {
            when (CamUtil.screenOrientation(context)) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    btn_cam_bottom_right?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(0f, 90f)
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    btn_cam_bottom_left?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(270f, 360f)
                    }
                    btn_cam_bottom_right?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(270f, 360f)
                    }
                }
            }
            // 展示左侧tips
            setTipsVisibility(1)
            btn_cam_top_left?.visibility = View.GONE
            btn_cam_top_right?.visibility = View.VISIBLE
            PhotoDataTransHelper.isSensorPortrait = false
            if (mCamType == 1) {
                if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    loadingView?.rotation = 0f;
                }
            }
        }

        // Mirrors onLandLeft with the right tip (index 2), the opposite top button, and a loading
        // view rotation of -180 for camera type 1 in landscape.
        override fun onLandRight() {
            when (CamUtil.screenOrientation(context)) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    btn_cam_bottom_right?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(0f, -90f)
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    btn_cam_bottom_left?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(270f, 180f)
                    }
                    btn_cam_bottom_right?.let {
                        AnimSpring.getInstance(it)
                            .startRotateAnim(270f, 180f)
                    }
                }
            }
            // 展示右侧tips
            setTipsVisibility(2)
            btn_cam_top_left?.visibility = View.VISIBLE
            btn_cam_top_right?.visibility = View.GONE
            PhotoDataTransHelper.isSensorPortrait = false
            if (mCamType == 1) {
                if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    loadingView?.rotation = -180f;
                }
            }
        }
    }

    /**
     * Records the chosen index, shows only that tip, and on a portrait screen shifts the side
     * tips. Index 0 never shifts here; the bottom tip is shifted once from initListener in
     * landscape.
     */
    private fun setTipsVisibility(orientation: Int) {
        currentTipOrientation = orientation
        isTipsShow(tips.size, orientation)
        when (orientation) {
            1 -> {
                if (CamUtil.isPortrait()) {
                    transTipsLeft()
                }
            }
            2 -> {
                if (CamUtil.isPortrait()) {
                    transTipsRight()
                }
            }
        }
    }

    // 平移底部提示距离
    private fun transTipsBottom() {
        // Shifts the tip right by half its measured width minus 49dp. At density 3, a 300px-wide
        // tip gives 150 − 147 = 3px. A tip narrower than 98dp, or one not measured yet (width 0),
        // gives a negative distance and keeps its current translation.
        val distance = 1f * (tips[0]?.getMeasuredWidth() ?: 0) * 1 / 2 - TypeValue.dp2px(49f)
        if (distance > 0) {
            tips[0]?.translationX = distance
        }
    }

    // 平移左侧提示距离
    private fun transTipsLeft() {
        // Same distance as transTipsBottom, applied leftwards.
        val distance = 1f * (tips[1]?.getMeasuredWidth() ?: 0) * 1 / 2 - TypeValue.dp2px(49f)
        if (distance > 0) {
            tips[1]?.translationX = -distance
        }
    }

    // 平移右侧提示距离
    private fun transTipsRight() {
        // Same distance as transTipsBottom, applied rightwards.
        val distance = 1f * (tips[2]?.getMeasuredWidth() ?: 0) * 1 / 2 - TypeValue.dp2px(49f)
        if (distance > 0) {
            tips[2]?.translationX = distance
        }
    }

    // 当前提示的方向
    private var currentTipOrientation = 0

    /**
     * Hidden tips use INVISIBLE rather than GONE, so they keep their layout space. An index
     * outside 0 until tipCount hides every tip.
     */
    private fun isTipsShow(tipCount: Int, orientation: Int) {
        for (i in 0 until tipCount) {
            if (i == orientation) {
                tips[i]?.visibility = View.VISIBLE
            } else {
                tips[i]?.visibility = View.INVISIBLE
            }
        }
    }

    private fun setPictureRotate(rotation: Int) {
        // unknown orientation
        if (rotation == -1) {
            return
        }
        // Round to the nearest 90 degree
        val round = (rotation + 45) / 90 * 90
        // Worked example: a raw angle of 100 rounds to 90. With a camera orientation of 90, the
        // back camera gives (90 + 90) % 360 = 180 and facing 1 gives (90 − 90 + 360) % 360 = 0. A
        // raw angle of 350 rounds to 360 and wraps through the modulo.
        val cameraViewRotation = mCameraView?.getOrientation() ?: 0
        // the front camera takes the reversed rotation
        mLatestRotation = if (mCameraView?.getFacing() == 1) {
            (cameraViewRotation - round + 360) % 360;
        } else {
            (cameraViewRotation + round) % 360;
        }
    }

    /**
     * Both top buttons always notify back and finish the page. On a portrait screen the
     * bottom-right flash toggle does not call onClickedFlash, while the landscape bottom-left
     * toggle does.
     */
    override fun onClick(v: View?) {
        val mId = v?.id
        if (mId == R.id.btn_cam_top_right || mId == R.id.btn_cam_top_left) {
            mResultCallback?.onClickedBackBtn()
            closePage()
        } else if (mId == R.id.btn_cam_bottom_left) { // 竖屏返回，横屏闪光灯
            when (CamUtil.screenOrientation(context)) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    mResultCallback?.onClickedBackBtn()
                    closePage()
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    switchFlash()
                    mResultCallback?.onClickedFlash()
                }
            }
        } else if (mId == R.id.btn_cam_bottom_right) { // 竖屏闪光灯，横屏相册
            when (CamUtil.screenOrientation(context)) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    switchFlash()
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    mResultCallback?.onClickedGallery()
                }
            }
        } else if (mId == R.id.btn_capture) {
            takePhoto()
        }
    }

    /**
     * Finishes only when the context is an Activity; any other context leaves the page open.
     */
    private fun closePage() {
        (context as? Activity)?.finish()
    }

    /**
     * Two guards drop repeat taps. A tap within 200 ms of the last tap that passed the time check
     * returns without updating the time. A later tap is still refused while isCapture is set. With
     * taps at 0, 150 and 300 ms, the 150 ms tap is dropped and the 300 ms tap is refused if the
     * first capture is unfinished.
     */
    private fun takePhoto() {
        val current = System.currentTimeMillis()
        if (current - lastCaptureTime <= 200) {
            return
        }
        lastCaptureTime = current
        if (isCapture) {
            return
        }
        isCapture = true
        startLoading()
        try {
            // A thrown exception resets the flags through takePhotoFailed so the next tap can
            // capture again.
            mCameraView?.takePicture()
        } catch (e: Exception) {
            takePhotoFailed();
        }
        // The rotation at tap time is what onPicTaken later passes to the compress task, not the
        // rotation when the picture arrives.
        degreesWhenCapture =  mLatestRotation
        PhotoDataTransHelper.degreesWhenCapture = degreesWhenCapture ?: 0
    }

    /**
     * Prefers the camera view's current size when it is positive, otherwise the given size.
     * onCameraOpened passes 0, 0, so the mask gets zero size if the preview has not been laid out
     * yet, until onSurfaceChanged supplies real values.
     */
    private fun adjustMaskSize(width: Int, height: Int) {
        val params = iv_cam_mask?.layoutParams
        params?.width = if ((mCameraView?.getWidth() ?: 0) > 0) mCameraView?.getWidth() ?: width else width
        params?.height = if ((mCameraView?.getHeight() ?: 0) > 0) mCameraView?.getHeight() ?: height else height

        iv_cam_mask?.layoutParams = params
    }

    /**
     * The animation is chosen by mCamType on every start, so a type set after creation still takes
     * effect on the next capture.
     */
    private fun startLoading() {
        setLoading(mCamType);
        loadingView?.playAnimation();
        loadingView?.visibility = View.VISIBLE;
    }

    private fun pauseLoading() {
        loadingView?.apply {
            pauseAnimation();
            visibility = View.GONE;
        }
    }

    private fun cancelLoading() {
        loadingView?.apply {
            pauseAnimation();
            visibility = View.GONE;
        }
    }

    /**
     * 切换闪关灯，拍摄和已拍摄完成不能调整闪关灯
     *
     */
    private fun switchFlash() {
        // Ignores toggles while a picture is being taken or after one is finished, until
        // onActivityResume clears both flags.
        if (isCapture || isCaptureDone) {
            return
        }
        switchFlashSimple()
    }

    /**
     * Skips the capture guard, so the capture paths use it to turn an open flash back off. The
     * icon changes on the same button that onClick uses for flash in each screen orientation.
     */
    private fun switchFlashSimple() {
        isFlashOpen = !isFlashOpen
        mCameraView?.setFlash(if (isFlashOpen) flashOptions[3] else flashOptions[1])
        when (CamUtil.screenOrientation(context)) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val resId: Int =
                    if (isFlashOpen) R.drawable.axxtolbase_img_portrait_flash_on else R.drawable.axxtolbase_img_portrait_flash_off
                iv_cam_bottom_right?.setImageResource(resId)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                val resId: Int =
                    if (isFlashOpen) R.drawable.axxtolbase_img_landscape_flash_on else R.drawable.axxtolbase_img_landscape_flash_off
                iv_cam_bottom_left?.setImageResource(resId)
            }
            else -> {
                val resId: Int =
                    if (isFlashOpen) R.drawable.axxtolbase_img_portrait_flash_on else R.drawable.axxtolbase_img_portrait_flash_off
                iv_cam_bottom_right?.setImageResource(resId)
            }
        }
    }

    /**
     * Used to post toasts from worker threads and to deliver the capture result after the padding
     * delay.
     */
    private val mMainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val mCallback: OnlineLcCameraView.Callback = object : OnlineLcCameraView.Callback {
        // Re-attaches the preview if it was detached, hides the loading animation and sizes the
        // mask from the camera view.
        override fun onCameraOpened(cameraView: OnlineLcCameraView) {
            ReportLog.log(logTag, "onCameraOpened")
            addCamView(cameraView);
            pauseLoading();
            adjustMaskSize(0, 0);
        }

        override fun onCameraClosed(cameraView: OnlineLcCameraView) {
            ReportLog.log(logTag, "onCameraClosed")
        }

        override fun onPictureTaken(cameraView: OnlineLcCameraView, data: ByteArray) {
            ReportLog.log(logTag, "onPictureTaken")
            onPicTaken(data)
        }

        // Clears both flags so the user can retry once permission is granted, and shows a toast.
        override fun notPermission() {
            ReportLog.log(logTag, "notPermission")
            pauseLoading()
            isCapture = false
            isCaptureDone = false
            showMsg("请检查相机或存储权限是否开启")
        }

        override fun onSurfaceChanged(width: Int, height: Int) {
            adjustMaskSize(width, height)
        }
    }

    /**
     * Rejects empty data and any context that is not an Activity as a failed capture. Only one
     * compress task runs at a time: a still-running earlier task is cancelled before the new one
     * starts with the bytes and degreesWhenCapture. The preview size is copied into CamSizeUtil,
     * falling back to 0 when the parameters are unavailable.
     */
    private fun onPicTaken(data: ByteArray?) {
        if (data == null || data.isEmpty() || context !is Activity) {
            takePhotoFailed();
            return
        }
        PhotoDataTransHelper.srcCamData = data
        // 取消上一次压缩图片task
        mImageShowTask?.let {
            if (!it.isCancelled) {
                it.cancel(true)
            }
        }
        mImageShowTask = ImageCompressTask(this)
        mImageShowTask?.execute(data, degreesWhenCapture ?: 0)
        startCompressTime = System.currentTimeMillis();

        val parameter = mCameraView?.getCamParameters()
        val previewSize = parameter?.getPreviewSize();
        CamSizeUtil.previewWidth = previewSize?.width ?: 0
        CamSizeUtil.previewHeight = previewSize?.height ?: 0
    }

    /**
     * Null or blank messages are dropped. Calls off the main thread, such as from doInBackground,
     * are posted to the main looper before the toast is shown.
     */
    private fun showMsg(msg: String?) {
        if (msg == null || msg.isBlank()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post {
                ToastUtil.showToast(msg)
            }
        } else {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * A null or zero-sized bitmap ends as a failed capture. Otherwise the result is held back so
     * loading lasts at least 200 ms after the task started. If compression took 50 ms the delay is
     * 150 ms, if it took 250 ms the delay clamps to 0, and a non-positive elapsed time gives the
     * full 200 ms.
     */
    private fun onPicCompressed(processBitmap: Bitmap?) {
        if (context == null) {
            return;
        }
        if (processBitmap == null || processBitmap.getWidth() == 0 || processBitmap.getHeight() == 0) {
            // 应该提示拍摄失败
            takePhotoFailed();
            return;
        }
        endCompressTime = System.currentTimeMillis()
        val timeLen = endCompressTime - startCompressTime
        // 压缩耗时不足200ms时补足延迟
        var delayTime = if (timeLen <= 0) 200L else 200L - timeLen
        if (delayTime <= 0) {
            delayTime = 0L;
        }
        LogUtils.dTag(logTag, "拍照后延迟时间 = $delayTime");

        // Sets isCaptureDone, which blocks flash toggles, then turns an open flash off and stops
        // the camera before the bitmap is stored and reported. The preview stays stopped until the
        // next ON_RESUME.
        mMainHandler.postDelayed({
            isCapture = false;
            isCaptureDone = true;
            pauseLoading();
            if (isFlashOpen) {
                switchFlashSimple();
            }
            mCameraView?.stop();
            PhotoDataTransHelper.compressedBmp = processBitmap
            mResultCallback?.onCaptured(processBitmap)
        }, delayTime);
    }

    private var mImageShowTask: ImageCompressTask? = null

    private var startCompressTime = 0L
    private var endCompressTime = 0L

    /**
     * Holds the layout only through a WeakReference, so a pending task does not keep the view
     * alive. With the no-argument constructor outer stays null and results are dropped.
     */
    private class ImageCompressTask : AsyncTask<Any, Any, Bitmap?> {
        constructor() {}
        constructor(outer: AxxTolCamLayout) {
            this.outer = WeakReference(outer);
        }

        var outer: WeakReference<AxxTolCamLayout>? = null;
        /**
         * Expects a ByteArray and an Int in that order; other types throw ClassCastException.
         * Rotation about the centre happens only for positive degrees, and the final true argument
         * asks ImageUtils to recycle the unrotated source. An OutOfMemoryError yields a null
         * result, which onPicCompressed then treats as a failure.
         */
        override fun doInBackground(vararg params: Any?): Bitmap? {
            var data = params[0] as ByteArray
            var degrees = params[1] as Int
            var saveBit: Bitmap? = null
            saveBit = CamSizeUtil.calFinalBitmap(data)
            if (degrees > 0) {
                try {
                    if (saveBit == null || saveBit.getWidth() == 0 || saveBit.getHeight() == 0) {
                        saveBit = null
                    } else {
                        saveBit = ImageUtils.rotate(
                            saveBit, degrees, 1f * saveBit.getWidth() / 2,
                            1f * saveBit.getHeight() / 2, true
                        )
                    }
                } catch (error: OutOfMemoryError) {
                    outer?.get()?.showMsg("预览失败!")
                    saveBit = null
                }
            }
            return saveBit
        }

        /**
         * Runs on the main thread and does nothing once the layout has been collected. AsyncTask
         * calls onCancelled instead of this method for a cancelled task, so a replaced task never
         * delivers.
         */
        override fun onPostExecute(result: Bitmap?) {
            outer?.get()?.apply {
                if (context == null) {
                    return
                }
                onPicCompressed(result)
            }
        }
    }

    // 拍摄失败
    private fun takePhotoFailed() {
        // Clears both flags so capture can be retried, hides the loading animation, turns an open
        // flash off and shows a failure toast.
        isCapture = false;
        isCaptureDone = false;
        pauseLoading();
        if (isFlashOpen) {
            switchFlashSimple()
        }
        showMsg("拍摄失败!请重试")
    }

// ------------------ 监听生命周期相关  ----------------------- start

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreate() {
        // initViews must come first: initListener attaches to the views it finds, and the sensor
        // listener it adds reads the lateinit tips array, which would throw if accessed before
        // assignment.
        initViews()
        initListener()
    }

    /**
     * 开启预览
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        // Clearing the flags here lets a finished capture be followed by a new one after the page
        // returns to the foreground.
        isCapture = false
        isCaptureDone = false
        PhotoSaveTask.cancel();
        mCameraView?.start();
        mSensorHelper?.onStart()
    }

    /**
     * 释放相机
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        // Stops the camera and sensor for the paused period; onActivityResume restarts both.
        mCameraView?.stop();
        mSensorHelper?.onStop()
    }

    /**
     * 清除预览缓存
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy(owner: LifecycleOwner?) {
        // Removes this observer, hides the loading view, releases the cached camera bytes, cancels
        // any compress task and unregisters the sensor helper, so no further sensor callbacks
        // reach this layout.
        unRegisterActivityLifecycle(owner)
        cancelLoading()
        PhotoDataTransHelper.releaseCamData();
        mImageShowTask?.let {
            it.cancel(true)
            mImageShowTask = null;
        }
        mSensorHelper?.unregister()
    }

    /**
     * 注册生命周期监听
     *
     */
    fun registerActivityLifecycle() {
        (context as? LifecycleOwner)?.run {
            // Adding an observer brings it up to the owner's current state, so a layout created
            // after onCreate still receives ON_CREATE and builds its views.
            lifecycle?.addObserver(this@AxxTolCamLayout)
        }
    }

    /**
     * 解除生命周期监听
     *
     */
    private fun unRegisterActivityLifecycle(owner: LifecycleOwner?) {
        owner?.run {
            lifecycle?.removeObserver(this@AxxTolCamLayout)
        }
    }

    /**
     * 注册拍摄结果回调
     *
     */
    fun setCameraResultCallback(callback: CameraResultCallback?) {
        // A later call replaces the callback; passing null stops all notifications.
        mResultCallback = callback
    }

    /**
     * 设置摄像头类型
     *
     */
    fun setCamType(camType: Int? = 2) {
        // Calling with no argument stores 2. In this class only a value of 1 changes behaviour.
        mCamType = camType
    }

    /**
     * Type 1 uses one animation asset; every other value also sets a background drawable and uses
     * a different asset.
     */
    private fun setLoading(camType: Int? = 2) {
        if (camType == 1) {
            loadingView?.setAnimation("newlive_small_class_loading.json");
        } else {
            loadingView?.background = ContextCompat.getDrawable(context, R.drawable.bg_loading_view);
            loadingView?.setAnimation("loading.json");
        }
    }

    /**
     * 设置sensor监听
     *
     */
    fun setSensorListener(listener: CamSensorHelper.OnSensorChangedListener?) {
        // Adds the listener alongside the internal one; mSensorHelper is already created in init,
        // so it takes effect at any time.
        mSensorHelper?.addOnSensorChangedListener(listener)
    }

    /**
     * 拍摄结果回调
     *
     */
    interface CameraResultCallback {

        /**
         * Called on the main thread after the camera has stopped. The other three methods have
         * empty defaults, so an implementer only has to provide this one.
         */
        fun onCaptured(bitmap4Show: Bitmap)

        fun onClickedBackBtn() {
        }

        fun onClickedGallery() {
        }

        fun onClickedFlash() {
        }
    }
}
