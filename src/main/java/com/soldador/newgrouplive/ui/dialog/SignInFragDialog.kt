/*
 * Shows a sign-in dialog. initView inflates the layout, initListener attaches click handlers, and
 * onClick handles the taps. Tapping sign dispatches an event, disables the button, clears
 * liveSignShow on the shared RoomModel and asks mPresenter to sign in. The result comes back
 * through onSignInFail, which re-enables the button, or onSignInSuccess, which swaps to the signed
 * layout, shows the coins and posts closeRunable on the container. closeDialog removes both
 * pending runnables before dismissing.
 */
package com.soldador.newgrouplive.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.Event

import org.json.JSONObject

/**
 * Description 签到弹框
 *
 */
class SignInFragDialog : BaseSignInFragDialog() {
    private var ivCloseSign: View? = null
    private var mCloseSign: View? = null
    private var mSignContainer: FrameLayout? = null
    private var mTxtSign: TextView? = null


    /**
     * Window features have to be requested before the dialog content is set, so this is done while
     * the view is created. The transparent background lets the layout's own shape show, and taps
     * outside the dialog do not close it.
     */
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.setCanceledOnTouchOutside(false)
        return (inflater?.inflate(R.layout.newlive_dialog_signin, container, false) as ViewGroup).apply {
            this@SignInFragDialog.mSignContainer = findViewById(R.id.flSignInRoot)
            this@SignInFragDialog.mTxtSign = findViewById(R.id.tvSign)
            this@SignInFragDialog.mCloseSign = findViewById(R.id.tvSignComplete)
            this@SignInFragDialog.ivCloseSign = findViewById(R.id.ivCloseSign)
        }
    }

    override fun initArgs() {
    }

    override fun initListener() {
        mTxtSign?.setOnClickListener(this)
        mCloseSign?.setOnClickListener(this)
        ivCloseSign?.setOnClickListener(this)
    }

    /**
     * Removing both runnables from mSignContainer first stops a delayed close from firing after
     * the dialog is gone. dismissAllowingStateLoss also works after state is saved, and any
     * exception is logged rather than thrown.
     */
    override fun closeDialog() {
        try {
            mSignContainer?.removeCallbacks(closeRunable)
            mSignContainer?.removeCallbacks(serverCloseRunnable)
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error("SignInFragDialog", "close sign in dialog ${e.message}")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSign -> {
                // 点击签到
                Event.dispatchCustomEvent("action_click_sign_in")
                mTxtSign?.isClickable = false //点击一次之后防重复点击
                RoomModel.getInstance().roomInfo?.courseLessonDto?.liveSignShow = false //点击状态变为false
                mPresenter?.reqSignIn()
            }

            R.id.tvSignComplete -> {
                closeDialog()
            }

            R.id.ivCloseSign -> {
                closeDialog()
            }
        }
    }

    override fun onSignInFail(jsonObject: JSONObject?) {
        super.onSignInFail(jsonObject)
        mTxtSign?.isClickable = true //签到失败 允许重试
    }


    override fun onSignInSuccess(jsonObject: JSONObject) {
        super.onSignInSuccess(jsonObject)
        mTxtSign?.isClickable = true
        ivCloseSign?.visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.llNotSign)?.visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.llSigned)?.visibility = View.VISIBLE
        // If data holds coinsCount 10, the text becomes "+10", and a missing coinsCount gives
        // "+0". The data object itself must be present, because of the !!.
        view!!.findViewById<TextView>(R.id.tvCoin).text = "+" + jsonObject.optJSONObject("data")!!.optInt("coinsCount")
        // This is the same runnable that closeDialog removes. Closing the dialog by hand within
        // the three seconds cancels this timer.
        mSignContainer?.postDelayed(closeRunable, 3000)
        startSignSuccessAnimal(view!!.findViewById<FrameLayout>(R.id.llSigned))
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
