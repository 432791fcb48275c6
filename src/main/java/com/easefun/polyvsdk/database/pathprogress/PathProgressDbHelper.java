/*
 * Creates the schema of path_progress_table and resets it within the SQLiteOpenHelper lifecycle.
 * Any version change, up or down, drops the table and recreates it, so all stored progress is
 * discarded.
 */
package com.easefun.polyvsdk.database.pathprogress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennoria.sdk.agent.engine.external.SQLiteInstrumentation;

import java.util.Locale;

public class PathProgressDbHelper extends SQLiteOpenHelper {

    /**
     * Making path the primary key is what lets replace overwrite a path's row. The length is
     * formatted with Locale.ROOT so the digits stay ASCII whatever the device locale, and SQLite
     * does not enforce the varchar length.
     */
    private static final String SQL_CREATE_TABLE = "create table if not exists path_progress_table (" +
            "path" + String.format(Locale.ROOT, " varchar(%d)", 120) + " primary key not null," +
            "progress integer not null," +
            "save_date timestamp not null)";
    private static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS path_progress_table";

    public PathProgressDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = SQL_CREATE_TABLE;
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = SQL_DROP_TABLE;
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }
        // The recreate must follow the drop, or the table would be missing when the next query
        // runs.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = SQL_DROP_TABLE;
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }
        onCreate(db);
    }
}
