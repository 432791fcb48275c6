package com.soldador.weex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.router.Routers;
import com.soldador.map.ui.SchoolListActivityTest;
import com.soldador.weex.WeexUtil;
import com.soldador.weex.component.WXGSWeb;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import backend.BackendServer;
import host.AppHost;

/** A legacy web page opened by the axx://weexWebView route, and the JS modules it calls. */
@RunWith(RobolectricTestRunner.class)
public class SecondDegradeActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * Same depth-first search as for a WebView, but for the first WXGSWeb in child order; null
     * when the tree holds none.
     */
    private static WXGSWeb find(View v) {
        if (v instanceof WXGSWeb) return (WXGSWeb) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WXGSWeb w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Builds the bridge message a page would send. JSONObject(true) keeps keys in insertion order.
     * data holds the module call as a JSON string, not as a nested object. callbackId comes from
     * the method, for example "cb_pop" for pop.
     */
    private static void pageCalls(WebView web, String module, String method, String params) throws Exception {
        JSONObject call = new JSONObject(true);
        call.put("moduleName", module);
        call.put("methodName", method);
        call.put("params", params);
        JSONObject message = new JSONObject(true);
        message.put("handlerName", "callObjC");
        message.put("data", call.toJSONString());
        message.put("callbackId", "cb_" + method);
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // accessible from this package.
        post.setAccessible(true);
        post.invoke(bridge, message.toJSONString());
        // Idling lets the posted message's handling run before the caller asserts on its effect.
        AppHost.idle();
    }

    private static SecondDegradeActivity open() throws Exception {
        SchoolListActivityTest.startLoggedIn();
        // The Weex setup runs before the route opens.
        WeexUtil.init(RuntimeEnvironment.getApplication());
        String url = backend.baseUrl() + "h5/wrongBook.html";
        // Both values are encoded, so the url's characters and the param's braces and quotes stay
        // inside their own query values. Routers.open returning true means a route matched.
        assertTrue(Routers.open(RuntimeEnvironment.getApplication(),
                "axx://weexWebView?url=" + Uri.encode(url) + "&param=" + Uri.encode("{\"subject\":\"math\"}")));
        SecondDegradeActivity page = SchoolListActivityTest.started(SecondDegradeActivity.class);
        // the page finishes loading (Robolectric loads nothing: its client hears what a WebView would tell it)
        ShadowWebView loaded = Shadows.shadowOf(find(page.getWindow().getDecorView()));
        // Started comes before finished, in the order a real WebView reports them.
        loaded.getWebViewClient().onPageStarted(find(page.getWindow().getDecorView()), loaded.getLastLoadedUrl(), null);
        loaded.getWebViewClient().onPageFinished(find(page.getWindow().getDecorView()), loaded.getLastLoadedUrl());
        AppHost.idle();
        return page;
    }

    @Test
    public void thePageLoadsWithItsParamAndPopClosesIt() throws Exception {
        SecondDegradeActivity page = open();
        WXGSWeb web = find(page.getWindow().getDecorView());
        assertEquals(backend.baseUrl() + "h5/wrongBook.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // The param arrives back as the exact JSON string given to the route.
        assertEquals("{\"subject\":\"math\"}", page.getPageParam());

        pageCalls(web, "gsnavigator", "pop", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPushWithoutAnAddressOpensNothing() throws Exception {
        SecondDegradeActivity page = open();
        WXGSWeb web = find(page.getWindow().getDecorView());
        // Clearing the queue keeps activities started while opening the page from counting against
        // the push.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // harmless mistake: the page asks to open a page but gives no url
        pageCalls(web, "gsnavigator", "push", "{\"url\":\"\",\"params\":{}}");
        // Null: no activity started after the push with an empty url.
        assertNull(Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
