/*
 * Gson reads the JSON key Status into the integer status.
 */
package soldador.com.jion.studentapp.bean

data class PaymentStatusEntity(@com.google.gson.annotations.SerializedName("Status") val status: Int)
