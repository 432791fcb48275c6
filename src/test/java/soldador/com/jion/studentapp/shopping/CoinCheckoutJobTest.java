package soldador.com.jion.studentapp.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.studentapp.mine.second.GoldCoinDetailActivity;

/**
 * The order confirmation with coins (学币): at 确认订单 the coins held go towards what the balance leaves to pay, only with the
 * balance used; the order takes them from the student's coins, and 我的学币 lists the spending. A student
 * with no coins is offered none.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinCheckoutJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The class signed up on its page and checked out from the cart: the confirmation, its account figures answered. */
    private static Activity confirm(String classCode, String className) {
        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, classCode).navigation();
        Activity detail = AppHost.startedPage(CourseDetailActivity.class);
        assertTrue(AppHost.await(() -> AppHost.texts(detail.getWindow().getDecorView()).toString().contains(className)));
        detail.findViewById(R.id.btn_buy).performClick();
        AppHost.await(() -> backend.callsTo("api/WebOrder/SignUp").stream().anyMatch(c -> c.body.contains(classCode)));
        AppHost.idle(1500);
        ARouter.getInstance().build("/app/chooseCourseSheet").navigation();
        Activity sheet = AppHost.startedPage(CourseSheet1Activity.class);
        assertTrue(AppHost.await(() -> AppHost.texts(sheet.getWindow().getDecorView()).contains(className)));
        View checkout = sheet.findViewById(com.velnevio.a91edu.R.id.btn_submit);
        assertTrue(AppHost.shows(checkout, "去结算"));
        checkout.performClick();
        Intent priced = ShoppingPayJobTest.next(sheet);
        assertEquals(CourseOrder2Activity.class.getName(), priced.getComponent().getClassName());
        Activity order = Robolectric.buildActivity(CourseOrder2Activity.class, priced).setup().get();
        TextView account = order.findViewById(R.id.tv_surplus_all);
        assertTrue(AppHost.await(() -> account.getText().toString().startsWith("账户余额")));
        return order;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCoinsHeldGoTowardsThePriceAndTheOrderTakesThem() throws Exception {
        // S10001 holds 20 coins and 100 balance; a gift bag's 10 coins come to it, and a 500 class is on sale
        backend.commerce.coinLedger("S10001", "拆学币礼包", 10);
        backend.commerce.addClass("C041", "生物观察班", "生物", "500", "周六 10:00-12:00", 10, "CT06", "T04", "赵老师", "zhaolaoshi");
        AppHost.startLoggedIn();
        AppHost.idle(1000);

        Activity order = confirm("C041", "生物观察班");
        TextView coins = order.findViewById(R.id.tv_coin_all);
        TextView toPay = order.findViewById(R.id.tv_price_all);
        // the balance goes first (100), the 30 coins cover 30 of the 400 left
        assertEquals("共30.00个，可抵扣¥30.00", coins.getText().toString());
        assertEquals("370.00", toPay.getText().toString());
        View balanceBox = order.findViewById(R.id.cb_surplus);
        View coinBox = order.findViewById(R.id.cb_coin);
        assertTrue(AppHost.shows(balanceBox, "使用余额"));
        assertTrue(AppHost.shows(coinBox, "使用学币"));
        AppHost.savePng(order.getWindow().getDecorView(), "target/order-confirm-coins.png");

        // without the balance no coins: unticking it drops both, and the coin box asks for the balance first
        balanceBox.performClick();
        AppHost.idle();
        assertEquals("500.00", toPay.getText().toString());
        coinBox.performClick();
        AppHost.idle();
        assertEquals("请先选择使用余费支付", ShadowToast.getTextOfLatestToast());
        assertEquals("500.00", toPay.getText().toString());
        // the balance, then the coins again
        balanceBox.performClick();
        coinBox.performClick();
        AppHost.idle();
        assertEquals("370.00", toPay.getText().toString());

        // 提交订单 (a repeat tap of the cart's button id within 1.2 s of wall time is ignored): the order takes 100 balance and 30 coins
        Thread.sleep(1300);
        View submit = order.findViewById(com.velnevio.a91edu.R.id.btn_submit);
        assertTrue(AppHost.shows(submit, "提交订单"));
        submit.performClick();
        AppHost.awaitCall("api/v5/weborder/placeorder");
        JSONObject placed = backend.callsTo("api/v5/weborder/placeorder").get(0).json();
        assertEquals(30, placed.getIntValue("GoldCoinAmount"));
        assertEquals(100, placed.getIntValue("AccountBalanceAmount"));
        Intent pay = ShoppingPayJobTest.next(order);
        assertEquals(ShoppingPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(0, new java.math.BigDecimal("370").compareTo(new java.math.BigDecimal(pay.getStringExtra("amountPayable"))));

        // 我的学币: 30 fewer, the spending listed
        ARouter.getInstance().build("/app/gaosinCoins").navigation();
        Activity page = AppHost.startedPage(GoldCoinDetailActivity.class);
        TextView balance = page.findViewById(R.id.goldCoin_tv);
        assertTrue(AppHost.await(() -> "0".equals(balance.getText().toString())));
        assertTrue(AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).toString().contains("下单抵扣")));
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("-30.00"));
    }

    @Test
    public void aStudentWithoutCoinsIsOfferedNone() throws Exception {
        AppHost.startLoggedIn("S20001");
        AppHost.idle(1000);
        Activity order = confirm("C003", "语文写作班");
        assertEquals("1500.00", ((TextView) order.findViewById(R.id.tv_price_all)).getText().toString());
        assertEquals(View.GONE, order.findViewById(R.id.ll_coin).getVisibility());
    }
}
