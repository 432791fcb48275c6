/*
 * Tests the route guide page opened through the ARouter path "/map/navigation", with one campus's
 * JSON as its "data" extra. Both tests read that campus from the backend's area list over HTTP and
 * start a logged-in app with SchoolListActivityTest's helpers. They differ only in the location
 * providers set on the shadowed LocationManager before the page is started. With both providers
 * off, the campus is the end point, there is no start point and the no-location notice shows. With
 * GPS on, the notice stays hidden.
 */
package com.soldador.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldador.map.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import backend.BackendServer;
import host.AppHost;

/** The route guide to a campus, opened by the H5 call nativeMap with the campus as data. */
@RunWith(RobolectricTestRunner.class)
public class RouteGuideActivityTest {

    /**
     * Starts the backend once for the class; the handle is not kept, since campus() asks AppHost
     * for it again.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /** A campus as the school page sends it: the first one the campus list gives. */
    private static String campus() throws Exception {
        BackendServer backend = AppHost.backend();
        // The area list is read straight from the backend's base URL, not through the app, so the
        // page gets exactly what that endpoint serves.
        try (InputStream in = new URL(backend.baseUrl() + "reg/api/Area/Areas").openStream()) {
            // The "\\A" delimiter makes next() return the whole body as one token; GSData is an
            // array of districts, each holding an Areas array.
            JSONArray districts = JSONObject.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("GSData");
            // The first area of the first district, serialized back to JSON, becomes the page's
            // data; the asserted name and coordinates below come from it.
            return districts.getJSONObject(0).getJSONArray("Areas").getJSONObject(0).toJSONString();
        }
    }

    @Test
    public void theCampusIsTheDestinationAndNoLocationServiceIsShown() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched off before the page is started, so the page is created with
        // no location provider enabled.
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SchoolListActivityTest.startLoggedIn();
        ARouter.getInstance().build("/map/navigation").withString("data", campus()).navigation();
        RouteGuideActivity page = SchoolListActivityTest.started(RouteGuideActivity.class);

        assertEquals("中关村校区", page.getArea().getName());
        assertEquals(39.9834, page.getEndLatLonPoint().getLatitude(), 1e-6);
        assertEquals(116.3160, page.getEndLatLonPoint().getLongitude(), 1e-6);
        assertEquals(null, page.getStartLatLonPoint());
        // harmless mistake: location service off, so the page asks for it instead of routing
        assertEquals(View.VISIBLE, page.findViewById(R.id.con_no_gps).getVisibility());
        assertTrue(AppHost.shows(page.findViewById(R.id.con_no_gps), "去开启") && AppHost.shows(page.findViewById(R.id.ll_car), "驾车")
                && AppHost.shows(page.findViewById(R.id.ll_bus), "公交") && AppHost.shows(page.findViewById(R.id.ll_run), "步行"));
    }

    @Test
    public void withLocationServiceOnTheNoticeStaysHidden() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only GPS is switched on here, and that is enough for the notice to stay hidden.
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SchoolListActivityTest.startLoggedIn();
        ARouter.getInstance().build("/map/navigation").withString("data", campus()).navigation();
        RouteGuideActivity page = SchoolListActivityTest.started(RouteGuideActivity.class);

        assertEquals(View.GONE, page.findViewById(R.id.con_no_gps).getVisibility());
    }
}
