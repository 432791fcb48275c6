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
 * E3: the transfer page lists the student's classes with the transfers each has left and the lessons
 * not yet begun (10 lessons, 4 begun: 6); asking to transfer out of a class with no transfers left
 * shows why, and one with a transfer left goes on to choosing the class to transfer into.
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
