/*
 * Feeds a RecyclerView with schedule rows, where each ClassScheduleEntity becomes either a course
 * card or a status row depending on its itemType. getItemViewType picks the layout, and
 * onCreateViewHolder inflates it and records the parent's Context. onBindViewHolder then fills the
 * row, using that Context for strings, the network check and Glide image loads. Taps go to one
 * OnItemClickListener, which must be registered with setOnItemClickListener before a status row or
 * its button is tapped, because those handlers dereference it with !!.
 */
package com.soldador.study.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldador.base.utils.NetworkTools
import com.soldador.study.R
import com.soldador.study.entity.ClassScheduleEntity

class ScheduleCourseListAdapter(courses: ArrayList<ClassScheduleEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable, yet the constructor always sets it to the caller's own list, so later changes to
     * that list are what the next count or bind sees.
     */
    private var courseList: ArrayList<ClassScheduleEntity>? = courses
    /**
     * Filled in by onCreateViewHolder from the parent view. onBindViewHolder relies on it with !!,
     * which works because RecyclerView creates a holder before binding it.
     */
    private var context: Context? = null
    private var onItemClickListener: OnItemClickListener? = null
    /** Set while the list shows a failed load: the status row then offers a retry. */
    var loadFailed = false

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = viewGroup.context
        return if (viewType == ITEM_VIEW) {
            CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_schedule_course,
                viewGroup, false))
        } else {
            EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_study_empty_view,
                viewGroup, false))
        }
    }

    /**
     * An empty list gives zero rows, so the status row never stands in for an empty list. It
     * appears only for an entry whose itemType is 0.
     */
    override fun getItemCount(): Int {
        return if (courseList == null || courseList!!.isEmpty()) 0 else courseList!!.size
    }

    /**
     * Any itemType other than 0 selects the course card, so 1 and 2 both give ITEM_VIEW.
     */
    override fun getItemViewType(position: Int): Int {
        return if (courseList == null || courseList!!.isEmpty() || courseList!![position].itemType == 0) ITEM_EMPTY else ITEM_VIEW 
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is CourseViewHolder) {
            // Room wins over area. With classTime "09:00" and classRoom "A101" the text is "09:00
            // · A101". Only when classRoom is null or empty is a non-empty areaName appended
            // instead, and with neither, the time stands alone.
            var courseTimeInfo = courseList!![position].classTime
            if (courseList!![position].classRoom.isNullOrEmpty()) {
                if (!courseList!![position].areaName.isNullOrEmpty()) {
                    courseTimeInfo += (" · " + courseList!![position].areaName)
                }
            } else {
                courseTimeInfo += (" · " + courseList!![position].classRoom)
            }
            viewHolder.tvCourseTime.text = courseTimeInfo
            // lessonNo sits between a fixed prefix and suffix, and a non-empty lessonName is
            // appended directly with no separator.
            var lessonInfo = "第 " + courseList!![position].lessonNo + " 讲"
            if (!courseList!![position].lessonName.isNullOrEmpty()) {
                lessonInfo += courseList!![position].lessonName
            }
            viewHolder.tvLessonName.text = lessonInfo//课程名称
            // The course-name view is hidden, not emptied, when className is missing. It is set
            // VISIBLE again otherwise because a recycled holder may still be GONE from an earlier
            // row.
            if (courseList!![position].className.isNullOrEmpty()) {
                viewHolder.tvCourseName.visibility = View.GONE
            } else {
                viewHolder.tvCourseName.visibility = View.VISIBLE
                viewHolder.tvCourseName.text = courseList!![position].className
            }
            //班级名称
            var teacherName = ""
            // A name longer than 5 characters keeps its first 4 plus "...", so "ABCDEF" shows
            // "ABCD...", while a 5-character name shows in full. A null or empty name shows blank.
            if (!courseList!![position].teacherName.isNullOrEmpty()) {
                teacherName = if (courseList!![position].teacherName.length > 5) {
                    courseList!![position].teacherName.substring(0, 4) +
                            "..."
                } else {
                    courseList!![position].teacherName
                }
            }
            viewHolder.tvTeacherName.text = teacherName//讲师名字

            // One default drawable serves as placeholder, error and fallback image, and every
            // loaded image is cropped to a circle.
            val options =
                RequestOptions().placeholder(R.drawable.ic_study_teacher_default)
                    .error(R.drawable.ic_study_teacher_default)
                    .fallback(R.drawable.ic_study_teacher_default)
                    .circleCrop()
            // A missing head picture loads the default drawable through the same options, so it is
            // circle-cropped like a remote picture.
            if (courseList!![position].teacherHeadPic.isNullOrEmpty()) {
                Glide.with(context!!).load(R.drawable.ic_study_teacher_default).apply(options)
                    .into(viewHolder.ivTeacherIcon)
            } else {
                Glide.with(context!!).load(courseList!![position].teacherHeadPic)
                    .apply(options).into(viewHolder.ivTeacherIcon)
            }//讲师头像

            viewHolder.tvTeacherRole.text = courseList!![position].role
            // The listener receives the position captured when this row was bound. With no
            // listener registered, the tap does nothing.
            viewHolder.itemView.setOnClickListener {
                if (null != onItemClickListener) {
                    onItemClickListener!!.onItemClick(position)
                }
            }
        } else if (viewHolder is EmptyViewHolder) {
            // When connected and the load did not fail, the row offers the go-to-class button.
            // When offline or after a failed load, the image is marked selected, the button is
            // hidden and a tap on the row retries.
            if (!loadFailed && NetworkTools.isConnected(context)) {
                //加载为空
                viewHolder.itemView.setOnClickListener(null)
                viewHolder.btnGoClass.visibility = View.VISIBLE
                (viewHolder).ivEmptyStatus.isSelected = false
                (viewHolder).tvEmptyStatus.text =
                    context?.getString(R.string.no_have_lesson_please_select) ?: ""
            } else {
                //网络加载失败
                viewHolder.btnGoClass.visibility = View.GONE
                (viewHolder).ivEmptyStatus.isSelected = true
                (viewHolder).tvEmptyStatus.text =
                    context?.getString(R.string.network_error_please_retry) ?: ""
                viewHolder.itemView.setOnClickListener {
                    onItemClickListener!!.retryLoadData()
                }
            }
            // Set in both branches, though the button is visible only in the connected, not-failed
            // case.
            viewHolder.btnGoClass.setOnClickListener {
                onItemClickListener!!.jumpToSelectClass()
            }
        }
    }

    /**
     * onItemClick serves course cards, retryLoadData serves a status row tap when offline or after
     * a failed load, and jumpToSelectClass serves the status row's button.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun retryLoadData()
        fun jumpToSelectClass()
    }

    /**
     * Looks up the views of item_study_schedule_course once, when the holder is created, so
     * binding only sets their contents.
     */
    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCourseTime: TextView = itemView.findViewById(R.id.tv_scheduleCourseTime)
        var tvLessonName: TextView = itemView.findViewById(R.id.tv_schedule_lessonName)
        var tvCourseName: TextView = itemView.findViewById(R.id.tv_schedule_courseName)
        var ivTeacherIcon: ImageView = itemView.findViewById(R.id.iv_courseTeacherIcon)
        var tvTeacherName: TextView = itemView.findViewById(R.id.tv_courseTeacherName)
        var tvTeacherRole: TextView = itemView.findViewById(R.id.tv_teachingRole)
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivEmptyStatus: ImageView = itemView.findViewById(R.id.iv_emptyStatus)
        var tvEmptyStatus: TextView = itemView.findViewById(R.id.tv_emptyStatus)
        var btnGoClass: TextView = itemView.findViewById(R.id.tv_goToClass)
    }

    /**
     * View types returned by getItemViewType. ITEM_EMPTY matches the itemType value 0 that marks a
     * status entry.
     */
    companion object {
        private const val ITEM_EMPTY = 0
        private const val ITEM_VIEW = 1
    }
}
