/*
 * Holds one student-type record that Gson maps from capitalized JSON keys; each field is nullable
 * and starts as an empty string.
 */
package com.soldador.study.entity

import com.google.gson.annotations.SerializedName

data class StudentTypesItemData  (
    @SerializedName("StudentCode") var studentCode: String? = "",
    @SerializedName("StudentType") var studentType: String? = "",
    @SerializedName("StudentTypeName") var studentTypeName: String? = "",
    @SerializedName("ClassCode") var classCode: String? = ""
) {
}
