package com.callerex.gsl.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.room.GslRoomManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.BackendServer;
import host.AppHost;

/**
 * The live SDK's network-change receiver, as the legacy "skin" room registers it. From the
 * running app the facade opens the room 700204; a connectivity change reaches the receiver: the SDK
 * reports the networks it sees (one "netInfo" record of the "dns" module in the SDK log store) and
 * the room tells its signal page the network type (NET_STATUS_CHANGED).
 */
@RunWith(RobolectricTestRunner.class)
public class GsNetWorkStateChangeReceiverTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static JSONObject netInfo() {
        return backend.logs.store("sdk-log").stream()
                .filter(r -> "dns".equals(r.getString("MOD")) && "netInfo".equals(r.getString("EVT")))
                .findFirst().orElse(null);
    }

    @Test
    public void connectivityChangeIsReportedAndToldToTheRoom() throws Exception {
        Activity router = GslRouterTest.startedFromApp(700204);
        Activity room = AppHost.current(router);
        WebView page = (WebView) ((ViewGroup) room.findViewById(R.id.webContainer)).getChildAt(0);

        // the device moves to Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();

        String sent = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("\"subType\":\"NET_STATUS_CHANGED\",\"content\":{\"status\":1}"));

        assertTrue(AppHost.await(() -> netInfo() != null));
        JSONObject info = netInfo();
        assertTrue(info.getString("state"), info.getString("state").contains("是否连接：true"));
        assertEquals("700204", info.getString("RID"));
        assertEquals("S10001", info.getString("UID"));
        GslRoomManager.getInstance().destroy();
    }
}
