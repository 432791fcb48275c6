/*
 * Asks the server for playback URLs of media that have an ID but no URL yet, then writes the
 * returned URLs onto the matching medias of a GslPlayback. The request fields come from the global
 * config, and the call is made through the Rx Single returned by IGslPlaybackAPI.getVideoPath. The
 * result arrives asynchronously. Callers can only tell that it has been applied through
 * flagReqUrlById, which is set after a successful response.
 */
package com.callerex.gsl.utils

import android.text.TextUtils

import com.blankj.utilcode.util.ToastUtils
import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.manager.playback.GslPlayback
import com.callerex.gsl.manager.playback.IGslPlaybackAPI
import com.callerex.gsl.manager.playback.beans.GslBackReqUrlBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackUrlBean

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

object ReqPlayBackUrlUtil {

    /**
     * Becomes true once a getVideoPath response has been copied into the playback. Nothing in this
     * object sets it back to false.
     */
    var flagReqUrlById = false

    /**
     * Does nothing when mediaList is null or empty, or when no item needs a URL.
     */
    fun reqUrlById(it: GslPlaybackInfoBean, playback: GslPlayback) {
        if (!it.mediaList.isNullOrEmpty()) {
            val builder = StringBuilder()
            // Only items with an empty URL and a nonzero ID are requested. For example, items with
            // IDs 12, 0 and 34 that all have empty URLs produce "12,34,", and 0 is skipped.
            for (i in 0 until it.mediaList?.size!!) {
                if (TextUtils.isEmpty(it.mediaList!![i].url)) {
                    if (it.mediaList!![i].id != 0L) {
                        builder.append(it.mediaList!![i].id).append(",")
                    }
                }
            }
            if (builder.isNotEmpty()) {
                val reqbean = GslBackReqUrlBean()
                // drop the trailing comma
                reqbean.videoIds =
                    (builder.toString()).substring(0, builder.toString().length - 1)
                // appId and roomId are required: a missing value throws before any request is
                // sent. requestId and token may be null.
                reqbean.appId = GslGlobalConfigurator.getInstance().globalInfo?.appId
                    ?: throw NullPointerException()
                reqbean.requestId = GslGlobalConfigurator.getInstance().globalInfo?.requestId
                reqbean.roomId = GslGlobalConfigurator.getInstance().globalInfo?.roomId
                    ?: throw NullPointerException()
                reqbean.token = GslGlobalConfigurator.getInstance().globalInfo?.token
                API.create(IGslPlaybackAPI::class)
                    .getVideoPath(
                        reqbean.appId,
                        reqbean.requestId,
                        reqbean.roomId,
                        reqbean.videoIds,
                        reqbean.token
                    ).subscribe(object : SingleObserver<GslPlaybackUrlBean> {
                        override fun onSuccess(body: GslPlaybackUrlBean) {
                            body.videos?.forEach {
                                val videoByid = GslPlaybackUrlBean.VideoBean()
                                // Matches each returned video to the playback's medias by ID. A
                                // null URL in the response becomes an empty string rather than
                                // null.
                                playback.medias?.forEach { mid ->
                                    if (mid != null && mid.id == it?.id!!) {
                                        val playUrl = it?.url
                                        mid.playUrl = playUrl ?: ""
                                    }
                                }
                            }
                            flagReqUrlById = true
                            // Reads the first media after the update, so a playback with no medias
                            // fails here.
                            ToastUtils.showShort(
                                "success#url:${playback.medias[0].playUrl}"
                            )
                            GslSDKLog.d { "API: getVideoPath url:${playback.medias[0].playUrl}" }
                        }

                        // Errors are only logged. The flag stays unchanged and no media is
                        // modified.
                        override fun onError(e: Throwable) {
                            GslSDKLog.d { "API: getVideoPath error -1060204 通过回放编号换取播放地址失败: ${e.message}" }
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                    })
            }
        }
    }
}
