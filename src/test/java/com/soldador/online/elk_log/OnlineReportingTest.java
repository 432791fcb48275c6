/*
 * Drives the app's online buried points through ReportLog and OnlineBuriedPointCourier, then
 * checks what the test backend's log collector received. The first test turns the collector's
 * switch off before start-up. It expects the switch check to name the signed-in student and
 * nothing to be posted while the switch is off. It then checks each field of the events a full
 * upload sends, and that a second full upload posts nothing more. The second test signs in through
 * the login page and expects the new student's id on both the event and the last switch check.
 */
package com.soldador.online.elk_log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.soldador.axxolcomm.utils.ReportLog;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import backend.ShellRoutes;
import host.AppHost;
import soldador.com.jion.studentapp.login.LoginActivityIC;

/**
 * Online buried points are stored while the collector's switch is off and all go up when a full
 * upload is asked for (what the remote config's "retrieved" asks of OnlineBuriedPointCourier).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineReportingTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * Returns the first collected event with tag "lesson" at this level. Optional.get throws
     * NoSuchElementException when no such event has arrived.
     */
    private static JSONObject level(String level) {
        return backend.logs.onlineEvents.stream().filter(e -> "lesson".equals(e.getString("tag")) && level.equals(e.getString("eventLevel"))).findFirst().get();
    }

    @Test
    public void withTheSwitchOffLogsWaitForTheFullUpload() throws Exception {
        // The switch is set before start-up so that the check made during start is answered with
        // it off.
        backend.logs.onlineSwitch = false;
        AppHost.startLoggedIn();

        // the app asked the collector whether to report, for the signed-in student
        AppHost.awaitCall("collect/log/check/online");
        String studentId = backend.state.students.get("S10001").getString("StudentId");
        // The first check recorded must carry the student's StudentId.
        assertEquals(studentId, backend.logs.switchChecks.get(0));

        ReportLog.INSTANCE.log("lesson", "entered room 42");
        ReportLog.INSTANCE.error("lesson", "video stalled");
        // The wait gives any post a chance to happen before the test asserts that none did.
        AppHost.idle(1500);
        // switched off: kept on the device
        assertTrue(backend.callsTo("collect/log/multi/v2/online").isEmpty());

        OnlineBuriedPointCourier.getInstance().uploadAll();
        // The wait counts events of any tag; level then picks out the two lesson events.
        assertTrue(AppHost.await(() -> backend.logs.onlineEvents.size() >= 2));
        JSONObject info = level("info");
        JSONObject error = level("error");
        assertEquals("YOUR_DEFAULT_APP_ID", info.getString("appId"));
        assertEquals("Android", info.getJSONObject("common").getString("platform"));
        assertEquals(studentId, info.getString("userId"));
        assertEquals("info", info.getString("eventLevel"));
        assertEquals("lesson", info.getString("tag"));
        // Only the end of extraValue is fixed: the level word, the tag and the message.
        assertTrue(info.getString("extraValue").endsWith("Info/lesson: entered room 42"));
        assertEquals("error", error.getString("eventLevel"));
        assertTrue(error.getString("extraValue").endsWith("Error/lesson: video stalled"));

        // what went up is no longer stored: a second full upload sends nothing new
        int calls = backend.callsTo("collect/log/multi/v2/online").size();
        // The call count is taken before the second upload, so any resend would raise it.
        AppHost.idle(500);
        OnlineBuriedPointCourier.getInstance().uploadAll();
        AppHost.idle(1500);
        assertEquals(calls, backend.callsTo("collect/log/multi/v2/online").size());
        // Exactly two lesson events are allowed, so a resend of either one would make three or
        // four.
        assertEquals(2, backend.logs.onlineEvents.stream().filter(e -> "lesson".equals(e.getString("tag"))).count());
    }

    /** (Its own sandbox: a fresh start.) A student who signs in after the start is the one the buried points name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStudentSignedInAfterTheStartIsTheOneLogged() throws Exception {
        // A fresh launch shows two dialogs in turn, complete_btn then tvRight, before the login
        // page starts.
        AppHost.launch();
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle(2500);
        Activity login = AppHost.startedPage(LoginActivityIC.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        login.findViewById(R.id.tv_login_code).performClick();
        AppHost.awaitCall("api/V3/SMS/VerificationCode");
        ((EditText) login.findViewById(R.id.et_login_ic)).setText(ShellRoutes.codeSentTo("0", "13800000001"));
        ((CheckBox) login.findViewById(R.id.shopping_pay_cb)).setChecked(true);
        Thread.sleep(1300); // the page ignores a second click within 1.2 s
        login.findViewById(R.id.btn_login_login).performClick();
        AppHost.awaitCall("LoginByVerificationCode");
        AppHost.idle(1500);

        ReportLog.INSTANCE.log("signin", "signed in");
        OnlineBuriedPointCourier.getInstance().uploadAll();
        assertTrue(AppHost.await(() -> backend.logs.onlineEvents.stream().anyMatch(e -> "signin".equals(e.getString("tag")))));
        String studentId = backend.state.students.get("S10001").getString("StudentId");
        assertEquals(studentId, backend.logs.onlineEvents.stream().filter(e -> "signin".equals(e.getString("tag"))).findFirst().get().getString("userId"));
        // The last switch check, made after sign-in, must name the same student.
        assertEquals(studentId, backend.logs.switchChecks.get(backend.logs.switchChecks.size() - 1));
    }
}
