/*
 * Retrofit declaration of the whiteboard's room-server request.
 */
package com.callerex.gsl.whiteboard.api

import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** Room-server requests of the whiteboard. */
interface WhiteboardAPI {
    /**
     * A null userId omits that query parameter; the path is relative to the base URL.
     */
    @GET("whiteboard/getChannel")
    fun getChannel(@Query("roomId") roomId: Int, @Query("userId") userId: String?): Single<WbChannelDto>
}
