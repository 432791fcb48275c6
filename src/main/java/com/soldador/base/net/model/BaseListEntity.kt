/*
 * Generic paged-list payload; Gson @SerializedName maps the capitalized JSON keys onto camelCase
 * properties.
 */
package com.soldador.base.net.model

import com.google.gson.annotations.SerializedName

/**
 * A missing Items key yields null rather than an empty list, so callers must handle both.
 */
data class BaseListEntity<T>(
    @SerializedName("CurrentPageIndex") val currentPageIndex:Int,
    @SerializedName("EndRecordIndex") val endRecordIndex:Int,
    @SerializedName("PageSize") val pageSize:Int,
    @SerializedName("Items") val items:List<T>?,
    @SerializedName("StartRecordIndex") val startRecordIndex:Int,
    @SerializedName("TotalItemCount") val totalItemCount:Int,
    @SerializedName("TotalPageCount") val totalPageCount:Int
)
