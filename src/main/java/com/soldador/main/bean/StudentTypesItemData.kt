package com.soldador.main.bean

/**
 * 学生类型Data
 */
data class StudentTypesItemData(
    var StudentCode: String? = "",
    var StudentType: String? = "", // 1
    var StudentTypeName: String? = "", // 0元线上
    var ClassCode: String? = "" // XX001
)
