/*
 * Parcelable refund order record read from JSON; Id has no SerializedName, so Gson matches it by
 * its property name, while isSelect defaults to false.
 */
package soldador.com.jion.studentapp.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefundOrder (
    var Id : Long,
    @SerializedName("ClassName") var className: String,
    @SerializedName("CardCode") var cardCode: String,
    @SerializedName("Amount") var amount: String,
    var isSelect : Boolean = false
):Parcelable
