package soldador.com.jion.studentapp.service.transclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;

/**
 * The transfer page lists the student's classes with the transfers each has left and the lessons
 * not yet begun (10 lessons, 4 begun: 6); asking to transfer out of a class with no transfers left
 * shows why, and one with a transfer left goes on to choosing the class to transfer into: a cheaper class
 * is confirmed, its price difference refunded, and the transfer ends on the success page; its record opens
 * the transfer order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferClassTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void classesShowTransfersLeftAndOneWithNoneLeftIsRefused() throws Exception {
        AppHost.startLoggedIn();
        ARouter.getInstance().build("/app/transClassList").navigation();
        Activity page = AppHost.startedPage(TransClassListActivity.class);
        TransClassAbleFragment able = null;
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof TransClassAbleFragment) able = (TransClassAbleFragment) f;
        }
        assertNotNull(able);
        TransClassAbleFragment list = able;
        assertTrue(AppHost.await(() -> rowShowing(list, "语文阅读班") != null && rowShowing(list, "书法基础班") != null));
        assertEquals("S10001", backend.callsTo("TransferClass/CanTransferRosters").get(0).param("studentCode"));
        View open = rowShowing(list, "语文阅读班");
        assertTrue(AppHost.texts(open).contains("剩余转班次数：1"));
        assertTrue(AppHost.texts(open).contains("剩余课节数：6讲"));
        View used = rowShowing(list, "书法基础班");
        assertTrue(AppHost.texts(used).contains("剩余转班次数：0"));

        used.findViewById(R.id.confirm_btn).performClick();
        AppHost.idle();
        Dialog dialog = AppHost.dialog();
        assertNotNull(dialog);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("本班转班次数已用完（共1次）"));
        dialog.findViewById(R.id.dialog_right_btn).performClick();

        open.findViewById(R.id.confirm_btn).performClick();
        Activity choose = AppHost.startedPage(TransClassChooseListActivity.class);
        assertEquals("CARD-C003", choose.getIntent().getStringExtra(Constants.EXTR_CARD_ID));

        // the classes the card may move to: 语文阅读基础班 costs 1200 for 10 lessons, 6 of them not begun;
        // 语文阅读班 (周日 14:00-16:00), whose campus has empty coordinates, shows as well
        assertEquals("CARD-C003", backend.callsTo("Class/TransferFilter").get(0).param("cardCode"));
        ViewGroup classes = ((com.soldador.ui.refresh.PullToRefreshListView) choose.findViewById(R.id.course_ptrslv)).getRefreshableView();
        assertTrue(AppHost.await(() -> rowIn(classes, "语文阅读基础班") != null && rowIn(classes, "周日 14:00-16:00") != null));
        // the filters' options show only while their panel is open: 地点 opens the places and 确定, the mask closes them
        View places = choose.findViewById(R.id.lv_right_school);
        assertTrue(!choose.findViewById(R.id.lv_right).isShown() && !places.isShown());
        choose.findViewById(R.id.ll_school).performClick();
        AppHost.idle();
        assertTrue(places.isShown() && AppHost.shows(choose.findViewById(R.id.check_btn), "确定"));
        choose.findViewById(R.id.view_mask_bg).performClick();
        AppHost.idle();
        assertTrue(!places.isShown() && !choose.findViewById(R.id.check_btn).isShown());
        View cheaper = rowIn(classes, "语文阅读基础班");
        assertTrue(AppHost.texts(cheaper).contains("剩余课节数：6讲"));
        cheaper.findViewById(R.id.trans_btn).performClick();
        AppHost.awaitCall("TransferClass/Confirmation");
        assertEquals("C010", backend.callsTo("TransferClass/Confirmation").get(0).param("desctClassCode"));
        Activity confirm = AppHost.startedPage(TransClassConfirmActivity.class);
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("已讲4/10节课"));
        // both classes by name (the old one and the one moved into)
        String names = AppHost.texts(confirm.getWindow().getDecorView()).toString();
        assertTrue(names, names.contains("面授PLUS语文阅读基础班") && names.contains("面授PLUS语文阅读班"));
        confirm.findViewById(R.id.confirm_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.dialog_left_btn).performClick(); // 确认转班
        AppHost.awaitCall("TransferClass/Transfer");

        // 6 lessons left: 900.00 out of the old class, 720.00 into the new one, so 180.00 comes back
        Activity price = AppHost.startedPage(TransClassConfirmPriceActivity.class);
        java.util.List<String> shown = AppHost.texts(price.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("应退："));
        assertTrue(shown.toString(), shown.contains("180.00"));
        // mistake: the service agreement is not ticked, so nothing is sent
        Thread.sleep(1300); // one repeat-click guard for all confirm buttons (1.2 s)
        price.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请先同意《培训服务协议》", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("TransferClass/Refund").isEmpty());
        price.findViewById(R.id.cb_agree).performClick(); // 同意《培训服务协议》
        Thread.sleep(1300);
        price.findViewById(R.id.confirm_btn).performClick();
        AppHost.awaitCall("TransferClass/Refund");
        String order = backend.callsTo("TransferClass/Transfer").get(0).json().getString("CardCode");
        assertEquals("CARD-C003", order);
        Activity success = AppHost.startedPage(TransSuccessActivity.class);
        assertEquals("180.00", success.getIntent().getStringExtra(Constants.EXTR_PRICE));
        assertEquals(backend.callsTo("TransferClass/Refund").get(0).param("OrderId"),
                success.getIntent().getStringExtra(Constants.EXTR_ORDER_ID));
        // the new class's teacher: the WeChat QR code dialog with its picture
        AppHost.awaitCall("ClassQR/GetClassTeacherQRsByOrderId");
        assertTrue(AppHost.await(() -> AppHost.dialog() != null
                && AppHost.showsPicture(AppHost.dialog().findViewById(R.id.iv_teacherQrCode))));
        AppHost.dialog().dismiss();

        // the transfer stands on the records tab of the transfer page, with the class moved into
        ARouter.getInstance().build("/app/transClassList").navigation();
        FragmentActivity again = (FragmentActivity) AppHost.startedPage(TransClassListActivity.class);
        assertTrue(AppHost.await(() -> again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TransClassRecordFragment
                && f.getView() != null && AppHost.texts(f.getView()).toString().contains("语文阅读基础班"))));
        // the record opens the transfer order's detail: the class moved into
        TransClassRecordFragment records = (TransClassRecordFragment) again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TransClassRecordFragment).findFirst().get();
        android.widget.ListView recordList = ((com.soldador.ui.refresh.PullToRefreshListView) records.getView().findViewById(R.id.fit_lv)).getRefreshableView();
        View record = rowIn(recordList, "语文阅读基础班");
        recordList.performItemClick(record, recordList.getPositionForView(record), 0); // as a tap on the row
        Activity orderPage = AppHost.startedPage(soldador.com.jion.studentapp.mine.order.NewNormalOrderDetailActivity.class);
        AppHost.awaitCall("weborder/transferorderdetail");
        assertEquals(backend.callsTo("TransferClass/Refund").get(0).param("OrderId"), backend.callsTo("weborder/transferorderdetail").get(0).param("orderId"));
        assertTrue(AppHost.await(() -> AppHost.texts(orderPage.getWindow().getDecorView()).toString().contains("语文阅读基础班")));
        // the class list's empty view finds its tip and picture (no crash was reported from the choosing page)
        assertTrue(backend.logs.crashes.stream().noneMatch(c -> c.getString("stack").contains("TransClassChooseListActivity")));
    }

    /** The row of a list that shows the text, or null. */
    static View rowIn(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String shown : AppHost.texts(row)) if (shown.contains(text)) return row;
        }
        return null;
    }

    /** The row of the class list that shows the text, or null. */
    static View rowShowing(TransClassAbleFragment tab, String text) {
        if (tab.getView() == null) return null;
        ViewGroup list = ((com.soldador.ui.refresh.PullToRefreshListView) tab.getView().findViewById(R.id.fit_lv)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String shown : AppHost.texts(row)) if (shown.contains(text)) return row;
        }
        return null;
    }
}
