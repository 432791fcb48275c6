/*
 * Fills one study-report list row from an Item: the title, the online and camera durations, the
 * coin and trophy counts with a fixed suffix, and an attendance badge. The badge's background,
 * text and visibility depend on attendanceStatus. Every duration goes through buildTimeEnglish, so
 * all time fields in the row share the same compact format.
 */
package soldador.com.jion.studentapp.study_report

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.soldador.student.R
import com.soldador.study.entity.Item

import soldador.com.jion.util.adapter.BaseViewBinder
import soldador.com.jion.util.adapter.DefaultViewHolder

class AddressVerticalViewBinder : BaseViewBinder<Item, DefaultViewHolder>() {
    override fun getItemLayoutId(): Int {
        return R.layout.item_study_report
    }

    override fun onBaseBindViewHolder(
        itemView: View,
        holder: DefaultViewHolder,
        item: Item,
        position: Int
    ) {
        itemView.findViewById<TextView>(R.id.tvStudyReportTitle).text = item.lecturesName
        itemView.findViewById<TextView>(R.id.tvOnlineTime)
            .text = buildTimeEnglish(item.onlineTimeHours,item.onlineTimeMinutes)
        itemView.findViewById<TextView>(R.id.tvGold).text = "${item.coinCount}枚"
        itemView.findViewById<TextView>(R.id.tvCameraTime)
            .text = buildTimeEnglish(item.cameraTimeHours,item.cameraTimeMinutes)

        itemView.findViewById<TextView>(R.id.tvTrophyCount).text = "${item.trophyCount}枚"
        // Statuses 0 and 1 show the server-supplied attendanceStatusName. Status 2 builds its own
        // text from the lag time: a lag of 0 hours and 12 minutes gives the prefix followed by
        // 12min. Any other value hides the badge. Because every branch sets visibility explicitly,
        // a recycled row never keeps a badge state from an earlier item.
        when (item.attendanceStatus) {
            0 -> {
                //未签
                itemView.findViewById<TextView>(R.id.tvAttendanceType).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvAttendanceType).background = ContextCompat.getDrawable(context, R.drawable.study_report_not_attendance)
                itemView.findViewById<TextView>(R.id.tvAttendanceType).text = item.attendanceStatusName
            }
            1 -> {
                //准时
                itemView.findViewById<TextView>(R.id.tvAttendanceType).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvAttendanceType).background = ContextCompat.getDrawable(context, R.drawable.study_report_attendance_punctuality)
                itemView.findViewById<TextView>(R.id.tvAttendanceType).text = item.attendanceStatusName
            }
            2 -> {
                itemView.findViewById<TextView>(R.id.tvAttendanceType).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvAttendanceType).background = ContextCompat.getDrawable(context, R.drawable.study_report_attendance_late)
                itemView.findViewById<TextView>(R.id.tvAttendanceType).text = "迟到${buildTimeEnglish(item.lagTimeHours,item.lagTimeMinutes)}"
            }
            else -> {
                itemView.findViewById<TextView>(R.id.tvAttendanceType).visibility = View.GONE
            }
        }
    }

    /**
     * Joins the nonzero parts with no separator: hour 1 and min 5 give 1h5min, and hour 2 and min
     * 0 give 2h. Zero or negative values are skipped. When both parts are skipped, the result is
     * 0min rather than an empty string.
     */
    private fun buildTimeEnglish(hour: Int, min: Int): String {
        val buffer = StringBuffer()
        if (hour > 0) {
            buffer.append("${hour}h")
        }
        if (min > 0) {
            buffer.append("${min}min")
        }

        return if (buffer.isEmpty()) {
            "0min"
        } else {
            buffer.toString()
        }
    }
}
