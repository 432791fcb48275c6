package soldador.com.jion.studentapp.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.soldador.student.R
import soldador.com.jion.studentapp.bean.TeacherEntity

/** The teachers of the choose-teacher page, grouped by sort letter (the letter shows on a group's first row); the chosen one is marked. */
class ChooseTeacherAdapter(private val context: Context) : BaseAdapter() {

    var customListData: ArrayList<TeacherEntity> = arrayListOf()
    var seleTeaacherId: String? = null

    override fun getCount(): Int = customListData.size

    override fun getItem(position: Int): Any = customListData[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item, parent, false)
        val teacher = customListData[position]
        val letter = view.findViewById<TextView>(R.id.catalog)
        val first = teacher.sort_letter?.firstOrNull()
        letter.visibility = if (first != null && getPositionForSection(first) == position) View.VISIBLE else View.GONE
        letter.text = teacher.sort_letter
        val title = view.findViewById<TextView>(R.id.title)
        title.text = teacher.name
        title.isSelected = teacher.code == seleTeaacherId
        return view
    }

    /** The first row whose sort letter is the given one, -1 when none. */
    fun getPositionForSection(section: Char): Int =
        customListData.indexOfFirst { it.sort_letter.orEmpty().uppercase().startsWith(section.uppercaseChar()) }
}
