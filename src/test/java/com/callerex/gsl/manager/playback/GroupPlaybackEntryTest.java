package com.callerex.gsl.manager.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callerex.gsl.GslSDK;
import com.callerex.gsl.common.GslCallback;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.manager.room.GslRoomEventHandler;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.soldador.newgrouplive.config.RoomModel;
import com.soldador.newgrouplive.service.NewLiveService;
import com.soldador.newgrouplive.service.callback.OnNewGroupLiveCallback;
import com.soldador.newgrouplive.service.entity.LiveInitEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * G8/G10/G11 (the entry's playback branch, the steps TransferActPresenter runs before it opens the
 * playback or excellent-course page): live init of a lesson gives its rooms' signed sign-in data,
 * the room SDK logs into the student's group room with it, and the playback manager loads the
 * recordings of the group room and of the lecturer's room; an excellent course names the recording
 * it plays. A lesson opened with a course type other than "2" is no excellent course.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPlaybackEntryTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /** What TransferActivity.initRoomModelInfo keeps from a playback entry, then the presenter's live (or lecture) init. */
    private static Object liveInit(String courseId, String diyLessonId, String courseTypeFlag, String lectureId) {
        RoomModel.getInstance().setCourseId(courseId);
        RoomModel.getInstance().setDiyLessonId(diyLessonId);
        RoomModel.getInstance().setSoldaDorId("S10001");
        RoomModel.getInstance().setCourseTypeFlag(courseTypeFlag);
        RoomModel.getInstance().setLecturePackageId("P3002");
        RoomModel.getInstance().setLectureId(lectureId);
        RoomModel.getInstance().setShowPlayback(true);
        AtomicReference<Object> out = new AtomicReference<>();
        NewLiveService.Companion.requestLiveInfo(new OnNewGroupLiveCallback<LiveInitEntity>() {
            @Override
            public void onOK(LiveInitEntity result) {
                out.set(result);
            }

            @Override
            public void onError(int code, String msg) {
                out.set(msg);
            }
        });
        assertTrue(AppHost.await(() -> out.get() != null));
        if (out.get() instanceof LiveInitEntity) RoomModel.getInstance().setRoomInfo((LiveInitEntity) out.get());
        return out.get();
    }

    /** TransferActPresenter.loginLiveRoom: the SDK on the room server named by the sign-in data, then the login. */
    public static GslException loginAssistantRoom(LiveInitEntity room) {
        LiveInitEntity.LiveRoomSignDto dto = room.getAssistantLiveRoomSignDto();
        GslRoomLoginParam param = new GslRoomLoginParam();
        param.userName = dto.getUserName();
        param.userGroup = dto.getUserGroup();
        param.type = GslRole.STUDENT;
        param.requestId = dto.getRequestId();
        param.appId = Integer.parseInt(dto.getAppId());
        param.expire = dto.getExpire();
        param.sign = dto.getSign();
        param.random = dto.getRandom();
        param.tokenExpire = dto.getTokenExpire();
        param.roomId = Integer.parseInt(dto.getRoomId());
        param.userId = dto.getUserFlag();
        param.groupId = dto.getGroupId();
        param.subGroupId = dto.getSubGroupId();
        GslSDK.Configuration configuration = new GslSDK.Configuration();
        configuration.setApiHost(dto.getGslBasePath());
        GslSDK.INSTANCE.init(RuntimeEnvironment.getApplication(), configuration);
        AtomicReference<Object> outcome = new AtomicReference<>();
        GslRoomManager.getInstance().init();
        GslRoomManager.getInstance().registerRoomEventHandler(new GslRoomEventHandler() {
            @Override
            public void onInitialized() {
                outcome.set(Boolean.TRUE);
            }

            @Override
            public void onError(GslException e) {
                outcome.set(e);
            }
        });
        GslRoomManager.getInstance().login(param);
        assertTrue(AppHost.await(() -> outcome.get() != null));
        return outcome.get() instanceof GslException ? (GslException) outcome.get() : null;
    }

    private static GslException initializePlayback() {
        AtomicReference<Object> outcome = new AtomicReference<>();
        IGslPlaybackManager.initialize(GslCallback.Companion.onEvent(() -> {
            outcome.set(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
        }, e -> {
            outcome.set(e);
            return kotlin.Unit.INSTANCE;
        }));
        assertTrue(AppHost.await(() -> outcome.get() != null));
        return outcome.get() instanceof GslException ? (GslException) outcome.get() : null;
    }

    @Test
    public void playbackEntryLogsIntoTheGroupRoomAndLoadsItsRecordings() throws Exception {
        AppHost.startLoggedIn();

        LiveInitEntity lesson = (LiveInitEntity) liveInit("C3001", "D3001", "1", null);
        assertTrue(!RoomModel.getInstance().isExcellentCourse());
        assertNull(loginAssistantRoom(lesson));
        assertNull(initializePlayback());

        // the lecturer's room: the ready version-2 recording and the version-1 one still being made
        List<IGslPlayback> lecture = IGslPlaybackManager.getParentRoomPlaybackList();
        assertEquals(2, lecture.size());
        IGslPlayback ready = lecture.get(0);
        assertEquals(8001L, ready.getInfo().getId());
        assertEquals(3, ready.getPlaybackVersion());
        assertEquals(1, ready.getState()); // ready
        assertEquals(0, lecture.get(1).getState()); // being made
        // its lecturer camera in two parts with a break, the shared screen, the recorded signals by time
        IGslPlaybackMedia second = ready.getMedias().get(1);
        assertEquals(GslRole.TEACHER, second.getUserRole());
        assertEquals(1, second.getMediaType()); // camera
        assertEquals(1_140_000L, second.getDuration());
        assertEquals(2, ready.getMedias().get(2).getMediaType()); // shared screen
        assertEquals(400_000L, ready.getPlaybackMessage().get(0).getRelativeTime());
        org.json.JSONObject signal = new org.json.JSONObject(ready.getPlaybackMessage().get(0).getContent().getBody());
        assertEquals(1000101, signal.getInt("code"));
        assertEquals("1", new org.json.JSONObject(signal.getString("data")).getString("topicType"));
        // the group room's own recording: the assistant's camera
        assertEquals(8002L, IGslPlaybackManager.getPlaybackList().get(0).getInfo().getId());
        assertEquals(GslRole.ASSISTANT, IGslPlaybackManager.getPlaybackList().get(0).getMedias().get(0).getUserRole());
        IGslPlaybackManager.recycle(null);
        GslRoomManager.getInstance().destroy();

        // the excellent course (course type "2", opened by its lecture) names the recording it plays;
        // a lecture the server doesn't have is refused
        assertEquals("讲次不存在", liveInit("C3002", "D3002", "2", "LE9999"));
        LiveInitEntity excellent = (LiveInitEntity) liveInit("C3002", "D3002", "2", "LE3002");
        assertTrue(RoomModel.getInstance().isExcellentCourse());
        assertEquals("8011", excellent.getCourseLessonDto().getCoursePlaybackId());
        assertNull(loginAssistantRoom(excellent));
        assertNull(initializePlayback());
        IGslPlayback course = IGslPlaybackManager.getParentRoomPlaybackList().get(0);
        assertEquals(8011L, course.getInfo().getId());
        assertEquals(3_600_000L, course.getMedias().get(0).getDuration());
        assertNotNull(course.getInfo().getStartTime());
    }
}
