/*
 * Shows a collapsible pre-class preparation card with up to three sections (add the teacher's
 * WeChat, follow the official account, take an evaluation test), filled from a
 * LessonData.CoursePreparation through setData. The view is the IView of an
 * AddTeacherWechatPresenter: the add button shows a loading dialog and asks the presenter for the
 * teacher's details, which return through onShowTeacherWechat or onError. If WeChat is installed,
 * the returned number becomes the WxBuilder copy text handed to WxBindHelper. Otherwise a dialog
 * shows the number and a QR image. The host reads refreshPosition to learn that a test was opened,
 * and calls onDestroy to detach the presenter and unregister the helper.
 */
package com.soldador.studycenter.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.studycenter.R
import com.soldador.studycenter.data.AddTeacherWechatEntity
import com.soldador.studycenter.data.LessonData
import com.soldador.studycenter.mvp.contract.AddTeacherWechatConstract
import com.soldador.studycenter.mvp.presenter.AddTeacherWechatPresenter
import com.soldador.studycenter.ui.activity.BindWxActivity
import com.soldador.studycenter.ui.activity.EvaluationWebActivity
import com.soldador.studycenter.ui.activity.OnlineLessonActivity
import com.soldador.studycenter.utils.StatisticsHelper
import com.soldador.studycenter.widget.weixin.helper.WxBindHelper
import com.soldador.studycenter.widget.weixin.helper.WxBuilder
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.brararel.util.LoadingDialog

/**
 * Desc: 课前准备布局
 */
class BeforeClassLayout : LinearLayout, View.OnClickListener, AddTeacherWechatConstract.IView {

    /**
     * Attached in the constructor before any click can reach it, and detached in onDestroy.
     */
    private val mPresenter = AddTeacherWechatPresenter()
    private var tvWechatName: TextView? = null
    private var tvWechatNum: TextView? = null
    private var ivWechatQr: ImageView? = null

    /**
     * Course and evaluation fields are stored by setData and read later by the click handlers and
     * the statistics calls.
     */
    private var mCourseId: String = ""
    private var mEvaluationId: String = ""
    private var mEvaluationStatus: String = ""
    /**
     * -1 means nothing to refresh; opening the test sets -2, and setRefreshPosition puts it back
     * to -1.
     */
    private var refreshPosition: Int = -1

    /**
     * Used for dialogs and Glide, and cast to OnlineLessonActivity to decide whether the loading
     * dialog may be shown or dismissed.
     */
    private var mContext: Context? = null
    private var mLoadingDialog: LoadingDialog? = null
    private var wxBindHelper: WxBindHelper? = null
    /**
     * Shared copy-text builder: setData writes the account name into it and onShowTeacherWechat
     * writes the phone number, each then passing it to wxBindHelper, so whichever ran last decides
     * what gets copied.
     */
    private var builder: WxBuilder? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.studycenter_layout_before_class, this)
        // Stays hidden until setData receives non-null preparation data.
        visibility = View.GONE
        findViewById<Button>(R.id.btn_add).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_arrow_down).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_arrow_up).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test).setOnClickListener(this)
        findViewById<Button>(R.id.btn_follow).setOnClickListener(this)
        mPresenter.onAttach(this)
        wxBindHelper = WxBindHelper()
        builder = WxBuilder.Builder()
                .builder()
        builder?.setThePublicClipToast("学习师微信已复制")
        if (mContext != null) {
            wxBindHelper?.regToWx(mContext!!)
        }
    }

    /**
     * courseId is stored even when data is null. Each section is shown only when its part of data
     * is present. With isExtend true the expanded state comes from data.isExtend; with false the
     * user's current state is kept.
     */
    fun setData(courseId: String, data: LessonData.CoursePreparation?, isExtend: Boolean) {
        mCourseId = courseId
        visibility = if (data == null) View.GONE else View.VISIBLE
        val evaluation = data?.evaluation
        val webchat = data?.webchat
        val wechatOfficeAccount = data?.wechatOfficeAccount
        mEvaluationId = evaluation?.evaluationId ?: ""
        // The add-teacher section needs both a non-Beixiao build and webchat data.
        if (!UtilsInitializer.isBeixiao() && webchat != null) {
            findViewById<RLEnableLayout>(R.id.rl_add_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_learner_wechat).text = if (TextUtils.isEmpty(webchat.title)) "" else webchat.title
        }
        if (wechatOfficeAccount != null) {
            findViewById<RLEnableLayout>(R.id.rl_follow_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_follow_content).text = if (TextUtils.isEmpty(wechatOfficeAccount.title)) "" else wechatOfficeAccount.title
            if (!TextUtils.isEmpty(wechatOfficeAccount.name)) {
                builder?.setThePublicClipText(wechatOfficeAccount.name)
            }
            if (builder != null && wxBindHelper != null) {
                // Pushes the builder into the helper so the copy text now holds the account name.
                wxBindHelper?.builderData(builder!!)
            }
        }
        if (evaluation != null) {
            findViewById<RLEnableLayout>(R.id.rl_test_view).visibility = View.VISIBLE
            val status = evaluation.status ?: ""
            findViewById<TextView>(R.id.tv_test_content).text = if (TextUtils.isEmpty(evaluation.title)) "" else evaluation.title
            // An evaluation with an empty status hides the section it just showed, and
            // mEvaluationStatus keeps its previous value.
            if (TextUtils.isEmpty(status)) {
                findViewById<RLEnableLayout>(R.id.rl_test_view).visibility = View.GONE
            } else {
                mEvaluationStatus = status
                // For example, status "1" shows the completed label and "0" shows the go-to-test
                // label.
                findViewById<Button>(R.id.btn_test).text = if ("1" == status) "已完成" else "去测试"
            }
        }
        if (isExtend) {
            NGLog.d("BeforeClassLayout", "首次进入依赖接口数据控制展开和收起状态！！！")
            // Null data yields false, so the card starts collapsed.
            visibleCard(data?.isExtend ?: false)
        }
    }

    /**
     * The presenter calls this after reqAddTeacherWechat succeeds; the loading dialog opened by
     * the add button is closed first.
     */
    override fun onShowTeacherWechat(data: AddTeacherWechatEntity) {
        dismissLoadingProgressDialog()
        // A null helper compares unequal to true, so it falls through to the dialog.
        if (wxBindHelper?.isWXAppInstalled() == true) {
            mContext?.apply {
                val phoneNum = data.phoneNum
                builder?.setThePublicClipText(phoneNum)
                if (builder != null && wxBindHelper != null) {
                    wxBindHelper?.builderData(builder!!)
                }
                wxBindHelper?.focusOnThePublic(this)
            }
        } else {
            showDialog(data)
        }
    }

    /**
     * On failure only the loading dialog is closed; no message is shown here.
     */
    override fun onError() {
        dismissLoadingProgressDialog()
    }

    /**
     * The card body and the two arrows switch together, so exactly one arrow is visible. For
     * example, true gives card VISIBLE, down arrow GONE and up arrow VISIBLE.
     */
    fun visibleCard(visibility: Boolean) {
        findViewById<View>(R.id.layout_card_view).visibility = if (visibility) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_arrow_down).visibility = if (visibility) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.iv_arrow_up).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Returns the raw View visibility constant of the card body, so a host can save and restore
     * the expanded state.
     */
    fun getCardViewVisibleStatus(): Int {
        val cardView = findViewById<View>(R.id.layout_card_view)
        return cardView.visibility
    }

    override fun onClick(v: View?) {
        // Both arrow clicks only set this flag; the toggle itself runs after the when block.
        var isExtend = false
        when (v?.id) {
            R.id.btn_add -> {
                showLoadingProgressDialog()
                // The loading dialog is closed again in onShowTeacherWechat or onError.
                mPresenter.reqAddTeacherWechat(mCourseId)
                StatisticsHelper.clickToAddButton(mCourseId)
            }
            R.id.btn_follow -> {
                val context = mContext ?: context
                BindWxActivity.start(context)
                StatisticsHelper.clickToFollowButton(mCourseId)
            }
            R.id.btn_test -> {
                // The evaluation id and overdue=false are sent as one JSON string in the "params"
                // extra.
                val params = JSONObject()
                try {
                    params["evaluationId"] = mEvaluationId
                    params["overdue"] = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val context = context
                if (context != null) {
                    val intent = Intent(context, EvaluationWebActivity::class.java)
                    intent.putExtra("params", params.toJSONString())
                    context.startActivity(intent)
                }
                // -2 tells the host that a test was opened, so it can refresh when it returns.
                refreshPosition = -2
                StatisticsHelper.clickToTestButton(mCourseId, mEvaluationId, mEvaluationStatus)
            }
            R.id.iv_arrow_down,
            R.id.iv_arrow_up -> {
                isExtend = true
            }
        }
        if (isExtend) {
            // Flips the current state: a visible card collapses and any other state expands.
            visibleCard(findViewById<View>(R.id.layout_card_view).visibility != View.VISIBLE)
        }
    }

    /**
     * 获取刷新下标
     */
    fun getRefreshPosition(): Int {
        return refreshPosition
    }

    /**
     * 重置刷新下标
     */
    fun setRefreshPosition() {
        refreshPosition = -1
    }

    /**
     * Both strings are built from data before the dialog exists. setView binds them and the QR
     * image, and btn_close dismisses the dialog.
     */
    private fun showDialog(data: AddTeacherWechatEntity?) {
        val wechatNumber = "微信号：${data?.phoneNum}"
        val wechatName = "请使用微信扫码添加" + "${data?.assistantTeeacherName}" + "老师微信"
        DialogUtil.getInstance().create(mContext, R.layout.studycenter_layout_wechat_dialog)
                .show(object : AbsAdapter() {
                    override fun bindListener(listener: View.OnClickListener?) {
                        bindListener(listener, R.id.btn_close)
                    }

                    override fun setView(view: View?) {
                        super.setView(view)
                        tvWechatNum = view?.findViewById(R.id.tv_wechat)
                        tvWechatName = view?.findViewById(R.id.tv_wechat_name)
                        ivWechatQr = view?.findViewById(R.id.iv_wechat_qr)
                        tvWechatNum?.apply {
                            text = wechatNumber
                        }
                        tvWechatName?.apply {
                            text = wechatName
                        }
                        // Glide loads qrcodeUrl into the QR image, using mContext or else the
                        // view's own context.
                        Glide.with(mContext ?: this@BeforeClassLayout.context)
                                .load(data?.qrcodeUrl)
                                .into(ivWechatQr!!)
                    }

                    override fun onClick(v: View?, dialog: DialogUtil?) {
                        super.onClick(v, dialog)
                        when (v?.id) {
                            R.id.btn_close -> {
                                dialog?.apply {
                                    dismiss()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Null when mContext is not an OnlineLessonActivity; in that case the loading dialog is
     * neither shown nor dismissed.
     */
    private val activity: OnlineLessonActivity?
        get() = mContext as? OnlineLessonActivity

    /**
     * Loading Dialog
     */
    private fun showLoadingProgressDialog() {
        // Created lazily once and reused on later clicks.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(mContext ?: context)
        }
        // 防止窗体异常关闭
        val activity = activity
        // Shows only while the host activity is alive and the dialog is not already showing.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.show()
            }
        }
    }

    private fun dismissLoadingProgressDialog() {
        // 防止窗体异常关闭
        val activity = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.dismiss()
            }
        }
    }

    /**
     * Must be called by the host when it is destroyed, so the presenter stops calling back into
     * this view.
     */
    fun onDestroy() {
        mPresenter.onDetach()
        wxBindHelper?.unregisterReceiver()
    }
}
