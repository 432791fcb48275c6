package com.soldador.main.bean

import com.google.gson.annotations.SerializedName

/**
 * 学生类型Data
 */
data class StudentTypesItemData(
    @SerializedName("StudentCode") var studentCode: String? = "",
    @SerializedName("StudentType") var studentType: String? = "", // 1
    @SerializedName("StudentTypeName") var studentTypeName: String? = "", // 0元线上
    @SerializedName("ClassCode") var classCode: String? = "" // XX001
)
