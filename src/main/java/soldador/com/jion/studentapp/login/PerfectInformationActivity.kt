/*
 * Lets a signed-in student fill in a name, grade and gender, posts them to the server, and decides
 * where to go next from the reply. In onCreate the stored user info is parsed into
 * tempStudentInfo, which prefills the form. The grade comes back from PerfectGradeActivity through
 * onActivityResult. The gender is picked in a bottom-sheet wheel that edits genderId directly and
 * restores it on cancel. submit trims the name, fills in defaults and sends the request;
 * dealSubmit parses the reply, saves the merged profile on success and chooses which screens to
 * close or open, or handles sign-out and error replies.
 */
package soldador.com.jion.studentapp.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccess
import com.soldador.base.global.Variables
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.soldador.ui.widget.WheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.application.umeng.UPushManager
import soldador.com.jion.base.setTextChange
import soldador.com.jion.base.UserDataHelper
import soldador.com.jion.studentapp.bean.GSGrade
import soldador.com.jion.studentapp.main.MainActivity
import soldador.com.jion.studentapp.mine.second.ResetPasswordActivity
import kotlinx.android.synthetic.main.activity_perfect_info.*

class PerfectInformationActivity : BaseActivity() {
    // Parsed from the stored user info JSON in onCreate and may be null. initDefaultUserInfo
    // returns early on null, but submit and dealSubmit dereference it with !!, so a submission
    // needs it set.
    private var tempStudentInfo: GSStudentInfo? = null
    // Grade id sent as "Grade". It starts at "3" and is replaced by the stored grade or by a grade
    // picked in PerfectGradeActivity.
    private var gradID = "3"
    // Gender id sent as "Gender": "1" maps to 男 and "2" to 女 in both getGenderId and
    // getDefaultGenderTxt. The wheel listener overwrites it live while the dialog is open.
    private var genderId = "2"
    // Snapshot of genderId taken each time the dialog opens, so cancel can undo any wheel
    // scrolling.
    private var lastGenderId = genderId
    private var genderDialog: BottomSheetDialog? = null
    private var wheelView: WheelView? = null
    // Order matters: wheel index 0 is 男 and index 1 is 女, matching the index choices in
    // initWheelView and showChooseGenderDialog.
    private val genderData = arrayOf("男", "女")


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this@PerfectInformationActivity.javaClass.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfect_info)
        // The result may be null when no usable user info is stored; the form then keeps its
        // defaults.
        tempStudentInfo = FastJsonInstrumentation.parseObject(Variables.getUserInfo(), GSStudentInfo::class.java)
        initView()
        ActivityInfo.endTraceActivity(this@PerfectInformationActivity.javaClass.getName())
    }

    // The order of calls matters: initDefaultUserInfo runs before initGenderFilterDialog so the
    // wheel's starting index reflects the loaded gender. onViewClicked can register listeners
    // first because they only touch genderDialog when clicked, after it exists.
    override fun initView() {
        super.initView()
        onViewClicked()
        initBottomTips()
        initDefaultUserInfo()
        addEtNameTextChangeMonitor()
        initGenderFilterDialog()
    }

    /**
     * 底部提示
     */
    private fun initBottomTips() {
        // The two leading spaces are a placeholder: the ImageSpan below covers characters 0 and 1,
        // so the icon replaces them in front of the text.
        var mSpannableStringBuilder = SpannableStringBuilder()
        mSpannableStringBuilder.append("  ")
                .append("为了能够给您提供更精准的推荐服务，我们需要收集您的以上信息。您可以先行跳过，在需要使用的时候再填写。")

        val mImageSpan = ImageSpan(this, R.drawable.ic_tips)
        mSpannableStringBuilder.setSpan(mImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_tips.text = mSpannableStringBuilder
    }

    private fun initDefaultUserInfo() {
        if (null == tempStudentInfo) return
        if (!TextUtils.isEmpty(tempStudentInfo!!.gradeName)) {
            tv_grade.text = tempStudentInfo!!.gradeName
            // gradID is taken from grade only when gradeName is non-empty; if grade itself is
            // empty, submit falls back to "3".
            gradID = tempStudentInfo!!.grade
        }
        if (!TextUtils.isEmpty(tempStudentInfo!!.name)) {
            et_name.isSelected = false
            et_name.setText(tempStudentInfo!!.name)
        }

        if (!TextUtils.isEmpty(tempStudentInfo!!.gender)) {
            setGenderName()
        }
        // Runs after prefilling so the button reflects the loaded values rather than the blank
        // form.
        controlSubmitBtnStatus()
    }

    private fun setGenderName() {
        // The id is copied as it is, so a value other than "1" or "2" is kept for submission even
        // though the label shows 男.
        genderId = tempStudentInfo!!.gender
        tv_gender.text = getDefaultGenderTxt()
    }

    private fun getDefaultGenderTxt(): String {
        // Any id other than "2" shows 男; for example, "1" and "0" both give 男.
        var mGenderTxt = "男"
        mGenderTxt = if ("1" == genderId) {
            "男"
        } else if ("2" == genderId) {
            "女"
        } else {
            "男"
        }
        return mGenderTxt
    }

    /**
     * 允许的中英文，限制长度
     */
    private fun addEtNameTextChangeMonitor() {
        val lengthFilter = InputFilter.LengthFilter(15)
        // Filters run in array order. The lambda first returns the whole inserted text with
        // characters outside letters, space and the CJK range removed by clearLimitStr, then
        // LengthFilter caps the field at 15 characters. Pasting "Li3 Lei!" thus inserts "Li Lei".
        et_name.filters = arrayOf<InputFilter>(InputFilter { charSequence, startIndex, endIndex, spanned, p4, p5 -> clearLimitStr(charSequence.toString()) }, lengthFilter)
        et_name.setTextChange {
            controlSubmitBtnStatus()
        }
    }

    /**
     * 添加性别选择弹窗
     */
    private fun initGenderFilterDialog() {
        genderDialog = BottomSheetDialog(this)
        // Back presses and outside taps cannot close the sheet, so it closes only through the
        // cancel or sure button, and one of their handlers always runs.
        genderDialog!!.setCancelable(false)
        genderDialog!!.setCanceledOnTouchOutside(false)
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_gender, null)
        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            genderId = lastGenderId
            genderDialog!!.dismiss()
        }
        contentView.findViewById<View>(R.id.tv_sure).setOnClickListener {
            // genderId already holds the wheel's choice from the change listener, so confirming
            // only refreshes the label and the button state.
            genderDialog!!.dismiss()
            tv_gender.text = getDefaultGenderTxt()
            controlSubmitBtnStatus()
        }
        initWheelView(contentView)
        genderDialog!!.setContentView(contentView)
    }

    private fun initWheelView(contentView: View) {
        wheelView = contentView.findViewById<View>(R.id.wv_gender) as WheelView
        wheelView?.run {
            setEntries(*genderData)
            // Sets the starting index from genderId at creation time; showChooseGenderDialog sets
            // it again on every open.
            setCurrentIndex(if ("2" == genderId) 1 else 0)
            setVisibleItems(2)
            // Reads wheel.currentIndex rather than newIndex and maps the visible label back to an
            // id through getGenderId.
            setOnWheelChangedListener { wheel, oldIndex, newIndex ->
                genderId = getGenderId(genderData[wheel.currentIndex])

            }
        }
    }


    private fun dealSubmit(httpData: String) {
        try {
            var mDataWithError = GSRemoteDataUtil.praseDataWithError(httpData, GSStudentInfo::class.java)
            // The parsed result is handled inside handler.post, and all view and toast work
            // happens in that posted block. The block runs later, outside this try, so only
            // exceptions from parsing are caught here.
            handler.post {
                // Only resultType "0" stores data. "2" signs the user out, "5" may show a dialog,
                // and any other type falls through to the generic message.
                if ("0" == mDataWithError.resultType) {
                    // A "0" reply without data shows the network toast and leaves the block.
                    val studentInfo: GSStudentInfo = mDataWithError.gsData ?: return@post showToast("亲，您的手机网络不太顺畅哦~")
                    if ("true" == studentInfo.infoCompleted) {
                        // 补件丢失字段
                        val code = Variables.getGsStudentInfo()?.code
                        // The student code read just above is captured before setGsStudentInfo
                        // replaces the stored info, so the NEED_RELOGIN_PASSPORT branch can
                        // compare the old and new codes. The copies here keep these fields from
                        // the cached info in the object that gets stored.
                        studentInfo.studentId = tempStudentInfo!!.studentId
                        studentInfo.userId = tempStudentInfo!!.userId
                        studentInfo.gsId = tempStudentInfo!!.gsId
                        studentInfo.schoolName = tempStudentInfo!!.schoolName
                        studentInfo.goldNum = tempStudentInfo!!.goldNum
                        studentInfo.headerImgUrl = tempStudentInfo!!.headerImgUrl
                        Variables.setUserInfo(FastJsonInstrumentation.toJSONString(studentInfo))
                        Constants.ChangeStuNeedRefresh = true
                        var sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                        // The merged info goes to Variables and to the "userInfo" preferences with
                        // commit, which writes synchronously, before the privacy check.
                        sp.edit().putString("data", Variables.getUserInfo()).commit()
                        // If agreePrivacy returns false, the stored JSON and preferences stay
                        // written, but setGsStudentInfo, the user-data init and all navigation are
                        // skipped, leaving the user on this screen.
                        if (!PrivacyManager.agreePrivacy()) {
                            showToast("同意状态保存失败，请重试")
                            return@post
                        }
                        Variables.setGsStudentInfo(studentInfo)
                        UserDataHelper.initAiXueXiUserInfo()
                        // With no MainActivity in the stack, a fresh task is started through
                        // jumpMainPage. Otherwise the remaining branches either open MainActivity
                        // or only close the login screens and this page.
                        if (!ActivityCollector.getAppManager().isActivityExist(MainActivity::class.java)) {
                            jumpMainPage()
                        } else {
                            if (ActivityCollector.getAppManager().isActivityExist(ResetPasswordActivity::class.java) || ActivityCollector.getAppManager().isActivityExist(LoginBindActivity::class.java)) {
                                startActivity(Intent(context, MainActivity::class.java))
                                finish()
                            } else {
                                if (Constants.NEED_RELOGIN_PASSPORT) {
                                    // Variables.getGsStudentInfo now returns studentInfo, so this
                                    // compares its code with the one captured before the update. A
                                    // match closes the login screens and this page; a different
                                    // code restarts at the main page.
                                    if (Variables.getGsStudentInfo()!!.code == code) {
                                        ActivityCollector.getAppManager().finishActivity(LoginActivityIC::class.java)
                                        ActivityCollector.getAppManager().finishActivity(LoginActivityUP::class.java)
                                        finish()
                                    } else {
                                        jumpMainPage()
                                    }
                                } else {
                                    ActivityCollector.getAppManager().finishActivity(LoginActivityIC::class.java)
                                    ActivityCollector.getAppManager().finishActivity(LoginActivityUP::class.java)
                                    finish()
                                }
                            }
                        }
                        // Shown after every navigation branch above, including those that only
                        // finish activities.
                        InMainUtil.showInMain("登录成功")
                        UPushManager.bindUserCode()
                    } else {
                        InMainUtil.showInMain("信息未完善，请完善信息")
                    }
                } else if ("2" == mDataWithError.resultType) {
                    // Runs in order: the cache is cleared, the keyboard is hidden and the activity
                    // finished, then logout is called.
                    UserInfoManager.cleanUserInfoCache(this@PerfectInformationActivity)
                    hideAndFinish()
                    UserInfoManager.logout()
                } else if ("5" == mDataWithError.resultType) {
                    // The two matched messages get the same dialog, differing only in the content
                    // text. Other type-5 messages fall through to the last check.
                    if (mDataWithError.message.contains("该卡号已被使用")) {
                        AlertDialog.Builder(context, R.style.WinDialog).create().run {
                            val inflater = this@PerfectInformationActivity.layoutInflater
                            val inflate = inflater.inflate(R.layout.dialog_cancle, null)
                            val register_dialog_content1 = inflate.findViewById<View>(R.id.register_dialog_content) as TextView
                            val register_two_i_know = inflate.findViewById<View>(R.id.register_two_i_know) as TextView
                            val register_two_cancel = inflate.findViewById<View>(R.id.register_two_cancel) as TextView
                            (inflate.findViewById<View>(R.id.register_dialog_title) as TextView).text = "提示"
                            register_dialog_content1.text = "该卡号已被使用，请致电12345678登记说明情况"
                            // Single-button dialog: the cancel button is hidden and the confirm
                            // button only dismisses.
                            register_two_cancel.visibility = View.GONE
                            register_two_i_know.text = "OK"
                            register_two_i_know.setOnClickListener {
                                dismiss()
                            }
                            setView(inflate)
                            // A transparent window background leaves only the inflated layout's
                            // own drawing visible.
                            window!!.setBackgroundDrawableResource(android.R.color.transparent)
                            show()
                            val windowManager = (this@PerfectInformationActivity.context as Activity).windowManager
                            val display = windowManager.defaultDisplay
                            // The width is set after show(), at 80% of the display width; for
                            // example, a 1080-pixel-wide display gives 864.
                            val lp = window!!.attributes
                            lp.width = (display.width * 0.8).toInt() //设置宽度
                            window!!.attributes = lp
                        }
                    } else if (mDataWithError.message.contains("此教育ID已被使用")) {
                        AlertDialog.Builder(context, R.style.WinDialog).create().run {
                            val inflater = this@PerfectInformationActivity.layoutInflater
                            val inflate = inflater.inflate(R.layout.dialog_cancle, null)
                            val register_dialog_content1 = inflate.findViewById<View>(R.id.register_dialog_content) as TextView
                            val register_two_i_know = inflate.findViewById<View>(R.id.register_two_i_know) as TextView
                            val register_two_cancel = inflate.findViewById<View>(R.id.register_two_cancel) as TextView
                            (inflate.findViewById<View>(R.id.register_dialog_title) as TextView).text = "提示"
                            register_dialog_content1.text = "此教育ID已被使用，请致电12345678登记说明情况"
                            // Same single-button setup as the card-number dialog above.
                            register_two_cancel.visibility = View.GONE
                            register_two_i_know.text = "OK"
                            register_two_i_know.setOnClickListener {
                                dismiss()
                            }
                            setView(inflate)
                            window!!.setBackgroundDrawableResource(android.R.color.transparent)
                            show()
                            val windowManager = (this@PerfectInformationActivity.context as Activity).windowManager
                            val display = windowManager.defaultDisplay
                            val lp = window!!.attributes
                            lp.width = (display.width * 0.8).toInt() //设置宽度
                            window!!.attributes = lp
                        }
                    } else if (!mDataWithError.message.contains("找不到与请求")) {
                        InMainUtil.showInMain(mDataWithError.message)
                    }
                } else {
                    if (!mDataWithError.message.contains("找不到与请求")) {
                        InMainUtil.showInMain(mDataWithError.message)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hideAndFinish() {
        // Hides the keyboard before asking ActivityCollector to finish, so the keyboard does not
        // linger during the transition.
        AppUtils.hideKeyBoard(this)
        ActivityCollector.getAppManager().finishActivity()
    }


    internal fun submit() {
        var sName = et_name.text.toString()
        // Trims characters at or below ' ' (spaces and control characters) from both ends.
        // startIndex first advances to the first non-blank character, then endIndex moves back.
        // For "  Tom " the pair is (2,4) and the substring is "Tom". For "   " the pair is (3,2),
        // and for "" it is (0,-1); both give an empty name.
        val firstEndIndex = let {
            var startIndex = 0
            var endIndex = sName.length - 1
            var isStart = false
            while (startIndex <= endIndex) {
                val checkIndex = if (!isStart) startIndex else endIndex
                val isBlankChar = sName[checkIndex] <= ' '
                if (!isStart) {
                    if (!isBlankChar) {
                        isStart = true
                    } else startIndex++
                } else {
                    if (!isBlankChar) break
                    else endIndex--
                }
            }
            startIndex to endIndex
        }
        sName = sName.subSequence(firstEndIndex.first, firstEndIndex.second + 1).toString()
        // An all-blank name becomes 学生 plus four random lowercase letters, for example 学生qkcz.
        // btn_complete rejects a blank name first, so this fallback is reached through
        // tv_title_right.
        if (TextUtils.isEmpty(sName)) {
            sName = "学生${generateUserName()}"
        }
        val grade = if (TextUtils.isEmpty(gradID)) {
            "3"
        } else {
            gradID
        }
        var parems = HashMap<String, Any>()
        // Needs tempStudentInfo to be non-null; its code and loginToken identify the student in
        // the request.
        parems["StudentCode"] = tempStudentInfo!!.code
        parems["Name"] = sName
        parems["Grade"] = grade
        parems["Gender"] = genderId
        // The raw response string from a successful request is passed to dealSubmit.
        GSOkHttpUtil.requestPOST(true, this, appendServerUrl(this, "api/V4/Student/ImproveInfo"), tempStudentInfo!!.loginToken, parems, requestSuccess {
            dealSubmit(it)
        })
    }

    /*生成随机用户名abcd*/
    private fun generateUserName(): String {
        var str = ""
        for (i in 0..3) {
            // Math.random() * 26 lies in [0,26); adding 97 ('a') and truncating gives 97 to 122,
            // so 'a' to 'z'. The range 0..3 runs four times.
            val strRan = (Math.random() * 26 + 'a'.toDouble()).toInt().toChar()
            str += strRan
        }
        return str
    }


    fun onViewClicked() {
        iv_title_left.setOnClickListener {
            hideAndFinish()
        }
        // This title action submits without checkUserInfoIsNotEmpty, while btn_complete validates
        // first.
        tv_title_right.setOnClickListener {
            submit()
        }
        tv_grade.setOnClickListener {
            jumpChooseGrade()
        }
        choose_grade.setOnClickListener {
            jumpChooseGrade()
        }
        btn_complete.setOnClickListener {
            if (checkUserInfoIsNotEmpty()) submit()
        }
        tv_gender.setOnClickListener {
            showChooseGenderDialog()
        }
        choose_gender.setOnClickListener {
            showChooseGenderDialog()
        }
    }

    private fun jumpMainPage() {
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the main route
        // becomes the root.
        ARouter.getInstance().build("/app/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
    }

    private fun jumpChooseGrade() {
        val mIntentLoGrade = Intent(this@PerfectInformationActivity, PerfectGradeActivity::class.java)
        mIntentLoGrade.putExtra(Constants.EXTR_GRADE_ID, gradID)
        // CHOOSE_GRADE_CODE is matched in onActivityResult, where result code 411 marks a chosen grade.
        startActivityForResult(mIntentLoGrade, CHOOSE_GRADE_CODE)
    }

    private fun checkUserInfoIsNotEmpty(): Boolean {
        var sName = et_name.text.toString()
        // Same trim as in submit. The three checks below run in order and stop at the first empty
        // field, showing its toast.
        val firstEndIndex = let {
            var startIndex = 0
            var endIndex = sName.length - 1
            var isStart = false
            while (startIndex <= endIndex) {
                val checkIndex = if (!isStart) startIndex else endIndex
                val isBlankChar = sName[checkIndex] <= ' '
                if (!isStart) {
                    if (!isBlankChar) {
                        isStart = true
                    } else startIndex++
                } else {
                    if (!isBlankChar) break
                    else endIndex--
                }
            }
            startIndex to endIndex
        }
        sName = sName.subSequence(firstEndIndex.first, firstEndIndex.second + 1).toString()
        if (TextUtils.isEmpty(sName)) {
            showToast("请输入学生姓名")
            return false
        } else if (TextUtils.isEmpty(tv_grade.text.toString())) {
            showToast("请选择在读年级")
            return false
        } else if (TextUtils.isEmpty(tv_gender.text.toString())) {
            showToast(getString(R.string.please_select_gender))
            return false
        }
        return true
    }


    private fun showNotEditableTips() {
        val dialog = CustomDialogZX(this, "", "学员姓名输入后不可在APP上修改，是否确定？", "取消", "确定")
        if (!isFinishing)
            dialog.dialogShow()
        dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                dialog.dialogDismiss()
                submit()
            }

            override fun onLeftClick() {
                dialog.dialogDismiss()
            }
        })
    }

    private fun showChooseGenderDialog() {
        if (!isFinishing) {
            // The guard keeps a second tap from overwriting lastGenderId with an unconfirmed wheel
            // value.
            if (!genderDialog!!.isShowing) {
                // Takes the snapshot, then moves the wheel, so the sheet always opens on the
                // current genderId.
                lastGenderId = genderId
                if ("2" == genderId) {
                    wheelView!!.currentIndex = 1
                } else {
                    wheelView!!.currentIndex = 0
                }
                genderDialog!!.show()
            }
        }
    }

    private fun getGenderId(genderTxt: String): String {
        var mGenderId = "1"
        // Empty or unrecognised text yields "1".
        if (TextUtils.isEmpty(genderTxt)) {
            mGenderId = "1"
        } else if ("男" == genderTxt) {
            mGenderId = "1"
        } else if ("女" == genderTxt) {
            mGenderId = "2"
        }
        return mGenderId
    }

    /**
     * 控制提交按钮状态
     */
    private fun controlSubmitBtnStatus() {
        // Only sets the selected state; clicks on btn_complete still go through
        // checkUserInfoIsNotEmpty. The name is not trimmed here, so "  " counts as filled.
        btn_complete.isSelected = !(TextUtils.isEmpty(et_name.text.toString())
                || TextUtils.isEmpty(tv_gender.text)
                || TextUtils.isEmpty(tv_grade.text))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (CHOOSE_GRADE_CODE == requestCode) {
            if (resultCode == 411) {
                // data!! assumes the picker always attaches an Intent when it returns this result
                // code.
                saveChooseData(data!!)
            }
        }
    }

    private fun saveChooseData(data: Intent) {
        // The "data" extra is GSGrade JSON: value becomes the id sent to the server and name
        // becomes the shown label.
        val mParseObject = FastJsonInstrumentation.parseObject(data.getStringExtra("data"), GSGrade::class.java)
        this.gradID = mParseObject.value
        tv_grade.text = mParseObject.name
        controlSubmitBtnStatus()
    }

    private fun clearLimitStr(src: String): String {
        // Keeps ASCII letters, space and U+4E00 to U+9FA5, and removes everything else, including
        // digits and punctuation. For example, "Tom_1 李" becomes "Tom 李".
        val regex = "[^a-zA-Z \u4E00-\u9FA5]"
        return src.replace(regex.toRegex(), "")
    }

    override fun pageName(): String {
        return "完善个人信息"
    }


    companion object {
        /**
         * Request code for the grade picker, checked in onActivityResult.
         */
        private val CHOOSE_GRADE_CODE = 114
    }

}
