/*
 * Holds the relative endpoint paths that ApiService places in Retrofit annotations. Every entry is
 * a const val, because annotation arguments must be compile-time constants. None of the paths
 * starts with a slash, so Retrofit appends each one to the full base URL, including the base URL's
 * own path. Prefixes such as api/30, api/V3 to api/V5, student/api, reg/api and topicexam/api
 * separate service areas and API versions. The letter case inside the strings varies and is sent
 * exactly as written.
 */
package soldador.com.jion.domain

/**
 * An object holding only constants, so each value is inlined where it is used and no instance is
 * needed.
 */
object ParentApi {
    //首页
    const val index = "api/30/App/Index"

    //跟读 -- 提交答案
    const val exerciseSubmit = "student/api/V2/StudentTasks/ExerciseSubmit"

    //微信登录
    const val LoginByWeiXin = "api/30/Student/LoginByWeiXin"

    //广告标签
    const val advertiseLabel = "util/wechat-ban-tags"

    //获取验证码
    const val VerificationCode = "api/V3/SMS/VerificationCode"

    //是否注册
    const val HadRegistered = "api/30/Student/HadRegistered"

    //验证码登录
    const val LoginByVerificationCode = "api/30/Student/LoginByVerificationCode"

    //recommends
    const val Recommends = "api/30/Class/Recommends"

    //盐
    const val salt = "api/Util/Salt"
    //密码登陆
    const val loginByPassword = "api/30/Student/LoginByPassword"

    /**
     * Uses lowercase "app", while index above uses "App". The two strings are sent exactly as
     * written.
     */
    const val configs = "api/30/app/configs"

    //classTypes
    const val classTypes = "api/30/Class/ClassTypes"

    //subjects
    const val Subjects = "api/30/Class/Subjects"

    //LongTermCLass
    const val LongTermClass = "api/30/Class/ZhuxianAggregations"

    //ClassTypeAggregationFilter
    const val ClassTypeAggregationFilter = "api/30/Class/ClassTypeAggregationFilter"

    //CheckOfflineTextbooks
    const val CheckOfflineTextBooks = "api/bookbiz/CheckOfflineTextbooks"

    //ReportTextBookSelectionResult
    const val ReportTextbookSelectionResult = "api/bookbiz/ReportTextbookSelectionResult"

    //ConfigLearnTaskDetail
    const val getLearnTaskDetail = "student/api/V2/StudentTasks/ConfigLearnTaskDetail"
    //作业详情
    const val getHomeWorkDetail = "student/api/V2/StudentTasks/HomeWorkDetail"
    //伴学资料列表
    const val getEscortMaterialList = "student/api/StudentClass/EscortMaterialList"
    //info
    const val info = "api/Member/Info"
    //OnlineLessons
    const val getOnlineLessons = "student/api/StudentClass/OnlineLessons"
    //ClassDetail
    const val getClassDetail = "student/api/V2/StudentClass/ClassDeatil"
    //转班信息确认
    const val confirmation = "api/V4/TransferClass/Confirmation"

    /**
     * transClassConfirm, confirmation and tranClassConfirmation all hold the same string, so any
     * of the three reaches one endpoint.
     */
    const val transClassConfirm = "api/V4/TransferClass/Confirmation"
    //ClassList
    const val getClassList = "student/api/V2/StudentClass/ClassList"
    //免费课列表
    const val getFreeCoursesList = "student/api/V2/StudentClass/FreeCoursesList"
    //FreeLessonList
    const val getFreeLessonList = "student/api/V2/StudentClass/FreeLessonList"
    //FreeLessonDetail
    const val getFreeLessonDetail = "student/api/V2/StudentClass/FreeLessonDetail"
    //LessonByDay
    const val getLessonByDay = "student/api/StudentClass/LessonByDay"
    //登录状态信息
    const val statusInfo = "api/V4/Student/StatusInfo"
    //转班确认
    const val tranClassConfirmation = "api/V4/TransferClass/Confirmation"
    //LearnData
    const val getLearnData = "student/api/StudentClass/LearnData"
    //上课状态
    const val getClassSchedule = "student/api/StudentClass/ClassTimetable"
    //日报
    const val getStudyReport = "student/api/Certificate/GetCertificateInfo"
    /**
     * The details counterpart of getStudyReport, which ApiService calls with a stuCode query.
     */
    const val getReportDetails = "student/api/Certificate/GetCertificateInfoDetails"
    //忍者日常课程列表
    const val getStudyLessonList = "student/api/V2/StudentClass/LessonList"
    //扫码直播
    const val getLivingArgs = "student/api/StudentClass/GetJiuYiSdkArgs"

    /**
     * Sits under useractivity/api rather than the student or api prefixes, so it resolves to a
     * different path root on the same base URL.
     */
    const val getClassQRCode = "useractivity/api/ClassQR/GetQRsByClassLesson"
    //消息提醒数量
    const val messageCount = "api/V4/SelfService/UnreadMsgCount"
    //试听课列表
    const val getValidExperienceClass = "student/api/StudentClass/GetValidExperienceClass"
    //试听课（带分组）
    const val getAllExperienceClass = "student/api/StudentClass/GetAllExperienceClass"
    //获取金币信息
    const val GetStudentGoldInfo = "student/api/StudentCenter/GetStudentGoldInfo"
    //单项领金币
    const val postSweepCode = "student/api/StudentCenter/SweepCode"
    //签到 领取钻石
    const val GetNumberOfDiamond = "student/api/StudentCenter/GetNumberOfDiamond"
    //用户选中行为来记录（不改动）
    const val ReasonTypes = "worksheet/api/Worksheet/Types"
    //checkapplywithdrawtogetherlimit
    const val getRetiredLinkCourse = "reg/api/applywithdraw/checkapplywithdrawtogetherlimit"
    //退班试算
    const val getRetiredClass = "reg/api/v4/applywithdraw/calcfee"
    /**
     * Submitting a withdrawal uses the api/V4/ApplyWithdraw path. The limit check and fee
     * calculation above use reg/api paths instead. ApiService calls the three as
     * getRetiredLinkCourse, calcFree and submitRetired.
     */
    const val submitRetired = "api/V4/ApplyWithdraw/Submit"
    /**
     * Another V4 path, placed under the School area rather than the student or class areas.
     */
    const val GetSchoolsByGrade = "api/V4/School/GetSchoolsByGrade"
    // 查询 学生类型
    const val getStudentTypes = "api/v4/student/getstudenttypes"

    //学情报告
    const val GetPapersList = "topicexam/api/V2/Papers/GetPapersList"
    //RosterDetails
    const val RosterDetails = "api/V1/Roster/Details"

    //查询是否可以转班
    const val canAdjustRosters = "api/V4/AdjustLesson/CanAdjustRosters"

    /**
     * 转班记录列表
     */
    const val adjustLogs = "api/V4/AdjustLesson/AdjustLogs"

    /**
     * The MonitorClass path, which ApiService.getTourClassRoom sends with a query map. The entries
     * after it cover signing and ordering: the launch page, orders, price calculation, wishlist,
     * payment and class transfers.
     */
    const val getTourClassRoom = "student/api/V2/StudentClass/MonitorClass"

    /**
     * 以下是签约接口
     */


    //开屏页广告
    const val LaunchPage = "api/V4/Advertisement/LaunchPage"

    //确定下单
    const val PlaceOrder = "api/v5/weborder/placeorder"

    //计算费用
    const val CalcPrice = "api/v5/weborder/calcprice"

    //添加关注
    const val addFollow = "api/V3/WebOrder/AddToWishlist"
    //取消关注
    const val cancelFollow = "api/V3/WebOrder/RemoveFromWishlist"
    //购物车数目
    const val shoppingCartItemsCount = "api/V3/WebOrder/ShoppingCartItemsCount"
    //挂单
    const val SuspendPayment = "api/V3/WebOrder/SuspendPayment"
    //快速注册
    const val SignUp = "api/WebOrder/SignUp"
    //报名
    const val FastOrder = "api/weborder/fastorder"
    //报名状态
    const val PaymentStatus = "api/weborder/paymentstatus"
    //QueryOrders
    const val Orders = "api/V5/WebOrder/Orders"
    //RefundOrderDetail
    const val RefundOrderDetail = "api/V5/WebOrder/RefundOrderDetail"
    //调班
    const val Transfer = "api/V4/TransferClass/Transfer"
    //AliPayment
    const val AliPayment = "api/yinxingpay/alipayapp"
    //课程详情参数
    const val CourseDetail = "api/V4/Class/Detail"
    //取消调班
    const val cancelAdjustLesson = "api/V3/AdjustLesson/CancelAdjustLesson"

    //学科学情老师情况 (the same path as StudyApi.getXueKeAndWayTeaching)
    const val getXueKeAndWayTeaching = "student/api/V2/StudentClass/XuekeAndWayTeachering"
}
