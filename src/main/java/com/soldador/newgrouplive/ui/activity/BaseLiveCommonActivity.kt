/*
 * Shows and hides the course recommendation card for live activities whose presenter is a
 * CommonLivePresenter. It answers the CommonLiveBaseConstract.IView calls by toggling the
 * push_course_model container and logging each change under the course_push tag.
 */
package com.soldador.newgrouplive.ui.activity

import android.view.View
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.base.BaseLiveActivity
import com.soldador.newgrouplive.contract.CommonLiveBaseConstract
import com.soldador.newgrouplive.presenter.CommonLivePresenter
import com.soldador.newgrouplive.service.entity.CourseCardInfo
import com.soldador.newgrouplive.ui.extension.PushCourseContainer

abstract class BaseLiveCommonActivity <T : CommonLivePresenter<*, *>> : BaseLiveActivity<T>(), CommonLiveBaseConstract.IView {



    override fun showCourseCardInfo(
        cardInfo: CourseCardInfo
    ) {
        // When UtilsInitializer.isBeixiao() is true the call returns at once, so the card stays
        // untouched and nothing is logged; hideCourseCardInfo keeps the same guard.
        if (UtilsInitializer.isBeixiao()) return

        // Both lookups use ?. so a layout without push_course_model turns these calls into no-ops.
        findViewById<PushCourseContainer>(R.id.push_course_model)?.visibility = View.VISIBLE
        findViewById<PushCourseContainer>(R.id.push_course_model)?.pushData(cardInfo)
        ReportLog.log("course_push", "弹出课程推荐卡片")
    }


    override fun hideCourseCardInfo() {
        if (UtilsInitializer.isBeixiao()) return
        findViewById<PushCourseContainer>(R.id.push_course_model)?.visibility = View.GONE
        findViewById<PushCourseContainer>(R.id.push_course_model)?.clearCourseInfo()
        ReportLog.log("course_push", "收起课程推荐卡片")
    }

}
