/*
 * Stores a freshly logged-in student, moves the fake backend's launch ad's EndOn a minute into the
 * past and launches twice: the first start caches the ad and the second must route to main without
 * opening the ad page. Reading started intents drains Robolectric's queue, so started() copies
 * every intent into a static list before searching it, and a later lookup still sees earlier
 * starts. routedToMain accepts either an ARouter log naming /app/main or a started MainActivity.
 * The ad's end time is restored in a finally block, since the backend object is static and its ad
 * is read by every launch.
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

/** The launch ad's date-window check: a cached ad whose window has ended is not shown; the start goes on to main. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdEndedTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * TokenTime is stamped with the current time, unlike the two-hours-old stamp used when a stale
     * token must be refreshed.
     */
    private static void loggedIn() {
        String[] tokens = backend.state.issueTokens("13800000001");
        JSONObject student = new JSONObject(backend.state.students.get("S10001"));
        student.put("LoginToken", tokens[0]);
        // commit writes synchronously, so the session is in place before the splash reads it.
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

    /** Every activity the app started so far (reading them empties the host's queue, so they are kept). */
    private static final java.util.List<Intent> startedSoFar = new java.util.ArrayList<>();

    /** The last activity the app started for this class, or null. */
    private static Intent started(String activityClass) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Everything queued since the last call is moved into the kept list before matching.
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) startedSoFar.add(i);
        Intent found = null;
        // A later match replaces an earlier one, so the most recent start of the class is
        // returned.
        for (Intent i : startedSoFar) {
            // Intents with no component are skipped, which also avoids a null dereference on the
            // class name.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activityClass)) found = i;
        }
        return found;
    }

    private static boolean routedToMain() {
        // A route that cannot be resolved in this build still shows up as an ARouter log line
        // naming its path in brackets.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            if (item.msg.contains("[/app/main]")) return true;
        }
        return started("soldador.com.jion.studentapp.main.MainActivity") != null;
    }

    @Test
    public void aCachedAdWhoseWindowHasEndedIsNotShown() throws Exception {
        loggedIn();
        JSONObject ad = backend.state.launchAd;
        // EndOn is milliseconds since the epoch; now minus 60,000 ms puts the window's end one
        // minute back.
        ad.put("EndOn", System.currentTimeMillis() - 60_000L);
        try {
            // The first start, with both consents given, fetches the ad and only caches it.
            AppHost.launch();
            agreeBoth();
            AppHost.awaitCall("api/V4/Advertisement/LaunchPage");
            AppHost.idle(2000);
            // The second start finds the cached ad, and that ad's date window has already ended.
            AppHost.launch();
            AppHost.idle(300);
            int before = backend.callsTo("api/V4/Advertisement/LaunchPage").size();
            // Polls in 100 ms steps, at most 50 times, so up to 5 s, until the second start's ad
            // request is seen.
            for (int i = 0; i < 50 && backend.callsTo("api/V4/Advertisement/LaunchPage").size() == before; i++) AppHost.idle(100);
            AppHost.idle(2000);
            // The ad page is looked up across every start so far, the first launch's included.
            assertFalse(started("soldador.com.jion.studentapp.login.LoginVideoActivity") != null);
            assertTrue(routedToMain());
        } finally {
            // A week ahead, in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000 added to now.
            ad.put("EndOn", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        }
    }
}
