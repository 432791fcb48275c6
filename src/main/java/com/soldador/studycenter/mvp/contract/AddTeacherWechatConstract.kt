/*
 * The presenter's reqAddTeacherWechat takes a course id, and the model loads through an
 * OnServerCallback. The view gets either the entity or onError, which takes no code or message.
 */
package com.soldador.studycenter.mvp.contract

import com.soldador.studycenter.base.callback.OnServerCallback
import com.soldador.studycenter.data.AddTeacherWechatEntity

/** "Add the learning teacher's WeChat" on the before-class card. */
interface AddTeacherWechatConstract {
    interface IView {
        fun onShowTeacherWechat(data: AddTeacherWechatEntity)
        fun onError()
    }

    interface IModel {
        fun loadAddTeacherWechat(courseId: String, callback: OnServerCallback<AddTeacherWechatEntity>)
    }

    interface IAddTeacherWechatPresenter {
        fun reqAddTeacherWechat(courseId: String)
    }
}
