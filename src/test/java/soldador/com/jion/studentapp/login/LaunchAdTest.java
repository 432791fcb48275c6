/*
 * Stores a freshly logged-in student, launches once so the ad answer is cached in the launchAds
 * preference, then launches again with the same ad inside its window. The second start must open
 * LoginVideoActivity with the cached JSON as its data extra; the page, built by hand from that
 * intent, shows a countdown label and then finishes and routes to main. Here started() drains
 * Robolectric's started-activity queue without keeping it, so each lookup sees only what was
 * started since the previous one, and the first start's intents are drained on purpose before the
 * second launch.
 */
package soldador.com.jion.studentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;
import host.AppHost;

/**
 * The launch ad. The first answer is only cached; on the next start, with the same ad and
 * inside its date window, the splash opens the ad page, which counts down and goes on to main.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * The token time is now, so the splash has no stale session to refresh before it reaches the
     * ad.
     */
    private static void loggedIn() {
        String[] tokens = backend.state.issueTokens("13800000001");
        JSONObject student = new JSONObject(backend.state.students.get("S10001"));
        student.put("LoginToken", tokens[0]);
        // commit writes synchronously, so the session is stored before the splash reads it.
        prefs().edit().putString("data", student.toJSONString())
                .putString("PTOKEN", tokens[0])
                .putString("PREFRESHTOKEN", tokens[1])
                .putLong("TokenTime", System.currentTimeMillis())
                .commit();
    }

    private static void agreeBoth() {
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
    }

    /** The last activity the app started for this class, or null. */
    private static Intent started(String activityClass) {
        // Each call empties the queue, so an intent found here is not seen by any later call.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent found = null;
        // A later match replaces an earlier one; intents without a component are passed over.
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activityClass)) found = i;
        }
        return found;
    }

    private static boolean routedToMain() {
        // A route not in this build is still recorded as an ARouter log line naming the path in
        // brackets.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            if (item.msg.contains("[/app/main]")) return true;
        }
        return started("soldador.com.jion.studentapp.main.MainActivity") != null;
    }

    @Test
    public void aCachedAdInItsWindowIsShownAndCountsDownToMain() throws Exception {
        loggedIn();
        // the first start cached this ad
        AppHost.launch();
        agreeBoth();
        AppHost.awaitCall("api/V4/Advertisement/LaunchPage");
        AppHost.idle(2000);
        // The cached value is kept to compare with the extra the ad page receives on the next
        // start.
        String cached = prefs().getString("launchAds", "");
        assertTrue(cached.contains("\"Id\":\"ad-1\""));
        // Drains the first start's intents, so the lookup after the second launch sees only that
        // start's.
        started("soldador.com.jion.studentapp.login.LoginVideoActivity");

        // the next start: same ad, inside its window → the ad page
        AppHost.launch();
        AppHost.idle(300);
        int before = backend.callsTo("api/V4/Advertisement/LaunchPage").size();
        // Waits in 100 ms steps, up to 50 times, so at most 5 s, for the second start's ad
        // request.
        for (int i = 0; i < 50 && backend.callsTo("api/V4/Advertisement/LaunchPage").size() == before; i++) AppHost.idle(100);
        AppHost.idle(2000);
        Intent ad = started("soldador.com.jion.studentapp.login.LoginVideoActivity");
        assertNotNull("the splash opens the launch ad page", ad);
        // The page gets exactly the cached JSON string, not a fresh copy of the backend's answer.
        assertEquals(cached, ad.getStringExtra("data"));

        // Robolectric only records the start, so the ad page is built from the captured intent.
        LoginVideoActivity page = Robolectric.buildActivity(LoginVideoActivity.class, ad).setup().get();
        AppHost.idle(2100);
        // After 2.1 s of idle the skip label reads 2 跳过.
        assertEquals("2 跳过", ((TextView) page.findViewById(R.id.tv_skip)).getText().toString());
        AppHost.idle(2000);
        // Two more seconds end the countdown and the page finishes.
        assertTrue(page.isFinishing());
        // The page's route to main is found in the ARouter log or among activities started since
        // the ad lookup.
        assertTrue(routedToMain());
    }
}
