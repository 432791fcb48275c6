package com.callerex.gsl.gsl_saas.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.live.GslLiveManager;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.signal.IGslSignalManager;
import com.callerex.gsl.service.live.enums.GslLiveRoleType;
import com.callerex.gsl.service.live.local.GslLocalLiveEngine;

import java.util.Set;

import kotlin.Unit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/**
 * The small-class room. The router, opened with the student's signed parameters as the facade
 * opens it, logs into the living 4.2.0 room of mode 2 and opens the small-class page, which joins
 * the RTC channel as audience. The teacher's invitation (a signal) puts the student on the mic: a
 * broadcaster previewing into the first student tile. The teacher then calls a break (room-state
 * signal): the student is taken off the mic and the page shows the break.
 */
@RunWith(RobolectricTestRunner.class)
public class GSLLiveActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    /** A signal of the teacher (its body as JSON text), as the signalling server sends it to every client. */
    public static void deliver(int type, String code, Object body) throws Exception {
        send(type, code, body instanceof String ? body : JSONObject.toJSONString(body));
    }

    /** A signal of the teacher, sent by the signalling server to every client ("p2p"), once the room's signal manager has taken it. */
    public static void send(int type, String code, Object body) throws Exception {
        Set<String> taken = new java.util.concurrent.CopyOnWriteArraySet<>();
        IGslSignalManager.Companion.registerNewMessageHandle(m -> { taken.add(m.getCode()); return Unit.INSTANCE; });
        assertTrue(AppHost.backend().signals.send("p2p", type, code, "T7001", body));
        assertTrue(AppHost.await(() -> taken.contains(code)));
    }

    /** The small-class page the router opens for the living room 700001. */
    public static Activity enterSmallClass() {
        GslRouterTest.routed(700001);
        return joined(GSLLiveActivity.class);
    }

    /** The room page the running app opened for the room, once the room's live engine has joined. */
    public static Activity enterFromApp(int roomId, Class<? extends Activity> pageClass) throws Exception {
        GslRouterTest.startedFromApp(roomId);
        return joined(pageClass);
    }

    private static Activity joined(Class<? extends Activity> pageClass) {
        Activity page = AppHost.startedPage(pageClass);
        assertTrue(AppHost.await(() -> GslLiveManager.getInstance().getLiveEngine() instanceof GslLocalLiveEngine
                && ((GslLocalLiveEngine) GslLiveManager.getInstance().getLiveEngine()).getJoined()));
        return page;
    }

    @Test
    public void invitedStudentGoesOnTheMicUntilTheTeacherCallsABreak() throws Exception {
        Activity page = enterSmallClass();
        GslLocalLiveEngine engine = (GslLocalLiveEngine) GslLiveManager.getInstance().getLiveEngine();
        assertEquals("S10001", engine.getJoinParam().userId);
        assertEquals(GslLiveRoleType.LIVE_ROLE_AUDIENCE, engine.getRole());
        assertEquals("第5讲 小数乘法", ((TextView) page.findViewById(R.id.tvRoomName)).getText().toString());
        assertTrue(AppHost.await(() -> page.findViewById(R.id.fl_place_holder).getVisibility() == View.GONE));

        // the student raises a hand: the room server takes the application, the bar shows the hand up
        page.findViewById(R.id.ivHandUp).performClick();
        AppHost.awaitCall("/liveConnect/apply");
        assertTrue(AppHost.await(() -> page.findViewById(R.id.ivHandUp).isEnabled()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvHandStatus).getVisibility());

        // the teacher invites the student onto the mic
        deliver(2030202, "T7001_i1", new JSONObject());

        assertEquals(GslLiveRoleType.LIVE_ROLE_BROADCASTER, engine.getRole());
        assertTrue(engine.getPreviewing());
        assertFalse(page.findViewById(R.id.ivHandUp).isEnabled());
        View ownTile = ((android.view.ViewGroup) page.findViewById(R.id.ll_video_stu)).getChildAt(0);
        assertEquals(View.VISIBLE, ownTile.getVisibility());
        assertEquals("S10001", ownTile.findViewById(R.id.gsLiveview).getTag());

        // the teacher calls a break: the room-state signal (3 = suspended) reaches the page
        JSONObject state = new JSONObject(true);
        state.put("roomId", 700001);
        state.put("status", 3);
        deliver(2010201, "T7001_s1", state);

        assertEquals(GslRoomState.ROOM_STATE_SUSPEND, GslRoomManager.getInstance().getRoomState());
        assertEquals(GslLiveRoleType.LIVE_ROLE_AUDIENCE, engine.getRole());
        assertFalse(engine.getPublished());
        assertTrue(page.findViewById(R.id.ivHandUp).isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_place_holder).getVisibility());
        assertEquals("课间休息中", ((TextView) page.findViewById(R.id.tv_place_holder_tip)).getText().toString());

        // an invitation during the break is not followed (only a living class goes on the mic)
        deliver(2030202, "T7001_i2", new JSONObject());
        assertEquals(GslLiveRoleType.LIVE_ROLE_AUDIENCE, engine.getRole());
    }

    @Test
    public void handTheServerRefusedIsRaisedAgainOnTheNextTap() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity page = enterSmallClass();
        assertTrue(AppHost.await(() -> page.findViewById(R.id.fl_place_holder).getVisibility() == View.GONE));
        View hand = page.findViewById(R.id.ivHandUp);

        // the teacher has just ended the class on the server, its signal not yet here: the raise is refused
        backend.live.endLive(700001);
        int applies = backend.callsTo("/liveConnect/apply").size();
        int cancels = backend.callsTo("/liveConnect/cancelApply").size();
        hand.performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/liveConnect/apply").size() > applies && hand.isEnabled()));
        assertEquals(View.GONE, page.findViewById(R.id.tvHandStatus).getVisibility());

        // the student taps the hand again: it asks to raise again, it does not cancel
        hand.performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/liveConnect/apply").size() + backend.callsTo("/liveConnect/cancelApply").size() > applies + cancels + 1));
        assertEquals(applies + 2, backend.callsTo("/liveConnect/apply").size());
        assertEquals(cancels, backend.callsTo("/liveConnect/cancelApply").size());
    }
}
