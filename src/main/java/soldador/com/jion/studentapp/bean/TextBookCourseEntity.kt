/*
 * Plain data holder pairing a nullable student code with an optional list of class codes.
 */
package soldador.com.jion.studentapp.bean

data class TextBookCourseEntity(
    val StudentCode: String?,
    val ClassCodes: List<String>?=null
)
