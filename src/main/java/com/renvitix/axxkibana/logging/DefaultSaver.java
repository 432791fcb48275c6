/*
 * Implements ISave with writeLog and upload that do nothing, so messages routed to it are dropped.
 * It also exposes shared date formats in the default locale, a .txt suffix and an hour stamp taken
 * once when the class loads. Each constructor call creates a two-thread pool.
 */
package com.renvitix.axxkibana.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultSaver implements ISave {

    protected String TAG = getClass().getSimpleName();

    public static String TimeLogFolder;

    public static final String SAVE_FILE_TYPE = ".txt";

    public static final SimpleDateFormat yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat yyyy_MM_dd_HH_mm_ss_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS", Locale.getDefault());
    public static final SimpleDateFormat yyyy_MM_dd_HH = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());


    public String LOG_FILE_NAME;

    /**
     * Formatted as "yyyy-MM-dd HH", so it marks the hour the class loaded, not the hour of each
     * write.
     */
    public static volatile String LOG_CREATE_TIME = yyyy_MM_dd_HH.format(new Date(System.currentTimeMillis()));

    public ExecutorService mThreadPool;

    private volatile boolean uploadStatus = false;

    public DefaultSaver() {
        mThreadPool = Executors.newFixedThreadPool(2);

    }


    @Override
    public void writeLog(String msg, String logFileName) {

    }


    @Override
    public void upload() {

    }
}
