package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.shopping.CourseSheet1Activity;

/**
 * The renewal page lists the next term's class of each class the student has paid for (语文阅读班 →
 * 语文阅读班（秋季）) as not yet renewed, with the backend's tip; renewing it goes on to the course cart, where
 * the class's seat is held, and it is checked out from there. The reservation page offers the class's seat,
 * refuses to reserve with none chosen, and after a reservation's reload, unticking the class leaves nothing chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class RenewalTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void nextTermOfAPaidClassIsOfferedForRenewal() throws Exception {
        AppHost.startLoggedIn();
        ARouter.getInstance().build("/app/renewal").navigation();
        Activity page = AppHost.startedPage(XuBaoActivity.class);
        AppHost.awaitCall("weborder/reservedinfo");
        assertEquals("S10001", backend.callsTo("weborder/reservedinfo").get(0).param("studentCode"));
        assertTrue(AppHost.await(() -> row(page, "语文阅读班（秋季）") != null));
        View row = row(page, "语文阅读班（秋季）");
        assertTrue(AppHost.texts(row).contains("未报"));
        assertEquals("续报1个班级可保留原班老师和上课时间", ((TextView) page.findViewById(com.soldador.ui.R.id.tip_tv)).getText().toString());

        // the reservation page as an H5 page's "appointmentClassList" opens it through the generic page's bridge:
        // the next term's class with its seat offered; with none chosen, reserving is refused on the page
        ARouter.getInstance().build("/web/GSWeb").withString("url", backend.baseUrl() + "h5/renewal.html").withString("type", "1").navigation();
        Activity web = AppHost.startedPage(com.soldador.web.activity.SecondWebActivity.class);
        Object bridge = org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(com.soldador.web.R.id.gs_web_view)).getJavascriptInterface("gsNative");
        bridge.getClass().getMethod("openPage", String.class, String.class, String.class, String.class)
                .invoke(bridge, "navUrl:appointmentClassList", "", "", "");
        AppHost.awaitCall("WebOrder/ReservableClasses");
        Activity reserve = AppHost.startedPage(soldador.com.jion.studentapp.service.resubmit.OneKeyResubmitActivity.class);
        android.widget.ListView seats = reserve.findViewById(com.soldador.student.R.id.lv_concern);
        assertTrue(AppHost.await(() -> {
            seats.measure(0, 0);
            seats.layout(0, 0, 1080, 1920);
            return AppHost.texts(seats).toString().contains("语文阅读班（秋季）");
        }));
        assertTrue(AppHost.shows(reserve.findViewById(com.soldador.student.R.id.cb_all), "全选"));
        reserve.findViewById(com.soldador.student.R.id.cb_all).performClick();
        AppHost.idle();
        reserve.findViewById(com.soldador.student.R.id.btn_one_key).performClick();
        AppHost.idle();
        assertEquals("请先选择预约的班级", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("WebOrder/ReserveOriginal").isEmpty());

        // the class ticked and reserved: 恭喜您, and 确定 reloads the list with the class ticked again; unticking it
        // then leaves nothing chosen, so 全选 goes off and 一键预约 goes dim
        seatBox(seats).performClick();
        AppHost.idle();
        Thread.sleep(1300); // a repeat tap of 一键预约 within 1.2 s of wall time is ignored (ClickUtils)
        reserve.findViewById(com.soldador.student.R.id.btn_one_key).performClick();
        AppHost.awaitCall("WebOrder/ReserveOriginal");
        assertTrue(AppHost.await(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).toString().contains("恭喜您")));
        View ok = AppHost.dialog().findViewById(com.soldador.student.R.id.dialog_right_btn);
        assertTrue(AppHost.shows(ok, "确定"));
        ok.performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("WebOrder/ReservableClasses").size() == 2));
        AppHost.idle(1000);
        android.widget.CheckBox all = reserve.findViewById(com.soldador.student.R.id.cb_all);
        assertTrue(all.isChecked() && seatBox(seats).isChecked());
        seatBox(seats).performClick();
        AppHost.idle();
        assertFalse("全选 stays ticked with no class ticked", all.isChecked());
        assertFalse("一键预约 stays on with no class ticked", reserve.findViewById(com.soldador.student.R.id.btn_one_key_bg).isEnabled());

        row.findViewById(com.soldador.student.R.id.go_xubao_btn).performClick();
        Activity cart = AppHost.startedPage(CourseSheet1Activity.class);
        AppHost.awaitCall("api/30/WebOrder/CartList");
        // the renewal's seat is held in the cart: the next term's class stands there and is checked out
        assertTrue(AppHost.await(() -> AppHost.texts(cart.getWindow().getDecorView()).toString().contains("语文阅读班（秋季）")));
        cart.findViewById(com.velnevio.a91edu.R.id.btn_submit).performClick();
        AppHost.awaitCall("api/v5/weborder/calcprice");
        assertTrue(backend.callsTo("api/v5/weborder/calcprice").get(0).body.contains("C013"));
        Activity order = AppHost.startedPage(soldador.com.jion.studentapp.shopping.CourseOrder2Activity.class);
        assertTrue(AppHost.await(() -> AppHost.texts(order.getWindow().getDecorView()).toString().contains("¥1600.00")));
        // a repeat tap of the same button id within 1.2 s of wall time is ignored (ClickUtils)
        Thread.sleep(1300);
        order.findViewById(com.velnevio.a91edu.R.id.btn_submit).performClick();
        AppHost.awaitCall("api/v5/weborder/placeorder");
        assertTrue(backend.callsTo("api/v5/weborder/placeorder").get(0).body.contains("C013"));
    }

    /** The box of the reservation list's (one) class, the list laid out. */
    static android.widget.CheckBox seatBox(android.widget.ListView seats) {
        seats.measure(0, 0);
        seats.layout(0, 0, 1080, 1920);
        return seats.findViewById(com.soldador.student.R.id.cb_class);
    }

    /** The row of the renewal list that shows the text, or null. */
    static View row(Activity page, String text) {
        ViewGroup list = page.findViewById(com.zalnotra.R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String shown : AppHost.texts(row)) if (shown.contains(text)) return row;
        }
        return null;
    }
}
