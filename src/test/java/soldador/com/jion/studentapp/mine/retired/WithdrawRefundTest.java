package soldador.com.jion.studentapp.mine.retired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.mine.applyrefund.ApplyRefundActivity;
import soldador.com.jion.studentapp.mine.applyrefund.RefundSuccessActivity;

/**
 * From "选择服务" of a paid class (reached by the order detail page's "申请退班"), continuing to refund prices the class (its price for the lessons
 * not yet begun: 1500.00 for 10 lessons, 4 begun, gives 900.00); the refund form refuses to go on
 * before the refund notice is agreed to, then sends the chosen cause, the reason written and the
 * class, and the success page shows the application the backend recorded, whose refund detail shows the class,
 * the refund and the reason applied with. Asking again for the same
 * class is refused with the backend's reason, and so is pricing a class paid for at the school (the
 * page tells where to go instead). Withdrawn from its refund detail (取消), the application closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRefundTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void refundIsPricedByLessonsLeftAndNeedsTheNoticeAgreed() throws Exception {
        AppHost.startLoggedIn();
        JSONObject item = new JSONObject(true);
        item.put("CardCode", "CARD-C003");
        item.put("ClassCode", "C003");
        item.put("ClassName", "语文阅读班");
        item.put("ClassTime", "周六 14:00-16:00");
        item.put("RegLessonNum", "10");
        item.put("WayOfTeaching", "1");
        item.put("TransferTimes", "2");
        item.put("TransferTimesBalance", "1");
        item.put("ApplyDropStatus", "2");
        // the paid order's detail page, opened as "my orders" opens it, offers its class's withdrawal ("申请退班")
        Activity detail = org.robolectric.Robolectric.buildActivity(soldador.com.jion.studentapp.mine.order.NewNormalOrderDetailActivity.class,
                new android.content.Intent().putExtra(soldador.com.jion.application.Constants.EXTR_ORDER_ID, "OD900002").putExtra("orderT", "0")).setup().get();
        AppHost.awaitCall("api/v5/weborder/regorderdetail");
        AppHost.idle(500);
        android.widget.ListView classes = detail.findViewById(R.id.lv_class_info);
        assertTrue(AppHost.await(() -> classes.getChildCount() > 0));
        android.view.View row = classes.getChildAt(0);
        assertTrue(AppHost.texts(row).contains("申请退班"));
        row.findViewById(R.id.tuifei_tv).performClick();
        Activity service = AppHost.startedPage(RetiredServiceActivity.class);
        assertTrue(AppHost.texts(service.getWindow().getDecorView()).contains("共2次转班机会，余1次"));

        assertTrue(AppHost.shows(service.findViewById(R.id.tv_continueRefund), "继续退费"));
        service.findViewById(R.id.tv_continueRefund).performClick();
        AppHost.awaitCall("applywithdraw/calcfee");
        assertEquals("CARD-C003", backend.callsTo("checkapplywithdrawtogetherlimit").get(0).json().getJSONArray("CardCodes").getString(0));
        ApplyRefundActivity form = (ApplyRefundActivity) AppHost.startedPage(ApplyRefundActivity.class);
        assertTrue(AppHost.texts(form.getWindow().getDecorView()).toString(),
                AppHost.texts(form.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("900")));
        // the class's lessons bought, as the form reads them
        assertTrue(AppHost.texts(form.getWindow().getDecorView()).toString(),
                AppHost.texts(form.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("共10讲")));

        Dialog causes = tapSecondReason(form);
        causes.findViewById(R.id.btn_submitNow).performClick();
        AppHost.idle();
        ((EditText) form.findViewById(R.id.et_feedBack)).setText("孩子周六另有安排");

        // the mistake: submitting before agreeing to the refund notice
        form.findViewById(R.id.btn_submitFace).performClick();
        AppHost.idle();
        assertEquals(form.getString(R.string.please_read_agree_license), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("ApplyWithdraw/Submit").isEmpty());

        form.findViewById(R.id.tv_checkAgreement).performClick();
        AppHost.idle();
        form.findViewById(R.id.btn_submitFace).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();
        AppHost.awaitCall("ApplyWithdraw/Submit");
        JSONObject sent = backend.callsTo("ApplyWithdraw/Submit").get(0).json();
        assertEquals("2", sent.getString("Cause"));
        assertEquals("孩子周六另有安排", sent.getString("Reason"));
        assertTrue(sent.getJSONArray("Items").getJSONObject(0).toJSONString().contains("\"CARD-C003\""));
        AppHost.idle(1500);
        StringBuilder started = new StringBuilder();
        android.content.Intent successPage = null;
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        for (android.content.Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            started.append(i.getComponent().getClassName()).append(' ').append(i.getStringExtra("orderId")).append(';');
            if (RefundSuccessActivity.class.getName().equals(i.getComponent().getClassName())) successPage = i;
        }
        assertTrue(started + " / " + ShadowToast.getTextOfLatestToast(), started.toString().contains(RefundSuccessActivity.class.getName() + " AW100001;"));

        // the success page goes on to the refund detail: the class applied for, its refund and the 6 lessons refunded
        org.robolectric.Robolectric.buildActivity(RefundSuccessActivity.class, successPage).setup().get()
                .findViewById(R.id.btn_complete).performClick();
        Activity refund = AppHost.startedPage(soldador.com.jion.studentapp.mine.order.NewQuitClassDetailActivity.class);
        AppHost.awaitCall("WebOrder/RefundOrderDetail");
        assertTrue(AppHost.await(() -> AppHost.texts(refund.getWindow().getDecorView()).contains("退费课次：6")));
        java.util.List<String> detailShown = AppHost.texts(refund.getWindow().getDecorView());
        assertTrue(detailShown.toString(), detailShown.contains("提交成功") && detailShown.contains("提交退费申请：孩子周六另有安排")
                && detailShown.stream().anyMatch(t -> t.startsWith("¥900")));

        // the same class again: the backend keeps the application and refuses a second one
        service.findViewById(R.id.tv_continueRefund).performClick();
        AppHost.await(() -> backend.callsTo("applywithdraw/calcfee").size() == 2);
        assertTrue(AppHost.await(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("该班级已提交退费申请")
                && AppHost.tappable(AppHost.dialog().findViewById(R.id.dialog_right_btn))));
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();

        // a class paid for at the school: the backend refuses to price it and the page says where to go instead
        item.put("CardCode", "CARD-C005");
        item.put("ClassCode", "C005");
        item.put("ClassName", "书法基础班");
        ARouter.getInstance().build("/app/RetiredService").withString("courseDesc", item.toJSONString()).navigation();
        Activity offline = AppHost.startedPage(RetiredServiceActivity.class);
        offline.findViewById(R.id.tv_continueRefund).performClick();
        AppHost.await(() -> backend.callsTo("applywithdraw/calcfee").size() == 3);
        assertTrue(AppHost.await(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("该班级线下缴费，退费需前往校区办理")));
        assertEquals(1, backend.callsTo("ApplyWithdraw/Submit").size());

        // the application withdrawn from its refund detail (取消): the detail reloads closed and no longer offers it
        assertEquals(android.view.View.VISIBLE, refund.findViewById(R.id.cancel_btn).getVisibility());
        refund.findViewById(R.id.cancel_btn).performClick();
        AppHost.awaitCall("ApplyWithdraw/CancelApplyWithdraw");
        assertEquals("AW100001", backend.callsTo("ApplyWithdraw/CancelApplyWithdraw").get(0).param("ApplyId"));
        assertTrue(AppHost.await(() -> "退班撤销成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.await(() -> refund.findViewById(R.id.cancel_btn).getVisibility() == android.view.View.GONE));
        assertTrue(AppHost.texts(refund.getWindow().getDecorView()).contains("退班关闭"));
        // nor does any of its log rows offer it
        assertFalse(AppHost.texts(refund.getWindow().getDecorView()).toString(), AppHost.texts(refund.getWindow().getDecorView()).contains("取消"));
    }

    /**
     * A reason tapped in the 退费原因 sheet but the sheet closed (关闭) without confirming it: the form still shows
     * no reason, so with the reason written and the notice agreed, 提交 asks for a reason and nothing is sent.
     */
    @Test
    public void aReasonTappedButNotConfirmedIsNotSent() throws Exception {
        AppHost.startLoggedIn();
        int priced = backend.callsTo("applywithdraw/calcfee").size();
        int submitted = backend.callsTo("ApplyWithdraw/Submit").size();
        Activity detail = org.robolectric.Robolectric.buildActivity(soldador.com.jion.studentapp.mine.order.NewNormalOrderDetailActivity.class,
                new android.content.Intent().putExtra(soldador.com.jion.application.Constants.EXTR_ORDER_ID, "OD900002").putExtra("orderT", "0")).setup().get();
        android.widget.ListView classes = detail.findViewById(R.id.lv_class_info);
        assertTrue(AppHost.await(() -> classes.getChildCount() > 0));
        AppHost.idle(500);
        classes.getChildAt(0).findViewById(R.id.tuifei_tv).performClick();
        Activity service = AppHost.startedPage(RetiredServiceActivity.class);
        service.findViewById(R.id.tv_continueRefund).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("applywithdraw/calcfee").size() > priced));
        AppHost.idle(1000);
        ApplyRefundActivity form = (ApplyRefundActivity) AppHost.startedPage(ApplyRefundActivity.class);

        Dialog causes = tapSecondReason(form);
        assertTrue(AppHost.shows(causes.findViewById(R.id.btn_closeDia), "关闭"));
        causes.findViewById(R.id.btn_closeDia).performClick();
        AppHost.idle();
        ((EditText) form.findViewById(R.id.et_feedBack)).setText("孩子周六另有安排");
        form.findViewById(R.id.tv_checkAgreement).performClick();
        AppHost.idle();
        form.findViewById(R.id.btn_submitFace).performClick();
        AppHost.idle();
        // no reason shows on the form, the student is asked for one and no confirmation nor application follows
        assertEquals("", ((android.widget.TextView) form.findViewById(R.id.tv_refundCause)).getText().toString());
        assertEquals(form.getString(R.string.please_select_reason_refund), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.dialog() == null || AppHost.dialog().findViewById(R.id.dialog_right_btn) == null);
        AppHost.idle(1000);
        assertEquals(submitted, backend.callsTo("ApplyWithdraw/Submit").size());
    }

    /** Opens the form's 退费原因 sheet and taps its second reason; returns the sheet, still open. */
    private static Dialog tapSecondReason(ApplyRefundActivity form) {
        form.findViewById(R.id.tv_refundCause).performClick();
        AppHost.idle();
        Dialog causes = AppHost.dialog();
        RecyclerView list = causes.findViewById(R.id.rv_causeList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.tv_causeTxt).performClick();
        return causes;
    }
}
