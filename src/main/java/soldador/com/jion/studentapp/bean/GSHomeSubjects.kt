package soldador.com.jion.studentapp.bean

import com.soldador.web.entity.ShareEntity

/**
 * Without SerializedName, property names must match the JSON keys; Icons nests child subjects.
 */
data class GSHomeSubjects(
    var Icon: String = "",
    val IsNative: Boolean = false,
    var Name: String? = "",
    val SubjectId: String? = "",
    val Url: String = "",
    val ExpandingIcon: String = "",
    val ShrinkingIcon: String = "",
    val Share: ShareEntity? = null,
    val Icons: ArrayList<GSHomeSubjects>? = null
)
