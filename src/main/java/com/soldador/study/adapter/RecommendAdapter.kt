/*
 * Binds each GSCourseType in the given list to one item_study_recommend row, with the name, an
 * info line built from subject, grade and lesson count, and a price label built from the lowest
 * fee. A row tap goes through ARouter to the course detail route, carrying the course code.
 */
package com.soldador.study.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.study.R
import com.soldador.study.entity.GSCourseType
import com.soldador.study.entity.ReportDetailsEntity

/**
 * Courses recommended under a study report: name, subject and grade, lesson count and lowest fee.
 * A tap opens the course detail.
 */
class RecommendAdapter(private val recommendList: ArrayList<GSCourseType>) :
    RecyclerView.Adapter<RecommendAdapter.ViewHolder>() {

    private var reportDetailsEntity: ReportDetailsEntity? = null

    fun setReportDetailsEntity(entity: ReportDetailsEntity?) {
        reportDetailsEntity = entity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_study_recommend, parent, false))

    override fun getItemCount(): Int = recommendList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = recommendList[position]
        holder.tvName.text = course.name ?: ""
        // Null parts are dropped and empty strings are filtered out, so the separator never
        // doubles. For example, subject "数学", grade null and lessonNum 12 give "数学 · 12讲".
        holder.tvInfo.text = listOfNotNull(course.subject, course.grade, course.lessonNum?.let { "${it}讲" })
            .filter { it.isNotEmpty() }.joinToString(" · ")
        // A null or empty fee leaves the label blank rather than showing a bare ¥ sign. A fee of
        // "199" shows "¥199".
        holder.tvPrice.text = if (course.minimumFee.isNullOrEmpty()) "" else "¥${course.minimumFee}"
        holder.itemView.setOnClickListener {
            // The listener is set again on every bind. A recycled row therefore opens the course
            // now bound to it, and that course's code goes under EXTR_COURSE_ID.
            ARouter.getInstance().build("/app/chooseCourseDetail")
                .withString("EXTR_COURSE_ID", course.code)
                .navigation()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_recommendName)
        val tvInfo: TextView = itemView.findViewById(R.id.tv_recommendInfo)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_recommendPrice)
    }
}
