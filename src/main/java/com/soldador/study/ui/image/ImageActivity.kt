/*
 * Shows an image preview: the image address comes from the "LinkUrl" intent extra and Glide loads
 * it into the preview view, the title reads "图片预览", and tapping the left title icon closes the
 * screen.
 */
package com.soldador.study.ui.image

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.study.R

class ImageActivity : GSBaseOrdinaryActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_image
    }

    override fun pageName(): String {
        return "图片预览"
    }
    override fun initView() {
        findViewById<TextView>(R.id.tv_title_text).text = "图片预览"
        val stringExtra = intent.getStringExtra("LinkUrl")
        val ivPreview: ImageView = findViewById(R.id.iv_preview)
        // Glide ties this load to the activity's lifecycle, so the request stops when the screen
        // goes away.
        Glide.with(this).load(stringExtra).into(ivPreview)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
    }
}
