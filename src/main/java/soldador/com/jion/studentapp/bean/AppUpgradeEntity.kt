/*
 * Holds one app upgrade record; every field is nullable, and the isForceUpdate flag and version
 * numbers are kept as strings.
 */
package soldador.com.jion.studentapp.bean

data class AppUpgradeEntity(
        val id: Int?,
        val appId: Int?,
        val platformId: Int?,
        val url: String?,
        val isForceUpdate: String?,
        val version:String?,
        val describe:String?,
        val minVersion:String?
)
