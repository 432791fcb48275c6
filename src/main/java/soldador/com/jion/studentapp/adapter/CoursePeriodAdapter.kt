/*
 * Fills the expandable section of a CourseOutlineAdapter row, turning each CoursePeriodEntity into
 * a single text line.
 */
package soldador.com.jion.studentapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldador.student.R

import soldador.com.jion.studentapp.bean.CoursePeriodEntity

class CoursePeriodAdapter(private val periodEntities: List<CoursePeriodEntity>) :
    RecyclerView.Adapter<CoursePeriodAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sub_textview, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(periodEntities[position])
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the period's hashCode, so equal periods share an id.
        return periodEntities[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return periodEntities.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This id comes from the com.zalnotra R class, so item_sub_textview must contain a view
         * with this id.
         */
        val title: TextView = itemView.findViewById<TextView>(com.zalnotra.R.id.tv_title)

        fun bind(entity: CoursePeriodEntity) {
            // Joins timeQuantum and name with four spaces. For example, "08:00-09:00" and "Math"
            // become "08:00-09:00    Math".
            title.text = entity.timeQuantum + "    " + entity.name
        }
    }

}
