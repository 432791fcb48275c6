package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.xs.SingEngine;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import backend.BackendServer;
import host.AppHost;

/**
 * A voice question in the lecture room: the lecturer sends the question (1000101), its H5 page asks the app
 * to record and score the student's reading (startVoiceEvaluate, stopVoiceEvaluate); the recording is stored
 * with the room's storage token and the page gets the score with the stored recording's address.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomVoiceQuestionTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** What the page's script does: JSBridge.send2Na(module, action, callbackId, data). */
    private static void pageSends(WebView page, String action, String callbackId, String data) throws Exception {
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("JSBridge");
        assertNotNull(bridge);
        Method send = bridge.getClass().getMethod("send2Na", String.class, String.class, String.class, String.class);
        send.invoke(bridge, "olcomm://olcomm", action, callbackId, data);
        AppHost.idle();
    }

    @Test
    public void theRecordingIsStoredAndItsAddressReachesThePage() throws Exception {
        // the big class's lecture room; the lecturer sends a reading question: its page opens
        Activity room = GroupLiveRoomTest.enterRoom();
        JSONObject question = new JSONObject(true);
        question.put("exciseId", "E5001");
        question.put("exciseLogId", "EL5001");
        question.put("topicType", "5");
        question.put("source", "1");
        GroupLiveRoomTest.deliver(1000101, GroupLiveRoomTest.classSignal(1000101, "exercise", question));
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("New_InteractionAnswerFragment") != null
                && fm.findFragmentByTag("New_InteractionAnswerFragment").getView() != null));
        WebView page = web(fm.findFragmentByTag("New_InteractionAnswerFragment").requireView());
        assertNotNull(page);
        ShadowWebView shadow = Shadows.shadowOf(page);

        // the page starts the recording of the sentence; the engine is ready and says so
        pageSends(page, "startVoiceEvaluate", "cb-start", "{\"data\":{\"textContent\":\"Good morning\",\"evaluateType\":\"1\",\"topicSubType\":\"1\"}}");
        assertTrue(AppHost.await(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).contains("cb-start")));
        // the scoring service's score of the reading (the engine's next result), then the page stops the recording
        SingEngine.setNextResult(new org.json.JSONObject("{\"result\":{\"overall\":86},\"audioUrl\":\"\"}"));
        pageSends(page, "stopVoiceEvaluate", "cb-stop", "{}");
        assertTrue(AppHost.await(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).contains("cb-stop")));
        String answer = shadow.getLastEvaluatedJavascript().replace("\\", ""); // the page's script text, unescaped

        // the recording went to the storage with the token the room server gave, and the page got its address
        AppHost.awaitCall("/homework/storage/token");
        String stored = backend.baseUrl() + "storage/";
        assertTrue(answer, answer.contains(stored));
        String key = answer.substring(answer.indexOf(stored) + stored.length()).split("\"")[0];
        assertTrue(key, key.endsWith(".wav"));
        assertTrue(AppHost.await(() -> backend.callsTo("").stream().anyMatch(c -> c.header("content-type").startsWith("multipart/") && c.body.contains(key))));
        assertTrue(answer, answer.contains("86"));
    }
}
