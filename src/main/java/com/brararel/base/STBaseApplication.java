package com.brararel.base;

import android.app.ActivityManager;
import android.content.Context;

import com.solvadex.base.GSBaseApplication;

/**
 * The application layer between GSBaseApplication and the app's BaseApplication: the running
 * application and the name of the current process.
 */
public abstract class STBaseApplication extends GSBaseApplication {

    public static STBaseApplication getApplication() {
        return (STBaseApplication) GSBaseApplication.getApplication();
    }

    /**
     * The current process's name, or null when it can't be found.
     */
    public static String getProcessName() {
        GSBaseApplication app = GSBaseApplication.getApplication();
        if (app == null) return null;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return null;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }
}
