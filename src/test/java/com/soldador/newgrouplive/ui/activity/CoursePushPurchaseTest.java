package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.soldador.apppay.AxxPay;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.ui.extension.PushCourseContainer;
import com.soldador.newgrouplive.webkits.js.CoursePushJsBridgeInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * The course card the lecturer pushes in the live room (signal 1000105, then recommend/list) is shown in the room's card view; a tap opens
 * the mall page (CoursePushActivity2), whose H5 asks the app to pay; the result code goes back to the page
 * (-2 cancelled, as no payment is made here, 0 once a test says paid, -1 failed).
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePushPurchaseTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    private static WebView webViewIn(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** What the page's script calls: window.<bridge>.axxLiveRequest(info); returns what the app sends back to the page. */
    private static String pagePays(CoursePushActivity2 page, CoursePushJsBridgeInterface bridge, int type, String extra) {
        com.alibaba.fastjson.JSONObject info = new com.alibaba.fastjson.JSONObject(true);
        info.put("type", type);
        info.put("extra", extra);
        info.put("methodName", "axxLiveResult");
        bridge.axxLiveRequest(info.toJSONString());
        AppHost.idle();
        WebView web = webViewIn(page.getWindow().getDecorView());
        assertNotNull(web);
        return Shadows.shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void pushedCourseOpensTheMallAndPaymentResultsGoBackToThePage() throws Exception {
        // the student is in group lesson C3001's live room; the lecturer starts the course recommendation
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3001");
        GroupLiveRoomTest.deliver(1000105, GroupLiveRoomTest.classSignal(1000105, "courseRecommend", new com.alibaba.fastjson.JSONObject()));

        // the room asks for its pushed course card and shows it in its card view; a tap opens the mall page of that course
        PushCourseContainer container = room.findViewById(R.id.push_course_model);
        assertTrue(AppHost.await(() -> container.getVisibility() == View.VISIBLE && AppHost.texts(container).contains("1999.00")));
        // the card shows the pushed course's title as well as its price
        assertTrue(AppHost.texts(container).contains("秋季数学提高班"));
        container.findViewById(R.id.cardview_albm).performClick();
        CoursePushActivity2 page = (CoursePushActivity2) AppHost.startedPage(CoursePushActivity2.class);
        assertTrue(page.getIntent().getStringExtra("loadUrl").endsWith("h5-app-live/index.html?code=K7001"));
        // the page shows its title bar, and no URL box (that is the debug build's)
        AppHost.idle();
        assertTrue(page.findViewById(R.id.layout_bar).isShown());
        assertFalse(page.findViewById(R.id.edtH5).isShown());
        CoursePushJsBridgeInterface bridge = page.getJavaScriptInterface();

        // the page fetches through the app without naming a method: it still hears back (a failure), so its callback runs
        bridge.send2Na("", "gsFetch", "cb_fetch", "{\"url\":\"" + AppHost.backend().baseUrl() + "api/Course/Detail\",\"requestParam\":{\"code\":\"K7001\"}}");
        WebView shown = webViewIn(page.getWindow().getDecorView());
        assertTrue(AppHost.await(() -> String.valueOf(Shadows.shadowOf(shown).getLastEvaluatedJavascript()).contains("cb_fetch")));
        assertTrue(Shadows.shadowOf(shown).getLastEvaluatedJavascript().contains("\"httpCode\":-102"));

        // Alipay: no payment is made here, so the page hears "cancelled"
        assertEquals("javascript:axxLiveResult({\"code\":-2})", pagePays(page, bridge, 2, "{\"body\":\"app_id=2021&biz_content=K7001\"}"));
        assertFalse(bridge.getPayIng());

        // WeChat Pay, after the test says this payment goes through: "paid"
        AxxPay.setNextResult(0);
        assertEquals("javascript:axxLiveResult({\"code\":0})", pagePays(page, bridge, 1,
                "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"wx2026\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}"));

        // an order without its prepay id fails (-1); an unknown way of paying only tells the student
        assertEquals("javascript:axxLiveResult({\"code\":-1})", pagePays(page, bridge, 1, "{\"appid\":\"wx1\"}"));
        ShadowToast.reset();
        String before = pagePays(page, bridge, 3, "{}");
        assertEquals("javascript:axxLiveResult({\"code\":-1})", before);
        assertTrue(bridge.getPayIng());
    }
}
