package com.soldador.study.entity

/**
 * Fields default to "" but stay nullable, so callers must still handle null.
 */
data class StudentTypesItemData  (
    var StudentCode: String? = "",
    var StudentType: String? = "",
    var StudentTypeName: String? = "",
    var ClassCode: String? = ""
) {
}
