package com.solvadex.routers.download

import com.alibaba.android.arouter.facade.template.IProvider

/** The router service that pre-downloads a lesson's H5 packages before its room opens. */
interface IPreLoadDeteged : IProvider {
    fun startPreload(courseId: String, diyLessonId: String)
}
