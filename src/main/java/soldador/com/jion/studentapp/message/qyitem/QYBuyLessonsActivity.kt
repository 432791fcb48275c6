/*
 * Lists the current student's course roster entries, lets the user tick at most three, and closes
 * the screen when they press send. onCreate builds the layout, wires the title and button clicks,
 * and attaches the lazily built adapter before requesting the roster. A successful reply replaces
 * webList and refills the adapter, and a failure updates the no-data view. chooseNum is shared by
 * every row's checkbox listener and the send button, which refuses to continue while it is below
 * one. Tapping a row opens the course detail screen.
 */
package soldador.com.jion.studentapp.message.qyitem

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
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
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.soldador.ui.widget.TagTextView

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSLessonsRecord
import soldador.com.jion.studentapp.bean.GSLessonsRecordItem
import soldador.com.jion.util.Utils

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.launch

class QYBuyLessonsActivity : BaseActivity() {
    /**
     * The adapter keeps the list it was built with, so reassigning this field alone changes
     * nothing on screen; dealLearningSubject refills the adapter with clear and addAll.
     */
    var webList = ArrayList<GSLessonsRecordItem>()
    /**
     * Running count of ticked rows, kept between 0 and 3 by the row listeners rather than
     * recomputed from item.isChecked.
     */
    var chooseNum = 0
    /**
     * Built on first access in initView, when context is available.
     */
    val adapter: CommonAdapter<GSLessonsRecordItem> by lazy {
        createAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qybuy_lessons)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        initTitle()
        viewClick()
        findViewById<ListView>(R.id.lv_concern).adapter = adapter
    }

    private fun initTitle() {
        ScreenUtils.setBarPadding(context, findViewById<ConstraintLayout>(R.id.main_layout))
        findViewById<ImageView>(R.id.iv_title_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_text).text = "我的课程"
    }

    private fun viewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_delete).setOnClickListener {
            // Blocks sending until at least one course is ticked.
            if(chooseNum < 1){
                showToast("请先选择发送的课程")
            }else{
                send()
            }
        }
    }

    private fun createAdapter(): CommonAdapter<GSLessonsRecordItem> {
        return object : CommonAdapter<GSLessonsRecordItem>(context, R.layout.item_service_learning_qy, webList) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSLessonsRecordItem, position: Int) {
                val cbFollow = helper.getView<CheckBox>(R.id.cb_follow)
                // A click listener runs after the checkbox has already toggled, so isChecked is
                // the new state. For example, ticking a fourth row with chooseNum at 3 unticks it
                // again and leaves the count at 3.
                cbFollow.setOnClickListener {
                    if(chooseNum >= 3 && cbFollow.isChecked){
                        cbFollow.isChecked = false
                        ToastUtil.show(context, "每次最多可发送三个课程")
                        return@setOnClickListener
                    }
                    item.isChecked = cbFollow.isChecked
                    if(cbFollow.isChecked){
                        chooseNum++
                    }else{
                        chooseNum--
                    }
                    findViewById<TextView>(R.id.tv_choose).text = "已选：$chooseNum/3"
                    findViewById<Button>(R.id.btn_delete_bg).isEnabled = chooseNum > 0
                }
                // Restores the saved tick when the row view is reused. Setting isChecked in code
                // does not fire the click listener, so chooseNum is left alone.
                cbFollow.isChecked = item.isChecked
                //分类
                val tagTvSubject = helper.getView<TagTextView>(R.id.tv_name)
                Utils.setClassTag(tagTvSubject, item.semester, item.wayOfTeaching, item.className)
                //时间
                helper.setText(R.id.tv_time, item.classTime)
                //地址
                helper.setText(R.id.tv_address, ClassNatureUtil.changeAddress(item.areaName))
                //编号
                helper.setText(R.id.tv_class_code, "编号：${item.classCode}")
                val tvClassRemain: TextView = helper.getView(R.id.tv_class_remain)
                // Status "0" shows the total lesson count in green. Every other status shows
                // progress as begun/total.
                if ("0" == item.status) {
                    tvClassRemain.text = "未开课    共" + item.lesson + "次"
                    tvClassRemain.setTextColor(Color.parseColor("#6ABD79"))
                } else {
                    tvClassRemain.setTextColor(Color.parseColor("#FF999999"))
                    val ss = SpannableString("已讲到" + item.hasBeginLesson + "/" + item.lesson + "次课")
                    // The span runs from index 3 to the length minus "次课" and the lesson digits.
                    // With hasBeginLesson "4" and lesson "12", the text "已讲到4/12次课" has length 9,
                    // so the end is 9-2-2=5 and "4/" is enlarged and coloured.
                    ss.setSpan(AbsoluteSizeSpan(17, true), 3, ss.length - 2 - item.lesson.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ss.setSpan(ForegroundColorSpan(Color.parseColor("#6ABD79")), 3, ss.length - 2 - item.lesson.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvClassRemain.text = ss
                }
                helper.setOnClickListener(com.soldador.student.R.id.constrain_con, View.OnClickListener {

                    // Sends an analytics event tagged with its source page before opening the
                    // detail screen.
                    val hashMapBP = HashMap<String, String>()
                    hashMapBP["way"] = "七鱼客服页"
                    Utils.sendBP("进入已购买课程详情", hashMapBP)

                    val intent = Intent()
                    // The target is named by a string, so a renamed or moved class fails only at
                    // runtime.
                    intent.setClassName(context, "soldador.com.jion.studentapp.course.CourseDetailActivity")
                    intent.putExtra(Constants.EXTR_CARD_ID, item.cardCode)
                    intent.putExtra(Constants.EXTR_PAGE_TYPE, "a")
                    startActivity(intent)
                })
            }
        }
    }

    private fun initData() {
        requestLearningSubject()
    }

    private fun requestLearningSubject() {
        val map = HashMap<String, String>()
        val gsStudentInfo = Variables.gsStudentInfo
        // Falls back to an empty student code when no student info is loaded.
        map["studentCode"] = gsStudentInfo?.code ?: ""
        map["status"] = "5"
        // TypeToken keeps the generic response type so Gson can parse
        // BaseResponse<GSLessonsRecord>.
        val type = object : TypeToken<BaseResponse<GSLessonsRecord?>?>() {}.type
        lifecycleScope.launch{
            // Parsed data goes to dealLearningSubject. The error lambda ignores its argument and
            // calls serverError.
            execute(GSOkHttpUtil.get<GSLessonsRecord>("api/V1/Roster/QueryRoster",map,type), this@QYBuyLessonsActivity::dealLearningSubject, { _ -> serverError() },)
        }
    }

    private fun serverError() {
        // Passes the adapter's current row count, so rows that are already shown are taken into
        // account.
        EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), adapter.count, null)
    }

    fun dealLearningSubject(httpData: GSLessonsRecord) {
        webList = httpData.items
        adapter.clear()
        // Hides the bottom send bar when the roster comes back empty.
        findViewById<FrameLayout>(R.id.fl_bottom).visibility = if (webList.size < 1) View.GONE else View.VISIBLE
        adapter.addAll(webList)
        EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), adapter.count, null)
    }

    fun send(){
        finish()
    }

    override fun pageName(): String {
       return "我的课程"
    }
}
