package com.soldador.base.net.model

/**
 * Items may be null rather than empty; callers must handle both.
 */
data class BaseListEntity<T>(
    val CurrentPageIndex:Int,
    val EndRecordIndex:Int,
    val PageSize:Int,
    val Items:List<T>?,
    val StartRecordIndex:Int,
    val TotalItemCount:Int,
    val TotalPageCount:Int
)
