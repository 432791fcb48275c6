/*
 * Binds each GSCourse to an item_giving_lessons row, showing its name, a lesson-count and area
 * line, and an icon set on ivComp through IconHelper.setZKIcon.
 */
package soldador.com.jion.studentapp.mine.order

import android.content.Context
import android.widget.ImageView

import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.student.R
import com.soldador.ui.widget.IconHelper

import soldador.com.jion.studentapp.bean.GSCourse

class ClassListAdapter(list: List<GSCourse>, context: Context?) : CommonAdapter<GSCourse>(context, R.layout.item_giving_lessons, list) {
    override fun onUpdate(helper: BaseAdapterHelper, item: GSCourse, position: Int) {
        helper.setText(R.id.tvTitle, item.name)
        // For lessonCnt 12 and areaName X this renders 共12讲 · X; if either field is null, the
        // string template prints the word null in its place.
        helper.setText(R.id.tvLessons, "共${item.lessonCnt}讲 · ${item.areaName}")
        IconHelper.setZKIcon(helper.getView<ImageView>(R.id.ivComp))
    }
}
