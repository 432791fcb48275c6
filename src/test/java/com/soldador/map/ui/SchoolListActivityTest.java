/*
 * Tests the nearby-campus list opened through the ARouter path "/map/schoolList", which loads its
 * campuses from the backend's "api/Area/Areas". With a fix in MapVariables the nearest campus
 * comes first, and at 0,0 the server's order is kept. The district panel opens from the filter,
 * and a campus opens its school page by code. A failed answer leaves an empty view whose picture
 * loads the list again. Its startLoggedIn and started helpers are public because
 * RouteGuideActivityTest starts its page the same way.
 */
package com.soldador.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.map.R;
import com.soldador.map.gobal.MapVariables;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/** The nearby-campus list the H5 link gsNative schoolArea opens. */
@RunWith(RobolectricTestRunner.class)
public class SchoolListActivityTest {

    /**
     * Shared by every test here; one test swaps backend.state.reqKey and restores it before it
     * ends.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The app started by a logged-in student, consents given, as the splash leaves it. */
    public static void startLoggedIn() throws Exception {
        // The app is only ready once the user info call has gone out; the 1000 ms idle then lets
        // the startup work after that call settle.
        AppHost.startLoggedIn();
        AppHost.awaitCall("api/V3/Student/UserInfo");
        AppHost.idle(1000);
    }

    /** The page of the given class the app started last, built as Android would. */
    public static <T extends Activity> T started(Class<T> cls) {
        // AppHost.startedPage already finds the page by class; the cast only gives the caller the
        // typed activity.
        return cls.cast(AppHost.startedPage(cls));
    }

    private static List<String> campusNames(SchoolListActivity page) {
        RecyclerView list = page.findViewById(R.id.recy_view);
        // Under Robolectric, the RecyclerView binds no rows until it is measured and laid out; the
        // 5000 px height leaves room for all three campuses, so each of their texts is collected.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return AppHost.texts(list);
    }

    @Test
    public void theListShowsEveryCampusNearestFirstAndFiltersByDistrict() throws Exception {
        startLoggedIn();
        // a fix next to Wangjing (Chaoyang)
        MapVariables.Latitude = 39.99;
        MapVariables.Longitude = 116.47;
        ARouter.getInstance().build("/map/schoolList").navigation();
        SchoolListActivity page = started(SchoolListActivity.class);
        AppHost.awaitCall("api/Area/Areas");
        AppHost.idle(500);

        assertEquals(3, page.getAllAreasList().size());
        assertEquals("望京校区", page.getAllAreasList().get(0).getName());
        // A row's texts include the campus phone number, so this checks that a row was bound, not
        // only that the page's list was filled.
        assertTrue(campusNames(page).contains("010-64000001"));

        // the district panel, closed until the filter (全部) is tapped: "全部" first, then the districts the server sent
        RecyclerView districts = page.findViewById(R.id.rl_regionalism);
        assertTrue(!districts.isShown() && !page.findViewById(R.id.shadow).isShown());
        assertTrue(AppHost.shows(page.findViewById(R.id.tv_area), "全部"));
        page.findViewById(R.id.tv_area).performClick();
        AppHost.idle();
        assertTrue(districts.isShown() && page.findViewById(R.id.shadow).isShown());
        // Three items: "全部" followed by the two districts the server sent.
        assertEquals(3, districts.getAdapter().getItemCount());
        assertEquals("全部", page.getCheckItem().getRegionalism());
    }

    @Test
    public void aCampusOpensItsSchoolPage() throws Exception {
        startLoggedIn();
        ARouter.getInstance().build("/map/schoolList").navigation();
        SchoolListActivity page = started(SchoolListActivity.class);
        AppHost.awaitCall("api/Area/Areas");
        AppHost.idle(500);

        // jumpWebPage is called directly with the first campus, and the started intent is then
        // read from the application.
        page.jumpWebPage(page.getAllAreasList().get(0));
        Intent web = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").endsWith("schoolPage.html?schoolCode=" + page.getAllAreasList().get(0).getCode()));
    }

    @Test
    public void withoutALocationFixTheServerOrderIsKept() throws Exception {
        startLoggedIn();
        // 0,0 counts as having no fix, so no distance sort is applied.
        MapVariables.Latitude = 0.0;
        MapVariables.Longitude = 0.0;
        ARouter.getInstance().build("/map/schoolList").navigation();
        SchoolListActivity page = started(SchoolListActivity.class);
        AppHost.awaitCall("api/Area/Areas");
        AppHost.idle(500);

        // Server order puts Zhongguancun first and Wangjing third, the reverse of the order given
        // by the fix in the first test.
        assertEquals("中关村校区", page.getAllAreasList().get(0).getName());
        assertEquals("望京校区", page.getAllAreasList().get(2).getName());
    }

    @Test
    public void aBrokenAnswerShowsTheEmptyViewWhoseTapLoadsAgain() throws Exception {
        startLoggedIn();
        // the gateway no longer takes the app's signature: it answers 403 with a plain-text body
        String key = backend.state.reqKey;
        // With a different key, the request is no longer signed as the gateway expects, so the
        // first load fails.
        backend.state.reqKey = "another-key";
        ARouter.getInstance().build("/map/schoolList").navigation();
        SchoolListActivity page = started(SchoolListActivity.class);
        AppHost.awaitCall("api/Area/Areas");
        AppHost.idle(500);
        // The key is restored only after the first call has gone out, so that call failed and the
        // reload below succeeds.
        backend.state.reqKey = key;

        View noData = page.findViewById(R.id.con_no_data);
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).toString(), AppHost.shows(noData, "暂无相关数据~"));
        assertTrue(page.getAllAreasList().isEmpty());

        // the empty view's picture asks again; the answer fills the list and the empty view goes
        page.findViewById(R.id.iv_level_pic).performClick();
        // Three campuses back after the tap show that the reload went to the server again.
        assertTrue(AppHost.await(() -> page.getAllAreasList().size() == 3));
        AppHost.idle();
        assertFalse(noData.isShown());
        assertTrue(campusNames(page).contains("010-64000001"));
    }
}
