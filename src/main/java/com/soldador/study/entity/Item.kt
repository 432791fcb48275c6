package com.soldador.study.entity

/**
 * One row of StudentReportBean.Items. Each duration is split into separate hour and minute fields.
 */
data class Item(
    var AttendanceStatus: Int,
    var AttendanceStatusName: String,
    val CameraTimeHours: Int,
    val CameraTimeMinutes: Int,
    val ClassCode: String,
    val CoinCount: Int,
    val LecturesName: String,
    val LessonNo: Int,
    val OnlineTimeHours: Int,
    val OnlineTimeMinutes: Int,
    val StudentCode: String,
    val TrophyCount: Int,
    val LagTimeHours:Int,
    val LagTimeMinutes:Int
)
