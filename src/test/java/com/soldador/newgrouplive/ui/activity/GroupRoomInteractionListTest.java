package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.newgrouplive.ui.interaction.InteractiveListFragment;
import com.soldador.weex.component.DefaultJavaScriptInterface;
import com.soldador.weex.hy.GSWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import host.AppHost;

/**
 * The interaction list page (互动榜单): the lecturer publishes the list in the room; the page's requests go
 * through the app (gsFetch) and the page gets the server's whole answer, its code and message with its data.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomInteractionListTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    /** What the page's script does: GSJSInterface.hyEvent("interactionList", event, callbackName); returns the answer it gets. */
    private static JSONObject pageFetches(GSWebView web, JSONObject event, String callbackName) {
        DefaultJavaScriptInterface js = (DefaultJavaScriptInterface) Shadows.shadowOf(web).getJavascriptInterface("GSJSInterface");
        js.hyEvent("interactionList", event.toJSONString(), callbackName);
        ShadowWebView page = Shadows.shadowOf(web);
        String called = "javascript:" + callbackName + "(";
        assertTrue(AppHost.await(() -> String.valueOf(page.getLastLoadedUrl()).startsWith(called)));
        String url = page.getLastLoadedUrl();
        // the answer as the page's function gets it: one quoted JSON string
        return JSON.parseObject((String) JSON.parse(url.substring(called.length(), url.length() - 1)));
    }

    @Test
    public void theListPageGetsTheWholeAnswer() throws Exception {
        // the big class's lecture room (the lecturer live); the lecturer publishes the list (1000103): the page opens
        Activity room = GroupLiveRoomTest.enterRoom();
        GroupLiveRoomTest.deliver(1000103, GroupLiveRoomTest.classSignal(1000103, "ranking", new JSONObject()), "{\"scope\":1}");
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("InteractiveListFragment") != null));
        InteractiveListFragment list = (InteractiveListFragment) fm.findFragmentByTag("InteractiveListFragment");
        GSWebView web = list.getWebView();
        assertNotNull(web);

        // the page asks for the room's vote statistics: it gets the answer with its code and data
        JSONObject ask = new JSONObject(true);
        ask.put("method", "gsFetch");
        ask.put("url", com.soldador.newgrouplive.service.api.NewGroupLiveApi.INSTANCE.getNEW_LIVE_GET_VOTE_STATISTICS());
        ask.put("data", JSON.parseObject("{\"pushLogId\":\"V9001\"}"));
        JSONObject answer = pageFetches(web, ask, "onVoteStat");
        assertEquals("V9001", backend.callsTo("/interact/vote/stat").get(0).param("pushLogId"));
        assertEquals("SUCCESS", answer.getString("code"));
        assertEquals("B", answer.getJSONObject("data").getString("correctChoice"));

        // ... and for an interaction the server doesn't know: the refusal with its code and message
        ask.put("data", JSON.parseObject("{\"pushLogId\":\"V0000\"}"));
        JSONObject refused = pageFetches(web, ask, "onUnknown");
        assertEquals("FAIL", refused.getString("code"));
        assertEquals("互动不存在", refused.getString("msg"));
    }
}
