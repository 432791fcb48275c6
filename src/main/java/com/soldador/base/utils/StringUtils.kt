/*
 * Collects stateless string helpers: UTF-8 URL encoding and decoding, price formatting delegated
 * to AmountUtils, whitespace stripping, CJK character detection and HTML-to-Spanned conversion.
 */
package com.soldador.base.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.regex.Pattern

object StringUtils {
    /**
     * 解码
     */
    fun toURLDecoded(paramString: String?): String {
        var paramString = paramString
        try {
            // Null or empty input returns an empty string. A decoding exception, such as a
            // malformed percent escape, also ends in an empty string instead of propagating.
            if (paramString == null || paramString == "")
                return ""
            val str = URLDecoder.decode(paramString, "UTF-8")
            paramString = str
        } catch (localException: Exception) {
            paramString = ""
        }

        return paramString as String
    }

    /**
     * 编码
     */
    fun toURLEncoded(str: String?): String {
        if (TextUtils.isEmpty(str)) {
            return ""
        } else {
            var result: String
            try {
                result = URLEncoder.encode(str, "UTF-8")
            } catch (e: Exception) {
                result = ""
            }

            return result
        }
    }

    fun formatPrice(str: String?): String {
        return AmountUtils.convert(str)
    }

    fun formatePriceAbs(str: String?): String {
        return AmountUtils.convert(str, true);
    }

    fun replaceBlank(src: String?): String {
        var dest = ""
        if (src != null) {
            // The \s* alternative matches every whitespace character, spaces included, so "a b\n
            // c" becomes "abc".
            val pattern = Pattern.compile("\t|\r|\n|\\s*")
            val matcher = pattern.matcher(src)
            dest = matcher.replaceAll("")
        }
        return dest
    }

    /**
     * Returns true for CJK ideographs and also for general punctuation, CJK symbols and
     * halfwidth/fullwidth forms, so a fullwidth comma or an em dash also counts as Chinese.
     */
    fun isChinese(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        if (ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true
        }
        return false
    }

    fun fromHtml(source: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The source is wrapped in a span before parsing. From API 24 the legacy mode is
            // passed explicitly, and older versions use the single-argument overload.
            Html.fromHtml("<span>$source</span>", Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml("<span>$source</span>")
        }
    }
}
