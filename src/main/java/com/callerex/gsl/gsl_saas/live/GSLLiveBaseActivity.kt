/*
 * Base activity for live screens that removes the title bar, goes fullscreen and keeps the screen
 * on in onCreate. Every lifecycle override wraps its super call in ActivityInfo calls keyed by the
 * runtime class name. Subclasses call checkPermiss to request camera and microphone together; the
 * result is kept in a flag they read or overwrite through isHavePermission and setHavePermission.
 * If either permission is refused, the activity finishes itself and shows a toast; otherwise the
 * optional callback runs.
 */
package com.callerex.gsl.gsl_saas.live

import android.Manifest
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.callerex.gsl.gsl_saas_common.utils.GslPermissUtil
import com.rennoria.sdk.agent.engine.external.ActivityInfo

open class GSLLiveBaseActivity : FragmentActivity() {
    //是否拥有摄像头和麦克风权限
    private var isHavePermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        try {
            // requestWindowFeature must run before any content view is set, which holds for
            // subclasses that call super.onCreate first. Exceptions from these window calls are
            // swallowed, so the activity still starts without the fullscreen setup.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    protected fun isHavePermission(): Boolean = isHavePermission

    protected fun setHavePermission(isHave: Boolean) {
        isHavePermission = isHave
    }

    protected fun checkPermiss(callback: (() -> Unit)? = null) {
        GslPermissUtil.check(
            this,
            arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        ) { allGranted, grantedList, deniedList ->
            isHavePermission = allGranted
            // allGranted is false if even one of the two permissions is denied, so a single
            // refusal closes the page; the callback runs only when both are granted.
            if (!allGranted) {
                //摄像头或者麦克风权限被拒绝，退出当前页面并进行相关提示
                finish()
                ToastUtils.showShort("您拒绝了必要权限，无法加入直播间")

            } else {
                callback?.invoke()
            }
        }
    }

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(
            javaClass.name
        )
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(
            javaClass.name
        )
        super.onPause()
        ActivityInfo.endPauseActivity(
            javaClass.name
        )
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(
            javaClass.name
        )
        super.onRestart()
        ActivityInfo.endReStartTrace(
            javaClass.name
        )
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(
            javaClass.name
        )
        super.onResume()
        ActivityInfo.endResumeTrace(
            javaClass.name
        )
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(
            javaClass.name
        )
        super.onStart()
        ActivityInfo.endStartTrace(
            javaClass.name
        )
    }

    override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }

}
