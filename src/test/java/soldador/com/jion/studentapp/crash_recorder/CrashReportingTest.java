/*
 * Checks that a logged-in start replaces the default uncaught-exception handler with a
 * CrashPageHandler, then calls that handler directly with an unstarted named thread and an
 * exception. The fake backend's crash log must receive exactly one report whose message begins
 * with the exception's class and text, and the process must be marked killed. The started-activity
 * queue is then read past the start's own pages to the CrashActivity intent, which is built and
 * checked for its new-task flag, hidden back arrow and a close button that finishes it.
 */
package soldador.com.jion.studentapp.crash_recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velnevio.a91edu.CrashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;
import host.AppHost;

/** An uncaught exception goes to the crash recorder and the crash page. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static void start() throws Exception {
        AppHost.startLoggedIn();
    }

    @Test
    public void anUncaughtExceptionIsRecordedAndShownOnTheCrashPage() throws Exception {
        // The handler in place before the start is kept so the next assert can show the start
        // installed a different one.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        start();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler != before && handler instanceof CrashPageHandler);

        Thread worker = new Thread("lesson-loader");
        // The thread is never started; it only fills the handler's thread argument, and the call
        // runs on the test thread.
        handler.uncaughtException(worker, new IllegalStateException("lesson list was null"));

        // the Bugly recorder sent the stack as a report
        assertTrue(AppHost.await(() -> !backend.logs.crashes.isEmpty()));
        // After the first report arrives, half a second more gives any second report time to land,
        // so the count below catches duplicates.
        AppHost.idle(500);
        assertEquals(1, backend.logs.crashes.size());
        JSONObject report = backend.logs.crashes.get(0);
        // The report's type is the generic java.lang.Exception; the thrown class and its message
        // appear only at the start of the message field.
        assertEquals("java.lang.Exception", report.getString("type"));
        assertTrue(report.getString("message").startsWith("java.lang.IllegalStateException: lesson list was null"));
        // The handler ends the process; ShadowProcess records the kill for this pid instead of
        // exiting the test run.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // the crash page is started in a new task; its back arrow is hidden and "close" ends it
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !CrashActivity.class.getName().equals(next.getComponent().getClassName())) { // the start's own pages come first
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric only records started intents, so the crash page is built by hand from the
        // captured intent.
        CrashActivity page = Robolectric.buildActivity(CrashActivity.class, next).setup().get();
        assertEquals(View.GONE, page.findViewById(com.velnevio.a91edu.R.id.toolbar_back).getVisibility());
        assertTrue(AppHost.shows(page.findViewById(com.velnevio.a91edu.R.id.mClose), "关闭"));
        page.findViewById(com.velnevio.a91edu.R.id.mClose).performClick();
        // The close button finishes the page rather than leaving it open behind another screen.
        assertTrue(page.isFinishing());
    }
}
