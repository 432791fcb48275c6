/*
 * Crop step that takes its picture in and hands it back through the same Variables slot. onCreate
 * reads the picture once and builds the layout in code. The buttons set the result code the caller
 * checks. The confirm listener crops the picture captured in onCreate, not a fresh read of
 * Variables.
 */
package com.brararel.activity

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.brararel.base.BaseActivity
import com.solvadex.utils.Variables

/**
 * The crop page of the picture flows: shows the picture handed over in Variables.getBitmap(); "确定" leaves the
 * centred square of it there and answers RESULT_OK, "取消" answers RESULT_CANCELED.
 */
class CutPhotoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when nothing was handed over: the view stays empty, and confirm still answers
        // RESULT_OK without writing a bitmap.
        val picture: Bitmap? = Variables.getBitmap()
        val root = FrameLayout(this)
        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setImageBitmap(picture)
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val bar = LinearLayout(this)
        val cancel = Button(this).apply { text = "取消" }
        val confirm = Button(this).apply { text = "确定" }
        bar.addView(cancel)
        bar.addView(confirm)
        root.addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        setContentView(root)
        cancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        confirm.setOnClickListener {
            if (picture != null) {
                // The shorter edge is the square's side. For 400×300 the side is 300 and the
                // offsets are (400-300)/2 = 50 and 0, so columns 50 to 349 are kept.
                val side = minOf(picture.width, picture.height)
                Variables.setBitmap(Bitmap.createBitmap(picture, (picture.width - side) / 2, (picture.height - side) / 2, side, side))
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
