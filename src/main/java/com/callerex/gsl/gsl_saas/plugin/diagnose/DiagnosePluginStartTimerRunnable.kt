/*
 * Runs one timer tick on the main thread for a DiagnosePlugin, mirroring the inline tick in
 * startTimer. It advances the plugin's serviceTime by one second, retires sessions whose end time
 * has passed and updates the card for the first session that is still live.
 */
package com.callerex.gsl.gsl_saas.plugin.diagnose

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.callerex.gsl.gsl_saas.R

class DiagnosePluginStartTimerRunnable(private val plugin: DiagnosePlugin) : Runnable {
    override fun run() {
        // Grows by one per posted tick, so serviceTime tracks the server clock only while ticks
        // keep arriving.
        plugin.serviceTime++
        for (item in plugin.datas) {
            //判断是否过期
            if (item.isExpired) continue
            //判断是否过了endTime
            if (item.diagnoseEndTimeSeconds < plugin.serviceTime) {
                plugin.mContentView!!.visibility = View.GONE
                plugin.mContext?.sendBroadcast(Intent("com.soldador.diagnoseplugin.close"))
                item.isExpired = true
                continue
            }
            val remainingTime = item.diagnoseStartTimeSeconds - plugin.serviceTime
            //判断是否在时间之内,展示时间区与按钮
            if (remainingTime <= 0) {
                plugin.url = item.diagnoseUrl
                plugin.mContentView!!.visibility = View.VISIBLE
                plugin.mContentView!!.findViewById<TextView>(R.id.d_title).text = item.name
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time_lable).text =
                    "正在进行，快点击开始吧！"
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time).text = ""
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time_state).visibility =
                    View.GONE
                plugin.mContentView!!.findViewById<TextView>(R.id.d_start_btn).visibility =
                    View.VISIBLE
            } else if (remainingTime < 30 * 60) {
                /*半个小时之内*/
                plugin.mContentView!!.visibility = View.VISIBLE
                // With under 1800 seconds left, the card shows the countdown with 即将开始; at 1800 or
                // more, handled below, it shows 等待开始.
                plugin.mContentView!!.findViewById<TextView>(R.id.d_title).text = item.name
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time_lable).text = "距离开始"
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time).text =
                    plugin.timeFormat(remainingTime)
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time_state).visibility =
                    View.VISIBLE
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time_state).text = "即将开始"
                plugin.mContentView!!.findViewById<TextView>(R.id.d_start_btn).visibility =
                    View.GONE
            } else {
                plugin.mContentView!!.visibility = View.VISIBLE
                plugin.mContentView!!.findViewById<TextView>(R.id.d_title).text = item.name
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time_lable).text = "距离开始"
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time).text =
                    plugin.timeFormat(remainingTime)
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time_state).visibility =
                    View.VISIBLE
                plugin.mContentView!!.findViewById<TextView>(R.id.d_time_state).text = "等待开始"
                plugin.mContentView!!.findViewById<TextView>(R.id.d_start_btn).visibility =
                    View.GONE
            }
            // Stops after the first live session, which is the only one shown.
            break
        }
    }
}
