/*
 * Records when the update-check dialog was last shown. The timestamp is kept in memory and in a
 * private SharedPreferences file, so it survives restarts. init must run before any save or read,
 * because the preferences are opened lazily from the stored Application on first use. A read loads
 * the stored value into the in-memory field once and returns that field from then on; a save
 * updates both.
 */
package com.soldador.version.manager

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.soldador.version.utils.VersionUtils
import java.text.SimpleDateFormat
import java.util.Date

object ShowVersionDialogTimeManager {
    private lateinit var application: Application

    private val sp: SharedPreferences by lazy {
        application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun init(application: Application){
        this.application = application
    }

    private var lastShowVersionDialogTs: Long? = null

    /**
     * 存储展示检测更新弹框的时间
     */
    fun saveShowVersionDialogTime() {
        val time = System.currentTimeMillis()
        lastShowVersionDialogTs = time

        // The key ends with the value VersionUtils.getAppName returns for the application, so each
        // app name gets its own entry.
        sp.edit()
            .putLong("$SP_KEY_LAST_SHOW_VERSION_DIALOG_TIME${VersionUtils.getAppName(application)}", time)
            .apply()
    }

    /**
     * 获取展示检测更新弹框的时间
     */
    fun getShowVersionDialogTime(): Long {
        // A missing key yields 0, so before any save the time is the epoch, and the string form
        // shows that instant in the device's time zone.
        if (lastShowVersionDialogTs == null)
            lastShowVersionDialogTs =
                sp.getLong("$SP_KEY_LAST_SHOW_VERSION_DIALOG_TIME${VersionUtils.getAppName(application)}", 0)

        return lastShowVersionDialogTs!!
    }

    fun getShowVersionDialogTime4Str(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(Date(getShowVersionDialogTime()))
    }

    private const val SP_NAME = "VERSION_CONFIG"
    private const val SP_KEY_LAST_SHOW_VERSION_DIALOG_TIME = "LAST_SHOW_VERSION_DIALOG_TIME"
}
