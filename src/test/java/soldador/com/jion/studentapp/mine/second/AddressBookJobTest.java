/*
 * Drives the address list and address edit pages under Robolectric against the backend that
 * `AppHost` provides, then reads back what the app sent. The test starts logged in and opens the
 * list through its ARouter path. It edits the listed address, first with a phone number the page
 * refuses, then with a valid one. It checks the `UserDeliveryAddress/Modify` body that the backend
 * recorded, and finally reopens the list to see the new contact.
 */
package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The address book lists the student's address; editing it with a malformed phone number is
 * refused on the page, a corrected edit is sent, kept by the backend and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void anAddressIsEditedAfterItsMalformedPhoneIsRefused() throws Exception {
        AppHost.startLoggedIn();

        ARouter.getInstance().build("/app/addressList").navigation();
        Activity list = AppHost.startedPage(AddressListActivity.class);
        // Waiting for the list request first makes the text check below look at addresses that
        // came from the server.
        AppHost.awaitCall("UserDeliveryAddress/Addresses");
        // `await` must return true, so the address text has to appear once the list is filled, not
        // only right after the call.
        assertTrue(AppHost.await(() -> AppHost.texts(list.getWindow().getDecorView()).toString().contains("中关村大街1号")));

        // Both row actions must show their labels before edit is tapped, so a row was actually
        // rendered.
        assertTrue(AppHost.shows(list.findViewById(R.id.edit_tv), "编辑") && AppHost.shows(list.findViewById(R.id.delete_tv), "删除"));
        list.findViewById(R.id.edit_tv).performClick();
        Activity edit = AppHost.startedPage(AddressEditActivity.class);
        // The edit page opens prefilled with the listed address's contact.
        assertEquals("张三", ((EditText) edit.findViewById(R.id.name_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.phone_et)).setText("2390000000");
        edit.findViewById(R.id.tv_title_right).performClick();
        // Runs the queued work so the refusal toast exists before the latest toast is read.
        AppHost.idle();
        assertEquals("请填写正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the page: no `Modify` request reaches the backend.
        assertTrue(backend.callsTo("UserDeliveryAddress/Modify").isEmpty());

        ((EditText) edit.findViewById(R.id.name_et)).setText("李四");
        ((EditText) edit.findViewById(R.id.phone_et)).setText("13900000002");
        // the region picker (filled from the province list) opens on the address's region; confirming keeps it
        edit.findViewById(R.id.address_rl).performClick();
        // The picker opens as a popup window; its `finish_tv` confirms the shown region, and the
        // region in the sent body shows which one was confirmed.
        Shadows.shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.soldador.ui.R.id.finish_tv).performClick();
        AppHost.idle();
        edit.findViewById(R.id.tv_title_right).performClick();
        AppHost.awaitCall("UserDeliveryAddress/Modify");
        // Index 0 is the corrected edit, since the refused attempt recorded no call.
        JSONObject sent = JSONObject.parseObject(backend.callsTo("UserDeliveryAddress/Modify").get(0).body);
        assertEquals("13900000002", sent.getString("ContactNumber"));
        assertEquals("海淀区", sent.getString("Area"));
        assertEquals("110108", sent.getString("AreaId"));
        // The edit page closes itself once the change has been sent.
        assertTrue(AppHost.await(edit::isFinishing));

        ARouter.getInstance().build("/app/addressList").navigation();
        // A fresh list page loads the addresses again, so it reflects what the backend kept.
        Activity again = AppHost.startedPage(AddressListActivity.class);
        assertTrue(AppHost.await(() -> AppHost.texts(again.getWindow().getDecorView()).toString().contains("李四")));
        assertTrue(AppHost.texts(again.getWindow().getDecorView()).toString().contains("13900000002"));
        // the list's empty view finds its tip and picture (no crash was reported from the page)
        assertTrue(backend.logs.crashes.stream().noneMatch(c -> c.getString("stack").contains("AddressListActivity")));
    }
}
