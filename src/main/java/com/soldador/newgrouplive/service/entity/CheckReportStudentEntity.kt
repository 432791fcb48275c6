package com.soldador.newgrouplive.service.entity

/**
 * The answer to "may this student be reported" (group/checkReportStudent); its code says yes or no.
 */
open class CheckReportStudentEntity : BaseEntity()
