/*
 * Paged wrapper returned by StudyApiService.getLearningMessageList: Gson maps the capitalised JSON
 * keys to the page position, size, record and page counts, and the list of Item rows.
 */
package com.soldador.study.entity

import com.google.gson.annotations.SerializedName

data class StudentReportBean(
    @SerializedName("CurrentPageIndex") val currentPageIndex: Int,
    @SerializedName("EndRecordIndex") val endRecordIndex: Int,
    @SerializedName("Items") val items: List<Item>,
    @SerializedName("PageSize") val pageSize: Int,
    @SerializedName("StartRecordIndex") val startRecordIndex: Int,
    @SerializedName("TotalItemCount") val totalItemCount: Int,
    @SerializedName("TotalPageCount") val totalPageCount: Int
)
