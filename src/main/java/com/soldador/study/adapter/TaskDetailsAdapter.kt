/*
 * Binds a list of lesson tasks into a RecyclerView. Each task's platform type and server status
 * codes become a task name, a status tag icon, a styled action button and an enabled or disabled
 * row. onBindViewHolder first resets the shared views, then dispatches on platformType to one
 * display or control method. That method picks a status branch and calls the button-style helpers
 * and displayTaskTag. Rows whose itemType is 0 use a separate empty layout. Values set through
 * setTaskEntity and setLessonStatusCode feed several branches, and context is captured in
 * onCreateViewHolder, so that must run before any helper reads a string, color or drawable.
 */
package com.soldador.study.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.global.GSLog
import com.soldador.study.R
import com.soldador.study.entity.LessonTaskEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.entity.LivingEntity
import com.soldador.study.entity.TolLessonDetailsEntity
import com.soldador.study.inter.TolService

/**
 * isShowJiuYiHomework gates platformType 2 rows, livingTime is the text shown on live rows when a
 * recording exists, and taskList is the backing data; getItemCount reads its size directly, so the
 * caller owns any change to it and the matching notify call.
 */
class TaskDetailsAdapter(
    private val isShowJiuYiHomework: Boolean,
    private val livingTime: String,
    private val taskList: ArrayList<LessonTaskEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setTaskEntity is called. Most readers use safe calls that treat null as
     * false, but displaySpecialTask and displayPreviewTask dereference it with !!, so it must be
     * set before any such row binds.
     */
    private var taskEntity: LessonTaskListEntity? = null

    /**
     * Assigned on every onCreateViewHolder; getString, getCompatDrawable, getTaskName and
     * displayCyanStokeBg all read it, which works because RecyclerView creates a holder before
     * binding it.
     */
    private lateinit var context: Context
    private var listener: OnItemClickListener? = null
    /**
     * Starts at 0; displayTutorial checks for 6, controlJiuYiTask needs 3 or 7, and
     * displayDianJingKeTask needs 3 or 8. It is also handed to the click listener as the status
     * argument.
     */
    private var lessonStatusCode = 0 //当前gsLearning lesson 状态

    /**
     * Only stores the entity; no notify call is made here, so rows already bound keep their old
     * state until they are rebound.
     */
    fun setTaskEntity(entity: LessonTaskListEntity) {
        taskEntity = entity
    }

    /**
     * Like setTaskEntity, it only stores the value; bound rows and click listeners already
     * attached keep the old code until the next bind.
     */
    fun setLessonStatusCode(statusCode: Int) {
        lessonStatusCode = statusCode
    }

    /**
     * viewType comes from getItemViewType: ITEM_VIEW inflates the task row, and any other value
     * falls to the empty-state layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = viewGroup.context
        return if (viewType == ITEM_VIEW) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_study_task_details, viewGroup, false)
            ViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_study_empty, viewGroup, false)
            EmptyViewHolder(view)
        }
    }

    /**
     * One row per entry, including entries shown with the empty layout; an empty list yields zero
     * rows, so getItemViewType is never called with an empty list.
     */
    override fun getItemCount(): Int {
        return taskList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A task whose itemType is 0 is drawn as the empty placeholder; any non-zero itemType gets
        // the full task row. For example, itemType 2 gives ITEM_VIEW.
        return if (taskList.isNotEmpty() && taskList[position].itemType != 0) ITEM_VIEW else ITEM_EMPTY
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Holders are reused across rows with different platformType. Shared visibility and the
        // enabled state are reset below; any other property a branch relies on must be set in
        // that branch.
        if (viewHolder is ViewHolder) {
            val holder = viewHolder
            // The connector lines hide at the ends of the list: with 3 rows, row 0 hides its top
            // line and row 2 hides its bottom line.
            holder.ivTopLine.visibility = if (position == 0) View.GONE else View.VISIBLE
            holder.ivBottomLine.visibility = if (position == taskList.size - 1) View.GONE else View.VISIBLE
            holder.tvDesc.visibility = View.GONE
            holder.tvControl.visibility = View.VISIBLE
            holder.tvReport.visibility = View.GONE
            holder.tvLivingTime.visibility = View.GONE
            // Enabled is the default; only the branches that check a status turn it off, and a
            // disabled View does not run its click listener when touched.
            holder.itemView.isEnabled = true
            holder.tvTaskName.text = getTaskName(position)
            // Negative values select the lesson-content rows (-9 to -1), and 0 to 3 select the
            // task platforms; any other value binds only the reset fields and the name.
            when (taskList[position].platformType) {
                -9 -> {
                    displayThinkTask(holder, position)
                }
                -8 -> {
                    displayCloudEyeCatch(holder, position)
                }
                -7 -> {
                    displayCloudRecord(holder, position)
                }
                -6 -> {
                    displayCloudSolidify(holder, position)
                }
                -5 -> {
                    displayAICompanion(holder, position)
                }
                -4 -> {
                    displayPlaceHolder(holder)
                }
                -3 -> {
                    displayTutorial(holder, position)
                }

                -2 -> {
                    displayRecording(holder, position)
                }

                -1 -> {
                    controlLivingTask(holder, position)
                }

                0 -> {
                    controlAiXueXiTask(holder, position)
                }
                1 -> {
                    controlSoldaDorTask(holder, position)
                }
                2 -> {
                    // When isShowJiuYiHomework is false this branch binds nothing, so the button
                    // and tag keep whatever they already show.
                    if (isShowJiuYiHomework) {
                        controlJiuYiTask(holder, taskList[position])
                    }
                }
                3 -> {
                    displayDianJingKeTask(holder, position)
                }
                else -> {
                }
            }
            // The lambda captures position and lessonStatusCode as they are at bind time; a later
            // setLessonStatusCode reaches the listener only after this row is rebound.
            viewHolder.itemView.setOnClickListener { listener?.onItemClick(position, lessonStatusCode) }
        } else if (viewHolder is EmptyViewHolder) {
            val holder = viewHolder
            // Empty rows always show the same resource string and an unselected icon, whatever the
            // task holds.
            holder.tvStatusTxt.text = context.getString(R.string.not_yet_task)
            holder.ivStatus.isSelected = false
        }
    }

    /**
     * 云固化
     */
    @SuppressLint("SetTextI18n")
    private fun displayCloudSolidify(holder: ViewHolder, position: Int) {
        // The row starts disabled, and only statuses 2, 3 and 4 enable it; status 1 shows the gray
        // button, and any other status leaves the row disabled without restyling the button.
        holder.ivTaskTag.setImageResource(R.drawable.ic_task_living)
        holder.itemView.isEnabled = false

        val lessonVideoStatus = taskList[position].lessonVideoStatus
        // Statuses 2 and 4 share the light-cyan button; 3 gets the outlined cyan button.
        when (lessonVideoStatus) {
            1 -> {
                // ========== 未开始 ==========
                displayGrayBg(holder.tvControl, "未开始")
            }
            2, 4 -> {
                // ========== 直播中 ==========
                // ========== 回放生成中 ==========
                holder.itemView.isEnabled = true
                // ∨ 去学习
                displayLightCyanBg(holder.tvControl, "去学习")
            }
            3 -> {
                // ========== 回放 ==========
                holder.itemView.isEnabled = true
                // ∨ 看回放
                displayCyanStokeBg(holder.tvControl, "看回放")
            }
        }
    }

    /**
     * 云记录
     */
    @SuppressLint("SetTextI18n")
    private fun displayCloudRecord(holder: ViewHolder, position: Int) {
        holder.ivTaskTag.setImageResource(R.drawable.ic_task_living)
        // Only status 1 disables the row; every other value, including unknown ones, enables it
        // with the light-cyan button.
        val lessonVideoStatus = taskList[position].lessonVideoStatus
        if (lessonVideoStatus == 1) {
            holder.itemView.isEnabled = false
            // ========== 未开始 ==========
            displayGrayBg(holder.tvControl, "未开始")
        } else {
            holder.itemView.isEnabled = true
            // ∨ 去学习
            displayLightCyanBg(holder.tvControl, "去学习")
        }
    }

    /**
     * 云看点
     */
    private fun displayCloudEyeCatch(holder: ViewHolder, position: Int) {
        // Status 3 is the only value that enables the row, and every other status gets the same
        // label on a gray button.
        displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        val lessonVideoStatus = taskList[position].lessonVideoStatus
        if (lessonVideoStatus == 3) { // ========== 回放 ==========
            // ∨ 去学习
            displayLightCyanBg(holder.tvControl, getString(R.string.to_learn))
            holder.itemView.isEnabled = true
        } else {
            holder.itemView.isEnabled = false
            displayGrayBg(holder.tvControl, getString(R.string.to_learn))
        }
    }

    /**
     * AI大师
     */
    @SuppressLint("SetTextI18n")
    private fun displayAICompanion(holder: ViewHolder, position: Int) {
        holder.ivTaskTag.setImageResource(R.drawable.ic_task_living)

        // Category 2 is decided by aiCompanionStatus alone and returns early, so resourceType and
        // the lesson details are never read for it.
        if (taskList[position].aiCompanionCategory == 2) {
            //AI智趣课
            if (taskList[position].aiCompanionStatus == 1) { // ========== 直播 ==========   ∨ 去学习
                holder.itemView.isEnabled = true
                displayLightCyanBg(holder.tvControl, "去学习")
            } else {
                holder.itemView.isEnabled = false
                displayGrayBg(holder.tvControl, "去学习")
            }
            return
        }

        // resourceType is compared as a string: "0" takes the bxTaskStatus branch, and any other
        // value, including null, reads the TOL lesson details.
        if (taskList[position].resourceType == "0") { // ========== BX课程 ==========
            if (taskList[position].bxTaskStatus == 0) { // ========== 未开始  置灰 不可点击 ==========
                displayGrayBg(holder.tvControl, "未开始")
                holder.itemView.isEnabled = false
            } else {
                holder.itemView.isEnabled = true
                // ∨ 去上课
                displayLightCyanBg(holder.tvControl, "去上课")
            }
        } else { // ========== TOL课程 ==========
            // Only the first entry of the details list is used; a missing dto, a null list or an
            // empty list all leave entity null.
            val TOLLessonDetailDto = taskList[position].tolLessonDetailDto
            var entity: TolLessonDetailsEntity? = null
            if (null != TOLLessonDetailDto && null != TOLLessonDetailDto.getList()) {
                val list =
                    TOLLessonDetailDto.getList()!!
                entity = list.firstOrNull()
            }
            // No lesson entry means the row is shown as not started and cannot be clicked.
            if (null == entity) {
                holder.itemView.isEnabled = false
                displayGrayBg(holder.tvControl, "未开始")
                return
            }
            // Disabled first so that only statuses "2", "4" and "6" need to turn it back on. For
            // example, "3" keeps the row disabled with the gray in-progress label, and "6" enables
            // it with the light-cyan button.
            holder.itemView.isEnabled = false
            when (entity.lessonLiveStatus) {
                "1" -> { // ========== 未开始 ==========
                    // ∨ 未开始
                    displayGrayBg(holder.tvControl, "未开始")
                }
                "2" -> { // ========== 直播中 ==========
                    holder.itemView.isEnabled = true
                    // ∨ 去上课
                    displayLightCyanBg(holder.tvControl, "去上课")
                }
                "3" -> { // ========== 回放生成中 ==========
                    // ∨ 生成中
                    displayGrayBg(holder.tvControl, "回放生成中")
                }
                "4" -> { // ========== 回放 ==========
                    holder.itemView.isEnabled = true
                    // ∨ 看回放
                    displayCyanStokeBg(holder.tvControl, "看回放")
                }
                "5" -> {
                    displayGrayBg(holder.tvControl, "未开始")
                }
                "6" -> {
                    holder.itemView.isEnabled = true
                    // ∨ 去上课
                    displayLightCyanBg(holder.tvControl, "去上课")
                }
                else -> {
                    displayGrayBg(holder.tvControl, "未开始")
                }
            }
        }
    }

    /**
     * 辅导课
     */
    @SuppressLint("SetTextI18n")
    private fun displayTutorial(holder: ViewHolder, position: Int) {
        holder.ivTaskTag.setImageResource(R.drawable.ic_task_living)
        // Either lesson status 6 or a non-highlighted lesson disables the row. For example, code 2
        // with isHighlight true gives an enabled light-cyan button.
        if (lessonStatusCode == 6 || !taskList[position].tolLessonDetailDto.isHighlight) {
            holder.itemView.isEnabled = false
            displayGrayBg(holder.tvControl, getString(R.string.to_learn))
        } else {
            displayLightCyanBg(holder.tvControl, getString(R.string.to_learn))
            holder.itemView.isEnabled = true
        }

    }

    /**
     * 占位UI
     */
    private fun displayPlaceHolder(viewHolder: ViewHolder) {
        viewHolder.ivTaskTag.setImageResource(R.drawable.ic_study_task_tag_default)
        // The placeholder shows the description and hides the button. onBindViewHolder resets
        // both before binding any row.
        viewHolder.tvDesc.visibility = View.VISIBLE
        viewHolder.tvControl.visibility = View.GONE
        // The button is hidden, but the row is also disabled so the click listener set in
        // onBindViewHolder does not fire.
        viewHolder.itemView.isEnabled = false
    }

    /**
     * 录播课
     */
    @SuppressLint("SetTextI18n")
    private fun displayRecording(viewHolder: ViewHolder, position: Int) {

        // A null taskEntity counts as having no tutorial, so the row gets the live-lesson icon.
        if (taskEntity?.isHasTutorial != true) {
            viewHolder.ivTaskTag.setImageResource(R.drawable.ic_task_living)
        } else {
            viewHolder.ivTaskTag.setImageResource(R.drawable.ic_study_task_tag_default)
        }

        // Only the first lesson entry drives both the button and the report; it is captured here
        // and reused by the report click listener below.
        val d = taskList[position].tolLessonDetailDto.list[0]
        val lessonLiveStatus = d.lessonLiveStatus
        when (lessonLiveStatus) {
            "1" -> { // ========== 未开始 ==========
                // ∨ 未开始
                displayGrayBg(viewHolder.tvControl, "未开始")
            }
            "2" -> { // ========== 直播中 ==========
                // ∨ 去上课
                displayLightCyanBg(viewHolder.tvControl, "去上课")
            }
            "3" -> { // ========== 回放生成中 ==========
                // ∨ 生成中
                displayGrayBg(viewHolder.tvControl, "回放生成中")
                // tvReport is only ever made visible here, for statuses "3" and "4";
                // onBindViewHolder hides it before each bind.
                viewHolder.tvReport.visibility = View.VISIBLE
            }
            "4" -> { // ========== 回放 ==========
                // ∨ 看回放
                displayCyanStokeBg(viewHolder.tvControl, "看回放")
                viewHolder.tvReport.visibility = View.VISIBLE
            }
            else -> {
            }
        }

        // The report button is styled even when it stays hidden (statuses "1" and "2"), so it is
        // already correct if a later bind makes it visible.
        if (d.lessonLearningReportStatus == "2") {
            displayCyanStokeBg(viewHolder.tvReport, "学习报告")
        } else {
            displayGrayBg(viewHolder.tvReport, "学习报告")
        }

        // A tap navigates only when the report status is "2"; otherwise it is consumed silently.
        // Null course or lesson ids are passed on as empty strings.
        viewHolder.tvReport.setOnClickListener {
            if (d.lessonLearningReportStatus == "2") {
                ARouter.getInstance().navigation(TolService::class.java)
                    .jumpStudyReport(d.courseId ?: "", d.diyLessonId ?: "")
            }
        }
    }

    /**
     * Builds the row title. Recorded rows (-2) always get a fixed label, and live rows (-1) get a
     * fixed label only when there is a recording but no tutorial.
     */
    private fun getTaskName(position: Int): String {
        var text = ""
        when (taskList[position].platformType) {
            -2 -> { //录播课
                text = "精准学"
            }
            -1 -> { //直播课
                if (taskEntity?.isHasRecoding == true && taskEntity?.isHasTutorial != true) {
                    text = "知识讲解"
                } else {
                    // Otherwise the playBackCreating flag swaps the task name for a resource
                    // string; a null livingEntity makes the comparison false, so taskName is used.
                    val livingEntity: LivingEntity? = taskList[position].livingEntity
                    text = if (livingEntity?.flag == "playBackCreating") {
                        context.getString(R.string.playback_building)
                    } else {
                        taskList[position].taskName
                    }
                }
            }
            else -> {
                text = taskList[position].taskName
            }
        }
        return text
    }

    /**
     * 直播课
     */
    @SuppressLint("SetTextI18n")
    private fun controlLivingTask(viewHolder: ViewHolder, position: Int) {
        // Both flags default to false when taskEntity is null, which picks the live-lesson icon
        // and hides the time.
        val hasTutorial: Boolean = taskEntity?.isHasTutorial ?: false
        val hasRecoding: Boolean = taskEntity?.isHasRecoding ?: false

        if (hasTutorial || hasRecoding) {
            viewHolder.ivTaskTag.setImageResource(R.drawable.ic_study_task_tag_default)
        } else {
            viewHolder.ivTaskTag.setImageResource(R.drawable.ic_task_living)
        }

        // onBindViewHolder already hid tvLivingTime, so only the hasRecoding case changes anything
        // here.
        if (hasRecoding) {
            viewHolder.tvLivingTime.visibility = View.VISIBLE
            viewHolder.tvLivingTime.text = livingTime
        } else {
            viewHolder.tvLivingTime.visibility = View.GONE
        }

        // The flag strings must match exactly; any unrecognised flag falls to the gray button, the
        // same as "wating".
        when (taskList[position].livingEntity.flag) {
            "wating" -> { // ========== 未开始 ==========
                // ∨ 去上课（置灰）
                displayGrayBg(viewHolder.tvControl, "去上课")
            }
            "living" -> { // ========== 直播中 ==========
                // ∨ 去上课
                displayLightCyanBg(viewHolder.tvControl, "去上课")
            }
            "complete" -> { // ========== 回放 ==========
                // ∨ 看回放
                displayCyanStokeBg(viewHolder.tvControl, "看回放")
            }
            "playBackCreating" -> { // ========== 回放生成中 ==========
                // ∨ 生成中
                displayGrayBg(viewHolder.tvControl, if (hasRecoding) "回放生成中" else "稍后观看")
            }
            else -> {
                displayGrayBg(viewHolder.tvControl, "去上课")
            }
        }
    }

    /**
     * 爱学习
     */
    @SuppressLint("SetTextI18n")
    private fun controlAiXueXiTask(viewHolder: ViewHolder, position: Int) {
        // Task types 1 to 4 each have their own renderer; any other type leaves the button and tag
        // as they were.
        val taskType = taskList[position].taskType
        when (taskType) {
            1 -> {
                //巩固
                displayConsolidateTask(viewHolder, taskList[position])
            }
            2 -> {
                //英语作业
                displayEnglishHomeworkTask(viewHolder, taskList[position])
            }
            3 -> {
                //特色任务
                displaySpecialTask(viewHolder, taskList[position])
            }
            4 -> {
                //预习
                displayPreviewTask(viewHolder, taskList[position])
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun displayConsolidateTask(holder: ViewHolder, item: LessonTaskEntity) {
        // stars is copied so that processStatus 10 can force the not-started case without touching
        // the item.
        var stars = item.stars

        if (item.processStatus == 10) stars = -1

        // Order of checks: -1 not started, 0 to finish, 3 completed. Any other star count is split
        // by isActivation. For example, stars 2 with isActivation 1 shows the orange correct
        // button, and with isActivation 0 it shows completed.
        if (stars == -1) { // ========== 未开始 ==========
            // ∨ 未开始
            displayGrayBg(holder.tvControl, getString(R.string.no_start))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        } else if (stars == 0) {
            // ========== 未完成 ==========
            // ∨ 去完成
            displayLightCyanBg(holder.tvControl, getString(R.string.to_finish))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        } else if (stars == 3) {
            // ========== 完成 ==========
            // ∨ 已完成
            displayCyanStokeBg(holder.tvControl, getString(R.string.completed))
            displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
        } else {
            if (item.isActivation == -1
                || item.isActivation == 1
            ) { // ========== 待订正 ==========
                displayTaskTag(holder.ivTaskTag, STATUS_REVISE)
                // ∨ 去订正
                displayOrangeBg(holder.tvControl, getString(R.string.to_correct))
            } else { // ========== 批改完成 ==========
                // ∨ 完成
                displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
                displayCyanStokeBg(holder.tvControl, getString(R.string.completed))
            }
        }

    }

    /**
     * 英语作业
     */
    private fun displayEnglishHomeworkTask(holder: ViewHolder, item: LessonTaskEntity) {
        // 0 and 3 are the only exact matches; any other star count, including negative ones, lands
        // in the correction branch.
        val stars = item.stars
        if (stars == 0) { // ========== 待完成 ==========
            // ∨ 去完成
            displayLightCyanBg(holder.tvControl, getString(R.string.to_finish))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        } else if (stars == 3) { // ========== 完成 ==========
            // ∨ 已完成
            displayCyanStokeBg(holder.tvControl, getString(R.string.completed))
            displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
        } else { // ========== 订正 ==========
            // ∨ 去订正
            displayOrangeBg(holder.tvControl, getString(R.string.to_correct))
            displayTaskTag(holder.ivTaskTag, STATUS_REVISE)
        }

        // Runs after the star branches on purpose, so processStatus 10 overrides them. For
        // example, stars 3 with processStatus 10 ends as the gray not-started button with the
        // default tag.
        if (item.processStatus == 10) {
            displayGrayBg(holder.tvControl, getString(R.string.no_start))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        }
    }

    /**
     * 特色任务
     */
    private fun displaySpecialTask(holder: ViewHolder, taskInfo: LessonTaskEntity) {
        // Three passes run in order, and each later one overwrites the button and tag set by the
        // earlier ones: first processStatus, then the task-list status, then the expired check.
        val processStatus = taskInfo.processStatus
        if (processStatus == 10) { // ========== 未开始 ==========
            // ∨ 未开始
            displayGrayBg(holder.tvControl, getString(R.string.no_start))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        } else if (processStatus == 20) { // ========== 未完成 ==========
            // ∨ 去完成
            displayLightCyanBg(holder.tvControl, getString(R.string.to_finish))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        } else if (processStatus == 100) { // ========== 完成 ==========
            // ∨ 已完成
            displayCyanStokeBg(holder.tvControl, getString(R.string.completed))
            displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
        } else {
            // An unknown processStatus only logs, leaving the button from the previous bind unless
            // a later check applies.
            GSLog.d(TAG, "displaySpecialTask()--->>processStatus is other")
        }
        // List status 3 or 5 grays every task whose operationalStatus is not 100. For example,
        // status 5 with operationalStatus 20 overrides a light-cyan to-finish button with the gray
        // one.
        if (taskEntity!!.status == 3
            || taskEntity!!.status == 5
        ) { // ========== 任务已下线3    任务已结束5 ==========
            if (taskInfo.operationalStatus != 100) { // ========== 非100 置灰 ==========
                // ∨ 未开始
                displayGrayBg(holder.tvControl, getString(R.string.no_start))
                displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
            }
        }
        // Checked last, so an operationalStatus of 30 shows the expired label regardless of the
        // earlier passes.
        if (taskInfo.operationalStatus == 30) {
            //过期
            displayGrayBg(holder.tvControl, getString(R.string.expired))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        }
    }


    /**
     * 预习
     */
    private fun displayPreviewTask(holder: ViewHolder, taskInfo: LessonTaskEntity) {
        // Same three ordered passes as displaySpecialTask: processStatus, then the task-list
        // status 3 or 5 override, then the operationalStatus 30 override.
        val processStatus = taskInfo.processStatus
        if (processStatus == 10) { // ========== 未开始 ==========
            // ∨ 未开始
            displayGrayBg(holder.tvControl, getString(R.string.no_start))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        } else if (processStatus == 20) { // ========== 未完成 ==========
            // ∨ 去完成
            displayLightCyanBg(holder.tvControl, getString(R.string.to_finish))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        } else if (processStatus == 100) { // ========== 完成 ==========
            // ∨ 已完成
            displayCyanStokeBg(holder.tvControl, getString(R.string.completed))
            displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
        } else {
            GSLog.d(TAG, "displayPreviewTask()-->>$taskInfo")
        }
        // In this override the button is gray but the tag is set to STATUS_COMPLETED.
        if (taskEntity!!.status == 3 || taskEntity!!.status == 5) {
            // ========== 任务已下线3    任务已结束5 ==========
            if (taskInfo.operationalStatus != 100) { // ========== 非100 置灰 ==========
                // ∨ 未开始
                displayGrayBg(holder.tvControl, getString(R.string.no_start))
                displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
            }
        }
        if (taskInfo.operationalStatus == 30) {
            //过期
            displayGrayBg(holder.tvControl, getString(R.string.expired))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        }
    }

    /**
     * 高思任务
     */
    private fun controlSoldaDorTask(viewHolder: ViewHolder, position: Int) {
        // Only task types 2 and 4 are rendered; other types keep the button and tag from the
        // previous bind.
        val taskType = taskList[position].taskType
        if (taskType == 2) { //双班英语作业
            controlNewEnglishHomework(viewHolder, position)
        } else if (taskType == 4) { //双班预习课
            controlBXPreviewClass(viewHolder, position)
        }
    }

    private fun controlNewEnglishHomework(holder: ViewHolder, position: Int) {
        // The button label comes from the server's taskStatusName rather than a local resource, so
        // only the colour is decided here: bxTaskStatus 1 is active, and any other value is gray.
        val list = taskList[position].bxTask
        val taskStatusName = list.taskStatusName

        if (taskList[position].bxTaskStatus == 1) {
            // ∨ taskStatusName
            displayLightCyanBg(holder.tvControl, taskStatusName)
        } else {
            // ∨ taskStatusName
            displayGrayBg(holder.tvControl, taskStatusName)
        }
        displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
    }

    private fun controlBXPreviewClass(holder: ViewHolder, position: Int) {
        // Nothing is bound when the bxTask has no task details; when there are details, taskStatus
        // 0 to 3 picks the style and the server's taskStatusName is the label.
        val size = taskList[position].bxTask.taskDetails.size
        if (size > 0) {
            val list = taskList[position].bxTask
            val taskStatusName = list.taskStatusName
            when (list.taskStatus) {
                0 -> { // ========== 未开始 ==========
                    displayGrayBg(holder.tvControl, taskStatusName)
                    displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
                }
                1 -> { // ========== 去完成 ==========
                    // ∨ 去完成
                    displayLightCyanBg(holder.tvControl, taskStatusName)
                    displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
                }
                2 -> { // ========== 已完成 ==========
                    // ∨ 已完成
                    displayCyanStokeBg(holder.tvControl, taskStatusName)
                    displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
                }
                // Ended (3) shares the outlined style and completed tag with completed (2); only
                // the server label differs.
                3 -> { // ========== 已结束 ==========
                    // ∨ 已结束
                    displayCyanStokeBg(holder.tvControl, taskStatusName)
                    displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
                }
                else -> {}
            }
        }
    }

    /**
     * 九一任务
     */
    @SuppressLint("SetTextI18n")
    private fun controlJiuYiTask(holder: ViewHolder, taskInfo: LessonTaskEntity) {
        // ========== 点睛训侧边栏 状态切片  训练中 和 已训练 ==========
        if (lessonStatusCode != 3
            && lessonStatusCode != 7
        ) { // ========== 未开始 ==========
            // ∨ 直播课未完成
            displayGrayBg(holder.tvControl, getString(R.string.no_start))
            displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
            return
        }
        val exerciseResultStatus = taskInfo.exerciseResultStatus
        // exerciseResultStatus is a string from "1" to "7"; each value maps to one button style
        // and one tag, and any other value only logs.
        when (exerciseResultStatus) {
            "1" -> { // ========== 未开始 ==========
                // ∨ 直播课未完成
                displayGrayBg(holder.tvControl, getString(R.string.no_start))
                displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
            }
            "2" -> { // ========== 任务进行中 ==========
                // ∨ 去完成
                displayLightCyanBg(holder.tvControl, getString(R.string.to_finish))
                displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
            }
            "3" -> { // ========== 已提交 ==========
                // ∨ 批阅中
                displayCyanStokeBg(holder.tvControl, getString(R.string.marking))
                // Submitted work is the only case that uses the correcting tag.
                displayTaskTag(holder.ivTaskTag, STATUS_CORRECT)
            }
            "4" -> { // ========== 已批阅 ==========
                // ∨ 已完成
                displayCyanStokeBg(holder.tvControl, getString(R.string.completed))
                displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
            }
            "5" -> { // ========== 待订正 ==========
                // ∨ 待订正
                displayOrangeBg(holder.tvControl, getString(R.string.to_correct))
                displayTaskTag(holder.ivTaskTag, STATUS_REVISE)
            }
            "6" -> { // ========== 任务无巩固 ==========
                // ∨ 无巩固
                displayGrayBg(holder.tvControl, "无巩固")
                displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
            }
            "7" -> { // ========== 任务已结课 ==========
                // ∨ 已结课
                displayGrayBg(holder.tvControl, getString(R.string.expired))
                displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
            }
            else -> {
                GSLog.d(TAG, "controlJiuYiTask()--->>$taskInfo")
            }
        }
    }


    /**
     * 点精课
     */
    private fun displayDianJingKeTask(holder: ViewHolder, position: Int) {
        displayTaskTag(holder.ivTaskTag, STATUS_DEFAULT)
        // The row is enabled only when the lesson status code is 3 or 8 and the first lesson entry
        // is in status "4". For example, code 8 with "4" is enabled, while code 3 with "2" falls
        // through to the disabled gray button.
        if (lessonStatusCode == 3 || lessonStatusCode == 8) {
            val TOLLessonDetailDto = taskList[position].tolLessonDetailDto
            var lessonLiveStatus: String? = null
            if (null != TOLLessonDetailDto && null != TOLLessonDetailDto.list) {
                // Only the first entry is read; an empty list leaves the status null.
                lessonLiveStatus = TOLLessonDetailDto.list!!.firstOrNull()?.lessonLiveStatus
            }

            if ("4" == lessonLiveStatus) {
                // ========== 回放 ==========
                displayLightCyanBg(holder.tvControl, getString(R.string.to_learn))
                holder.itemView.isEnabled = true
                return
            }
        }
        // Reached by every case that did not return above.
        holder.itemView.isEnabled = false
        displayGrayBg(holder.tvControl, getString(R.string.to_learn))
    }

    /**
     * 思维训练
     */
    private fun displayThinkTask(holder: ViewHolder, position: Int) {
        // Always shows the completed tag and an active button; the row stays enabled from the
        // reset in onBindViewHolder.
        displayTaskTag(holder.ivTaskTag, STATUS_COMPLETED)
        displayLightCyanBg(holder.tvControl, getString(R.string.to_learn))
    }

    /**
     * Each of the four button-style helpers sets the text, text colour and background together, so
     * switching styles on a reused holder leaves nothing from the old style behind.
     */
    private fun displayGrayBg(control: TextView, tips: String) {
        control.text = tips
        control.setTextColor(Color.parseColor("#ff989ea6"))
        control.background = getCompatDrawable(R.drawable.shape_fillet_eighteen_ffefefef)
    }

    private fun displayLightCyanBg(control: TextView, tips: String) {
        control.text = tips
        control.setTextColor(Color.parseColor("#ffffff"))
        control.background = getCompatDrawable(R.drawable.shape_fillet_eighteen_4dca10)
    }

    private fun displayCyanStokeBg(control: TextView, tips: String) {
        control.text = tips
        // The text colour comes from the app's main_color resource instead of a literal, so this
        // style follows that resource.
        control.setTextColor(context.resources.getColor(R.color.main_color))
        control.background = getCompatDrawable(R.drawable.shape_fillet_eighteen_4dca10_stroken)
    }

    private fun displayOrangeBg(control: TextView, tips: String) {
        control.text = tips
        control.setTextColor(Color.parseColor("#ffffff"))
        control.background = getCompatDrawable(R.drawable.shape_fillet_eighteen_fa7300)
    }

    /**
     * Maps the adapter's own tag constants to icons; any other int leaves the current image
     * unchanged.
     */
    private fun displayTaskTag(ivTag: ImageView, status: Int) {
        when (status) {
            STATUS_DEFAULT -> {
                ivTag.setImageResource(R.drawable.ic_study_task_tag_default)
            }
            STATUS_CORRECT -> {
                ivTag.setImageResource(R.drawable.ic_study_task_tag_correcting)
            }
            STATUS_REVISE -> {
                ivTag.setImageResource(R.drawable.ic_study_task_tag_revise)
            }
            STATUS_COMPLETED -> {
                ivTag.setImageResource(R.drawable.ic_study_task_tag_completed)
            }
        }
    }

    /**
     * ContextCompat may return null, in which case the TextView is left without a background.
     */
    private fun getCompatDrawable(resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }

    private fun getString(resId: Int): String {
        return context.resources.getString(resId)
    }

    /**
     * Views are looked up once per holder and reused on every bind, which is why onBindViewHolder
     * resets visibility before each bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivTopLine: ImageView = itemView.findViewById(R.id.iv_taskTopLine)
        var ivBottomLine: ImageView = itemView.findViewById(R.id.iv_taskBottomLine)
        var ivTaskTag: ImageView = itemView.findViewById(R.id.iv_taskStatusTag)
        var tvTaskName: TextView = itemView.findViewById(R.id.tv_taskName)
        var tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        var tvControl: TextView = itemView.findViewById(R.id.tv_taskControl)
        var tvLivingTime: TextView = itemView.findViewById(R.id.tv_livingTime)
        var tvReport: TextView = itemView.findViewById(R.id.tv_report)
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivStatus: ImageView = itemView.findViewById(R.id.iv_emptyStatus)
        var tvStatusTxt: TextView = itemView.findViewById(R.id.tv_emptyStatus)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * position is the adapter position captured at bind time, and status is lessonStatusCode as it
     * was then.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, status: Int)
    }

    /**
     * ITEM_VIEW and ITEM_EMPTY are view types, while the four STATUS constants are only inputs to
     * displayTaskTag and are separate from the server status codes read elsewhere.
     */
    companion object {
        private val TAG = TaskDetailsAdapter::class.java.simpleName
        private const val ITEM_VIEW = 1
        private const val ITEM_EMPTY = 0
        private const val STATUS_DEFAULT = 0
        private const val STATUS_CORRECT = 1
        private const val STATUS_REVISE = 2
        private const val STATUS_COMPLETED = 3

    }
}
