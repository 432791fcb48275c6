/*
 * Shows a class-transfer confirmation page that compares the class being left with the class being
 * joined, then submits the transfer. initView reads the intent extras once: an out card code, an
 * in class code and a JSON order detail. Two flags taken from that detail decide which
 * confirmation dialog appears and whether confirming opens the address page or sends the transfer
 * request straight away. getOrder posts the transfer and gotoActivity routes the result: a zero
 * amount leads to the success page, any other amount to the price page, and one specific error
 * pair to a dialog that points to withdrawal. Page views and confirm taps are reported to the BI
 * service with the same payload shape.
 */
package soldador.com.jion.studentapp.service.transclass

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.StatusBarUtil
import com.soldador.ui.widget.MaxRecyclerView
import com.soldador.ui.widget.TagTextView
import com.soldador.student.R
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.DismantleAdapter
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSSplitedClass
import soldador.com.jion.studentapp.bean.GSTransOrderDetail
import soldador.com.jion.util.Utils
import kotlinx.coroutines.launch

class TransClassConfirmActivity : GSBaseOrdinaryActivity() {
    /**
     * Card code of the class being left. It is empty when the extra is absent, is sent as CardCode
     * in the transfer request and is reported under class_id.
     */
    private var outCardCode: String = ""
    /**
     * Code of the destination class. It is empty when the extra is absent and is sent as
     * DestClassCode.
     */
    private var inClassCode: String = ""
    /**
     * Order detail parsed from the "data" extra. It may be null, so readers use safe calls, except
     * jumpTransClassConfirmAddress.
     */
    var appendData: GSTransOrderDetail? = null

    /**
     * Both flags stay false until initData copies them from appendData, and a null appendData
     * leaves them false. HasOriginalReserve selects the dialog with the reservation warning;
     * NeedDeliveryAddress sends confirmation to the address page instead of getOrder.
     */
    var HasOriginalReserve = false
    var NeedDeliveryAddress = false

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        // White status bar with light mode, so the status icons stay visible on the white
        // background.
        StatusBarUtil.setColor(this as Activity, getCompatColor(com.soldador.web.R.color.white), 0)
        StatusBarUtil.setLightMode(this as Activity)
    }

    override fun initView() {
        bindViewClick()
        getPageData()
        // Display and page reporting run only when both codes are non-empty. Otherwise only a
        // toast appears, but the click listeners bound above stay active.
        if (!TextUtils.isEmpty(outCardCode) && !TextUtils.isEmpty(inClassCode)) {
            initData()
            collectData()
        } else {
            InMainUtil.showInMain("数据缺失请重试")
        }
    }

    private fun getPageData() {
        outCardCode = intent.getStringExtra(Constants.EXTR_OUT_CARD_ID) ?: ""
        inClassCode = intent.getStringExtra(Constants.EXTR_IN_CLASS_ID) ?: ""

        // Parsed here so that the log line below shows the decoded object.
        appendData = FastJsonInstrumentation.parseObject(intent.getStringExtra("data"), GSTransOrderDetail::class.java)

        GSLog.d(getTAG(), "getPageData()--->${appendData}")
    }


    /**
     * Page-view event. pp1 is a JSON object holding outCardCode under class_id; for example, card
     * code "C1" gives {"class_id":"C1"}.
     */
    fun collectData() {
        Utils.sendBP("选择转入班级", null)
        val map: HashMap<String, String> = HashMap()
        map["pad"] = "confirm_transfer"
        map["aad"] = "GSJYXSD_131"
        val map4: HashMap<String, String> = HashMap()
        map4["class_id"] = outCardCode
        map["pp1"] = FastJsonInstrumentation.toJSONString(map4)
        BIServiceImpl.getInstance().collectPage(map)
    }

    fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.confirm_btn).setOnClickListener {
            // The click is reported before any dialog opens, so it counts every tap, including
            // taps that are cancelled later.
            collectConfirmClick()
            if (HasOriginalReserve) {
                //要显示有预约弹窗
                showPreConfirmDialog()
            } else {
                showConfirmDialog()
            }
        }
    }

    /**
     * Same payload shape as collectData, but with a different aad, and it is sent through
     * collectClick rather than collectPage.
     */
    private fun collectConfirmClick() {
        val map: HashMap<String, String> = HashMap()
        map["pad"] = "confirm_transfer"
        map["aad"] = "GSJYXSD_132"
        val map4: HashMap<String, String> = HashMap()
        map4["class_id"] = outCardCode
        map["pp1"] = FastJsonInstrumentation.toJSONString(map4)
        BIServiceImpl.getInstance().collectClick(map)
    }

    private fun initData() {
        // Comparing with true maps a null appendData to false instead of failing.
        HasOriginalReserve = appendData?.isHasOriginalReserve == true
        NeedDeliveryAddress = appendData?.isNeedDeliveryAddress == true
        displayCourseDetails(appendData)
    }

    private fun displayCourseDetails(bean: GSTransOrderDetail?) {

        // Each side is rendered only when present. A missing side leaves its views as the layout
        // defines them.
        bean?.transferInClass?.let { displayTransInCourse(it) }

        bean?.transferOutClass?.let { displayTransOutCourse(it) }

    }

    private fun displayTransInCourse(bean: GSCourse) {


        Utils.setClassTag(
            findViewById<TagTextView>(R.id.new_name_tv),
            bean.semester, bean.wayOfTeaching, bean.className
        )
        if (TextUtils.isEmpty(bean.classTime)) {
            findViewById<TextView>(R.id.new_class_time_tv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.new_class_time_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.new_class_time_tv).text = bean.classTime
        }

        var teacher = ""
        // Each name is followed by three spaces; for example, teachers A and B give "A   B   ". An
        // empty list gives "", which hides the view.
        for (teachBean in bean.teachers) {
            teacher = teacher + teachBean.name + "   "
        }
        if (TextUtils.isEmpty(teacher)) findViewById<TextView>(R.id.tv_in_teacher).visibility =
            View.GONE else {
            findViewById<TextView>(R.id.tv_in_teacher).visibility = View.VISIBLE
            // ClassNatureUtil.isPrecision chooses the class_teacher string resource as the label.
            // Other classes get a fixed literal label.
            if (ClassNatureUtil.isPrecision(bean.className)) {
                findViewById<TextView>(R.id.tv_in_teacher).text =
                    getString(R.string.class_teacher) + "：" + teacher
            } else {
                findViewById<TextView>(R.id.tv_in_teacher).text = "授课老师：$teacher"
            }
        }

        // For example, hasEndLessonNum 3 and lessonNum 12 give "已讲3/12节课".
        findViewById<TextView>(R.id.tv_remainNum).text = "已讲" + bean.hasEndLessonNum + "/" +
                bean.lessonNum + "节课"

        val items: MutableList<GSSplitedClass>? = bean.items
        // A null or empty items list hides both the separator and the list. Only the transfer-in
        // side shows this split-class list.
        if ((items?.size ?: 0) > 0) {
            findViewById<View>(R.id.lineSeparate).visibility = View.VISIBLE
            findViewById<MaxRecyclerView>(R.id.mrv_dismantle).visibility = View.VISIBLE
            findViewById<MaxRecyclerView>(R.id.mrv_dismantle).adapter =
                DismantleAdapter(bean.items, bean.semester)
        } else {
            findViewById<View>(R.id.lineSeparate).visibility = View.GONE
            findViewById<MaxRecyclerView>(R.id.mrv_dismantle).visibility = View.GONE

        }
    }

    /**
     * Mirrors displayTransInCourse for the class being left, but without the split-class list.
     */
    private fun displayTransOutCourse(bean: GSCourse) {
        Utils.setClassTag(
            findViewById<TagTextView>(R.id.old_name_tv),
            bean.semester, bean.wayOfTeaching, bean.className
        )
        if (TextUtils.isEmpty(bean.classTime)) {
            findViewById<TextView>(R.id.old_class_time_tv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.old_class_time_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.old_class_time_tv).text = bean.classTime
        }

        var teacher = ""
        for (teachBean in bean.teachers) {
            teacher = teacher + teachBean.name + "   "
        }
        if (TextUtils.isEmpty(teacher)) {
            findViewById<TextView>(R.id.tv_out_teacher).visibility = View.GONE;
        } else {
            findViewById<TextView>(R.id.tv_out_teacher).visibility = View.VISIBLE;
            if (ClassNatureUtil.isPrecision(bean.className)) {
                findViewById<TextView>(R.id.tv_out_teacher).text =
                    getString(R.string.class_teacher) + "：" + teacher;
            } else {
                findViewById<TextView>(R.id.tv_out_teacher).text = "授课老师：" + teacher;
            }
        }
        findViewById<TextView>(R.id.tv_out_remainNum).text = "已讲" + bean.hasEndLessonNum + "/" +
                bean.lessonNum + "节课"
    }

    private fun showConfirmDialog() {
        val dialog =
            CustomDialogZX(
                this,
                "",
                "请您确认转出班级与转入班级信息，点击“确认转班”后我们将为您锁定班级名额及开始转班课次。",
                "确认转班", "重新确认"
            )
        dialog.dialogShow()
        dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                dialog.dialogDismiss()
            }

            // In this dialog the left button carries the confirm label, so the left click is the
            // one that proceeds.
            override fun onLeftClick() {
                dialog.dialogDismiss()
                if (NeedDeliveryAddress) {
                    jumpTransClassConfirmAddress()
                } else {
                    getOrder()
                }
            }
        })
    }

    /**
     * Precondition: appendData is non-null. NeedDeliveryAddress, the only trigger here, can be
     * true only when appendData was non-null. Only deliveryAddress is forwarded as "data".
     */
    fun jumpTransClassConfirmAddress() {
        val intent = Intent(this, TransClassConfirmAddressActivity::class.java)
        intent.putExtra(Constants.EXTR_OUT_CARD_ID, outCardCode)
        intent.putExtra(Constants.EXTR_IN_CLASS_ID, inClassCode)
        intent.putExtra("data", FastJsonInstrumentation.toJSONString(appendData!!.deliveryAddress))
        startActivity(intent)
    }

    private fun showPreConfirmDialog() {
        val dialog = CustomDialogZX(
            this,
            "",
            "请您确认转班信息，点击“确认转班”后我们将为您锁定班级名额及开始计算转班课次",
            "取消转班", "确认转班"
        )
            .apply {
                // Unlike showConfirmDialog, cancel is on the left and confirm is on the right. The
                // extra bold text warns about the held reservation.
                this.setBtnLeftTxtColor(getCompatColor(com.soldador.map.R.color.main_color))
                this.setBtnRightTxtColor(getCompatColor(R.color.mine_content_color))
                this.setBoldContent("此外如您已预约了此班对应的暑秋班级名额，转班后已预约的名额将释放需要重新预约")
            }
        dialog.dialogShow()

        dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            // In this dialog the right button is the confirm action, so the proceeding logic sits
            // here rather than in onLeftClick.
            override fun onRightClick() {
                dialog.dialogDismiss()
                if (NeedDeliveryAddress) {
                    jumpTransClassConfirmAddress()
                } else {
                    getOrder()
                }
            }

            override fun onLeftClick() {
                dialog.dialogDismiss()
            }

        })


    }

    private fun getOrder() {

        // Every value is a string, including Channel "1" and ShouldConfirmRefund "true".
        val map: HashMap<String, Any> = HashMap()
        map["DestClassCode"] = inClassCode
        map["CardCode"] = outCardCode
        map["Channel"] = "1"
        map["ShouldConfirmRefund"] = "true"
        // The progress dialog opens before the coroutine starts and is dismissed in both result
        // branches. lifecycleScope cancels the request if the activity is destroyed.
        showProgressDialog()
        lifecycleScope.launch {
            // The TypeToken keeps the generic argument, so the BaseResponse wrapper is parsed into
            // a GSTransOrderDetail.
            var type = object : TypeToken<BaseResponse<GSTransOrderDetail>>() {}.type
            when (val result = GSOkHttpUtil.post<GSTransOrderDetail>("api/V4/TransferClass/Transfer", map, type)) {
                is HttpResult.Success -> {
                    dismissProgressDialog()
                    gotoActivity(result.data as GSTransOrderDetail)
                }
                is HttpResult.Error -> {
                    dismissProgressDialog()

                    // Only resultType 5 together with code 10020004 opens the spread-tips dialog.
                    // Any other error shows the server message as a toast.
                    if (result.errorEntity.resultType == 5 && result.errorEntity.code == 10020004) {
                        showSpreadTips()
                    } else {
                        showToast(result.errorEntity.message)
                    }

                }
            }
        }
    }

    fun gotoActivity(bean: GSTransOrderDetail) {
        // For example, an amount of 0 becomes 0.0f and goes to the success path, while 120.5 goes
        // to the price confirmation page.
        val amount = bean.amount.toFloat()
        if (amount == 0.0f) {
            // A null or blank learningKitTips goes straight to success. Otherwise the tip is shown
            // first.
            if (bean.learningKitTips.isNullOrBlank()) {
                gotoTransSuccessActivity(bean)
            } else {
                val dialog =
                    CustomDialogZX(
                        this,
                        "提示",
                        bean.learningKitTips,
                        "",
                        "我已知晓"
                    )
                dialog.dialogShow()
                // Both handlers dismiss the dialog and then open the success page, so the tip
                // never stops the flow.
                dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                    override fun onRightClick() {
                        dialog.dialogDismiss()
                        gotoTransSuccessActivity(bean)
                    }

                    override fun onLeftClick() {
                            dialog.dialogDismiss()
                        gotoTransSuccessActivity( bean)
                    }

                })
            }


        } else {
            gotoTransClassConfirmPriceActivity(bean)
        }
    }

    private fun gotoTransClassConfirmPriceActivity(bean: GSTransOrderDetail) {
        val intent = Intent()
        intent.setClass(this, TransClassConfirmPriceActivity::class.java)
        // The whole result bean is serialized and passed on, not only selected fields.
        intent.putExtra("data", FastJsonInstrumentation.toJSONString(bean))
        startActivity(intent)
    }

    fun gotoTransSuccessActivity(bean: GSTransOrderDetail) {
        val intent = Intent()
        intent.setClass(this, TransSuccessActivity::class.java)
        // Only orderId is passed to the success page.
        intent.putExtra(Constants.EXTR_ORDER_ID, bean.orderId)
        startActivity(intent)
    }

    fun showSpreadTips() {
        val dialog =
            CustomDialogZX(
                this, "",
                "为了您的资金安全，系统暂不支持差额转班，请您先操作退班，然后重新报名；如需帮助，请拨打电话010-55550100。",
                "取消转班", "去退班"
            )
        dialog.dialogShow()
        dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                dialog.dialogDismiss()
                // Both buttons finish an activity through ActivityCollector before routing. This
                // one opens the order list with item count 2.
                ActivityCollector.getAppManager().finishActivity()
                ARouter.getInstance().build("/app/orderList")
                    .withInt(Constants.EXTR_ORDER_ITEM_COUNT, 2)
                    .navigation()
            }

            override fun onLeftClick() {
                dialog.dialogDismiss()
                ActivityCollector.getAppManager().finishActivity()
                // Cancel routes to the main page and passes index as the string "2", not as an
                // int.
                ARouter.getInstance().build("/app/main").withString("index", "2")
                    .navigation()
            }

        })


    }

    /**
     * Layout inflated by the base activity.
     */
    override fun getLayoutId() = R.layout.activity_confirm_trans_class_detail

    /**
     * Page title string supplied to the base activity.
     */
    override fun pageName() = "转入班级确认"
}
