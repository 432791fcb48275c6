/*
 * Shows a swipeable pager of image pages, one per URL in the list, each inflated from a layout
 * holding a zoomable PhotoView and a progress bar. instantiateItem builds a page, routes its
 * clicks to the hosting context and passes the URL to loadImg. loadImg starts a Glide request
 * whose listener hides the progress bar once the load ends, whether it succeeds or fails. The
 * inflated view is itself the page key, which isViewFromObject and destroyItem rely on.
 */
package com.soldador.largeclasshomework.ui.zoom

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.viewpager.widget.PagerAdapter

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.appContext
import com.github.chrisbanes.photoview.PhotoView
import com.solvadex.utils.ToastUtil
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class PreviewDelAdapter(private val mContext: Context, private val mData: List<String>?) : PagerAdapter() {
    private val TAG = "PreviewDelAdapter,,,"
    /**
     * Every request shares this option, so a failed load shows the gallery placeholder drawable
     * instead of the image.
     */
    private val option = RequestOptions().error(R.drawable.largeclasshomework_img_gallery_placeholder)
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // A null list gives zero pages rather than failing.
        return mData?.size ?: 0
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val url = mData?.get(position)
        // The view is inflated without a parent, so it joins the pager only through the addView
        // call below.
        val view = XMLParseInstrumentation.inflate(mContext, R.layout.largeclasshomework_item_gallery_preview, null)
        val photoView = view.findViewById<PhotoView>(R.id.photo_view_gallery_preview)
        val bar = view.findViewById<ProgressBar>(R.id.pb_gallery_preview_loading)
        // the hosting context handles clicks on the image
        photoView.setOnClickListener(mContext as View.OnClickListener)
        // A null entry leaves the page with no request, but an empty string still reaches loadImg
        // and shows its toast.
        url?.let {
            loadImg(it, photoView, bar)

        }

        container.addView(view)
        return view
    }

    private fun loadImg(url: String?, target: Any?, progressBar: ProgressBar?) {
        when {
            // A null or empty URL shows a toast and starts no request.
            url == null || url == "" -> {
                ToastUtil.showToast("图片地址错误")
                return
            }
            // Only ImageView targets, PhotoView among them, get a request; any other non-null type
            // falls through the when and nothing happens.
            target == null -> return
            target is ImageView -> {
                LogUtils.dTag(TAG, "loadIMGStart, url = $url")
                LogUtils.file(TAG, ",,loadIMGStart failed, url = $url")
                // The bar is shown before the request starts and hidden in both listener
                // callbacks, so it stays up only while the load is pending.
                progressBar?.visibility = View.VISIBLE
                Glide.with(appContext()).load(url).apply(option)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                LogUtils.file(TAG, " failed, url = $url,,,errorInfo = $e isFirstResource = $isFirstResource")
                                LogUtils.dTag(TAG, "PreviewDelAdapter failed, url = $url", "errorInfo = $e isFirstResource = $isFirstResource")

                                progressBar?.visibility = View.INVISIBLE
                                // Returning false lets Glide go on and apply the error drawable
                                // from option.
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                LogUtils.file(TAG, "success, url = $url")
                                LogUtils.dTag(TAG, "PreviewDelAdapter ", "success, url = $url")
                                progressBar?.visibility = View.INVISIBLE
                                // Returning false lets Glide set the loaded drawable on the target
                                // itself.
                                return false
                            }
                        })
                        .into(target)
            }
        }


    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE for every page makes the ViewPager destroy and rebuild all pages
        // on notifyDataSetChanged, so changed URLs appear.
        return POSITION_NONE
    }
}
