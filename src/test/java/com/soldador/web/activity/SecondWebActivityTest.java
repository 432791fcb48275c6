package com.soldador.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import host.AppHost;

/** K1: the generic H5 page (/web/GSWeb) and its native links; K5: its share panel. */
@RunWith(RobolectricTestRunner.class)
public class SecondWebActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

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
        SecondWebActivity page = open(backend.baseUrl() + "h5/report.html?student=@xueyuanbianma", "1");
        ShadowWebView shadow = Shadows.shadowOf(web(page));
        assertEquals(backend.baseUrl() + "h5/report.html?student=S10001", shadow.getLastLoadedUrl());

        // the page's "nearby campuses" link
        shadow.getWebViewClient().shouldOverrideUrlLoading(web(page), "gsNative://schoolArea");
        assertNotNull(SchoolListActivityTest.started(SchoolListActivity.class));
    }

    @Test
    public void aPhoneLinkAsksFirstInsteadOfCalling() throws Exception {
        SecondWebActivity page = open(backend.baseUrl() + "h5/help.html", "1");
        ShadowWebView shadow = Shadows.shadowOf(web(page));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web(page), "tel:4000000000"));
        AppHost.idle();

        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("4000000000"));
        Intent next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
    }
}
