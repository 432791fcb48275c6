/*
 * Drives the room manager through a full signed login against the server that AppHost starts, then
 * checks what the manager and the global config hold afterwards. Each test builds parameters with
 * signed() and hands them to login(), which registers a handler and waits until onInitialized or
 * onError fires. The setup runs in a set order: the backend once per class, the app start before
 * each test, and destroy plus release after each test. That order lets every test begin from an
 * empty room manager. GslRoomSignalTest reuses signed() for its own room entry.
 */
package com.callerex.gsl.manager.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.manager.room.constant.GslRoomModeType;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.entity.GslRoomInfo;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.LiveRoutes;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import host.AppHost;

/**
 * The room part: the live SDK's room login with server-signed parameters, as the room router runs
 * it, against the room-server stand-in: the room's state, version and mode come back (what the
 * router chooses the room page by); a tampered or expired login and a non-student role are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GslRoomLoginTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class, ahead of every appStarted, so each test's login has a
        // server to reach.
        backend = AppHost.backend();
    }

    /** The app started as a signed-in user starts it: its start sets up the live SDK and its room server. */
    @Before
    public void appStarted() {
        // Runs before every test so the live SDK and room server settings exist before login()
        // calls init and login.
        GslRouterTest.appStarted();
    }

    @After
    public void leave() {
        // Both singletons are torn down after each test; otherwise the room state, handler and
        // token of one test, such as the END state from endedRoomReportsEnd, would carry into the
        // next.
        GslRoomManager.getInstance().destroy();
        GslGlobalConfigurator.getInstance().release();
    }

    /** Login parameters as the app server signs them for a student of the room. */
    public static GslRoomLoginParam signed(int roomId, String userId, GslRole role) {
        // Every field that goes into the signature is set before sign is computed last; changing
        // one of them afterwards without re-signing makes the signature stale.
        GslRoomLoginParam p = new GslRoomLoginParam();
        p.appId = LiveRoutes.APP_ID;
        p.roomId = roomId;
        p.userId = userId;
        p.userName = "小明";
        p.type = role;
        // nanoTime gives each call a distinct random, so two logins in one run never send
        // identical parameters.
        p.random = "r" + System.nanoTime();
        // expire is in seconds: now plus 3600, one hour ahead; tokenExpire takes the same value.
        p.expire = System.currentTimeMillis() / 1000 + 3600;
        p.tokenExpire = p.expire;
        p.requestId = "req-1";
        p.sign = LiveRoutes.sign(p.appId, p.expire, p.random, role.getCode(), roomId, p.tokenExpire, userId);
        return p;
    }

    /**
     * Each reference starts null, so null means that callback never fired; the atomic set lets the
     * test thread see a write from whichever thread runs the callback.
     */
    private static final class Outcome {
        final AtomicReference<Boolean> initialized = new AtomicReference<>();
        final AtomicReference<GslException> error = new AtomicReference<>();
    }

    private static Outcome login(GslRoomLoginParam p) {
        Outcome o = new Outcome();
        GslRoomManager manager = GslRoomManager.getInstance();
        manager.init();
        // The handler is registered before login so that a callback fired during login reaches it.
        manager.registerRoomEventHandler(new GslRoomEventHandler() {
            @Override
            public void onInitialized() {
                o.initialized.set(true);
            }

            @Override
            public void onError(GslException e) {
                o.error.set(e);
            }
        });
        manager.login(p);
        // The wait ignores await's result; if neither callback fires in time, both stay null and
        // the test's asserts report it.
        AppHost.await(() -> o.initialized.get() != null || o.error.get() != null);
        return o;
    }

    @Test
    public void signedStudentEntersTheLivingRoom() {
        Outcome o = login(signed(700001, "S10001", GslRole.STUDENT));

        assertNull(o.error.get());
        assertEquals(Boolean.TRUE, o.initialized.get());
        GslRoomInfo info = GslRoomManager.getInstance().getRoomInfo();
        assertEquals(GslRoomState.ROOM_STATE_LIVING, GslRoomManager.getInstance().getRoomState());
        assertEquals("4.2.0", info.version);
        assertEquals(GslRoomModeType.ROOM_STATE_1VN_SUBCLASS_SIT, info.type);
        assertEquals("第5讲 小数乘法", info.name);
        // The teacher found in the user list; the room token kept for the following calls.
        assertEquals("T7001", GslGlobalConfigurator.getInstance().getGlobalInfo().teaUserId);
        assertNotNull(GslGlobalConfigurator.getInstance().getGlobalInfo().token);
        assertTrue(GslRoomManager.getInstance().getRoomUsers().containsKey("S10002"));
    }

    @Test
    public void endedRoomReportsEnd() {
        Outcome o = login(signed(700002, "S10001", GslRole.STUDENT));

        assertEquals(Boolean.TRUE, o.initialized.get());
        assertEquals(GslRoomState.ROOM_STATE_END, GslRoomManager.getInstance().getRoomState());
    }

    @Test
    public void tamperedSignIsRefused() {
        GslRoomLoginParam p = signed(700001, "S10001", GslRole.STUDENT);
        // Appending to random after signing leaves sign computed over the old value, so the
        // server's signature check fails.
        p.random = p.random + "x";

        Outcome o = login(p);

        assertNull(o.initialized.get());
        assertEquals(-1010101, o.error.get().getCode());
        assertEquals("签名校验失败", o.error.get().getMessage());
    }

    @Test
    public void roleOtherThanStudentIsRefused() {
        // signed() signs with role.getCode(), so the signature itself is valid and only the role
        // causes the refusal.
        Outcome o = login(signed(700001, "S10001", GslRole.UNKNOWN));

        assertEquals(-1010101, o.error.get().getCode());
        assertEquals("不支持的角色", o.error.get().getMessage());
    }

    @Test
    public void expiredLoginIsRefused() {
        GslRoomLoginParam p = signed(700001, "S10001", GslRole.STUDENT);
        // expire is set one minute in the past and sign is recomputed over it, so only the expiry
        // is wrong; tokenExpire keeps its future value.
        p.expire = System.currentTimeMillis() / 1000 - 60;
        p.sign = LiveRoutes.sign(p.appId, p.expire, p.random, GslRole.STUDENT.getCode(), p.roomId, p.tokenExpire, p.userId);

        Outcome o = login(p);

        assertEquals("登录参数已过期", o.error.get().getMessage());
    }
}
