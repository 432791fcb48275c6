/*
 * Fills in the finance-refund bank account form from start to finish. The form starts child pages
 * for a result; each child is built from that intent, and its result code and intent are fed back
 * with receiveResult, because Robolectric does not pass results between activities by itself.
 * Province and city are picked from dialogs whose RecyclerView rows are laid out by hand before
 * clicking, and the branch list is then queried for the chosen city. A short card number is
 * submitted first to check that the page refuses it without calling the backend. A valid number is
 * then sent and the request body is inspected.
 */
package soldador.com.jion.studentapp.mine.second.quit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The refund account: a refund the finance department pays out gets the bank account it needs: the
 * refund is picked from the student's refunds still without one, the branch from the banks of the
 * province and city picked, and the account is sent with the refund's id. A card number shorter
 * than 16 digits is refused on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundAccountTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** Lays out a list and clicks its row that shows the text. */
    private static void pick(RecyclerView list, String text) {
        // A RecyclerView has no child rows until it is measured and laid out, so a fixed 1080x1920
        // frame lets rows bind. Only rows that fit within that frame are searched; a text further
        // down fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // There is no break, so if several rows show the text, the last one is clicked.
            if (AppHost.texts(list.getChildAt(i)).contains(text)) row = list.getChildAt(i);
        }
        assertNotNull("'" + text + "' is listed", row);
        row.performClick();
        AppHost.idle();
    }

    @Test
    public void aFinanceRefundGetsItsBankAccount() throws Exception {
        AppHost.startLoggedIn();
        ARouter.getInstance().build("/app/refundAccountInfo").navigation();
        Activity page = AppHost.startedPage(RefundAccountInformationActivity.class);

        // Before any choice is made, the province and bank fields show their placeholder prompts.
        assertTrue(AppHost.shows(page.findViewById(R.id.provinceLayoutTv), "请选择省份") && AppHost.shows(page.findViewById(R.id.selectBankTv), "请选择开户行"));
        // the refunds still without an account
        page.findViewById(R.id.tvActionSelect).performClick();
        // The IntentForResult keeps the intent and request code that receiveResult needs to route
        // the result back to this form.
        ShadowActivity.IntentForResult toOrders = Shadows.shadowOf(page).getNextStartedActivityForResult();
        Activity orders = Robolectric.buildActivity(SelectRefundOrderActivity.class, toOrders.intent).setup().get();
        AppHost.awaitCall("refundbyfinancedept/cancompleterefundaccountorders");
        // The query for refunds without an account is scoped by the signed-in student's code.
        assertEquals("S10001", backend.callsTo("cancompleterefundaccountorders").get(0).param("studentCode"));
        assertTrue(AppHost.await(() -> AppHost.texts(orders.getWindow().getDecorView()).contains("物理启蒙班")));
        ((CheckBox) orders.findViewById(R.id.cbSelectAll)).setChecked(true);
        orders.findViewById(R.id.tvConfirm).performClick();
        // Passing the same intent lets Robolectric match the pending request code, so the form's
        // result handler receives the chosen refunds.
        Shadows.shadowOf(page).receiveResult(toOrders.intent, Shadows.shadowOf(orders).getResultCode(),
                Shadows.shadowOf(orders).getResultIntent());

        // province, then city, then the city's branches
        page.findViewById(R.id.ll_province).performClick();
        AppHost.awaitCall("bank/bankprovinces");
        // The dialog only appears once the provinces arrive, so the test waits for both the dialog
        // and its list.
        AppHost.await(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.recyclerView) != null);
        pick(AppHost.dialog().findViewById(R.id.recyclerView), "广东省");
        page.findViewById(R.id.ll_city).performClick();
        AppHost.awaitCall("bank/bankcities");
        // The city request carries the chosen province, which shows that the province pick was
        // kept.
        assertEquals("广东省", backend.callsTo("bank/bankcities").get(0).param("province"));
        AppHost.await(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.recyclerView) != null);
        pick(AppHost.dialog().findViewById(R.id.recyclerView), "深圳市");
        page.findViewById(R.id.ll_bank).performClick();
        ShadowActivity.IntentForResult toBanks = Shadows.shadowOf(page).getNextStartedActivityForResult();
        Activity banks = Robolectric.buildActivity(ReturnPriceOpenBankActivity.class, toBanks.intent).setup().get();
        AppHost.awaitCall("bank/banks");
        // The branch page puts a ListView with no id as the first child of the content frame, so
        // it is found by position.
        ListView branches = (ListView) ((ViewGroup) banks.findViewById(android.R.id.content)).getChildAt(0);
        AppHost.await(() -> branches.getAdapter() != null);
        assertEquals(1, branches.getAdapter().getCount());
        assertEquals("中国银行深圳南山支行", branches.getAdapter().getItem(0));
        // A null view still fires the item click listener for position 0, which sets the result
        // the form receives next.
        branches.performItemClick(null, 0, 0);
        Shadows.shadowOf(page).receiveResult(toBanks.intent, Shadows.shadowOf(banks).getResultCode(),
                Shadows.shadowOf(banks).getResultIntent());

        ((EditText) page.findViewById(R.id.refundName)).setText("王小明");
        // mistake: a card number of 12 digits
        ((EditText) page.findViewById(R.id.refundBankNo)).setText("621700001234");
        page.findViewById(R.id.completeBtn).performClick();
        AppHost.idle();
        // Twelve digits is below the 16-digit minimum, so the page shows a toast instead of
        // submitting.
        assertEquals("请输入至少16位银行卡号", ShadowToast.getTextOfLatestToast());
        // The refused submission never reached the backend.
        assertTrue(backend.callsTo("completerefundaccount").isEmpty());

        ((EditText) page.findViewById(R.id.refundBankNo)).setText("6217000012345678901");
        AppHost.idle(700);
        page.findViewById(R.id.completeBtn).performClick();
        AppHost.awaitCall("refundbyfinancedept/completerefundaccount");
        // Index 0 is the valid submission, since the refused one made no call.
        JSONObject sent = backend.callsTo("completerefundaccount").get(0).json();
        assertEquals("王小明", sent.getString("Name"));
        assertEquals("6217000012345678901", sent.getString("CardNo"));
        assertEquals("中国银行深圳南山支行", sent.getString("BankOfDeposit"));
        assertEquals(300001L, sent.getJSONArray("RefundIds").getLongValue(0));
        // The form finishes itself once the account has been sent.
        assertTrue(AppHost.await(page::isFinishing));
    }
}
