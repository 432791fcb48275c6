package soldador.com.jion.studentapp.bean

import com.google.gson.annotations.SerializedName
import com.soldador.web.entity.ShareEntity

/**
 * Each property carries its JSON key in SerializedName; icons nests child subjects.
 */
data class GSHomeSubjects(
    @SerializedName("Icon") var icon: String = "",
    @SerializedName("IsNative") val isNative: Boolean = false,
    @SerializedName("Name") var name: String? = "",
    @SerializedName("SubjectId") val subjectId: String? = "",
    @SerializedName("Url") val url: String = "",
    @SerializedName("ExpandingIcon") val expandingIcon: String = "",
    @SerializedName("ShrinkingIcon") val shrinkingIcon: String = "",
    @SerializedName("Share") val share: ShareEntity? = null,
    @SerializedName("Icons") val icons: ArrayList<GSHomeSubjects>? = null
)
