/*
 * Binds a list of CourseEntity records into a RecyclerView and picks one of two row layouts per
 * item from its itemType: FREE_COURSE rows use FreeViewHolder, and any other value uses
 * ViewHolder. For regular rows, onBindViewHolder branches on classStatus to fill the time and
 * status area. It then sets the status icon, title tags, lesson-count text, a nested horizontal
 * teacher list and two optional action buttons. The context field is captured in
 * onCreateViewHolder and read while binding, so binding depends on a holder having been created
 * first. Clicks are forwarded, with the bound position, to the single OnItemClickListener held in
 * listener.
 */
package soldador.com.jion.studentapp.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldador.base.global.Variables
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.soldador.study.adapter.TeacherListAdapter
import com.soldador.study.entity.CourseEntity
import com.soldador.study.entity.TeacherEntity
import com.soldador.ui.widget.TagTextView
import soldador.com.jion.util.Utils

/**
 * The caller's list is held by reference and every bind reads courseList[position] directly, so
 * changes to it appear only after the adapter is notified.
 */
class CourseListAdapter(private val courseList: ArrayList<CourseEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each click handler calls this with a safe call, so clicks do nothing while it is null;
     * setOnItemClickListener assigns the same field.
     */
    var listener: OnItemClickListener? = null
    /**
     * Set from the parent each time a holder is created; the bind helpers use it for strings,
     * layout managers and dp conversion.
     */
    private var context: Context? = null

    override fun getItemViewType(position: Int): Int {
        // The entity's itemType is returned unchanged, so it must equal CORE_COURSE or FREE_COURSE
        // to mean anything to the layout choice below.
        return courseList[position].itemType
    }

    /**
     * Compares with CORE_COURSE (0) only, so an unknown itemType gets the regular layout here yet
     * returns false.
     */
    fun isCoreCourse(position: Int): Boolean {
        return getItemViewType(position) == CORE_COURSE
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        context = viewGroup.context
        // Only FREE_COURSE (1) selects the free layout; 0 and every other value inflate the
        // regular course row.
        val viewHolder: RecyclerView.ViewHolder = if (itemType == FREE_COURSE) {
            FreeViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_free_course, viewGroup, false))
        } else {
            ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_study_course, viewGroup, false))
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return courseList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // classStatus 1 shows the next lesson time and classroom; every other status shows the
            // end or status text instead.
            if (courseList[position].classStatus == 1) {
                displayLearningCourse(position, viewHolder)
            } else {
                displayClassEnd(position, viewHolder)
            }

            displayCourseStatusIcon(position, viewHolder)

            Utils.setClassTag(viewHolder.ttvCourseTitle, "${courseList[position].semester}", "${courseList[position].wayOfTeaching}", courseList[position].className)
            if (TextUtils.isEmpty(courseList[position].shortPrintTime)) {
                viewHolder.tvCourseTimeNum.visibility = View.GONE
            } else {
                viewHolder.tvCourseTimeNum.visibility = View.VISIBLE
                // The lesson suffix is appended with no separator, e.g. classStatus 1, learnCount
                // 3 and lessonAllCount 10 give shortPrintTime followed by "已结 3/10 次课".
                viewHolder.tvCourseTimeNum.text = courseList[position].shortPrintTime + appendLessonNum(position)
            }

            // The nested teacher list gets a new layout manager and adapter on every bind (see
            // initTeachersRecyclerView).
            if (courseList[position].teachers.size > 0) {
                viewHolder.rvTeachers.visibility = View.VISIBLE
                initTeachersRecyclerView(viewHolder.rvTeachers, courseList[position].teachers)
            } else {
                viewHolder.rvTeachers.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(courseList[position].qrCodeUrl)) {
                viewHolder.tvAddTeacherWeChat.visibility = View.VISIBLE
                // Holders are recycled, so the listener is set again on each bind and captures the
                // position passed to this bind.
                viewHolder.tvAddTeacherWeChat.setOnClickListener { listener?.addTeacherWeChat(position) }
            } else {
                viewHolder.tvAddTeacherWeChat.visibility = View.GONE
            }

            if (courseList[position].isMonitorClass) {
                viewHolder.tvTourClassroom.visibility = View.VISIBLE
                displayTourClassRoomAction(position, viewHolder)
                viewHolder.tvTourClassroom.setOnClickListener { listener?.tourClassroom(position) }
            } else {
                viewHolder.tvTourClassroom.visibility = View.GONE
            }

        } else if (viewHolder is FreeViewHolder) {
            displayFreeCourseItem(position, viewHolder)
        }

        // Set for both holder types and reports the position given at bind time.
        viewHolder.itemView.setOnClickListener {
            listener?.onItemClick(position)
        }
    }

    /**
     * When the lesson has begun, the button is selected and shows the plain label; otherwise it is
     * unselected and shows the label at 13dp followed by the bracketed suffix at 11dp.
     */
    private fun displayTourClassRoomAction(position: Int, viewHolder: ViewHolder) {
        if (courseList[position].isLessonBegin) {
            viewHolder.tvTourClassroom.isSelected = true
            viewHolder.tvTourClassroom.text = "查看课堂实况"
        } else {
            val mmBuilder = SpannableStringBuilder()
            val tourClassTips = SpannableString("查看课堂实况")
            // setSpanAbsoluteSize passes dip = true, so these sizes are in dp, not pixels.
            setSpanAbsoluteSize(tourClassTips, 13)
            val tips = SpannableString("（限上课时间）")
            setSpanAbsoluteSize(tips, 11)
            viewHolder.tvTourClassroom.isSelected = false
            viewHolder.tvTourClassroom.text = mmBuilder.append(tourClassTips).append(tips)
        }
    }

    private fun setSpanAbsoluteSize(span: SpannableString, size: Int) {
        // The span covers the whole string; with SPAN_EXCLUSIVE_INCLUSIVE, text inserted at its
        // end would take the same size.
        span.setSpan(AbsoluteSizeSpan(size, true), 0, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    private fun displayLearningCourse(position: Int, viewHolder: ViewHolder) {
        // With no next lesson time, the time, divider and area views are all hidden.
        val classTimeStatusIsNull = courseList[position].nextLessonTime == null || courseList[position].nextLessonTime.isEmpty()
        if (classTimeStatusIsNull) {
            viewHolder.tvCourseTimeStatus.visibility = View.GONE
            viewHolder.line.visibility = View.GONE
            viewHolder.tvClassRoomArea.visibility = View.GONE
        } else {
            viewHolder.tvCourseTimeStatus.visibility = View.VISIBLE
            viewHolder.line.visibility = View.VISIBLE
            // A non-blank classRoom wins; otherwise areaName is used, e.g. classRoom "  " with
            // areaName "A" shows "A".
            val areaName: String? = courseList[position].classRoom.takeIf { !it.isNullOrBlank() } ?: courseList[position].areaName
            if (TextUtils.isEmpty(areaName)) {
                viewHolder.tvClassRoomArea.visibility = View.GONE
            } else {
                viewHolder.tvClassRoomArea.visibility = View.VISIBLE
                viewHolder.tvClassRoomArea.text = areaName
            }

        }

        // dateType 1 gives the today string and 2 the tomorrow string; any other value leaves it
        // empty, so the formatted text starts with a space before the time.
        var date = ""
        if (courseList[position].dateType == 1) date = context!!.getString(R.string.today)
        if (courseList[position].dateType == 2) date = context!!.getString(R.string.tomorrow)

        // Sets the same time-status visibility as the first check, then fills its text.
        if (TextUtils.isEmpty(courseList[position].nextLessonTime)) {
            viewHolder.tvCourseTimeStatus.visibility = View.GONE
        } else {
            viewHolder.tvCourseTimeStatus.visibility = View.VISIBLE
            viewHolder.tvCourseTimeStatus.text = String.format("%s %s", date, courseList[position].nextLessonTime)
        }
    }

    private fun displayClassEnd(position: Int, viewHolder: ViewHolder) {
        // Ended or changed classes never show the classroom area, but always show the status text
        // and divider.
        viewHolder.tvClassRoomArea.visibility = View.GONE
        viewHolder.tvCourseTimeStatus.visibility = View.VISIBLE
        viewHolder.line.visibility = View.VISIBLE
        // isEnd() true shows the successful_conclusion string, or "" if no context is set;
        // otherwise the entity's own classStatusName is shown.
        viewHolder.tvCourseTimeStatus.text = if (courseList[position].isEnd()) {
            context?.getString(R.string.successful_conclusion) ?: ""
        } else {
            courseList[position].classStatusName
        }
    }

    /**
     * 1，正常上课，
     * 2 调班，
     * 3 退学，
     * 4 结班  大状态
     */
    private fun displayCourseStatusIcon(position: Int, viewHolder: ViewHolder) {
        // Statuses 2, 3 and 4 show the icon and its spacer; 1 and any other value hide both.
        if (courseList[position].classStatus != 2 && courseList[position].classStatus != 4 && courseList[position].classStatus != 3) {
            viewHolder.ivCourseStatusTag.visibility = View.GONE
            viewHolder.viewSpace.visibility = View.GONE
        } else {
            viewHolder.viewSpace.visibility = View.VISIBLE
            viewHolder.ivCourseStatusTag.visibility = View.VISIBLE
            viewHolder.ivCourseStatusTag.setImageResource(getClassStatusTag(courseList[position].classStatus))
        }
    }

    private fun getClassStatusTag(status: Int): Int {
        // Maps each of statuses 2, 3 and 4 to its own drawable.
        return when (status) {
            2 -> R.drawable.ic_study_change_class
            3 -> R.drawable.ic_study_class_status_quit
            4 -> R.drawable.ic_study_class_end_success
            else -> -1
        }
    }

    /**
     * 1，正常上课，
     * 2 调班，
     * 3 退学，
     * 4 结班
     */
    private fun appendLessonNum(position: Int): String {
        // 进行中
        if (courseList[position].classStatus == 1) {
            //课程结课几课几 已结
            var appendNum = ""
            // Only in-progress rows show the learned/total count; a negative learnCount leaves the
            // suffix empty, e.g. learnCount 0 with lessonAllCount 12 gives "已结 0/12 次课".
            if (courseList[position].learnCount >= 0) {
                appendNum = "已结 " + courseList[position].learnCount + "/" + courseList[position].lessonAllCount + " 次课"
            }
            return appendNum
        } else {
            //整个课程共几课
            return "共 " + courseList[position].lessonAllCount + " 次课"
        }
    }

    private fun displayFreeCourseItem(position: Int, viewHolder: FreeViewHolder) {
        val freeCourseEntity = courseList[position]

        // Every free course title gets exactly one start tag and one icon.
        val startTags = ArrayList<String>()
        startTags.add("赠")

        // When freeClassIconIsExits is true, the bundled recording icon resource is used;
        // otherwise the drawable from the global option's zkIcon is passed instead.
        if (freeClassIconIsExits()) {
            val tagIcon = ArrayList<Int>()
            tagIcon.add(R.drawable.ic_recording_class)
            viewHolder.ttvCourseTitle.setContentAndTag(courseList[position].name, startTags, tagIcon)
        } else {
            val tagDrawables = ArrayList<Drawable>()
            tagDrawables.add(Variables.getGsOption()?.zkIcon!!.iconDrawable)
            viewHolder.ttvCourseTitle.setContentAndTagNew(courseList[position].name, startTags, tagDrawables)
        }

        // freeClassStatus 1 hides the status view and divider; any other value shows them, and
        // their text comes from the layout.
        if (freeCourseEntity.freeClassStatus == 1) {
            viewHolder.tvCourseStatus.visibility = View.GONE
            viewHolder.line.visibility = View.GONE
        } else {
            viewHolder.tvCourseStatus.visibility = View.VISIBLE
            viewHolder.line.visibility = View.VISIBLE
        }

        viewHolder.tvCourseTime.text = freeCourseEntity.printTime

    }

    // True when no configured icon drawable is available, so the default icon is used
    private fun freeClassIconIsExits(): Boolean {
        // Returns false only when getGsOption(), its zkIcon and that icon's iconDrawable are all
        // non-null.
        return !(Variables.getGsOption() != null && Variables.getGsOption()!!.zkIcon != null && Variables.getGsOption()!!.zkIcon.iconDrawable != null)
    }

    private fun initTeachersRecyclerView(rvTeachers: RecyclerView, teacherEntities: List<TeacherEntity>) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvTeachers.layoutManager = linearLayoutManager
        // A new TeacherListAdapter is built from the given list on every bind.
        rvTeachers.adapter = TeacherListAdapter(context!!, teacherEntities)
        // Recycled rows keep their decoration, so it is added only once to stop the gap from
        // stacking on each rebind.
        if (rvTeachers.itemDecorationCount == 0) {
            // 8dp is converted to pixels for the current screen density.
            val decoration = createTeacherItemDecoration(ScreenUtils.dip2px(context, 8f))
            rvTeachers.addItemDecoration(decoration)
        }
    }

    /**
     * Gives every teacher except the first a left offset, e.g. three teachers get left offsets of
     * 0, space and space.
     */
    private fun createTeacherItemDecoration(space: Int) = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Gap between neighbouring teachers
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = space
            }
        }
    }

    /**
     * Replaces any earlier listener; equivalent to assigning listener directly.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Looks up every child view once when the holder is created, so binds only set text,
     * visibility and listeners.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvCourseTimeStatus: TextView = itemView.findViewById(R.id.tv_courseTimeStatus)
        var ivCourseStatusTag: ImageView = itemView.findViewById(R.id.iv_courseStatusTag)
        var tvClassRoomArea: TextView = itemView.findViewById(R.id.tv_classRoomArea)
        var viewSpace: View = itemView.findViewById(R.id.view_courseSpace)
        var line: View = itemView.findViewById(R.id.view_line)

        var ttvCourseTitle: TagTextView = itemView.findViewById(R.id.ttv_courseTitle)
        var tvCourseTimeNum: TextView = itemView.findViewById(R.id.tv_courseTimeNum)
        var rvTeachers: RecyclerView = itemView.findViewById(R.id.rv_teacherList)
        var tvAddTeacherWeChat: TextView = itemView.findViewById(R.id.tv_addTeacherWeChat)
        var tvTourClassroom: TextView = itemView.findViewById(R.id.tv_tourClassroom)
    }

    class FreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvCourseStatus: TextView = itemView.findViewById(R.id.tv_courseStatus)
        var line: View = itemView.findViewById(R.id.view_line)

        var ttvCourseTitle: TagTextView = itemView.findViewById(R.id.ttv_courseTitle)
        /**
         * In the free layout, the time text uses the same tv_courseTimeNum id as the regular row.
         */
        var tvCourseTime: TextView = itemView.findViewById(R.id.tv_courseTimeNum)
    }

    /**
     * Each callback receives the position captured when the row was last bound.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun addTeacherWeChat(position: Int)
        fun tourClassroom(position: Int)
    }

    /**
     * Compared with CourseEntity.itemType to choose the row layout.
     */
    companion object {
        const val CORE_COURSE = 0
        const val FREE_COURSE = 1
    }

}
