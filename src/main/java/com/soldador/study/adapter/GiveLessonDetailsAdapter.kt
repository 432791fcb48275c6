/*
 * Shows a course's lesson list as RecyclerView rows of three kinds, chosen by each
 * FreeLessonListEntity's itemType: a course header, an empty or offline placeholder, and lesson
 * rows. onCreateViewHolder picks the layout and holder from the view type, and onBindViewHolder
 * then branches on the holder's class to fill it. The context is taken from the parent in
 * onCreateViewHolder and used later by binding and the drawable helpers, so creation must run
 * before binding. The public selectedPos decides which lesson row expands its task panel, and
 * clicks are sent out through the OnItemClickListener given to setOnItemClickListener.
 */
package com.soldador.study.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.soldador.base.global.GSLog
import com.soldador.base.utils.NetworkTools
import com.soldador.study.R
import com.soldador.study.entity.FreeLessonDetailEntity
import com.soldador.study.entity.FreeLessonListEntity

class GiveLessonDetailsAdapter(private var courseList: ArrayList<FreeLessonListEntity>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned from the parent view on every onCreateViewHolder call and null before the first
     * one.
     */
    private var context: Context? = null
    private val TAG = GiveLessonDetailsAdapter::class.java.simpleName
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * ITEM_HEADER and ITEM_EMPTY are compared with each entity's itemType, and any other value
     * gets a lesson row.
     */
    val ITEM_HEADER = 1
    var ITEM_EMPTY = 0
        private set
    /**
     * Position of the lesson row that shows its task panel. The default of -1 matches no position,
     * so every panel stays hidden until a caller sets it.
     */
    var selectedPos = -1

    override fun getItemCount(): Int {
        return courseList.size
    }

    override fun getItemViewType(position: Int): Int {
       // The list decides the row kinds itself: an entity with itemType 1 becomes a header and one
       // with 0 becomes the placeholder.
       return courseList[position].itemType
    }



    /**
     * Each branch inflates into the parent with attachToRoot false, as RecyclerView expects, and
     * leaves attaching to the RecyclerView.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        context = viewGroup.context
        if (viewType == ITEM_HEADER) {
            holder = HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.header_give_lesson_detail, viewGroup, false))
        }
        else if (viewType == ITEM_EMPTY) {
            holder = EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_empty, viewGroup, false))
        }
        else {
            holder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_give_lesson_detail, viewGroup, false))
        }
        return holder
    }

    /**
     * Branches on the holder's class rather than on the view type, so each holder reads only the
     * fields its layout needs.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, positon: Int) {
        if (viewHolder is HeaderViewHolder) {
            viewHolder.tvCourseName.text = courseList[positon].courseName
            viewHolder.tvCourseTime.text = courseList[positon].courseTime
        }
        else if (viewHolder is EmptyViewHolder) {
            // Connectivity is checked at bind time. Connected shows the no-courses text with the
            // icon unselected, while offline selects the icon and shows the retry text.
            if (NetworkTools.isConnected(context)) {
                viewHolder.ivEmptyStatus.isSelected = false
                viewHolder.tvEmptyStatus.text = "暂时没有可学课程"
            }
            else {
                viewHolder.ivEmptyStatus.isSelected = true
                viewHolder.tvEmptyStatus.text = context?.getString(R.string.network_error_please_retry) ?: ""
                // Only the offline placeholder gets a click listener, and it asks the listener to
                // reload.
                viewHolder.itemView.setOnClickListener{
                    onItemClickListener?.retryLoadData()
                }
            }

        }
        else if (viewHolder is ViewHolder) {
            val lessonDetail = courseList[positon]
            viewHolder.tvLessonNo.text = lessonDetail.lessonNo.toString()
            viewHolder.tvLessonName.text = lessonDetail.name
            // For example, with selectedPos 3 only the row at position 3 gets a selected tag, and
            // only if its detailEntity is non-null.
            viewHolder.ivLessonTag.isSelected = (selectedPos == positon && lessonDetail.detailEntity != null)
            if (lessonDetail.detailEntity != null && selectedPos == positon) {
                viewHolder.clFreeTask.visibility = View.VISIBLE
                viewHolder.taskStatusTag.background = getCompatDrawable(R.drawable.ic_task_living)
                viewHolder.tvTaskName.text = lessonDetail.detailEntity?.lessonTypeName
                // Statuses 1, 2 and 3 each pick a text colour and background and show the entity's
                // statusName.
                when(lessonDetail.detailEntity?.status) {
                    1 -> viewHolder.tvTaskControl.displayLightCyanBg(lessonDetail.detailEntity.statusName)
                    2 ->viewHolder.tvTaskControl.displayCyanStokeBg(lessonDetail.detailEntity.statusName)
                    3 ->viewHolder.tvTaskControl.displayGrayBg(lessonDetail.detailEntity.statusName)
                }
            }
            else {
                viewHolder.clFreeTask.visibility = View.GONE
            }
            // Set on every lesson row, even when the panel is gone. It reports the lesson name
            // together with its detailEntity.
            viewHolder.clFreeTask.setOnClickListener{
                GSLog.d(TAG, "onTaskItemClick()---clFreeTask>>")
                onItemClickListener?.onChildItemClick(courseList[positon].name, courseList[positon].detailEntity)
            }
            viewHolder.itemView.setOnClickListener{
                // Reports the position captured when this row was bound, along with that entity's
                // id.
                onItemClickListener?.onItemClick(positon, courseList[positon].id)
            }
        }
    }

    private fun getCompatDrawable(resId: Int): Drawable {
        // Reads the drawable with no theme through the adapter's context, which must already be
        // set.
        return context!!.resources.getDrawable(resId,null)
    }

    /**
     * Each of these helpers sets the text, colour and background of the task control in one call.
     */
    private fun TextView.displayGrayBg(tips: String) {
        this.text = tips
        this.setTextColor(Color.parseColor("#ff989ea6"))
        this.background = getCompatDrawable(R.drawable.shape_fillet_eighteen_ffefefef)
    }

    private fun TextView.displayLightCyanBg(tips: String) {
        this.text = tips
        this.setTextColor(Color.parseColor("#ffffff"))
        this.background = getCompatDrawable(R.drawable.shape_fillet_eighteen_4dca10)
    }

    private fun TextView.displayCyanStokeBg(tips: String) {
        this.text = tips
        // The adapter's context, not the TextView's
        this@GiveLessonDetailsAdapter.context?.let {
            // The colour changes only when the context is non-null; otherwise the text keeps
            // whatever colour it had.
            this.setTextColor(it.resources.getColor(R.color.main_color))
        }
        this.background = getCompatDrawable(R.drawable.shape_fillet_eighteen_4dca10_stroken)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The host handles lesson taps, task panel taps and retries from the offline placeholder.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int,lessonId: Int)

        fun onChildItemClick(lessonName: String?, detailEntity: FreeLessonDetailEntity)

        fun retryLoadData()
    }

    /**
     * Each holder looks up its views once at creation, so binding only assigns values.
     */
    inner class HeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvCourseName: TextView = itemView.findViewById(R.id.tv_courseName)
        var tvCourseTime: TextView = itemView.findViewById(R.id.tv_courseTime)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvLessonNo: TextView = itemView.findViewById(R.id.tv_LectureNum)
        var tvLessonName: TextView = itemView.findViewById(R.id.tv_lectureName)
        var ivLessonTag: ImageView = itemView.findViewById(R.id.iv_lectureSelectTag)
        var clFreeTask: ConstraintLayout = itemView.findViewById(R.id.cl_freeTask)
        var taskStatusTag: ImageView = itemView.findViewById(R.id.iv_taskStatusTag)
        var tvTaskName: TextView = itemView.findViewById(R.id.tv_taskName)
        var tvTaskControl: TextView = itemView.findViewById(R.id.tv_taskControl)
    }

    inner class EmptyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
       var ivEmptyStatus: ImageView = itemView.findViewById(R.id.iv_emptyStatus)
       var tvEmptyStatus: TextView = itemView.findViewById(R.id.tv_emptyStatus)
    }
}
