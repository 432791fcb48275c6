/*
 * Shows a list of TeacherEntity items as cards, each with a circle-cropped head picture, a name
 * and a role. The Context passed to the constructor both inflates each card and starts the Glide
 * loads. Binding dereferences every entry with !!, so the list must hold no null entries.
 */
package com.soldador.study.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldador.study.R
import com.soldador.study.entity.TeacherEntity

class TeacherListAdapter(context: Context, teacherList: List<TeacherEntity>) :
    RecyclerView.Adapter<TeacherListAdapter.ViewHolder>() {
    /**
     * Declared nullable but always assigned the constructor's list in init. getItemCount still
     * maps null or empty to zero rows.
     */
    private val teachers: List<TeacherEntity?>?
    private var context: Context

    init {
        this.context = context
        teachers = teacherList
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_teacher_details, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return if (teachers == null || teachers.isEmpty()) 0 else teachers.size
    }

    /**
     * One default drawable covers the placeholder, error and fallback states, and every result is
     * circle-cropped. An empty headPic loads that drawable directly through the same options.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val options = RequestOptions().placeholder(R.drawable.ic_study_teacher_default)
            .error(R.drawable.ic_study_teacher_default)
            .fallback(R.drawable.ic_study_teacher_default)
            .circleCrop()
        if(teachers!![position]!!.headPic.isNullOrEmpty()){
            Glide.with(context).load(R.drawable.ic_study_teacher_default).apply(options).into(
                viewHolder.ivTeacherIcon)
        } else {
            Glide.with(context).load(teachers!![position]!!.headPic).apply(options).into(
                viewHolder.ivTeacherIcon)
        }
        // A name longer than 5 characters keeps its first 4 plus "...", so "ABCDEF" shows
        // "ABCD...", while a 5-character name shows whole.
        var teacherName = ""
        if (!teachers[position]!!.name.isNullOrEmpty()) {
            teacherName = if (teachers[position]!!.name.length > 5) {
                teachers[position]!!.name.substring(0, 4) + "..."
            } else {
                teachers[position]!!.name
            }
        }
        // An empty name or role clears the view's text.
        if (!TextUtils.isEmpty(teacherName)) {
            viewHolder.tvTeacherName.text = teacherName
        } else {
            viewHolder.tvTeacherName.text = ""
        }
        if (!TextUtils.isEmpty(teachers!![position]!!.role)) {
            viewHolder.tvTeacherRole.text = teachers!![position]!!.role
        } else {
            viewHolder.tvTeacherRole.text = ""
        }
    }

    /**
     * Looks up the three card views once per holder. Their ids are the same ones the schedule
     * adapter uses for its teacher views.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivTeacherIcon: ImageView = itemView.findViewById(R.id.iv_courseTeacherIcon)
        var tvTeacherName: TextView = itemView.findViewById(R.id.tv_courseTeacherName)
        var tvTeacherRole: TextView = itemView.findViewById(R.id.tv_teachingRole)
    }
}
