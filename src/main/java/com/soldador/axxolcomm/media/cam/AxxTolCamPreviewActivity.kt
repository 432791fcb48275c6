/*
 * A photo preview screen started by the camera screen. In portrait it shows a save button and a
 * bottom-left close button, both routed to onClick. Save shows a progress dialog and starts
 * PhotoSaveTask. The dialog stays up until an EventCamResult reaches onEvent, which then either
 * closes this screen or dismisses the dialog. An orientation listener on the preview layout only
 * logs each orientation band. Event bus registration happens before super.onCreate, and
 * unregistration happens in onDestroy.
 */
package com.soldador.axxolcomm.media.cam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.cam.cameraview.AxxTolPreviewLayout
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.media.util.CamUtil
import com.soldador.axxolcomm.media.util.PhotoSaveTask
import com.soldador.axxolcomm.utils.EventBusManager
import com.soldador.axxolcomm.utils.ReportLog
import com.brararel.base.STBaseActivity

import org.greenrobot.eventbus.Subscribe

class AxxTolCamPreviewActivity : STBaseActivity() {

    companion object {
        fun startMe(activity: Activity?) {
            val intent = Intent(activity, AxxTolCamPreviewActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
        CamUtil.animIn(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.axxtolbase_activity_camera_preview)
        adjustTopStatus()
        CamUtil.fitComprehensiveScreen(this)
        CamUtil.hideSystemUI(this)
        // Outside portrait these two buttons keep the visibility set in the layout and get no
        // listener from here.
        if (CamUtil.isPortrait(this)) {
            (findViewById<TextView>(R.id.btn_save)).visibility = View.VISIBLE
            (findViewById<FrameLayout>(R.id.btn_cam_bottom_left)).visibility = View.VISIBLE
            // Passing this as the listener sends both clicks to the onClick override below.
            findViewById<TextView>(R.id.btn_save)?.setOnClickListener(this)
            findViewById<FrameLayout>(R.id.btn_cam_bottom_left).setOnClickListener(this)

        }
        // Every callback here only logs. originalCallBack defers to the interface's empty default,
        // so raw angles are ignored.
        val layout = findViewById<AxxTolPreviewLayout>(R.id.cam_preview)
        layout?.setSensorChangedListener(object :
            CamSensorHelper.OnSensorChangedListener {
            override fun originalCallBack(orientation: Int) {
                super.originalCallBack(orientation)
            }

            override fun onPortrait(old: Int) {
                LogUtils.dTag(TAG, " onPortrait")
            }

            override fun onPortraitLastLeft() {
                LogUtils.dTag(TAG, " onPortraitLastLeft")
            }

            override fun onPortraitLastRight() {
                LogUtils.dTag(TAG, " onPortraitLastRight")
            }

            override fun onLandLeft() {
                LogUtils.dTag(TAG, " onLandLeft")
            }

            override fun onLandRight() {
                LogUtils.dTag(TAG, " onLandRight")
            }
        })
    }

    private fun adjustTopStatus() {
        vStatusBar.visibility = View.GONE
        val par = mRootView.parent
        (par as? ViewGroup)?.setPadding(0, 0, 0, 0);//0 status bar height

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            CamUtil.hideSystemUI(this)
        }
    }

    override fun checkUpdate() {
    }

    override fun kickOut(msg: String?) {
    }

    /**
     * super.onClick runs first so the base class still sees each click.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_save -> {
                // Portrait is checked again at click time, so a save tap does nothing if the
                // device is no longer in portrait.
                if (CamUtil.isPortrait(this)) {
                    showLoadingProgressDialog()
                    PhotoSaveTask.start()
                }
            }
            // Closing returns to the camera screen that started this one, which is still open
            // unless a success event has already closed it.
            R.id.btn_cam_bottom_left -> {
                finish()
            }
        }
    }

    @Subscribe
    fun onEvent(event: EventCamResult) {
        ReportLog.log(TAG, "event=${event}")
        // Both camera screens subscribe to this event, so one success closes the preview and the
        // camera screen beneath it. A failed save closes the progress so save can be tapped again.
        when (event.isSuccess) {
            true -> {
                finish()
            }
            else -> {
                dismissLoadingProgressDialog()
            }
        }
    }

    /**
     * Same as the camera screen: the exit animation follows every finish.
     */
    override fun finish() {
        super.finish()
        CamUtil.animOut(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }
}
