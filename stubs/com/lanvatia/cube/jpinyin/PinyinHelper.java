// Stand-in for the pinyin converter bundled in the speech engine (not served here): only the members this project calls.
package com.lanvatia.cube.jpinyin;

public class PinyinHelper {
    /**
     * No pinyin dictionary here: text without Chinese characters comes back as it is, Chinese
     * characters are refused with PinyinException.
     */
    public static String convertToPinyinString(String str, String separator, PinyinFormat format) throws PinyinException {
        for (int i = 0; i < str.length(); i++) {
            if (Character.UnicodeScript.of(str.charAt(i)) == Character.UnicodeScript.HAN) {
                throw new PinyinException("no pinyin dictionary for " + str.charAt(i));
            }
        }
        return str;
    }
}
