/*
 * Shows a non-cancelable age check that asks whether the user is at least 14 and, if not, asks for
 * guardian consent or offers to exit the app. onCreate sizes the window, and updateUI then binds
 * both buttons to the current teenagerMode. setData builds the line of policy links. Each confirm
 * button calls the caller's onAgree and closes the dialog only when it returns true. The policy
 * links open a web route through ARouter.
 */
package soldador.com.jion.studentapp.loading

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R

import soldador.com.jion.application.Constants
import soldador.com.jion.util.DensityUtil

class TeenagerDialog(context: Context, val onAgree: () -> Boolean) : Dialog(context) {

    /**
     * Inflated eagerly at construction so init can install it. The lazy views below are looked up
     * in it on first access.
     */
    private val rootView = layoutInflater.inflate(R.layout.pop_teenager, null) as ConstraintLayout
    private val tv14Content: TextView by lazy { rootView.findViewById<TextView>(R.id.tv14Content) }
    private val tvLeft: TextView by lazy { rootView.findViewById<TextView>(R.id.tvLeft) }
    private val tvRight: TextView by lazy { rootView.findViewById<TextView>(R.id.tvRight) }
    private val tvPrivacy: TextView by lazy { rootView.findViewById<TextView>(R.id.tvPrivacy) }

    // 工作模式
    private var teenagerMode = TeenagerMode.YEARS_OLD_14

    init {
        // The title feature must be requested before content is set, so both steps happen in the
        // constructor rather than in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.setContentView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.apply {
            val lp = attributes
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes = lp

            val width = (ScreenUtils.getScreenWidth(context) * 590F / 750).toInt()
            lp.width = width.coerceAtMost(DensityUtil.dp2px(context, 320F))
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            attributes = lp
        }
        // With both outside touches and the back key disabled, the dialog can only close through
        // the buttons or by exiting the app.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        updateUI()
        setData()
    }


    @SuppressLint("SetTextI18n")
    private fun updateUI() {
        tv14Content.text = teenagerMode.content
        when (teenagerMode) {
            TeenagerMode.YEARS_OLD_14 -> {
                tvLeft.text = "未满14周岁"
                // Switching to GUARDIAN_AGREE and re-running updateUI replaces both listeners. No
                // button leads back to the first mode.
                tvLeft.setOnClickListener {
                    teenagerMode = TeenagerMode.GUARDIAN_AGREE
                    updateUI()
                }
                tvRight.text = "已满14周岁"
                tvRight.setOnClickListener {
                    // If onAgree returns false, the dialog stays open in its current mode.
                    if (onAgree()) {
                        dismiss()
                    }
                }
            }

            TeenagerMode.GUARDIAN_AGREE -> {
                tvLeft.text = "退出App"
                tvLeft.setOnClickListener {
                    // Exits through ActivityCollector instead of only dismissing, so an under-14
                    // user without consent cannot continue.
                    ActivityCollector.getAppManager().AppExit(context)
                }
                tvRight.text = "监护人已同意"
                tvRight.setOnClickListener {
                    if (onAgree()) {
                        dismiss()
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setData() {
        val spanPrivacy = SpannableString("《隐私权政策》")
        val spanPrivacyChild = SpannableString("《儿童用户隐私权政策》")
        // The span runs from 0 to 7, which covers the whole seven-character title including both
        // brackets.
        spanPrivacy.setSpan(
            createClickSpan(Constants.privacyPolicy),
            0,
            7,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The 11 is the full length of this eleven-character title, so the whole title is
        // clickable.
        spanPrivacyChild.setSpan(
            createClickSpan(Constants.childrenPolicy),
            0,
            11,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvPrivacy.text = ""
        tvPrivacy.append("点击查看")
        tvPrivacy.append(spanPrivacy)
        tvPrivacy.append("和")
        tvPrivacy.append(spanPrivacyChild)
        // Without LinkMovementMethod, the ClickableSpans would draw but never receive clicks.
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun createClickSpan(url: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                jumpWeb(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//去掉下划线
                ds.color = context.resources.getColor(R.color.teenager)
            }
        }
    }


    enum class TeenagerMode(val content: String) {
        YEARS_OLD_14("示例平台非常重视对未成年人的保护，请确认您的年龄，便于平台基于个人信息保护政策为您提供更加有效的保护措施。"),
        GUARDIAN_AGREE("由于您未满14周岁，请先确认已获得监护人的同意，再使用App内的功能。");
    }

    /**
     * The relative policy path is appended to Constants.H5FileHttpStringNew before the web route
     * opens.
     */
    private fun jumpWeb(path: String) {
        ARouter.getInstance()
            .build("/web/GSWeb")
            .withString("url", Constants.H5FileHttpStringNew + path)
            .navigation()
    }
}
