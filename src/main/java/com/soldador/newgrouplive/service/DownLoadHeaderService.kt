package com.soldador.newgrouplive.service

import android.app.Activity

/** Fetches the signed-in student's head picture before the room opens. */
interface DownLoadHeaderService {

    fun downLoadHeader(activity: Activity?, callback: StartSplashLoading?)

    /** Called once the head picture is under way, so the entry can go on. */
    interface StartSplashLoading {
        fun startSplashLoading()
    }
}
