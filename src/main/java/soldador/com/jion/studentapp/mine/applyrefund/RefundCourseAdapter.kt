/*
 * Renders one card per refund course record, filling a holder's text views with the course tag
 * title, schedule, campus area, teacher, lesson counts, paid and used money, coin figures and
 * refund amounts. The record list is fixed at construction and its size is the item count.
 * onCreateViewHolder stores the parent's context, which onBindViewHolder later uses to read a
 * string resource. The helper verifyIsZero decides, for each money or coin string, whether a zero
 * text is shown or a row is hidden.
 */
package soldador.com.jion.studentapp.mine.applyrefund

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.StringUtils
import com.soldador.student.R
import com.soldador.ui.widget.TagTextView
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import soldador.com.jion.studentapp.bean.GSLessonsRecordItem
import soldador.com.jion.util.Utils

class RefundCourseAdapter(refundCourseList: List<GSLessonsRecordItem?>) :
    RecyclerView.Adapter<RefundCourseAdapter.ViewHolder>() {
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder; RecyclerView creates a holder before
     * binding it, so the field is initialized before the bind path reads it.
     */
    private lateinit var context: Context
    private val refundCourseData: List<GSLessonsRecordItem?> = refundCourseList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val itemView = XMLParseInstrumentation.inflate(
            LayoutInflater.from(parent.context), R.layout.item_refund_course, parent, false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null record binds nothing, so the holder keeps whatever its views already show.
        refundCourseData[position]?.let {
            holder.offerTips.text = it.tips
            // Tips with null or empty text are hidden, and the view is made visible again
            // otherwise, so a reused holder never keeps a stale visibility.
            holder.offerTips.visibility =
                if (TextUtils.isEmpty(it.tips)) View.GONE else View.VISIBLE
            Utils.setClassTag(holder.courseTitle, it.semester, it.wayOfTeaching, it.className)
            // For example, classTime "周六 09:00" with regLessonNum 10 gives "周六 09:00 共10讲".
            holder.courseTime.text = it.classTime + " 共" + it.regLessonNum + "讲"

            // The area is shown only for teaching modes "0" or "2" and only with a non-empty
            // areaName. Every other case hides it.
            if ((it.wayOfTeaching == "0" || it.wayOfTeaching == "2")
                && !TextUtils.isEmpty(it.areaName)) {
                holder.courseArea.visibility = View.VISIBLE
                holder.courseArea.text = it.areaName
            } else {
                holder.courseArea.visibility = View.GONE
            }

            // Precision classes take their teacher label from the class_teacher string resource.
            // All other classes use the fixed "授课：" prefix.
            if (ClassNatureUtil.isPrecision(it.className)) {
                holder.teacherDec.text =
                    StringBuilder().append(context.getString(R.string.class_teacher)).append("：")
                        .append(it.teacherNames).toString()
            } else {
                holder.teacherDec.text = "授课：" + it.teacherNames
            }

            // Null lesson counts show as 0, for example "0次".
            holder.totalLessons.text = StringBuilder().append(it.regLessonNum ?: 0).append("次")
                .toString()
            holder.remaining.text = StringBuilder().append(it.remainLesson ?: 0).append("次")
                .toString()

            // For realPay, null, empty, "0" and "0.0" show a formatted zero. Any other value goes
            // through formatPrice with no minus sign.
            if (verifyIsZero(it.realPay))
                holder.realAmount.text = "￥" + AmountUtils.convert(0f)
            else
                holder.realAmount.text = "￥" + StringUtils.formatPrice(it.realPay)

            // Used tuition is shown as a deduction with a "-￥" prefix, but the zero case has no
            // minus sign.
            if (verifyIsZero(it.usedAmount)) {
                holder.expendedTuition.text = "￥" + AmountUtils.convert(0f)
            } else {
                holder.expendedTuition.text = "-￥" + StringUtils.formatPrice(it.usedAmount)
            }

            // The coin title and value are hidden or shown together, so a zero-coin row leaves no
            // orphan label.
            if (verifyIsZero(it.realPayGold)) {
                holder.paidCoinTitle.visibility = View.GONE
                holder.paidCoins.visibility = View.GONE
            } else {
                holder.paidCoinTitle.visibility = View.VISIBLE
                holder.paidCoins.visibility = View.VISIBLE
                holder.paidCoins.text = StringUtils.formatPrice(it.realPayGold) + "个"
            }

            if (verifyIsZero(it.usedGold)) {
                holder.consumedCoins.visibility = View.GONE
                holder.consumedCoinsTitle.visibility = View.GONE
            } else {
                holder.consumedCoins.visibility = View.VISIBLE
                holder.consumedCoinsTitle.visibility = View.VISIBLE
                holder.consumedCoins.text = "-" + StringUtils.formatPrice(it.usedGold) + "个"
            }
            // The refund amount is always passed to AmountUtils.convert, with no zero check.
            holder.refundAmount.text = "￥" + AmountUtils.convert(it.amount)

            // Non-zero gold is printed as its raw string, not through formatPrice. For example,
            // "12" gives "12个".
            if (verifyIsZero(it.gold)) {
                holder.refundCoins.text = "0个"
            } else {
                holder.refundCoins.text = it.gold + "个"
            }
        }
    }

    /**
     * Only null, "", "0" and "0.0" count as zero. Other zero spellings such as "0.00" return false
     * and take the non-zero branch.
     */
    private fun verifyIsZero(num: String?): Boolean {
        return (TextUtils.isEmpty(num) || num == "0.0" || num == "0")
    }

    /**
     * Each view is looked up once when the holder is created, and the holder is reused across
     * binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val offerTips: TextView = itemView.findViewById(R.id.tv_offerTips)
        val courseTitle: TagTextView = itemView.findViewById(R.id.ttv_refundCourseTitle)
        val courseTime: TextView = itemView.findViewById(R.id.tv_courseTime)
        val courseArea: TextView = itemView.findViewById(R.id.tv_courseArea)
        val teacherDec: TextView = itemView.findViewById(R.id.tv_courseTeacher)
        val totalLessons: TextView = itemView.findViewById(R.id.tv_TotalLessonValue)
        val remaining: TextView = itemView.findViewById(R.id.tv_RemainingValue)
        val realAmount: TextView = itemView.findViewById(R.id.tv_RealAmountValue)
        val expendedTuition: TextView = itemView.findViewById(R.id.tv_ExpendedTuitionValue)
        val paidCoinTitle: TextView = itemView.findViewById(R.id.tv_PaidCoinsTitle)
        val paidCoins: TextView = itemView.findViewById(R.id.tv_PaidCoinsValue)
        val consumedCoinsTitle: TextView = itemView.findViewById(R.id.tv_ConsumedCoinsTitle)
        val consumedCoins: TextView = itemView.findViewById(R.id.tv_ConsumedCoinsValue)
        val refundAmount: TextView = itemView.findViewById(R.id.tv_refundAmountValue)
        val refundCoins: TextView = itemView.findViewById(R.id.tv_refundCoinsValue)
    }

    override fun getItemCount(): Int {
        return refundCourseData.size
    }
}
