/*
 * Routes an activity result to GSLLiveActivityByCloudEnjoy's image picker helper and, when an
 * image uri comes back, uploads it under the global user id before reporting to the whiteboard.
 * Every path that reaches the picker callback ends in one uploadImageCallback call.
 */
package com.callerex.gsl.gsl_saas.live

import android.content.Intent
import android.widget.Toast
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.whiteboard.picture.UploadManager

class GSLLiveActivityByCloudEnjoyActivityResultRunnable(
    private val activity: GSLLiveActivityByCloudEnjoy,
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent?
) : Runnable {

    override fun run() {
        // If imagePickerHelper is null, the callback never runs and the whiteboard gets no
        // uploadImageCallback at all.
        activity.imagePickerHelper?.onActivityResult(requestCode, resultCode, data) { uri ->

            if (uri != null) {
                UploadManager.uploadFile(
                    activity,
                    uri,
                    GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId ?: "",
                    {
                        Toast.makeText(activity, "图片上传成功！", Toast.LENGTH_LONG).show()
                        activity.whiteBoardView.uploadImageCallback(it)
                    },
                    {
                        Toast.makeText(activity, "图片上传失败！", Toast.LENGTH_SHORT).show()
                        // An empty string tells the whiteboard that no image arrived. The cancel
                        // branch below does the same.
                        activity.whiteBoardView.uploadImageCallback("")
                    }
                )
            } else {
                Toast.makeText(activity, "取消！", Toast.LENGTH_SHORT).show()
                activity.whiteBoardView.uploadImageCallback("")
            }
        }
    }
}
