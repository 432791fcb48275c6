/*
 * Holds the route path strings that ARouter build() calls take to open screens and services;
 * UserInfoManager, for one, builds its splash, loginIC and perfectInfo routes from here. Each
 * value is a compile-time constant, so callers inline it and pick up a changed value only once
 * they are rebuilt. A path opens its target only if it equals the path that target registered with
 * ARouter, so renaming a string here without its target breaks navigation at run time, not at
 * compile time.
 */
package com.soldador.base.global

object RoutePath {

    /**
     * This path, biService and the two study paths start with a segment other than app; ARouter
     * takes the default group from that first segment, so they sit in groups of their own.
     */
    const val web = "/web/GSWeb"
    const val main = "/app/main"
    const val messageCenter = "/app/messageList"
    const val soldadorCoins = "/app/gaosinCoins"
    const val serviceCenter = "/app/serviceCenter"

    const val chooseCourseSheet = "/app/chooseCourseSheet"
    const val chooseCourseList = "/app/chooseCourseList"

    /**
     * UserInfoManager.checkAppStatusIsRecycle reopens this route with the task cleared.
     */
    const val splash = "/app/splash"
    const val loginIC = "/app/loginIc"
    const val diagnosis = "/app/diagnosisList"

    const val chooseDiagnosis = "/app/chooseDiagnosis"
    const val chooseTeacher = "/app/chooseTeacher"
    const val orderList = "/app/orderList"
    const val orderDetails = "/app/orderDetails"
    const val myFollowed = "/app/followedClass"
    const val trialLesson = "/app/trialLesson"
    const val trialLessonList = "/app/trialLessonList"
    const val transClassConfirm = "/app/transClassConfirm"
    const val transClassChooseList = "/app/transClassChooseList"
    const val transClassList = "/app/transClassList"
    const val transClassSuccess = "/app/transClassSuccess"
    const val adjustClassChooseList = "/app/adjustClassChooseList"
    const val adjustClassList = "/app/adjustClassList"

    const val addressList = "/app/addressList"
    const val myCoupon = "/app/myCoupon"
    const val loginVideo = "/app/loginVideo"
    const val biService = "/base/BIService"

    const val goldList = "/app/goldList"
    const val changeInfo = "/app/changeInfo"
    const val pdf = "/app/pdf"
    const val chooseCourseDetail = "/app/chooseCourseDetail"
    const val confirmOrder = "/app/confirmOrder"
    const val confirmPrice = "/app/confirmPrice"

    const val appointmentRecord = "/app/appointmentRecord"
    const val qyBuyLesson = "/app/qyBuyLessons"
    const val qyFollowLesson = "/app/qyFollowLessons"
    const val qyShoppingLesson = "/app/qyShoppingLesson"
    const val classTypeList = "/app/classTypeList"

    const val personalInfo = "/app/personalInfo"
    const val studentCard = "/app/studentCard"
    const val setting = "/app/setting"
    const val balance = "/app/balance"

    const val studyCourseSchedule = "/app/studyCourseSchedule"
    const val studyCourseDetail = "/app/studyCourseDetail"
    const val videoPlay = "/app/videoPlayer"
    const val manualReview = "/app/manualReview"
    const val giveLessonDetails = "/study/GiveLessonDetails"
    const val studyReport = "/study/report"
    const val renewal = "/app/renewal"

    const val perfectInfo = "/app/perfectInfo"
    const val resetPwd = "/app/resetPwd"
    const val resetPwdTips = "/app/resetPwdTips"

    const val search = "/app/search"
    const val searchCourseList = "/app/searchCourseList"
}
