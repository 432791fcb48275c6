package soldador.com.jion.studentapp.mine.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The difference-refund page lists the classes with a difference due and totals the checked
 * ones (240 + 150 = 390); the refund way page refuses to go on before its notice is agreed to,
 * asks for bank details before refunding back the way paid when a class was paid at the school,
 * and the refund to the balance is sent for both classes, the backend paying out 390; the refund records
 * show the application.
 */
@RunWith(RobolectricTestRunner.class)
public class DifferenceRefundTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkedClassesAreTotalledAndRefundedToTheBalance() throws Exception {
        AppHost.startLoggedIn();
        ARouter.getInstance().build("/app/confirmPrice").navigation();
        Activity list = AppHost.startedPage(ConfirmInfoActivity.class);
        AppHost.awaitCall("Rebate/RebateItems");
        assertTrue(AppHost.await(() -> "可退差额课程(共2门)".equals(((TextView) list.findViewById(R.id.tv_title_text)).getText().toString())));
        assertEquals("390", ((TextView) list.findViewById(R.id.tv_price_all)).getText().toString());

        AppHost.idle();
        list.findViewById(R.id.tv_submit).performClick();
        Activity way = AppHost.startedPage(ChooseRefundWayActivity.class);
        assertEquals("390", ((TextView) way.findViewById(R.id.balance_price)).getText().toString());
        assertTrue(AppHost.shows(way.findViewById(R.id.back_ll), "原路退回") && AppHost.shows(way.findViewById(R.id.balance_ll), "退至余额"));

        // the mistake: submitting before agreeing to the notice
        way.findViewById(R.id.balance_ll).performClick();
        AppHost.idle();
        way.findViewById(R.id.submit_btn).performClick();
        AppHost.idle();
        assertEquals("请先阅读《转在线差额退款须知》", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("Rebate/ApplyRebate").isEmpty());

        way.findViewById(R.id.xieyi_cb).performClick();
        AppHost.idle();
        // back the way paid: one class was paid partly at the school, so bank details are asked for first
        way.findViewById(R.id.back_ll).performClick();
        AppHost.idle();
        way.findViewById(R.id.submit_btn).performClick();
        AppHost.idle();
        android.widget.PopupWindow bank = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bank != null && bank.isShowing());
        assertTrue(backend.callsTo("Rebate/ApplyRebate").isEmpty());
        // the account typed in the sheet and confirmed in its dialog shows under 原路退回
        android.view.View sheet = bank.getContentView();
        ((android.widget.EditText) sheet.findViewById(R.id.name_et)).setText("王小明");
        ((android.widget.EditText) sheet.findViewById(R.id.id_et)).setText("6217000012345678");
        ((android.widget.EditText) sheet.findViewById(R.id.bank_et)).setText("中国银行");
        sheet.findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        android.app.Dialog confirm = AppHost.dialog();
        assertTrue(AppHost.shows(confirm.findViewById(R.id.dialog_left_btn), "取消") && AppHost.shows(confirm.findViewById(R.id.dialog_right_btn), "确认"));
        confirm.findViewById(R.id.dialog_right_btn).performClick();
        AppHost.idle(1000);
        assertTrue(AppHost.shows(way.findViewById(R.id.back_exp_rl), "王**"));
        AppHost.savePng(way.getWindow().getDecorView(), "target/refund-way.png");
        way.findViewById(R.id.balance_ll).performClick();
        AppHost.idle();
        way.findViewById(R.id.submit_btn).performClick();
        AppHost.awaitCall("Rebate/ApplyRebate");
        JSONObject sent = backend.callsTo("Rebate/ApplyRebate").get(0).json();
        assertEquals("2", sent.getString("Type"));
        assertEquals("[\"CARD-C006\",\"CARD-C007\"]", sent.getJSONArray("CardCodes").toJSONString());
        AppHost.idle(1500);
        StringBuilder started = new StringBuilder();
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        for (android.content.Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            started.append(i.getComponent().getClassName()).append(' ').append(i.getStringExtra("amount")).append(';');
        }
        assertTrue(started + " / " + ShadowToast.getTextOfLatestToast(), started.toString().contains(RefundSuccessActivity.class.getName() + " 390;"));

        // the list page's "退款记录": the application just made, to the balance, waiting to be paid
        list.findViewById(R.id.tv_title_right).performClick();
        Activity records = AppHost.startedPage(RefundRecordDetailActivity.class);
        AppHost.awaitCall("api/Rebate/Logs");
        assertTrue(AppHost.await(() -> AppHost.texts(records.getWindow().getDecorView()).contains("业务编码  RB200001")));
        java.util.List<String> shown = AppHost.texts(records.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("退款方式  账户余额") && shown.contains("待退款") && shown.toString().contains("数学思维（线下转在线）"));
    }
}
