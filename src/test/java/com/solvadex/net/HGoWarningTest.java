/*
 * Checks that HGoWarningUtil.sendWarn reaches the backend's alarm log. After a logged-in start,
 * one warning is sent and the first alarm recorded after it is read. Its threshold key, window and
 * threshold are checked, and its message is checked for the app prefix, the title, the error code
 * and the error text.
 */
package com.solvadex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/** The alarm robot gets the warnings the app raises, with the user's and the error's details. */
@RunWith(RobolectricTestRunner.class)
public class HGoWarningTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static void start() throws Exception {
        AppHost.startLoggedIn();
    }

    @Test
    public void aFailedSpeechEngineStartRaisesAnAlarmWithTheErrorCode() throws Exception {
        start();
        // Counting first skips alarms from earlier starts in the same JVM; the alarm at index
        // before is the one this call raised.
        int before = backend.logs.alarms.size();
        HGoWarningUtil.INSTANCE.sendWarn(105, "驰声引擎初始化失败", 60001, "engine not found");
        assertTrue(AppHost.await(() -> backend.logs.alarms.size() > before));
        JSONObject alarm = backend.logs.alarms.get(before);
        assertEquals("105", alarm.getString("thresholdKey"));
        // Neither second nor threshold is passed to sendWarn, so these are values it fills in
        // itself.
        assertEquals("5", alarm.getString("second"));
        assertEquals("10", alarm.getString("threshold"));
        String message = alarm.getString("alarmMessage");
        assertTrue(message.startsWith("[学生端Android] 驰声引擎初始化失败->"));
        assertTrue(message.contains("错误码: 60001"));
        assertTrue(message.contains("错误信息: engine not found"));
    }
}
