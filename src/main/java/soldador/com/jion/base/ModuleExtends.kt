/*
 * Loads the url into this ImageView with Glide, and does nothing when context is null.
 */
package soldador.com.jion.base

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 加载头像图片
 */
fun ImageView.setProfilePic(context: Context?, url: String?) {
    if (context == null) return
    Glide.with(context).load(url).into(this)
}
