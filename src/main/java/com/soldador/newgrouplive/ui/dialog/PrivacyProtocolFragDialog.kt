/*
 * Shows the user and privacy agreement prompt: body text in which the two agreement titles are
 * tappable links, plus refuse and agree buttons. loadDatas splits the protocol text from Constants
 * around its two keys. It rebuilds the text with click spans that dismiss the dialog, open the
 * matching agreement page through SchemeDispatcher and call onRefuse. The buttons log a click,
 * notify the PrivacyProtocolCallBack and dismiss, and show logs the page. Outside taps and back
 * cannot close it, so every exit goes through a button or a link.
 */
package com.soldador.newgrouplive.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SpanUtils
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.constant.Constants
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants
import com.brararel.util.SchemeDispatcher

class PrivacyProtocolFragDialog : BaseDialogFragment() {

    companion object {
        const val ACTION_CLICK_CANCEL = "action_click_cancel"
        const val ACTION_CLICK_CONFIRM = "action_click_confirm"

    }

    private var callBack: PrivacyProtocolCallBack? = null

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val window = dialog?.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.newlive_enterFromCenterAnim)
        dialog?.setCanceledOnTouchOutside(false)//true 点对话框外面会dismiss
        val mainView =
            inflater?.inflate(R.layout.newlive_dialog_privacy_protocol, container, false)
        mainView as ViewGroup

        mBtnCancel = mainView.findViewById(R.id.bt_refuse)
        mBtnConfirm = mainView.findViewById(R.id.bt_agree)
        tvContent = mainView.findViewById(R.id.tv_content)
        return mainView
    }

    private var tvContent: TextView? = null

    override fun initArgs() {

    }

    private var mBtnCancel: Button? = null
    private var mBtnConfirm: Button? = null

    override fun initListener() {
        addOnClickListener(mBtnCancel, ACTION_CLICK_CANCEL)
        addOnClickListener(mBtnConfirm, ACTION_CLICK_CONFIRM)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    return true //拦截返回键
                }
                return false
            }
        })

    }

    override fun loadDatas() {

        val content = Constants.protocalContent
        val userProtocalKey = Constants.userProtocal_key
        val privacyProtocalKey = Constants.privacyProtocal_key
        // These hold the text before the user key, between the two keys and after the privacy key;
        // the keys themselves are appended separately as links.
        var s1 = ""
        var s3 = ""
        var s5 = ""

        try {
            // Example: content "read U and P now" with keys "U" and "P" gives indexes 5, 6, 11 and
            // 12, so s1 is "read ", s3 is " and " and s5 is " now".
            val userKeyIndex1 = content.indexOf(userProtocalKey)
            val userKeyIndex2 = userKeyIndex1 + userProtocalKey.length
            val privacyKeyIndex1 = content.indexOf(privacyProtocalKey)
            val privacyKeyIndex2 = privacyKeyIndex1 + privacyProtocalKey.length

            // substring throws if a key is missing (index -1) or if the privacy key comes before
            // the user key. The catch keeps any pieces already assigned and leaves the rest empty,
            // so the two links still render.
            s1 = content.substring(0, userKeyIndex1)
            s3 = content.substring(userKeyIndex2, privacyKeyIndex1)
            s5 = content.substring(privacyKeyIndex2)

        } catch (e: Exception) {
            e.printStackTrace()

        }

        // SpanUtils applies setClickSpan and setForegroundColor to the text appended just before
        // them, so only the two key strings become blue and clickable.
        val spanUtils = SpanUtils()
        val spannableString: SpannableStringBuilder =
            spanUtils.append(s1)
                .append(userProtocalKey)
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        //进入用户服务协议界面
                        val path = Constants.agreement_userService + "?timestamp=" + System.currentTimeMillis()
                        val jump = String.format("axx://commonWeb?url=%s", path)
                        // The prompt is dismissed before the jump, and onRefuse then reports the
                        // same outcome as the refuse button.
                        dismissAllowingStateLoss()
                        SchemeDispatcher.jumpPage(mContext as? Activity, jump)
                        callBack?.onRefuse()
                    }
                })
                .setForegroundColor(resources.getColor(R.color.newlive_color_text_blue))
                .append(s3)
                .append(privacyProtocalKey)
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        //进入《隐私政策》界面
                        val path = Constants.agreement_privacy + "?timestamp=" + System.currentTimeMillis()
                        val jump = String.format("axx://commonWeb?url=%s", path)
                        dismissAllowingStateLoss()
                        SchemeDispatcher.jumpPage(mContext as? Activity, jump)
                        callBack?.onRefuse()
                    }
                })
                .append(s5).create()

        // LinkMovementMethod is needed for ClickableSpan taps to be delivered, and the transparent
        // highlight hides the tap colour over a link.
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
        tvContent?.highlightColor = resources.getColor(android.R.color.transparent)
        tvContent?.text = spannableString
    }

    override fun onResume() {
        super.onResume()
        /**
         * 设置dialog本身属性
         */
        var width = 258f
        val lp = dialog?.window?.attributes
        if (ScreenDisplayUtil.isPad(mContext)) {
            width = 387f
        }
        lp?.width = ScreenDisplayUtil.dip2px(mContext, width)
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        lp?.dimAmount = 0.6f
        dialog?.window?.attributes = lp
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent) {

    }


    override fun onClick(v: View, action: String?) {
        when (action) {
            ACTION_CLICK_CANCEL -> {
                // Both buttons log under the same first id with a different second id, passing the
                // user and room identifiers from STBaseConstants and RoomModel as extra
                // parameters.
                GSLogUtil.collectClickLog(
                    "XSD_573",
                    "XSD_574",
                    StatisticsParamsUtil.getExtParams(
                        STBaseConstants.userId,
                        RoomModel.getInstance().soldaDorId,
                        RoomModel.getInstance().courseId,
                        RoomModel.getInstance().diyLessonId
                    )
                )
                // The callback runs before dismissal, so the caller is notified while the dialog
                // is still attached.
                callBack?.onRefuse()
                dismissAllowingStateLoss()
            }
            ACTION_CLICK_CONFIRM -> {
                GSLogUtil.collectClickLog(
                    "XSD_573",
                    "XSD_575",
                    StatisticsParamsUtil.getExtParams(
                        STBaseConstants.userId,
                        RoomModel.getInstance().soldaDorId,
                        RoomModel.getInstance().courseId,
                        RoomModel.getInstance().diyLessonId
                    )
                )
                callBack?.onConfirm()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Runs after super.show, so each show call logs one page entry with a time value of 0L.
        GSLogUtil.collectPageRemainTime(
            "XSD_573",
            0L,
            StatisticsParamsUtil.getExtParamsMap(
                STBaseConstants.userId,
                RoomModel.getInstance().soldaDorId,
                RoomModel.getInstance().courseId,
                RoomModel.getInstance().diyLessonId
            )
        )
    }

    fun setPrivacyProtocolCallBack(callBack: PrivacyProtocolCallBack) {
        this.callBack = callBack
    }

    interface PrivacyProtocolCallBack {
        fun onConfirm()
        fun onRefuse()
    }
}
