/*
 * Resizes views of the group PK settlement by device class. Each method checks
 * ScreenDisplayUtil.isPad and writes the pad or phone size into the view's existing layout params
 * or text size. A null view or null layout params is skipped by the safe calls.
 */
package com.soldador.newgrouplive.ui.activity.helper.live

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

/** Sizes of the group PK settlement's member heads for pads and phones. */
object GroupPKLayoutCompatible {
    /**
     * Picks the pad or phone dp value and converts it to pixels; for example, a head image gets
     * 60dp on a pad and 44dp on a phone.
     */
    private fun dp(context: Context, phone: Float, pad: Float) =
            ScreenDisplayUtil.dip2px(context, if (ScreenDisplayUtil.isPad(context)) pad else phone)

    @JvmStatic
    fun adjustSettlementHeadParentLayout(context: Context, parent: View?) {
        parent?.layoutParams?.width = dp(context, 64f, 84f)
    }

    @JvmStatic
    fun adjustSettlementNickName(context: Context, name: TextView?) {
        name?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (ScreenDisplayUtil.isPad(context)) 14f else 12f)
    }

    @JvmStatic
    fun adjustSettlementHeadImage(context: Context, head: ImageView?) {
        head?.layoutParams?.width = dp(context, 44f, 60f)
        head?.layoutParams?.height = dp(context, 44f, 60f)
    }
}
