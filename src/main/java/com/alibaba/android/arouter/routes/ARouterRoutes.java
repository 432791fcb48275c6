/*
 * Registers the app's route table with ARouter. When ARouter calls loadInto with its map, each
 * ROUTES row (path, class name, kind) is resolved by Class.forName and turned into a RouteMeta
 * whose group is the path's first segment. The RouteMeta is then put into the map under its path.
 * A row whose class cannot be found is logged and skipped, so the remaining rows still register.
 * Several paths may name one class, as the /app and /study pairs for the player, trial lesson,
 * course detail and schedule pages do. The table is fixed when the class is initialized, and
 * loadInto only reads it.
 */
package com.alibaba.android.arouter.routes;

import android.util.Log;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The ARouter route table that the stripped @Route annotations used to generate: path -> page or
 * service provider. Classes are named as text and looked up when the table is loaded, so a page
 * that is not in the build is left out of the table (logged) instead of breaking it.
 */
public class ARouterRoutes implements IRouteGroup {

    /**
     * Log tag of the warning loadInto writes for a row whose class cannot be loaded.
     */
    private static final String TAG = "ARouterRoutes";

    /**
     * Package prefix joined onto the class names of rows in the app's own package. It ends with a
     * dot, so J + "main.MainActivity" gives "soldador.com.jion.studentapp.main.MainActivity". Rows
     * in other packages spell out their full class name instead.
     */
    private static final String J = "soldador.com.jion.studentapp.";

    /** path, class, and "P" for a service provider ("A" for an activity). */
    private static final String[][] ROUTES = {
            {"/app/splash", J + "loading.SplashingActivity", "A"},
            {"/app/main", J + "main.MainActivity", "A"},
            {"/app/loginIc", J + "login.LoginActivityIC", "A"},
            {"/app/loginVideo", J + "login.LoginVideoActivity", "A"},
            {"/app/perfectInfo", J + "login.PerfectInformationActivity", "A"},
            {"/app/resetPwd", J + "mine.second.ResetPasswordActivity", "A"},
            {"/app/resetPwdTips", J + "mine.second.ResetPswTipActivity", "A"},
            {"/app/messageList", J + "message.HomeMsgListActivity", "A"},
            {"/app/gaosinCoins", J + "mine.second.GoldCoinDetailActivity", "A"},
            {"/app/goldList", J + "mine.axxgold.MyGoldCoinActivity", "A"},
            {"/app/balance", J + "mine.second.BalanceDetailActivity", "A"},
            {"/app/serviceCenter", J + "mine.second.ServiceCenterActivity", "A"},
            {"/app/chooseCourseSheet", J + "shopping.CourseSheet1Activity", "A"},
            {"/app/chooseCourseList", J + "course.NewCourseListActivity", "A"},
            {"/app/classTypeList", J + "course.NewCourseTypeListActivity", "A"},
            {"/app/chooseCourseDetail", J + "course.CourseDetailActivity", "A"},
            {"/app/chooseTeacher", J + "search.ChooseTeacherActivity", "A"},
            {"/app/search", J + "search.SearchingActivity", "A"},
            {"/app/searchCourseList", J + "search.NewSearchCourseActivity", "A"},
            {"/app/diagnosisList", J + "zhenduan.ZDMainActivity", "A"},
            {"/app/chooseDiagnosis", J + "zhenduan.ChooseZDActivity", "A"},
            {"/app/confirmOrder", J + "shopping.CourseOrder2Activity", "A"},
            {"/app/shoppingPay", J + "shopping.ShoppingPayActivity", "A"},
            {"/app/orderList", J + "mine.order.MyOrderListActivity", "A"},
            {"/app/orderDetails", J + "mine.order.NewNormalOrderDetailActivity", "A"},
            {"/app/myCoupon", J + "coupon.MyCouponParentsActivity", "A"},
            {"/app/followedClass", J + "mine.second.MyFollowedClassActivity", "A"},
            {"/app/addressList", J + "mine.second.AddressListActivity", "A"},
            {"/app/personalInfo", J + "mine.second.PersonalInfoActivity", "A"},
            {"/app/changeInfo", J + "mine.second.ChangeInfoActivity", "A"},
            {"/app/studentCard", J + "mine.second.NewCardActivity", "A"},
            {"/app/manualReview", J + "mine.second.ReviewActivity", "A"},
            {"/app/setting", J + "mine.second.SettingActivity", "A"},
            {"/app/transClassList", J + "service.transclass.TransClassListActivity", "A"},
            {"/app/transClassChooseList", J + "service.transclass.TransClassChooseListActivity", "A"},
            {"/app/transClassConfirm", J + "service.transclass.TransClassConfirmActivity", "A"},
            {"/app/transClassSuccess", J + "service.transclass.TransSuccessActivity", "A"},
            {"/app/adjustClassList", J + "service.adjustclass.AdjustClassListActivity", "A"},
            {"/app/adjustClassChooseList", J + "service.adjustclass.AdjustClassChooseListActivity", "A"},
            {"/app/renewal", J + "mine.second.XuBaoActivity", "A"},
            {"/app/appointmentRecord", J + "service.resubmit.OneKeyResubmitActivity", "A"},
            {"/app/RetiredService", J + "mine.retired.RetiredServiceActivity", "A"},
            {"/app/refundAccountInfo", J + "mine.second.quit.RefundAccountInformationActivity", "A"},
            {"/app/selectRefundOrder", J + "mine.second.quit.SelectRefundOrderActivity", "A"},
            {"/app/refundComplete", J + "mine.refund.RefundSuccessActivity", "A"},
            {"/app/confirmPrice", J + "mine.refund.ConfirmInfoActivity", "A"},
            {"/app/pdf", J + "handout.PDFActivity", "A"},
            {"/app/videoPlayer", "com.soldador.study.ui.player.GSPlayerActivity", "A"},
            {"/study/videoPlay", "com.soldador.study.ui.player.GSPlayerActivity", "A"},
            {"/app/qyBuyLessons", J + "message.qyitem.QYBuyLessonsActivity", "A"},
            {"/app/qyFollowLessons", J + "message.qyitem.QYFollowLessonsActivity", "A"},
            {"/app/qyShoppingLesson", J + "message.qyitem.QYShoppingActivity", "A"},
            {"/app/trialLesson", "com.soldador.study.ui.triallesson.TrialLessonActivity", "A"},
            {"/study/trialLesson", "com.soldador.study.ui.triallesson.TrialLessonActivity", "A"},
            {"/app/studyCourseDetail", "com.soldador.study.ui.coursedetails.CourseDetailsActivity", "A"},
            {"/study/studyCourseDetail", "com.soldador.study.ui.coursedetails.CourseDetailsActivity", "A"},
            {"/study/GiveLessonDetails", "com.soldador.study.ui.givelesson.GiveLessonDetailActivity", "A"},
            {"/study/report", "com.soldador.study.ui.report.StudyReportActivity", "A"},
            // study part: the class schedule page (absent in the first commit, written from its callers)
            {"/app/studyCourseSchedule", "com.soldador.study.ui.schedule.ClassScheduleActivity", "A"},
            {"/study/studyCourseSchedule", "com.soldador.study.ui.schedule.ClassScheduleActivity", "A"},
            {"/web/GSWeb", "com.soldador.web.activity.SecondWebActivity", "A"},
            {"/hybrid/AXXWebActivity", "com.soldador.base.hybrid.AXXWebActivity", "A"},
            {"/activity/AXXWebActivityWithTransparent", "com.soldador.base.hybrid.AXXWebActivityWithTransparent", "A"},
            {"/map/schoolList", "com.soldador.map.ui.SchoolListActivity", "A"},
            {"/map/navigation", "com.soldador.map.ui.RouteGuideActivity", "A"},
            {"/grouplive/transferActivity", "com.soldador.newgrouplive.ui.activity.TransferActivity", "A"},
            {"/grouplive/HWorkPreviewActivity", "com.soldador.newgrouplive.ui.hwork.HWorkPreviewActivity", "A"},
            {"/homework/preload", "com.soldador.homework.activity.homework.HomeworkPreLoadActivity", "A"},
            {"/lghomework/largeClassHomework", "com.soldador.largeclasshomework.ui.questions.QuestionsActivity", "A"},
            {"/lghomework/doLargeClassHomeworkScore", "com.soldador.largeclasshomework.ui.score.ScoreActivity", "A"},
            {"/lghomework/LargeClassHomeworkFollowRead", "com.soldador.largeclasshomework.ui.follow.activity.FollowReadActivity", "A"},
            {"/lghomework/LargeClassFollowOverTime", "com.soldador.largeclasshomework.ui.follow.activity.FollowOverTimeActivity", "A"},
            {"/lghomework/LargeClassFollowResult", "com.soldador.largeclasshomework.ui.follow.activity.FollowResultActivity", "A"},
            {"/lghomework/largeClassPreview", "com.soldador.largeclasshomework.ui.preview.activity.PreviewPracticeVideoActivity", "A"},
            {"/scenter/courseDetailedPage", "com.soldador.studycenter.ui.activity.OnlineLessonActivity", "A"},
            {"/scenter/olStudyCenterWeb", "com.soldador.studycenter.ui.activity.OlStudyCenterWebActivity", "A"},
            // service providers, reached with navigation(Class) or by path
            {"/base/BIService", "com.soldador.base.impl.BIServiceImpl", "P"},
            {"/app/BiService", "com.soldador.base.impl.BIServiceImpl", "P"},
            {"/app/AiXueXiService", "soldador.com.jion.application.aixuexi.AiXueXiServiceImpl", "P"},
            {"/app/TolService", "soldador.com.jion.application.aixuexi.TolServiceImpl", "P"},
            {"/dalnora/AxxBiLogService", "com.dalnora.AxxBiLogService", "P"},
            {"/teacheronline/RnStuTKService", "com.soldador.teacheronline.router.RnStuTKService", "P"},
            {"/scenter/preLoadDeteged", "com.soldador.studycenter.mvp.dao.OnLineNetwork", "P"},
    };

    /**
     * Adds one entry per loadable row to the map ARouter passes in. It never removes entries, and
     * a row whose path is already a key replaces that key's value, as Map.put does.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Rows are taken in table order, which would decide the winner only if a path were listed
        // twice.
        for (String[] route : ROUTES) {
            // Read outside the try so the catch can name the path in its warning.
            String path = route[0];
            // Only ClassNotFoundException is handled here. An Error raised while loading or
            // initializing the class, such as ExceptionInInitializerError, passes out of loadInto
            // and stops the remaining rows.
            try {
                // The one-argument Class.forName uses this class's loader and initializes the
                // class. Each target's static initializers therefore run when the table is loaded,
                // not when the page or provider is first used.
                Class<?> destination = Class.forName(route[1]);
                // Only the exact text "P" makes a provider; "A" and any other value make an
                // activity route.
                RouteType type = "P".equals(route[2]) ? RouteType.PROVIDER : RouteType.ACTIVITY;
                // The group is derived, not stored: "/app/main" goes into group "app" and
                // "/lghomework/largeClassHomework" into "lghomework". The same class listed under
                // /app and /study therefore sits in two groups.
                atlas.put(path, RouteMeta.build(type, destination, path, groupOf(path)));
            } catch (ClassNotFoundException e) {
                // Logging instead of rethrowing keeps the loop going. If, say, the class for
                // "/map/navigation" is absent, only that path is missing from the map and every
                // other row still registers.
                Log.w(TAG, "route " + path + ": " + route[1] + " is not in the build");
            }
        }
    }

    /** The first path segment, as ARouter groups routes. */
    private static String groupOf(String path) {
        // The search starts at index 1 to skip the leading slash; for "/app/main" it finds the
        // slash at index 4.
        int end = path.indexOf('/', 1);
        // Since the search starts at 1, end is -1 or at least 1, never 0. "/app/main" gives
        // substring(1, 4) = "app", and a one-segment path such as "/app" gives everything after
        // the slash. Every path in ROUTES starts with a slash and has two segments.
        return end > 0 ? path.substring(1, end) : path.substring(1);
    }
}
