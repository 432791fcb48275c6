/*
 * Shows a class's free lessons as an expandable list. initView reads the class id, course name and
 * time from the launching intent, seeds the list with a header row, and asks the presenter for the
 * lessons. The presenter answers through setFreeLessonList or showEmpty. Tapping a lesson fetches
 * its detail, which setFreeLessonDetail stores on that row, marks expanded through the adapter's
 * selectedPos, and scrolls into view. A scroll listener shows the title once the list passes 16dp
 * and keeps the running offset that scrollToGoneItem relies on; onResume re-fetches the expanded
 * lesson's detail.
 */
package com.soldador.study.ui.givelesson

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.study.R
import com.soldador.study.adapter.GiveLessonDetailsAdapter
import com.soldador.study.entity.FreeLessonDetailEntity
import com.soldador.study.entity.FreeLessonListEntity
import com.soldador.study.entity.GSTaskEntity
import com.soldador.study.entity.TaskDetailsEntity
import com.soldador.study.helper.BXTaskHelper
import kotlinx.android.synthetic.main.activity_give_lesson_detail.*

class GiveLessonDetailActivity : GSBaseActivity<GiveLessonDetailPresenter>(), GiveLessonDetailContract.View {

    // Filled from intent extras in initView; a missing extra becomes an empty string.
    private var classId = ""
    private var courseName = ""
    private var courseTime = ""
    private var isFirstLoad = true

    // Backing list shared with the adapter. Index 0 holds the header row, so positions reported by
    // the adapter index straight into it.
    private val courseList = ArrayList<FreeLessonListEntity>()
    // The adapter holds this same list instance, so changes to courseList appear after
    // notifyDataSetChanged.
    private val lessonAdapter = GiveLessonDetailsAdapter(courseList)
    private var historyScrollHeight = 0 //recyclerview 总滑动高度

    companion object {
        /**
         * 显示讲次详情
         */
        fun show(context: Context, classId: String, courseName: String, courseTime: String) {
            // These extra keys must match the ones read in initView.
            context.startActivity(Intent(context, GiveLessonDetailActivity::class.java)
                .apply {
                    putExtra("classId", classId)
                    putExtra("courseName", courseName)
                    putExtra("courseTime", courseTime)
                })
        }
    }

    override fun setStatusBarColor() {
        StatusBarUtil.setColor(this, getCompatColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun setPresenter(): GiveLessonDetailPresenter = GiveLessonDetailPresenter()

    override fun getLayoutId(): Int = R.layout.activity_give_lesson_detail

    override fun initView() {
        isFirstLoad = true
        intent?.apply {
            classId = getStringExtra("classId") ?: ""
            courseName = getStringExtra("courseName") ?: ""
            courseTime = getStringExtra("courseTime") ?: ""
        }
        iv_title_left.setOnClickListener { finish() }
        tv_title_text.text = courseName

        // The header row and scroll listener are set up before the request, so the header shows
        // while the list loads.
        initLessonRecyclerView()
        monitorRecyclerViewScroll()
        showProgressDialog()
        presenter?.getFreeLessonList(classId)
    }

    /**
     * RecyclerView 滑动距离
     */
    private fun monitorRecyclerViewScroll() {
        // Local to this listener. It and historyScrollHeight both grow by dy; scrolling down 30px
        // and then up 10px leaves 20.
        var totalScreenHeight = 0
        val viewMaxHeight = ScreenUtils.dip2px(this, 16f) //16dp

        rv_giveLesson.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalScreenHeight += dy
                // Running vertical offset of the list. scrollToGoneItem adds it to turn a
                // screen-relative distance into an absolute scroll target.
                historyScrollHeight += dy
                // With viewMaxHeight at 16dp (48px at density 3), the title appears once the list
                // is scrolled past that and hides again when it is back within it.
                if (totalScreenHeight > viewMaxHeight) {
                    // 显示标题
                    tv_title_text.visibility = View.VISIBLE
                } else {
                    // 隐藏标题
                    tv_title_text.visibility = View.GONE
                }
            }
        })
    }

    private fun initLessonRecyclerView() {
        // The header row carries the name and time passed to show(). It is added before the
        // adapter is attached.
        FreeLessonListEntity().apply {
            this.courseName = this@GiveLessonDetailActivity.courseName
            this.courseTime = this@GiveLessonDetailActivity.courseTime

            this.itemType = lessonAdapter.ITEM_HEADER
            courseList.add(this)
        }
        rv_giveLesson.run {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusable = false

            adapter = lessonAdapter
        }

        addLessonItemClick()
    }

    private fun addLessonItemClick() {
        lessonAdapter.setOnItemClickListener(object :
            GiveLessonDetailsAdapter.OnItemClickListener {

            override fun onItemClick(position: Int, lessonId: Int) {
                // Tapping the expanded row collapses it locally with no request. Any other row
                // triggers a detail fetch and is marked expanded only when setFreeLessonDetail
                // arrives.
                if (position == lessonAdapter.selectedPos) {
                    //收起课程
                    lessonAdapter.selectedPos = -1
                    lessonAdapter.notifyDataSetChanged()
                } else {
                    if (isNetwork()) {
                        //展开课程
                        showProgressDialog()
                        this@GiveLessonDetailActivity.presenter?.getFreeLessonDetail(
                            lessonId,
                            position
                        )
                    } else {
                        showToast(getString(R.string.network_error_please_check))
                    }
                }
            }

            // Reloads the whole lesson list for the same classId.
            override fun retryLoadData() {
                if (isNetwork()) {
                    showProgressDialog()
                    this@GiveLessonDetailActivity.presenter?.getFreeLessonList(classId)
                } else {
                    showToast(getString(R.string.network_error_please_check))
                }
            }

            override fun onChildItemClick(lessonName: String?, detailEntity: FreeLessonDetailEntity) {
                GSLog.d(TAG, "onChildItemClick()--->>>${detailEntity}")

                // Status 3 gets the class-expired message and returns before the network check.
                if (detailEntity.status == 3) {
                    showToast(getString(R.string.class_has_expired))
                    return
                }

                if (isNetwork())
                    jumpToVideoPreview(lessonName, detailEntity)
                else
                    showToast(getString(R.string.network_error_please_check))
            }

        })

    }

    /**
     * 课程预览
     */
    private fun jumpToVideoPreview(lessonName: String?, detailEntity: FreeLessonDetailEntity) {
        GSLog.d(TAG, "jumpToVideoPreview()--->>>${detailEntity}")

        // Builds a one-task entity from the lesson detail. The student code comes from stored
        // student info and may be null.
        val gsTaskEntity = GSTaskEntity().apply {
            lessonId = detailEntity.id
            lessonNo = detailEntity.lessonNo
            this.lessonName = lessonName

            studentCode = Variables.getGsStudentInfo()?.code
            classCode = detailEntity.classId

            taskDetails = ArrayList<TaskDetailsEntity>().apply {
                add(TaskDetailsEntity().apply {
                    this.id = detailEntity.id //保存视频的id
                    this.rule = detailEntity.rule
                    this.lastDuration = detailEntity.lastDuration
                    this.taskName = detailEntity.fileName
                    this.taskUrl = detailEntity.filePath
                    this.setIsEnd(detailEntity.isEnd)
                })
            }
        }

        BXTaskHelper.getInstance(this@GiveLessonDetailActivity)
            .controlVideoPreview(this, gsTaskEntity)
    }

    override fun onResume() {
        super.onResume()
        // When a row is expanded (selectedPos other than -1), each resume, for example on return
        // from the preview, fetches its detail again so the row is refreshed.
        val position = lessonAdapter.selectedPos
        if (position != -1) {
            this@GiveLessonDetailActivity.showProgressDialog()
            // Passing the same position lets setFreeLessonDetail write the result back to this
            // row.
            this@GiveLessonDetailActivity.presenter?.getFreeLessonDetail(courseList[position].id, position)
        }
    }

    override fun setFreeLessonList(freeLessons: List<FreeLessonListEntity>) {
        // An empty row that showEmpty added earlier sits after the header, so the clear below
        // removes it too.
        dismissProgressDialog()

        // Replaces every row after the header, then appends the lessons.
        courseList.subList(1, courseList.size).clear()
        courseList.addAll(freeLessons)
        lessonAdapter.notifyDataSetChanged()
    }

    override fun showEmpty() {
        dismissProgressDialog()

        val emptyEntity = FreeLessonListEntity()
        emptyEntity.itemType = lessonAdapter.ITEM_EMPTY
        GSLog.d(TAG, "showEmpty()--->>>${courseList.contains(emptyEntity)}")
        // Two fresh entities with the same itemType match here only if the entity's equals
        // compares field values. Only then does this guard keep repeated calls to a single empty
        // row.
        if (!courseList.contains(emptyEntity)) {
            courseList.add(emptyEntity)
            lessonAdapter.notifyDataSetChanged()
        }
    }

    override fun setFreeLessonDetail(lessonDetail: FreeLessonDetailEntity?, position: Int) {
        dismissProgressDialog()
        GSLog.d(TAG, "setFreeLessonDetail()--->>>${lessonDetail}")

        // position is the adapter position carried through the presenter, so it indexes courseList
        // directly. A null detail is stored as is.
        courseList[position].detailEntity = lessonDetail
        lessonAdapter.selectedPos = position
        lessonAdapter.notifyDataSetChanged()

        scrollToGoneItem(position)
    }

    /**
     * 滑动到可见区域
     */
    private fun scrollToGoneItem(pos: Int) {

        //通过屏幕高度-item到顶部距离 得到 item到屏幕下面的垂直距离
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val localRect = Rect()
        rv_giveLesson.layoutManager?.findViewByPosition(pos)?.getGlobalVisibleRect(localRect)
        GSLog.d(TAG, "localRect()---${screenHeight}>>>${localRect.bottom}")
        // This is negative while the row's visible bottom is above the screen bottom: a bottom of
        // 1500 on a 2000px screen gives -500. If the view is not found, the Rect stays zero and
        // this is -screenHeight.
        val localSpace: Int = localRect.bottom - screenHeight
        GSLog.d(TAG, "localSpace()--->>>${localSpace} ${pos}")
        // Adding historyScrollHeight turns this into an absolute target. For example, -500 + 660
        // (220dp at density 3) + 1000 = 1160.
        val scrollHeight =
            localSpace + ScreenUtils.dip2px(activity, 220f) + historyScrollHeight //额外累加 220dp
        GSLog.d(TAG, "scrollHeight()--->>>${scrollHeight}")
        // No scroll happens when the target is zero or negative.
        if (scrollHeight > 0) {
            if (pos == (courseList.size - 1)) {//最后一个item多滑动240dp
                // historyScrollHeight follows the scroll through the listener.
                rv_giveLesson.smoothScrollBy(0, scrollHeight - historyScrollHeight + ScreenUtils.dip2px(activity, 240f))
            } else {
                // Subtracting historyScrollHeight again leaves localSpace plus 220dp as the
                // relative distance, 160 in the example above. The last row scrolls 240dp further.
                rv_giveLesson.smoothScrollBy(0, scrollHeight - historyScrollHeight)
            }
        }
    }

    // Fixed page label handed to the base activity.
    override fun pageName(): String = "讲次详情"

}
