/*
 * Renders each lesson entry of a study-center list as a card of action tiles (class, preview,
 * practice, read-after, report, evaluation) plus an optional exam-centre block. Because holders
 * are recycled, onBindData first resets every tile to a default text, visibility and light state,
 * then applies the bean's status codes, its fold flags and the formatted time lines. MyHolder
 * wires click handlers once, at creation; each one reads the bean at layoutPosition when it fires
 * and forwards it to the registered OnEventProcessListener. Fold state lives on the bean itself,
 * and setOnEventProcessListener must run before clicks do anything.
 */
package com.soldador.studycenter.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.soldador.studycenter.R
import com.soldador.studycenter.base.BaseAdapter
import com.soldador.studycenter.data.LessonData
import com.soldador.studycenter.utils.StudyCenterUtils
import com.soldador.studycenter.utils.TimeTrasformUtil
import com.soldador.studycenter.widget.RLEnableLayout

/**
 * 按课次展示课程卡片的列表适配器
 */
class OnLineLessonAdapter(mContext: Context) : BaseAdapter<LessonData.ListBean, OnLineLessonAdapter.MyHolder>(mContext) {
    private var onEventProcessListener: OnEventProcessListener? = null
    /**
     * Resolved once in the constructor and reused on every bind; green marks the currently
     * selected lesson's time and the gentle practice hints.
     */
    var text_green= mContext.resources.getColor(R.color.studycenter_green_bg)
    var text_gray= mContext.resources.getColor(R.color.studycenter_text_black_navigation)
    override fun onBindLayout(): Int {
        return R.layout.studycenter_layout_course_class_item
    }

    override fun onCreateHolder(v: View): MyHolder {
        return MyHolder(v)
    }

    /**
     * Every tile is put back to its default first so that no state from a previously bound bean
     * survives recycling. Each later status block then overrides only what it needs, so the reset
     * order must stay ahead of them.
     */
    override fun onBindData(holder: MyHolder, data: LessonData.ListBean, positon: Int) {
        //初始化按钮内容
        holder.btGoLessonRoom.setText("去上课")
        holder.btDoPrepare.setText("做预习")
        holder.btReadReport.setText("读报告")
        holder.btFreeEvaluation.setText("去测评")
        holder.btDoPractice.setText("做练习")
        holder.btReadAfter.setText("去跟读")
        holder.rlGoLessonRoom.setEnum(-1)
        holder.rlDoPractice.setEnum(-1)
        holder.rlReadAfter.setEnum(-1)
        holder.rlReadReport.setEnum(-1)
        holder.rlFreeEvaluation.setEnum(-1)
        holder.tvDoPracticeHint.setVisibility(View.VISIBLE)
        holder.rlDoPractice.setVisibility(View.VISIBLE)
        holder.rlReadAfter.setVisibility(View.VISIBLE)
        holder.rlDoPrepare.setVisibility(View.VISIBLE)
        holder.rlFreeEvaluation.setVisibility(View.VISIBLE)
        holder.rlReadReport.setVisibility(View.VISIBLE)
        holder.rlGoLessonRoom.setLight(true)
        holder.rlDoPractice.setLight(true)
        holder.rlReadAfter.setLight(true)
        holder.rlDoPrepare.setLight(true)
        holder.rlReadReport.setLight(true)
        holder.rlFreeEvaluation.setLight(true)
        holder.tvReadAfterHint.setVisibility(View.GONE)
        holder.tvLessonName.setText("${data.lessonNum}   ${data.lessonName}")

        // The time label's colour only depends on selection; its text is set further down, after
        // the fold handling.
        if (data.isCurrentSelected) {//是否是当前选中的课程
            holder.tvLessonTime.setTextColor(text_green)
        } else {
            holder.tvLessonTime.setTextColor(text_gray)
        }

         // 作业状态 1:作业未完成; 2:未提交; 3:已提交(批改中); 4:已完成; 5:不要做作业;6:已驳回;7.已批改
        if (data.lessonHomeworkStatus == 1) {
            holder.rlDoPractice.setLight(false)
            holder.rlDoPractice.setEnum(2)
        } else if (data.lessonHomeworkStatus == 2) {
            holder.btDoPractice.setText("做练习")
        } else if (data.lessonHomeworkStatus == 3) {
            holder.btDoPractice.setText("批改中")
        } else if (data.lessonHomeworkStatus == 4) {
            holder.btDoPractice.setText("已完成")
        } else if (data.lessonHomeworkStatus == 5) {
            holder.rlDoPractice.setVisibility(View.GONE)
        } else if (data.lessonHomeworkStatus == 6) {
            holder.btDoPractice.setText("已驳回")
        } else if (data.lessonHomeworkStatus == 7) {
            holder.btDoPractice.setText("已批改")
        }

        /** 跟读状态  */
        if (data.voiceHomeworkStatus != -1) {
            when (data.voiceHomeworkStatus) {
                0 -> holder.rlReadAfter.setVisibility(View.GONE)
                1 -> holder.btReadAfter.setText("去跟读")
                2 -> holder.btReadAfter.setText("已完成")
            }
        } else {
            holder.rlReadAfter.setLight(false)
            holder.rlReadAfter.setEnum(6)
        }
        // Independent of the status above: an overdue read-after shows the red hint even if the
        // tile was just hidden by status 0.
        if (data.overdueStatus == 1) {//跟读逾期
            holder.tvReadAfterHint.setTextColor(Color.RED)
            holder.tvReadAfterHint.setText("已逾期")
            holder.tvReadAfterHint.setVisibility(View.VISIBLE)
        }

        //预习状态
        if (data.lnLessonPreviewStatus == -1) {
            holder.rlDoPrepare.setLight(false)
            if (positon == 0) {
                holder.rlDoPrepare.setEnum(5)
            } else {
                holder.rlDoPrepare.setEnum(9)
            }
        } else if (data.lnLessonPreviewStatus == 0) {//不需要预习
            holder.rlDoPrepare.setVisibility(View.GONE)
        } else if (data.lnLessonPreviewStatus == 1) {
            holder.btDoPrepare.setText("做预习")
        } else if (data.lnLessonPreviewStatus == 2) {
            holder.btDoPrepare.setText("已完成")
        }

        // Defaults to 3 and becomes 4 only when a lecture dto is present with courseTypeFlag 2 or
        // 3. Example: a flag of 1 or a null dto gives 3. The value only takes effect when the
        // report status below is 1.
        var reportEnum: Int = 3;
        // 课程类型
        var dto= data.learningLetureDto
        if(dto!=null){
            if(dto.courseTypeFlag==2 || dto.courseTypeFlag==3){
                reportEnum=4
            }else{
                reportEnum=3
            }
        }

        // 读报告状态，其他值不展示
        if (data.lessonLearningReportStatus == 2) {
            holder.rlReadReport.setLight(true)
        } else if (data.lessonLearningReportStatus == 1) {
            holder.rlReadReport.setEnum(reportEnum)
            holder.rlReadReport.setLight(false)
        } else {
            holder.rlReadReport.setVisibility(View.GONE)
        }
        // 去测评 状态 1去测评，2已测评，0不需要测评
        if (data.lessonLearningExamStatus == 1) {
            holder.rlFreeEvaluation.setLight(false)
            holder.rlFreeEvaluation.setEnum(8)
        } else if (data.lessonLearningExamStatus == 2) {
            holder.rlFreeEvaluation.setLight(true)
        } else {
            holder.rlFreeEvaluation.setVisibility(View.GONE)
        }
        // Frozen lessons write both fold flags back into the bean, so they stay folded on later
        // binds even after frozenStatus changes. The adapter never clears these flags itself.
        if (data.frozenStatus == 1) {//0代表未冻结，1代表冻结
            data.isFolding = true
            data.isEvaluationFolding = true
        }
        //是否折叠逻辑
        if (data.isFolding) {
            invisibleCard(holder)
            holder.tvLessonName.setEllipsize(TextUtils.TruncateAt.END)
            holder.tvLessonName.setMaxLines(1)
        } else {
            visibleCard(holder)
            holder.tvLessonName.setMaxLines(Int.MAX_VALUE)
        }

        //评测折叠逻辑
        if (data.isEvaluationFolding) {
            if (holder.evaluationHolder != null) {
                invisibleEvaluationCard(holder.evaluationHolder)
                if (holder.evaluationHolder!!.tvParentName != null) {
                    holder.evaluationHolder!!.tvParentName!!.setEllipsize(TextUtils.TruncateAt.END)
                }
                if (holder.evaluationHolder!!.tvParentName != null) {
                    holder.evaluationHolder!!.tvParentName!!.setMaxLines(1)
                }
            }
        } else {
            if (holder.evaluationHolder != null) {
                visibleEvaluationCard(holder.evaluationHolder)
                if (holder.evaluationHolder!!.tvParentName != null) {
                    holder.evaluationHolder!!.tvParentName!!.setMaxLines(Int.MAX_VALUE)
                }
            }
        }
        // The label reads "今天" for a lesson starting today, otherwise a month/day/weekday string;
        // see getLessonDataDescribe.
        val timeString = getLessonDataDescribe(data)
        holder.tvLessonTime.setText(timeString)
        val assistantName = data.assistantName ?: ""
        //核心课
        val liveTimeString = getLiveDescribe(data.lessonStartTime, data.lessonEndTime)
        holder.tvGoLessCodeDescribe.setText(String.format("%s", "核心课 $liveTimeString ${data.teacherName?:""}"))
        updateTextViewContent(holder.tvGoLessAssistantDescribe, data.assistantLessonStartTime, data.assistantLessonEndTime, "课前回顾", assistantName)
        updateTextViewContent(holder.tvGoAfterSchoolTutoring, data.assistantAfterLessonStartTime, data.assistantAfterLessonEndTime, "课后辅导", assistantName)
        /* ——————————直播状态处理——————————*/
        if (data.lessonLiveStatus == 1) {
            holder.btGoLessonRoom.setText("去上课")
            holder.rlGoLessonRoom.setLight(false)
            holder.rlGoLessonRoom.setEnum(1)
        } else if (data.lessonLiveStatus == 2) {
            holder.btGoLessonRoom.setText("去上课")
        } else if (data.lessonLiveStatus == 3) {//生成中
            holder.rlGoLessonRoom.setLight(false)
            holder.btGoLessonRoom.setText("生成中")
            holder.rlGoLessonRoom.setEnum(7)
        } else if (data.lessonLiveStatus == 4) {//回放
            holder.btGoLessonRoom.setText("看回放")
        } else if (data.lessonLiveStatus == 5) {
            holder.rlGoLessonRoom.setLight(false)
            holder.btGoLessonRoom.setText("去上课")
        }
        else if(data.lessonLiveStatus==6){//直播中
            holder.btGoLessonRoom.setText("直播中")
            holder.rlGoLessonRoom.setLight(true)
        }
        // The hint is visible from the reset, so alert statuses 2 and 3 only restyle it. Status 1
        // and a missing homework hide it, and every other status shows the red overdue text.
        if (data.lessonHomework == null) {//没有作业，不展示提示语
            holder.tvDoPracticeHint.setVisibility(View.GONE)
        } else if (data.lessonHomework.lessonHomeworkAlertStatus == 1) {
            holder.tvDoPracticeHint.setVisibility(View.GONE)
        } else if (data.lessonHomework.lessonHomeworkAlertStatus == 2) {
            holder.tvDoPracticeHint.setTextColor(text_green)
            holder.tvDoPracticeHint.setText("建议及时练习哦~")
        } else if (data.lessonHomework.lessonHomeworkAlertStatus == 3) {
            holder.tvDoPracticeHint.setTextColor(text_green)
            holder.tvDoPracticeHint.setText("你还没有提交练习哦~")
        } else {
            holder.tvDoPracticeHint.setTextColor(Color.RED)
            holder.tvDoPracticeHint.setText("已逾期")
            holder.tvDoPracticeHint.setVisibility(View.VISIBLE)
        }

        //是否显示考试中心按钮逻辑
        if (data.evaluationInfo == null) {
            holder.layoutEvaluation?.setVisibility(View.GONE)
        } else {
            holder.layoutEvaluation?.setVisibility(View.VISIBLE)
            holder.evaluationHolder?.tvParentName?.setText(data.evaluationInfo!!.evaluationClassName?:"")
            holder.evaluationHolder?.tvContent?.setText(data.evaluationInfo!!.evaluationName?:"")
            if (holder.evaluationHolder?.btnTest != null) {
                // The test button stays disabled until the review session's start time,
                // assistantLessonStartTime, has passed. It compares that value with the current
                // epoch milliseconds, so a 0 start time always counts as passed.
                if (System.currentTimeMillis() < data.assistantLessonStartTime) {//禁用状态
                    holder.evaluationHolder!!.btnTest!!.setEnabled(false)
                    holder.evaluationHolder!!.btnTest!!.setText("去测试")
                } else {
                    holder.evaluationHolder!!.btnTest!!.setEnabled(true)
                    //0未参与，1已完成
                    if (data.evaluationInfo!!.status == "1") {
                        holder.evaluationHolder!!.btnTest!!.setText("已完成")
                    } else if ("0" == data.evaluationInfo!!.status) {
                        if (data.evaluationInfo!!.isOverdue) {
                            holder.evaluationHolder!!.btnTest!!.setText("未参加")
                        } else {
                            holder.evaluationHolder!!.btnTest!!.setText("去测试")
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a "describe HH:MM-HH:MM name" line only when both timestamps are non-zero. Example: a
     * start of 0 with any end hides the view, and a recycled view becomes visible again when both
     * are set.
     */
    private fun updateTextViewContent(textView: TextView, startTime: Long, endTime: Long,
                                      describe: String, assistantName: String) {
        if (startTime != 0L && endTime != 0L) {
            textView.setVisibility(View.VISIBLE)
            val timeString = getLiveDescribe(startTime, endTime)
            textView.setText(String.format("%s", "$describe $timeString $assistantName"))
        } else {
            textView.setVisibility(View.GONE)
        }
    }

    /**
     * The inner class gives the listeners access to the adapter's mList and
     * onEventProcessListener. All views are looked up once here and must exist in the item layout,
     * except the exam-centre ones, which are nullable.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl_lesson_item_view: ConstraintLayout = itemView.findViewById(R.id.cl_lesson_item_view)
        var tvLessonTime: TextView = itemView.findViewById(R.id.tv_course_class_time)
        var tvLessonName: TextView = itemView.findViewById(R.id.tv_course_class_name)
        var ivArrowUp: ImageView = itemView.findViewById(R.id.iv_arrow_up)
        var ivArrowDown: ImageView = itemView.findViewById(R.id.iv_arrow_down)
        var rlDoPrepare: RLEnableLayout = itemView.findViewById(R.id.rl_do_prepare)
        var btDoPrepare: Button = itemView.findViewById(R.id.bt_do_prepare)
        var rlGoLessonRoom: RLEnableLayout = itemView.findViewById(R.id.rl_go_class_room)
        var tvGoLessCodeDescribe: TextView = itemView.findViewById(R.id.tv_class_room_core_describe)
        var tvGoLessAssistantDescribe: TextView = itemView.findViewById(R.id.tv_class_room_assistant_describe)
        var tvGoAfterSchoolTutoring: TextView = itemView.findViewById(R.id.tv_after_school_tutoring)
        var btGoLessonRoom: Button = itemView.findViewById(R.id.bt_go_class_room)

        //做练习
        var rlDoPractice: RLEnableLayout = itemView.findViewById(R.id.rl_do_practice)
        var btDoPractice: Button = itemView.findViewById(R.id.bt_do_practice)
        var tvDoPracticeHint: TextView = itemView.findViewById(R.id.tv_do_practice_hint)

        //读报告
        var rlReadReport: RLEnableLayout = itemView.findViewById(R.id.rl_read_report)
        var btReadReport: TextView = itemView.findViewById(R.id.tv_read_report)

        //去跟读
        var rlReadAfter: RLEnableLayout = itemView.findViewById(R.id.rl_read_after)
        var btReadAfter: Button = itemView.findViewById(R.id.bt_read_after)
        var tvReadAfterHint: TextView = itemView.findViewById(R.id.tv_read_after_hint)
        var whole_part: View = itemView.findViewById(R.id.layout_card)
        var rlCard: ConstraintLayout = itemView.findViewById(R.id.rl_course_class_discribe)

        //去测评
        var rlFreeEvaluation: RLEnableLayout = itemView.findViewById(R.id.rl_free_evaluation)
        var btFreeEvaluation: Button = itemView.findViewById(R.id.bt_free_evaluation)

        //考试中心
        var layoutEvaluation: View? = itemView.findViewById(R.id.cl_layout_evaluation_center)
        /**
         * Always constructed here, so its null checks guard only against the nullable views inside
         * it.
         */
        var evaluationHolder: EvaluationHolder? = EvaluationHolder(itemView)

        /**
         * Handlers are attached once per holder and read mList[layoutPosition] at click time, so
         * they follow whichever bean is currently bound. With no listener registered, every click
         * is ignored.
         */
        init {
            // Tapping the card only asks to expand (isFold=false) when the bean is folded; on an
            // expanded card the tap is ignored.
            rlCard.setOnClickListener {
                if (mList[layoutPosition].isFolding) {
                    if (onEventProcessListener != null) {
                        onEventProcessListener!!.itemFoldStatus(layoutPosition, mList[layoutPosition], false)
                    }
                }
            }
            if (evaluationHolder != null) {
                if (evaluationHolder!!.rlCard != null) {
                    evaluationHolder!!.rlCard!!.setOnClickListener(View.OnClickListener {
                        if (mList[layoutPosition].isEvaluationFolding) {
                            if (onEventProcessListener != null) {
                                onEventProcessListener!!.itemEvaluationFoldStatus(layoutPosition, mList[layoutPosition], false)
                            }
                        }
                    })
                }
            }
            // The up arrow is shown only on expanded cards, and it always requests folding
            // (isFold=true).
            ivArrowUp.setOnClickListener {
                if (onEventProcessListener != null) {
                    onEventProcessListener!!.itemFoldStatus(layoutPosition, mList[layoutPosition], true)
                }
            }

            if (evaluationHolder != null) {
                if (evaluationHolder!!.ivUp != null) {
                    evaluationHolder!!.ivUp!!.setOnClickListener {
                        if (onEventProcessListener != null) {
                            onEventProcessListener!!.itemEvaluationFoldStatus(layoutPosition, mList[layoutPosition], true)
                        }
                    }
                }
            }

            //做练习
            btDoPractice.setOnClickListener {
                // A missing homework is treated as alert status 1. Elements 0 and 1 of the
                // returned array go to the listener as hasCompleted and isTimeOut.
                val judgePractice = StudyCenterUtils.isPracticeCompletedAndTimeOut(mList[layoutPosition].lessonHomeworkStatus, mList[layoutPosition].lessonHomework?.lessonHomeworkAlertStatus ?: 1)
                if (onEventProcessListener != null)
                    onEventProcessListener!!.doPractice(layoutPosition, mList[layoutPosition], judgePractice[0], judgePractice[1]
                    )
            }

            //读报告
            btReadReport.setOnClickListener {
                if (onEventProcessListener != null)
                    onEventProcessListener!!.doReadReport(layoutPosition, mList[layoutPosition])
            }
            //点击上课按钮后校验权限
            btGoLessonRoom.setOnClickListener {
                if (onEventProcessListener != null)
                    onEventProcessListener!!.checkPermission(layoutPosition, mList[layoutPosition])
            }
            btReadAfter.setOnClickListener {
                // These flags are computed from the same codes used in binding: voice status 2
                // means done and overdueStatus 1 means late.
                val hasCompleted = mList[layoutPosition].voiceHomeworkStatus == 2//是否已经完成
                val isOverdue = mList[layoutPosition].overdueStatus == 1//是否已经逾期
                if (onEventProcessListener != null)
                    onEventProcessListener!!.readAfter(layoutPosition, mList[layoutPosition], hasCompleted, isOverdue)
            }
            btDoPrepare.setOnClickListener {
                //做预习
                if (onEventProcessListener != null)
                    onEventProcessListener!!.doPrepare(layoutPosition, mList[layoutPosition])
            }
            btFreeEvaluation.setOnClickListener {
                //去测评
                if (onEventProcessListener != null)
                    onEventProcessListener!!.goEvaluation(layoutPosition, mList[layoutPosition])
            }
            if (evaluationHolder != null) {
                if (evaluationHolder!!.btnTest != null) {
                    // The clicked view is passed along as well as the position and bean.
                    evaluationHolder!!.btnTest!!.setOnClickListener { view ->
                        //去考试中心
                        if (onEventProcessListener != null)
                            onEventProcessListener!!.goEvaluationCenter(layoutPosition, mList[layoutPosition], view)
                    }
                }
            }
        }
    }

    /**
     * The weekday comes from TimeTrasformUtil.getWeek and is appended after a space. Example: a
     * start on month 3, day 5 gives "3月5日 " followed by that weekday text.
     */
    private fun getLessonDataDescribe(data: LessonData.ListBean): String {
        var des: String
        val todayTime = System.currentTimeMillis()
        val startTime = data.lessonStartTime
        des = if (TimeTrasformUtil.isSameDay(startTime, todayTime)) {
            "今天"
        } else {
            val day = TimeTrasformUtil.getday(startTime)
            val week = TimeTrasformUtil.getWeek(startTime)
            val month = TimeTrasformUtil.getMonth(startTime)
            "${month}月${day}日 $week"
        }
        return des
    }

    /**
     * This undoes invisibleCard; the two must keep opposite arrow visibility so exactly one arrow
     * shows.
     */
    private fun visibleCard(holder: MyHolder) {
        holder.whole_part.setVisibility(View.VISIBLE)
        holder.ivArrowDown.setVisibility(View.GONE)
        holder.ivArrowUp.setVisibility(View.VISIBLE)
    }

    /**
     * This is the exam-centre counterpart of visibleCard, and each nullable view is skipped when
     * absent.
     */
    private fun visibleEvaluationCard(holder: EvaluationHolder?) {
        if (holder != null) {
            if (holder.wholePart != null) {
                holder.wholePart!!.setVisibility(View.VISIBLE)
            }
            if (holder.ivDown != null) {
                holder.ivDown!!.setVisibility(View.GONE)
            }
            if (holder.ivUp != null) {
                holder.ivUp!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * This hides the detail part and shows the down arrow used by the collapsed card. The card tap
     * handler then requests expansion.
     */
    private fun invisibleCard(holder: MyHolder) {
        holder.whole_part.setVisibility(View.GONE)
        holder.ivArrowDown.setVisibility(View.VISIBLE)
        holder.ivArrowUp.setVisibility(View.GONE)
    }

    /**
     * This collapses the exam-centre detail and swaps its arrows; absent views are skipped.
     */
    private fun invisibleEvaluationCard(holder: EvaluationHolder?) {
        if (holder != null) {
            if (holder.wholePart != null) {
                holder.wholePart!!.setVisibility(View.GONE)
            }
            if (holder.ivDown != null) {
                holder.ivDown!!.setVisibility(View.VISIBLE)
            }
            if (holder.ivUp != null) {
                holder.ivUp!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Hours are printed as integers and minutes as whatever getMinutes returns. Example: hours 19
     * and 20 with minutes "30" give "19:30-20:30".
     */
    private fun getLiveDescribe(startTime: Long, endTime: Long): String {
        val startHour = TimeTrasformUtil.getHours(startTime)
        val endHour = TimeTrasformUtil.getHours(endTime)
        val startText = startHour.toString() + ":" + TimeTrasformUtil.getMinutes(startTime)
        val endText = endHour.toString() + ":" + TimeTrasformUtil.getMinutes(endTime)
        return "$startText-$endText"
    }

    /**
     * A single listener is kept, and registering again replaces the previous one.
     */
    fun setOnEventProcessListener(onEventProcessListener: OnEventProcessListener) {
        this.onEventProcessListener = onEventProcessListener
    }

    /**
     * Each callback receives the adapter position and the bean at that position at click time. The
     * fold callbacks carry the direction requested, and the listener is expected to update the
     * bean's flags and refresh.
     */
    interface OnEventProcessListener {
        fun itemFoldStatus(position: Int, data: LessonData.ListBean, isFold: Boolean)
        fun itemEvaluationFoldStatus(position: Int, data: LessonData.ListBean, isFold: Boolean)
        fun jumpLessonRoom(position: Int, data: LessonData.ListBean)
        fun readAfter(position: Int, data: LessonData.ListBean, hasCompleted: Boolean, isOverdue: Boolean)
        fun doPractice(position: Int, data: LessonData.ListBean, hasCompleted: Boolean, isTimeOut: Boolean)
        fun doReadReport(position: Int, data: LessonData.ListBean)
        fun checkPermission(position: Int, data: LessonData.ListBean)
        fun doPrepare(position: Int, data: LessonData.ListBean)
        fun goEvaluation(position: Int, data: LessonData.ListBean)
        fun goEvaluationCenter(layoutPosition: Int, listBean: LessonData.ListBean?, btn: View?)
    }
}
