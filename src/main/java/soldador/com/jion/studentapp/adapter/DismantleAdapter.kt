/*
 * Binds a list of split class sections to rows that each show a section title and a lesson
 * progress line for one semester. The list and semester are fixed at construction, and each row
 * reads its entry by position when RecyclerView binds it.
 */
package soldador.com.jion.studentapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldador.base.utils.ClassNatureUtil
import com.soldador.student.R

import soldador.com.jion.studentapp.bean.GSSplitedClass

class DismantleAdapter(data: List<GSSplitedClass>, semester: String) :
    RecyclerView.Adapter<DismantleAdapter.ViewHolder>() {
    private var splitedList: List<GSSplitedClass> = data
    private var currentSemester: String = semester
    private lateinit var context: Context

    class ViewHolder : RecyclerView.ViewHolder {
        var tv_title: TextView
        var tv_value: TextView

        constructor(itemView: View) : super(itemView) {
            tv_title = itemView.findViewById(com.soldador.web.R.id.tv_name)
            tv_value = itemView.findViewById(R.id.tv_price)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dismantle_desc, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gssc = this.splitedList[position]

        // The title text comes from ClassNatureUtil, using the semester shared by all rows and
        // this entry's section.
        ClassNatureUtil.setSpTitle(holder.tv_title, currentSemester, gssc.section)
        // A begun-lesson count above zero gives text such as 已讲3/10节课 (3 of 10 lessons taught);
        // zero or less falls to the not-started text, which shows only the total.
        if (gssc.hasBeginLesson.toInt() > 0) {
            holder.tv_value.text = "已讲${gssc.hasBeginLesson
                    ?: "0"}/${gssc.lessonNum}节课"
        } else {
            holder.tv_value.text = "未开课，共${gssc.lessonNum}节课"
        }
    }

    override fun getItemCount(): Int = this.splitedList.size

}
