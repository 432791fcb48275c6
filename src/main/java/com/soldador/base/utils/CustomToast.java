package com.soldador.base.utils;

import android.app.Application;

import com.hjq.toast.style.BaseToastStyle;

/**
 * Holds the application and the toast style set at start (BaseSdkConfig.init).
 */
public class CustomToast {

    private static Application sApplication;
    private static BaseToastStyle sStyle;

    public static void init(Application application, BaseToastStyle style) {
        sApplication = application;
        sStyle = style;
    }

    public static BaseToastStyle getStyle() {
        return sStyle;
    }
}
