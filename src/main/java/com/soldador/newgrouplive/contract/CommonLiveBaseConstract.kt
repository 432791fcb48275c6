/*
 * Declares the course-card contract shared by the live rooms: the presenter's getCourseCardInfo,
 * the model's courseCardInfo, which answers through an OnServerCallback, and the view's calls to
 * show and hide the card.
 */
package com.soldador.newgrouplive.contract

import com.soldador.newgrouplive.base.inter.IBaseLiveView
import com.soldador.newgrouplive.mvp.model.IBaseModel
import com.soldador.newgrouplive.mvp.presenter.IPresenter
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.CourseCardInfo

/** What every live room (live, playback, excellent course) shares: the pushed course card. */
interface CommonLiveBaseConstract {
    interface IView : IBaseLiveView {
        fun showCourseCardInfo(cardInfo: CourseCardInfo)
        fun hideCourseCardInfo()
    }

    interface IModel : IBaseModel {
        fun courseCardInfo(callback: OnServerCallback)
    }

    interface CommonPresenter : IPresenter {
        fun getCourseCardInfo()
    }
}
