/*
 * Sets up logging for an Android app and keeps the process-wide values that log records draw on,
 * such as app and system versions, screen size, keys, user, device and course fields. init must
 * run first with a non-null context. It stores the arguments, initialises MMKV and configures the
 * LogSaver singleton. It then reads package and display details and starts the two upload threads.
 * The other static accessors read or replace single fields, and the uploader and Dns setters also
 * forward their value to other singletons.
 */
package com.renvitix.axxkibana.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.renvitix.axxkibana.kibana.AXXKibanaLog;
import com.renvitix.axxkibana.log.LogUtil;
import com.renvitix.axxkibana.logging.DefaultSaver;
import com.renvitix.axxkibana.logging.ILogUpload;
import com.renvitix.axxkibana.logging.LogSaver;
import com.renvitix.axxkibana.logging.PerformanceSaver;
import com.renvitix.axxkibana.monitor.MonitorLogUploader;
import com.tencent.mmkv.MMKV;

import java.io.File;

import okhttp3.Dns;

public class LogInit {
    /**
     * Starts true, so LogUtil prints messages sent before init; init replaces it with enableDebug.
     */
    private static boolean DEBUG = true;

    private static String mAppVersion;
    private static int mAppVersionCode;
    private static Context mContext;

    private static String mAccessKeyId;
    private static String mSecretKeyId;
    private static String mFromType = "";
    private static String mUserId;
    private static String mUserName;

    /**
     * Stays an empty string until setDeviceId is called; init never sets it.
     */
    private static String mDeviceId = "";//设备id

    private static String mSystemVersionName = "";
    private static int mSystemVersion;
    private static String mSn;
    private static int mWidth;
    private static int mHeight;
    private static String mPhone; //手机号
    private static String mH5Version; //h5版本
    private static String mUmid;
    private static String mInsId;
    private static String mExitIp;//出口ip
    private static String mKeyPoint;//自定义预留字段
    private static String mClassId;  //班号,
    private static String mLessonId;

    /**
     * init hands LogSaver whatever value is held at that moment, which is null if no setter has
     * run yet; the setters also push later values straight into LogSaver.
     */
    private static ILogUpload mLogUploader;
    private static ILogUpload mPerformanceUploader;

    /**
     * Throws IllegalArgumentException for a null context, before MMKV, LogSaver or the upload
     * threads are touched.
     */
    public static void init(Context context, boolean enableDebug, String accessKeyId, String secretKeyId, String userId, String userName, String fromType) {
        mContext = context;
        DEBUG = enableDebug;
        mAccessKeyId = accessKeyId;
        mSecretKeyId = secretKeyId;
        mFromType = fromType;
        mUserId = userId;
        mUserName = userName;

        if (mContext == null) {
            throw new IllegalArgumentException("context can't be null.");
        }

        PackageManager packageManager = context.getPackageManager();
        // MMKV.initialize returns its root folder, which is only written to the debug log here.
        LogUtil.d("KibanaInit MMKV: " + MMKV.initialize(mContext));
        //日志存储到存储卡
        File logRoot = mContext.getApplicationContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available; the internal
        // files folder then takes its place, so logRoot is never null below.
        if (logRoot == null) {
            logRoot = mContext.getApplicationContext().getFilesDir();
        }
        // Logs go to <root>/jzxlog/ with 5 * 1024 * 1024 = 5,242,880 bytes per file, replacing
        // LogSaver's 2 MB default, and 7 passes setDays unchanged. Because the folder is
        // non-empty, LogSaver's cache-folder fallback is not used.
        LogSaver.getInstance().setLogDir(logRoot.getAbsolutePath() + File.separator + "jzxlog" + File.separator)
                .setDays(7)
                .setSingleFileSize(5 * 1024 * 1024)
                .setLogSaver(new DefaultSaver())
                .setPerformanceSaver(new PerformanceSaver())
                .setLogUploader(mLogUploader)
                .setPerformanceUploader(mPerformanceUploader)
                .init();


        // The screen size is read inside the same try, so if the package lookup throws, width and
        // height stay 0 along with the version fields.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            mAppVersion = packageInfo.versionName;
            mAppVersionCode = packageInfo.versionCode;

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            // getSize gives the usable display area in pixels, which can be smaller than the
            // physical resolution when system decorations are excluded.
            display.getSize(size);
            mWidth = size.x;
            mHeight = size.y;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // SDK_INT is the API level number; Build.DISPLAY is the build ID string shown to users.
        mSystemVersion = Build.VERSION.SDK_INT;
        mSystemVersionName = Build.DISPLAY;

        // The upload threads start last, after the saver and all device fields are in place.
        AXXKibanaLog.INSTANCE.startUploadLogThread();
        MonitorLogUploader.INSTANCE.startUploadLogThread();
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setAccessKeyId(String accessKeyId) {
        mAccessKeyId = accessKeyId;
    }

    public static void setSecretKeyId(String secretKeyId) {
        mSecretKeyId = secretKeyId;
    }

    public static String getAccessKeyId() {
        return mAccessKeyId;
    }

    public static String getSecretKeyId() {
        return mSecretKeyId;
    }

    public static String getFromType() {
        return mFromType;
    }

    public static String getUserId() {
        return mUserId;
    }

    public static String getUserName() {
        return mUserName;
    }

    public static String getAppVersion() {
        return mAppVersion;
    }

    public static int getAppVersionCode() {
        return mAppVersionCode;
    }

    public static void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public static String getDeviceId() {
        return mDeviceId;
    }

    public static int getSystemVersion() {
        return mSystemVersion;
    }

    public static String getSN() {
        return mSn;
    }

    public static int getWidth() {
        return mWidth;
    }

    public static int getHeight() {
        return mHeight;
    }

    public static void setSN(String sn) {
        mSn = sn;
    }

    public static void setKeyPoint(String keyPoint) {
        mKeyPoint = keyPoint;
    }

    public static String getSystemVersionName() {
        return mSystemVersionName;
    }

    public static String getPhone() {
        return mPhone;
    }

    public static String getH5Version() {
        return mH5Version;
    }

    public static String getUmid() {
        return mUmid;
    }

    public static String getKeyPoint() {
        return mKeyPoint;
    }

    public static String getInsId() {
        return mInsId;
    }

    public static String getExitIp() {
        return mExitIp;
    }

    /**
     * The parameter shadows the static field, so the class name qualifies the target.
     */
    public static void setUserId(String mUserId) {
        LogInit.mUserId = mUserId;
    }

    public static void setUserName(String mUserName) {
        LogInit.mUserName = mUserName;
    }

    public static void setPhone(String mPhone) {
        LogInit.mPhone = mPhone;
    }

    public static void setH5Version(String mH5Version) {
        LogInit.mH5Version = mH5Version;
    }

    public static void setUmid(String mUmid) {
        LogInit.mUmid = mUmid;
    }

    public static void setInsId(String mInsId) {
        LogInit.mInsId = mInsId;
    }

    public static void setExitIp(String mExitIp) {
        LogInit.mExitIp = mExitIp;
    }

    public static String getClassId() {
        return mClassId;
    }

    public static void setClassId(String mClassId) {
        LogInit.mClassId = mClassId;
    }

    public static String getLessonId() {
        return mLessonId;
    }

    public static void setLessonId(String mLessonId) {
        LogInit.mLessonId = mLessonId;
    }

    /**
     * The Dns is only forwarded to AXXKibanaLog; LogInit keeps no copy.
     */
    public static void setDns(Dns dns) {
        AXXKibanaLog.INSTANCE.setDns(dns);
    }

    /**
     * Stores the uploader and also sets it on the LogSaver singleton, so it takes effect whether
     * called before or after init.
     */
    public static void setLogUploader(ILogUpload logUploader) {
        mLogUploader = logUploader;
        LogSaver.getInstance().setLogUploader(mLogUploader);
    }

    /**
     * Same as setLogUploader, for the performance uploader.
     */
    public static void setPerformanceUploader(ILogUpload performanceUploader) {
        mPerformanceUploader = performanceUploader;
        LogSaver.getInstance().setPerformanceUploader(mPerformanceUploader);
    }
}
