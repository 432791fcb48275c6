/*
 * Stores serialized deliverables as rows of a local SQLite table and serves them back as a queue
 * for the OnlineExpress collector contract. put appends a row, peek reads the newest rows of one
 * type, remove deletes rows that peek returned, and freeToSize trims the oldest rows. Every
 * operation locks on this instance, opens the database and closes it again through use. Any
 * exception is logged and swallowed rather than thrown.
 */
package com.soldador.online.elk_log

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class OnlineExpressSQLiteCollector(context: Context) :
    SQLiteOpenHelper(context, "online_log_express.db", null, VERSION), OnlineExpress.Collector {
    companion object {
        private const val TABLE_NAME = "online_log_express"
        /**
         * Raising this version runs onUpgrade, which drops the table, so all stored rows are lost.
         */
        private const val VERSION = 2
        /**
         * Autoincrement keys grow with insertion order, so the key also serves as the row's age
         * for sorting and trimming.
         */
        private const val COLUMN_KEY = "k"
        private const val COLUMN_VAL = "v"
        private const val COLUMN_TYPE = "t"
    }

    override fun onCreate(db: SQLiteDatabase) {
        val sql =
            "create table $TABLE_NAME ($COLUMN_KEY INTEGER PRIMARY KEY AUTOINCREMENT,$COLUMN_VAL text,$COLUMN_TYPE INTEGER)"
        OnlineLog.debug("online_log_express onCreate sql = $sql")
        db.execSQL(sql)
    }

    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
        OnlineLog.debug("online_log_express onUpgrade")
        db.execSQL("DROP TABLE $TABLE_NAME")
        onCreate(db)
    }

    /**
     * The single-argument form reads only rows whose type is 0.
     */
    override fun peek(max: Int): MutableList<OnlineExpress.Deliverable> = peek(max, 0)
    /**
     * Returns up to max rows of the given type, newest key first; on an exception the error is
     * logged and the rows read so far are returned.
     */
    override fun peek(max: Int, type: Int): MutableList<OnlineExpress.Deliverable> {
        val result = mutableListOf<OnlineExpress.Deliverable>()
        try {
            synchronized(this) {
                readableDatabase.use { db ->
                    db.query(
                        TABLE_NAME,
                        null,
                        "$COLUMN_TYPE=?",
                        arrayOf(type.toString()),
                        null,
                        null,
                        "$COLUMN_KEY DESC",
                        max.toString()
                    ).use { cursor ->
                        val keyCursor = cursor.getColumnIndex(COLUMN_KEY)
                        val valueCursor = cursor.getColumnIndex(COLUMN_VAL)
                        val typeCursor = cursor.getColumnIndex(COLUMN_TYPE)
                        while (cursor.moveToNext()) {
                            // Each row keeps its key so that remove can later delete exactly these
                            // rows.
                            result.add(
                                InternalDeliverable(
                                    cursor.getInt(keyCursor),
                                    cursor.getString(valueCursor),
                                    cursor.getInt(typeCursor)
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            OnlineLog.e(e)
        }
        return result
    }

    override fun put(deliverable: OnlineExpress.Deliverable) {
        val value = deliverable.serialize()
        try {
            synchronized(this) {
                writableDatabase.use { db ->
                    db.replace(TABLE_NAME, null, ContentValues().apply {
                        put(COLUMN_VAL, value)
                        put(COLUMN_TYPE, deliverable.dataType())
                    })
                }
            }
        } catch (e: Exception) {
            OnlineLog.e(e)
        }
    }

    override fun remove(deliverable: List<OnlineExpress.Deliverable>) {
        // Only rows produced by peek carry a key, so any other deliverable is ignored, and an
        // empty result skips the database entirely.
        val data = deliverable.filterIsInstance<InternalDeliverable>()
        if (data.isNotEmpty()) {
            try {
                synchronized(this) {
                    writableDatabase.use { db ->
                        val where = data.joinToString(",", "$COLUMN_KEY in (", ")") { "${it.key}" }
                        db.delete(TABLE_NAME, where, null)
                    }
                }
            } catch (e: Exception) {
                OnlineLog.e(e)
            }
        }
    }

    override fun freeToSize(size: Int) {
        // Deletes the oldest rows so that at most `size` rows remain
        val sql =
            """
                        delete from $TABLE_NAME where $COLUMN_KEY in (
                            select $COLUMN_KEY from $TABLE_NAME order by $COLUMN_KEY limit 0,max(0,(
                                select count($COLUMN_KEY) from $TABLE_NAME
                            )-$size)
                        )
                    """
        // With 10 rows and size 4 the limit is 0,6, which deletes the six smallest keys; with size
        // 12, max(0,-2) gives 0 and nothing is deleted.
        try {
            OnlineLog.debug("freeToSize")
            synchronized(this) {
                writableDatabase.use { db ->
                    db.execSQL(sql)
                }
            }
        } catch (e: Exception) {
            OnlineLog.e(e)
        }
    }

    /**
     * Row snapshot returned by peek; serialize returns the stored text unchanged.
     */
    private class InternalDeliverable(val key: Int, val data: String, val type: Int) :
        OnlineExpress.Deliverable {
        override fun serialize(): String = data
        override fun dataType(): Int = type
    }

}
