/*
 * Tracks whether the app as a whole is in the foreground by counting started activities against
 * stopped ones, and tells an OnSwitchListener when that state flips. A non-ignored activity
 * starting while the app is marked background fires the foreground callback. The count falling to
 * zero marks the app background and fires the background callback. isIgnoreStarted lets chosen
 * activities count toward the total without firing the foreground callback or clearing the
 * background state.
 */
package com.soldador.version.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog

open class VersionActivityLifecycleCallbacks constructor(private val onSwitchListener: OnSwitchListener) :
    Application.ActivityLifecycleCallbacks {
    private val TAG = "VersionActivityLifecycleCallbacks"
    /**
     * Started minus stopped activities: with A and B started and A stopped it is 1, and stopping B
     * drops it to 0.
     */
    private var activityCount = 0
    private var isBackground = true


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // The increment comes before the ignore check, so an ignored activity still keeps the app
        // from being seen as background until it stops.
        activityCount++
        if (!onSwitchListener.isIgnoreStarted(activity)) {
            if (isBackground) {
                val msg = "app切换到了前台:" + activity::class.java.name
                VersionLog.i(msg)
                // Remote reports go out only once LogInit has a context; local logging and the
                // listener call happen either way.
                if (LogInit.getContext() != null) {
                    ReportLog.method(TAG, "switchToForeground", msg)
                }
                onSwitchListener.onSwitchToForeground(activity)
            }
            isBackground = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--
        if (activityCount == 0) {
            isBackground = true
            val msg = "app切换到了后台:" + activity::class.java.name
            VersionLog.i(msg)
            if (LogInit.getContext() != null) {
                ReportLog.method(TAG, "switchToBackground", msg)
            }
            onSwitchListener.onSwitchToBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    interface OnSwitchListener {

        fun isIgnoreStarted(activity: Activity): Boolean

        /**
         * 程序由后台回到前台
         */
        fun onSwitchToForeground(activity: Activity)

        /**
         * 程序由前台到后台
         */
        fun onSwitchToBackground()
    }

}
