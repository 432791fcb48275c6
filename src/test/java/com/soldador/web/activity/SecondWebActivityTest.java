/*
 * Opens SecondWebActivity through the /web/GSWeb route with a url and a type, then drives its
 * WebViewClient and its gsNative JavaScript bridge by hand, because Robolectric loads no page.
 * Results are read from Robolectric's records of loaded URLs, evaluated scripts, started
 * activities, toasts, dialogs and fragments. One backend serves every test. Each test opens its
 * page from a new logged-in start, and AppHost.endProcess runs after each one.
 */
package com.soldador.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.map.ui.SchoolListActivity;
import com.soldador.map.ui.SchoolListActivityTest;
import com.soldador.web.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;
import soldador.com.jion.studentapp.mine.second.ServiceFeedbackTest;

/**
 * The generic H5 page (/web/GSWeb), its native links and its page bridge, and the WeChat elements it hides;
 * its share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondWebActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        // Runs after every test, including failed ones.
        AppHost.endProcess();
    }

    /**
     * Logs in, navigates with the url and type extras, and returns the SecondWebActivity once it
     * has started. The tests pass type "1" for plain pages and "4" for the handout, whose title
     * bar then shows a share button.
     */
    private static SecondWebActivity open(String url, String type) throws Exception {
        SchoolListActivityTest.startLoggedIn();
        ARouter.getInstance().build("/web/GSWeb").withString("url", url).withString("type", type).navigation();
        return SchoolListActivityTest.started(SecondWebActivity.class);
    }

    private static WebView web(SecondWebActivity page) {
        return page.findViewById(R.id.gs_web_view);
    }

    @Test
    public void theStudentCodeGoesIntoThePageAndGsNativeLinksOpenNativePages() throws Exception {
        // The @xueyuanbianma token in the query is replaced with the student's code before
        // loading, as the next assertion checks: it becomes S10001.
        SecondWebActivity page = open(backend.baseUrl() + "h5/report.html?student=@xueyuanbianma", "1");
        ShadowWebView shadow = Shadows.shadowOf(web(page));
        assertEquals(backend.baseUrl() + "h5/report.html?student=S10001", shadow.getLastLoadedUrl());

        // the page's "nearby campuses" link
        shadow.getWebViewClient().shouldOverrideUrlLoading(web(page), "gsNative://schoolArea");
        // The return value of shouldOverrideUrlLoading is not checked here; only the school list
        // page starting is.
        assertNotNull(SchoolListActivityTest.started(SchoolListActivity.class));

        // the page's bridge: it reads the user, opens a native page by its name (the route guide) and shares
        Object bridge = shadow.getJavascriptInterface("gsNative");
        // The bridge is typed as Object, so its methods are called by reflection. getUserInfo
        // answers through evaluateJavascript, and the user JSON carries "Code":"S10001".
        bridge.getClass().getMethod("getUserInfo", String.class).invoke(bridge, "");
        AppHost.idle();
        assertTrue(shadow.getLastEvaluatedJavascript(), shadow.getLastEvaluatedJavascript().contains("\"Code\":\"S10001\""));
        bridge.getClass().getMethod("openPage", String.class, String.class, String.class, String.class)
                .invoke(bridge, "navUrl:nativeMap", "{\"schoolCode\":\"A1\"}", "1", "");
        // Started activities form a queue: the loop drops the others until RouteGuideActivity, and
        // it ends with null if that page never started.
        Intent next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith("RouteGuideActivity")) {
            next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the route guide opens", next);
        // The second openPage argument reaches the route guide unchanged as its "data" extra.
        assertEquals("{\"schoolCode\":\"A1\"}", next.getStringExtra("data"));
        bridge.getClass().getMethod("nativeShare", String.class, String.class)
                .invoke(bridge, "0", "{\"Title\":\"活动\",\"Url\":\"" + backend.baseUrl() + "h5/report.html\",\"Icon\":\"\"}");
        AppHost.idle();
        assertNotNull("the share panel opens", page.getSupportFragmentManager().findFragmentByTag("SHARE_DIALOG_TAG"));
    }

    @Test
    public void theWeChatElementsOfABanTaggedPageAreHidden() throws Exception {
        // the main page's start asks which WeChat elements the H5 pages hide (the stand-in: two under app/gsapp/)
        AppHost.startLoggedIn();
        AppHost.idle(2000);
        Activity main = AppHost.startedPage(MainActivity.class);
        // The ban-tag request must be answered before the page under app/gsapp/ loads, so that the
        // page knows which elements to hide when it finishes.
        AppHost.awaitCall("util/wechat-ban-tags");
        main.findViewById(com.soldador.student.R.id.rb_my_tab).performClick();
        AppHost.idle(1000);
        // Mine's 评价老师 opens its page under app/gsapp/; once loaded, the page runs the script that hides them
        ServiceFeedbackTest.clickText(main.getWindow().getDecorView(), "评价老师");
        SecondWebActivity page = SchoolListActivityTest.started(SecondWebActivity.class);
        ShadowWebView shadow = Shadows.shadowOf(web(page));
        // Finishing the load by hand makes the page load a javascript: URL. That script sets
        // display none on the first element of class wx-follow and the first of class wx-qrcode.
        shadow.getWebViewClient().onPageFinished(web(page), shadow.getLastLoadedUrl());
        assertEquals("javascript:function hideStyle(){"
                + "document.documentElement.getElementsByClassName('wx-follow')[0].style.display=\"none\";"
                + "document.documentElement.getElementsByClassName('wx-qrcode')[0].style.display=\"none\";"
                + "}hideStyle();", shadow.getLastLoadedUrl());
    }

    @Test
    public void aPhoneLinkAsksFirstInsteadOfCalling() throws Exception {
        SecondWebActivity page = open(backend.baseUrl() + "h5/help.html", "1");
        ShadowWebView shadow = Shadows.shadowOf(web(page));
        // Returning true means the WebView does not handle the tel: link itself. The page shows a
        // dialog with the number instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web(page), "tel:4000000000"));
        AppHost.idle();

        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("4000000000"));
        Intent next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Either nothing started or something other than an ACTION_VIEW, so no call is placed
        // without the user confirming.
        assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
    }

    @Test
    public void sharingToWeChatNeedsWeChatAndIsNotReportedDone() throws Exception {
        SecondWebActivity page = open(backend.baseUrl() + "h5/handout.html", "4");
        // Type "4" is what makes the title bar's share button visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_title_right).getVisibility());
        page.findViewById(R.id.iv_title_right).performClick();
        AppHost.idle();
        DialogFragment panel = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SHARE_DIALOG_TAG");

        // harmless mistake: WeChat is not installed
        panel.getDialog().findViewById(R.id.share_wechat).performClick();
        AppHost.idle();
        assertEquals("未安装微信，请先下载并安装", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package under WeChat's package name in the shadow package manager makes
        // the installed check pass. The toast reset below makes the final count cover only the
        // second attempt.
        Shadows.shadowOf(page.getPackageManager()).installPackage(weChat);
        ShadowToast.reset();
        // each choice closes the panel: the user opens it again
        page.findViewById(R.id.iv_title_right).performClick();
        AppHost.idle();
        // The earlier choice dismissed the panel, so the panel is looked up again by its tag after
        // reopening.
        panel = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SHARE_DIALOG_TAG");
        panel.getDialog().findViewById(R.id.share_wechat).performClick();
        AppHost.idle(800);
        // the share went to WeChat; the stand-in answers "cancelled", so nothing says it was shared
        assertFalse(ShadowToast.showedToast("未安装微信，请先下载并安装"));
        // No toast at all: neither the missing-app message nor any success message.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
