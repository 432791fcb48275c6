/*
 * Binds each LectureEntity to a row and expands only the row whose index equals selectedPos. The
 * adapter never changes selectedPos itself; the page sets it and rebinds. An expanded row with
 * loaded tasks gets a new TaskDetailsAdapter on every bind. Every click is passed on to the page's
 * OnItemClickListener.
 */
package com.soldador.study.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldador.study.R
import com.soldador.study.entity.LectureEntity
import com.soldador.study.entity.LessonTaskEntity

/**
 * The lessons of a class on the course-details page. The row at selectedPos is expanded: it shows
 * the lesson's tasks (set on the lesson by the page once loaded) and, when the lesson has materials,
 * the study-materials entry. selectedPos -1 means no row is expanded.
 */
class LectureListAdapter(private val lectureList: ArrayList<LectureEntity>) :
    RecyclerView.Adapter<LectureListAdapter.ViewHolder>() {

    /**
     * For example, 2 expands the third row, while -1 or any index past the list expands none.
     */
    var selectedPos = -1
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_study_lecture, parent, false))

    override fun getItemCount(): Int = lectureList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lecture = lectureList[position]
        holder.tvLectureNum.text = "第 ${lecture.lessonNo} 讲"
        holder.tvLectureName.text = lecture.lessonName ?: ""
        holder.tvLectureTime.text = lecture.printTime ?: ""
        holder.tvLectureStatus.text = lecture.statusName ?: ""
        val expanded = position == selectedPos
        holder.ivSelectTag.isSelected = expanded
        val tasks = lecture.taskListEntity?.lessonTasks
        // The task list also needs loaded tasks: if taskListEntity or lessonTasks is null, the
        // selected row keeps its task list hidden, although its tag still shows as selected.
        if (expanded && tasks != null) {
            holder.rvTasks.visibility = View.VISIBLE
            // The tasks are copied into a new ArrayList, so the task adapter holds its own list
            // rather than the lesson's.
            val taskAdapter = TaskDetailsAdapter(false, lecture.printTime ?: "", ArrayList<LessonTaskEntity>(tasks))
            // The !! holds here because tasks being non-null means taskListEntity was non-null
            // when it was read just above.
            taskAdapter.setTaskEntity(lecture.taskListEntity!!)
            taskAdapter.setLessonStatusCode(lecture.status)
            taskAdapter.setOnItemClickListener(object : TaskDetailsAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, status: Int) {
                    // The task's own position and status are passed on; the lecture's position is
                    // not included.
                    onItemClickListener?.onTaskItemClick(position, status)
                }
            })
            holder.rvTasks.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.rvTasks.adapter = taskAdapter
        } else {
            holder.rvTasks.visibility = View.GONE
            // Clearing the adapter keeps a recycled holder from showing the tasks of the row it
            // bound earlier.
            holder.rvTasks.adapter = null
        }
        // The materials entry appears only on the selected row, even when that row's task list is
        // hidden.
        holder.tvMaterials.visibility = if (expanded && lecture.isHasMaterials) View.VISIBLE else View.GONE
        holder.tvMaterials.setOnClickListener {
            // A null classCode is sent as an empty string.
            onItemClickListener?.jumpToMaterials(lecture.classCode ?: "", lecture.lessonNo)
        }
        holder.clLecture.setOnClickListener {
            // The position is read when the click happens, so it stays correct after rows move; it
            // can be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            onItemClickListener?.onItemClick(holder.rvTasks, holder.bindingAdapterPosition)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(taskRecyclerView: RecyclerView, position: Int)
        fun onTaskItemClick(position: Int, status: Int)
        fun jumpToMaterials(classCode: String, lessonNo: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clLecture: View = itemView.findViewById(R.id.cl_lecture)
        val tvLectureNum: TextView = itemView.findViewById(R.id.tv_LectureNum)
        val tvLectureName: TextView = itemView.findViewById(R.id.tv_lectureName)
        val tvLectureTime: TextView = itemView.findViewById(R.id.tv_lectureTime)
        val tvLectureStatus: TextView = itemView.findViewById(R.id.tv_lectureStatus)
        val ivSelectTag: ImageView = itemView.findViewById(R.id.iv_lectureSelectTag)
        val rvTasks: RecyclerView = itemView.findViewById(R.id.rv_lectureTasks)
        val tvMaterials: TextView = itemView.findViewById(R.id.tv_lectureMaterials)
    }
}
