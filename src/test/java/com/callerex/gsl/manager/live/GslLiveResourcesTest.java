package com.callerex.gsl.manager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType;
import com.callerex.gsl.manager.room.GslRoomEventHandler;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.GslRoomSignalTest;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.service.live.enums.GslLiveEngineType;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.LiveRoutes;
import com.callerex.gsl.manager.room.GslRoomLoginTest;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import host.AppHost;

/**
 * The live part of a room: after the signed room login the live manager fetches the room's live
 * resources, picks the RTC engine from the room's platform (a room without one stays on TRTC),
 * keeps the join parameters the server signed for the student and reports it is initialised; a
 * fetch refused by the server is reported as the room-resource error. A stream-state signal for the
 * student's subgroup or group reaches the room page with that scope as its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class GslLiveResourcesTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /** The app started as a signed-in user starts it: its start sets up the live SDK and its room server. */
    @Before
    public void appStarted() {
        GslRouterTest.appStarted();
    }

    @After
    public void leave() {
        RxJavaPlugins.setErrorHandler(null);
        GslLiveManager.getInstance().destroy();
        GslRoomManager.getInstance().destroy();
        GslGlobalConfigurator.getInstance().release();
    }

    private void login(int roomId) {
        GslRoomLoginParam p = GslRoomLoginTest.signed(roomId, "S10001", GslRole.STUDENT);
        AtomicBoolean ready = new AtomicBoolean();
        GslRoomManager.getInstance().init();
        GslRoomManager.getInstance().registerRoomEventHandler(new GslRoomEventHandler() {
            @Override
            public void onInitialized() {
                ready.set(true);
            }

            @Override
            public void onError(GslException e) {
                throw new AssertionError(e);
            }
        });
        GslRoomManager.getInstance().login(p);
        assertTrue(AppHost.await(ready::get));
    }

    private final AtomicBoolean initialized = new AtomicBoolean();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();

    /** Starts the live part of the room logged in; its events land in initialized / errors. */
    private void startLive() {
        GslLiveManager manager = GslLiveManager.getInstance();
        manager.registerLiveEventHandler(new IGslLiveEventHandler() {
            @Override
            public void onInitialized() {
                initialized.set(true);
            }

            @Override
            public void onError(GslException exception) {
                errors.add(exception.getCode());
            }
        });
        manager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void livingRoomJoinsOnItsPlatformWithTheStudentsSignedResource() {
        // the student's group resources may come before the room's: none of the answers breaks
        List<Throwable> broken = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(broken::add);
        login(700001);
        startLive();
        assertTrue(AppHost.await(initialized::get));
        assertTrue(String.valueOf(broken), broken.isEmpty());
        assertTrue(errors.isEmpty());
        GslLiveManager manager = GslLiveManager.getInstance();
        assertEquals(GslLiveEngineType.HRTC, manager.getEngineType());
        assertEquals("S10001", manager.getJoinParam().userId);
        assertEquals("700001", manager.getJoinParam().roomId);
        assertEquals(LiveRoutes.sign(LiveRoutes.APP_ID, 0, "700001", 2, 700001, 0, "S10001"), manager.getJoinParam().userSig);
        assertNotNull(manager.getLiveEngine());
    }

    @Test
    public void roomWithoutPlatformStaysOnTrtc() {
        login(700002);
        startLive();
        assertTrue(AppHost.await(initialized::get));
        assertEquals(GslLiveEngineType.TRTC, GslLiveManager.getInstance().getEngineType());
    }

    @Test
    public void refusedResourceFetchIsReportedAsRoomResourceError() {
        login(700001);
        // The room session ends on the server (token gone) before the live part asks for resources.
        GslGlobalConfigurator.getInstance().getGlobalInfo().token = "expired";
        startLive();
        assertTrue(AppHost.await(() -> errors.contains(-1030101)));
        assertTrue(!initialized.get());
    }

    @Test
    public void groupStreamStateNamesTheScopeItCameFrom() {
        login(700001);
        startLive();
        assertTrue(AppHost.await(initialized::get));
        List<GslStreamStateChangeReasonType> reasons = new CopyOnWriteArrayList<>();
        GslLiveManager.getInstance().registerLiveEventHandler(new IGslLiveEventHandler() {
            @Override
            public void onStreamStateChanged(GslStreamState streamState, GslStreamStateChangeReasonType reasonType) {
                reasons.add(reasonType);
            }
        });
        // the teacher mutes the student's subgroup, then the student's group
        JSONObject subGroup = new JSONObject(true);
        subGroup.put("groupId", "G1");
        subGroup.put("subGroupId", "G1-1");
        subGroup.put("enableAudio", 0);
        JSONObject group = new JSONObject(true);
        group.put("groupId", "G1");
        group.put("enableAudio", 0);
        GslRoomSignalTest.deliver(2030401, "T7001_gs1", subGroup);
        GslRoomSignalTest.deliver(2030401, "T7001_gs2", group);
        assertTrue(AppHost.await(() -> reasons.size() == 2));
        assertEquals(GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_SUBGROUP, reasons.get(0));
        assertEquals(GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_GROUP, reasons.get(1));
    }
}
