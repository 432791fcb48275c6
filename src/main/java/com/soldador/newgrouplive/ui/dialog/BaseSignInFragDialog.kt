/*
 * Base class for sign-in dialogs. loadDatas creates a SignInDialogFragPresenter, attaches this
 * view and registers it as a lifecycle observer, and the presenter answers through onSignInSuccess
 * or onSignInFail. An optional auto-close is armed by calling setDismissTime before show. show
 * then posts a main-looper task that closes the dialog with a toast if the room still flags
 * sign-in as shown, and onDestroy removes any task still pending.
 */
package com.soldador.newgrouplive.ui.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentManager
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.SignInContract
import com.soldador.newgrouplive.ui.activity.BaseGroupLiveActivity
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.ui.presenter.imp.SignInDialogFragPresenter
import com.solvadex.R
import org.json.JSONObject

abstract class BaseSignInFragDialog : BaseDialogFragment(), SignInContract.IView, View.OnClickListener {
    protected var mPresenter: SignInDialogFragPresenter? = null

    protected var mSignInListener: OnSignInListener? = null

    protected val closeRunable: () -> Unit = {
        closeDialog()
    }

    protected val serverCloseRunnable: () -> Unit = {
        val classRoom = RoomModel.getInstance().getRoomInfo()
        val isSignTime = classRoom?.courseLessonDto?.liveSignShow == true

        if (isSignTime) {
            // Without a context, neither the toast nor the close happens.
            context?.let {
                toastCenter(it, "错过签到时间了")
                closeDialog()
            }
        }
    }

    protected override fun initArgs() {}

    override fun getTheme(): Int {
        return R.style.dialog_spring_style
    }


    override fun loadDatas() {
        mPresenter = SignInDialogFragPresenter()
        mPresenter?.onAttach(this)
        lifecycle.addObserver(mPresenter!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        val lp = window?.attributes
        // Dims the screen behind the dialog to 30%; the dialog window exists by this point.
        lp?.dimAmount = 0.3f
        window?.attributes = lp
    }

    override fun onClick(v: View?, action: String?) {
        // Any click dismisses the dialog, but only when the host context is a
        // BaseGroupLiveActivity.
        if (mContext is BaseGroupLiveActivity<*>) {
            dismissAllowingStateLoss()
        }
    }

    override fun onSignInFail(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            // optString gives an empty string when the response has no msg field.
            toastCenter(mContext, jsonObject.optString("msg"))
        } else {
            toastCenter(mContext, "签到失败")
        }
    }

    override fun onSignInSuccess(jsonObject: JSONObject) {
        // A missing data object or coinsCount yields 0; for example, {"data":{"coinsCount":5}}
        // calls signInDiamondNum(1330, 5).
        mSignInListener?.signInDiamondNum(1330, jsonObject.optJSONObject("data")?.optInt("coinsCount") ?: 0)
    }

    protected fun startSignSuccessAnimal(view: View) {
        //动画
        val translationX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1F)
        val translationY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1F)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        // Grows the view from zero to full size on both axes while fading it in, linearly over 600
        // ms.
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, translationY, alpha)
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.duration = 600
        objectAnimator.start()
    }

    override fun onDestroy() {
        closeHandler.removeCallbacks(serverCloseTask)
        super.onDestroy()
    }

    fun setActionListener(signInListener: OnSignInListener) {
        this.mSignInListener = signInListener
    }

    private var dismissTime = 0L
    private val closeHandler = Handler(Looper.getMainLooper())
    private val serverCloseTask = Runnable { serverCloseRunnable() }
    fun setDismissTime(lessonStartTime: Long?) {
        // Null, zero or negative values become 0, which turns the auto-close off; any other value
        // is later used as a postDelayed delay in milliseconds.
        dismissTime = if (lessonStartTime != null && lessonStartTime > 0) {
            lessonStartTime
        } else {
            0
        }
        NGLog.d("dismissTime = $dismissTime")
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
            if (dismissTime != 0L) {
                // Removes an earlier pending task so repeated show calls leave only one scheduled
                // close.
                closeHandler.removeCallbacks(serverCloseTask)
                closeHandler.postDelayed(serverCloseTask, dismissTime)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    interface OnSignInListener {
        fun signInDiamondNum(interactionType: Int, data: Int)
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) = Unit
}
