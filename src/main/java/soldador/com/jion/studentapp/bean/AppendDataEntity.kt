/*
 * Groups a student's orders under that student's id and name; Gson maps each property from the
 * capitalized JSON key in its SerializedName.
 */
package soldador.com.jion.studentapp.bean

import com.google.gson.annotations.SerializedName

data class AppendDataEntity(
        @SerializedName("StudentId")
        var studentId: String,
        @SerializedName("StudentName")
        var studentName: String,
        @SerializedName("Orders")
        var orders: ArrayList<OrderEntity>
)
