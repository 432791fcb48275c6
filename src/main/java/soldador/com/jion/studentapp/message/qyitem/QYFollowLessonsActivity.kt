/*
 * Shows the current student's followed courses in a list where up to three rows can be ticked,
 * with a bottom bar that counts the selection. onCreate inflates the layout, and initView wires
 * the title, the back and send buttons and the lazily built adapter. Every onResume reloads the
 * list from the server by student code. A successful load replaces webList, resets chooseNum and
 * the bar, and refills the adapter. A failure goes to the empty-view helper instead. chooseNum is
 * shared between the row checkbox listeners and the send button, which does nothing but toast
 * while it is below one.
 */
package soldador.com.jion.studentapp.message.qyitem

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.soldador.ui.widget.TagTextView
import com.google.gson.reflect.TypeToken
import soldador.com.jion.studentapp.adapter.TeacherGVAdapter
import soldador.com.jion.studentapp.bean.GSMyFollowCourse
import soldador.com.jion.util.Utils
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch

class QYFollowLessonsActivity : BaseActivity() {
    /**
     * Holds the last loaded list, and each row stores its ticked state in its item's isChecked, so
     * a tick survives row recycling until the next reload replaces the list.
     */
    var webList: ArrayList<GSMyFollowCourse> = ArrayList()
    /**
     * Built on first access with webList as its starting data, and later loads go through
     * replaceAll.
     */
    val adapter: CommonAdapter<GSMyFollowCourse> by lazy { createAdapter() }
    /**
     * Number of ticked rows, kept between 0 and 3 by the checkbox listener and reset to 0 on every
     * successful load.
     */
    var chooseNum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qyfollow_lessons)
        initView()
        // Must run after setContentView, because it looks up main_layout in the inflated layout.
        ScreenUtils.setBarPadding(context, findViewById<ConstraintLayout>(R.id.main_layout))
    }

    override fun initView() {
        super.initView()
        viewClick()
        findViewById<ImageView>(R.id.iv_title_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_text).text = "我的关注"
        findViewById<ListView>(R.id.lv_concern).adapter = adapter
    }

    private fun viewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_delete).setOnClickListener {
            if (chooseNum < 1) {
                showToast("请先选择发送的课程")
            } else {
                send()
            }
        }
    }

    private fun createAdapter() = object : CommonAdapter<GSMyFollowCourse>(context, R.layout.item_course_follow_qy, webList) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSMyFollowCourse, position: Int) {
                val cbFollow = helper.getView(R.id.cb_follow) as CheckBox
                // A new listener is set on every bind because a recycled row view may now show
                // another item, and the listener captures the current one.
                cbFollow.setOnClickListener {
                    // at most three courses can be chosen at once
                    if (chooseNum >= 3 && cbFollow.isChecked) {
                        cbFollow.isChecked = false
                        ToastUtil.show(context, "每次最多可发送三个课程")
                        return@setOnClickListener
                    }
                    item.isChecked = cbFollow.isChecked
                    if (cbFollow.isChecked) {
                        chooseNum++
                    } else {
                        chooseNum--
                    }
                    findViewById<TextView>(R.id.tv_choose).text = "已选：$chooseNum/3"
                    findViewById<Button>(R.id.btn_delete_bg).isEnabled = chooseNum > 0
                }
                // Setting isChecked in code does not fire the click listener, so restoring the
                // stored state here leaves chooseNum unchanged.
                cbFollow.isChecked = item.isChecked

                Utils.setClassTag(helper.getView(com.soldador.web.R.id.tv_name) as TagTextView, item.semester, item.wayOfTeaching, item.name)
                ClassNatureUtil.setClassStatus(helper.getView(R.id.tv_tag) as TextView, item.classStatus)

                helper.setText(R.id.tv_class_time, item.classTime)
                helper.setText(R.id.tv_location, ClassNatureUtil.changeAddress(item.areaName))

                val tvDis = helper.getView(R.id.tv_price_dis) as TextView
                tvDis.text = "¥" + AmountUtils.convert(item.originalPrice)
                // Assigning the flags replaces all the paint flags rather than adding one.
                tvDis.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // The struck-through original price stays only for a real discount: originalPrice
                // 200 with price 150 shows it, and equal values hide it.
                if (item.originalPrice.toFloat() <= item.price.toFloat()) {
                    tvDis.visibility = View.GONE
                } else {
                    tvDis.visibility = View.VISIBLE
                }
                helper.setText(R.id.tv_price_real, AmountUtils.convert(item.price.toFloat()))

                val gvTeacher = helper.getView(R.id.gv_teachers) as GridView
                // Each bind makes a new grid adapter for this row's teachers.
                val teacherGVAdapter = TeacherGVAdapter(context)
                if (item.teachers == null || item.teachers.size == 0) {
                    // INVISIBLE rather than GONE keeps the grid's space in the row.
                    gvTeacher.visibility = View.INVISIBLE
                } else {
                    teacherGVAdapter.updateData(item.teachers)
                    gvTeacher.adapter = teacherGVAdapter
                    gvTeacher.visibility = View.VISIBLE
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume replaces the list and drops any ticks the user made.
        followedClassList()
    }

    private fun followedClassList() {
        val map = HashMap<String, String>()
        // If there is no student info, an empty code is sent.
        map["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        val success: (ArrayList<GSMyFollowCourse>) -> Unit = ::dealFollowedClassListData
        val error: (String) -> Unit = { serverError() }
        lifecycleScope.launch {
            // The TypeToken keeps the nested generic type, so the response parser can build a list
            // of GSMyFollowCourse.
            val type: Type = object : TypeToken<BaseResponse<ArrayList<GSMyFollowCourse>>>() {}.type
            val result: HttpResult<ArrayList<GSMyFollowCourse>> = GSOkHttpUtil.get("api/V5/WebOrder/FollowedClasses", map, type)
            execute(result, success, error)
        }
    }

    private fun serverError() {
        // Passes the adapter's current count, which still holds the previous load because nothing
        // is cleared on error.
        EmptyViewUtils.dealNoDataNet(this, findViewById<ConstraintLayout>(R.id.con_no_data), adapter.count, null)
    }

    fun dealFollowedClassListData(httpData: ArrayList<GSMyFollowCourse>) {
        webList = httpData
        chooseNum = 0
        findViewById<TextView>(R.id.tv_choose).text = "已选：$chooseNum/3"
        // The bottom bar is hidden when the list is empty.
        findViewById<FrameLayout>(R.id.fl_bottom).visibility = if (webList.size < 1) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.btn_delete_bg).isEnabled = false
        // The adapter is refilled before the empty-view check, so that check sees the new count.
        adapter.replaceAll(webList)
        EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), adapter.count, null)
    }

    fun send() {
        finish()
    }

    override fun pageName(): String {
        return "我的关注"
    }


}
