package com.callerex.gsl.gslsaascore.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.gslsaascore.router.GslRouterActivity;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.gslsaascore.router.LiveParams;
import com.callerex.gsl.manager.room.GslRoomManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;

/**
 * The legacy live rooms (rooms older than 3.4.0). From the running app the live SDK facade
 * opens its router for a living one-to-many room of version 3.2.0: the router logs in, finds the
 * room old, enters it through room/entry and asks live/get for its status, then opens the
 * one-to-many "skin" room page with the live's status, name and room token; a one-to-one room
 * (mode 101) with no other student opens the legacy one-to-one page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GslLegacyRoomTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void oldRoomsOpenTheLegacyOneToManyAndOneToOnePages() throws Exception {
        // the facade, as the app's live dispatcher calls it, opens the router for room 700204
        Activity router = GslRouterTest.startedFromApp(700204);
        Intent page = Shadows.shadowOf(router).getNextStartedActivity();
        assertEquals("com.callerex.gsl.gslsaascore.live.skin.GslLiveSkinActivity", page.getComponent().getClassName());
        assertTrue(router.isFinishing());

        // it went the old way: login, then room entry with the signed parameters and the room token, then live status
        assertEquals(1, backend.callsTo("/room/entry").size());
        BackendServer.Call entry = backend.callsTo("/room/entry").get(0);
        assertEquals("700204", entry.param("roomId"));
        assertEquals("S10001", entry.param("userId"));
        assertEquals(1, backend.callsTo("/live/get").size());
        LiveParams living = (LiveParams) page.getSerializableExtra(GslRouterActivity.LIVING_PARAMS);
        assertEquals(2, living.status);
        assertEquals("第3讲 图形面积", living.liveTitle);
        assertEquals(entry.param("token"), living.token);

        // a one-to-one room of 3.3.9 where no other student sits opens the legacy one-to-one page
        GslGlobalConfigurator.getInstance().release();
        Activity router2 = GslRouterTest.routed(700205);
        Intent page2 = Shadows.shadowOf(router2).getNextStartedActivity();
        assertEquals("com.callerex.gsl.gslsaascore.live.GSLLive1V1Activity", page2.getComponent().getClassName());
        LiveParams oneToOne = (LiveParams) page2.getSerializableExtra("PARAMS");
        assertEquals("一对一 第3讲 方程", oneToOne.liveTitle);
        assertEquals(2, oneToOne.status);
        GslRoomManager.getInstance().destroy();
    }
}
