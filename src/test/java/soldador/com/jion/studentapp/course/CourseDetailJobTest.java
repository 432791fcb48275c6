/*
 * Drives the class detail page against the test backend and checks each step through the calls the
 * backend records. Each page is opened by navigating the detail route with a class code. The test
 * then waits for the matching call and checks what is shown. Assertions rest on running counts of
 * recorded calls (one Class/Detail call per opened page), so the order of the steps matters:
 * moving or adding an opening shifts every later expected count.
 */
package soldador.com.jion.studentapp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;

/**
 * A signed-in student opens a class's detail page, sees it and its reviews, follows it; an unknown
 * class is refused; a class asking for its type's entrance diagnosis signs up through the papers
 * of that type.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * Takes the next intent queued on the application after navigating, so it relies on no other
     * started page still being pending, and it returns without waiting for the detail request.
     */
    private static Activity openDetail(String classCode) {
        ARouter.getInstance().build("/app/chooseCourseDetail")
                .withString(Constants.EXTR_COURSE_ID, classCode).navigation();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the route /app/chooseCourseDetail starts a page", next);
        // setup() runs the page through create, start and resume, so it is on screen as a user
        // would see it.
        return Robolectric.buildActivity(CourseDetailActivity.class, next).setup().get();
    }

    @Test
    public void aStudentSeesAClassFollowsItAndAnUnknownClassIsRefused() throws Exception {
        AppHost.startLoggedIn();
        // Lets the start-up calls settle before the first detail request is counted.
        AppHost.idle(1000);

        Activity detail = openDetail("C001");
        AppHost.awaitCall("api/V4/Class/Detail");
        AppHost.idle(500);
        // The first recorded detail call carries the route's class code as its code parameter.
        assertEquals("C001", backend.callsTo("api/V4/Class/Detail").get(0).param("code"));
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).toString().contains("数学培优班"));
        // the syllabus shows its first two lessons; "more" opens the whole outline (15 lessons)
        androidx.recyclerview.widget.RecyclerView outline = detail.findViewById(R.id.rv_courseOutline);
        // The page's outline stops at two rows even though the class has fifteen lessons, as the
        // dialog's adapter count shows below.
        assertTrue(AppHost.await(() -> outline.getChildCount() == 2));
        detail.findViewById(R.id.expand_more_tv).performClick();
        AppHost.idle();
        // The full outline opens as a dialog, so its list is looked up through the current dialog,
        // not the page.
        androidx.recyclerview.widget.RecyclerView lessons = AppHost.dialog().findViewById(R.id.rv_coursePeriod);
        assertEquals(15, lessons.getAdapter().getItemCount());
        assertTrue(AppHost.await(() -> lessons.getChildCount() > 0));
        // Dismissed so that it is not taken as the current dialog by later lookups.
        AppHost.dialog().dismiss();
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).toString().contains("老师讲解清楚，孩子很喜欢"));
        // the reviews' "more" lists them all; the first lesson's handout button lists its handouts
        detail.findViewById(R.id.expand_more_tv_pj).performClick();
        Activity reviews = AppHost.startedPage(AdviceDetailActivity.class);
        AppHost.awaitCall("Evaluate/ClassEvaluations");
        android.widget.ListView reviewRows = ((com.soldador.ui.refresh.PullToRefreshListView) reviews.findViewById(R.id.course_ptrslv)).getRefreshableView();
        // Counts only GSAdvice items, so any extra rows the pull-to-refresh list holds are left
        // out; two reviews are expected.
        assertTrue(AppHost.await(() -> java.util.stream.IntStream.range(0, reviewRows.getCount())
                .filter(i -> reviewRows.getItemAtPosition(i) instanceof soldador.com.jion.studentapp.bean.GSAdvice).count() == 2));
        outline.getChildAt(0).findViewById(R.id.tv_handout).performClick();
        Activity handouts = AppHost.startedPage(soldador.com.jion.studentapp.handout.HandoutListActivity.class);
        AppHost.awaitCall("api/Class/Handouts");
        androidx.recyclerview.widget.RecyclerView handoutRows = handouts.findViewById(R.id.recy_view);
        assertTrue(AppHost.await(() -> handoutRows.getAdapter().getItemCount() == 1)); // lesson 1's handout (its material is listed apart)

        detail.findViewById(R.id.attention_btn).performClick();
        AppHost.awaitCall("api/V3/WebOrder/AddToWishlist");
        AppHost.idle(500);
        // The class code travels in the wishlist call's body, not as a query parameter.
        assertTrue(backend.callsTo("api/V3/WebOrder/AddToWishlist").get(0).body.contains("C001"));
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.attention_btn)).getText().toString());

        // opened from the cart (page type 2) the page has no buy panel: no 关注 and no buy buttons
        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, "C001")
                .withString(Constants.EXTR_PAGE_TYPE, "2").navigation();
        Activity fromCart = AppHost.startedPage(CourseDetailActivity.class);
        // A second detail call shows that the cart-opened page has loaded before its panel is
        // judged hidden.
        assertTrue(AppHost.await(() -> backend.callsTo("api/V4/Class/Detail").size() == 2 && !fromCart.findViewById(R.id.shopping_panel).isShown()));
        assertFalse(fromCart.findViewById(R.id.attention_btn).isShown() || fromCart.findViewById(R.id.btn_buy).isShown());

        // a class the catalogue does not hold: the server's refusal is shown
        openDetail("C999");
        // One detail call per opened page, so a count of three marks the unknown class's request.
        AppHost.await(() -> backend.callsTo("api/V4/Class/Detail").size() == 3);
        AppHost.await(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("班级不存在", ShadowToast.getTextOfLatestToast());

        // "诊断后报名" asks for the papers of the class's type and offers the diagnosis, which lists them
        Activity english = openDetail("C021");
        // The fourth detail call belongs to class C021, whose button must read 诊断后报名.
        AppHost.await(() -> backend.callsTo("api/V4/Class/Detail").size() == 4);
        TextView buy = english.findViewById(R.id.btn_buy);
        assertTrue(AppHost.await(() -> "诊断后报名".equals(buy.getText().toString())));
        buy.performClick();
        AppHost.awaitCall("Papers/GetPapersList");
        // The papers request is filtered by the class's type code, which is CT03 for C021 in the
        // backend's data.
        assertEquals("CT03", backend.callsTo("Papers/GetPapersList").get(0).param("classTypeCode"));
        assertTrue(AppHost.await(() -> AppHost.dialog() != null));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("请先参加入学诊断"));
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();
        Activity papers = AppHost.startedPage(soldador.com.jion.studentapp.zhenduan.ChooseZDActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = papers.findViewById(R.id.rv_list);
        assertTrue(AppHost.await(() -> rows.getAdapter().getItemCount() == 1)); // the type's one paper
        // Row 0 is built and bound by hand through the adapter, so its text can be read whether or
        // not the list has laid that row out.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        assertTrue(AppHost.texts(row.itemView).toString(), AppHost.texts(row.itemView).toString().contains("英语入学诊断（2年级）"));
    }
}
