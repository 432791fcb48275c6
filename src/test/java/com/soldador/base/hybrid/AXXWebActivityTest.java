/*
 * Opens the hybrid container by its route, reports a finished page load by hand, and then plays
 * the page's part by posting bridge messages into the Java interface the container registered.
 * find reaches the HybridWebView in the window's view tree. pageCalls builds the nested message
 * the script would post. open runs the logged-in start, the navigation and the load callbacks in
 * that order. The tests cover the parameters handed back to the page, closing a page by its name,
 * and how the URL of a pushed page is resolved.
 */
package com.soldador.base.hybrid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.map.ui.SchoolListActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import backend.BackendServer;
import host.AppHost;

/** The hybrid container (/hybrid/AXXWebActivity) and the native modules its page calls. */
@RunWith(RobolectricTestRunner.class)
public class AXXWebActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * Depth-first search that returns the first HybridWebView met, or null when the tree holds
     * none.
     */
    private static HybridWebView find(View v) {
        if (v instanceof HybridWebView) return (HybridWebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                HybridWebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** What the page's script does: window.WebViewJavascriptBridge.callHandler("callObjC", call, cb). */
    private static void pageCalls(WebView web, String module, String method, String params) throws Exception {
        // The call is nested: its own JSON becomes the string value of data. callbackId is built
        // from the method name, so the answer can be recognised in the script evaluated back.
        JSONObject call = new JSONObject(true);
        call.put("moduleName", module);
        call.put("methodName", method);
        call.put("params", params);
        JSONObject message = new JSONObject(true);
        message.put("handlerName", "callObjC");
        message.put("data", call.toJSONString());
        message.put("callbackId", "cb_" + method);
        // The interface is looked up by the name the container registered, and postMessage is
        // found and called by reflection on that object. The idle lets the work it posts run
        // before the caller checks anything.
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message.toJSONString());
        AppHost.idle();
    }

    private static AXXWebActivity open(String pageFile) throws Exception {
        // the app registers its hybrid pages' modules at start-up (SDK init after the consents)
        SchoolListActivityTest.startLoggedIn();
        ARouter.getInstance().build("/hybrid/AXXWebActivity")
                .withString("pageName", backend.baseUrl() + "h5/" + pageFile)
                .withString("data", "{\"lessonId\":\"L1001\",\"title\":\"课堂报告\"}")
                .navigation();
        AXXWebActivity page = SchoolListActivityTest.started(AXXWebActivity.class);
        // the page finishes loading (Robolectric loads nothing: its client hears what a WebView would tell it)
        ShadowWebView loaded = Shadows.shadowOf(find(page.getWindow().getDecorView()));
        // The calls go in the order a real load reports, started then finished, with the URL the
        // container asked to load.
        loaded.getWebViewClient().onPageStarted(find(page.getWindow().getDecorView()), loaded.getLastLoadedUrl(), null);
        loaded.getWebViewClient().onPageFinished(find(page.getWindow().getDecorView()), loaded.getLastLoadedUrl());
        AppHost.idle();
        return page;
    }

    @Test
    public void thePageGetsItsParametersFromTheContainer() throws Exception {
        AXXWebActivity page = open("lessonReport.html");
        HybridWebView web = find(page.getWindow().getDecorView());
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl().endsWith("h5/lessonReport.html"));

        // The params are empty. The answer comes back as evaluated script, which must name this
        // call's callback and carry the lessonId passed at navigation.
        pageCalls(web, "hbdPage", "getCurrentParams", "");
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_getCurrentParams") && answer.contains("L1001"));
    }

    @Test
    public void closingAPageByItsNameClosesOnlyThatPage() throws Exception {
        AXXWebActivity page = open("homeworkList.html");
        HybridWebView web = find(page.getWindow().getDecorView());

        // harmless mistake: a page name that is not open closes nothing
        pageCalls(web, "hbdPage", "closePageByName", "noSuchPage.html");
        assertFalse(page.isFinishing());

        // The name matched is the full URL the page was loaded with, not the bare file name.
        pageCalls(web, "hbdPage", "closePageByName", backend.baseUrl() + "h5/homeworkList.html");
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingARoutePageLeavesThePageItCameFrom() throws Exception {
        AXXWebActivity page = open("lessonReport.html");
        HybridWebView web = find(page.getWindow().getDecorView());

        // the page opens its detail route in a new page, which later closes itself by its name
        String detailName = backend.baseUrl() + "h5/lessonReport.html#/detail";
        // Type 3 with a full URL opens a second container. Its route fragment is part of its name,
        // so closing by that name finishes the detail page and leaves the page it was pushed from
        // running.
        pageCalls(web, "hbdPage", "pushPage", "{\"url\":\"" + detailName + "\",\"type\":\"3\",\"params\":{}}");
        AXXWebActivity detail = SchoolListActivityTest.started(AXXWebActivity.class);
        pageCalls(find(detail.getWindow().getDecorView()), "hbdPage", "closePageByName", detailName);
        assertTrue(detail.isFinishing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aLocalPageWhoseNameHoldsHttpIsLoadedFromItsPackage() throws Exception {
        AXXWebActivity page = open("lessonReport.html");
        HybridWebView web = find(page.getWindow().getDecorView());

        // the page opens its package's help page (type 2: a local page of package "foxy")
        pageCalls(web, "hbdPage", "pushPage", "{\"url\":\"httpHelp.html\",\"type\":\"2\",\"packageTag\":\"foxy\",\"params\":{}}");
        AXXWebActivity help = SchoolListActivityTest.started(AXXWebActivity.class);
        String loaded = Shadows.shadowOf(find(help.getWindow().getDecorView())).getLastLoadedUrl();
        // The name begins with http but must still be loaded as a local file, from the package
        // folder foxy.
        assertTrue(loaded, loaded.startsWith("file://") && loaded.endsWith("/foxy/httpHelp.html"));
    }
}
