/*
 * Drives the app under Robolectric against the shared test backend and checks both what the
 * screens show and which calls the backend recorded. Robolectric does not start pages from intents
 * on its own, so each step takes the intent the last page started and builds that page from it by
 * hand. The pause is checked outside the screens: the unpaid-orders list is queried directly with
 * a freshly issued token, twice, two seconds apart. The backend stays shared across the class, so
 * call counts grow from one page to the next.
 */
package soldador.com.jion.studentapp.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.studentapp.mine.order.MyOrderListActivity;

/**
 * The winter camp is bought at once from its page (立即购买): priced, confirmed and ordered; leaving the
 * pay page (确认离开) pauses the order's payment time; buying the class again from its page is refused, as it stands
 * in that unpaid order, with a dialog whose 去处理 opens the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyNowUnpaidOrderTest {

    /**
     * Set once before any test and shared; callsTo returns the calls recorded so far, in order.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * nth is the running count of detail calls, so the second opening passes 2; the await's result
     * is not asserted, and the short idle lets the page settle before it is used.
     */
    private static Activity openCamp(int nth) {
        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, "C031").navigation();
        Activity detail = AppHost.startedPage(CourseDetailActivity.class);
        AppHost.await(() -> backend.callsTo("api/V4/Class/Detail").size() == nth);
        AppHost.idle(500);
        return detail;
    }

    /** The page started next by this page (or through the application), waiting for the answer that starts it. */
    private static Intent next(Activity from) {
        // A one-element array, because the lambda cannot assign a local; the page's own shadow is
        // tried first, then the application's, since a page may be started through the application
        // context.
        Intent[] next = new Intent[1];
        AppHost.await(() -> {
            if (next[0] != null) return true;
            next[0] = Shadows.shadowOf(from).getNextStartedActivity();
            if (next[0] == null) next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        // The latest toast goes into the failure message, to show why no page came.
        assertNotNull("a page is started (last toast: " + ShadowToast.getTextOfLatestToast() + ")", next[0]);
        return next[0];
    }

    /** The seconds left to pay the order, as "my orders" lists it on its unpaid tab. */
    private static int secondsLeft(String token, String orderCode) throws Exception {
        // Asks the backend directly, as the given token's user, for the unpaid tab (type=1) and
        // matches the order by its OrderId.
        for (Object o : AppHost.call(token, "api/v6/weborder/orders?studentCode=S10001&type=1", null).getJSONObject("AppendData").getJSONArray("Items")) {
            if (orderCode.equals(((JSONObject) o).getString("OrderId"))) return ((JSONObject) o).getIntValue("ExpiredAfterSeconds");
        }
        throw new AssertionError("the order " + orderCode + " is not on the unpaid tab");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aClassBoughtAtOnceWaitsUnpaidPausedAndIsRefusedAgain() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(1000);

        Activity camp = openCamp(1);
        TextView buyNow = camp.findViewById(R.id.btn_right);
        assertTrue(AppHost.shows(buyNow, "立即购买"));
        AppHost.savePng(camp.getWindow().getDecorView(), "target/buy-now-detail.png");
        buyNow.performClick();
        AppHost.awaitCall("api/v5/weborder/calcprice");
        assertEquals("C031", backend.callsTo("api/v5/weborder/calcprice").get(0).json().getString("ClassCode"));
        Intent confirm = next(camp);
        assertEquals(CourseOrder2Activity.class.getName(), confirm.getComponent().getClassName());
        // The confirmation page is built from the started intent itself, so it gets the same
        // extras.
        Activity order = Robolectric.buildActivity(CourseOrder2Activity.class, confirm).setup().get();
        AppHost.idle(1000);
        String shown = AppHost.texts(order.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("¥900.00"));
        // The submit button's id comes from another R class than the other views.
        order.findViewById(com.velnevio.a91edu.R.id.btn_submit).performClick();
        AppHost.awaitCall("api/v5/weborder/placeorder");
        Intent pay = next(order);
        assertEquals(ShoppingPayActivity.class.getName(), pay.getComponent().getClassName());
        String orderCode = pay.getStringExtra("orderCode");
        Activity payPage = Robolectric.buildActivity(ShoppingPayActivity.class, pay).setup().get();
        AppHost.idle(500);

        // leaving the pay page: 确认离开 pauses the order's payment time
        payPage.findViewById(R.id.iv_title_left).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("确认离开"));
        AppHost.dialog().findViewById(R.id.dialog_left_btn).performClick();
        AppHost.awaitCall("api/V3/WebOrder/SuspendPayment");
        assertEquals(orderCode, backend.callsTo("api/V3/WebOrder/SuspendPayment").get(0).param("orderCode"));
        // The first of the tokens issued for the login phone number, used only for the direct
        // queries.
        String token = backend.state.issueTokens("13800000001")[0];
        int paused = secondsLeft(token, orderCode);
        // Over two seconds of wall time: a running countdown would drop by at least 2 in that
        // time, so an equal reading proves the pause.
        Thread.sleep(2100);
        assertTrue(String.valueOf(paused), paused > 800);
        assertEquals(paused, secondsLeft(token, orderCode));

        // the class again from its page: it stands in that unpaid order, so the price step refuses it and offers the orders
        int priced = backend.callsTo("api/v5/weborder/calcprice").size();
        openCamp(2).findViewById(R.id.btn_right).performClick();
        AppHost.await(() -> backend.callsTo("api/v5/weborder/calcprice").size() > priced);
        // The dialog must name the unpaid order and have its right button tappable before it is
        // tapped.
        assertTrue(AppHost.await(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(orderCode))
                && AppHost.tappable(AppHost.dialog().findViewById(R.id.dialog_right_btn))));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("去处理"));
        AppHost.savePng(AppHost.dialog().getWindow().getDecorView(), "target/buy-now-refused.png");
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();
        assertNotNull(AppHost.startedPage(MyOrderListActivity.class));
    }
}
