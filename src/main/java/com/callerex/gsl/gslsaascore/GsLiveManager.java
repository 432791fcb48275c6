/*
 * Single entry point that starts up and configures the live, player, download and notification
 * SDKs and opens a live room. init passes the application to each SDK. initConfig points them at a
 * host, and setSignalUrl stores the signaling URL and forwards it. setLogEnable switches logging
 * in every SDK at once. start checks the OS version, throttles repeated calls and launches
 * GslRouterActivity with the LiveParams as an intent extra. The singleton holds the signal URL and
 * the time of the last accepted start.
 */
package com.callerex.gsl.gslsaascore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.easefun.gspolyvsdk.GSPloyVsdkManager;
import com.easefun.gspolyvsdk.GSPolyVLog;
import com.callerex.gaosil.GslPlayerManager;
import com.callerex.gaosil.common.GslLiveManager;
import com.callerex.gaosil.player.library_player_exo.ExoMediaPlayerFactory;
import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gaosil.util.LogUtil;
import com.callerex.gsl.GslSDK;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.gsl_saas.utils.GslSaasLog;
import com.callerex.gsl.gsl_saas.utils.ToastUtil;
import com.callerex.gsl.gslsaascore.exception.UnsupportedDeviceException;
import com.callerex.gsl.gslsaascore.router.GslRouterActivity;
import com.callerex.gsl.gslsaascore.router.LiveParams;

/**
 * 直播SDK入口
 */
public class GsLiveManager {

    /**
     * Intent extra key that start uses for LiveParams; code reading that intent needs this same
     * key.
     */
    public static final String LIVEPARAMS = "LiveParams";


    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call, and class
     * initialization is thread-safe, so exactly one instance is built without locking.
     */
    private static class InstanceHolder {
        public static GsLiveManager instance = new GsLiveManager();
    }

    public static GsLiveManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Kept here so getSignalUrl and isSignalUrlSet can answer without asking the live SDK.
     */
    private String signalUrl;

    //初始化直播SDK
    public void init(Application application, String appKey) {
        Log.i("GsLiveManager", "init");
        //初始化直播SDK
        GslLiveManager.getInstance().init(application);
        //初始化播放SDK
        GslPlayerManager.getInstance().init(application, appKey, ExoMediaPlayerFactory.create());
        //初始化下载SDK
        GSPloyVsdkManager.getInstance().init(application, "YOUR_POLYV_APP_ID", "YOUR_POLYV_APP_SECRET", false);
        //初始化第三方通知接口
        GslSDK.INSTANCE.init(application);
    }

    //初始化访问环境
    public void initConfig(String configHost) {
        // A null or empty host leaves Config.baseHost unchanged, but that same value is still
        // passed to the three SDKs below.
        if (!TextUtils.isEmpty(configHost)) {
            Config.baseHost = configHost;
        }
        //初始化直播SDK本地访问环境
        GslLiveManager.getInstance().configHost(configHost);
        //配置播放SDK本地访问环境
        GslPlayerManager.getInstance().configHost(configHost);
        //配置第三方通知服务接口
        GslSDK.INSTANCE.setApiHost(configHost);
    }

    //配置信令服务器
    public void setSignalUrl(String signalUrl) {
        this.signalUrl = signalUrl;
        //设置信令服务器
        GslLiveManager.getInstance().configSignalUrl(signalUrl);
    }

    //获取信令服务器
    public String getSignalUrl() {
        return signalUrl;
    }

    //判断信令服务器是否配置
    public boolean isSignalUrlSet() {
        // Both null and an empty string count as unset.
        return signalUrl != null && signalUrl.length() > 0;
    }

    /**
     * 设置log开关
     *
     * @param isOpen
     */
    public void setLogEnable(boolean isOpen) {
        // The same flag goes to every SDK's logger; the polyv one is a plain static field rather
        // than a setter.
        GslLiveManager.getInstance().setLogEnable(isOpen);
        GslPlayerManager.getInstance().setLogEnable(isOpen);
        //Util log
        LogUtil.setLogEnable(isOpen);
        GslSDK.INSTANCE.setDebugModel(isOpen);
        //saas log
        GslSaasLog.INSTANCE.setLogEnable(isOpen);
        //repo log
        GslHybridPlayerLog.setLogEnable(isOpen);
        //polyv log
        GSPolyVLog.isOpen = isOpen;
    }

    /**
     * Milliseconds of the last accepted start; starting at 0 lets the first call pass, because the
     * current time is far beyond 5000.
     */
    private long enterTimestamp = 0;

    /**
     * 进入房间
     *
     * @param liveParams
     */
    public void start(Context context, LiveParams liveParams) {
        //埋点记录
        GslBuriedPointExpress.INSTANCE.post("GsLiveManager", "start");
        // The version check runs first, so a rejected device sees the message without starting the
        // 5-second window.
        if (!isDeviceSupport()) {
            ToastUtil.INSTANCE.toastCenter(context, String.format("当前系统版本过低,需升级至%s及以上", MIN_SUPPORT_SDK_VERSION_NAME));
            return;
        }

        // Example: an accepted start at t=10000 and another at t=14000 gives a gap of 4000, which
        // is at most 5000, so it is refused; t=15001 passes. Refused calls don't touch the
        // timestamp, so the window counts from the last accepted call.
        if (System.currentTimeMillis() - enterTimestamp <= 5000) {
            ToastUtil.INSTANCE.toastCenter(context, "请勿频繁进房，5秒后再试");
            return;
        }

        // Set before the null check, so a call with null liveParams still starts the 5-second
        // window.
        enterTimestamp = System.currentTimeMillis();

        if (liveParams != null) {
            Intent intent = new Intent(context, GslRouterActivity.class);
            intent.putExtra(LIVEPARAMS, liveParams);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "LiveParams 参数为 null:1", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取直播SDK版本号.
     *
     * @return Current version name of sdk
     */
    public String getSDKVersion() {
        return GslSDK.INSTANCE.getVersion();
    }


    /********************** 进房设备检测 ↓ *************************/
    private static final int MIN_SUPPORT_SDK_VERSION_CODE = Build.VERSION_CODES.M;
    /**
     * Shown to users in both messages; it has to match MIN_SUPPORT_SDK_VERSION_CODE, and API level
     * M is Android 6.0.
     */
    private static final String MIN_SUPPORT_SDK_VERSION_NAME = "6.0";


    /**
     * Turns the throwing check into a boolean; any Exception, not only UnsupportedDeviceException,
     * yields false.
     */
    public boolean isDeviceSupport() {
        try {
            checkDeviceSupport();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Throwing form for callers that want the reason text; at present it runs only the OS version
     * check.
     */
    public void checkDeviceSupport() throws UnsupportedDeviceException {
        checkAndroidSDKVersionSupport();
    }

    private void checkAndroidSDKVersionSupport() throws UnsupportedDeviceException {
        // Example: SDK_INT 22 is below M (23), so it throws.
        if (Build.VERSION.SDK_INT < MIN_SUPPORT_SDK_VERSION_CODE) {
            throw new UnsupportedDeviceException(String.format("系统版本过低,需升级至%s及以上", MIN_SUPPORT_SDK_VERSION_NAME));
        }
    }
    /********************** 进房设备检测 ↑ *************************/


    /**
     * 获取直播SaaS版本号.
     *
     * @return 当前直播SaaS版本号.
     */
    public String getSaasVersion() {
        // Read from this library's generated BuildConfig, unlike getSDKVersion, which asks GslSDK.
        return BuildConfig.SAAS_VERSION;
    }

}
