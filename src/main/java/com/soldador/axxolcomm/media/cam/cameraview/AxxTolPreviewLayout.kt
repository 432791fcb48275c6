/*
 * Shows a shared compressed bitmap in a zoomable PhotoView. When CamUtil reports landscape, it
 * redraws that bitmap rotated as a CamSensorHelper reports device orientation. Construction
 * registers the view as an observer of a LifecycleOwner context, inflates the layout, then creates
 * the sensor helper. Resume and pause start and stop the helper, and destroy unregisters it. All
 * loads go through Glide and skip recycled or zero-sized bitmaps and empty strings.
 */
package com.soldador.axxolcomm.media.cam.cameraview

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.cam.CamSensorHelper
import com.soldador.axxolcomm.media.cam.CamSensorHelper.OnSensorChangedListener
import com.soldador.axxolcomm.media.util.CamUtil
import com.soldador.axxolcomm.media.util.PhotoDataTransHelper
import com.github.chrisbanes.photoview.PhotoView
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class AxxTolPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {
    /**
     * Created only when isAllowRotate is true in initListener; otherwise it stays null and every
     * sensor call becomes a no-op.
     */
    var mSensorHelper: CamSensorHelper? = null
    /**
     * Set from the inflated layout; all loads are skipped while it is null.
     */
    var mPhotoView: PhotoView? = null

    init {
        registerActivityLifecycle()
        XMLParseInstrumentation.inflate(LayoutInflater.from(context),
            R.layout.axxtolbase_layout_cam_preview, this, true)?.apply {
                mPhotoView = findViewById(R.id.photo_view_cam_preview)
            }
        initListener()
    }

    /**
     * Re-evaluated on every call, so each callback checks the current orientation.
     */
    private fun isAllowRotate() = CamUtil.isLandscape(context)


    private fun initListener() {
        if (isAllowRotate()) {
            mSensorHelper = CamSensorHelper(context)
            mSensorHelper?.register()
            val sensorChangeListener: OnSensorChangedListener = object : OnSensorChangedListener {
                override fun onPortrait(old: Int) {
                    if (isAllowRotate()) {
                        // Rotates the shared bitmap by -90 degrees about its centre, e.g. a
                        // 400x300 bitmap around (200, 150); the final false leaves the source
                        // unrecycled for later events.
                        PhotoDataTransHelper.compressedBmp?.also {
                            if (it.isRecycled) return@also
                            val rotate = ImageUtils.rotate(
                                it, -90,
                                (it.width / 2f),
                                (it.height / 2f),
                                false
                            )
                            loadImg(rotate)
                        }
                    }
                }

                override fun onLandLeft() {
                    if (isAllowRotate()) loadDefCache()
                }

                override fun onLandRight() {
                    if (isAllowRotate()) {
                        // Right landscape turns the same shared bitmap by -180 degrees about its
                        // centre.
                        PhotoDataTransHelper.compressedBmp?.also {
                            if (it.isRecycled) return@also
                            val rotate = ImageUtils.rotate(
                                it, -180,
                                it.width / 2f,
                                it.height / 2f,
                                false
                            )
                            loadImg(rotate)
                        }
                    }
                }
            }
            mSensorHelper?.addOnSensorChangedListener(sensorChangeListener)
        }
    }

    fun loadDefCache() {
        PhotoDataTransHelper.compressedBmp?.apply {
            // The return inside the inline apply block exits loadDefCache itself when the shared
            // bitmap is recycled or has a zero dimension.
            if (context == null || isRecycled || width == 0 || height == 0) {
                return
            }
            // Glide loads Bitmap.createBitmap of the source rather than the shared instance.
            mPhotoView?.also {
                Glide
                    .with(it.context)
                    .load(Bitmap.createBitmap(this))
                    .into(it)
            }
        }
    }

    /**
     * Shows any supplied bitmap, such as a rotated result, under the same guards as loadDefCache.
     */
    fun loadImg(src: Bitmap?) {
        src?.apply {
            if (context == null || isRecycled || width == 0 || height == 0) {
                return
            }
            mPhotoView?.also {
                Glide
                    .with(it.context)
                    .load(Bitmap.createBitmap(this))
                    .into(it)
            }
        }
    }

    /**
     * TextUtils.isEmpty drops null or empty strings; otherwise Glide resolves the string as its
     * load source.
     */
    fun loadImg(src: String?) {
        if (context == null) {
            return
        }
        if (TextUtils.isEmpty(src)) {
            return
        }
        mPhotoView?.also {
            Glide
                .with(it.context)
                .load(src)
                .into(it)
        }
    }


    /**
     * Runs only when this view is inflated from XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        loadDefCache()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        if (isAllowRotate()) {
            mSensorHelper?.onStart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        if (isAllowRotate()) {
            mSensorHelper?.onStop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy(owner: LifecycleOwner?) {
        // Removes this observer from the owner passed in by lifecycle dispatch, then releases the
        // sensor.
        unRegisterActivityLifecycle(owner)
        if (isAllowRotate()) {
            mSensorHelper?.unregister()
        }
    }

    /**
     * 供Activity中注册监听器
     */
    fun setSensorChangedListener(listener: OnSensorChangedListener?) {
        // Adds to the helper's listeners alongside the rotation listener; does nothing when no
        // helper exists.
        mSensorHelper?.apply {
            addOnSensorChangedListener(listener)
        }
    }

    fun registerActivityLifecycle() {
        (context as? LifecycleOwner)?.apply {
            lifecycle?.addObserver(this@AxxTolPreviewLayout)
        }
    }

    private fun unRegisterActivityLifecycle(owner: LifecycleOwner?) {
        if (owner != null) {
            owner.lifecycle?.removeObserver(this)
        }
    }
}
