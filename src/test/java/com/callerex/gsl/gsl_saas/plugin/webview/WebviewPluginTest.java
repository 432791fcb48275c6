package com.callerex.gsl.gsl_saas.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivity;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityTest;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import host.AppHost;

/**
 * The courseware-web plugin of the small-class room entered from the app. The teacher's
 * question signal (1010201) shows the courseware page, loaded from the signal's address with the
 * question's ids and the room's user parameters; the page's bridge message CLOSE hides it (an
 * empty message is ignored); the teacher's close signal (1010203) hides it, empties the page and
 * passes the signal on to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewPluginTest {

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    private static JSONObject question(String url, String id) {
        JSONObject q = new JSONObject(true);
        q.put("url", url);
        q.put("questionId", id);
        q.put("pushLogId", "pl-" + id);
        q.put("interactType", 2);
        q.put("questionSource", 1);
        return q;
    }

    @Test
    public void questionSignalShowsTheCoursewarePageUntilThePageOrTheTeacherClosesIt() throws Exception {
        Activity page = GSLLiveActivityTest.enterFromApp(700001, GSLLiveActivity.class);
        ViewGroup rl = page.findViewById(R.id.plugincontainer).findViewById(R.id.rl_container);
        View content = (View) rl.getParent();
        WebView web = (WebView) rl.getChildAt(0);
        ShadowWebView shadowWeb = Shadows.shadowOf(web);
        assertEquals(View.GONE, content.getVisibility());

        // the teacher pushes an interactive question
        BackendServer backend = AppHost.backend();
        String courseware = backend.baseUrl() + "courseware/iq.html";
        GSLLiveActivityTest.deliver(1010201, "T7001_iq1", question(courseware, "q301"));
        assertTrue(AppHost.await(content::isShown));

        String loaded = shadowWeb.getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(courseware + "?signalParams="));
        Uri uri = Uri.parse(loaded);
        assertEquals("{\"questionId\":\"q301\",\"pushLogId\":\"pl-q301\",\"interactType\":2,\"questionSource\":1}",
                uri.getQueryParameter("signalParams"));
        assertEquals("1010201", uri.getQueryParameter("signalType"));
        assertEquals("10001", uri.getQueryParameter("appId"));
        assertEquals("700001", uri.getQueryParameter("roomId"));
        assertEquals("S10001", uri.getQueryParameter("userId"));
        // the room token the room server issued at login (the one the room's calls carry)
        List<BackendServer.Call> infos = backend.callsTo("/room/getRoomInfo");
        BackendServer.Call info = infos.get(infos.size() - 1);
        assertEquals(info.header("token").isEmpty() ? info.param("token") : info.header("token"), uri.getQueryParameter("token"));
        assertTrue(!uri.getQueryParameter("token").isEmpty());
        assertEquals("12", uri.getQueryParameter("saasType"));
        assertEquals("1", uri.getQueryParameter("playType"));
        assertEquals("35", uri.getQueryParameter("osVersion"));
        assertNull(uri.getQueryParameter("localParams"));

        // the page talks through its bridge "android": an empty message is ignored, CLOSE hides it
        Object bridge = shadowWeb.getJavascriptInterface("android");
        Method message = bridge.getClass().getMethod("message", String.class);
        message.invoke(bridge, "");
        AppHost.idle();
        assertEquals(View.VISIBLE, content.getVisibility());
        message.invoke(bridge, "{\"type\":\"CLOSE\",\"content\":{\"action\":\"USER_FINISHED\"}}");
        assertTrue(AppHost.await(() -> content.getVisibility() == View.GONE));

        // the next question, closed by the teacher: hidden, emptied, and the signal passed to the page
        GSLLiveActivityTest.deliver(1010201, "T7001_iq2", question(courseware, "q302"));
        assertTrue(AppHost.await(content::isShown));
        assertTrue(Uri.parse(shadowWeb.getLastLoadedUrl()).getQueryParameter("signalParams").startsWith("{\"questionId\":\"q302\","));
        JSONObject close = new JSONObject(true);
        close.put("questionId", "q302");
        GSLLiveActivityTest.deliver(1010203, "T7001_iqc2", close);
        assertTrue(AppHost.await(() -> content.getVisibility() == View.GONE));
        assertEquals("", shadowWeb.getLastLoadedUrl());
        String js = shadowWeb.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:message({\"type\":\"SIGNAL_MESSAGE\",\"content\":{\"type\":1010203,"));
        assertTrue(js, js.contains("q302"));
    }
}
