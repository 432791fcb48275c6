/*
 * Loads images into an ImageView through Glide, using the view's context. Every method that takes
 * a nullable view returns at once on null. The overloads differ only in the request options they
 * apply: a default drawable for placeholder and error, circle cropping, a cross-fade, options
 * supplied by the caller, or loading a local file path with or without caching.
 */
package com.solvadex.utils.glide

import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import java.io.File

object ImageLoader {

    /**
     * url is neither null-checked nor empty-checked; it goes straight to Glide.
     */
    fun setNetImageResource(targetView: ImageView, url: String) {
        Glide.with(targetView.context)
            .load(url)
            .into(targetView)
    }

    /**
     * 设置普通图片
     * @param targetView
     * @param url
     */
    fun setImageViewResource(targetView: ImageView?, url: String) {
        if (targetView == null) {
            return
        }

        // An empty url leaves the view's current image in place.
        if (!TextUtils.isEmpty(url)) {
            // Any url starting with http, including https, goes to Glide; anything else is treated
            // as a drawable resource name.
            if (url.startsWith("http")) {
                Glide.with(targetView.context)
                    .load(url)
                    .into(targetView)
            } else {
                // For example "placeholder" resolves to the id of R.drawable.placeholder;
                // getIdentifier returns 0 for an unknown name, which the check below skips.
                val drawableId =
                    targetView.context.resources.getIdentifier(url, "drawable", targetView.context.packageName)
                if (drawableId > 0) {
                    targetView.setImageResource(drawableId)
                }
            }
        }
    }


    /**
     * 设置普通图片
     * @param targetView
     * @param url
     * @param defaultId
     */
    fun setImageViewResource(targetView: ImageView?, url: String, defaultId: Int) {
        if (targetView == null) {
            return
        }

        // defaultId is shown while loading and again if the load fails.
        val options = RequestOptions.placeholderOf(defaultId)
            .error(defaultId)
            .dontAnimate()

        Glide.with(targetView.context)
            .load(url)
            .apply(options)
            .into(targetView)
    }

    /**
     * 设置圆形图片
     * @param targetView
     * @param url
     * @param defaultId
     */
    fun setCircleImageViewResource(targetView: ImageView?, url: String, defaultId: Int) {
        if (targetView == null) {
            return
        }

        // Caches on disk under DiskCacheStrategy.ALL, keeps the memory cache enabled and applies
        // CircleCrop to the result.
        val options = RequestOptions.placeholderOf(defaultId)
            .error(defaultId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .transforms(CircleCrop())
            .dontAnimate()

        Glide.with(targetView.context)
            .load(url)
            .apply(options)
            .into(targetView)
    }


    /**
     * 设置图片切换动画
     *
     * @param targetView
     * @param url
     * @param defaultId
     */
    fun setTransitionCrossFadeImageViewResource(targetView: ImageView?, url: String, defaultId: Int) {
        if (targetView == null) {
            return
        }

        val options = RequestOptions.placeholderOf(defaultId)
            .error(defaultId)
            .dontAnimate()

        // MediaLoader sends album images through this method with R.drawable.placeholder as
        // defaultId.
        Glide.with(targetView.context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(options)
            .into(targetView)
    }

    /**
     * 使用自定义配置加载图片
     * @param targetView
     * @param url
     * @param options
     */
    fun setImageViewResource(targetView: ImageView?, url: String, options: RequestOptions) {
        if (targetView == null) {
            return
        }

        // The caller's options are applied as given, with no defaults added.
        Glide.with(targetView.context)
            .load(url)
            .apply(options)
            .into(targetView)
    }

    fun setImageViewFile(targetView: ImageView?, url: String) {
        if (targetView == null) return;
        if (TextUtils.isEmpty(url)) return;
        // Here url is a filesystem path, wrapped in File rather than loaded as a URL.
        Glide.with(targetView.context).load(File(url)).into(targetView)
    }

    fun setImageViewFileNoCache(targetView: ImageView?, url: String) {
        if (targetView == null) return;
        if (TextUtils.isEmpty(url)) return;
        // Both the disk cache and the memory cache are bypassed, so a file rewritten at the same
        // path shows its current content.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .dontAnimate()
        Glide.with(targetView.context).load(File(url)).apply(options).into(targetView)
    }

}
