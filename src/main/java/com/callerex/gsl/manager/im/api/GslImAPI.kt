package com.callerex.gsl.manager.im.api

import com.callerex.gsl.manager.im.bean.GslImNoticeBean
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Chat requests of the room server.
 */
interface GslImAPI {
    /** The notices put up in the room. */
    @GET("message/getNotice")
    fun getNotice(@Query("roomId") roomId: Int): Single<GslImNoticeBean>
}
