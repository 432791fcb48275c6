package soldador.com.jion.studentapp.bean

/**
 * Salt is nullable, so callers must handle a response without one.
 */
data class SaltEntity(
    val Salt: String?
)
