/*
 * Open base class of string parameters that subclasses extend.
 */
package com.soldador.studycenter.data

import com.soldador.studycenter.base.statistics.StatisticsParamsUtil

open class BaseParamEntity {
    var lessonId: String = ""
    var courseId: String = ""
    /**
     * Read once when the object is built, not on each access.
     */
    var userId: String = StatisticsParamsUtil.getGsId()
    var diyLessonId: String = ""
}
