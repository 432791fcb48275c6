/*
 * Adds event fields to a GSLog and passes it to one shared GSLogClient under a topic chosen by the
 * helper. Click and exception events use "click_monitor", page events use "page_monitor" and video
 * events use "video_monitor", all with source "android". The click, exception and video helpers
 * write evt, uid and pad before pushing, while pageCollect sends the log as given. Every helper
 * gets its client from createLogClient, which builds it on first use and then reuses it. A
 * separate instance method stores a fixed record in the SLS SDK's local database, then reads every
 * stored record back on a new thread.
 */
package com.velnevio.baselibrary.slslog;

import android.view.View;

import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.SLSLog;
import com.dalnora.log.GSLog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectLogUtils {
    private static final String project = "lmc";
    private static final String logStore = "client-palyer-log-monitor-logstore-test";
    private Map<String, Object> mPublicParams = new HashMap<String, Object>();
    private static GSLogClient mLOGClient;

    private CollectLogUtils() {
    }

    public static void clickCollect(GSLog gsLog, String uid, String pad, String evt) {
        gsLog.putContent("evt", evt);
        gsLog.putContent("uid", uid);
        gsLog.putContent("pad", pad);
        GSLogClient gsLogClient = createLogClient();
        gsLogClient.pushLog(gsLog, "click_monitor", "android");
    }

    public static void execeptCollect(GSLog gsLog, String uid, String pad) {
        // evt is fixed to "action_exp", so exceptions share the click topic and are told apart
        // only by this value.
        gsLog.putContent("evt", "action_exp");
        gsLog.putContent("uid", uid);
        gsLog.putContent("pad", pad);
        GSLogClient gsLogClient = createLogClient();
        gsLogClient.pushLog(gsLog, "click_monitor", "android");
    }

    /**
     * No evt, uid or pad is added here, so the caller must fill in any fields the page log needs.
     */
    public static void pageCollect(GSLog gsLog) {
        GSLogClient gsLogClient = createLogClient();
        gsLogClient.pushLog(gsLog, "page_monitor", "android");
    }

    public static void videoCollect(GSLog gsLog, String uid, String pad, String evt) {
        gsLog.putContent("evt", evt);
        gsLog.putContent("uid", uid);
        gsLog.putContent("pad", pad);
        GSLogClient gsLogClient = createLogClient();
        gsLogClient.pushLog(gsLog, "video_monitor", "android");
    }

    /**
     * Synchronized so that two threads making the first call at the same time still share one
     * client.
     */
    private static synchronized GSLogClient createLogClient() {
        if (mLOGClient == null) {
            mLOGClient = new GSLogClient();
        }
        return mLOGClient;
    }

    public void insertLogToDB(View view) {
        LogEntity logEntity = new LogEntity();
        logEntity.setEndPoint("cn-hangzhou.sls.aliyuncs.com");
        logEntity.setJsonString(
                "{\"__topic__\":\"sls test\",\"__logs__\":[{\"content\":\"this is a log\",\"__time__\":1529466139,\"current time \":\"1529466139\"}],\"__source__\":\"203.0.113" +
                        ".108\"}");
        logEntity.setStore(logStore);
        logEntity.setProject(project);

        Date date = new Date();
        // Milliseconds since the epoch, taken from the clock at the time of the insert.
        logEntity.setTimestamp(new Long(date.getTime()));

        // The insert runs on the calling thread before the reader thread is started.
        SLSDatabaseManager.getInstance().insertRecordIntoDB(
                logEntity
        );

        // Read the stored records back on a worker thread and log them
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<LogEntity> logEntityList =
                            SLSDatabaseManager.getInstance().queryRecordFromDB();
                    for (LogEntity logEntity : logEntityList) {
                        // Only the endpoint, store and project of each record are logged, not its
                        // JSON body.
                        SLSLog.logInfo(
                                "logEntity:{\nendPoint: " + logEntity.getEndPoint() + ",\nlogStore: "
                                        + logEntity
                                        .getStore() + ",\nProject: " + logEntity.getProject() + "}");
                    }

                } catch (Exception e) {
                    // Any failure in the query or the loop ends here, so the thread prints the
                    // stack trace and stops.
                    e.printStackTrace();
                }
            }

        });
        t.start();
    }

}
