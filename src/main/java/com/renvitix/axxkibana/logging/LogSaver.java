/*
 * Holds process-wide log settings in a lazily created singleton: storage root, retention days,
 * maximum file size, and the log and performance savers and uploaders. Setters return the instance
 * so calls can be chained. init must come after the setters: it fills in a root if none was given
 * and hands the two savers to LogWriter and PerformanceWriter. upload and uploadPerformance
 * delegate to the savers set earlier.
 */
package com.renvitix.axxkibana.logging;

import android.os.Environment;
import android.text.TextUtils;

import com.renvitix.axxkibana.init.LogInit;

public class LogSaver {

    private String mROOT;

    private int days = 7;
    private long singleFileSize = 2 * 1024 * 1024;// default 2M
    private ISave mSaver;
    private ILogUpload mLogUploader;
    private ILogUpload mPerformanceUploader;
    private ISave mPerformanceSaver;

    private static LogSaver mLogSaver;


    /**
     * The instance is created on the first call; the second null check inside the lock keeps two
     * racing threads from each making one.
     */
    public static LogSaver getInstance() {
        if (mLogSaver == null) {
            synchronized (LogSaver.class) {
                if (mLogSaver == null) {
                    mLogSaver = new LogSaver();
                }
            }
        }
        return mLogSaver;
    }

    public String getRoot() {
        return mROOT;
    }

    public ILogUpload getLogUploader() {
        return mLogUploader;
    }

    public ILogUpload getPerformanceUploader() {
        return mPerformanceUploader;
    }

    public int getDays() {
        return days;
    }

    public long getSingleFileSize() {
        return singleFileSize;
    }


    /**
     * The earliest interval(in days) of the log file
     *
     * @param day <=1 default 1 day
     * @return
     */
    public LogSaver setDays(int day) {
        // Values of 1 or less become 1, e.g. 0 -> 1 and -3 -> 1, while 7 stays 7.
        days = day <= 1 ? 1 : day;
        return this;
    }

    public LogSaver setSingleFileSize(long singleFileSize) {

        // No bound is checked; the value is stored as given.
        this.singleFileSize = singleFileSize;
        return this;
    }

    public LogSaver setLogSaver(ISave saver) {
        mSaver = saver;
        return this;
    }

    public LogSaver setPerformanceSaver(ISave saver) {
        mPerformanceSaver = saver;
        return this;
    }


    /**
     * set log uploader
     *
     * @param mLogUploader
     * @return
     */
    public LogSaver setLogUploader(ILogUpload mLogUploader) {
        this.mLogUploader = mLogUploader;
        return this;
    }

    /**
     * set PerformanceUploader
     *
     * @param mPerformanceUploader
     * @return
     */
    public LogSaver setPerformanceUploader(ILogUpload mPerformanceUploader) {
        this.mPerformanceUploader = mPerformanceUploader;
        return this;
    }

    /**
     * 以存储器来存放日志文件,默认是用外部存储空间(/sdcard或/mnt/sdcard)
     *
     * @param ROOT 存放logcat日志文件的路径
     * @return
     */

    public LogSaver setLogDir(String ROOT) {
        // An empty or null path picks the external cache folder when media is mounted and the
        // internal one otherwise; both need LogInit.getContext() to be non-null.
        if (TextUtils.isEmpty(ROOT)) {

            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                mROOT = LogInit.getContext().getExternalCacheDir().getAbsolutePath();
            } else {
                //内置内存空间
                mROOT = LogInit.getContext().getCacheDir().getAbsolutePath();
            }

        } else {
            mROOT = ROOT;
        }
        return this;
    }

    public void init() {
        // Repeats setLogDir's fallback for when setLogDir was never called or mROOT is still
        // empty.
        if (TextUtils.isEmpty(mROOT)) {

            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                mROOT = LogInit.getContext().getExternalCacheDir().getAbsolutePath();
            } else {
                //内置内存空间
                mROOT = LogInit.getContext().getCacheDir().getAbsolutePath();
            }
        }

        // The writers use the savers set before this call; changing a saver later through
        // setLogSaver does not reach the writers unless init runs again.
        LogWriter.getInstance().init(mSaver);
        PerformanceWriter.getInstance().init(mPerformanceSaver);
    }

    public void upload() {
        // Needs setLogSaver to have been called with a non-null saver; otherwise this throws
        // NullPointerException.
        mSaver.upload();
    }

    public void uploadPerformance() {
        mPerformanceSaver.upload();
    }

}
