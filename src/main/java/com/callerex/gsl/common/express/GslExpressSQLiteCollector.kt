/*
 * Keeps GslExpress deliverables as text rows in a SQLite table, which serves as the queue behind
 * the GslExpress.Collector calls. put appends one serialized row, and SQLite gives it a rising
 * key. peek reads up to max rows, newest first, and wraps each row with its key. remove deletes
 * only rows that peek handed out, and freeToSize trims the oldest rows. Every operation locks on
 * this instance, opens the database and closes it again, so calls from several threads run one at
 * a time; failures are logged and swallowed.
 */
package com.callerex.gsl.common.express

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.callerex.gsl.common.express.express.GslExpress
import com.callerex.gsl.common.util.GslCommonLog

/**
 * 基于sqlite数据库实现的默认数据收集策略
 */
internal class GslExpressSQLiteCollector(
    context: Context
) : SQLiteOpenHelper(context, "express.db", null, VERSION), GslExpress.Collector {
    /**
     * VERSION is passed to SQLiteOpenHelper, and raising it makes the helper call onUpgrade on an
     * existing database.
     */
    companion object {
        private const val TABLE_NAME = "express"
        private const val COLUMN_KEY = "k"
        private const val COLUMN_VAL = "v"
        private const val VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT keeps keys rising and never reused, so key order matches insertion order,
        // which both peek and freeToSize depend on.
        val create = "create table $TABLE_NAME (k INTEGER PRIMARY KEY AUTOINCREMENT,v text)"
        db.execSQL(create)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade drops every queued row instead of migrating it, then rebuilds the empty
        // table.
        val delete = "DROP TABLE $TABLE_NAME"
        db.execSQL(delete)
        onCreate(db)
    }

    override fun peek(max: Int): List<GslExpress.Deliverable> {
        val results = mutableListOf<GslExpress.Deliverable>()
        try {
            synchronized(this) {
                readableDatabase.use {
                    // Sorting by key descending with limit max returns the newest rows; for
                    // example, keys 1 to 10 with max 3 give 10, 9, 8.
                    it.query(
                        TABLE_NAME,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "$COLUMN_KEY DESC",
                        max.toString()
                    ).use { cursor ->
                        val k = cursor.getColumnIndex(COLUMN_KEY)
                        val v = cursor.getColumnIndex(COLUMN_VAL)
                        while (cursor.moveToNext()) {
                            val value = cursor.getString(v)
                            // The row key is kept so that remove can later delete exactly these
                            // rows.
                            results += InternalDeliverable(cursor.getInt(k), value)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the list holds only rows read before the exception, possibly none.
            GslCommonLog.e(e)
        }
        return results
    }

    override fun put(deliverable: GslExpress.Deliverable) {
        val serialize = deliverable.serialize()
        try {
            synchronized(this) {
                writableDatabase.use {
                    val cv = ContentValues()
                    cv.put(COLUMN_VAL, serialize)
                    // Only the value column is set, so each call adds a new row rather than
                    // overwriting an existing one.
                    it.replace(TABLE_NAME, null, cv)
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e(e)
        }
    }

    override fun remove(deliverable: List<GslExpress.Deliverable>) {
        // Deliverables that did not come from peek carry no row key, so they are skipped.
        val deliverables = deliverable.filterIsInstance<InternalDeliverable>()
        if (deliverables.isNotEmpty()) {
            try {
                synchronized(this) {
                    writableDatabase.use {
                        // Builds a where clause such as "k in (8,9,10)"; the empty check above
                        // keeps it from becoming "k in ()".
                        val keys = deliverables.joinToString(
                            prefix = "$COLUMN_KEY in (",
                            postfix = ")",
                            separator = ","
                        ) { di ->
                            di.key.toString()
                        }
                        it.delete(TABLE_NAME, keys, null)
                    }
                }
            } catch (e: Exception) {
                GslCommonLog.e(e)
            }
        }
    }

    override fun freeToSize(size: Int) {
        try {
            synchronized(this) {
                writableDatabase.use {
                    // Deletes the lowest keys beyond size. With 10 rows and size 4, the inner
                    // select takes the first 6 keys; with 3 rows, max(0, 3-4) is 0 and nothing is
                    // deleted.
                    val freeToSizeSql =
                        """
                        delete from $TABLE_NAME where k in (
                            select k from $TABLE_NAME order by k limit 0,max(0,(
                                select count(k) from $TABLE_NAME
                            )-${size})
                        )
                    """
                    it.execSQL(freeToSizeSql)
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e(e)
        }
    }

    /**
     * The key links a peeked item back to its row, and the data is returned unchanged as its
     * serialized form.
     */
    private class InternalDeliverable(
        val key: Int,
        val data: String
    ) : GslExpress.Deliverable {
        override fun serialize(): String {
            return data
        }
    }
}
