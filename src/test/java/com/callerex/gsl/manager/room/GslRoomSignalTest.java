/*
 * Enters room 700001 with the same signed login as GslRoomLoginTest, using a handler that records
 * each state change and user login into this instance's lists. Each test then pushes raw signal
 * text through deliver() into a new SignalTransceiverMessageHandler and checks the room manager.
 * An error callback throws, so a failed login ends the test at once. The manager and config are
 * torn down after every test, as in the login test.
 */
package com.callerex.gsl.manager.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.manager.room.entity.GslUser;
import com.callerex.gsl.manager.signal.SignalTransceiverMessageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import host.AppHost;

/**
 * Room signals: after the signed login, signal messages arriving on the room's channel
 * ("type|json", handed in where the transport delivers them) change the room manager's state —
 * the teacher ending the class (2010201), a user entering (2010101); a state message for another
 * room and a repeated message (same code) change nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GslRoomSignalTest {

    private static BackendServer backend;
    /**
     * Filled only by the handler in enterRoom; the login itself adds no entry here, as the count
     * of 1 in teacherEndingTheClassEndsTheRoom shows.
     */
    private final List<GslRoomState> states = new ArrayList<>();
    private final List<String> logins = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The app started as a signed-in user starts it: its start sets up the live SDK and its room server. */
    @Before
    public void appStarted() {
        GslRouterTest.appStarted();
    }

    @After
    public void leave() {
        GslRoomManager.getInstance().destroy();
        GslGlobalConfigurator.getInstance().release();
    }

    private void enterRoom() {
        GslRoomLoginParam p = GslRoomLoginTest.signed(700001, "S10001", GslRole.STUDENT);
        AtomicBoolean ready = new AtomicBoolean();
        GslRoomManager manager = GslRoomManager.getInstance();
        manager.init();
        manager.registerRoomEventHandler(new GslRoomEventHandler() {
            @Override
            public void onInitialized() {
                ready.set(true);
            }

            @Override
            public void onError(GslException e) {
                // Throwing here fails the test immediately instead of leaving ready false until
                // the wait gives up.
                throw new AssertionError(e);
            }

            @Override
            public void onRoomStateChanged(GslRoomState roomState) {
                states.add(roomState);
            }

            @Override
            public void onUserLogin(GslUser user) {
                logins.add(user.userId);
            }
        });
        manager.login(p);
        // await's result is asserted here, unlike in GslRoomLoginTest.login, so a login that never
        // completes fails during setup.
        assertTrue(AppHost.await(ready::get));
    }

    /** A message as the signalling server sends it: "type|" + the message JSON, body as JSON text. */
    public static void deliver(int type, String code, JSONObject body) {
        // JSONObject(true) keeps insertion order, so the text lists code, sendUserId, sendTime and
        // body in that order.
        JSONObject message = new JSONObject(true);
        message.put("code", code);
        message.put("sendUserId", "T7001");
        message.put("sendTime", System.currentTimeMillis());
        // body goes in as JSON text, not as a nested object.
        message.put("body", body.toJSONString());
        // The raw message is the type, a pipe and the JSON, for example 2010201|{"code":...},
        // handed in on the channel name p2p.
        new SignalTransceiverMessageHandler().onMessage("p2p", type + "|" + message.toJSONString());
    }

    private static JSONObject roomState(int roomId, int status) {
        JSONObject b = new JSONObject(true);
        b.put("roomId", roomId);
        b.put("status", status);
        return b;
    }

    @Test
    public void teacherEndingTheClassEndsTheRoom() {
        enterRoom();
        assertEquals(GslRoomState.ROOM_STATE_LIVING, GslRoomManager.getInstance().getRoomState());

        // Status 4 for this room moves the state from LIVING to END and fires exactly one
        // onRoomStateChanged.
        deliver(2010201, "T7001_1", roomState(700001, 4));

        assertEquals(GslRoomState.ROOM_STATE_END, GslRoomManager.getInstance().getRoomState());
        assertEquals(1, states.size());
        assertEquals(GslRoomState.ROOM_STATE_END, states.get(0));
    }

    @Test
    public void stateOfAnotherRoomAndRepeatsAreIgnored() {
        enterRoom();

        // The first message names room 700002 and changes nothing; the second, status 3, gives
        // SUSPEND and the only recorded change; the third reuses code T7001_3, so its status 4 is
        // dropped and the state stays SUSPEND.
        deliver(2010201, "T7001_2", roomState(700002, 4));
        deliver(2010201, "T7001_3", roomState(700001, 3));
        deliver(2010201, "T7001_3", roomState(700001, 4));

        assertEquals(GslRoomState.ROOM_STATE_SUSPEND, GslRoomManager.getInstance().getRoomState());
        assertEquals(1, states.size());
    }

    @Test
    public void userEnteringIsAddedToTheRoom() {
        enterRoom();
        JSONObject user = new JSONObject(true);
        user.put("userId", "S10003");
        user.put("userName", "小刚");
        // Role 2 is read as GslRole.STUDENT, as the last assert checks.
        user.put("role", 2);
        user.put("status", 1);

        deliver(2010101, "S10003_1", user);

        assertEquals("S10003", logins.get(0));
        assertEquals(GslRole.STUDENT, GslRoomManager.getInstance().getRoomUsers().get("S10003").role);
    }
}
