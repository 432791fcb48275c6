/*
 * Drives the study-center H5 page from end to end. It opens the hybrid web activity by route with
 * a class code, finds its web view, and posts to the native bridge the JSON message the page's
 * script would send for hbdGSStudy.toStudyReport. The test then checks that the report activity
 * starts and that the certificate request carries the card code from the message params. It also
 * checks the course name, lesson count, minutes and student count on screen, and saves a
 * screenshot at the end.
 */
package com.soldador.study.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.base.hybrid.AXXWebActivity;
import com.soldador.base.hybrid.HybridWebView;
import com.soldador.map.ui.SchoolListActivityTest;
import com.soldador.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import host.AppHost;

/** The H5 page's hbdGSStudy.toStudyReport opens the class's study report with its figures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyReportBridgeTest {

    /**
     * Depth-first search of the view tree: returns the view itself if it is a HybridWebView,
     * otherwise the first match among the children in child order, or null when there is none.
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

    @Test
    public void thePageOpensTheClassReport() throws Exception {
        BackendServer backend = AppHost.backend();
        SchoolListActivityTest.startLoggedIn();
        ARouter.getInstance().build("/hybrid/AXXWebActivity").withString("pageName", backend.baseUrl() + "h5/studyCenter.html").withString("data", "{\"classCode\":\"C2001\"}").navigation();
        AXXWebActivity page = SchoolListActivityTest.started(AXXWebActivity.class);
        HybridWebView web = find(page.getWindow().getDecorView());

        // what the page's script does: window.WebViewJavascriptBridge.callHandler("callObjC", call, cb)
        JSONObject call = new JSONObject(true);
        // JSONObject(true) keeps keys in insertion order, so the serialized call lists moduleName,
        // methodName and params as built here.
        call.put("moduleName", "hbdGSStudy");
        call.put("methodName", "toStudyReport");
        // The params value is itself a JSON string, nested in data, which is in turn a string
        // inside message, so each layer is serialized separately.
        call.put("params", "{\"classCode\":\"C2001\",\"cardCode\":\"K2001\"}");
        JSONObject message = new JSONObject(true);
        message.put("handlerName", "callObjC");
        message.put("data", call.toJSONString());
        message.put("callbackId", "cb_toStudyReport");
        // The bridge object is looked up by the name it was registered under on the web view, and
        // postMessage is called by reflection without naming the bridge's class.
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message.toJSONString());
        // Runs pending main-looper work so that the bridge's handling and the navigation it
        // triggers happen before the report activity is looked up.
        AppHost.idle();

        StudyReportActivity report = SchoolListActivityTest.started(StudyReportActivity.class);
        AppHost.awaitCall("Certificate/GetCertificateInfoDetails");
        // The cardCode must be K2001, taken from the bridge params rather than from the page's
        // class code.
        assertEquals("K2001", backend.callsTo("Certificate/GetCertificateInfoDetails").get(0).param("cardCode"));
        // The course name is filled only after the response arrives, so the test polls before
        // asserting.
        AppHost.await(() -> "五年级数学暑期班".contentEquals(((TextView) report.findViewById(R.id.tvCourseName)).getText()));
        assertEquals("五年级数学暑期班", ((TextView) report.findViewById(R.id.tvCourseName)).getText().toString());
        // lesson 1 attended, 18:05 to 20:00
        assertEquals("1", ((TextView) report.findViewById(R.id.tvCourseCount)).getText().toString());
        // 115 is the number of minutes from 18:05 to 20:00 for the one attended lesson.
        assertEquals("115", ((TextView) report.findViewById(R.id.tvCountTime)).getText().toString());
        String all = ((TextView) report.findViewById(R.id.tvAllStudentCount)).getText().toString();
        // Passing the text as the message shows the actual value if the check fails.
        assertTrue(all, all.contains("1 名学生"));
        AppHost.savePng(report.getWindow().getDecorView(), "target/study-report.png");
    }
}
