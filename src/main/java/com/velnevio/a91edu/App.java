package com.velnevio.a91edu;

import android.app.Application;

/** The application the module's helpers read resources from. */
public class App {
    public static Application getInstance() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
