package com.soldador.weex;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public class WeexConstants {
    /**
     * The page callback of the last push/showDialog, answered by the page that was opened.
     */
    public static CallBackFunction jsCallback;
}
