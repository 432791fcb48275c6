package soldador.com.jion.studentapp.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * isSelect defaults to false and is parcelled with the other fields.
 */
@Parcelize
data class RefundOrder (
    var Id : Long,
    var ClassName: String,
    var CardCode: String,
    var Amount: String,
    var isSelect : Boolean = false
):Parcelable
