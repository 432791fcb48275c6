/*
 * Shows one course's lessons as RecyclerView rows. Each row has a lesson number, a title with an
 * optional subtitle, a status tag or an adjust-class button, an expandable list of time periods,
 * and links to course materials. onCreateViewHolder stores the parent's Context in a shared field,
 * which the two jump helpers need to start activities. bind reads the course, classType and lesson
 * list passed to the constructor. It keeps each row's expanded state in the lesson's own
 * isExpansionStatus, so the state is restored when a recycled holder is rebound.
 */
package soldador.com.jion.studentapp.adapter

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldador.student.R

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.CoursePeriodEntity
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.LessonEntity
import soldador.com.jion.util.Utils

class CourseOutlineAdapter(
    private val courseBean: GSCourse, private val classType: String?,
    private val lessonEntities: List<LessonEntity>
) :
    RecyclerView.Adapter<CourseOutlineAdapter.ViewHolder>() {
    /**
     * Set only in onCreateViewHolder, so it stays null until the first row is created. While it is
     * null, both jump helpers do nothing.
     */
    private var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_class_outline, parent, false)
        )
    }

    override fun getItemId(position: Int): Long {
        // Derives the id from the lesson's hashCode, so two equal lessons get the same id.
        return lessonEntities[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return lessonEntities.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(lessonEntities[position], position)
    }

    //跳转选择调课列表页面
    private fun jumpAdjustClassChooseListPage(lessonNo: String?) {
        val mContext = context
        if (mContext != null) {
            // Sends the tracking event first, then opens the page.
            Utils.sendBP("选择调出课节", null)
            // Looked up by name: the adjust-class page may be left out of the build.
            val intent = Intent().setClassName(mContext, "soldador.com.jion.studentapp.service.adjustclass.AdjustClassChooseListActivity")
            // A null card code is sent as an empty string, and a null lesson number is sent as
            // "0".
            intent.putExtra(Constants.EXTR_CARD_ID, courseBean.cardCode ?: "")
            intent.putExtra(Constants.EXTR_OUT_CLASS_NO, if (lessonNo != null) lessonNo else "0")
            mContext.startActivity(intent)
        }
    }

    //跳转讲义列表页面
    private fun jumpHandoutPage(lessonNo: String?, type: String?) {
        val mContext = context
        if (mContext != null) {
            // Looked up by name: the handout page may be left out of the build.
            val intent = Intent().setClassName(mContext, "soldador.com.jion.studentapp.handout.HandoutListActivity")
            // The type extra is "1", "2" or "3", depending on whether the handout, material or
            // supplement link was tapped in bind.
            intent.putExtra("classCode", courseBean.code ?: "")
            intent.putExtra("lessonNo", lessonNo)
            intent.putExtra("type", type)
            mContext.startActivity(intent)
        }
    }
    // 数字
    private fun displayLessonNum(textView: TextView, lessonNo: String?) {
        val text = "第 " + (lessonNo ?: "0") + " 讲"
        val ss = SpannableStringBuilder(text)
        val sizeSpan =
            AbsoluteSizeSpan(14, true)
        // For lessonNo "12" the text is "第 12 讲" (length 6), so the span runs from 1 to 5 and
        // enlarges " 12 " to 14dip while the two characters around it keep the view's size. A null
        // lessonNo gives "第 0 讲".
        ss.setSpan(sizeSpan, 1, text.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
    }

    private fun displayTitle(textView: TextView, lessonEntity: LessonEntity) {
        // The topic is the main title when present; otherwise classTime takes its place. bind
        // shows classTime as a subtitle only when a topic exists, so classTime never appears
        // twice.
        if (TextUtils.isEmpty(lessonEntity.topic)) {
            textView.text = lessonEntity.classTime
        } else {
            textView.text = lessonEntity.topic

        }
    }

    // 课程节状态
    private fun getStatusName(status: String): String {
        // Code "6" depends on the course semester: "1" gives the autumn label, and any other value
        // or null gives the spring label. Unknown codes return an empty string, so the tag reads
        // "[]".
        when (status) {
            "0" -> return "未购买"
            "1" -> return "未开课"
            "2" -> return "已开课"
            "3" -> return "已转班"
            "4" -> return "已调课"
            "5" -> return "已退班"
            "6" -> {
                if ("1" == (courseBean.semester ?: "")) {
                    return "秋上已结"
                }
                return "春上已结"
            }
        }
        return ""
    }

    /**
     * Declared inner so that bind can reach the adapter's lesson list, classType, course and
     * helper methods.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 第几讲
        val lessonNum: TextView = itemView.findViewById<TextView>(R.id.tv_lessonNum)

        // 标题（主）
        val lessonTitle: TextView = itemView.findViewById<TextView>(R.id.tv_lessonTitle)

        // 状态（主）
        val lessonStatus: TextView = itemView.findViewById<TextView>(R.id.tv_lessonStatus)

        // 调课（主）
        val control: TextView = itemView.findViewById<TextView>(R.id.tv_control)

        // 箭头
        val arrowControl: ImageView = itemView.findViewById<ImageView>(R.id.iv_subscriptControl)

        // 上课时间（子）
        val lessonTime: TextView = itemView.findViewById<TextView>(R.id.tv_lessonSubTitle)

        // 状态（子）
        val lessonSubStatus: TextView = itemView.findViewById<TextView>(R.id.tv_LessonSubStatus)

        // 调课（子）
        val subControl: TextView = itemView.findViewById<TextView>(R.id.tv_subControl)

        // 展开内容
        val classTimePeriod: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_classTimePeriod)

        // 课程资料标题
        val materialTitle: TextView = itemView.findViewById<TextView>(R.id.tv_courseMaterialTitle)

        // 讲义
        val handout: TextView = itemView.findViewById<TextView>(R.id.tv_handout)

        // 课堂资料
        val material: TextView = itemView.findViewById<TextView>(R.id.tv_material)

        // 补充材料
        val supplement: TextView = itemView.findViewById<TextView>(R.id.tv_supplement)

        // 分割线
        val line: View = itemView.findViewById<View>(R.id.bottomLine)

        /**
         * Every view's visibility is set on each call, because holders are reused for different
         * lessons.
         */
        fun bind(lessonEntity: LessonEntity, position: Int) {
            // Only the last row hides its bottom divider.
            if (position == lessonEntities.size - 1) {
                line.visibility = View.GONE
            } else {
                line.visibility = View.VISIBLE
            }
            //展示课节
            displayLessonNum(lessonNum, lessonEntity.lessonNo)
            //展示课节主标题
            displayTitle(lessonTitle, lessonEntity)
            //展示课节子标题
            if (TextUtils.isEmpty(lessonEntity.topic)) {
                lessonTime.visibility = View.GONE
            } else {
                lessonTime.visibility = View.VISIBLE
                lessonTime.text = lessonEntity.classTime
            }

            //课程状态显示--以及主子标题显示
            lessonStatus.visibility = View.GONE
            // All status and control views start hidden here, so a reused holder never keeps the
            // previous lesson's tag or button.
            lessonSubStatus.visibility = View.GONE
            control.visibility = View.GONE
            subControl.visibility = View.GONE
            if (TextUtils.isEmpty(lessonEntity.status)) {
                lessonStatus.visibility = View.GONE
                lessonSubStatus.visibility = View.GONE
            } else {
                //状态为未开课且 classType 为 c 时可以调出课节
                if ("1" == lessonEntity.status && "c" == classType) {
                    // Only for status "1" with classType "c" is an adjust button shown in place of
                    // a tag. As with the tags below, the main-line button is used when there is no
                    // topic, and the sub-line button when there is one.
                    lessonStatus.visibility = View.GONE
                    lessonSubStatus.visibility = View.GONE

                    if (TextUtils.isEmpty(lessonEntity.topic)) {
                        control.visibility = View.VISIBLE
                        subControl.visibility = View.GONE
                    } else {
                        control.visibility = View.GONE
                        subControl.visibility = View.VISIBLE
                    }

                } else {
                    // 如果不带有课程节主标题
                    if (TextUtils.isEmpty(lessonEntity.topic)) {
                        // Example: status "2" with no topic puts "[已开课]" on the main line.
                        // isSelected is true only for status "1", so only that state gets the
                        // selected styling.
                        lessonStatus.visibility = View.VISIBLE
                        lessonStatus.text = "[" + getStatusName(lessonEntity.status) + "]"
                        lessonStatus.isSelected = "1" == lessonEntity.status
                    } else {
                        lessonSubStatus.visibility = View.VISIBLE
                        lessonSubStatus.text = "[" + getStatusName(lessonEntity.status) + "]"
                        lessonSubStatus.isSelected = "1" == lessonEntity.status
                    }
                }
            }


            // Both buttons get listeners on every bind whatever their visibility, and both report
            // the same lesson number.
            control.setOnClickListener { jumpAdjustClassChooseListPage(lessonEntity.lessonNo) }

            subControl.setOnClickListener { jumpAdjustClassChooseListPage(lessonEntity.lessonNo) }

            // 展开
            if (lessonEntity.timeTemplateDetails?.size ?: 0 > 0) {
                // The arrow and the period list appear only when timeTemplateDetails has at least
                // one entry; a null list counts as zero. Whether the list starts open comes from
                // the lesson's stored isExpansionStatus.
                arrowControl.visibility = View.VISIBLE
                arrowControl.isSelected = lessonEntity.isExpansionStatus
                if (arrowControl.isSelected) {
                    classTimePeriod.visibility = View.VISIBLE
                } else {
                    classTimePeriod.visibility = View.GONE
                }
                // A new CoursePeriodAdapter is built for the row on every bind.
                classTimePeriod.adapter = CoursePeriodAdapter(lessonEntity.timeTemplateDetails)
            } else {
                arrowControl.visibility = View.GONE
                classTimePeriod.visibility = View.GONE
            }

            // A tap toggles expansion only for lessons that have periods; for other lessons it
            // does nothing. The new state is written back to lessonEntities[position], using the
            // position captured when this bind ran, so the row reopens in the same state after
            // recycling.
            itemView.setOnClickListener {
                if (lessonEntity.timeTemplateDetails?.size ?: 0 > 0) {
                    if (lessonEntities[position].isExpansionStatus) {
                        classTimePeriod.visibility = View.GONE
                        lessonEntities[position].isExpansionStatus = false
                        arrowControl.isSelected = false
                    } else {
                        classTimePeriod.visibility = View.VISIBLE
                        lessonEntities[position].isExpansionStatus = true
                        val adapter = classTimePeriod.adapter
                        if (adapter != null) {
                            // On expand, the inner list is refreshed before it becomes visible to
                            // the user.
                            adapter.notifyDataSetChanged()
                        }
                        arrowControl.isSelected = true
                    }

                }
            }

            // 课程资料
            if (TextUtils.isEmpty(lessonEntity.handoutsShowType) || lessonEntity.handoutsShowType.toInt() <= 0 || "b" == classType) {
                // The materials section is hidden when handoutsShowType is empty or parses to zero
                // or less, or when classType is "b".
                materialTitle.visibility = View.GONE
                material.visibility = View.GONE
                handout.visibility = View.GONE
                supplement.visibility = View.GONE
            } else {
                materialTitle.visibility = View.VISIBLE
                handout.visibility = View.GONE
                material.visibility = View.GONE
                supplement.visibility = View.GONE
                // The values act as sums of 1 (handout), 2 (material) and 4 (supplement). For
                // example, "5" = 1 + 4 shows the handout and supplement links, and "7" shows all
                // three. Any value above 7 shows only the section title.
                when (lessonEntity.handoutsShowType) {
                    "1" -> handout.visibility = View.VISIBLE
                    "2" -> material.visibility = View.VISIBLE
                    "3" -> {
                        handout.visibility = View.VISIBLE
                        material.visibility = View.VISIBLE
                    }

                    "4" -> supplement.visibility = View.VISIBLE
                    "5" -> {
                        handout.visibility = View.VISIBLE
                        supplement.visibility = View.VISIBLE
                    }

                    "6" -> {
                        material.visibility = View.VISIBLE
                        supplement.visibility = View.VISIBLE
                    }

                    "7" -> {
                        handout.visibility = View.VISIBLE
                        material.visibility = View.VISIBLE
                        supplement.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }

            // Each link passes the lesson number (or "0") and its own type ("1", "2" or "3") to
            // jumpHandoutPage.
            handout.setOnClickListener { jumpHandoutPage(lessonEntity.lessonNo?:"0", "1") }

            material.setOnClickListener { jumpHandoutPage(lessonEntity.lessonNo?:"0", "2") }

            supplement.setOnClickListener { jumpHandoutPage(lessonEntity.lessonNo?:"0", "3") }


        }


    }

}
