/*
 * Supplies one zoomable PhotoView page per ImageEntity to a ViewPager. instantiateItem builds a
 * page view, adds it to the container and returns that same view as the page key, which
 * isViewFromObject matches and destroyItem removes. Each page loads its file through loadImg,
 * which shows a progress bar until Glide reports success or failure. Taps on the image go to the
 * context when it is a View.OnClickListener.
 */
package com.soldador.axxolcomm.media.gallery.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.gallery.model.entity.ImageEntity
import com.soldador.axxolcomm.media.util.FilePathCheckUtil
import com.github.chrisbanes.photoview.PhotoView
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class GalleryPreviewPagerAdapter(
    private val mContext: Context,
    private val mData: List<ImageEntity>?
) : PagerAdapter() {

    private val option = RequestOptions().error(R.drawable.axxtolbase_img_gallery_placeholder)

    /**
     * A null list gives zero pages.
     */
    override fun getCount(): Int = mData?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = mData?.get(position)
        val view = XMLParseInstrumentation.inflate(mContext, R.layout.axxtolbase_item_gallery_preview, null)
        val previewImg = view.findViewById<PhotoView>(R.id.photo_view_gallery_preview)
        val progressBar = view.findViewById<ProgressBar>(R.id.pb_gallery_preview_loading)
        // The cast gives null when the context is not a click listener, so taps are then not
        // handled here.
        previewImg.setOnClickListener(mContext as? View.OnClickListener)
        if (data != null) {
            loadImg(data.path, previewImg, progressBar)
        }
        container.addView(view)
        return view
    }

    private fun loadImg(filePath: String?, imageView: Any?, progressBar: ProgressBar?) {
        // Null, empty or missing paths load nothing, and the progress bar keeps the visibility the
        // layout gives it.
        if (filePath == null || "" == filePath || !FilePathCheckUtil.isFileExists(filePath)) {
            return
        }
        imageView ?: return
        progressBar?.visibility = View.VISIBLE
        // Only ImageView targets are loaded, and PhotoView is one.
        if (imageView is ImageView) {
            Glide.with(mContext).load(filePath).apply(option)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar?.visibility = View.GONE
                        // Returning false lets Glide go on to show the error placeholder set in
                        // option.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar?.visibility = View.GONE
                        // Returning false lets Glide set the drawable on the view itself.
                        return false
                    }
                }).into(imageView)
        }
    }
}
