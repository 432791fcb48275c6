package com.soldador.studycenter.data

/** The course-code verification page's data (pageData): the student's id and GS id. */
class CourseVerifyWebParams(val userId: String, val gsId: String?)
