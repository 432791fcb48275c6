package soldador.com.jion.studentapp.course

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zalnotra.R
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.map.R as MapR
import com.soldador.student.R as StudentR
import com.soldador.ui.R as UiR
import com.soldador.ui.scrollpager.IndicatorViewPager
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.util.Utils
import kotlinx.android.synthetic.main.activity_course_detail.*
import java.util.Date
import java.util.HashMap

class CourseDetailActivity :
    BaseActivity() {

    private var pageType: String = ""
    private var gsCourse: GSCourse? = null
    private val publicityPhotos: ArrayList<String> = ArrayList()
    /**
     * This must be assigned before fitFirstModule runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var indicatorPagerAdapter: IndicatorViewPager.IndicatorPagerAdapter

    /**
     * Binds the course data to the first module of the screen: the banner photos and page
     * indicator, the tag, code, status, price, date, address, sign-up, service, teacher and
     * free course sections.
     */
    private fun fitFirstModule() {
        // A null photo list counts as zero because the elvis applies before the comparison. Both
        // branches show the banner area; with no photos it gets a default background instead.
        if (gsCourse?.publicityPhotos?.size ?: 0 > 0) {
            video_rl.visibility = View.VISIBLE
            // The field is cleared before refilling so repeated binds do not pile up entries.
            publicityPhotos.clear()
            publicityPhotos.addAll(gsCourse!!.publicityPhotos)
        } else {
            video_rl.visibility = View.VISIBLE
            video_rl.setBackgroundResource(StudentR.drawable.default_video_bg)
            publicityPhotos.clear()
        }
        if (gsCourse?.videos?.size ?: 0 > 0) {
            // When videos exist, a "试听" entry goes in at index 0. Page counts below include it, so
            // two photos plus a video read as "1/3".
            publicityPhotos.add(0, "试听")
        }
        val indicatorViewPager = IndicatorViewPager(guide_indicator, guide_viewPager)
        indicatorViewPager.adapter = indicatorPagerAdapter
        // The page counter appears only when there are at least two pages.
        if (publicityPhotos.size < 2) {
            tab_tv.visibility = View.GONE
        } else {
            tab_tv.visibility = View.VISIBLE
            tab_tv.text = "1" + "/" + publicityPhotos.size
        }
        guide_viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (publicityPhotos.size < 1) {
                    tab_tv.visibility = View.GONE
                } else {
                    tab_tv.visibility = View.VISIBLE
                    tab_tv.text = (position + 1).toString() + "/" + publicityPhotos.size
                }
                // The event is sent only when a page past the first is selected.
                if (position > 0) {
                    val map = HashMap<String, String>()
                    map["label"] = "banner_scan"
                    Utils.sendBP("班级介绍页", map)
                }
            }
        })
        Utils.setClassTag(name_tv, gsCourse?.semester, gsCourse?.wayOfTeaching, gsCourse?.name)
        // Page types "a", "b" and "c" never show the class code or class status. Other types show
        // the code only when it is non-empty.
        when (pageType) {
            "a" -> {
                class_status_rl.visibility = View.GONE
                class_code_tv.visibility = View.GONE
            }
            "b" -> {
                class_status_rl.visibility = View.GONE
                class_code_tv.visibility = View.GONE
            }
            "c" -> {
                class_status_rl.visibility = View.GONE
                class_code_tv.visibility = View.GONE
            }
            else -> {
                if (TextUtils.isEmpty(gsCourse?.code)) {
                    class_code_tv.visibility = View.GONE
                } else {
                    class_code_tv.visibility = View.VISIBLE
                    class_code_tv.text = gsCourse?.code ?: ""
                }
                class_status_rl.visibility = View.VISIBLE
                ClassNatureUtil.setClassStatus(class_status_iv, gsCourse?.classStatus ?: "")
            }
        }
        //开班时间
        val builder = StringBuilder()
        var infoList: MutableList<String> = ArrayList()
        infoList.add(gsCourse?.classTime ?: "")
        // This block and the next can each add an entry. Both entries are appended with no
        // separator. Example: lessonNum "12" and hadLessonNum "4" give "剩余8讲". Non-numeric counts
        // make toInt throw NumberFormatException.
        if (!TextUtils.isEmpty(gsCourse?.hadLessonNum)) {
            if (gsCourse?.hadLessonNum == "0") {
                infoList.add("共${gsCourse?.lessonNum}讲")
            } else {
                infoList.add("剩余${(gsCourse?.lessonNum ?: "0").toInt() - (gsCourse?.hadLessonNum ?: "0").toInt()}讲")
            }
        }
        if (!TextUtils.isEmpty(gsCourse?.hasEndLesson)) {
            if (gsCourse!!.hasEndLesson == "0") {
                infoList.add("共${gsCourse?.lessonNum}讲")
            } else {
                infoList.add("剩余${(gsCourse?.lessonNum ?: "0").toInt() - gsCourse!!.hasEndLesson.toInt()}讲")
            }
        }
        // Entries are joined with nothing between them. The date line is hidden only when every
        // entry is empty.
        for (info in infoList.toTypedArray()) {
            builder.append(info)
        }
        val classTime = builder.toString()
        if (TextUtils.isEmpty(classTime)) {
            class_date_tv.visibility = View.GONE
        } else {
            class_date_tv.visibility = View.VISIBLE
            class_date_tv.text = classTime
        }
        //开班地址
        if (isFaceCourse(gsCourse?.wayOfTeaching ?: "")) {
            class_address_tv.visibility = View.VISIBLE
            class_address_tv.text = ClassNatureUtil.changeAddress(gsCourse?.areaName)
            // A null location, or lat and lng both exactly zero, is treated as having no location.
            // The plain icon is set and the address is not clickable. Any other location leaves
            // the view as it was.
            if (gsCourse!!.location == null) {
                class_address_tv.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(MapR.drawable.icon_address), null, null, null)
                class_address_tv.isClickable = false
            } else if (gsCourse!!.location.lat.toFloat() == 0f && gsCourse!!.location.lng.toFloat() == 0f) {
                class_address_tv.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(MapR.drawable.icon_address), null, null, null)
                class_address_tv.isClickable = false
            }
        } else {
            class_address_tv.visibility = View.GONE
        }
        //开始报名时间
        if (gsCourse!!.beginSignUpOn == null || Date(System.currentTimeMillis()).getTime() >= gsCourse!!.beginSignUpOn.getTime()) {
            open_time_tv.visibility = View.GONE
        } else {
            open_time_tv.visibility = View.VISIBLE
            open_time_tv.text = "该班级将在" + formatDate(gsCourse!!.beginSignUpOn) + "开始报名"
        }
        // Page types "a", "b" and "c" show lesson progress instead of a price.
        when (pageType) {
            "a", "b", "c" -> {
                price_rl.visibility = View.GONE
                status_rl.visibility = View.VISIBLE
                when (gsCourse!!.status) {
                    "0" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        status_tv.text = "未开课"
                        status_tv.setTextColor(getCompatColor(R.color.text_color_black))
                    }
                    "1" -> {
                        status_tv.visibility = View.GONE
                        gone_class_ll.visibility = View.VISIBLE
                        gone_class_tv.text = gsCourse!!.hasEndLesson
                        total_class_tv.text = "/" + gsCourse!!.lessonNum
                    }
                    "2" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        status_tv.text = "已结课"
                        status_tv.setTextColor(getCompatColor(UiR.color.text_color_sec))
                    }
                    "3" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        status_tv.text = "已转班"
                        status_tv.setTextColor(getCompatColor(UiR.color.text_color_sec))
                    }
                    "4" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        status_tv.text = "已退班"
                        status_tv.setTextColor(getCompatColor(UiR.color.text_color_sec))
                    }
                    "6" -> {
                        status_tv.visibility = View.VISIBLE
                        gone_class_ll.visibility = View.GONE
                        if (gsCourse!!.semester == "1") {
                            status_tv.text = "秋上已结"
                        } else {
                            status_tv.text = "春上已结"
                        }
                        status_tv.setTextColor(getCompatColor(UiR.color.text_color_sec))
                    }
                    else -> {
                        // This is a string comparison, so "12" matches "12" but not "012". When it
                        // matches, the class reads as not started. Otherwise progress shows as
                        // done/total, for example "5" and "/12".
                        if (gsCourse!!.hasEndLesson == gsCourse!!.lessonNum) {
                            status_tv.visibility = View.VISIBLE
                            gone_class_ll.visibility = View.GONE
                            status_tv.text = "未开课"
                            status_tv.setTextColor(getCompatColor(R.color.text_color_black))
                        } else {
                            status_tv.visibility = View.GONE
                            gone_class_ll.visibility = View.VISIBLE
                            gone_class_tv.text = gsCourse?.hasEndLesson ?: "0"
                            total_class_tv.text = "/" + (gsCourse?.lessonNum ?: "0")
                        }
                    }
                }
            }
            else -> {
                status_rl.visibility = View.GONE
                price_rl.visibility = View.VISIBLE
                real_price_tv.text = AmountUtils.convert(gsCourse!!.price)
                // The struck-through original price appears only when it is strictly greater than
                // the real price, compared as floats.
                if (!TextUtils.isEmpty(gsCourse!!.originalPrice) && gsCourse!!.originalPrice.toFloat() > gsCourse!!.price.toFloat()) {
                    fake_price_tv.visibility = View.VISIBLE
                    fake_tag.visibility = View.VISIBLE
                    fake_price_tv.text = AmountUtils.convert(gsCourse!!.originalPrice)
                    // Assigning flags replaces the paint's existing flags with only strike-through
                    // and anti-alias.
                    fake_price_tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                } else {
                    fake_price_tv.visibility = View.GONE
                    fake_tag.visibility = View.GONE
                }
            }
        }
        //课程体系介绍
        if (gsCourse!!.items != null && gsCourse!!.items.size > 1) {
            splite_linear.visibility = View.VISIBLE
        } else {
            splite_linear.visibility = View.GONE
        }
        splite_linear.setOnClickListener { view -> onSpliteLinearClick(view) }
        //优惠活动
        if (gsCourse!!.cdInfos != null &&gsCourse!!.cdInfos.size != 0) {
            sale_zd_linear.visibility = View.VISIBLE
            val infos = gsCourse!!.cdInfos
            val adapter = createDiscountListAdapter(infos)
            sale_lv.adapter = adapter
            sale_zd_linear.setOnClickListener { view -> onSaleLinearClick(infos, view) }
        } else {
            sale_zd_linear.visibility = View.GONE
        }
        //服务承诺
        if (gsCourse?.services?.size ?: 0 > 0) {
            service_linear.visibility = View.VISIBLE
            serviceLine.visibility = View.VISIBLE
            var serviceCommitment = ""
            val services = ArrayList<String>()
            for (service in gsCourse!!.services) {
                services.add(service.name)
            }
            val serviceCommitments = services.toTypedArray()
            for (i in serviceCommitments.indices) {
                // Names are joined with " · " between them, so ["A", "B", "C"] becomes "A · B ·
                // C". One name gets no separator.
                serviceCommitment = if (i < serviceCommitments.size - 1) {
                    serviceCommitment + serviceCommitments[i] + " · "
                } else {
                    serviceCommitment + serviceCommitments[i]
                }
            }
            service_dec.text = serviceCommitment
        } else {
            service_linear.visibility = View.GONE
            serviceLine.visibility = View.GONE
        }
        //老师介绍
        if (gsCourse?.teachers?.size ?: 0 > 0) {
            teacher_linear.visibility = View.VISIBLE
            // The section title depends on whether ClassNatureUtil.isPrecision accepts the course
            // name.
            if (ClassNatureUtil.isPrecision(gsCourse!!.name)) {
                tv_teacher_title.text = "老师介绍"
            } else {
                tv_teacher_title.text = "授课老师"
            }
            val adapter = createTeacherListAdapter(gsCourse!!.teachers)
            teacher_gv.adapter = adapter
        } else {
            teacher_linear.visibility = View.GONE
        }
        //赠送课程
        if (gsCourse?.complimentaryCourses?.size ?: 0 > 0) {
            free_class_list.visibility = View.VISIBLE
            val adapter = createFreeCourseAdapter(gsCourse!!.complimentaryCourses)
            free_class_list.adapter = adapter
            // At most two complimentary courses are listed. With three or more, only the first two
            // are added.
            if (gsCourse!!.complimentaryCourses.size < 3) {
                adapter.clear()
                adapter.addAll(gsCourse!!.complimentaryCourses)
            } else {
                val courses = gsCourse!!.complimentaryCourses.subList(0, 2)
                adapter.clear()
                adapter.addAll(courses)
            }
            adapter.notifyDataSetChanged()
        } else {
            free_class_list.visibility = View.GONE
        }
    }

}
