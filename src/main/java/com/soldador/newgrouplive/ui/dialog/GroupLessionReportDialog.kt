/*
 * Shows a report form for one user. The caller passes the user id and a JSON list of report
 * reasons, which label six radio buttons, and there is also a free-text reason field. initView
 * picks a pad or phone layout. onViewCreated binds the views, parses the arguments and attaches
 * one shared checked-change listener to both radio groups, and that listener records the chosen
 * type. Commit sends the type, user id and text through VoteNetService.reportMember. On success it
 * shows a toast and dismisses; any failure only shows a toast and leaves the dialog open.
 */
package com.soldador.newgrouplive.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.soldador.axxolcomm.OnLineSDKConfig
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.solvadex.utils.ToastUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import com.lzy.okgo.model.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * 小班标举报弹窗
 */
class GroupLessionReportDialog : BaseDialogFragment() {
    private var userId: String? = null
    /**
     * Null until a reason is chosen; while it is null, the commit click does nothing.
     */
    private var reportType: Int? = null
    private var flTitle: FrameLayout? = null
    private var radioGroup1: RadioGroup? = null
    private var radioGroup2: RadioGroup? = null
    private var etReason: EditText? = null
    private var tvCommit: TextView? = null
    /**
     * Slot i holds the (type, message) pair from the i-th JSON item, so it lines up with
     * rbIdArray[i].
     */
    private val reportPairArray = arrayOfNulls<Pair<Int, String>>(6)
    private val rbIdArray = arrayOf(R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6)
    private val rbArray = arrayOfNulls<RadioButton>(6 + 2)
    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val sdkContext = OnLineSDKConfig.getContext()
        // With no SDK context, the phone layout is used.
        val isPadStyle = if (sdkContext != null) ScreenDisplayUtil.isPad(sdkContext) else false
        val resId = if (isPadStyle) {
            R.layout.newlive_dialog_pad_group_lesson_report
        } else {
            R.layout.newlive_dialog_phone_group_lesson_report
        }
        return inflater?.inflate(resId, container, false) ?: View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flTitle = view.findViewById<View>(R.id.flTitle) as FrameLayout
        view.findViewById<View>(R.id.ivCloseVote).setOnClickListener {
            dismiss()
        }
        radioGroup1 = view.findViewById<View>(R.id.radioGroup1) as RadioGroup
        radioGroup2 = view.findViewById<View>(R.id.radioGroup2) as RadioGroup
        etReason = view.findViewById(R.id.etReportReason)
        // The field becomes focusable on its first touch; returning false lets the touch still
        // reach the EditText's own handling.
        etReason?.setOnTouchListener { v, event ->
            etReason?.isFocusableInTouchMode = true
            etReason?.isFocusable = true
            false
        }
        tvCommit = view.findViewById(R.id.tvCommit)
        tvCommit?.setOnClickListener {
            if (reportType != null) {
                GSLogUtil.collectClickLog(
                    GSConstants.getP()?.getCurrRefer(),
                    "XSD_577",
                    StatisticsParamsUtil.getInstance()
                        .getDefaultStatisticsParamsForLive(null, -1)
                )
                val params = mutableMapOf<String, Any?>()
                params["reportType"] = reportType
                params["reportAxgStudentId"] = userId
                // The free text is sent as typed and may be empty.
                params["reportReason"] = etReason?.text.toString()
                VoteNetService.getInstance().reportMember(params, object : VoteNetService.NewLiveCallback {
                    override fun onDataSuccess(respJson: JSONObject) {
                        ToastUtil.show(context,"举报成功")
                        dismissAllowingStateLoss()
                    }

                    // Transport errors, failed data and empty data all show the same failure toast
                    // and leave the dialog open so the user can commit again.
                    override fun onResponseError(p0: Response<*>?, p1: Int, p2: String?) {
                        super.onResponseError(p0, p1, p2)
                        ToastUtil.show(context,"举报失败")
                    }

                    override fun onDataFail(respJson: JSONObject) {
                        super.onDataFail(respJson)
                        ToastUtil.show(context,"举报失败")
                    }

                    override fun onDataEmpty() {
                        super.onDataEmpty()
                        ToastUtil.show(context,"举报失败")
                    }

                })

            }
        }
        // Without arguments nothing below runs, so no reasons are shown and the radio listeners
        // are never attached.
        arguments?.let {
            userId = it.getString("ARG_USER_ID")
            try {
                // Expects an array of objects, each with an int "type" and a string "message". A
                // missing key or bad JSON throws, which dismisses the dialog. For example,
                // [{"type":3,"message":"A"}] fills slot 0 with (3, "A").
                it.getString("ARG_REPORT_ARRAY")?.let {
                    val array = JSONArray(it)
                    val size = array.length()
                    for (i in 0 until size) {
                        val item = array.getJSONObject(i)
                        // Only the first six items are kept, one for each radio button.
                        if (i >= reportPairArray.size) {
                            break
                        }
                        reportPairArray[i] = item.getInt("type") to item.getString("message")
                    }
                    // Buttons without a matching item get null text, so they show empty.
                    for (i in 0 until rbIdArray.size) {
                        rbArray[i] = view?.findViewById(rbIdArray[i])
                        rbArray[i]?.text = reportPairArray[i]?.second
                    }
                }
                // These listeners are also attached when ARG_REPORT_ARRAY is absent; a choice then
                // yields a null type and commit stays inert.
                radioGroup2?.setOnCheckedChangeListener(onCheckedChangeListener)
                radioGroup1?.setOnCheckedChangeListener(onCheckedChangeListener)
            } catch (e: Exception) {
                e.printStackTrace()
                dismissAllowingStateLoss()
            }
            NGLog.d("userId = $userId")
        }
    }

    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        reportType = reportPairArray[rbIdArray.indexOf(checkedId)]?.first
        // Enabled on any choice, even one whose slot is empty.
        tvCommit?.isEnabled = true
        NGLog.d(reportPairArray[rbIdArray.indexOf(checkedId)])
    }

    /**
     * Clicks in this dialog go through listeners set directly in onViewCreated.
     */
    override fun onClick(v: View?, action: String?) {

    }

    override fun onResume() {
        super.onResume()
        val mWindowAttributes = dialog?.window?.attributes
        // On a pad the width follows the content; on a phone it is fixed at 380 dp.
        if (ScreenDisplayUtil.isPad(requireContext())) {
            mWindowAttributes?.width = WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            mWindowAttributes?.width = ScreenDisplayUtil.dip2px(requireContext(), 380f)
        }
        mWindowAttributes?.height = WindowManager.LayoutParams.WRAP_CONTENT//自适应窗口高度
        mWindowAttributes?.gravity = Gravity.CENTER
        mWindowAttributes?.dimAmount = 0.6f
        dialog?.window?.attributes = mWindowAttributes
        // Replaces the window background with the white shape drawable on every resume.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.newlive_shape_white_16dp)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment.
         */
        @JvmStatic
        fun newInstance(userId: String, typeArray: String) =
            GroupLessionReportDialog().apply {
                // Both values go into the fragment arguments, so they are restored when the
                // framework recreates the dialog; typeArray stays a raw JSON string until
                // onViewCreated parses it.
                val bundle = Bundle()
                bundle.putString("ARG_USER_ID", userId)
                bundle.putString("ARG_REPORT_ARRAY", typeArray)
                arguments = bundle
            }
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {
    }
}
