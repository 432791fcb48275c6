/*
 * Starts a logged-in app and sends a page line, a monitor exception and a performance line through
 * the logging singletons. It then checks where each one lands. The first two go to the backend's
 * collector lists named jzx and axxjzxpad, and the third to files under the log root's Performance
 * folder.
 */
package com.renvitix.axxkibana.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.renvitix.axxkibana.monitor.MonitorLog;
import com.renvitix.axxkibana.monitor.MonitorLogTool;
import com.renvitix.axxkibana.monitor.MonitorType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/** After the start, Kibana log lines and monitor logs go up to their collectors in the next cycle. */
@RunWith(RobolectricTestRunner.class)
public class KibanaLogTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * The collector list is copied while the logs lock is held, so polling never iterates a list
     * the server is still appending to. A collector with nothing yet gives an empty list, so
     * callers can poll before the first upload.
     */
    private static List<JSONObject> lines(String collector) {
        synchronized (backend.logs) {
            List<JSONObject> l = backend.logs.collectors.get(collector);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    private static JSONObject withPage(String page) {
        return lines("jzx").stream().filter(l -> page.equals(l.getString("page"))).findFirst().orElse(null);
    }

    /**
     * Chains three awaits, and each starts only when the one before returns false. The condition
     * therefore gets up to three times AppHost.await's own wait, enough to cover more than one
     * upload cycle.
     */
    private static boolean within30s(java.util.function.BooleanSupplier condition) {
        return AppHost.await(condition) || AppHost.await(condition) || AppHost.await(condition);
    }

    @Test
    public void aPageLineAndAPlayerExceptionReachTheirCollectors() throws Exception {
        AppHost.startLoggedIn();

        ReportLog.INSTANCE.page("CourseList", "opened from home");
        MonitorLog.INSTANCE.post(MonitorType.EXCEPTION, MonitorLogTool.INSTANCE.exception(3));
        // the upload threads send every 15 s
        assertTrue(within30s(() -> withPage("CourseList") != null));
        JSONObject line = withPage("CourseList");
        assertEquals("student-page", line.getString("eventType"));
        assertEquals("opened from home", line.getString("extraValue"));
        // userId is the StudentId of the seeded student, not the student code S10001.
        assertEquals(backend.state.students.get("S10001").getString("StudentId"), line.getString("userId"));

        assertTrue(within30s(() -> !lines("axxjzxpad").isEmpty()));
        JSONObject monitor = lines("axxjzxpad").get(0);
        assertEquals("exception", monitor.getString("type"));
        // exceptionType arrives as the string "3", the number passed to exception(3).
        assertEquals("3", monitor.getString("exceptionType"));
    }

    /** The performance log files of this start (root/Performance/<day>/), their text joined. */
    private static String performanceLogText() {
        StringBuilder text = new StringBuilder();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(
                new File(com.renvitix.axxkibana.logging.LogSaver.getInstance().getRoot(), "Performance").toPath())) {
            // A Stream has no for-each, so its iterator method is cast to Iterable. Files from
            // every day folder under Performance are read and joined in walk order.
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.filter(Files::isRegularFile)::iterator) {
                text.append(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException missing) {
            // no folder yet
        }
        return text.toString();
    }

    @Test
    public void aPerformanceLogIsKeptInTheUsersPerformanceFile() throws Exception {
        AppHost.startLoggedIn();

        ReportLog.INSTANCE.performance("CourseList", "first screen 820 ms");
        // The joined text is the assertion message, so a failure shows what the files did hold.
        assertTrue(performanceLogText(), AppHost.await(() -> performanceLogText().contains("first screen 820 ms")));
    }
}
