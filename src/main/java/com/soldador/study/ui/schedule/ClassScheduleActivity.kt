/*
 * Keeps one mutable Calendar as the shown day. initView may move it to the intent date, and every
 * change of day then goes through loadDay. loadDay writes the date label, requests the month's
 * lesson days only when the year and month differ from the last request, and always requests the
 * day's lessons. The presenter answers through setLessonDays, setDayLessons and showLoadError.
 * These refill lessonList in place, the list the adapter shares, and refresh the adapter. Both an
 * empty day and a failed load become a single placeholder entry with itemType 0, and the adapter's
 * loadFailed flag tells the two apart.
 */
package com.soldador.study.ui.schedule

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.study.R
import com.soldador.study.adapter.ScheduleCourseListAdapter
import com.soldador.study.entity.ClassScheduleEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The class schedule (课表), "/study/studyCourseSchedule" and "/app/studyCourseSchedule": one day
 * at a time (today first, "dateTime" extra yyyy-MM-dd to open another), the month's days that have
 * lessons, and the day's lessons. A lesson opens its class's course details at that lesson; a day
 * without lessons offers course selection, and a failed load offers a retry.
 */
class ClassScheduleActivity : GSBaseActivity<ClassSchedulePresenter>(), ClassScheduleContract.View {

    /**
     * The same pattern formats the label and the day request and parses the intent extra, so all
     * three use one text form.
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val day: Calendar = Calendar.getInstance()
    /**
     * -1 matches no real year-month key, so the first loadDay always requests the lesson days.
     */
    private var shownMonth = -1
    private val lessonList = ArrayList<ClassScheduleEntity>()
    private val scheduleAdapter by lazy { ScheduleCourseListAdapter(lessonList) }

    override fun getLayoutId(): Int = R.layout.activity_class_schedule

    override fun setPresenter(): ClassSchedulePresenter = ClassSchedulePresenter()

    override fun initView() {
        // The parsed value replaces the whole instant, so the time of day becomes midnight of that
        // date.
        intent.getStringExtra("dateTime")?.let { text ->
            try {
                dayFormat.parse(text)?.let { day.time = it }
            } catch (e: Exception) {
                // an unreadable date keeps today
            }
        }
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title_text).text = "课表"
        findViewById<View>(R.id.tv_prevDay).setOnClickListener { moveDay(-1) }
        findViewById<View>(R.id.tv_nextDay).setOnClickListener { moveDay(1) }
        val rv = findViewById<RecyclerView>(R.id.rv_scheduleLessons)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = scheduleAdapter
        scheduleAdapter.setOnItemClickListener(object : ScheduleCourseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position indexes lessonList, which the adapter shares, so it points at the
                // lesson that row shows.
                val lesson = lessonList[position]
                ARouter.getInstance().build("/study/studyCourseDetail")
                    .withString("classCode", lesson.classCode)
                    .withString("cardCode", lesson.cardCode)
                    .withInt("scheduleLessonNo", lesson.lessonNo)
                    .withString("pageTag", "课表")
                    .navigation()
            }

            override fun retryLoadData() {
                loadDay()
            }

            override fun jumpToSelectClass() {
                ARouter.getInstance().build("/app/chooseCourseList").navigation()
            }
        })
        loadDay()
    }

    private fun moveDay(offset: Int) {
        // Calendar.add rolls over month and year. For example, adding 1 to 2024-01-31 gives
        // 2024-02-01, which changes the month key and requests that month's lesson days.
        day.add(Calendar.DAY_OF_MONTH, offset)
        loadDay()
    }

    private fun loadDay() {
        val date = dayFormat.format(day.time)
        findViewById<TextView>(R.id.tv_scheduleDate).text = date
        // Year times 100 plus the 1-based month gives one number per month. March 2024, for
        // example, is 202403, so one comparison catches a change of either month or year.
        val month = day.get(Calendar.YEAR) * 100 + day.get(Calendar.MONTH) + 1
        // Moving within the same month requests only the day's lessons, not the month's days
        // again.
        if (month != shownMonth) {
            shownMonth = month
            presenter?.getLessonDays(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1)
        }
        presenter?.getDayLessons(date)
    }

    override fun setLessonDays(days: List<String>) {
        findViewById<TextView>(R.id.tv_scheduleLessonDays).text =
            if (days.isEmpty()) "本月没有课" else "本月有课：" + days.joinToString("、") { it.takeLast(5) }
    }

    override fun setDayLessons(lessons: List<ClassScheduleEntity>) {
        lessonList.clear()
        lessonList.addAll(lessons)
        // An empty day still gets one placeholder entry with itemType 0, so the list always has
        // exactly one row to draw.
        if (lessonList.isEmpty()) lessonList.add(ClassScheduleEntity().apply { itemType = 0 })
        // Reset here so that a success after an earlier failure shows the empty-day state rather
        // than the retry state.
        scheduleAdapter.loadFailed = false
        scheduleAdapter.notifyDataSetChanged()
    }

    override fun showLoadError() {
        lessonList.clear()
        lessonList.add(ClassScheduleEntity().apply { itemType = 0 })
        // loadFailed set to true is what tells this placeholder apart from the empty-day one.
        scheduleAdapter.loadFailed = true
        scheduleAdapter.notifyDataSetChanged()
    }

    override fun pageName() = "课表"
}
