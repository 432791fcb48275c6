/*
 * Gson-mapped holder for a nullable value read from the JSON key Salt.
 */
package soldador.com.jion.studentapp.bean

import com.google.gson.annotations.SerializedName

data class SaltEntity(
    @SerializedName("Salt")
    val salt: String?
)
