package soldador.com.jion.studentapp.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;
import host.AppHost;

/** After consent the splash refreshes the session, fetches the launch ad and routes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /** A student who logged in more than an hour ago, as the login page leaves the preferences. */
    private static String[] loggedIn(String refreshToken) {
        String[] tokens = backend.state.issueTokens("13800000001");
        JSONObject student = new JSONObject(backend.state.students.get("S10001"));
        student.put("LoginToken", tokens[0]);
        prefs().edit().putString("data", student.toJSONString())
                .putString("PTOKEN", tokens[0])
                .putString("PREFRESHTOKEN", refreshToken == null ? tokens[1] : refreshToken)
                .putLong("TokenTime", System.currentTimeMillis() - 2 * 3600 * 1000L)
                .commit();
        return tokens;
    }

    private static void agreeBoth() {
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
    }

    /**
     * Whether the app went to a route: the page was started, or, while its part is not in the
     * build, the router reported the route it could not find.
     */
    private static boolean routed(String path, String activityClass) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            if (item.msg.contains("[" + path + "]")) return true;
        }
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent().getClassName().equals(activityClass)) return true;
        }
        return false;
    }

    @Test
    public void aStaleTokenIsRefreshedAndALoggedInStudentGoesToMain() throws Exception {
        String[] old = loggedIn(null);
        AppHost.launch();
        agreeBoth();
        AppHost.awaitCall("Auth/RefreshToken");
        AppHost.awaitCall("api/V3/Student/UserInfo");
        AppHost.awaitCall("api/V4/Advertisement/LaunchPage");
        AppHost.idle(2500);

        assertNotEquals(old[0], prefs().getString("PTOKEN", ""));
        assertEquals(prefs().getString("PTOKEN", ""), Variables.getPTOKEN());
        assertEquals("S10001", backend.callsTo("api/V3/Student/UserInfo").get(0).param("studentCode"));
        // the refreshed student keeps its login token, or the next start would wipe the session
        assertNotEquals("", JSONObject.parseObject(prefs().getString("data", "")).getString("LoginToken"));
        // the first sight of an ad is only stored; the next start shows it
        assertTrue(prefs().getString("launchAds", "").contains("\"Id\":\"ad-1\""));
        assertTrue(routed("/app/main", "soldador.com.jion.studentapp.main.MainActivity"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsWipedAndAsksForLogin() throws Exception {
        loggedIn("rt-unknown");
        backend.state.tokens.clear();
        AppHost.launch();
        agreeBoth();
        AppHost.awaitCall("Auth/RefreshToken");
        AppHost.idle(500);

        assertEquals("", prefs().getString("PTOKEN", "x"));
        assertEquals("", prefs().getString("data", "x"));
        assertTrue(routed("/app/loginIc", "soldador.com.jion.studentapp.login.LoginActivityIC"));
    }
}
