// Stand-in for the pinyin converter bundled in the speech engine (not served here): only the members this project calls.
package com.lanvatia.cube.jpinyin;

public class PinyinException extends Exception {
    public PinyinException(String message) {
        super(message);
    }
}
