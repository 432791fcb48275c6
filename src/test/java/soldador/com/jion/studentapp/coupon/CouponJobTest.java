package soldador.com.jion.studentapp.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.soldador.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import soldador.com.jion.studentapp.bean.GSCoupon;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * My coupons list the student's unused coupon; on the exchange page an unknown code is refused
 * with the backend's reason, a known one is shown for confirmation, redeemed, and stands in the
 * redeem log and among the unused coupons. A course experience card's code shows the card for confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void aRedeemCodeTurnsIntoAnUnusedCouponAndAnUnknownOneIsRefused() throws Exception {
        AppHost.startLoggedIn();

        ARouter.getInstance().build("/app/myCoupon").navigation();
        Activity coupons = AppHost.startedPage(MyCouponParentsActivity.class);
        AppHost.awaitCall("api/Coupon/QueryCoupons");
        assertEquals("1", backend.callsTo("api/Coupon/QueryCoupons").get(0).param("type"));
        assertTrue(AppHost.await(() -> AppHost.texts(coupons.getWindow().getDecorView()).toString().contains("满1000减200")));
        // its row shows the amount's head (200.00, 满1000.00元可用), not the discount's (折) or the experience card's
        ListView unused = ((PullToRefreshListView) coupons.findViewById(R.id.coupon_lv)).getRefreshableView();
        String row = AppHost.texts(unused).toString();
        assertTrue(row, row.contains("200.00") && row.contains("满1000.00元可用") && !row.contains("折") && !row.contains("体验卡"));

        coupons.findViewById(R.id.tv_title_right).performClick();
        Activity exchange = AppHost.startedPage(ExchangeActivity.class);
        AppHost.awaitCall("api/Coupon/QueryCouponRedeemLogs");

        ((EditText) exchange.findViewById(R.id.coupon_et)).setText("NOSUCH1");
        exchange.findViewById(R.id.complete_btn).performClick();
        AppHost.awaitCall("api/Coupon/RedeemCodeInfo");
        assertTrue(AppHost.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("NOSUCH1", backend.callsTo("api/Coupon/RedeemCodeInfo").get(0).param("redeemCode"));

        ((EditText) exchange.findViewById(R.id.coupon_et)).setText("gift50");
        exchange.findViewById(R.id.complete_btn).performClick();
        AppHost.await(() -> backend.callsTo("api/Coupon/RedeemCodeInfo").size() == 2);
        boolean asked = AppHost.await(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("是否确认兑换该优惠券？")
                && AppHost.tappable(AppHost.dialog().findViewById(R.id.dialog_right_btn)));
        assertTrue("lookups " + backend.callsTo("api/Coupon/RedeemCodeInfo").size() + ", toast " + ShadowToast.getTextOfLatestToast()
                + ", dialog " + (AppHost.dialog() == null ? null : AppHost.texts(AppHost.dialog().getWindow().getDecorView())), asked);
        Dialog confirm = AppHost.dialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString(), AppHost.texts(confirm.getWindow().getDecorView()).toString().contains("满500"));
        confirm.findViewById(R.id.dialog_right_btn).performClick();
        AppHost.awaitCall("api/Coupon/Redeem");
        assertTrue(AppHost.await(() -> "优惠券兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.await(() -> AppHost.texts(exchange.getWindow().getDecorView()).toString().contains("GIFT50")));

        // an experience card's code: the card is looked up and shown for confirmation
        exchange.findViewById(R.id.exp_card).performClick();
        AppHost.idle();
        ((EditText) exchange.findViewById(R.id.coupon_et)).setText("exp2026");
        exchange.findViewById(R.id.complete_btn).performClick();
        AppHost.awaitCall("api/CourseExpCard/CardInfo");
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("是否确认兑换该课程体验卡？")));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("数学培优班体验卡"));
        AppHost.dialog().findViewById(R.id.dialog_left_btn).performClick();

        ARouter.getInstance().build("/app/myCoupon").navigation();
        ActivityController<? extends Activity> againPage = AppHost.startedPageController(MyCouponParentsActivity.class);
        Activity again = againPage.get();
        assertNotNull(again);
        // the unused tab's list now holds both coupons (its adapter's rows)
        List<String> names = new ArrayList<>();
        assertTrue(AppHost.await(() -> {
            names.clear();
            ListView list = ((PullToRefreshListView) again.findViewById(R.id.coupon_lv)).getRefreshableView();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof GSCoupon) names.add(((GSCoupon) list.getItemAtPosition(i)).getName());
            }
            return names.size() == 2;
        }));
        assertEquals("[满1000减200, 满500减50]", names.toString());
        // the tabs' empty view finds its tip and picture (no crash was reported from the coupon list)
        assertTrue(backend.logs.crashes.stream().noneMatch(c -> c.getString("stack").contains("MyCouponFragment")));

        // turned (recreated), the tabs still ask for their own coupons
        int queried = backend.callsTo("api/Coupon/QueryCoupons").size();
        againPage.recreate();
        assertTrue(AppHost.await(() -> backend.callsTo("api/Coupon/QueryCoupons").size() >= queried + 4));
        List<String> types = new ArrayList<>();
        for (BackendServer.Call c : backend.callsTo("api/Coupon/QueryCoupons").subList(queried, queried + 4)) types.add(c.param("type"));
        java.util.Collections.sort(types);
        assertEquals("[1, 1, 2, 3]", types.toString());

        // with the server out of reach, a pull-down refresh ends (its header goes away)
        backend.stop();
        PullToRefreshListView pulled = againPage.get().findViewById(R.id.coupon_lv);
        pulled.setRefreshing();
        assertTrue(AppHost.await(() -> !pulled.isRefreshing()));
    }
}
