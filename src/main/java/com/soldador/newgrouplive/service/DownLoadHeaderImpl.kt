package com.soldador.newgrouplive.service

import android.app.Activity
import com.bumptech.glide.Glide
import com.brararel.base.STBaseConstants
import com.soldador.newgrouplive.config.RoomModel

/**
 * The room shows the student's head picture (RoomModel.studentAvatar): it is taken from the
 * signed-in student and loaded into Glide's cache; an empty address leaves the avatar empty.
 */
class DownLoadHeaderImpl private constructor() : DownLoadHeaderService {

    override fun downLoadHeader(activity: Activity?, callback: DownLoadHeaderService.StartSplashLoading?) {
        val url = STBaseConstants.userInfo?.path ?: ""
        RoomModel.getInstance().studentAvatar = url
        if (url.isNotEmpty() && activity != null && !activity.isFinishing) {
            Glide.with(activity).load(url).preload()
        }
        callback?.startSplashLoading()
    }

    companion object {
        private val instance = DownLoadHeaderImpl()

        @JvmStatic
        fun getInstance(): DownLoadHeaderImpl = instance
    }
}
