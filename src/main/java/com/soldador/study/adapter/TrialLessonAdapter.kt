/*
 * Binds each CourseEntity of the trial list to an item_study_trial_lesson row and hands a tapped
 * entry to the caller's lambda. The mine flag and each course's experienceStatus together decide
 * whether the status label shows. The flag is read only while binding, so setMineTrialLesson has
 * to be called before rows are bound for it to take effect.
 */
package com.soldador.study.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldador.study.R
import com.soldador.study.entity.CourseEntity

/**
 * Trial classes: class name, time and the trial status name. On "my trial lessons" (Mine tab) the
 * status is always shown; on the study-tab list only for a class that can be entered.
 */
class TrialLessonAdapter(
    private val trialList: ArrayList<CourseEntity>,
    private val onItemClick: (CourseEntity) -> Unit
) : RecyclerView.Adapter<TrialLessonAdapter.ViewHolder>() {

    private var isMineTrialLesson = false

    fun setMineTrialLesson(isMine: Boolean) {
        isMineTrialLesson = isMine
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_study_trial_lesson, parent, false))

    override fun getItemCount(): Int = trialList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = trialList[position]
        holder.tvName.text = course.className ?: ""
        // printTime is preferred, then beginTime, and the text is blank when both are null.
        holder.tvTime.text = course.printTime ?: course.beginTime ?: ""
        // Only experienceStatus "1" or "2" counts as open. Any other value, null included, does
        // not.
        val open = course.experienceStatus == "1" || course.experienceStatus == "2"
        holder.tvStatus.text = course.experienceStatusName ?: ""
        // Visibility is set on both branches because rows are recycled. For example, on a non-mine
        // list a course with status "3" hides the label even if the row showed it before.
        holder.tvStatus.visibility = if (isMineTrialLesson || open) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onItemClick(course) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_trialClassName)
        val tvTime: TextView = itemView.findViewById(R.id.tv_trialClassTime)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_trialStatus)
    }
}
