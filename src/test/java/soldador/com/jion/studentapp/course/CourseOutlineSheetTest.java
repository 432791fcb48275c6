/*
 * Logs in, routes to the detail page of class C001 and waits for its detail request and its
 * two-row outline preview, then clicks 更多 and inspects the dialog the host reports as shown. The
 * sheet is checked from its window's decor view: a set of ids from the page and the replace dialog
 * must be absent, its first text must be the title, and its close button must have a real size
 * before a click dismisses it.
 */
package soldador.com.jion.studentapp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import host.AppHost;
import soldador.com.jion.application.Constants;

/**
 * A class's detail page (C001), its outline's 更多: the sheet shows its title 课程大纲 with its close
 * button and the class's lessons, none of the page's title-bar buttons nor the replace dialog's list and buttons;
 * the close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseOutlineSheetTest {

    /**
     * Native graphics and a fixed 360x640 dp xhdpi screen give views real measured sizes, which
     * the close button's size check and the saved PNG depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOutlineSheetHoldsItsTitleCloseAndLessons() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(1000);
        // The course id travels as a string extra under the app's shared key, so the page loads
        // C001 from the backend.
        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, "C001").navigation();
        Activity detail = AppHost.startedPage(CourseDetailActivity.class);
        AppHost.awaitCall("api/V4/Class/Detail");
        androidx.recyclerview.widget.RecyclerView outline = detail.findViewById(R.id.rv_courseOutline);
        // The outline preview holds two rows once the detail answer is bound; 更多 is clicked only
        // after that, so the sheet has lessons to show.
        assertTrue(AppHost.await(() -> outline.getChildCount() == 2));
        detail.findViewById(R.id.expand_more_tv).performClick();
        AppHost.idle();

        // The sheet is whatever dialog the host reports after the click; the lookups below assume
        // it is the outline sheet.
        Dialog sheet = AppHost.dialog();
        androidx.recyclerview.widget.RecyclerView lessons = sheet.findViewById(R.id.rv_coursePeriod);
        assertTrue(AppHost.await(() -> lessons.getChildCount() > 0));
        View root = sheet.getWindow().getDecorView();
        // Each id belongs to the detail page's title bar and buttons or to the replace dialog; a
        // null lookup in the sheet's decor view means the sheet's layout does not carry them.
        for (int id : new int[]{R.id.attention_btn, R.id.btn_share, R.id.chooseClass_tv, R.id.btn_coursePeriod, R.id.shop_car_btn,
                R.id.iv_title_right_new, R.id.class_lv, R.id.dialog_left_btn, R.id.dialog_right_btn, R.id.title_1}) {
            // The id's resource entry name is the failure message, so a failing check names the
            // view that leaked in.
            assertNull(root.getResources().getResourceEntryName(id), root.findViewById(id));
        }
        List<String> texts = AppHost.texts(root);
        // The host lists the texts in view order, so index 0 being 课程大纲 means the title comes
        // first.
        assertEquals("课程大纲", texts.get(0));
        assertFalse(texts.toString(), texts.contains("分享") || texts.contains("课程介绍") || texts.contains("选择班级"));
        View close = sheet.findViewById(R.id.close_iv);
        // A nonzero width and height shows the close button was laid out and not merely inflated.
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        // The rendered sheet is written under target for a look by eye.
        AppHost.savePng(root, "target/outline-sheet.png");
        close.performClick();
        AppHost.idle();
        assertFalse(sheet.isShowing());
    }
}
