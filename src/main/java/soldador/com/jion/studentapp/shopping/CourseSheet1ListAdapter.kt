/*
 * Binds one class entry of the course sheet into a list row and rebuilds its nested views on every
 * bind. onUpdate reads the activity's isDelete edit flag to switch between the selection layout
 * and the edit layout. It fills a horizontal teacher list through a new TeacherAdapter and
 * inflates one row per lesson and per complimentary course into cleared containers. Checkbox taps
 * go to CourseSheet1ItemClickListener and CourseSheet1ChildClickListener. The buy-type popup calls
 * back into activity.requestChangeBuyType, and detail and change-class taps navigate through
 * ARouter routes.
 */
package soldador.com.jion.studentapp.shopping

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.DateUtils
import com.soldador.student.R
import com.soldador.ui.widget.IconHelper
import com.soldador.ui.widget.TagTextView
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSShoppingDivClass
import soldador.com.jion.studentapp.bean.GSShoppingTeacherClass
import soldador.com.jion.studentapp.course.PopOnlineClassWindow
import soldador.com.jion.util.Utils

/**
 * @Description 班级列表适配器
 **/
class CourseSheet1ListAdapter(private val activity: CourseSheet1Activity, context: Context) :
    CommonAdapter<GSShoppingDivClass>(context, R.layout.item_shopping_list_child_new) {
    /**
     * Every visibility is set on both branches, so no state from an earlier bind of the same row
     * view survives.
     */
    override fun onUpdate(helper: BaseAdapterHelper, item: GSShoppingDivClass, position: Int) {
        // Without the class checkbox the row is left unbound.
        val cb = helper.getView<CheckBox>(R.id.cb_class) ?: return
        // In edit mode the class checkbox and the spacers for lines, lessons and complimentary
        // courses show while view_empty1 hides; outside edit mode it is the reverse.
        cb.visibility = if (activity.isDelete) View.VISIBLE else View.GONE
        helper.setVisible(R.id.view_empty1, !activity.isDelete)
        helper.setVisible(R.id.empty_line, activity.isDelete)
        helper.setVisible(R.id.empty_classes, activity.isDelete)
        helper.setVisible(R.id.empty_CompClasses, activity.isDelete)
        helper.setVisible(R.id.empty_CompLine, activity.isDelete)

        helper.setVisible(
            R.id.tv_change_class,
            item.isClassChangeable
        )
        // The top compound drawable gets one of three levels: 2 when the class cannot be removed,
        // otherwise 1 if checked and 0 if not. For example, a removable but unchecked class gives
        // 0.
        val check =
            if (item.isRemovable) if (item.isChecked) 1 else 0 else 2
        cb.compoundDrawables[1].level = check
        //课程名称
        Utils.setClassTag(helper.getView<TagTextView>(R.id.tv_name), item.semester, item.wayOfTeaching, item.name);
        //课程介绍
        helper.setText(
            R.id.tv_des, item.classTime + " " + (if (item.hadLessonNum == "0") "共" + item.lesson else "剩余" + item.remainingLessonNum) + "讲"
        )
        // The description above is classTime followed by 共<lesson>讲 when hadLessonNum is "0",
        // otherwise by 剩余<remainingLessonNum>讲. For example, no lessons taken out of 12 reads
        // 共12讲.
        helper.setText(R.id.tv_class_address,item.areaName)
        //如果是预留（预约），设置预留截止时间
        if (item.reservedExpiredOn != null) {
            //预留截止
            helper.setText(
                R.id.tv_deadline,
                "预留截止" + DateUtils.formateDateHmNoYear(item.reservedExpiredOn)
            )
            // The deadline text, formatted without the year, and its spacer beside the checkbox
            // are shown and hidden together.
            helper.setVisible(R.id.tv_deadline, true)
            helper.setVisible(R.id.empty_deadline_cb, true)
        } else {
            helper.setVisible(R.id.tv_deadline, false)
            helper.setVisible(R.id.empty_deadline_cb, false)
        }



        // A new TeacherAdapter is built on every bind, and teacherInfos is a new list filled from
        // item.teachers.
        val teacherInfos = arrayListOf<GSShoppingTeacherClass>()
        val context = activity.context
        val teacherListAdapter = TeacherAdapter(teacherInfos, item, activity, context)
        if (item.teachers != null && item.teachers.size != 0) {
            teacherInfos.clear()
            teacherInfos.addAll(item.teachers)
            teacherListAdapter.clear()
            teacherListAdapter.addAll(teacherInfos)
            // A horizontal LinearLayoutManager lays the teachers out side by side inside the row.
            val linearLayoutManager = LinearLayoutManager(activity.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            helper.getView<RecyclerView>(R.id.rcv_teacher).layoutManager = linearLayoutManager
            helper.getView<RecyclerView>(R.id.rcv_teacher).adapter = teacherListAdapter
            helper.getView<View>(R.id.rcv_teacher).visibility = View.VISIBLE

        } else {
            // INVISIBLE rather than GONE keeps the row's layout space when a class has null or no
            // teachers.
            helper.getView<View>(R.id.rcv_teacher).visibility = View.INVISIBLE
        }
        //刷新购买方式
        val tvBuyType = helper.getView<TextView>(R.id.tv_buy_type)
        // The buy-type label appears only for classes whose buy type can change, and a null
        // buyTypeText shows as empty.
        if (item.isBuyTypeChangeable) {
            tvBuyType.visibility = View.VISIBLE
            tvBuyType.text = item.buyTypeText ?: ""
        } else {
            tvBuyType.visibility = View.GONE
        }

        //详情
        helper.setOnClickListener(
            R.id.ll_hot
        ) {
            //跳转到购课单详情
            ARouter.getInstance().build("/app/chooseCourseDetail")
                .withString(
                    Constants.EXTR_COURSE_ID,
                    item.code
                ).withString(Constants.EXTR_PAGE_TYPE, "2")
                .navigation()
        }

        //单选点击事件
        helper.setOnClickListener(
            R.id.cb_class,
            CourseSheet1ItemClickListener(
                item,
                activity,
                this
            )
        )

        //购买方式弹窗点击事件
        tvBuyType.setOnClickListener {
            //点击统计
            val map = HashMap<String, String>()
            map.clear()
            // Sends a click event labelled click_change_class_type under the page name before the
            // popup opens.
            map["label"] = "click_change_class_type"
            Utils.sendBP("选课单页面", map)
            // The popup receives the activity's handler, the remaining price and lesson count both
            // with and without finished lessons, and the current buyType as a string.
            val popWindow = PopOnlineClassWindow(
                activity.context as BaseActivity,
                activity.handler,
                item.remainingPrice,
                item.remainingLessonNum,
                item.remainingWithFinishedPrice,
                item.remainingLessonWithFinishedNum,
                item.buyType.toString()
            )
            // Once a buy type is picked, the progress dialog is shown first and then the change
            // request is sent for this item.
            popWindow.setPopListener { buyType ->
                activity.showProgressDialog()
                activity.requestChangeBuyType(item,buyType)
            }
            // The popup is anchored to the activity's tv_class_num view, not to this row.
            val tvClassNum = activity.findViewById<TextView>(R.id.tv_class_num)
            popWindow.showAsUp(tvClassNum)
        }


        //点击更换课程
        helper.setOnClickListener(R.id.tv_change_class) {
            // Opens the course list for the same class type and passes this class code as
            // CoveredClassCodes.
            ARouter.getInstance().build("/app/chooseCourseList")
                .withString(
                    "ClassTypeCode",
                    item.classTypeCode
                )
                .withString(
                    "CoveredClassCodes",
                    item.code
                )
                .navigation()
        }
        val llLessons = helper.getView<LinearLayout>(R.id.ll_classes)
        // Clearing is needed because the container keeps the child views of the previous bind;
        // without it, lesson rows would pile up on every refresh.
        llLessons.removeAllViews()
        // One child row is inflated per entry in item.items, and an empty list leaves the
        // container empty.
        for (i in item.items.indices) {
            val inflater: LayoutInflater = LayoutInflater.from(activity.context)
            val itemView: View? =
                if (inflater !is LayoutInflater) inflater.inflate(
                    R.layout.item_shopping_list_child2_class,
                    null
                ) else XMLParseInstrumentation.inflate(
                    inflater,
                    R.layout.item_shopping_list_child2_class,
                    null
                )
            if (itemView == null) {
                return
            }
            val cbLesson: CheckBox = itemView.findViewById(R.id.cb_class)
            val tvLessonName: TextView = itemView.findViewById(R.id.tv_class_name)
            val tvTime: TextView = itemView.findViewById(R.id.tv_class_time)
            val tvTips: TextView = itemView.findViewById(R.id.tv_disable_tips)
            val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
            // The divider is hidden only on the last lesson; with 3 lessons, rows 0 and 1 show it.
            itemView.findViewById<View>(R.id.line)
                .setVisibility(if (i == item.items.size - 1) View.GONE else View.VISIBLE)
            //课程
            val course = item.items[i]
            ClassNatureUtil.setSpTitle(
                tvLessonName,
                item.semester,
                course.section
            )
            // The time range comes from the start and end lesson numbers and is wrapped in
            // parentheses.
            tvTime.text = "(" + ClassNatureUtil.formatClassTime(
                course.startLessonNo,
                course.endLessonNo
            ) + ")"
            //是否勾选
            cbLesson.isChecked = item.isCheckedBuy
            //是否编辑状态
            if (activity.isDelete) {
                // Edit mode hides the lesson checkboxes, the inverse of the class checkbox shown
                // above.
                cbLesson.visibility = View.GONE
            } else {
                cbLesson.visibility = View.VISIBLE
            }
            //提示内容
            if (TextUtils.isEmpty(course.disabledTips)) {
                // TextUtils.isEmpty treats null as empty, so the tip shows only when disabledTips
                // has text.
                tvTips.visibility = View.GONE
            } else {
                tvTips.visibility = View.VISIBLE
                tvTips.text = course.disabledTips
            }
                // Purchased lessons show 已购买 in place of the converted price.
                tvPrice.text =
                    if (course.isPurchased) "已购买" else AmountUtils.convert(course.price)
            // Lessons take the class-level isCheckedBuy, so all enabled lessons of a class share
            // one state, while a disabled lesson gets level 2 whatever that flag is.
            val check = if (course.isEnable) if (item.isCheckedBuy) 1 else 0 else 2
            cbLesson.compoundDrawables[1].level = check
            //点选课时事件
            cbLesson.setOnClickListener(
                CourseSheet1ChildClickListener(
                    course,
                    item,
                    cbLesson,
                    activity,
                    this
                )
            )
            // Rows are added in the order of item.items.
            llLessons.addView(itemView)
        }


//赠课显示
        val ll_CompLine = helper.getView<LinearLayout>(R.id.ll_CompLinePar)
        val ll_CompClasses = helper.getView<LinearLayout>(R.id.ll_CompClassPar)

        // The complimentary divider and list show only when complimentaryCourses is non-null and
        // non-empty; otherwise both parents are GONE.
        if (item.complimentaryCourses != null && item.complimentaryCourses.size > 0){
            ll_CompLine.visibility = View.VISIBLE
            ll_CompClasses.visibility = View.VISIBLE
            val ll_Compclasses = helper.getView<LinearLayout>(R.id.ll_Compclasses)
            // Cleared for the same reason as the lesson container, so gift rows do not accumulate
            // across binds.
            ll_Compclasses.removeAllViews()
            for (i in item.complimentaryCourses.indices) {
                val inflater: LayoutInflater = LayoutInflater.from(activity.context)
                val itemView1: View? =
                    if (inflater !is LayoutInflater) inflater.inflate(
                        R.layout.item_giving_lessons,
                        null
                    ) else XMLParseInstrumentation.inflate(
                        inflater,
                        R.layout.item_giving_lessons,
                        null
                    )
                if (itemView1 == null) {
                    return
                }
                val ivDesc = itemView1.findViewById<ImageView>(R.id.ivComp)
                IconHelper.setZKIcon(ivDesc)
                val tvTitle: TextView = itemView1.findViewById(R.id.tvTitle)
                val tvLessons: TextView = itemView1.findViewById(R.id.tvLessons)
                val gSCourse = item.complimentaryCourses[i]
                tvTitle.text = gSCourse.name
                // Each gift row reads 共<lessonCnt>讲 · <areaName>; for example, 4 lessons gives 共4讲
                // · followed by the area.
                tvLessons.text = "共" + gSCourse.lessonCnt + "讲 · "+ gSCourse.areaName

                ll_Compclasses.addView(itemView1)
            }
        }else{
            ll_CompLine.visibility = View.GONE
            ll_CompClasses.visibility = View.GONE
        }

        val llWelfare = helper.getView<LinearLayout>(R.id.llWelfare)
        // The textbook welfare block follows isShowTextbookTips directly.
        if(item.isShowTextbookTips){
            llWelfare.visibility = View.VISIBLE
        }else{
            llWelfare.visibility = View.GONE
        }
    }




}
