/*
 * Asks the model for a course's teacher contact details and hands the result to the view. On
 * success the entity goes straight to the view. On failure the view is told first, then a
 * non-empty message is shown as a toast and logged as an error, while an empty one only writes a
 * log line. Both callbacks do nothing once the view is destroyed.
 */
package com.soldador.studycenter.mvp.presenter

import android.text.TextUtils
import com.soldador.axxolcomm.mvp.presenter.BasePresenter
import com.soldador.studycenter.base.callback.OnServerCallback
import com.soldador.studycenter.data.AddTeacherWechatEntity
import com.soldador.studycenter.mvp.contract.AddTeacherWechatConstract
import com.soldador.studycenter.mvp.model.AddTeacherWechatModel
import com.soldador.studycenter.utils.SCReportLog
import com.solvadex.utils.ToastUtil

class AddTeacherWechatPresenter :
    BasePresenter<AddTeacherWechatConstract.IView, AddTeacherWechatModel>(),
    AddTeacherWechatConstract.IAddTeacherWechatPresenter {
    override fun initModel(): AddTeacherWechatModel {
        return AddTeacherWechatModel()
    }

    override fun reqAddTeacherWechat(courseId: String) {
        model.loadAddTeacherWechat(
            courseId,
            object : OnServerCallback<AddTeacherWechatEntity>() {
                override fun onOK(data: AddTeacherWechatEntity) {
                    // The server call can finish after the screen is gone, so the view is not
                    // touched then.
                    if (isViewDestroyed) {
                        return
                    }
                    view.onShowTeacherWechat(data)
                }

                override fun onError(code: Int, msg: String) {
                    if (isViewDestroyed) {
                        return
                    }
                    view.onError()
                    // With no message there is no toast, so the user sees only whatever the view's
                    // onError shows.
                    if(TextUtils.isEmpty(msg)){
                        SCReportLog.log("AddTeacherWechatPresenter","onError() msg == null")
                    }else{
                        ToastUtil.showToast(msg)
                        SCReportLog.error("AddTeacherWechatPresenter","onError() msg"+msg)
                    }
                }
            })
    }
}
