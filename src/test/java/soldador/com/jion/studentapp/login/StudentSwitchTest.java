/*
 * Logs a phone with two students in by password and checks the picker the app opens instead of the
 * main page. The picker lists the students and the account's unlinked orders, and its button stays
 * disabled until an order is chosen. Binding sends the chosen student's code and id, links the
 * backend's order record to that student, then calls SwitchUser to sign the student in. The test
 * then goes from the main page's My tab to Settings and the user list, taps the other student, and
 * expects a second SwitchUser call that makes that student current.
 */
package soldador.com.jion.studentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.ShellRoutes;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;
import soldador.com.jion.studentapp.mine.second.SettingActivity;

/**
 * A phone with two students logs in to the student picker, which first links the account's
 * offline orders to the chosen student and then signs that student in; Settings → 切换用户 later
 * switches to the other student.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentSwitchTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * The list is measured and laid out at 1080x1920 first, because only laid-out rows have a view
     * holder to find. A viewId of 0 taps the whole row, and any other id taps that child of the
     * row.
     */
    private static void tapRow(RecyclerView list, int position, int viewId) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        (viewId == 0 ? row.itemView : row.itemView.findViewById(viewId)).performClick();
        AppHost.idle();
    }

    @Test
    public void theChosenStudentTakesTheOrdersAndSettingsSwitchesToTheOther() throws Exception {
        AppHost.launch();
        SmsLoginTest.agreeBoth();
        AppHost.idle(2500);
        // Same route as the password login: the SMS page's title-right button opens the password
        // page.
        Activity sms = SmsLoginTest.open("soldador.com.jion.studentapp.login.LoginActivityIC");
        SmsLoginTest.click(sms, R.id.tv_title_right);
        Activity login = SmsLoginTest.open("soldador.com.jion.studentapp.login.LoginActivityUP");
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("abc123456");
        ((CheckBox) login.findViewById(R.id.shopping_pay_cb)).setChecked(true);
        SmsLoginTest.click(login, R.id.btn_login);
        AppHost.awaitCall("api/30/Student/LoginByPassword");

        // With two students on the phone the login leads to the picker, which then asks for the
        // account's unlinked orders.
        Activity picker = SmsLoginTest.open("soldador.com.jion.studentapp.login.UserBindOrderActivity");
        AppHost.awaitCall("api/xwpxeduyun/unbindedorders");
        RecyclerView students = picker.findViewById(R.id.userRv);
        RecyclerView orders = picker.findViewById(R.id.orderRv);
        // Two students and one unlinked order come from the backend's state for this phone.
        assertEquals(2, students.getAdapter().getItemCount());
        assertEquals(1, orders.getAdapter().getItemCount());
        Button bind = picker.findViewById(R.id.btnBind);

        // mistake: a student without an order to link leaves the button off
        tapRow(students, 1, 0);
        // Choosing the student in row 1 without an order leaves the button disabled.
        assertFalse(bind.isEnabled());
        tapRow(orders, 0, 0);
        assertTrue(bind.isEnabled());
        bind.performClick();
        AppHost.awaitCall("api/xwpxeduyun/bindstudent");
        // The bind call is awaited before SwitchUser because the picker signs the student in only
        // after linking the order.
        AppHost.awaitCall("Auth/SwitchUser");
        // Row 1 is the student S20002, whose other id is XW7701.
        assertEquals("S20002", backend.callsTo("api/xwpxeduyun/bindstudent").get(0).param("StudentCode"));
        assertEquals("XW7701", backend.callsTo("api/xwpxeduyun/bindstudent").get(0).param("StudentId"));
        JSONArray linked = ShellRoutes.recordsLinkedTo("S20002");
        assertEquals(1, linked.size());
        assertEquals("数学培优班", linked.getJSONObject(0).getJSONArray("Orders").getJSONObject(0).getString("ClassName"));
        // The session now belongs to the student who took the order.
        assertEquals("S20002", Variables.getGsStudentInfo().getCode());

        // the picker routed to the main page; Settings → 切换用户 → the other student
        Activity main = AppHost.startedPage(MainActivity.class);
        AppHost.idle(1500);
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle(1000);
        // The My tab's title-right button opens Settings.
        main.findViewById(R.id.iv_title_right).performClick();
        AppHost.idle();
        Activity setting = AppHost.startedPage(SettingActivity.class);
        setting.findViewById(R.id.change_user_linear).performClick();
        Activity swap = AppHost.startedPage(UserListSwapActivity.class);
        RecyclerView list = swap.findViewById(R.id.rcv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        Thread.sleep(1300); // the same row id was tapped on the picker within ClickUtils' 1.2 s guard
        tapRow(list, 0, R.id.item_con);
        // Two SwitchUser calls are expected, the picker's and this one; the parameter here is
        // studentCode, while bindstudent uses StudentCode.
        AppHost.await(() -> backend.callsTo("Auth/SwitchUser").size() == 2);
        AppHost.idle(1500);
        assertEquals("S20001", backend.callsTo("Auth/SwitchUser").get(1).param("studentCode"));
        assertEquals("S20001", Variables.getGsStudentInfo().getCode());
        // Row 0 of the list is the other student, S20001, and the session takes that student's
        // name too.
        assertEquals("王小雨", Variables.getGsStudentInfo().getName());
    }
}
