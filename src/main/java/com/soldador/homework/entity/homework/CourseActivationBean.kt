package com.soldador.homework.entity.homework

/**
 * Whether a course is activated (isActivation 1), with the server's comment when it is not.
 */
class CourseActivationBean {
    var isActivation: Int? = null
    var comment: String? = null
}
