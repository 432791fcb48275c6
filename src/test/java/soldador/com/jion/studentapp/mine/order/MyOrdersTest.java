package soldador.com.jion.studentapp.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;
import com.soldador.study.StudySession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;

/**
 * "My orders" opened on its unpaid tab lists the student's unpaid orders; paying an order whose
 * time ran out is refused by the page (expired dialog), which cancels it instead, and the tab reloads
 * without it. A checkout order that took balance and a coupon, cancelled from its detail page, gives both back.
 * An order's detail names its classes and lessons; a paid order's sent textbook opens its express traces.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void unpaidTabListsOrdersAndAnExpiredOneIsCancelledInsteadOfPaid() throws Exception {
        StudySession.signedInStart(backend);
        ARouter.getInstance().build("/app/orderList").withInt(Constants.EXTR_ORDER_ITEM_COUNT, 1).navigation();
        Activity page = StudySession.startedPage();
        assertTrue(page instanceof MyOrderListActivity);

        MyOrderFragment unpaid = tab((FragmentActivity) page, "1");
        assertTrue(AppHost.await(() -> rowShowing(unpaid, "英语提高班") != null && rowShowing(unpaid, "数学培优班") != null));
        assertEquals("1", backend.callsTo("weborder/orders").stream().filter(c -> c.param("type").equals("1")).findFirst().get().param("type"));
        // the paid order is not on the unpaid tab
        assertEquals(null, rowShowing(unpaid, "语文阅读班"));
        View expired = rowShowing(unpaid, "英语提高班");
        assertTrue(AppHost.texts(expired).contains("共1个课程  应付款："));
        assertTrue(AppHost.texts(expired).contains("¥1800.00"));

        assertTrue(AppHost.shows(expired.findViewById(R.id.cancel_btn), "取消订单"));
        expired.findViewById(R.id.go_pay_btn).performClick();
        AppHost.idle();
        Dialog dialog = AppHost.dialog();
        assertNotNull(dialog);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("订单已过期，无法继续支付"));
        dialog.findViewById(R.id.dialog_right_btn).performClick();

        AppHost.awaitCall("WebOrder/CancelOrder");
        assertEquals("OD900003", backend.callsTo("WebOrder/CancelOrder").get(0).param("OrderCode"));
        AppHost.idle(2500);
        assertTrue(AppHost.await(() -> rowShowing(unpaid, "英语提高班") == null && rowShowing(unpaid, "数学培优班") != null));
        assertEquals("2", backendOrder("OD900003").getString("Status"));
        // the order with time left, bound again by the reloads, runs out once: one reload of the tab
        long reloads = unpaidLoads();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15 * 60 + 3));
        assertTrue(AppHost.await(() -> unpaidLoads() > reloads));
        AppHost.idle(3000);
        assertEquals(reloads + 1, unpaidLoads());

        // a checkout order that took the 100 of balance and the 200 coupon, cancelled from its detail page's button, gives both back
        String token = backend.state.issueTokens("13800000001")[0];
        JSONObject placed = AppHost.call(token, "api/v5/weborder/placeorder", "{\"Items\":[{\"ClassCode\":\"C003\"}],\"SelectedCouponIds\":[\"1\"],\"AccountBalanceAmount\":\"100\"}");
        assertEquals("1200", placed.getJSONObject("AppendData").getString("AmountPayable"));
        assertEquals("0", AppHost.call(token, "api/v4/student/accountbalance?studentCode=S10001", null).getJSONObject("AppendData").getString("Balance"));
        ARouter.getInstance().build("/app/orderList").withInt(Constants.EXTR_ORDER_ITEM_COUNT, 1).navigation();
        MyOrderFragment reloaded = tab((FragmentActivity) StudySession.startedPage(MyOrderListActivity.class), "1");
        assertTrue(AppHost.await(() -> rowShowing(reloaded, "语文写作班") != null));
        rowShowing(reloaded, "语文写作班").performClick();
        Activity detail = StudySession.startedPage(NewNormalOrderDetailActivity.class);
        AppHost.awaitCall("api/v5/weborder/regorderdetail");
        AppHost.idle(500);
        detail.findViewById(R.id.cancel_btn).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("确定要取消订单吗？"));
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();
        AppHost.await(() -> backend.callsTo("WebOrder/CancelOrder").size() == 2);
        String code = placed.getJSONObject("AppendData").getString("OrderCode");
        assertEquals(code, backend.callsTo("WebOrder/CancelOrder").get(1).param("OrderCode"));
        assertEquals("2", backendOrder(code).getString("Status"));
        assertEquals("100", AppHost.call(token, "api/v4/student/accountbalance?studentCode=S10001", null).getJSONObject("AppendData").getString("Balance"));
        JSONObject coupon = AppHost.call(token, "api/coupon/querycoupons?type=0&status=", null).getJSONObject("AppendData").getJSONArray("Items").getJSONObject(0);
        assertEquals("NotUsed", coupon.getString("Status"));

        // an unpaid order with time left opens on its detail page with the pay panel (the seconds left counted as the list counts them)
        rowShowing(reloaded, "数学培优班").performClick();
        Activity open = StudySession.startedPage(NewNormalOrderDetailActivity.class);
        AppHost.await(() -> backend.callsTo("api/v5/weborder/regorderdetail").size() == 2);
        AppHost.idle(500);
        assertEquals(View.VISIBLE, open.findViewById(R.id.bottom_panel).getVisibility());
        assertTrue(AppHost.shows(open.findViewById(R.id.pay_btn), "去支付") && AppHost.shows(open.findViewById(R.id.cancel_btn), "取消订单"));
        // no discount: neither discount row (nor its 展开) shows
        assertTrue(!open.findViewById(R.id.cb_open_preferential).isShown() && !open.findViewById(R.id.cb_open_member).isShown());
        // it names its class and the lessons bought
        String shown = AppHost.texts(open.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("数学培优班") && shown.contains("共15讲"));

        // a paid order whose textbook was sent: its detail shows the delivery, which opens the express's traces
        Thread.sleep(1300); // the list drops a repeat row tap within 1.2 s of wall time (ClickUtils)
        ARouter.getInstance().build("/app/orderList").withInt(Constants.EXTR_ORDER_ITEM_COUNT, 2).navigation();
        MyOrderFragment paid = tab((FragmentActivity) StudySession.startedPage(MyOrderListActivity.class), "2");
        assertTrue(AppHost.await(() -> rowShowing(paid, "数学思维教材班") != null));
        assertTrue(AppHost.texts(rowShowing(paid, "数学思维教材班")).toString().contains("共12讲"));
        rowShowing(paid, "数学思维教材班").performClick();
        Activity sent = StudySession.startedPage(NewNormalOrderDetailActivity.class);
        AppHost.await(() -> backend.callsTo("api/v5/weborder/regorderdetail").size() == 3);
        android.widget.TextView status = sent.getWindow().getDecorView().findViewById(R.id.ems_status_tv);
        assertTrue(AppHost.await(() -> status != null && "已发货 >".equals(status.getText().toString())));
        // the paid order's number is copied by its 复制
        sent.findViewById(R.id.copy_btn).performClick();
        AppHost.idle();
        assertEquals("复制成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        status.performClick();
        Activity delivery = StudySession.startedPage(DeliveryActivity.class);
        AppHost.awaitCall("api/UserDeliveryAddress/QueryExpress");
        assertTrue(AppHost.await(() -> AppHost.texts(delivery.getWindow().getDecorView()).contains("快递公司：顺丰速运")));
        android.widget.ListView traces = delivery.findViewById(R.id.delivery_list);
        assertEquals(2, traces.getAdapter().getCount()); // where the parcel has been, newest first
        assertTrue(AppHost.texts(traces.getAdapter().getView(0, null, traces)).contains("快件已到达北京海淀营业点"));
    }

    /** How often the unpaid tab's orders were asked for. */
    static long unpaidLoads() {
        return backend.callsTo("weborder/orders").stream().filter(c -> "1".equals(c.param("type"))).count();
    }

    /** The order as the backend stand-in keeps it (read through its answer to the app's list call). */
    static JSONObject backendOrder(String id) throws Exception {
        String body = new String(new java.net.URL(backend.baseUrl() + "api/v6/weborder/orders?studentCode=S10001&pageIndex=1&pageSize=50&type=0").openStream().readAllBytes(), "UTF-8");
        for (Object o : com.alibaba.fastjson.JSON.parseObject(body).getJSONObject("AppendData").getJSONArray("Items")) {
            JSONObject order = (JSONObject) o;
            if (id.equals(order.getString("OrderId"))) return order;
        }
        return null;
    }

    static MyOrderFragment tab(FragmentActivity page, String type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderFragment && type.equals(((MyOrderFragment) f).getType())) return (MyOrderFragment) f;
        }
        throw new AssertionError("no order tab " + type);
    }

    /** The row of the tab's list that shows the text, or null. */
    static View rowShowing(MyOrderFragment tab, String text) {
        if (tab.getView() == null) return null;
        RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String shown : AppHost.texts(row)) if (shown.contains(text)) return row;
        }
        return null;
    }
}
