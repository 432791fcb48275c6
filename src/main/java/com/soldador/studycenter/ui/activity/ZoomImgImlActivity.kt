/*
 * Full-screen image viewer. It reads an image URL from the "data" extra, loads it as a bitmap with
 * Glide into a PhotoView, and hides the loading spinner whether the load succeeds or fails.
 * Tapping the image closes the screen.
 */
package com.soldador.studycenter.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ProgressBar

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.soldador.studycenter.R
import com.github.chrisbanes.photoview.PhotoView
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.brararel.base.BaseActivity

/**
 * Description 图片大图查看的界面
 */
class ZoomImgImlActivity : BaseActivity() {

    // 图片地址
    private var url: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.studycenter_activity_zoom_image)
        // Runs before the click listener is attached. If the URL is bad, initData returns early
        // but the screen stays open, and a tap still closes it.
        initData()
        findViewById<PhotoView>(R.id.photo_view)?.apply {
            setOnClickListener {
                finish()
            }
        }
    }

    private fun initData() {
        // url starts as "", so a missing extra leaves it empty. A null from getStringExtra is also
        // caught by isNullOrEmpty below, which shows a toast and skips loading.
        if (intent.hasExtra("data"))
            url = intent.getStringExtra("data")
        if (url.isNullOrEmpty()) {
            ToastUtil.showToast("图片地址错误")
            return
        }
        Glide.with(mContext as FragmentActivity)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    findViewById<ProgressBar>(R.id.pb_zoom_bigImg_loading)?.apply {
                        visibility = View.INVISIBLE
                    }
                    // Returning false lets Glide go on with its normal handling of the failure for
                    // the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    findViewById<ProgressBar>(R.id.pb_zoom_bigImg_loading)?.apply {
                        visibility = View.INVISIBLE
                    }
                    // Returning false lets Glide set the bitmap into the PhotoView. Returning true
                    // would leave the view empty.
                    return false
                }
            })
            .into(findViewById<PhotoView>(R.id.photo_view))

    }

    override fun setStatusBar() {
        // Makes the status bar translucent over mRootView so the image can extend under it.
        StatusBarUtil.setTranslucentForImageView(this, mRootView)
    }
}
