/*
 * Drives three course pickers for the customer-service chat, each opened through its ARouter route
 * after a logged-in start, and checks their rows against the backend's recorded calls. On each
 * picker the test sends with nothing ticked, then ticks rows and reads the shared "已选：n/3"
 * counter, and finally sends, which finishes the page. The steps depend on their order. The course
 * detail page opened for 我的关注 stays open and is reused to sign up the same class, so the cart
 * picker has a row only after the follow step has run.
 */
package soldador.com.jion.studentapp.message.qyitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSLessonsRecordItem;
import soldador.com.jion.studentapp.bean.GSMyFollowCourse;
import soldador.com.jion.studentapp.bean.GSShoppingDivClass;
import soldador.com.jion.studentapp.course.CourseDetailActivity;

/**
 * The customer-service chat's pages for picking courses to send, opened by their routes as the chat's web page opens
 * them: 我的课程 lists the classes the student holds, 我的关注 the followed classes, 选课单内的课程 the cart; 发送 asks for
 * a pick first, at most three are picked, and 发送 closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCoursePickTest {

    /**
     * Set once before the test; its callsTo record shows which requests the pages made and with
     * which parameters.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * Reads the picker's counter, which shows the ticked count over the limit of three, e.g.
     * "已选：2/3" after two ticks.
     */
    private static String choice(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_choose)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachPickerListsTheStudentsRowsAndSendsAtMostThree() throws Exception {
        AppHost.startLoggedIn();
        // Lets the work posted by the login start run before any route is followed.
        AppHost.idle(1000);

        // 我的课程: the classes the student holds (two adjustable rosters, two cards)
        ARouter.getInstance().build("/app/qyBuyLessons").navigation();
        Activity bought = AppHost.startedPage(QYBuyLessonsActivity.class);
        AppHost.awaitCall("api/V1/Roster/QueryRoster");
        assertEquals("5", backend.callsTo("api/V1/Roster/QueryRoster").get(0).param("status"));
        ListView rows = bought.findViewById(R.id.lv_concern);
        // The rows come from an asynchronous answer, so the test waits for all four before reading
        // them.
        assertTrue(AppHost.await(() -> rows.getAdapter().getCount() == 4));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 4; i++) names.append(((GSLessonsRecordItem) rows.getAdapter().getItem(i)).getClassName()).append(';');
        assertEquals("数学思维班;英语口语班;语文阅读班;书法基础班;", names.toString());

        // the mistake: 发送 with nothing picked
        bought.findViewById(R.id.btn_delete).performClick();
        assertEquals("请先选择发送的课程", ShadowToast.getTextOfLatestToast());
        AppHost.idle();
        // Ticking the first two visible rows moves the counter to 2/3 and enables the send
        // button's background.
        for (int i = 0; i < 2; i++) rows.getChildAt(i).findViewById(R.id.cb_follow).performClick();
        assertEquals("已选：2/3", choice(bought));
        assertTrue(bought.findViewById(R.id.btn_delete_bg).isEnabled());
        AppHost.idle();
        rows.getChildAt(2).findViewById(R.id.cb_follow).performClick();
        AppHost.idle();
        CheckBox fourth = rows.getChildAt(3).findViewById(R.id.cb_follow);
        // A fourth tick goes past the limit of three: the page shows the toast and leaves the box
        // unticked, so the counter stays at 3/3.
        fourth.performClick();
        assertEquals("每次最多可发送三个课程", ShadowToast.getTextOfLatestToast());
        assertFalse(fourth.isChecked());
        assertEquals("已选：3/3", choice(bought));
        AppHost.idle();
        AppHost.savePng(bought.getWindow().getDecorView(), "target/qy-bought-lessons.png");
        bought.findViewById(R.id.btn_delete).performClick();
        // With at least one pick, 发送 closes the page instead of showing the toast.
        assertTrue(bought.isFinishing());

        // 我的关注: a class followed on its page
        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, "C003").navigation();
        // This detail page is kept open, because its 报名 button is used later to fill the cart.
        Activity detail = AppHost.startedPage(CourseDetailActivity.class);
        AppHost.awaitCall("api/V4/Class/Detail");
        AppHost.idle(500);
        detail.findViewById(R.id.attention_btn).performClick();
        AppHost.awaitCall("api/V3/WebOrder/AddToWishlist");
        ARouter.getInstance().build("/app/qyFollowLessons").navigation();
        // The controller form is kept so that the page's lifecycle can be driven when the app is
        // left and come back to.
        ActivityController<? extends Activity> followedPage = AppHost.startedPageController(QYFollowLessonsActivity.class);
        Activity followed = followedPage.get();
        AppHost.awaitCall("api/V5/WebOrder/FollowedClasses");
        ListView followedRows = followed.findViewById(R.id.lv_concern);
        assertTrue(AppHost.await(() -> followedRows.getAdapter().getCount() == 1));
        assertEquals("语文写作班", ((GSMyFollowCourse) followedRows.getAdapter().getItem(0)).getName());
        AppHost.idle();
        // picked, then the app left and come back to, as the host moves the page: the list is asked again and
        // shows the class once, nothing picked
        followedRows.getChildAt(0).findViewById(R.id.cb_follow).performClick();
        assertEquals("已选：1/3", choice(followed));
        // Leaving and returning makes the page ask for the followed list a second time. The reload
        // keeps one row, not a duplicate, and clears the pick back to 0/3.
        followedPage.pause().stop().restart().start().resume();
        assertTrue(AppHost.await(() -> backend.callsTo("api/V5/WebOrder/FollowedClasses").size() == 2));
        AppHost.idle(1000);
        assertEquals(1, followedRows.getAdapter().getCount());
        assertEquals("已选：0/3", choice(followed));
        AppHost.idle();
        // The reloaded row has to be ticked again before sending.
        followedRows.getChildAt(0).findViewById(R.id.cb_follow).performClick();
        assertEquals("已选：1/3", choice(followed));
        AppHost.idle();
        AppHost.savePng(followed.getWindow().getDecorView(), "target/qy-followed-lessons.png");
        followed.findViewById(R.id.btn_delete).performClick();
        assertTrue(followed.isFinishing());

        // 选课单内的课程: the same class signed up on its page, under its campus
        detail.findViewById(R.id.btn_buy).performClick();
        // Signing up the followed class puts it in the cart, so the cart picker has one class
        // under one campus.
        AppHost.awaitCall("api/WebOrder/SignUp");
        AppHost.idle(1500);
        ARouter.getInstance().build("/app/qyShoppingLesson").navigation();
        Activity cart = AppHost.startedPage(QYShoppingActivity.class);
        AppHost.awaitCall("api/V5/WebOrder/ShoppingCartList");
        ExpandableListView groups = cart.findViewById(R.id.expan_lv);
        // The adapter is null until the cart answer is handled, so the null check comes before the
        // group count.
        assertTrue(AppHost.await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1));
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("语文写作班", ((GSShoppingDivClass) groups.getExpandableListAdapter().getChild(0, 0)).getName());
        cart.findViewById(R.id.btn_delete).performClick();
        assertEquals("请先选择发送的课程", ShadowToast.getTextOfLatestToast());
        AppHost.idle();
        // Index 1 skips the campus group row at index 0 and ticks the class row below it.
        groups.getChildAt(1).findViewById(R.id.cb_follow).performClick();
        assertEquals("已选：1/3", choice(cart));
        AppHost.idle();
        AppHost.savePng(cart.getWindow().getDecorView(), "target/qy-shopping-lessons.png");
        cart.findViewById(R.id.btn_delete).performClick();
        assertTrue(cart.isFinishing());
    }
}
