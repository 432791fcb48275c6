/*
 * Serves one zoomable page per image URL to a pager, loading each page's image with Glide. A tap
 * on the photo or outside it calls the same onTap callback. Each page view is also the object
 * handed back to the pager, which lets isViewFromObject and destroyItem work on it directly.
 */
package com.callerex.gsl.gsl_saas.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class ImagePagerAdapter(
    private val context: Context,
    private val urls: List<String>,
    private val onTap: () -> Unit
) : PagerAdapter() {
    override fun getCount() = urls.size
    /**
     * The page key is the view itself, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * Builds a new PhotoView for each page the pager asks for.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoView = PhotoView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnPhotoTapListener { _, _, _ -> onTap() }
            setOnOutsidePhotoTapListener { onTap() }
        }
        Glide.with(context).load(urls[position]).into(photoView)
        container.addView(photoView)
        return photoView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object is the PhotoView returned by instantiateItem, so it can be removed as a View.
        container.removeView(obj as View)
    }
}
