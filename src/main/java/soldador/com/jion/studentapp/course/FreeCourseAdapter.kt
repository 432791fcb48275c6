/*
 * Binds each GSCourse to an item_free_class row, showing its name and an icon set by IconHelper. A
 * row opens the course's url in the web page only when that url is present; otherwise it shows no
 * detail marker and takes no clicks.
 */
package soldador.com.jion.studentapp.course

import android.view.View
import android.text.TextUtils
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.student.R
import com.soldador.ui.widget.IconHelper
import soldador.com.jion.studentapp.bean.GSCourse

class FreeCourseAdapter(
    activity: CourseDetailActivity,
    list: List<GSCourse>
) :
    CommonAdapter<GSCourse>(activity, R.layout.item_free_class, list) {

    override fun onUpdate(helper: BaseAdapterHelper, item: GSCourse, position: Int) {
        IconHelper.setZKIcon(helper.getView(com.soldador.map.R.id.ivComp) as ImageView)
        helper.setText(R.id.class_name_tv, item.name)
        val url = item.url
        // A null url and an empty url are treated the same way.
        if (if (url != null) TextUtils.isEmpty(url) else true) {
            helper.setVisible(R.id.free_class_detail, false)
            // The listener is cleared because row views can be reused, and a reused row could
            // otherwise keep an earlier item's link.
            helper.getView<View>(R.id.main_ll).setOnClickListener(null)
        } else {
            helper.setVisible(R.id.free_class_detail, true)
            helper.getView<View>(R.id.main_ll).setOnClickListener {
                ARouter.getInstance().build("/web/GSWeb")
                    .withString("url", item.url).navigation()
            }
        }
    }
}
