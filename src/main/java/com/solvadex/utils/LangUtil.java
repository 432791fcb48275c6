package com.solvadex.utils;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/** Empty checks and small text helpers. */
public final class LangUtil {
    private LangUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }

    /** A number's text without trailing zeros ("12.50" gives "12.5"); the fallback when it isn't a number. */
    public static String parseNumberToString(String number, String fallback) {
        if (isEmpty(number)) return fallback;
        try {
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Keeps only the letters (a-z, A-Z) of the text. */
    public static String replaceAllStayLetter(String s) {
        if (s == null) return "";
        return s.replaceAll("[^a-zA-Z]", "");
    }
}
