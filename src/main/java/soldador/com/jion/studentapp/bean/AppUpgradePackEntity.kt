/*
 * Wraps an optional upgrade record body with a status, error code and error message.
 */
package soldador.com.jion.studentapp.bean

data class AppUpgradePackEntity(
        val status: Int,
        val errorCode: Int,
        val errorMessage: String,
        val body: AppUpgradeEntity?)
