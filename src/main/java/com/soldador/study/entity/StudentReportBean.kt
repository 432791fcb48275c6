package com.soldador.study.entity

/**
 * Result of getLearningMessageList. Items holds the rows, and the other fields describe paging.
 */
data class StudentReportBean(
    val CurrentPageIndex: Int,
    val EndRecordIndex: Int,
    val Items: List<Item>,
    val PageSize: Int,
    val StartRecordIndex: Int,
    val TotalItemCount: Int,
    val TotalPageCount: Int
)
