package com.callerex.gsl.common.express.alilog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.room.GslRoomManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The live SDK's log records. From the running app the facade opens the router for the living
 * room 700001; what the SDK logs on the way (the facade's start, the room login with the common
 * parameters of the user and room) is kept in the SDK's log table and reported to the SDK log
 * store. Leaving the room drops the store's address: the logout record waits in the table until the
 * student enters again, when the worker asks the room server for the address and reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class GslAliReportWorkerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
        backend = AppHost.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    private static JSONObject record(String event) {
        return backend.logs.store("sdk-log").stream().filter(r -> event.equals(r.getString("EVT"))).findFirst().orElse(null);
    }

    /** The records still waiting in the SDK's log table. */
    private static List<String> waiting() {
        List<String> rows = new ArrayList<>();
        String path = RuntimeEnvironment.getApplication().getDatabasePath("aliexpress.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select v from aliexpress", null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }

    private static int indexOf(String pathEnd, String bodyPart) {
        synchronized (backend) {
            for (int i = 0; i < backend.calls.size(); i++) {
                BackendServer.Call call = backend.calls.get(i);
                if (call.path.endsWith(pathEnd) && call.body.contains(bodyPart)) return i;
            }
        }
        return -1;
    }

    @Test
    public void sdkLogRecordsWaitInTheirTableUntilReportedToTheSdkLogStore() throws Exception {
        GslRouterTest.startedFromApp(700001);
        assertTrue(AppHost.await(() -> record("start") != null && record("loginSuccess") != null));
        assertEquals("GsLiveManager", record("start").getString("MOD"));
        JSONObject login = record("loginSuccess");
        assertEquals("roomMgr", login.getString("MOD"));
        assertEquals("S10001", login.getString("UID"));
        assertEquals("小明", login.getString("UNAME"));
        assertEquals("700001", login.getString("RID"));
        assertEquals("5.6.4.2", login.getString("SDV"));
        assertNotNull(login.getLong("duration"));
        BackendServer.Call track = backend.callsTo("/logstores/sdk-log/track").get(0);
        assertEquals("0.6.0", track.header("x-log-apiversion"));
        assertTrue(AppHost.await(() -> waiting().isEmpty()));

        // leaving the room drops the store's address: the logout record waits in the table
        GslRoomManager.getInstance().logout();
        assertTrue(AppHost.await(() -> AliLogReport.INSTANCE.getAliyunLogUrl().isEmpty()
                && waiting().stream().anyMatch(v -> v.contains("\"EVT\":\"logout\""))));
        assertEquals(-1, indexOf("/logstores/sdk-log/track", "\"EVT\":\"logout\""));
        GslRouterTest.leaveRoom();
        // (the room page the first router opened is left unopened)
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        // back in the room the worker asks the room server for the SDK log store, then reports it
        GslRouterTest.routed(700001);
        AppHost.awaitCall("/log/getLogReport");
        assertEquals("3", backend.callsTo("/log/getLogReport").get(0).param("type"));
        assertTrue(AppHost.await(() -> record("logout") != null));
        assertTrue(indexOf("/log/getLogReport", "") < indexOf("/logstores/sdk-log/track", "\"EVT\":\"logout\""));
        assertEquals("S10001", record("logout").getString("UID"));
        assertTrue(AppHost.await(() -> waiting().isEmpty()));

        // the room page makes the room's live engine: its parameters reach the store, the Context left out
        AppHost.startedPage(com.callerex.gsl.gsl_saas.live.GSLLiveActivity.class);
        assertTrue(AppHost.await(() -> record("getLiveEngine") != null));
        JSONObject engine = record("getLiveEngine").getJSONObject("mGslLiveInitParam");
        assertEquals("HRTC", engine.getString("engineType"));
        assertEquals("10001", engine.getString("appId"));
        assertTrue(!engine.containsKey("context"));
    }
}
