package com.callerex.gsl.gsl_saas.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityTest;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.whiteboard.view.CourseWareSubView;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * The courseware-web plugin in a web-interactive cloud-enjoy room (version 5.3.0), entered from
 * the app. The room binds its web page to the plugins, so the teacher's question and close signals
 * are not shown by the plugin's own courseware view: they are passed on to the room's page
 * (TO_WEB_ACTION_PASS_SIGNAL with the signal as sent). The page's answer (RESPONSE ANSWER) adds
 * the coins it carries to the room's gold counter; an answer without coins adds none.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewPluginWebRoomTest {

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void teacherSignalsGoToTheRoomsPageInsteadOfTheNativeCourseware() throws Exception {
        Activity page = GSLLiveActivityTest.enterFromApp(700008, GSLLiveActivityByCloudEnjoy.class);
        CourseWareSubView roomPage = find(page.getWindow().getDecorView(), CourseWareSubView.class);
        ViewGroup rl = page.findViewById(R.id.plugincontainer).findViewById(R.id.rl_container);
        View content = (View) rl.getParent();
        WebView courseware = (WebView) rl.getChildAt(0);

        JSONObject q = new JSONObject(true);
        q.put("url", AppHost.backend().baseUrl() + "courseware/iq.html");
        q.put("questionId", "q401");
        q.put("pushLogId", "pl-q401");
        q.put("interactType", 2);
        q.put("questionSource", 1);
        GSLLiveActivityTest.deliver(1010201, "11001_iq1", q);
        assertTrue(AppHost.await(() -> {
            String js = Shadows.shadowOf(roomPage).getLastEvaluatedJavascript();
            return js != null && js.contains("q401");
        }));
        String js = Shadows.shadowOf(roomPage).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:message({\"type\":\"TO_WEB_ACTION_PASS_SIGNAL\",\"content\":{\"signal\":"));
        assertTrue(js, js.contains("1010201") && js.contains("11001_iq1"));
        assertEquals(View.GONE, content.getVisibility());
        assertNull(Shadows.shadowOf(courseware).getLastLoadedUrl());

        JSONObject close = new JSONObject(true);
        close.put("questionId", "q401");
        GSLLiveActivityTest.deliver(1010203, "11001_iqc1", close);
        assertTrue(AppHost.await(() -> Shadows.shadowOf(roomPage).getLastEvaluatedJavascript().contains("11001_iqc1")));
        assertTrue(Shadows.shadowOf(roomPage).getLastEvaluatedJavascript().contains("1010203"));
        assertNull(Shadows.shadowOf(courseware).getLastLoadedUrl());

        // the page answers through the room page's bridge: coins go to the gold counter (12 to start)
        TextView gold = page.findViewById(R.id.ll_gold_coin).findViewById(R.id.tv_gold_count);
        assertTrue(AppHost.await(() -> "12".equals(gold.getText().toString())));
        Object bridge = Shadows.shadowOf(roomPage).getJavascriptInterface("android");
        Method message = bridge.getClass().getMethod("message", String.class);
        message.setAccessible(true); // the bridge class is private to the page view; its page calls it
        message.invoke(bridge, "{\"type\":\"RESPONSE\",\"content\":{\"action\":\"ANSWER\"}}");
        AppHost.idle();
        assertEquals("12", gold.getText().toString());
        message.invoke(bridge, "{\"type\":\"RESPONSE\",\"content\":{\"action\":\"ANSWER\",\"coins\":5}}");
        assertTrue(AppHost.await(() -> "17".equals(gold.getText().toString())));
    }
}
