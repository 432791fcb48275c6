package soldador.com.jion.studentapp.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.course.CourseDetailActivity;

/**
 * A class signed up on its page is checked out from the cart, the confirmed order is placed,
 * and the payment page refuses to pay before the agreement is accepted; a payment left unfinished
 * is reported unpaid on return.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPayJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The page started next by this page (or through the application), waiting for the answer that starts it. */
    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        AppHost.await(() -> {
            if (next[0] != null) return true;
            next[0] = Shadows.shadowOf(from).getNextStartedActivity();
            if (next[0] == null) next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        assertNotNull("a page is started (last toast: " + ShadowToast.getTextOfLatestToast() + ")", next[0]);
        return next[0];
    }

    /** (Its own sandbox, native graphics: the confirmation is drawn as a phone shows it.) */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anOrderIsPlacedFromTheCartAndItsPaymentStaysUnpaid() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(1000);

        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, "C003").navigation();
        Activity detail = AppHost.startedPage(CourseDetailActivity.class);
        AppHost.awaitCall("api/V4/Class/Detail");
        AppHost.idle(500);
        detail.findViewById(R.id.btn_buy).performClick();
        AppHost.awaitCall("api/WebOrder/SignUp");
        AppHost.idle(1500);

        // the cart's checkout prices the chosen classes and opens the order confirmation
        ARouter.getInstance().build("/app/chooseCourseSheet").navigation();
        Activity sheet = AppHost.startedPage(CourseSheet1Activity.class);
        AppHost.awaitCall("api/30/WebOrder/CartList");
        AppHost.idle(500);
        sheet.findViewById(com.velnevio.a91edu.R.id.btn_submit).performClick();
        AppHost.awaitCall("api/v5/weborder/calcprice");
        AppHost.idle(500);
        Intent confirm = next(sheet);
        assertEquals(CourseOrder2Activity.class.getName(), confirm.getComponent().getClassName());
        Activity order = Robolectric.buildActivity(CourseOrder2Activity.class, confirm).setup().get();
        AppHost.idle(1000);
        String shown = AppHost.texts(order.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("¥1500.00"));
        // no platform or member discount on this order: neither discount row (nor its 展开) shows
        assertFalse(shown, shown.contains("展开"));
        // the balance box says what it applies; the student's 20 coins go towards the rest
        assertTrue(AppHost.shows(order.findViewById(R.id.cb_surplus), "使用余额"));
        assertTrue(AppHost.shows(order.findViewById(R.id.cb_coin), "使用学币"));
        assertTrue(shown, shown.contains("共20.00个，可抵扣¥20.00"));
        AppHost.savePng(order.getWindow().getDecorView(), "target/order-confirm.png");
        // the coupon row offers the coupon the student holds (满1000减200 applies to 1500): its page lists it
        order.findViewById(R.id.consl_coupon).performClick();
        Intent couponAsked = next(order);
        Activity couponPage = Robolectric.buildActivity(soldador.com.jion.studentapp.coupon.OrderCouponParentsActivity.class, couponAsked).setup().get();
        assertTrue(AppHost.await(() -> AppHost.texts(couponPage.getWindow().getDecorView()).toString().contains("满1000减200")));
        // it is ticked and used: the confirmation reprices with it, and the balance (100) and coins (20) go towards the rest
        android.widget.ListView couponRows = couponPage.findViewById(R.id.pullRefresh_listview);
        ((CheckBox) couponRows.getAdapter().getView(0, null, couponRows).findViewById(R.id.cb_choose)).setChecked(true);
        couponPage.findViewById(R.id.btn_use).performClick();
        Shadows.shadowOf(order).receiveResult(couponAsked, Activity.RESULT_OK, new Intent());
        assertTrue(AppHost.await(() -> backend.callsTo("api/v5/weborder/calcprice").stream().anyMatch(c -> c.body.contains("SelectedCouponIds"))));
        android.widget.TextView confirmed = order.findViewById(R.id.tv_price_all);
        assertTrue(confirmed.getText().toString(), AppHost.await(() -> "1180.00".equals(confirmed.getText().toString())));
        assertEquals(android.view.View.VISIBLE, order.findViewById(R.id.ll_surplus).getVisibility());

        // a second tap of the same button id within 1.2 s of wall time is ignored (ClickUtils): the cart's checkout was the last
        Thread.sleep(1300);
        order.findViewById(com.velnevio.a91edu.R.id.btn_submit).performClick();
        AppHost.awaitCall("api/v5/weborder/placeorder");
        AppHost.idle(500);
        JSONObject placed = JSONObject.parseObject(backend.callsTo("api/v5/weborder/placeorder").get(0).body);
        assertTrue(placed.toJSONString(), placed.getJSONArray("Items").toJSONString().contains("C003"));

        // the payment page
        Intent pay = next(order);
        assertEquals(ShoppingPayActivity.class.getName(), pay.getComponent().getClassName());
        // the order charges what the confirmation showed: the coupon chosen at the price step, the balance and the coins
        assertEquals(0, new java.math.BigDecimal("1180").compareTo(new java.math.BigDecimal(pay.getStringExtra("amountPayable"))));
        ActivityController<ShoppingPayActivity> payPage = Robolectric.buildActivity(ShoppingPayActivity.class, pay).setup();
        AppHost.idle(500);
        assertTrue(AppHost.shows(payPage.get().findViewById(R.id.shopping_pay_protocol), "《培训服务协议》"));
        AppHost.savePng(payPage.get().getWindow().getDecorView(), "target/pay.png");
        payPage.get().findViewById(R.id.shopping_pay_btn).performClick();
        AppHost.idle();
        assertEquals("请先同意《培训服务协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) payPage.get().findViewById(R.id.shopping_pay_cb)).setChecked(true);
        payPage.get().findViewById(R.id.wechat_cb).performClick();
        AppHost.idle(1000);
        // the refused tap was on the same button: ClickUtils drops a repeat within 1.2 s of wall time
        Thread.sleep(1300);
        payPage.get().findViewById(R.id.shopping_pay_btn).performClick();
        AppHost.idle(500);
        // back from the (stand-in) mini program without paying, as the host moves the page: paused, stopped, restarted, resumed;
        // the status is asked and reported unpaid
        payPage.pause().stop().restart().start().resume();
        AppHost.awaitCall("api/weborder/paymentstatus");
        AppHost.await(() -> AppHost.dialog() != null);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).toString().contains("当前订单未支付！"));
    }
}
