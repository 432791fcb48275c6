/*
 * Wraps four SQLiteDatabase calls in TraceRecorder spans. execSQL is keyed by its SQL text; query,
 * delete and replace are keyed by table name, each under its own phase. Results and exceptions
 * pass back unchanged.
 */
package com.rennoria.sdk.agent.engine.external;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** SQLiteDatabase calls, done as they are and timed by table. */
public final class SQLiteInstrumentation {

    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        TraceRecorder.begin("sql", sql);
        try {
            db.execSQL(sql);
        } finally {
            TraceRecorder.end("sql", sql);
        }
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        TraceRecorder.begin("sql.query", table);
        try {
            // The span ends once the cursor is returned, so it covers the call itself and not
            // later reads through the cursor.
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } finally {
            TraceRecorder.end("sql.query", table);
        }
    }

    public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        TraceRecorder.begin("sql.delete", table);
        try {
            return db.delete(table, whereClause, whereArgs);
        } finally {
            TraceRecorder.end("sql.delete", table);
        }
    }

    public static long replace(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        TraceRecorder.begin("sql.replace", table);
        try {
            return db.replace(table, nullColumnHack, values);
        } finally {
            TraceRecorder.end("sql.replace", table);
        }
    }
}
