package soldador.com.jion.studentapp.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.studentapp.mine.order.MyOrderListActivity;

/**
 * The cart's 去结算 asks which chosen classes come with electronic learning materials only and says so
 * (本次所购买课程仅包含电子版学习资料); 知道了 goes on to the price and the order confirmation. A class that already
 * stands in the student's unpaid order (数学培优班, OD900004) is refused at the price step with a dialog whose 去处理
 * opens the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutNoticeTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static void signUp(String classCode, int nth) {
        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, classCode).navigation();
        Activity detail = AppHost.startedPage(CourseDetailActivity.class);
        AppHost.await(() -> backend.callsTo("api/V4/Class/Detail").size() == nth);
        AppHost.idle(500);
        detail.findViewById(R.id.btn_buy).performClick();
        AppHost.await(() -> backend.callsTo("api/WebOrder/SignUp").size() == nth);
        AppHost.idle(1500);
    }

    /** The cart opened again, its 去结算 tapped (a repeat tap of that button within 1.2 s of wall time is dropped). */
    private static Activity checkout(int nth) throws Exception {
        Thread.sleep(1300);
        int lists = backend.callsTo("api/30/WebOrder/CartList").size();
        ARouter.getInstance().build("/app/chooseCourseSheet").navigation();
        Activity sheet = AppHost.startedPage(CourseSheet1Activity.class);
        AppHost.await(() -> backend.callsTo("api/30/WebOrder/CartList").size() > lists);
        AppHost.idle(500);
        android.view.View submit = sheet.findViewById(com.velnevio.a91edu.R.id.btn_submit);
        assertTrue("the cart's checkout is tapped by its word", AppHost.shows(submit, "去结算"));
        submit.performClick();
        AppHost.await(() -> backend.callsTo("api/bookbiz/CheckOfflineTextbooks").size() == nth);
        return sheet;
    }

    /** Whether a dialog comes up saying the text (then laid out, to be tapped). */
    private static boolean dialogSays(String text) {
        boolean says = AppHost.await(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
        AppHost.idle();
        return says;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theElectronicMaterialsNoticeLeadsToThePriceAndAClassInAnUnpaidOrderIsRefused() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(1000);

        // the reading class (its materials are electronic only) checked out from the cart: the notice, 知道了, the price
        signUp("C002", 1);
        Activity sheet = checkout(1);
        assertTrue(backend.callsTo("api/bookbiz/CheckOfflineTextbooks").get(0).body.contains("C002"));
        assertTrue(dialogSays("本次所购买课程仅包含电子版学习资料"));
        AppHost.savePng(AppHost.dialog().getWindow().getDecorView(), "target/cart-textbook-notice.png");
        assertTrue(backend.callsTo("api/v5/weborder/calcprice").isEmpty());
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();
        AppHost.awaitCall("api/v5/weborder/calcprice");
        Intent[] confirm = new Intent[1];
        assertTrue(AppHost.await(() -> {
            Intent next = Shadows.shadowOf(sheet).getNextStartedActivity();
            if (next == null) next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && CourseOrder2Activity.class.getName().equals(next.getComponent().getClassName())) confirm[0] = next;
            return confirm[0] != null;
        }));
        Activity order = org.robolectric.Robolectric.buildActivity(CourseOrder2Activity.class, confirm[0]).setup().get();
        assertTrue(AppHost.texts(order.getWindow().getDecorView()).contains("确认订单"));

        // the maths class, which stands in the unpaid order OD900004, added as well: the price step refuses it, 去处理 opens the orders
        signUp("C001", 2);
        checkout(2);
        assertTrue(dialogSays("本次所购买课程仅包含电子版学习资料"));
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();
        AppHost.await(() -> backend.callsTo("api/v5/weborder/calcprice").size() == 2);
        assertTrue(dialogSays("OD900004"));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("去处理"));
        AppHost.savePng(AppHost.dialog().getWindow().getDecorView(), "target/cart-unpaid-refused.png");
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();
        assertNotNull(AppHost.startedPage(MyOrderListActivity.class));
        assertEquals(2, backend.callsTo("api/v5/weborder/calcprice").size());
    }
}
