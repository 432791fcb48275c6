package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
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
 * E5: the renewal page lists the next term's class of each class the student has paid for (语文阅读班 →
 * 语文阅读班（秋季）) as not yet renewed, with the backend's tip; renewing it goes on to the course cart.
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

        row.findViewById(com.soldador.student.R.id.go_xubao_btn).performClick();
        assertTrue(AppHost.startedPage(CourseSheet1Activity.class) != null);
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
