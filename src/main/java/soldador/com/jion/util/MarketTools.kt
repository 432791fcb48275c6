package soldador.com.jion.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 打开应用市场
 */
object MarketTools {
    /**
     * 打开应用市场中 packageName 的详情页，没有能打开的市场时返回 false
     */
    @JvmStatic
    fun startMarket(context: Context?, packageName: String): Boolean {
        if (context == null) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // NEW_TASK lets a context that isn't an activity start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }
}
