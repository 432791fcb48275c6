/*
 * Gson maps the JSON keys ClassName and Amount onto these two non-null properties.
 */
package soldador.com.jion.studentapp.bean

import com.google.gson.annotations.SerializedName

data class OrderEntity(
    @SerializedName("ClassName")
    var className: String,

    @SerializedName("Amount")
    var amount: Float
)
