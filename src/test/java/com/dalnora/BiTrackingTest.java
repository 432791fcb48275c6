/*
 * Launches the app with a stored session, clicks through the two consent dialogs and then reads
 * the backend's user-log store to check what tracking sent. loggedIn must run before launch, and
 * agreeBoth after it, because it clicks whatever dialog is showing. The test checks three things:
 * nothing is stored before consent, the splash routing event carries the common fields, and a
 * splash page view is stored once even when the app is launched twice in a row.
 */
package com.dalnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import host.AppHost;

/** From the app's start, BI events and page views reach the BI project's log stores. */
@RunWith(RobolectricTestRunner.class)
public class BiTrackingTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * Writes the session the app reads at launch: the seeded student with a fresh login token,
     * both tokens, and the current time as TokenTime. commit writes synchronously, so the values
     * are in place before the launch that follows.
     */
    static void loggedIn(BackendServer backend) {
        String[] tokens = backend.state.issueTokens("13800000001");
        JSONObject student = new JSONObject(backend.state.students.get("S10001"));
        student.put("LoginToken", tokens[0]);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("data", student.toJSONString())
                .putString("PTOKEN", tokens[0])
                .putString("PREFRESHTOKEN", tokens[1])
                .putLong("TokenTime", System.currentTimeMillis())
                .commit();
    }

    /**
     * Clicks the two dialogs in order and idles after each, so the second dialog is shown before
     * it is looked up.
     */
    static void agreeBoth() {
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
    }

    /**
     * Filters the whole store again on every call, so it sees records that arrive while await
     * polls.
     */
    private static List<JSONObject> withField(String store, String key, String value) {
        return backend.logs.store(store).stream().filter(r -> value.equals(r.getString(key))).collect(Collectors.toList());
    }

    @Test
    public void theSplashPageEventAndARepeatedPageViewReachTheLogStores() throws Exception {
        loggedIn(backend);
        AppHost.launch();
        // nothing is logged before consent
        assertTrue(backend.logs.store("user-log").isEmpty());
        agreeBoth();
        assertTrue(AppHost.await(() -> !withField("user-log", "aad", "GSJYXSD_43").isEmpty()));

        // the splash's routing event, with the common fields BIServiceImpl adds
        JSONObject event = withField("user-log", "aad", "GSJYXSD_43").get(0);
        assertEquals("user-log", event.getString("__topic__"));
        assertEquals("root", event.getString("pad"));
        assertEquals("page", event.getString("evt"));
        assertEquals("S10001", event.getString("code"));
        // uid is compared with the seeded student's StudentId, while code above is the student
        // code.
        assertEquals(new JSONObject(backend.state.students.get("S10001")).getString("StudentId"), event.getString("uid"));
        assertEquals("student-app", event.getString("pd"));
        // pp1 holds a JSON string of its own, so it is parsed again before refer is read.
        assertEquals("3", JSONObject.parseObject(event.getString("pp1")).getString("refer"));

        // opening the app again is a page view of the splash (dataTrack.json: SplashingActivity)
        AppHost.launch();
        assertTrue(AppHost.await(() -> !withField("user-log", "pad", "XSD_page_splash").isEmpty()));
        assertEquals("", withField("user-log", "pad", "XSD_page_splash").get(0).getString("rpad"));
        // the same page resumed again right after is not logged twice
        AppHost.launch();
        AppHost.idle(1500);
        // The third launch follows the second at once, and after 1.5 s of idling only one splash
        // record may exist.
        assertEquals(1, withField("user-log", "pad", "XSD_page_splash").size());
    }
}
