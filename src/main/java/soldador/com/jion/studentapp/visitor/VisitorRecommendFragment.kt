/*
 * A visitor home page that shows three fixed sample courses plus several tappable banners and
 * links. The course list is built lazily from hard-coded GSCourseType entries and bound through
 * the generic recycler adapter made in createCourseListAdapter. The three about links open the
 * "/web/GSWeb" route with a fixed URL, while the banners, subject images, ad image, course rows
 * and teacher photos all call notifyShowPrivacyDialog, which passes a PrivacyEvent to listeners
 * registered on CxwBus. Listeners and the adapter are attached in onViewCreated, after
 * onCreateView has inflated the layout.
 */
package soldador.com.jion.studentapp.visitor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.utils.AmountUtils
import com.soldador.student.R
import com.soldador.ui.widget.ResizableImageView
import com.soldador.ui.widget.TagTextView
import soldador.com.jion.studentapp.bean.GSCourseType
import soldador.com.jion.studentapp.event.PrivacyEvent
import soldador.com.jion.util.CxwBus
import soldador.com.jion.util.TeacherAdapterFactory
import soldador.com.jion.util.Utils

class VisitorRecommendFragment : BaseFragment() {
    /**
     * The list is built once, on first access, and nothing here changes it afterwards. Each entry
     * sets only a name, three avatar URLs, a fee string and a semester value, so fields such as
     * teachingFeatures and wayOfTeaching keep whatever GSCourseType defaults to.
     */
    private val longClassList: List<GSCourseType> by lazy {
         mutableListOf(
            GSCourseType().apply {
                name = "五年级秋季英语培训班"
                teacherAvatars = mutableListOf(
                    "https://res-erp.school.example/app/teacherIntroducePic/JS03690_avatar_1592360723.png",
                    "https://res-erp.school.example/app/teacherIntroducePic/teacherIntroducePic_5_1645500803780.png",
                    "https://res-erp.school.example/app/teacherIntroducePic/teacherIntroducePic_7_1645500993787.jpg",
                )
                minimumFee = "924"
                semester = "1"
            },
            GSCourseType().apply {
                name = "四年级春季数学培训班"
                teacherAvatars = mutableListOf(
                    "https://res-erp.school.example/app/teacherIntroducePic/JS01111-head.png",
                    "https://res-erp.school.example/app/teacherIntroducePic/teacherIntroducePic_4_1645598273115.jpg",
                    "https://res-erp.school.example/app/teacherIntroducePic/teacherIntroducePic_8_1662349461529.jpg",
                )
                minimumFee = "729"
                semester = "3"
            },
            GSCourseType().apply {
                name = "四年级春季英语培训班"
                teacherAvatars = mutableListOf(
                    "https://res-erp.school.example/app/teacherIntroducePic/JS02344-head.png",
                    "https://res-erp.school.example/app/teacherIntroducePic/teacherIntroducePic_5_1645434616520.png",
                    "https://res-erp.school.example/app/teacherIntroducePic/JS03342_avatar_1557197039.png",
                )
                minimumFee = "834"
                semester = "3"
            },
        )
    }

    /**
     * Created lazily on first use in onViewCreated, when the fragment has a context to pass in;
     * false makes every row hide the fit_stu_tv line.
     */
    private val lvLongAdapter: CommonRecyclerAdapter<GSCourseType> by lazy {
        createCourseListAdapter(false,longClassList)
    }

    /**
     * One listener serves every clickable view, so banners and subject images with no matching id
     * fall to the else branch and only raise the privacy event.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.about_soldador_online -> {
                // The about links differ only in the "url" extra passed to the same route.
                ARouter.getInstance().build("/web/GSWeb")
                    .withString("url", "https://res-erp.school.example/app/gsapp/aboutOnline.html")
                    .navigation()
            }
            R.id.about_soldador -> {
                ARouter.getInstance().build("/web/GSWeb")
                    .withString("url", "https://res-erp.school.example/app/gsapp/aboutUs.html")
                    .navigation()
            }
            R.id.about_loose_class -> {
                ARouter.getInstance().build("/web/GSWeb")
                    .withString("url", "https://res-erp.school.example/app/gsapp/aboutCourse.html")
                    .navigation()
            }
            else -> {
                notifyShowPrivacyDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_visitor_home_recommend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        // initListener runs first and reads views through view!!, which already returns the
        // inflated layout by the time onViewCreated runs.
        view.findViewById<RecyclerView>(R.id.lv_long).adapter = lvLongAdapter

    }

    /**
     * Uses view!!, so it throws if called before the layout is inflated or after the view is
     * destroyed.
     */
    private fun initListener() {
        view!!.findViewById<ImageView>(R.id.banner_normal).setOnClickListener(onClickListener)
        view!!.findViewById<ImageView>(R.id.iv_subject1).setOnClickListener(onClickListener)
        view!!.findViewById<ImageView>(R.id.iv_subject2).setOnClickListener(onClickListener)
        view!!.findViewById<ResizableImageView>(R.id.iv_ad1).setOnClickListener(onClickListener)
        view!!.findViewById<View>(R.id.about_soldador_online).setOnClickListener(onClickListener)
        view!!.findViewById<View>(R.id.about_soldador).setOnClickListener(onClickListener)
        view!!.findViewById<View>(R.id.about_loose_class).setOnClickListener(onClickListener)
    }

    /**
     * Builds an adapter whose rows share the same click handling. When shortCourse is true,
     * fit_stu_tv shows teachingFeatures only if that text is non-empty; when it is false, the line
     * is always hidden.
     */
    private fun createCourseListAdapter(
        shortCourse: Boolean,
        list: List<GSCourseType>
    ): CommonRecyclerAdapter<GSCourseType> {

        return object : CommonRecyclerAdapter<GSCourseType>(context, R.layout.item_course_type_list_new, list) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSCourseType, position: Int) {
                // The title view's id comes from a different R class than the rest of the row;
                // semester, wayOfTeaching and name are all passed together to build the title.
                Utils.setClassTag(
                    helper.getView<TagTextView>(com.soldador.study.R.id.name_tv),
                    item.semester,
                    item.wayOfTeaching,
                    item.name
                )

                if (shortCourse) {
                    if (TextUtils.isEmpty(item.teachingFeatures)) {
                        helper.getView<View>(R.id.fit_stu_tv).setVisibility(View.GONE)
                    } else {
                        helper.getView<View>(R.id.fit_stu_tv).setVisibility(View.VISIBLE)
                        helper.setText(R.id.fit_stu_tv, item.teachingFeatures)
                    }
                } else {
                    helper.getView<TextView>(R.id.fit_stu_tv).setVisibility(View.GONE)
                }


                // The raw fee string, for example "924" for the first sample course, goes through
                // AmountUtils.convert before it is displayed.
                helper.setText(R.id.price_tv, AmountUtils.convert(item.minimumFee))

                // A new teacher-photo adapter is made on each bind, so a recycled row shows the
                // current item's avatars. With no avatars, the list is INVISIBLE rather than GONE,
                // so it still keeps its space in the row.
                if (item.teacherAvatars != null && item.teacherAvatars.size > 0) {
                    // Tapping a teacher photo, like tapping the row, only raises the privacy
                    // event.
                    val adapter = TeacherAdapterFactory.createAdapter(mContext, item.teacherAvatars){
                        notifyShowPrivacyDialog()
                    }
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyle_teacher_photo)
                    recyclerView.adapter = adapter
                    helper.getView<View>(R.id.recyle_teacher_photo).setVisibility(View.VISIBLE)
                } else {
                    helper.getView<View>(R.id.recyle_teacher_photo).setVisibility(View.INVISIBLE)
                }

                //处理跳转问题
                helper.setOnClickListener(R.id.list_main) {
                    notifyShowPrivacyDialog()
                }
            }
        }

    }

    /**
     * Looks up the listeners registered under PrivacyEvent's class name and calls each one with a
     * null payload. If none are registered, the ?. call makes this do nothing.
     */
    fun notifyShowPrivacyDialog() {
        CxwBus.eventListenerMap[PrivacyEvent::class.java.name]?.forEach {
            it.onReceive(null)
        }
    }
}
