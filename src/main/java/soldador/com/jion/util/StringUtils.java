/*
 * Small string helpers: numeric comparison of dotted version strings, and conversion of HTML into
 * styled text.
 */
package soldador.com.jion.util;

public class StringUtils {
    /**
     * 比较version大小
     *
     * @param version1
     * @param version2
     * @return 1为大于 0为等于 -1为小于
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        // Parts are compared as integers, so "1.10" beats "1.9"; any non-numeric part throws
        // NumberFormatException.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int minLength = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        int i = 0;
        for (; i < minLength; i++) {
            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            if (diff != 0) {
                break;
            }
        }
        // When all shared parts are equal, the longer version wins only if one of its extra parts
        // is non-zero. So "1.2.0" equals "1.2", while "1.2.1" is greater.
        if (diff != 0) {
            //diff>0 = 1 否则-1
            return diff > 0 ? 1 : -1;
        } else {
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < version2Array.length; j++) {
                if (Integer.parseInt(version2Array[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
    }

    /** An evaluation's HTML text as styled text for a TextView. */
    public static CharSequence fromHtml(String html) {
        // FROM_HTML_MODE_LEGACY requires API level 24 or later.
        return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY);
    }
}
