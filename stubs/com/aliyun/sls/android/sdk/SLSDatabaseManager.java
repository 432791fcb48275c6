// Stand-in for the Aliyun SLS log SDK (not served here): only the members this project calls. Nothing is uploaded.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The local store of records waiting for upload; kept in memory here. */
public class SLSDatabaseManager {
    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();

    private final List<LogEntity> records = new ArrayList<>();

    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    public void setupDB(Context context) {
    }

    public synchronized void insertRecordIntoDB(LogEntity entity) {
        records.add(entity);
    }

    public synchronized List<LogEntity> queryRecordFromDB() {
        return new ArrayList<>(records);
    }
}
