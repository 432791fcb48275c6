package soldador.com.jion.studentapp.course

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.entity.GSResultData
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestPost
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.qiyu.QiYvUtil
import com.soldador.student.R
import com.soldador.web.gobal.ShareModule
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.CourseOutlineAdapter
import soldador.com.jion.studentapp.adapter.ReplaceListAdapter
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSShopping
import soldador.com.jion.util.Utils
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

/**
 * 课程详情页
 */
class CourseDetailActivity : BaseActivity() {

    var gsCourse: GSCourse? = null


    private var ExistInWishlist = false //是否已经添加到待买清单了

    private var umMin: UMMin? = null //小程序分享
    private var web: UMWeb? = null //h5 分享

    private var classCode = ""
    private var cardCode = ""
    private var pageType: String? = null

    //替换报名时选中的班级code
    private var KbCoveredClassCodes = ""
    private var canShow = false //红点是否可以展示

    override fun onResume() {
        // The resume trace starts before super.onResume() so the base class work is included in
        // it.
        ActivityInfo.resumeActivity(this@CourseDetailActivity.javaClass.getName())
        super.onResume()
        // With neither a class code nor a card code there is nothing to show, so a toast is shown.
        // The resume trace is ended on this path too, so every resumeActivity call gets its
        // matching endResumeTrace.
        if (TextUtils.isEmpty(classCode) && TextUtils.isEmpty(cardCode)) {
            showToast("数据缺失请重试")
            ActivityInfo.endResumeTrace(this@CourseDetailActivity.javaClass.getName())
            return
        }
        ActivityInfo.endResumeTrace(this@CourseDetailActivity.javaClass.getName())
    }

    @OnClick(R.id.chooseClass_tv, R.id.title_btn_right, R.id.class_bg, R.id.tv_title_center,
        R.id.iv_title_right_new, R.id.attention_btn, R.id.btn_calss_course_introduct,
        R.id.btn_share, R.id.btn_coursePeriod)
    fun onViewClicked(view: View) {
        val bp = HashMap<String, Any?>()
        when (view.id) {
            R.id.chooseClass_tv -> {
                bp["label"] = "click_classlist"
                Utils.sendBP("班级介绍页", bp)
                if (isLogin("1")) {
                    // Request code 1. The chosen result is handled through onActivityResult, which
                    // reloads the data.
                    ARouter.getInstance().build("/app/chooseCourseSheet")
                        .navigation(this@CourseDetailActivity, 1)
                }
            }
            R.id.title_btn_right, R.id.iv_title_right_new -> {
                bp["label"] = "click_share"
                Utils.sendBP("班级介绍页", bp)
                openShareBroad()
            }
            R.id.btn_share, R.id.class_bg, R.id.tv_title_center -> {
                bp["label"] = "click_share"
                Utils.sendBP("班级介绍页", bp)
                GSLog.d(TAG, "iv_title_right_new---->")
                openShareBroad()
            }
            // Nothing happens when classCodes is null. Otherwise login and isComplete() must both
            // pass, and the request asks for the opposite of the current ExistInWishlist state.
            R.id.attention_btn -> classCodes?.run {
                if (isLogin("1")) {
                    if (isComplete()) {
                        bp["label"] = "click_follow"
                        Utils.sendBP("班级介绍页", bp)
                        // ExistInWishlist changes only in displayFollowStatus after a successful
                        // request, so a failed add or remove leaves the button and flag as they
                        // were.
                        controlFollow(!ExistInWishlist)
                    }
                }
            }
            R.id.btn_calss_course_introduct -> if (isLogin("1") && isComplete()) {
                BIServiceImpl.getInstance().collectClick("classProfile", 163)
                // The page URL is Constants.zanban followed by the student code. Without student
                // info, Kotlin string concatenation appends the text "null".
                jumpWeb(Constants.zanban + Variables.getGsStudentInfo()?.code)
            }
            R.id.btn_coursePeriod -> showCourseOutlineDialog()
        }
    }

    /**
     * 班级介绍跳转客服
     */
    private fun classIntroduction() {
        if (isLogin("1")) {
            if (isComplete()) {
                QiYvUtil.openChat(
                    "courseDetail",
                    "classCode" to classCode,
                )
            }
        }
    }

    /**
     * 打开分享面板
     */
    private fun openShareBroad() {
        // Fills web and umMin before they are read. Whichever one is still null is left out of the
        // share panel.
        initShareData()
        val shareModule = ShareModule(this, Handler(Looper.getMainLooper()))
        web?.run {
            shareModule.setWeb(this)
        }
        umMin?.run {
            shareModule.setWXMin(this)
        }
        val params = HashMap<String, Any?>()
        params["label"] = "click_share"
        shareModule.setShareBP("班级介绍页", params)
        shareModule.showShareDialog()
    }


    /**
     * 跳转课程介绍H5
     */
    private fun jumpWeb(path: String) {
        ARouter.getInstance().build("/web/GSWeb").withString("url", path).navigation()
    }


    /**
     * 课程大纲
     */
    private fun showCourseOutlineDialog() {
        val map: HashMap<String, Any?> = HashMap()
        map["label"] = "click_outline_more"
        Utils.sendBP("班级介绍页", map)
        val dialog = BottomSheetDialog(this)
        val view = View.inflate(this, R.layout.dialog_course_period, null)
        val closeIv = view.findViewById<ImageView>(R.id.close_iv)
        closeIv.setOnClickListener { dialog.dismiss() }
        val rvCoursePeriod = view.findViewById<RecyclerView>(R.id.rv_coursePeriod)

        gsCourse?.let {
            // The outline list is filled only when gsCourse is loaded. Otherwise the sheet opens
            // with an empty list.
            rvCoursePeriod.adapter = CourseOutlineAdapter(it, pageType, it.syllabi)
            addBottomSpace(rvCoursePeriod)
        }

        dialog.setContentView(view)
        // Makes the bottom sheet container transparent, so only the inflated layout's own
        // background is visible.
        dialog.delegate.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        // Showing a dialog on a finishing or destroyed activity's window throws, so it is skipped
        // then.
        if (!isFinishing && !isDestroyed)
            dialog.show()
    }

    private fun addBottomSpace(targetView: RecyclerView) {
        // 60dp is converted to pixels for the current screen density.
        val space = ScreenUtils.dip2px(getContext(), 60f)
        targetView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // 最后一项底部留白
                val itemCount = parent.adapter?.itemCount ?: 0
                // Only the last adapter item gets the bottom space, so the final row is not hidden
                // at the sheet edge.
                if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                    outRect.bottom = space
                }
            }
        })
    }


    /**
     * 取消关注
     */
    private fun cancelFollow() {
        showProgressDialog()
        val param = createFollowParam()
        GSOkHttpUtil.requestPOST(
            appendServerUrl("api/V3/WebOrder/RemoveFromWishlist"),
            param,
            object : GSOkHttpUtil.GSCallback {
                override fun onFailed() {
                    // The failure callback may run off the main thread, so the dismissal is posted
                    // to the UI thread.
                    runOnUiThread { dismissProgressDialog() }
                }

                override fun onResponse(call: Call?, response: Response?) {
                    // The body is read on the OkHttp callback thread, and dealRemoveCollection
                    // posts its UI change to the main thread.
                    val string: String? = response?.body?.string()
                    dealRemoveCollection(string)
                }
            })
    }

    /**
     * 处理取消关注的请求结果
     * @param transmitString String?
     */
    private fun dealRemoveCollection(transmitString: String?) {
        try {
            // A null parse result returns early without touching the follow UI. A parse exception
            // is caught and only printed.
            val gsResultLinkMeData = GSRemoteDataUtil.parse(
                transmitString,
                Any::class.java
            ) as GSResultData? ?: return
            runOnUiThread { displayFollowStatus(false) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消关注或者关注
     */
    private fun controlFollow(follow: Boolean) {
        if (follow) {
            addFollow()
        } else {
            cancelFollow()
        }
    }

    /**
     * 添加关注
     */
    private fun addFollow() {
        showProgressDialog()
        requestPost<Any>(
            "api/V3/WebOrder/AddToWishlist",
            createFollowParam(),
            {
                displayFollowStatus(true)
            },
            {
                dismissProgressDialog()
            })
    }

    /**
     * 关注/取消关注参数
     * @return HashMap<String, Any?>
     */
    private fun createFollowParam(): HashMap<String, Any?> {
        val param = HashMap<String, Any?>()
        param["StudentCode"] = Variables.getGsStudentInfo()?.code
        val array = ArrayList<String>()
        // The wishlist endpoints take a list of codes. Here it always holds just the current
        // classCode.
        array.add(classCode)
        param["ClassCodes"] = array
        return param
    }

    /**
     * 显示关注UI
     */
    private fun displayFollowStatus(follow: Boolean) {
        dismissProgressDialog()
        showToast(if (follow) "关注成功\n请确保已授权本APP的通知权限" else "取消关注成功")
        findViewById<TextView>(R.id.attention_btn).text = if (follow) "已关注" else "关注"
        findViewById<TextView>(R.id.attention_btn).isSelected = follow
        ExistInWishlist = follow
    }

    /**
     * Every returning result refreshes the page, including request code 1 from the class chooser,
     * whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //刷新界面
        initDatas(false)
    }

    /**
     * 获取购物车数量
     */
    private fun getShopCartNum(showAnim: Boolean) {
        GSLog.d("CourseDetailActivity()--------->", "getShopCartNum--->>>:$showAnim")
        // Without a student code there is no wishlist to count, so no request is made.
        if (TextUtils.isEmpty(Variables.getGsStudentInfo()?.code ?: "")) return

        val params = HashMap<String, Any?>().apply {
            this["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        }
        this.lifecycleScope.launch {
            requestPost<GSShopping>(
                "api/V3/WebOrder/GetWishlistCount",
                params,
                {
                    dealShoppingCarData(it, showAnim)
                },
                {
                })
        }
    }


    /**
     * 处理购物车数据
     */
    fun dealShoppingCarData(httpData: GSShopping, showAnim: Boolean) {
        GSLog.d("CourseDetailActivity()--------->", "dealShoppingCarData--->>>:$httpData")
        val count = httpData.count
        // count arrives as a numeric string. A non-numeric value makes toInt() throw here.
        val value = count.toInt()
        point.apply {
            setBadgeGravity(1)
            setBadgeNumber(value)
            setGravityOffset(8f, 3f, true)
            setBadgeTextSize(10f, true)
            setBadgePadding(4f, true)
            setBadgeBackground(getCompatDrawable(R.drawable.point_bg))
            setShowShadow(false)
        }
        // A count of "0" hides the badge. Any other count either pulses the badge (showAnim) or
        // just binds it to the cart button.
        if (count == "0") point.hide(
            false
        )
        else if (showAnim) {
            // canShow is cleared when the pulse starts and set again when it ends, so a call
            // during the 50 ms pulse does not restart it.
            if (canShow) {
                point.bindTarget(findViewById<TextView>(R.id.shop_car_btn))
                // Scales from 70% to 100% in both axes around the view's centre.
                val scaleAnimation = ScaleAnimation(
                    0.7f,
                    1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                scaleAnimation.duration = 50
                val animationSet = AnimationSet(false) //创建一个AnimationSet对象，参数为Boolean型，
                //true表示使用Interpolator，false则不使用
                //将创建的ScaleAnimation添加到animationSet。
                animationSet.addAnimation(scaleAnimation)
                //为animationSet设置动画监听器

                animationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        canShow = false
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        //动画结束后清空动画，取消动画
                        canShow = true
                        point.clearAnimation()
                        animationSet.cancel()
                        animation.cancel()

                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                animationSet.fillAfter = false
                point.startAnimation(animationSet)
            }
        } else point.bindTarget(findViewById<TextView>(R.id.shop_car_btn))

    }


    companion object {
        /**
         * This overload always sends an empty cardCode, so onResume's check then depends on
         * classCode alone.
         */
        fun intentTo(activity: Context, classCode: String, pageType: String) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra("classCode", classCode)
            intent.putExtra("cardCode", "")
            intent.putExtra("pageType", pageType)
            activity.startActivity(intent)
        }

        fun intentTo(activity: Context, classCode: String, cardCode: String, pageType: String) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra("classCode", classCode)
            intent.putExtra("cardCode", cardCode)
            intent.putExtra("pageType", pageType)
            activity.startActivity(intent)
        }
    }

    /**
     * 自动分班 replace dialog
     */
    private fun replaceDialog(bean: List<GSCourse>, title: String) {
        // Clears any selection left from a previous dialog so confirm starts disabled.
        KbCoveredClassCodes = ""
        val dialog =
            AlertDialog.Builder(getContext(), com.soldador.ui.R.style.WinDialog).create()
        val view = if (layoutInflater is LayoutInflater) {
            XMLParseInstrumentation.inflate(
                layoutInflater as LayoutInflater,
                R.layout.dialog_replace,
                null
            )
        } else {
            (layoutInflater).inflate(R.layout.dialog_replace, null)

        }
        val classLv =
            view.findViewById<View>(R.id.class_lv) as ListView
        val dialogLeftBtn = view
            .findViewById<TextView>(com.soldador.ui.R.id.dialog_left_btn)

        val dialogRightBtn = view
            .findViewById<TextView>(com.soldador.ui.R.id.dialog_right_btn)
        val title_1 = view.findViewById<TextView>(R.id.title_1)
        val title_2 = view.findViewById<TextView>(R.id.title_2)
        val title_3 = view.findViewById<TextView>(R.id.title_3)
        // The title is split on the full-width comma and needs at least three parts. For example,
        // "A，B，C班型" gives "A", "B" and "C班型,请选择替换". With fewer parts the three titles keep their
        // layout text.
        if (title.contains("，")) {
            val data: List<String> = title.split("，")
            if (data.size > 2) {
                title_1.text = data.get(0)
                title_2.text = data.get(1)
                if (data.get(2).contains("班型")) {
                    title_3.text = data.get(2) + ",请选择替换"
                } else {
                    title_3.text = data.get(2)
                }
            }
        }
        val adapter = ReplaceListAdapter(this, bean)
        classLv.adapter = adapter
        classLv.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                KbCoveredClassCodes =
                    if (KbCoveredClassCodes == bean[position].code) {
                        adapter.setSelectPosition(-1)
                        adapter.notifyDataSetChanged()
                        ""
                    } else {
                        adapter.setSelectPosition(position)
                        adapter.notifyDataSetChanged()
                        bean[position].code
                    }
            }

        dialogRightBtn.setOnClickListener(View.OnClickListener {
            // Confirm requires a selected class and keeps the dialog open until one is picked.
            if (TextUtils.isEmpty(KbCoveredClassCodes)) {
                InMainUtil.showInMain("请先选择要替换报名的班级")
                return@OnClickListener
            }

            dialog.dismiss()
            signUpClass()
        })
        dialogLeftBtn.setOnClickListener(View.OnClickListener {
            run {
                dialog.dismiss()
                // Cancelling drops the selection so it cannot leak into a later signUpClass call.
                KbCoveredClassCodes = ""
            }
        })
        dialog.setView(view)
        val window: Window? = dialog.getWindow()
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        if (!isFinishing()) {
            dialog.setView(view)
            val dialogWindow = dialog.getWindow()
            dialogWindow?.setGravity(Gravity.BOTTOM)
            dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent) //设置window背景
            // The width is set after show() to the full display width, with the dialog anchored at
            // the bottom.
            dialog.show()

            // 根据屏幕大小 ，动态设置 dialog的大小
            val dm = (getContext() as BaseActivity).getWindowManager().getDefaultDisplay()
            val lp = dialog.getWindow()!!.attributes
            lp.width = dm.width
            dialog.getWindow()?.attributes = lp
        }
    }

}
