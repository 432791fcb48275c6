package soldador.com.jion.studentapp.course

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.dialog.CustomDialogTitleZX
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.qiyu.QiYvUtil
import com.soldador.student.R
import com.soldador.ui.widget.ListViewForScrollView
import com.soldador.ui.widget.StrokeTextView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.CourseOutlineAdapter
import soldador.com.jion.studentapp.bean.GSAdvice
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSNormal
import soldador.com.jion.studentapp.bean.GSZhenduanPra
import soldador.com.jion.studentapp.bean.LessonEntity
import soldador.com.jion.studentapp.bean.SaleRulerEntity
import soldador.com.jion.studentapp.bean.TeacherEntity
import soldador.com.jion.util.Utils
import kotlinx.coroutines.launch

class CourseDetailActivity : BaseActivity() {

    private var  classCode:String=""
    internal var gsCourse:GSCourse? = null
    companion object{
        private const val ADVICE_COUNT=1
    }

    private  var pageType:String?=null

    private var popSaleRulerWindow: PopSaleRulerWindow? = null
    private var popSpliteClassWindow: PopSpliteClassWindow? = null


     private fun fitFirstModule() {

         findViewById<TextView>(R.id.btn_buy).text = "购买课程"
         // Each tap builds a new popup from the current course and page type, anchored to the buy
         // button.
         findViewById<TextView>(R.id.btn_buy).setOnClickListener {
             popSpliteClassWindow = PopSpliteClassWindow(this, gsCourse, pageType)
             val v=findViewById<TextView>(R.id.btn_buy)
             popSpliteClassWindow?.showAsUp(v)
     }
         val strategys=gsCourse?.saleRules

        // Sale rules decide whether the campaign link is shown. Without them the buy button still
        // appears, but the campaign link and ll are hidden.
        if (strategys != null&&strategys.size>0) {
            findViewById<TextView>(R.id.btn_buy).visibility= View.VISIBLE
            findViewById<TextView>(R.id.campaignCode).visibility= View.VISIBLE
            setListData(strategys)

            // A missing price shows as 0, and a negative one is clamped to 0 before display.
            var  price=gsCourse?.price ?: 0
            if(price<0){
                price=0;
            }
            findViewById<TextView>(R.id.price).text = "¥$price"

            // ll is shown for this one class type code, and only when sale rules exist.
            if(gsCourse?.classTypeCode == "096"){
                findViewById<LinearLayout>(R.id.ll).visibility=View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.ll).visibility=View.GONE
            }

            findViewById<TextView>(R.id.campaignCode).setOnClickListener{
                val map=HashMap<String,Any>()
                map["label"]="click_activity"
                Utils.sendBP("班级介绍页",map)
                // Only the first sale rule is shown. The list is known to be non-empty in this
                // branch.
                popSaleRulerWindow = PopSaleRulerWindow(this, strategys[0])
                val v=findViewById<TextView>(R.id.btn_buy)
                popSaleRulerWindow?.showAsUp(v)
            }
        } else {
            findViewById<TextView>(R.id.btn_buy).visibility=View.VISIBLE
            var  price=gsCourse?.price ?: 0
            if(price<0){
                price=0;
            }
            findViewById<LinearLayout>(R.id.ll).visibility=View.GONE
            findViewById<TextView>(R.id.price).text = "¥$price"
            findViewById<TextView>(R.id.campaignCode).visibility=View.GONE
        }
    }

    private fun createDiscountListAdapter(strategys: List<SaleRulerEntity>):DiscountListAdapter{
        //优惠Adapter
        return DiscountListAdapter(strategys, this)

    }

    private fun createTeacherListAdapter(teachers: List<TeacherEntity?>):TeacherListAdapter{
        //教师列表Adapter
        return TeacherListAdapter(this@CourseDetailActivity, teachers)

    }

    private fun createFreeCourseAdapter(gsCourseList: MutableList<out GSCourse>): FreeCourseAdapter{
        //免费课程Adapter
       return FreeCourseAdapter(
            this@CourseDetailActivity, gsCourseList)
    }

    private  fun isFaceCourse(wayOfTeaching:String):Boolean{
        // Only the codes "0" and "1" count. Any other value, including an empty string, returns
        // false.
        return  wayOfTeaching == "0" || wayOfTeaching == "1"
    }



     private fun fitSecModule() {
        // Page types a, b and c hide this title, and they also show every lesson without the
        // expand link.
        when (pageType) {
            "a" -> findViewById<TextView>(R.id.sec_title_rl).visibility=View.GONE
            "b" -> findViewById<TextView>(R.id.sec_title_rl).visibility=View.GONE
            "c" -> findViewById<TextView>(R.id.sec_title_rl).visibility=View.GONE
            else -> findViewById<TextView>(R.id.sec_title_rl).visibility=View.VISIBLE
        }
        if (TextUtils.isEmpty(gsCourse?.targetGroup)) {
            findViewById<StrokeTextView>(R.id.fit_tvTitle).visibility=View.GONE
            findViewById<TextView>(R.id.fit_tv).visibility=View.GONE
        } else {
            findViewById<StrokeTextView>(R.id.fit_tvTitle).visibility=View.VISIBLE
            findViewById<TextView>(R.id.fit_tv).visibility=View.VISIBLE
            findViewById<TextView>(R.id.fit_tv).text = gsCourse?.targetGroup
        }

        if (TextUtils.isEmpty(gsCourse?.trainingTarget)) {
            findViewById<StrokeTextView>(R.id.target_tvTitle).visibility=View.GONE
            findViewById<TextView>(R.id.target_tv).visibility=View.GONE
        } else {
            findViewById<StrokeTextView>(R.id.target_tvTitle).visibility=View.VISIBLE
            findViewById<TextView>(R.id.target_tv).visibility=View.VISIBLE
            findViewById<TextView>(R.id.target_tv).text = gsCourse?.trainingTarget
        }

        if (TextUtils.isEmpty(gsCourse?.trainingTarget) && TextUtils.isEmpty(gsCourse?.targetGroup)) {
            // The whole second module is hidden only when both text fields are empty and there are
            // no lessons. Either text field alone keeps it visible.
            val size = gsCourse?.syllabi?.size?:0
            if (size == 0) {
                findViewById<ConstraintLayout>(R.id.sec_linear).visibility=View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.sec_linear).visibility=View.VISIBLE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.sec_linear).visibility=View.VISIBLE
        }
        val size = gsCourse?.syllabi?.size?:0
        if (size > 0) {
            findViewById<ConstraintLayout>(R.id.class_list_linear).visibility=View.VISIBLE
            // Non-null here because the size read above was above zero.
            val syllabiList = gsCourse?.syllabi
            val list = ArrayList<LessonEntity>()
            // The list is cut to its first two lessons, with the expand link shown, only when
            // there are at least three lessons and the page type is not a, b or c. For example,
            // five lessons show two. Two lessons, or any count on those page types, show in full.
            if (syllabiList!!.size >=3 && pageType != "a" && pageType != "b" && pageType != "c") {
                findViewById<TextView>(R.id.expand_more_tv).visibility=View.VISIBLE
                list.addAll(syllabiList.subList(0, 2))
            } else {
                findViewById<TextView>(R.id.expand_more_tv).visibility=View.GONE
                list.addAll(syllabiList)
            }
            val outlineAdapter = CourseOutlineAdapter(gsCourse!!, pageType, list)
            findViewById<RecyclerView>(R.id.rv_courseOutline).adapter=outlineAdapter

        } else {
            findViewById<ConstraintLayout>(R.id.class_list_linear).visibility=View.GONE
        }
    }


     private fun fitThirdModule() {
        val size = gsCourse?.evaluations?.size?:0
        if (size > 0) {
            val adviceList = gsCourse?.evaluations
            val adapter = createAdviceListAdapter(adviceList!!)
            findViewById<ListViewForScrollView>(R.id.pj_lv).adapter=adapter

            // With ADVICE_COUNT of 1, any non-empty list shows just its first evaluation and the
            // expand link. The rest are reached through the advice detail page.
            if (adviceList.size >= ADVICE_COUNT) {
                findViewById<TextView>(R.id.expand_more_tv_pj).visibility=View.VISIBLE
                val dataList = adviceList.subList(0, ADVICE_COUNT)
                adapter.clear()
                adapter.addAll(dataList)

            } else {
                findViewById<TextView>(R.id.expand_more_tv_pj).visibility=View.GONE
                adapter.clear()
                adapter.addAll(adviceList)
            }
            adapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.expand_more_tv_pj).setOnClickListener{ jumpAdviceDetailsPage() }
        }
    }

    private fun createAdviceListAdapter(adviceList:List<GSAdvice>):AdviceListAdapter{
        return AdviceListAdapter(this@CourseDetailActivity, adviceList)
    }

     fun createFlexboxLayoutManager():FlexboxLayoutManager{
        // Rows wrap onto new lines and start at the leading edge, with items stretched to the row
        // height.
        val mLeftLayoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        return mLeftLayoutManager
    }

    fun createAdviceAdapter(tags:MutableList<String>): CommonRecyclerAdapter<*>{
        return  AdviceAdapter(this, tags)
    }

    private fun jumpAdviceDetailsPage() {
        val intent = Intent(this, AdviceDetailActivity::class.java)
        // The detail page is keyed by classCode, sent under the course-id extra.
        intent.putExtra(Constants.EXTR_COURSE_ID, classCode)
        startActivity(intent)

    }

     private fun fitFourModule() {
        val size = gsCourse?.features?.images?.size?:0
        if (size > 0) {
            findViewById<RecyclerView>(R.id.feature_ls).adapter= gsCourse?.features?.images?.let {
              createCoursePublicity(
                    it
                )
            }

            findViewById<RecyclerView>(R.id.feature_ls).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Glide.with fails on a destroyed activity, so a scroll event arriving during
                    // teardown is ignored.
                    if (this@CourseDetailActivity?.isFinishing    == false && this@CourseDetailActivity?.isDestroyed == false) {
                        // Image loads pause while the feature list is moving and resume once it
                        // comes to rest.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(this@CourseDetailActivity).resumeRequests()
                        } else {
                            Glide.with(this@CourseDetailActivity).pauseRequests()
                        }
                    }
                }
            })
        }
    }

    private fun createCoursePublicity(images:MutableList<out GSNormal>):CoursePublicity{
       return CoursePublicity(this, images)
            }


    private fun AddCartAnimation( ) {
            GSLog.d("CourseDetailActivity()--------->", "AddCartAnimation--->>>:")
            findViewById<RelativeLayout>(R.id.car_anim_rl).visibility=View.VISIBLE
            val startLocation = IntArray(2)
            findViewById<ConstraintLayout>(R.id.root_ll).getLocationInWindow(startLocation)
            val iconLocation = IntArray(2)
            findViewById<ImageView>(R.id.car_anim_iv).getLocationInWindow(iconLocation)
            val btnLocation = IntArray(2)
            findViewById<TextView>(R.id.shop_car_btn).getLocationInWindow(btnLocation)

            // These are horizontal centres measured from root_ll. For example, an icon at x=40 and
            // 20 wide gives 50, and a button at x=300 and 100 wide gives 350, so the icon moves
            // 300 px right.
            val begin_X = (iconLocation[0] - startLocation[0] + findViewById<ImageView>(R.id.car_anim_iv).width / 2).toFloat()
            val end_X = (btnLocation[0] - startLocation[0] + findViewById<TextView>(R.id.shop_car_btn).width / 2).toFloat()

            val alphaAnimation = AlphaAnimation(0f, 1.0f)
            alphaAnimation.duration = 100

            val scaleAnimation = ScaleAnimation(
                    1.0f, 0.1f,
                    1.0f, 0.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = 280

            val curveAnimation = TranslateAnimation(0f, end_X - begin_X, 0f, 0f)
            curveAnimation.duration = 500
            curveAnimation.interpolator = LinearInterpolator()

            // CycleInterpolator(-0.5) gives 150 * sin(-πt). The offset moves from 0 to -150 px
            // (upward) at the halfway point and back to 0 at the end. Added to the straight
            // horizontal move, this traces an arc.
            val verticalAnimation = TranslateAnimation(0f, 0f, 0f, 150f)
            verticalAnimation.duration = 500
            verticalAnimation.interpolator = CycleInterpolator(-0.5f)


            // Passing false keeps each child's own interpolator, so the linear sideways move and
            // the cycling vertical move are not replaced by a shared one.
            val animationSet = AnimationSet(false)
            animationSet.addAnimation(curveAnimation)
            animationSet.addAnimation(verticalAnimation)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    findViewById<RelativeLayout>(R.id.car_anim_rl).visibility=View.VISIBLE
                }

                // The overlay is hidden and the animation cleared before initDatas(true) runs, so
                // the reload happens only after the flight has finished.
                override fun onAnimationEnd(animation: Animation) {
                    findViewById<RelativeLayout>(R.id.car_anim_rl).visibility=View.INVISIBLE
                    findViewById<ImageView>(R.id.car_anim_iv).clearAnimation()
                    animationSet.cancel()
                    animation.cancel()
                    initDatas(true)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            // With fillAfter off, the icon springs back to its start position once the set ends.
            // The overlay is hidden at that point anyway.
            animationSet.fillAfter = false
            findViewById<ImageView>(R.id.car_anim_iv).startAnimation(animationSet)
        }

        /**
         * 测试
         */
        private fun getTestData(isCell:Boolean) {

            showProgressDialog()
            val map=HashMap<String,String?>()
            map["studentCode"] = Variables.getGsStudentInfo()?.code
            map["purposesname"] = "入学诊断"
            map["classTypeCode"] = gsCourse?.classTypeCode
            map["semester"] = gsCourse?.semester
            map["year"] = gsCourse?.year
            // Only the first page is requested, sized by Constants.PAGE_MAX_COUNT. Map values are
            // strings and may be null when student or course data is absent.
            map["pageIndex"] = "1"
            map["pageSize"] =""+ Constants.PAGE_MAX_COUNT

            // Launched in lifecycleScope, so the request is cancelled if the activity is
            // destroyed.
            this.lifecycleScope.launch {

                getTestDataRequest(map, this@CourseDetailActivity, isCell)

            }

        }

    internal fun dealDiagnosis(httpData: GSZhenduanPra, isCell: Boolean) {
        when {
            // An empty diagnosis result takes precedence. The no-diagnosis prompt is shown even
            // when isCell is true.
            httpData.totalItemCount == 0 -> showNoDiagnosisTips()
            // With isCell the diagnosis page opens directly; otherwise the user is first asked to
            // take it.
            isCell ->
                jumpDiagnosisPage()
            else -> showDiagnosisTips()
        }
    }

    private fun showNoDiagnosisTips() {
        val dialog = CustomDialogTitleZX(this,
                "",
                "该班级暂不支持在线诊断\n请联系在线客服进行诊断",
                "放弃诊断",
                "在线客服")

        dialog.setOnBtnClickListener(dialog.createDiaListener {
            //客服
            QiYvUtil.openChat("entranceDiagnosis",
                    "browseGrade" to Utils.getUserGrade(getUserInfo()).name
            )

        })
        dialog.dialogShow()
    }



    private fun showDiagnosisTips() {
        val dialog = CustomDialogTitleZX(this,
            "请先参加入学诊断",
            "系统将根据诊断结果为您推荐合适班型",
            "取消",
            "去诊断")

        dialog.setOnBtnClickListener(dialog.createDiaListener { jumpDiagnosisPage() })
        dialog.dialogShow()
    }

    // Closes the dialog on either button; the confirm button also runs the given block
    private fun CustomDialogTitleZX.createDiaListener(block: () -> Unit) =
        object : CustomDialogTitleZX.OnBtnClickListener {
            override fun onLeftBtnClick() {
                this@createDiaListener.dialogDismiss()
            }

            override fun onRightBtnClick() {
                this@createDiaListener.dialogDismiss()
                block()
            }
        }

}
