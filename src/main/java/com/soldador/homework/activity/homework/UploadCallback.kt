package com.soldador.homework.activity.homework

import com.soldador.homework.R
import com.soldador.homework.entity.CallBackBean
import com.soldador.homework.view.HomeWorkWebview
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.upload.Upload

/**
 * 上传回调
 */
class UploadCallback(private val activity: HomeWorkActivity, private val listSize: Int) :
    Upload.UploadListener {

    /**
     * url[0] is the key and url[1] is the shown text, so at least two values are required. A
     * success uploads the next item, until mIndex reaches listSize - 1.
     */
    override fun uploadSuccess(vararg url: String) {
        LogUtil.w("上传成功${url[1]}")
        if (activity.isFinishing) {
            return
        }
        // The result goes to the current page only if it is visible and holds one of the answer
        // WebViews. Otherwise it is not shown, but the batch still goes on below.
        if (activity.mFragmentList[activity.mCurrentItem].isVisible && (activity.mFragmentList[activity.mCurrentItem].requireView()
                .findViewById<HomeWorkWebview>(R.id.wwView) != null || activity.mFragmentList[activity.mCurrentItem].requireView()
                .findViewById<HomeWorkWebview>(R.id.answerWebView) != null)
        ) {
            val bean = CallBackBean()
            bean.contentText = url[1]
            bean.key = url[0]
            activity.mFragmentList[activity.mCurrentItem].mJSCallBack?.invoke(
                "showSelectPic", bean
            )
        }
        // With listSize 3, indexes 0, 1 and 2 are uploaded. After index 2, 3 < 3 is false, so
        // the dialog closes.
        if (activity.mIndex + 1 < listSize) {
            activity.mIndex++
            activity.upLoad()
        } else {
            DialogUtil.getInstance().dismiss()
            activity.isUploading = false
        }

    }

    /**
     * One failure ends the whole batch.
     */
    override fun uploadError() {
        LogUtil.w("上传失败")
        DialogUtil.getInstance().dismiss()
        activity.isUploading = false
    }
}
