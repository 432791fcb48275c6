/*
 * A portrait camera screen: when a photo is captured it opens the preview screen, and it closes
 * itself when an EventCamResult with a success flag arrives on the event bus. Setup in onCreate
 * runs in this order: event bus registration, enter animation, the base class's onCreate, layout,
 * status-bar removal, screen fitting and hiding the system UI. The system UI is hidden again
 * whenever the window regains focus. Closing always goes through finish, which plays the exit
 * animation.
 */
package com.soldador.axxolcomm.media.cam

import android.content.Intent
import android.graphics.Bitmap
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.cam.cameraview.AxxTolCamLayout
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.media.util.CamUtil
import com.soldador.axxolcomm.utils.EventBusManager
import com.soldador.axxolcomm.utils.ReportLog
import com.brararel.base.STBaseActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AxxTolCamActivity : STBaseActivity() {
    companion object {
        /**
         * When activity is null the intent is still built, but the safe call means nothing is
         * started.
         */
        fun startMe(activity: Activity?) {
            val intent = Intent(activity, AxxTolCamActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        CamUtil.animIn(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.axxtolbase_activity_camera_portrait)
        adjustTopStatus()
        CamUtil.fitComprehensiveScreen(this)
        CamUtil.hideSystemUI(this)
        initListener()
    }

    private fun initListener() {
        val layout = findViewById<AxxTolCamLayout>(R.id.cam_layout)
        // Back, flash and gallery only run the interface's default bodies. onCaptured does not use
        // the bitmap; the preview screen is started with no extras.
        layout?.setCameraResultCallback(object :
            AxxTolCamLayout.CameraResultCallback {
            override fun onClickedBackBtn() {
                super.onClickedBackBtn()
            }

            override fun onClickedFlash() {
                super.onClickedFlash()
            }

            override fun onClickedGallery() {
                super.onClickedGallery()
            }

            override fun onCaptured(bitmap: Bitmap) {
                AxxTolCamPreviewActivity.startMe(this@AxxTolCamActivity)
            }
        })
    }

    /**
     * Hides the base class's vStatusBar and zeroes the padding on mRootView's parent, so the
     * layout starts at the top edge with no status-bar inset.
     */
    private fun adjustTopStatus() {
        vStatusBar.visibility = View.GONE
        val par = mRootView.parent
        (par as? ViewGroup)?.setPadding(0, 0, 0, 0);//0 status bar height
    }


    /**
     * The bars hidden in onCreate are hidden again each time the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            CamUtil.hideSystemUI(this)
        }
    }

    /**
     * These base-class hooks are overridden with empty bodies, so this screen does nothing for
     * them.
     */
    override fun checkUpdate() {
    }

    override fun kickOut(msg: String?) {
    }

    /**
     * Only a success is acted on here. A failure leaves the camera open, and the preview screen
     * handles its own progress dialog.
     */
    @Subscribe
    fun onEvent(event: EventCamResult) {
        ReportLog.log(TAG, "event=${event}")
        when (event.isSuccess) {
            true -> {
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * animOut runs after super.finish, so every close path, including the event handler, gets the
     * exit transition.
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
