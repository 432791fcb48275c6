/*
 * Stores one playback progress value per resource path in the SQLite table path_progress_table,
 * opened through PathProgressDbHelper at schema version 1. Writes stamp each row with the current
 * time formatted by DateFormatUtil, and reads turn that text back into epoch milliseconds through
 * parseSaveDate. Reads use the readable database and writes use the writable one, and every
 * statement goes through SQLiteInstrumentation. deleteExpired prunes rows by the age of their
 * save_date.
 */
package com.easefun.polyvsdk.database.pathprogress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.log.PolyvCommonLog;
import com.easefun.polyvsdk.vo.PolyvPathProgressVO;
import com.rennoria.sdk.agent.engine.external.SQLiteInstrumentation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PathProgressDatabaseService {

    private static final String TAG = "PathProgressDatabaseService";
    private static final String DB_NAME = "polyv_sdk_path_progress.db";
    private PathProgressDbHelper dbHelper = null;

    public PathProgressDatabaseService(Context context) {
        dbHelper = new PathProgressDbHelper(context, PathProgressDatabaseService.DB_NAME, null, 1);
    }

    /**
     * 由存储的日期字符串解析获得日期
     *
     * @param saveDateString 日期字符串
     * @return 返回日期
     */
    private long parseSaveDate(String saveDateString) {
        // Null or empty text, and text the shared formatter cannot parse, both yield 0 instead of
        // throwing, so a row with a bad date still loads with a save time of 0.
        if (TextUtils.isEmpty(saveDateString)) return 0;
        Date datetime;
        try {
            datetime = com.easefun.polyvsdk.database.DateFormatUtil.getDateFormat().parse(saveDateString);
        } catch (ParseException e) {
            PolyvCommonLog.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
            return 0;
        }
        return datetime.getTime();
    }

    /**
     * 获取所有路径进度记录
     *
     * @return 返回路径进度列表
     */
    public ArrayList<PolyvPathProgressVO> getAllPathProgress() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[]{"path", "progress", "save_date"};
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("path_progress_table", columns, null, null, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query((SQLiteDatabase) db, "path_progress_table", columns, null, null, null, null, null);
            }
            // An empty table returns an empty list, never null. Otherwise the list is presized to
            // the row count and filled by a do-while, which is valid because moveToFirst has
            // placed the cursor on an existing row; finally closes the cursor on every path.
            int count = cursor.getCount();
            if (count == 0) return new ArrayList<>(0);
            cursor.moveToFirst();
            ArrayList<PolyvPathProgressVO> progressList = new ArrayList<>(count);
            do {
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int progress = cursor.getInt(cursor.getColumnIndex("progress"));
                String saveDate = cursor.getString(cursor.getColumnIndex("save_date"));
                PolyvPathProgressVO progressVO = new PolyvPathProgressVO(path, progress, parseSaveDate(saveDate));
                progressList.add(progressVO);
            } while (cursor.moveToNext());
            return progressList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据path查找
     *
     * @param path 资源路径
     * @return 返回路径进度
     */
    public PolyvPathProgressVO findByPath(String path) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[]{"path", "progress", "save_date"};
        String[] selectionArgs = new String[]{path};
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("path_progress_table", columns, "path = ?", selectionArgs, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query((SQLiteDatabase) db, "path_progress_table", columns, "path = ?", selectionArgs, null, null, null);
            }
            // No matching row gives null. Because path is the primary key, at most one row
            // matches, so only the first is read. The VO is built with the caller's path argument
            // rather than the stored column.
            if (cursor.getCount() == 0) return null;
            cursor.moveToFirst();
            int progress = cursor.getInt(cursor.getColumnIndex("progress"));
            String saveDate = cursor.getString(cursor.getColumnIndex("save_date"));
            return new PolyvPathProgressVO(path, progress, parseSaveDate(saveDate));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 覆盖添加路径进度记录
     *
     * @param pathProgressVO 路径进度对象
     * @return 存储成功则返回id，否则返回-1
     */
    public long replacePathProgress(PolyvPathProgressVO pathProgressVO) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("path", pathProgressVO.getPath());
        values.put("progress", pathProgressVO.getProgress());
        // The save time is always now, not any date carried by the VO, so replacing a row restarts
        // its age for deleteExpired.
        values.put("save_date", com.easefun.polyvsdk.database.DateFormatUtil.getDateFormat().format(new Date()));
        // REPLACE on the primary key path removes any existing row for the same path and inserts
        // the new one, keeping one row per path. The row id is returned, and any exception thrown
        // here becomes -1.
        try {
            if (!(db instanceof SQLiteDatabase)) {
                return db.replace("path_progress_table", null, values);
            } else {
                return SQLiteInstrumentation.replace((SQLiteDatabase) db, "path_progress_table", null, values);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 根据path删除记录
     *
     * @param path 资源路径
     * @return 返回删除的数量
     */
    public int deletePathProgress(String path) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] whereArgs = new String[]{path};
        // At most one row is deleted, since path is unique. An exception yields 0, the same as no
        // match, so callers cannot tell the two apart.
        try {
            if (!(db instanceof SQLiteDatabase)) {
                return db.delete("path_progress_table", "path = ?", whereArgs);
            } else {
                return SQLiteInstrumentation.delete((SQLiteDatabase) db, "path_progress_table", "path = ?", whereArgs);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 删除{month}个月{day}天{hour}小时前的记录
     *
     * @param month {month}个月
     * @param day   {day}天
     * @param hour  {hour}小时
     * @return 返回删除的数量
     */
    public int deleteExpired(int month, int day, int hour) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The fields are set in turn on a lenient Calendar, so negative values roll back into
        // earlier units. At 10:00 on 10 March, (1, 15, 12) first gives 10 Feb; day -5 then becomes
        // 26 Jan, and hour -2 then becomes 22:00 on 25 Jan.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - month);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - day);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - hour);
        String[] whereArgs = new String[]{com.easefun.polyvsdk.database.DateFormatUtil.getDateFormat().format(calendar.getTime())};
        // The cutoff string is normalised by SQLite's datetime() and compared with the stored
        // save_date text. Older rows are removed and the count is returned, or 0 if an exception
        // is thrown.
        try {
            if (!(db instanceof SQLiteDatabase)) {
                return db.delete("path_progress_table", "save_date < datetime(?)", whereArgs);
            } else {
                return SQLiteInstrumentation.delete((SQLiteDatabase) db, "path_progress_table", "save_date < datetime(?)", whereArgs);
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
