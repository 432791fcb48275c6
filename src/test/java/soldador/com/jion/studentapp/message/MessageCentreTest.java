package soldador.com.jion.studentapp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/** The Mine tab's bell opens the student's messages; read, then removed on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static Activity open(Class<? extends Activity> page) {
        Activity a = AppHost.startedPage(page);
        AppHost.idle(700);
        return a;
    }

    private static void click(Activity a, int id) throws InterruptedException {
        Thread.sleep(1300); // the pages ignore a second click of the same view within 1.2 s (wall clock)
        a.findViewById(id).performClick();
        AppHost.idle();
    }

    /** A logged-in start, the Mine tab, then its bell: the message centre with its system messages listed. */
    public static Activity openFromMine() throws Exception {
        AppHost.startLoggedIn();
        AppHost.awaitCall("api/V3/Student/UserInfo");
        AppHost.idle(1000);
        Activity main = open(MainActivity.class);

        click(main, R.id.rb_my_tab);
        click(main, R.id.iv_title_right_sec);
        Activity list = open(HomeMsgListActivity.class);
        AppHost.awaitCall("api/V4/SelfService/GetSystemMessageList");
        AppHost.idle(500);
        return list;
    }

    /** Whether the page shows its delete bar (全选, 删除). */
    private static boolean deleteBarShown(Activity a) {
        java.util.List<String> shown = AppHost.texts(a.getWindow().getDecorView());
        return shown.contains("全选") || shown.contains("删除");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBellListsTheMessagesAndRemovesTheTickedOnes() throws Exception {
        Activity list = openFromMine();

        // the student's three system messages (kind 0), all unread, so all are marked read
        ListView lv = list.findViewById(R.id.lv_msg);
        assertEquals(3, lv.getAdapter().getCount());
        // each row shows its message only: none of the page's delete bar (删除 / 全选)
        assertEquals(3, lv.getChildCount());
        for (int i = 0; i < lv.getChildCount(); i++) {
            java.util.List<String> row = AppHost.texts(lv.getChildAt(i));
            assertFalse(row.toString(), row.contains("删除") || row.contains("全选"));
        }
        assertEquals("S10001", backend.callsTo("api/V4/SelfService/GetSystemMessageList").get(0).param("studentCode"));
        AppHost.awaitCall("api/V4/SelfService/BatchRead");

        // the delete bar shows only after 管理, and goes again with 完成
        assertFalse(deleteBarShown(list));
        AppHost.savePng(list.getWindow().getDecorView(), "target/messages.png");
        assertTrue(AppHost.shows(list.findViewById(R.id.tv_title_right), "管理"));
        click(list, R.id.tv_title_right);
        assertTrue(AppHost.shows(list.findViewById(R.id.btn_delete), "删除"));
        AppHost.savePng(list.getWindow().getDecorView(), "target/messages-manage.png");
        assertTrue(AppHost.shows(list.findViewById(R.id.tv_title_right), "完成"));
        click(list, R.id.tv_title_right);
        assertFalse(deleteBarShown(list));

        // mistake: delete with nothing ticked
        click(list, R.id.tv_title_right);
        click(list, R.id.btn_delete);
        assertEquals("请先选择要删除的通知", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("api/V4/SelfService/BatchRemove").isEmpty());

        // tick all, delete: the server drops them and the reloaded list is empty
        assertTrue(AppHost.shows(list.findViewById(R.id.cb_delete_all), "全选"));
        list.findViewById(R.id.cb_delete_all).performClick();
        AppHost.idle();
        click(list, R.id.btn_delete);
        AppHost.awaitCall("api/V4/SelfService/BatchRemove");
        AppHost.idle(1500);
        assertTrue("the emptied list is fetched again",
                AppHost.await(() -> backend.callsTo("api/V4/SelfService/GetSystemMessageList").size() == 2));
        AppHost.idle(500);
        assertEquals(0, lv.getAdapter().getCount());
    }
}
