/*
 * Retrofit suspend endpoints that each POST a raw RequestBody and return a BaseResponse wrapping a
 * String; their relative paths come from the PreviewClassApi constants.
 */
package com.soldador.jion.preclass.domain

import com.soldador.base.net.model.BaseResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface PreviewApiService {
    @POST(PreviewClassApi.saveFreeLesson)
    suspend fun saveFreeLesson(@Body info: RequestBody): BaseResponse<String>

    /**
     * 任务状态
     */
    @POST(PreviewClassApi.submitTaskDetail)
    suspend fun submitTaskDetail(@Body info: RequestBody): BaseResponse<String>

    /**
     * 多任务状态
     */
    @POST(PreviewClassApi.submitMultiTasksDetial)
    suspend fun submitMultiTasksDetial(@Body info: RequestBody): BaseResponse<String>


}
