package com.soldador.newgrouplive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.soldador.newgrouplive.config.RoomModel;
import com.soldador.newgrouplive.service.callback.OnNewGroupLiveCallback;
import com.soldador.newgrouplive.service.callback.ServerAnswer;
import com.soldador.newgrouplive.service.entity.LiveInitEntity;
import com.soldador.newgrouplive.service.entity.LiveStatusEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/**
 * The entry's server steps, as TransferActPresenter runs them: live init gives the lesson and the
 * sign-in data of its two rooms; the live status of those rooms is stored in the room model; a lesson the
 * server doesn't know is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveEntryServiceTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    /** What TransferActivity.initRoomModelInfo keeps from the lesson it was opened for. */
    private static void enter(String courseId, String diyLessonId) {
        RoomModel.getInstance().setCourseId(courseId);
        RoomModel.getInstance().setDiyLessonId(diyLessonId);
        RoomModel.getInstance().setSoldaDorId("S10001");
        RoomModel.getInstance().setCourseTypeFlag("1");
    }

    private static Object[] liveInfo() {
        final Object[] out = new Object[2];
        NewLiveService.Companion.requestLiveInfo(new OnNewGroupLiveCallback<LiveInitEntity>() {
            @Override
            public void onOK(LiveInitEntity result) {
                out[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
                out[1] = msg;
            }
        });
        assertTrue(AppHost.await(() -> out[0] != null || out[1] != null));
        return out;
    }

    @Test
    public void liveInitThenLiveStatusOfTheLessonsRooms() throws Exception {
        AppHost.startLoggedIn();

        // a lesson the server doesn't know: refused with the server's message
        enter("C3001", "D9999");
        Object[] refused = liveInfo();
        assertEquals("课程不存在", refused[1]);

        enter("C3001", "D3001");
        Object[] init = liveInfo();
        LiveInitEntity room = (LiveInitEntity) init[0];
        assertNotNull(String.valueOf(init[1]), room);
        assertEquals("900002", room.getAssistantLiveRoomSignDto().getRoomId());
        assertEquals("900001", room.getTeacherLiveRoomSignDto().getRoomId());
        java.util.List<BackendServer.Call> inits = backend.callsTo("/user/live/init");
        assertEquals("D3001", inits.get(inits.size() - 1).param("diyLessonId"));
        assertEquals("4", inits.get(inits.size() - 1).param("appTolVersion"));

        // the presenter keeps the rooms, then asks whether they are live (the lesson began ten minutes ago)
        RoomModel.getInstance().setRoomInfo(room);
        ServerAnswer status = new ServerAnswer();
        NewLiveService.Companion.liveStatus(status);
        LiveStatusEntity live = (LiveStatusEntity) status.await();
        assertNotNull(status.error, live);
        assertTrue(live.getAssistantRoomLiveStatus());
        assertFalse(live.isMainTeacherStream());
        assertFalse(RoomModel.getInstance().isSelfMute());
    }
}
