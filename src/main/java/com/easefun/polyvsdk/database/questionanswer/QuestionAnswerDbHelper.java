/*
 * Creates question_answer_table and rebuilds it on any version change, up or down, by dropping and
 * recreating it. Stored answers therefore do not survive a schema version change.
 */
package com.easefun.polyvsdk.database.questionanswer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennoria.sdk.agent.engine.external.SQLiteInstrumentation;

import java.util.Locale;

public class QuestionAnswerDbHelper extends SQLiteOpenHelper {

    /**
     * examId alone is the primary key, so only one row exists per exam id across all videos, while
     * vid has no key or index. The lengths are formatted with Locale.US to keep the digits ASCII,
     * and SQLite does not enforce them.
     */
    private static final String SQL_CREATE_TABLE = "create table if not exists question_answer_table (" +
            "examId" + String.format(Locale.US, " varchar(%d)", 20) + " primary key not null," +
            "vid" + String.format(Locale.US, " varchar(%d)", 40) + " not null," +
            "answerStatus integer not null," +
            "save_date timestamp not null)";
    private static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS question_answer_table";

    public QuestionAnswerDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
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
        // onCreate runs after the drop so that the table exists again before the helper hands the
        // database back.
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
