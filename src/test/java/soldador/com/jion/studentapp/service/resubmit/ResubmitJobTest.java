package soldador.com.jion.studentapp.service.resubmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.studentapp.message.MessageCentreTest;
import soldador.com.jion.studentapp.shopping.CourseSheet1Activity;

/**
 * From the message centre: the renewal message's 去续报 opens 续报, which lists the reservable next-term class
 * (语文阅读班（秋季）) ticked; 全选 unticks it, its own box ticks it again, and 一键报名 reserves its seat: the
 * server gets the class, and the class stands in the course cart the page goes on to.
 */
@RunWith(RobolectricTestRunner.class)
public class ResubmitJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRenewalMessageOpensTheClassesAndOneKeyReservesTheSeat() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity messages = MessageCentreTest.openFromMine();
        View go = null;
        ListView rows = messages.findViewById(R.id.lv_msg);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.texts(rows.getChildAt(i)).contains("续报提醒")) go = rows.getChildAt(i).findViewById(R.id.btn_go);
        }
        assertTrue(AppHost.shows(go, "去续报"));
        go.performClick();

        Activity page = AppHost.startedPage(ResubmitActivity.class);
        AppHost.awaitCall("api/WebOrder/ReservableClasses");
        assertEquals("S10001", backend.callsTo("api/WebOrder/ReservableClasses").get(0).param("studentCode"));
        ListView list = page.findViewById(R.id.lv_concern);
        assertTrue(AppHost.await(() -> AppHost.texts(list).toString().contains("语文阅读班（秋季）")));
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("续报"));
        CheckBox all = page.findViewById(R.id.cb_all);
        View oneKey = page.findViewById(R.id.btn_one_key);
        assertTrue(AppHost.shows(all, "全选") && all.isChecked() && classBox(list).isChecked());
        AppHost.savePng(page.getWindow().getDecorView(), "target/resubmit.png");
        // the course itself (not its class row) opens its detail
        list.getChildAt(0).findViewById(R.id.constrain_con).performClick();
        assertEquals(CourseDetailActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // 全选 unticks the class and 一键报名 goes dim; the class's own box ticks it again, and 全选 with it
        all.performClick();
        AppHost.idle();
        assertFalse(classBox(list).isChecked() || oneKey.isEnabled());
        classBox(list).performClick();
        AppHost.idle();
        assertTrue(classBox(list).isChecked() && all.isChecked() && oneKey.isEnabled());

        assertTrue(AppHost.shows(oneKey, "一键报名"));
        oneKey.performClick();
        AppHost.awaitCall("api/WebOrder/ReserveOriginal");
        JSONObject sent = JSON.parseObject(backend.callsTo("api/WebOrder/ReserveOriginal").get(0).body);
        assertEquals("S10001", sent.getString("StudentCode"));
        assertEquals("[\"C013\"]", sent.getJSONArray("ClassCodes").toJSONString());
        assertEquals("报名成功，请前往选课单页面进行缴费", ShadowToast.getTextOfLatestToast());
        // the last class reserved, the page goes on to the cart, where the seat is held
        AppHost.idle(2500);
        Activity cart = AppHost.startedPage(CourseSheet1Activity.class);
        AppHost.awaitCall("api/30/WebOrder/CartList");
        assertTrue(AppHost.await(() -> AppHost.texts(cart.getWindow().getDecorView()).toString().contains("语文阅读班（秋季）")));
    }

    /** The box of the list's (one) class row. */
    private static CheckBox classBox(ListView list) {
        return list.findViewById(R.id.cb_class);
    }
}
