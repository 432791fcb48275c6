package soldador.com.jion.studentapp.service.adjustclass;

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
import com.soldador.study.StudySession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/**
 * E4: the adjust-lesson page lists the student's classes with the adjustments each has left (3 for a long
 * course, 1 for a short one, less those used); asking to adjust a class that has none left shows why
 * instead of going on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustLessonTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void classesShowAdjustmentsLeftAndOneWithNoneLeftIsRefused() throws Exception {
        StudySession.signedInStart(backend);
        ARouter.getInstance().build("/app/adjustClassList").navigation();
        Activity page = StudySession.startedPage();
        assertTrue(page instanceof AdjustClassListActivity);
        AdjustClassAbleFragment able = null;
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof AdjustClassAbleFragment) able = (AdjustClassAbleFragment) f;
        }
        assertNotNull(able);
        AdjustClassAbleFragment list = able;
        assertTrue(AppHost.await(() -> rowShowing(list, "数学思维班") != null && rowShowing(list, "英语口语班") != null));
        assertEquals("S10001", backend.callsTo("AdjustLesson/CanAdjustRosters").get(0).param("studentCode"));
        assertTrue(AppHost.texts(rowShowing(list, "数学思维班")).contains("剩余调课次数：3"));
        View used = rowShowing(list, "英语口语班");
        assertTrue(AppHost.texts(used).contains("剩余调课次数：0"));

        used.findViewById(R.id.confirm_btn).performClick();
        AppHost.idle();
        Dialog dialog = AppHost.dialog();
        assertNotNull(dialog);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("本班调课次数已用完（共1次）"));
    }

    /** The row of the class list that shows the text, or null. */
    static View rowShowing(AdjustClassAbleFragment tab, String text) {
        if (tab.getView() == null) return null;
        ViewGroup list = ((com.soldador.ui.refresh.PullToRefreshListView) tab.getView().findViewById(R.id.fit_lv)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String shown : AppHost.texts(row)) if (shown.contains(text)) return row;
        }
        return null;
    }
}
