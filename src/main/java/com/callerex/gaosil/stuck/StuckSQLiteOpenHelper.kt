/*
 * Stores records in a local SQLite table, t_stock, and serves them through IStuckDao as insert,
 * read-all and delete-by-id. Every column except _id is text with default '0', so numbers in
 * StuckEntity travel as strings. Each method gets its own database handle from writableDatabase or
 * readableDatabase and catches every exception, so callers never see a failure. The delete methods
 * close the database when they finish; a later call reopens it.
 */
package com.callerex.gaosil.stuck

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.ArrayList

class StuckSQLiteOpenHelper @JvmOverloads constructor(
    context: Context,
    name: String = NAME,
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = VERSION,
    errorHandler: DatabaseErrorHandler? = null
) : SQLiteOpenHelper(context, name, factory, version, errorHandler), IStuckDao {

    companion object {
        private const val NAME = "gsl_player_android_sdk_db.db"//数据库名字
        private const val VERSION = 1//数据库版本
    }

    /**
     * 当数据库被创建的时候调用的方法, 只会执行一次!!
     */
    override fun onCreate(db: SQLiteDatabase) {
        //创建t_stock表
        val sql = """
                           CREATE TABLE IF NOT EXISTS t_stock  (_id integer primary key autoincrement,
                           stuckStart varchar(64) not null default '0',
                           status varchar(16) not null default '0',
                           stuckDuration varchar(64) not null default '0',
                           currentResource  varchar(64) not null default '0',
                           netWorkType  varchar(64) not null default '0',
                           resolution  varchar(64) not null default '0',
                           timestamp  varchar(64) not null default '0',
                           duration  varchar(64) not null default '0'
                           )
        """.trimIndent()
        // onCreate runs only when the database file does not yet exist; IF NOT EXISTS also makes a
        // repeated run harmless.
        db.execSQL(sql)
    }

    /**
     * 如果数据库的版本升级了, 就会调用这个方法
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * 向卡顿数据添加一条数据
     *
     * @param data
     */
    override fun insert(data: StuckEntity) {
        // Any exception, such as failing to open the database, ends the insert with nothing
        // written and no signal to the caller.
        try {
            val db = writableDatabase
            val values = ContentValues()
            //将数据放入ContentValues中
            values.put("currentResource", data.currentResource)
            values.put("duration", data.duration)
            values.put("status", data.status)
            values.put("netWorkType", data.netWorkType)
            values.put("resolution", data.resolution)
            values.put("stuckDuration", data.stuckDuration)
            values.put("timestamp", data.timestamp)
            values.put("stuckStart", data.stuckStart)

            // The netWorkType null-column hack only matters for an empty ContentValues, and here
            // all eight keys are always put; the returned row id (or -1) is ignored.
            db.insert("t_stock", "netWorkType", values)
        } catch (e: Exception) {
        }
    }

    /**
     * 更新没有用
     *
     * @param data
     */
    override fun update(data: StuckEntity) {

    }

    /**
     * 查询所有数据
     */
    override fun getEntityList(): List<StuckEntity> {
        return try {
            val beans = ArrayList<StuckEntity>()
            val db = readableDatabase
            val cursor = db.rawQuery("SELECT *  FROM t_stock", null)
            while (cursor.moveToNext()) {
                val stockEntity = StuckEntity()
                // _id is read back so that delete can later target this exact row.
                stockEntity._id = cursor.getInt(cursor.getColumnIndex("_id"))
                stockEntity.status = cursor.getString(cursor.getColumnIndex("status"))
                stockEntity.currentResource =
                    cursor.getString(cursor.getColumnIndex("currentResource"))
                stockEntity.duration = cursor.getString(cursor.getColumnIndex("duration"))
                stockEntity.netWorkType =
                    cursor.getString(cursor.getColumnIndex("netWorkType"))
                stockEntity.resolution = cursor.getString(cursor.getColumnIndex("resolution"))
                stockEntity.stuckDuration =
                    cursor.getString(cursor.getColumnIndex("stuckDuration"))
                stockEntity.stuckStart = cursor.getString(cursor.getColumnIndex("stuckStart"))
                stockEntity.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                beans.add(stockEntity)
            }
            cursor.close()
            beans
        } catch (e: Exception) {
            // A failure gives an empty list, the same result as an empty table.
            ArrayList()
        }
    }

    /**
     * 根据ID删除一条数据
     *
     * @param data
     */
    override fun delete(data: StuckEntity) {
        try {
            val db = writableDatabase
            // The id is bound as text, and SQLite converts it for the integer key, so _id 5 with
            // argument "5" removes row 5; an unknown id removes nothing and does not throw.
            db.delete("t_stock", "_id=?", arrayOf("${data._id}"))
            db.close()
        } catch (e: Exception) {
        }
    }

    /**
     * 批量删除
     */
    override fun delete(list: MutableList<StuckEntity>) {
        try {
            val db = writableDatabase
            // Each item runs its own delete with no transaction around them, so if one throws, the
            // rows already deleted stay deleted; an empty list only opens and closes the database.
            for (item in list) {
                db.delete(
                    "t_stock",
                    "_id=?",
                    arrayOf("${item._id}")
                )
            }
            db.close()
        } catch (e: java.lang.Exception) {
        }
    }

}
