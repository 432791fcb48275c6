/*
 * Tests the network diagnosis pages against this machine. Before any test, the class points the
 * "app.netcheck.hosts" property at loopback names. Both the main page's quick-check entry and a
 * custom-domain row start the quick check page, and that page's log text is read to check the
 * order of its steps. quickCheckFrom is the shared step: it takes the intent the previous page
 * started, builds the quick page and waits until the log shows the trace route has ended. The
 * custom-domain case also checks that a named domain is stored as a JSON array in the "NET_CHECK"
 * preferences.
 */
package com.solvadex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvadex.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * The network diagnosis screens (no caller in the app's source, so the test opens the entry
 * screen) check this machine: the built-in domains come from "app.netcheck.hosts".
 */
@RunWith(RobolectricTestRunner.class)
public class NetCheckTest {

    @BeforeClass
    public static void hosts() throws Exception {
        AppHost.backend();
        // Set in @BeforeClass so the property is in place before any diagnosis page reads its
        // built-in domains; the list then has two entries, as the custom-domain case expects.
        System.setProperty("app.netcheck.hosts", "127.0.0.1,localhost");
    }

    /**
     * Reads the whole log from the page's content view; every check on a run is made against this
     * text.
     */
    private static String log(NetCheckQuickActivity quick) {
        return ((TextView) quick.findViewById(R.id.tvContent)).getText().toString();
    }

    private static NetCheckQuickActivity quickCheckFrom(android.app.Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(NetCheckQuickActivity.class.getName(), next.getComponent().getClassName());
        NetCheckQuickActivity quick = Robolectric.buildActivity(NetCheckQuickActivity.class, next).setup().get();
        // The trace route's end line is the last step of a run, so waiting for it means ping and
        // telnet are already logged; await gives up after ten seconds of real time, and the
        // assertion then fails.
        assertTrue(AppHost.await(() -> log(quick).contains("结束traceRoute")));
        return quick;
    }

    @Test
    public void theQuickCheckPingsTelnetsAndTracesThisMachine() {
        NetCheckMainActivity main = Robolectric.buildActivity(NetCheckMainActivity.class).setup().get();
        main.findViewById(R.id.tvQuickNetCheck).performClick();

        NetCheckQuickActivity quick = quickCheckFrom(main);
        String log = log(quick);
        // ping, then telnet (ports 80 and 443), then trace route, each against the one host
        int ping = log.indexOf("开始ping：127.0.0.1");
        int telnet = log.indexOf("开始telnet：127.0.0.1");
        int trace = log.indexOf("开始traceRoute：127.0.0.1");
        // indexOf gives -1 for a missing line, so ping >= 0 together with strictly rising
        // positions also proves each start line exists; the log itself is the failure message.
        assertTrue(log, ping >= 0 && telnet > ping && trace > telnet);
        assertTrue(log.contains("结束telnet：127.0.0.1"));
        assertEquals("监测完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlankCustomDomainIsRefusedAndANamedOneIsKeptAndChecked() {
        NetCheckAgainstActivity against = Robolectric.buildActivity(NetCheckAgainstActivity.class).setup().get();
        RecyclerView list = against.findViewById(R.id.recycler_view);
        // The two rows come from the two hosts set in the property.
        assertEquals(2, list.getAdapter().getItemCount());

        against.findViewById(R.id.tvCustomeDomain).performClick();
        View dialog = AppHost.dialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etDomain)).setText("   ");
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入域名内容～", ShadowToast.getTextOfLatestToast());
        // The blank entry left the list unchanged.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) dialog.findViewById(R.id.etDomain)).setText(" localhost ");
        dialog.findViewById(R.id.btnConfirm).performClick();
        AppHost.idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("[\"localhost\"]", against.getSharedPreferences("NET_CHECK", 0).getString("domains", ""));

        // the new row opens a quick check of that name
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        NetCheckQuickActivity quick = quickCheckFrom(against);
        assertTrue(log(quick).contains("开始telnet：localhost"));
    }
}
