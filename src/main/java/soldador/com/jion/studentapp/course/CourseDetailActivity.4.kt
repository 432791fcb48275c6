package soldador.com.jion.studentapp.course

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCalcPrice
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSPreAC
import soldador.com.jion.studentapp.bean.GSShoppingDivClassUP
import soldador.com.jion.studentapp.bean.GSTransOrderDetail
import soldador.com.jion.util.Utils
import kotlinx.coroutines.launch

class CourseDetailActivity : BaseActivity() {

    private var ExistInWishlist = false
    private var gsCourse: GSCourse? = null
    private var classCode: String? = ""
    private var cardCode = ""
    private lateinit var pageType:String
    private var CoveredClassCodes: String? = null//换班需要
    private var KbCoveredClassCodes: String? = null//换班需要
    private var isBuyAll: String? = null


    /**
     * 替换弹窗
     * @param str
     */
    private fun goReplaceDialog(str: String) {
        // The tracking point is sent before the dialog is shown, so it is recorded even if the
        // user dismisses the dialog at once.
        val map = HashMap<String, Any>()
        map["label"] = "class_change_window_impr"
        Utils.sendBP("班级介绍页", map)
        val zx = CustomDialogZX(this, "", str, "放弃替换", "前去选课单")
        zx.dialogShow()
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftBtnClick() {
                zx.dialogDismiss()
            }

            override fun onRightBtnClick() {
                zx.dialogDismiss()
                jumpCourseSheetPage()
            }
        })
    }

    /**
     * 已在选课单弹窗
     * @param str
     */
    private fun alreadyCar(str: String) {
        val zx = CustomDialogZX(this, "", str, "暂不前往", "前往选课单")
        zx.dialogShow()
        zx.setOnBtnClickListener(zx.createDiaListener {
            jumpCourseSheetPage()
        })
    }

    fun jumpCourseSheetPage() {
        // Request code 1 is also used for the transfer-class list, so results from both pages
        // arrive under the same code.
        ARouter.getInstance().build("/app/chooseCourseSheet").navigation(this, 1)
    }

    /**
     * 转让弹窗
     * @param str
     */
    private fun transDialog(str: String) {
        val zx = CustomDialogZX(this, "", str, "放弃转班", "前去转班")
        zx.dialogShow()
        zx.setOnBtnClickListener(zx.createDiaListener{
            ARouter.getInstance().build("/app/transClassList").navigation(this, 1)
        })
    }


    /**
     * 关注弹窗
     * @param str
     */
    private fun attentionDialog(str: String) {
        val zx = CustomDialogZX(this, "", str, "暂不关注", "关注班级")
        zx.dialogShow()
        zx.setOnBtnClickListener(zx.createDiaListener{
            // Following from this dialog always passes true. It never unfollows.
            controlFollow(true)
        })
    }

    // Left button only closes the dialog, right button closes it and runs block
    private fun CustomDialogZX.createDiaListener(block: () -> Unit) =
        object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftBtnClick() {
                this@createDiaListener.dialogDismiss()
            }

            override fun onRightBtnClick() {
                this@createDiaListener.dialogDismiss()
                block()
            }
        }

    /**
     * 单次报名
     */
    private fun signUpClass() {
        val map = hashMapOf<String, Any?>()
        map["Type"] = 1
        map["StudentCode"] = Variables.getGsStudentInfo()?.getCode() ?: ""
        // Both this block and the next write the same "CoveredClassCodes" key, so when both fields
        // are non-empty the Kb value is the one sent. Either is wrapped as a one-element list.
        if (!TextUtils.isEmpty(CoveredClassCodes)) {
            val classCodes = ArrayList<String?>()
            classCodes.add(CoveredClassCodes)
            map["CoveredClassCodes"] = classCodes
        }
        if (!TextUtils.isEmpty(KbCoveredClassCodes)) {
            val kbCoveredClassCodes = ArrayList<String?>()
            kbCoveredClassCodes.add(KbCoveredClassCodes)
            map["CoveredClassCodes"] = kbCoveredClassCodes
        }
        map["ClassCode"] = classCode
        map["Channel"] = "1"
        lifecycleScope.launch {
            requestPost("api/WebOrder/SignUp", map, this@CourseDetailActivity,
                { httpData: GSPreAC ->
                    dealSignUpClass(httpData)
                }
            ,{
                    dismissProgressDialog()
                    showToast(it)
                })
        }
    }

    fun dealSignUpClass(httpData: GSPreAC) {
        if (httpData.isSuccessed) {
            displaySingUpSucceed(httpData)
        } else {//失败
            displaySignUpFailed(httpData)
        }
    }


    /**
     * 强提示成功
     */
    private fun displaySingUpSucceed(httpData: GSPreAC) {
        // pageType is set to "0" right away, before the delayed block runs, so later UI refreshes
        // see the normal page type.
        pageType = "0"
        dismissProgressDialog()
        // The toast and the follow-up work run 1000 ms after the progress dialog closes.
        getHandler().postDelayed({
            //加入购物车
            if (TextUtils.isEmpty(CoveredClassCodes)) {
                InMainUtil.showInMainLong(httpData.toastText)
                GSLog.d("CourseDetailActivity()--------->", "dealSignUpClass--->>>:")
                AddCartAnimation()
            } else {//换班
                InMainUtil.showInMainLong("您已成功更换班级")
                // After a class change the new classCode becomes the covered class and goes back
                // to the caller as the RESULT_OK extra. The page then reloads for that class.
                CoveredClassCodes = classCode
                val intent = Intent()
                intent.putExtra("CoveredClassCodes", CoveredClassCodes)
                setResult(Activity.RESULT_OK, intent)
                initDatas(false)
            }
        }, 1000)

    }

    /**
     * 强提示失败
     */
    private fun displaySignUpFailed(httpData: GSPreAC) {
        // A non-empty reservedItems list leads to the replace dialog. Null or empty leads to
        // setBtnCallBack with the toast text.
        if (null != httpData.reservedItems && httpData.reservedItems.size > 0) {
            //可获得的课程结果集
            val reservedItems = httpData.reservedItems
            val toastText = httpData.toastText
            replaceDialog(reservedItems, toastText)
        } else {
            val toastText = httpData.toastText
            setBtnCallBack(toastText)
        }
    }

    private fun calculatePriceNet(isOnline: Boolean) {
        val map = hashMapOf<String, Any?>()
        map["StudentCode"] = Variables.getGsStudentInfo()?.getCode() ?: ""
        map["ClassCode"] = gsCourse?.getCode()
        map["Channel"] = "1"
        val list: MutableList<GSShoppingDivClassUP> = ArrayList()
        val up = GSShoppingDivClassUP()
        up.classCode = gsCourse?.getCode()
        if (isOnline) {
            // Only the online, buy-all case ("1") counts finished lessons too. Every branch starts
            // at lesson "1".
            if (isBuyAll == "1") {
                map["StartLessonNo"] = "1"
                map["LessonNum"] =
                    "${gsCourse?.remainingLessonWithFinishedNum?.toInt()}"
                up.startLessonNo = "1"
                // toInt() throws NumberFormatException on a non-numeric count. A missing course or
                // count falls back to "0".
                up.lessonNum =
                    (gsCourse?.remainingLessonWithFinishedNum ?: "0").toInt()
            } else {
                map["StartLessonNo"] = "1"
                map["LessonNum"] = (gsCourse?.remainingLessonNum ?: "0").toInt().toString()
                up.startLessonNo = "1"
                up.lessonNum = (gsCourse?.remainingLessonNum ?: "0").toInt()
            }
        } else {
            map["StartLessonNo"] = "1"
            map["LessonNum"] = (gsCourse?.remainingLessonNum ?: "0").toInt().toString()
            up.startLessonNo = "1"
            up.lessonNum = (gsCourse?.remainingLessonNum ?: "0").toInt()
        }
        list.add(up)
        // Constants.caleParam is global. Clearing it first leaves exactly this one class entry in
        // it.
        Constants.caleParam.clear()
        Constants.caleParam.addAll(list)
        map["Type"] = 1
        showProgressDialog()
        lifecycleScope.launch {
            requestCalculatePrice(map, this@CourseDetailActivity)
        }
    }

    fun showErrorTips(errorEntity: ErrorEntity) {
        dismissProgressDialog()
        // Only resultType 5 gets a dialog. The listed codes get a plain tip, 10010003 gets a tip
        // that can open the order list, and any other code gets a toast.
        if (errorEntity.resultType == 5) {//alert
            when (errorEntity.code) {
                10020001, 10010001, 10020003, 10010002 -> showTips(errorEntity.message)
                10010003 -> showTips(errorEntity.message, true)
                else -> showToast(errorEntity.message)
            }
        } else {
            // This exact message is only toasted. Every other non-alert message goes to
            // setBtnCallBack.
            if (errorEntity.message != "找不到与请求") {
                setBtnCallBack(errorEntity.message)
            } else {
                showToast(errorEntity.message)
            }
        }
    }

    private fun showTips(content: String, skipToOrderTip: Boolean = false) {
        // When skipToOrderTip is false, the left button label is an empty string.
        val zx =
            CustomDialogZX(this, "", content, if (skipToOrderTip) "暂不处理" else "", if (skipToOrderTip) "去处理" else "知道了")
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftBtnClick() {
                zx.dialogDismiss()
            }

            override fun onRightBtnClick() {
                zx.dialogDismiss()
                if (skipToOrderTip) {
                    ARouter.getInstance().build("/app/myOrder").navigation()
                }
            }
        })
        zx.dialogShow()
    }


    fun dealCalculateData(httpData: GSCalcPrice) {
        dismissProgressDialog()
        // The price result is stored globally before the confirm-order page opens.
        Constants.gsCalcPrice = httpData
        ARouter.getInstance().build("/app/confirmOrder").navigation()
    }

    /**
     * 跳转转让页面确认框
     */
    private fun requestConfirmTrans(cardCode: String, code: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["desctClassCode"] = code
        params["cardCode"] = cardCode
        params["channel"] = "1"
        lifecycleScope.launch{
            requestGet("api/V4/TransferClass/Confirmation", params,this@CourseDetailActivity,
            { detail: GSTransOrderDetail ->
                jumpTransClassConfirmPage(code,detail)
            })
        }
    }


    private fun jumpTransClassConfirmPage(code: String, appendData: GSTransOrderDetail) {
        // cardCode here is the property, not the parameter of the same name in
        // requestConfirmTrans.
        ARouter.getInstance().build("/app/transClassConfirm")
            .withString(Constants.EXTR_OUT_CARD_ID, cardCode)
            .withString(Constants.EXTR_IN_CLASS_ID, code)
            .withString("data", FastJsonInstrumentation.toJSONString(appendData)).navigation()
    }


    private fun fitBtnModule() {
        // pageType is lateinit. Calling this before it is assigned throws
        // UninitializedPropertyAccessException.
        when (pageType) {
            "a", "b", "c", "2", "3" -> {
                findViewById<TextView>(R.id.shop_car_btn).visibility = View.GONE
                getPoint().visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_sec).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_new).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_new_sec).visibility = View.GONE
            }
            else -> {

                // The cart button and its point are shown only outside a class change, and only
                // for page types not listed above.
                if (TextUtils.isEmpty(CoveredClassCodes)) { //非换班
                    findViewById<TextView>(R.id.shop_car_btn).visibility = View.VISIBLE
                    getPoint().visibility = View.VISIBLE
                } else { //换班
                    findViewById<TextView>(R.id.shop_car_btn).visibility = View.GONE
                    getPoint().visibility = View.GONE
                }
                // The four title-right icons are hidden for every page type.
                findViewById<ImageView>(R.id.iv_title_right).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_sec).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_new).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title_right_new_sec).visibility = View.GONE
            }
        }
        // With no course loaded, the follow state counts as not followed.
        ExistInWishlist = gsCourse?.isExistInWishList() ?: false
        findViewById<TextView>(R.id.attention_btn).isSelected = ExistInWishlist
        if (ExistInWishlist) {
            findViewById<TextView>(R.id.attention_btn).text = "已关注"
        } else {
            findViewById<TextView>(R.id.attention_btn).text = "关注"
        }
        //是否隐藏底部
        when ( pageType) {
            "0", "1" -> findViewById<RelativeLayout>(R.id.shopping_panel).visibility =View.VISIBLE
            "2" -> findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.GONE
            "3" -> {
                findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.attention_btn).visibility = View.GONE
            }
            "4" -> findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.GONE
            "5" -> findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.VISIBLE
            "a", "c" -> {
                findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.GONE
                findViewById<TextView>(R.id.root_tv).visibility = View.VISIBLE
            }
            "b" -> {
                findViewById<RelativeLayout>(R.id.shopping_panel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.attention_btn).visibility = View.GONE
                findViewById<TextView>(R.id.root_tv).visibility = View.VISIBLE
            }
        }
        setBtnUi()
    }
}
