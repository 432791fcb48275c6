/*
 * Launches the app and reads the log lines written under TraceRecorder's tag. It checks that the
 * application's onCreate and the splash activity's onCreate are each reported with a duration in
 * milliseconds. It then checks that ending a trace that was never begun returns a negative value
 * and writes no line.
 */
package com.rennoria.sdk.agent.engine.external;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import host.AppHost;

/** The agent's hooks in the application and the splash time the start and the first screen. */
@RunWith(RobolectricTestRunner.class)
public class ApmAgentTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    private static List<String> traces() {
        return ShadowLog.getLogsForTag(TraceRecorder.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void theAppStartAndTheSplashScreenAreTimed() throws Exception {
        AppHost.launch();
        List<String> traces = traces();
        // The messages must match as whole regular expressions, so the dots in the class names are
        // escaped and only the number of ms may vary.
        assertTrue(traces.toString(), traces.stream().anyMatch(t -> t.matches("onCreateApp soldador\\.com\\.jion\\.application\\.WeexApplication took \\d+ ms")));
        assertTrue(traces.toString(), traces.stream().anyMatch(t -> t.matches("onCreate soldador\\.com\\.jion\\.studentapp\\.loading\\.SplashingActivity took \\d+ ms")));
        // an end without its begin is not a trace
        int before = traces().size();
        assertTrue(TraceRecorder.end("onCreate", "never.Started") < 0);
        assertTrue(traces().size() == before);
    }
}
