/*
 * Sets an ImageView background from the icon drawable in the global option, falling back to a
 * bundled drawable.
 */
package com.soldador.ui.widget

import android.widget.ImageView
import com.soldador.base.entity.GSOption
import com.soldador.base.global.Variables
import com.soldador.ui.R

/**
 * 工具类
 */
object IconHelper {

    fun setZKIcon(view: ImageView) {
        val gsOption: GSOption? = Variables.getGsOption()
        // The fallback applies when the option, its icon or the icon's drawable is null.
        if(gsOption!=null && gsOption.zkIcon!=null){
            val drawable = gsOption.zkIcon.iconDrawable
            if(drawable!=null){
                view.background = drawable
                return
            }
        }
        view.setBackgroundResource(R.drawable.ic_recording_class)
    }

}
