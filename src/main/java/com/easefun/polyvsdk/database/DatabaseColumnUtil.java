/*
 * Adds a column to an existing SQLite table by building an ALTER TABLE statement and running it
 * through SQLiteInstrumentation. The TYPE_ constants are the column types callers pass in.
 */
package com.easefun.polyvsdk.database;

import android.database.sqlite.SQLiteDatabase;

import com.rennoria.sdk.agent.engine.external.SQLiteInstrumentation;

/**
 * 数据库字段操作相关
 */
public class DatabaseColumnUtil {

    private static final String ALTER_TABLE = "ALTER TABLE";
    /*以下为支持的字段类型*/
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_TEXT_NOT_NULL = "TEXT NOT NULL";
    public static final String TYPE_INTEGER = "INTEGER";

    /**
     * 在已有的表中添加字段
     *
     * @param db          需要修改的数据库
     * @param tableName   需要修改的表
     * @param columnName  新增字段的名称
     * @param columnType  新增字段的数据类型
     */
    public static final void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        // The parts are joined with single spaces and no quoting. For example, table t, column c
        // and TYPE_INTEGER give "ALTER TABLE t ADD c INTEGER".
        StringBuilder sb = new StringBuilder(ALTER_TABLE).append(" ").append(tableName).append(" ADD ").append(columnName).append(" ").append(columnType);
        String sql = sb.toString();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }
    }
}
