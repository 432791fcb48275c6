/*
 * One row of a learning-message page: Gson fills each field from the capitalised JSON key named in
 * @SerializedName, and StudentReportBean holds a list of these rows.
 */
package com.soldador.study.entity

import com.google.gson.annotations.SerializedName

/**
 * Only the two attendance fields are var, so they alone can be reassigned after parsing. Durations
 * arrive as separate hour and minute counts, e.g. 1 and 30 for ninety minutes.
 */
data class Item(
    @SerializedName("AttendanceStatus") var attendanceStatus: Int,
    @SerializedName("AttendanceStatusName") var attendanceStatusName: String,
    @SerializedName("CameraTimeHours") val cameraTimeHours: Int,
    @SerializedName("CameraTimeMinutes") val cameraTimeMinutes: Int,
    @SerializedName("ClassCode") val classCode: String,
    @SerializedName("CoinCount") val coinCount: Int,
    @SerializedName("LecturesName") val lecturesName: String,
    @SerializedName("LessonNo") val lessonNo: Int,
    @SerializedName("OnlineTimeHours") val onlineTimeHours: Int,
    @SerializedName("OnlineTimeMinutes") val onlineTimeMinutes: Int,
    @SerializedName("StudentCode") val studentCode: String,
    @SerializedName("TrophyCount") val trophyCount: Int,
    @SerializedName("LagTimeHours") val lagTimeHours: Int,
    @SerializedName("LagTimeMinutes") val lagTimeMinutes: Int
)
