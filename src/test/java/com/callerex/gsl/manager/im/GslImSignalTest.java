/*
 * Checks how the chat module handles raw signalling messages. Each test logs student S10001 into
 * room 700001, waits for the room and then the chat module to initialise, and pushes messages
 * through SignalTransceiverMessageHandler the way the signalling server sends them. The registered
 * handlers append what they receive to the instance lists, which JUnit creates anew for each test.
 * The order matters: room login, then the student's sub group, then chat initialisation. The
 * @After method resets every shared manager so the next test starts from a fresh login.
 */
package com.callerex.gsl.manager.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.manager.im.message.GslImNoticeMessage;
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke;
import com.callerex.gsl.manager.im.message.GslImTextMessage;
import com.callerex.gsl.manager.room.GslRoomEventHandler;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.manager.signal.IGslSignalManager;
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
import com.callerex.gsl.manager.room.GslRoomLoginTest;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import host.AppHost;

/**
 * In-room chat: after the signed room login the chat module hears its signals — a teacher
 * muting the room (and lifting it) changes the student's mute state once per change, a mute of
 * another user is only passed on, and a chat text reaches the page only when it is meant for the
 * student's sub group (a text for another group is dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class GslImSignalTest {

    private static BackendServer backend;
    /**
     * Each onMute value in the order it arrived; its size counts real mute changes, not signals
     * received.
     */
    private final List<Boolean> mutes = new ArrayList<>();
    /**
     * Entries of the form "userId=mute", for example "S10003=true".
     */
    private final List<String> userMutes = new ArrayList<>();
    /**
     * Entries of the form "name:text", for example "王老师:大家好".
     */
    private final List<String> texts = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The app started as a signed-in user starts it: its start sets up the live SDK and its room server. */
    @Before
    public void appStarted() {
        // Starts the app only once per application instance, so calling it before each test costs
        // nothing after the first.
        GslRouterTest.appStarted();
    }

    @After
    public void leave() {
        // These managers are reached through companion objects, one per process, so they must be
        // reset here or the next test would start with this test's mute state.
        IGslImManager.Companion.recycle();
        IGslSignalManager.Companion.recycle();
        GslRoomManager.getInstance().destroy();
        GslGlobalConfigurator.getInstance().release();
    }

    private void enterRoomAndChat() {
        GslRoomLoginParam p = GslRoomLoginTest.signed(700001, "S10001", GslRole.STUDENT);
        AtomicBoolean ready = new AtomicBoolean();
        GslRoomManager manager = GslRoomManager.getInstance();
        manager.init();
        // onError throws, so any login failure fails the test instead of leaving the wait to time
        // out.
        manager.registerRoomEventHandler(new GslRoomEventHandler() {
            @Override
            public void onInitialized() {
                ready.set(true);
            }

            @Override
            public void onError(GslException e) {
                throw new AssertionError(e);
            }
        });
        manager.login(p);
        // Login is asynchronous; AppHost.await polls until onInitialized has set the flag.
        assertTrue(AppHost.await(ready::get));
        // The login looks the student's sub group up in the user list apart from onInitialized;
        // the chat's sub-group filter flag is computed once, so wait for the sub group first.
        assertTrue(AppHost.await(() -> "G1-1".equals(GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId)));

        AtomicBoolean chatReady = new AtomicBoolean();
        // Registered before initialize() so that the onInitialized callback can be caught.
        IGslImManager.Companion.registerEventHandler(new IGslImEventHandler() {
            @Override
            public void onInitialized() {
                chatReady.set(true);
            }

            @Override
            public void onError(GslException e) {
                throw new AssertionError(e);
            }

            @Override
            public void onMute(boolean mute, IGslImMuteState state) {
                mutes.add(mute);
            }

            @Override
            public void onUserMute(String userId, boolean mute) {
                userMutes.add(userId + "=" + mute);
            }
        });
        // Only text messages are recorded; the notice callbacks are left empty because no test
        // here checks them.
        IGslImManager.Companion.registerMessageHandler(new IGslImMessageHandler() {
            @Override
            public void onImTextMessage(GslImTextMessage message) {
                texts.add(message.getUser().getName() + ":" + message.getText());
            }

            @Override
            public void onImNoticeMessage(GslImNoticeMessage message) {
            }

            @Override
            public void onImNoticeMessageRevoke(GslImNoticeMessageRevoke message) {
            }
        });
        IGslImManager.Companion.initialize();
        assertTrue(AppHost.await(chatReady::get));
    }

    /** A message as the signalling server sends it: "type|" + the message JSON. */
    private static void deliver(int type, String code, String targetSubGroupId, Object body) {
        // The true flag makes fastjson keep insertion order, so the fields are serialised in the
        // order they are put.
        JSONObject message = new JSONObject(true);
        // Each test passes a distinct code per delivery, so every call counts as a separate
        // message.
        message.put("code", code);
        message.put("sendUserId", "T7001");
        message.put("sendTime", System.currentTimeMillis());
        // Left out when null, which makes the message go to everyone; otherwise a comma-separated
        // list of sub-group ids.
        if (targetSubGroupId != null) message.put("targetSubGroupId", targetSubGroupId);
        message.put("body", body);
        // The wire form is the type number, a pipe, then the JSON, for example
        // "2020201|{\"code\":...}".
        new SignalTransceiverMessageHandler().onMessage("p2p", type + "|" + message.toJSONString());
    }

    /**
     * The key picks the target: "roomId" for a room mute, "userId" for one user. The mute field is
     * 1 to mute and 0 to lift. For example, mute("roomId", 700001, 1) gives
     * {"roomId":700001,"mute":1}.
     */
    private static JSONObject mute(String key, Object who, int mute) {
        JSONObject b = new JSONObject(true);
        b.put(key, who);
        b.put("mute", mute);
        return b;
    }

    private static JSONObject text(String name, String text) {
        JSONObject user = new JSONObject(true);
        user.put("id", "T7001");
        user.put("name", name);
        user.put("role", 1);
        JSONObject b = new JSONObject(true);
        b.put("user", user);
        b.put("text", text);
        return b;
    }

    @Test
    public void teacherMutingTheRoomMutesTheStudentOncePerChange() {
        enterRoomAndChat();
        assertFalse(IGslImManager.Companion.isMute());

        // m1 mutes the room and fires onMute once. m2 repeats the same state and fires nothing
        // more. m3 lifts a mute for room 700002, which is not the student's room, so the student
        // stays muted.
        deliver(GslEvents.Type.roomMute.getCode(), "T7001_m1", null, mute("roomId", 700001, 1));
        deliver(GslEvents.Type.roomMute.getCode(), "T7001_m2", null, mute("roomId", 700001, 1));
        deliver(GslEvents.Type.roomMute.getCode(), "T7001_m3", null, mute("roomId", 700002, 0));

        assertTrue(IGslImManager.Companion.isMute());
        assertTrue(IGslImManager.Companion.getMuteState().isRoomMute());
        assertEquals(1, mutes.size());

        // Lifting the mute for the student's own room is a real change, so a second onMute arrives
        // carrying false.
        deliver(GslEvents.Type.roomMute.getCode(), "T7001_m4", null, mute("roomId", 700001, 0));
        assertFalse(IGslImManager.Companion.isMute());
        assertEquals(false, mutes.get(1));
    }

    @Test
    public void muteOfAnotherUserIsOnlyPassedOn() {
        enterRoomAndChat();

        // The mute of S10003 reaches onUserMute only; the student's own mute state stays
        // unchanged.
        deliver(GslEvents.Type.userMute.getCode(), "T7001_u1", null, mute("userId", "S10003", 1));
        assertFalse(IGslImManager.Companion.isMute());
        assertEquals("S10003=true", userMutes.get(0));

        // Now the target is the student, so this sets the student's own mute and fires onMute
        // once.
        deliver(GslEvents.Type.userMute.getCode(), "T7001_u2", null, mute("userId", "S10001", 1));
        assertTrue(IGslImManager.Companion.getMuteState().isSelfMute());
        assertEquals(1, mutes.size());
    }

    @Test
    public void textForAnotherSubGroupIsDropped() {
        enterRoomAndChat();
        // the student sits in sub group G1-1 (from the room login)
        deliver(2020201, "T7001_t1", "G1-2,G1-3", text("王老师", "第二组看黑板"));
        deliver(2020201, "T7001_t2", "G1-3,G1-1", text("王老师", "第一组开始答题"));
        deliver(2020201, "T7001_t3", null, text("王老师", "大家好"));

        // Trace: t1 targets G1-2 and G1-3 without G1-1, so it is dropped. t2 lists G1-1 and is
        // kept. t3 has no target and is kept. That leaves 2 texts, in sending order, and
        // texts.toString() shows the list if the count is wrong.
        assertEquals(texts.toString(), 2, texts.size());
        assertEquals("王老师:第一组开始答题", texts.get(0));
        assertEquals("王老师:大家好", texts.get(1));
    }
}
