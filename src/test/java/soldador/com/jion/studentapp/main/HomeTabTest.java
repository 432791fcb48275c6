package soldador.com.jion.studentapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soldador.student.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The home tab shows the student's grade and that grade's subjects as tabs ("推荐" first),
 * asks for the cart count, and changes grade from its dialog (online only); the recommend page lists
 * the grade's long-term and short-term class types ("more" past three) and recommended classes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    private static List<String> tabTitles(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) out.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeTabSubjectsGradeAndRecommendations() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(2000); // the splash starts the main page on its own timer (the launch ad first)
        Activity main = AppHost.startedPage(MainActivity.class);
        AppHost.awaitCall("api/30/Class/Subjects");
        AppHost.awaitCall("api/30/Class/Recommends");
        AppHost.idle(1000);

        // the student's grade (2) and its subjects
        assertEquals("2", backend.callsTo("api/30/Class/Subjects").get(0).param("grade"));
        ViewPager pager = main.findViewById(R.id.vp_subject_fragments);
        assertEquals(List.of("推荐", "数学", "语文"), tabTitles(pager));
        assertEquals("S10001", backend.callsTo("api/V3/WebOrder/ShoppingCartItemsCount").get(0).param("studentCode"));

        // the recommend page of grade 2
        View page = main.findViewById(R.id.lv_long).getRootView();
        RecyclerView longList = page.findViewById(R.id.lv_long);
        RecyclerView shortList = page.findViewById(R.id.lv_short);
        RecyclerView recommended = page.findViewById(R.id.lv_recom);
        assertEquals(3, longList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_long_more).getVisibility()); // 4 long-term types
        assertEquals(1, shortList.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_short_more).getVisibility());
        assertEquals(3, recommended.getAdapter().getItemCount()); // the classes on sale in 数学 (a long- and a short-term one) and 语文
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner_normal).getVisibility());
        assertTrue("the subject pages have room on the screen", pager.getHeight() > 0 && longList.getHeight() > 0);
        // the search box and the long-term list's 更多 can be seen and tapped
        assertTrue(AppHost.shows(main.findViewById(R.id.header_edit), "搜索老师/课程"));
        assertTrue(AppHost.shows(page.findViewById(R.id.tv_long_more), "更多"));
        AppHost.savePng(main.getWindow().getDecorView(), "target/home-tab.png");

        // a recommended class opens in the class detail
        recommended.getChildAt(0).findViewById(R.id.list_main).performClick();
        Activity detail = AppHost.startedPage(soldador.com.jion.studentapp.course.CourseDetailActivity.class);
        AppHost.awaitCall("api/V4/Class/Detail");
        assertTrue(AppHost.await(() -> AppHost.texts(detail.getWindow().getDecorView()).toString().contains("数学培优班")));

        // the banner opens its link's page
        ((com.soldador.ui.zbanner.MZBannerView) page.findViewById(R.id.banner_normal)).getViewPager().getChildAt(0).performClick();
        Activity web = AppHost.startedPage(com.soldador.web.activity.SecondWebActivity.class);
        assertEquals(backend.baseUrl() + "static/ad.html", web.getIntent().getStringExtra("url"));

        // mistake: offline, the grade can't be changed
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.tv_grade).performClick();
        assertEquals("亲，您的手机网络不太顺畅哦~", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);

        // online: the grade dialog; 初二 brings physics in
        main.findViewById(R.id.tv_grade).performClick();
        AppHost.idle();
        Dialog grades = AppHost.dialog();
        assertNotNull("the grade dialog is showing", grades);
        GridView middle = grades.findViewById(R.id.gv_middle);
        View second = middle.getChildAt(1);
        assertEquals("初二", ((TextView) second.findViewById(R.id.tv_item_name)).getText().toString());
        second.findViewById(R.id.tv_item_name).performClick();
        AppHost.await(() -> backend.callsTo("api/30/Class/Subjects").size() == 2);
        AppHost.idle(1000);
        assertEquals("8", backend.callsTo("api/30/Class/Subjects").get(1).param("grade"));
        assertEquals("初二", ((TextView) main.findViewById(R.id.tv_grade)).getText().toString());
        assertTrue(tabTitles(pager).contains("物理"));
    }

    /** The app config names no grades: the home tab keeps the student's grade (2) and its dialog offers grades 1-12. */
    @Test
    public void withoutConfiguredGradesTheStudentsGradeStaysAndTheDialogOffersGrades() throws Exception {
        backend.state.options.remove("Grades");
        AppHost.startLoggedIn();
        AppHost.idle(2000);
        Activity main = AppHost.startedPage(MainActivity.class);
        AppHost.awaitCall("api/30/Class/Subjects");
        AppHost.idle(1000);
        assertEquals("2", backend.callsTo("api/30/Class/Subjects").get(0).param("grade"));
        assertEquals(backend.state.students.get("S10001").getString("GradeName"), ((TextView) main.findViewById(R.id.tv_grade)).getText().toString());

        main.findViewById(R.id.tv_grade).performClick();
        AppHost.idle();
        Dialog grades = AppHost.dialog();
        assertNotNull("the grade dialog is showing", grades);
        assertEquals(6, ((GridView) grades.findViewById(R.id.gv_pre)).getAdapter().getCount());
        assertTrue(AppHost.texts(grades.getWindow().getDecorView()).containsAll(List.of("一年级", "二年级", "初一", "高三")));
    }
}
