/*
 * Shows a bottom-sheet dialog with a preview of a saved image and shares that image file through
 * GsShareSdkManager as either WEIXIN_SESSION or WEIXIN_CIRCLE. Callers must call setData before
 * the view is bound, because bindView reads filePath once to render the preview. A tap on either
 * share button records a statistic and then starts the share. A tap on the root view, or any share
 * callback (success, cancel or error), dismisses the dialog.
 */
package com.soldador.studycenter.ui.fragment

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.soldador.sharesdk.GS_SHARE_TYPE
import com.soldador.sharesdk.GsShareSdkManager
import com.soldador.sharesdk.callback.IGsShareCallbackListener
import com.soldador.studycenter.R
import com.soldador.studycenter.base.BaseBottomDialog
import com.soldador.studycenter.data.StudyReportEntity
import com.soldador.studycenter.utils.SCReportLog
import com.soldador.studycenter.utils.StatisticsHelper
import com.solvadex.base.GSBaseApplication
import com.solvadex.utils.ToastUtil
import com.brararel.base.STBaseConstants
import com.rennoria.sdk.agent.engine.external.MethodInfo

class ShareBottomDialog : BaseBottomDialog(), View.OnClickListener {

    private var ivSharePic: ImageView? = null
    private var llImageContainer: LinearLayout? = null
    private var btnWxFriend: TextView? = null
    private var btnWxFriendCircle: TextView? = null
    private var filePath:String? = null
    private var imageUrl:String? = null
    private var mEntity: StudyReportEntity.ExpandParam? = null

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getLayoutRes(): Int {
        return R.layout.studycenter_dialog_share_layout
    }

    override fun bindView(v: View) {
        // The share SDK is initialised on every bind, so it is ready before either share button
        // can be tapped.
        GsShareSdkManager.getInstance().initShareSDK(GSBaseApplication.getApplication(),false)

        val llRoot: View = v.findViewById(R.id.llRoot)
        llRoot.setOnClickListener(this)

        ivSharePic  = v.findViewById(R.id.iv_sharePic)
        llImageContainer = v.findViewById(R.id.llImageContainer)
        ivSharePic?.setOnClickListener(this)

        btnWxFriend = v.findViewById(R.id.btnWxFriend)
        btnWxFriend?.setOnClickListener(this)

        btnWxFriendCircle  = v.findViewById(R.id.btnWxFriendCircle)
        btnWxFriendCircle?.setOnClickListener(this)
        renderImageView()
    }

    /**
     * Decodes the bitmap from filePath. Any Throwable from loading or setting the image is logged,
     * not thrown, so a missing or unreadable file leaves the preview empty without breaking
     * bindView.
     */
    private fun renderImageView() {
        try {
            val bitmap: Bitmap? = ImageUtils.getBitmap(filePath)
            ivSharePic?.setImageBitmap(bitmap)
        }catch (e:Throwable){
            SCReportLog.error("ShareBottomDialog","renderImageView() ErrorException: $e")
        }

    }

    /**
     * Only stores the values, so it has to run before bindView. A null param makes onShare report
     * empty course and lesson ids.
     */
    fun setData(picUrl:String,filePath:String,param: StudyReportEntity.ExpandParam?) {
        this.imageUrl = picUrl
        this.filePath = filePath
        this.mEntity = param
    }

    override fun onClick(v: View) {
        // The enter and end calls wrap every branch, including clicks whose id matches no branch.
        MethodInfo.onClickEventEnter(v, ShareBottomDialog::class.java)
        if (v.id == R.id.btnWxFriend) {
            onShare(GS_SHARE_TYPE.WEIXIN_SESSION)
        } else if (v.id == R.id.btnWxFriendCircle) {
            onShare(GS_SHARE_TYPE.WEIXIN_CIRCLE)
        } else if (v.id == R.id.llRoot) {
            dismissDialog()
        }
        MethodInfo.onClickEventEnd()
    }

    private fun onShare(type: GS_SHARE_TYPE) {
        // A null entity or null fields become empty strings, so the statistics call always gets
        // non-null ids.
        val courseId = mEntity?.courseId ?: ""
        val diyLessonId = mEntity?.diyLessonId ?: ""
        val studentId = STBaseConstants.userId
        // The channel code is 1 for WEIXIN_SESSION and 2 for any other type, so WEIXIN_CIRCLE is
        // reported as 2.
        StatisticsHelper.clickShareChannelButton(courseId,diyLessonId,studentId,if(type == GS_SHARE_TYPE.WEIXIN_SESSION) 1 else  2)
        // The click is recorded before the share starts, so it counts even if the share is later
        // cancelled or fails.
        GsShareSdkManager.getInstance().shareImage(filePath, type, object: IGsShareCallbackListener {
            override fun onShareSuccess() {
                ToastUtil.showToast("分享成功")
                dismissDialog()
            }

            override fun onShareCancel() {
                ToastUtil.showToast("分享取消")
                dismissDialog()
            }

            override fun onShareError(error: String) {
                dismissDialog()
                ToastUtil.showToast(error)
                SCReportLog.error("ShareBottomDialog","onShareError() $error")
            }
        })
    }

    /**
     * dismissAllowingStateLoss lets a share callback close the dialog even after the host's state
     * has been saved. Any other exception is only printed.
     */
    private fun dismissDialog() {
        try {
                dismissAllowingStateLoss()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

}
