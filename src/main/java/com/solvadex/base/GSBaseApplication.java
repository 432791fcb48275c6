/*
 * Abstract application base class. attachBaseContext installs MultiDex and applies process-wide
 * tweaks: unsealing reflection, calling WatchDogKiller.stopWatchDog and enlarging the CursorWindow
 * size. onCreate stores the static singleton, builds the device info and copies two boolean
 * switches from SharedPreferences into GSBaseConstants. It then calls the subclass's
 * initInMainThread only when the current process name equals the package name.
 */
package com.solvadex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.CursorWindow;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.solvadex.activity.SolvaDexControllerActivity;
import com.solvadex.base.bean.DeviceInfoBean;
import com.solvadex.utils.ActivityCollector;
import com.solvadex.utils.LOGGER;
import com.solvadex.utils.SharedPreferenceUtil;
import com.solvadex.utils.WatchDogKiller;
import com.rennoria.sdk.agent.engine.external.AppStateInfo;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import me.weishu.reflection.Reflection;

public abstract class GSBaseApplication extends Application implements BaseTaskSwitch.OnTaskSwitchListener {
    /**
     * Assigned in onCreate, so getApplication returns null during attachBaseContext.
     */
    private static GSBaseApplication mBaseApplication;

    public static GSBaseApplication getApplication() {
        return mBaseApplication;
    }

    /**
     * 获取当前栈中活动的 Activity
     * @return 当前活动的 Activity
     */
    public GSBaseActivity getCurrentActivity() {
        return ActivityCollector.getInstance().getCurrentActivity();
    }

    @Override
    protected void attachBaseContext(Context base) {
        AppStateInfo.attachBaseContextBegin(this, base);
        super.attachBaseContext(base);
        // MultiDex must be installed here, right after the base context is attached and before
        // code from secondary dex files is loaded.
        MultiDex.install(base);
        extractForTesting();
        AppStateInfo.attachBaseContextEnd();
    }

    /**
     * Overridable; unseal runs first so that the later reflective access to the framework field
     * sCursorWindowSize is not blocked.
     */
    protected void extractForTesting() {
        Reflection.unseal(this);
        WatchDogKiller.stopWatchDog();
        fixCursorWindowAllocationException();
    }

    /**
     * 初始化操作
     */
    @Override
    public void onCreate() {
        AppStateInfo.onCreateAppBegin(getClass().getName());
        super.onCreate();
        // The two flags below are read in every process, before the process check, and each
        // defaults to false when unset.
        mBaseApplication = this;
        GSBaseConstants.deviceInfoBean = new DeviceInfoBean(this);
        // 判断支持代理开关状态
        GSBaseConstants.isSupportProxy = SharedPreferenceUtil.getBooleanValueFromSP(SolvaDexControllerActivity.Companion.getTag(),SolvaDexControllerActivity.Companion.getUSER_SUPPORT_PROXY(),false);
        // 支持弱密码支持设置
        GSBaseConstants.isCloseWeakPswCheck = SharedPreferenceUtil.getBooleanValueFromSP(SolvaDexControllerActivity.Companion.getTag(), SolvaDexControllerActivity.Companion.getCLOSE_WEAK_PSW_CHECK(),false);
        if(isAllowCheckProcess()) {
            String processName = getProcessName(this, android.os.Process.myPid());
            // TextUtils.equals returns false for a null name, so initInMainThread is skipped both
            // when the lookup fails and in secondary processes such as "pkg:remote".
            if(TextUtils.equals(getApplicationContext().getPackageName(), processName)) {
                initInMainThread();
            }
        }
        AppStateInfo.onCreateAppEnd(getClass().getName());
    }

    /**
     * 通过 ActivityManager 的运行进程列表获取进程名
     * @param context
     * @param pid
     * @return
     */
    protected String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null, in which case the caller gets null.
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            // The first process whose pid matches supplies the name.
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 主进程初始化
     */
    protected abstract void initInMainThread();

    /**
     * 判断是否允许进程检测
     */
    protected boolean isAllowCheckProcess(){return true;}

    /**
     * 通过反射将 CursorWindow 的大小设为 10MB
     */
    private void fixCursorWindowAllocationException() {
        // Any failure, such as the field being absent on a given Android version, is logged and
        // swallowed, leaving the default window size.
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            // Static field, so the target is null; 10 * 1024 * 1024 = 10,485,760 bytes.
            field.set(null, 10 * 1024 * 1024);
        } catch (Exception e) {
            LOGGER.log("context", e);
        }
    }
}
