/*
 * Persists GslExpress deliverables as text rows in SQLite for the GslExpress.Collector interface,
 * using its own database file and table so that its queue stays apart from other collectors. put
 * adds one serialized row with a rising key. peek returns up to max rows, newest first, each
 * tagged with its key, and remove deletes only those tagged rows. freeToSize drops the oldest rows
 * until at most size remain. Each call takes a lock on this instance, then opens and closes the
 * database, and any exception is logged instead of thrown.
 */
package com.callerex.gsl.common.express.alilog

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.callerex.gsl.common.express.express.GslExpress
import com.callerex.gsl.common.util.GslCommonLog

/**
 * 基于sqlite数据库实现的默认数据收集策略
 */
internal class GslAliLogExpressSQLiteCollector(
    context: Context
) : SQLiteOpenHelper(context, "aliexpress.db", null, VERSION), GslExpress.Collector {
    /**
     * VERSION is handed to SQLiteOpenHelper; a higher value causes onUpgrade to run on an existing
     * file.
     */
    companion object {
        private const val TABLE_NAME = "aliexpress"
        private const val COLUMN_KEY = "k"
        private const val COLUMN_VAL = "v"
        private const val VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase) {
        // With AUTOINCREMENT, keys only grow and are never reused, so a larger key always means a
        // later insert.
        val create = "create table $TABLE_NAME (k INTEGER PRIMARY KEY AUTOINCREMENT,v text)"
        db.execSQL(create)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Upgrading throws away all stored rows and recreates the table empty.
        val delete = "DROP TABLE $TABLE_NAME"
        db.execSQL(delete)
        onCreate(db)
    }

    override fun peek(max: Int): List<GslExpress.Deliverable> {
        val results = mutableListOf<GslExpress.Deliverable>()
        try {
            synchronized(this) {
                readableDatabase.use {
                    // Ordering by key descending with limit max picks the latest rows; keys 1 to 5
                    // with max 2 yield 5, then 4.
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
                            // The key is stored with the value so that remove can target this
                            // exact row.
                            results += InternalDeliverable(cursor.getInt(k), value)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // After an error the caller still receives the rows collected so far, which may be
            // none.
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
                    // No key is supplied, so replace never hits an existing key and always inserts
                    // a new row.
                    it.replace(TABLE_NAME, null, cv)
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e(e)
        }
    }

    override fun remove(deliverable: List<GslExpress.Deliverable>) {
        // Only items created by peek have row keys; any other deliverable is silently ignored.
        val deliverables = deliverable.filterIsInstance<InternalDeliverable>()
        if (deliverables.isNotEmpty()) {
            try {
                synchronized(this) {
                    writableDatabase.use {
                        // Produces a clause such as "k in (4,5)"; the emptiness check above avoids
                        // the invalid form "k in ()".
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
                    // Removes the oldest rows above size. With 7 rows and size 5, the inner select
                    // takes the 2 smallest keys; when the count is at or below size, max(0, ...)
                    // gives 0 and nothing is removed.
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
     * The key ties a peeked item to its row, and serialize hands back the stored text unchanged.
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
