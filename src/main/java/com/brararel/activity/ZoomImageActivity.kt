/*
 * Full-screen picture viewer built in code: a FrameLayout holds a PhotoView filling the screen and
 * a centred ProgressBar above it. onCreate reads the address and either gives up at once with a
 * toast or starts a Glide load into the PhotoView. The load's listener hides the spinner on
 * success and on failure alike.
 */
package com.brararel.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.brararel.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.solvadex.utils.ToastUtil

/**
 * Shows one picture full screen: its address comes in the "data" extra (or the "data" query of
 * axx://zoomImage). A tap on the picture closes the viewer; the spinner shows until it has loaded.
 */
class ZoomImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val photoView = PhotoView(this)
        val progress = ProgressBar(this)
        root.addView(photoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(root)
        // Set before the address check, so a tap closes the page even when nothing loads.
        photoView.setOnClickListener { finish() }

        val url = intent.getStringExtra("data")
        // A missing or empty address hides the spinner and leaves the page open with a blank view.
        if (url.isNullOrEmpty()) {
            progress.visibility = View.GONE
            ToastUtil.showToast("图片地址错误")
            return
        }
        // Glide.with(this) ties the request to this activity's lifecycle, so it stops when the
        // page is destroyed.
        Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                progress.visibility = View.GONE
                // Returning false in both callbacks lets Glide go on to set the image, or apply
                // its error handling, on the PhotoView.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                progress.visibility = View.GONE
                return false
            }
        }).into(photoView)
    }
}
