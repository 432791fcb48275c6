package com.callerex.gsl.gsl_saas.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import com.callerex.gsl.gsl_saas.view.GSLImageSpan
import java.util.regex.Pattern

/** View and chat-face helpers of the live rooms. */
object Tools {

    /** Face asset names (gsl_face/<name>.png) and the names the chat text carries as "[name]". */
    private val faceNames = linkedMapOf(
        "gsl_saas_happy" to "开心",
        "gsl_saas_hey_ha" to "嘿哈",
        "gsl_saas_cry_loudly" to "大哭",
        "gsl_saas_complacent" to "得意",
        "gsl_saas_lovely" to "可爱",
        "gsl_saas_stare" to "瞪眼",
        "gsl_saas_tired" to "累",
        "gsl_saas_like" to "点赞",
        "gsl_saas_handup" to "举手",
        "gsl_saas_smile" to "微笑",
        "gsl_saas_applaud" to "鼓掌",
        "gsl_saas_no_problem" to "没问题",
    )

    /** [dp] in pixels of the context's screen. */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Height of the context's screen in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** True when the event's point lies inside the view (window coordinates, edges excluded). */
    @JvmStatic
    fun isInView(event: MotionEvent?, view: View?): Boolean {
        if (event == null || view == null) return false
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return event.x > location[0] && event.x < location[0] + view.width &&
                event.y > location[1] && event.y < location[1] + view.height
    }

    /** Whether this app's process is the one in the foreground. */
    @JvmStatic
    fun appIsForegroud(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        return am.runningAppProcesses?.any {
            it.processName == context.packageName &&
                it.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }

    /** True on a device of the given maker ("meizu", ...). */
    @JvmStatic
    fun isOS(name: String): Boolean = Build.MANUFACTURER.equals(name, true)

    /** The chat name of a face asset; names without one ("1", "666") stay as they are. */
    @JvmStatic
    fun emojiEnglishToChinese(file: String): String = faceNames[file] ?: file

    /** The text with each "[face name]" drawn as its face image (names without an image stay text). */
    @JvmStatic
    fun getFace(context: Context?, content: String?): SpannableString {
        val text = SpannableString(content ?: "")
        if (context == null) return text
        val m = Pattern.compile("\\[(.+?)]").matcher(text)
        while (m.find()) {
            val name = m.group(1)
            val file = faceNames.entries.firstOrNull { it.value == name }?.key ?: name
            runCatching {
                val bitmap = context.assets.open("gsl_face/$file.png").use { BitmapFactory.decodeStream(it) }
                if (bitmap != null) text.setSpan(GSLImageSpan(context, bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }
}
