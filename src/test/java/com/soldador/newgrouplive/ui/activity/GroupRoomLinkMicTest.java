/*
 * Drives the group room's link-mic flow against the shared backend. The test enters room
 * C3001/D3001 and delivers a link-mic signal that carries a round id. It then taps the raise-hand
 * button twice and checks three things: each tap reaches the server with that round id, the first
 * tap flips the button text to its cancel, and the second tap flips it back. The backend is
 * fetched once for the class, and the app process is ended after each test.
 */
package com.soldador.newgrouplive.ui.activity;

import static com.soldador.newgrouplive.ui.activity.GroupLiveRoomTest.classSignal;
import static com.soldador.newgrouplive.ui.activity.GroupLiveRoomTest.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.LiveStatusMode;
import com.soldador.newgrouplive.config.RoomModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The group room: the tutor's link-mic window takes the raised hand (举手) and its cancel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GroupRoomLinkMicTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void linkMicWindowTakesTheHandAndItsCancel() throws Exception {
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3001");
        // the tutor opens link-mic (1000017): the window opens
        JSONObject round = new JSONObject(true);
        // This logId is the round id that both the raise and the cancel requests must send back as
        // linkmicLogId.
        round.put("logId", "LM-91");
        deliver(1000100, classSignal(1000017, "linkmic", round));
        View window = room.findViewById(R.id.lianMaiContainer);
        assertEquals(View.VISIBLE, window.getVisibility());
        TextView button = window.findViewById(R.id.btnRaiseHand);
        assertEquals("举手", button.getText().toString());
        // 举手: sent with the round; the button turns to its cancel
        button.performClick();
        AppHost.awaitCall("/linkmic/raiseHand");
        // get(0) reads the first recorded raiseHand call, so it assumes no earlier test in the
        // process has made one.
        assertEquals("LM-91", backend.callsTo("/linkmic/raiseHand").get(0).param("linkmicLogId"));
        assertTrue(AppHost.await(() -> "取消举手".equals(button.getText().toString())));
        // after the 5 s pause, the tap again puts the hand down
        AppHost.idle(5500);
        // The 5500 ms idle above outlasts the 5 s pause by half a second, so this tap counts as
        // the cancel.
        button.performClick();
        AppHost.awaitCall("/linkmic/cancelRaiseHand");
        assertEquals("LM-91", backend.callsTo("/linkmic/cancelRaiseHand").get(0).param("linkmicLogId"));
        assertTrue(AppHost.await(() -> "举手".equals(button.getText().toString())));
    }
}
