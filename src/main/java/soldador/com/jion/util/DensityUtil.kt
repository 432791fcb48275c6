/*
 * Converts dp to whole pixels: 3dp at density 1.5 gives 4.5+0.5, so 5.
 */
package soldador.com.jion.util

import android.content.Context

object DensityUtil {

    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
