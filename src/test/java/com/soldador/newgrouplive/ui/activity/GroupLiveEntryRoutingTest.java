package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.manager.playback.IGslPlayback;
import com.callerex.gsl.manager.playback.IGslPlaybackManager;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.Mode;
import com.soldador.newgrouplive.config.RoomModel;
import com.soldador.studycenter.base.statistics.StatisticsParamsUtil;
import com.soldador.studycenter.data.LiveRoomEntity;
import com.soldador.studycenter.utils.BXSDKUtil;
import com.soldador.studycenter.utils.StudyCenterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The study centre opens a lesson through the group-live entry page (TransferActivity,
 * /grouplive/transferActivity); the page inits the lesson, asks its live status, logs into the
 * group room and routes: a finished lesson to the playback page, which plays the recording on
 * the player (a group class's lesson in its small-class look: the teacher's area and the chat show), takes a
 * speed change from its toolbar, hands the recorded teacher's question to the page as it plays past it, and
 * pauses and seeks from its controls; a big class's lesson plays back in the big-class look; an excellent course (course type "2") opened live to the
 * excellent-course page, after its lecture init and the server-time check, also through
 * BXSDKUtil's route, which names no entry module (the entry preloads the lesson's H5). A lecture the
 * server doesn't have is refused and no page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveEntryRoutingTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    /**
     * What the study centre's lesson list sends when a lesson is tapped (OnlineLessonActivity.jumpLessonRoom):
     * the student is the one the lesson page was opened for (its gsId extra, kept by OnlineLessonModel).
     */
    public static void openLesson(String courseId, String diyLessonId, boolean backPlay, String courseTypeFlag, String lectureId) {
        StatisticsParamsUtil.setGsId("S10001");
        LiveRoomEntity entity = new LiveRoomEntity();
        entity.setCourseId(courseId);
        entity.setLessonId(diyLessonId);
        entity.setDiyLessonId(diyLessonId);
        entity.setBackPlay(backPlay);
        entity.setPrivacyShow(false);
        entity.setCourseTypeFlag(courseTypeFlag);
        entity.setLectureId(lectureId);
        entity.setLecturePackageId("P3002");
        entity.setAppTolVersion("3");
        StudyCenterUtils.jumpLiveRoom(entity);
    }

    /** The entry page: it starts the room pages itself. */
    private static Activity entry;

    /** The pages the app asked to start, in order (the splash's own main page among them). */
    private static final List<Intent> startedIntents = new ArrayList<>();

    private static boolean started(Class<? extends Activity> page) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) startedIntents.add(i);
        if (entry != null) for (Intent i = Shadows.shadowOf(entry).getNextStartedActivity(); i != null; i = Shadows.shadowOf(entry).getNextStartedActivity()) startedIntents.add(i);
        for (Intent i : startedIntents) if (page.getName().equals(i.getComponent().getClassName())) return true;
        return false;
    }

    /** Builds and shows the page of this class the app started last. */
    private static <T extends Activity> T open(Class<T> page) {
        assertTrue(page.getSimpleName() + " not started", AppHost.await(() -> started(page)));
        Intent last = null;
        for (Intent i : startedIntents) if (page.getName().equals(i.getComponent().getClassName())) last = i;
        startedIntents.clear();
        T activity = Robolectric.buildActivity(page, last).setup().get();
        AppHost.idle();
        return activity;
    }

    /** Starts the entry page the study centre asked for, then the page it routes to. */
    public static Activity route(Class<? extends Activity> target) {
        Activity transfer = entry = open(TransferActivity.class);
        assertTrue(AppHost.await(() -> started(target) || transfer.isFinishing()));
        return open(target);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void entryRoutesToPlaybackAndExcellentCourse() throws Exception {
        AppHost.startLoggedIn();
        // the device player's stand-in plays each part of a recording for 20 minutes (the lecture's first part)
        PolyvVideoView.durationMs = 1_200_000;

        // a finished lesson opens the playback page, which loads the lesson's recordings
        openLesson("C3001", "D3001", true, "1", "");
        Activity playback = route(NewLiveGroupPlayBackActivity.class);
        BackendServer.Call init = backend.callsTo("/user/live/init").get(0);
        assertEquals("D3001", init.param("diyLessonId"));
        assertEquals("S10001", init.param("userId"));
        assertEquals(1, backend.callsTo("/user/live/v2/status").size());
        // the lecturer room's ready recording first, then the version-1 one still being made; the
        // lecturer's camera in two parts with a break; the group room's own recording is the assistant's
        List<IGslPlayback> lecture = IGslPlaybackManager.getParentRoomPlaybackList();
        assertEquals(8001L, lecture.get(0).getInfo().getId());
        assertEquals(1, lecture.get(0).getState());
        assertEquals(0, lecture.get(1).getState());
        assertEquals(GslRole.TEACHER, lecture.get(0).getMedias().get(1).getUserRole());
        assertEquals(1_140_000L, lecture.get(0).getMedias().get(1).getDuration());
        assertEquals(400_000L, lecture.get(0).getPlaybackMessage().get(0).getRelativeTime());
        assertEquals(GslRole.ASSISTANT, IGslPlaybackManager.getPlaybackList().get(0).getMedias().get(0).getUserRole());
        PolyvVideoView player = playback.findViewById(R.id.videoView);
        assertNotNull(player);
        assertTrue(AppHost.await(player::isPlaying));
        // the group class's lesson in its small-class look: the teacher's area (the recording's video in it) and the
        // chat beside it show with their size
        assertEquals(Mode.SMALL_CLASS, RoomModel.getInstance().getRoomMode());
        ViewGroup teacher = playback.findViewById(R.id.mainTeacher);
        View chat = playback.findViewById(R.id.rightChatContainer);
        assertTrue(teacher.isShown() && teacher.getHeight() > 0 && teacher.findViewById(R.id.videoView) == player);
        assertTrue(chat.isShown() && chat.getWidth() > 0 && chat.getHeight() > 0);
        assertTrue(AppHost.texts(chat).contains("回放期间不能发言"));
        AppHost.savePng(playback.getWindow().getDecorView(), "target/group-playback-small-class.png");

        // the toolbar's speed button opens the speed card; 1.5X is applied to the player and shown
        TextView tvSpeed = playback.findViewById(R.id.tvSpeed);
        tvSpeed.performClick();
        AppHost.idle();
        Fragment card = ((FragmentActivity) playback).getSupportFragmentManager().findFragmentByTag("VideoSpeedDialogFragment");
        assertNotNull(card);
        card.getView().findViewById(R.id.tv_1_point_5).performClick();
        AppHost.idle();
        assertEquals(1.5f, player.getSpeed(), 0f);
        assertEquals(1.5f, RoomModel.getInstance().getVideoSpeed(), 0f);
        assertEquals("1.5X", tvSpeed.getText().toString());

        // the recorded question (1000101 at 6:40) is the first of the interaction list; its row seeks
        // 2 s before it and plays on: the clock hands the recorded signal to the page as it passes it
        assertNull(RoomModel.getInstance().getExerciseMsgId());
        View interaction = playback.findViewById(R.id.tvInteraction);
        // the toolbar hides 3 s after it shows: a tap on the video shows it again
        if (!interaction.isShown()) GroupLiveRoomTest.tapOnScreen(playback, playback.findViewById(R.id.rootContainer));
        interaction.performClick();
        RecyclerView interactions = playback.findViewById(R.id.rv_interaction);
        assertTrue(AppHost.await(() -> interactions.getChildCount() == 3));
        interactions.getChildAt(0).performClick();
        assertTrue(AppHost.await(() -> RoomModel.getInstance().getExerciseMsgId() != null));
        assertTrue(player.getCurrentPosition() >= 400_000);
        assertEquals("8001-0", RoomModel.getInstance().getExerciseMsgId());
        assertEquals("E501", RoomModel.getInstance().getRoomStatus().getExerciseId());
        assertEquals(Boolean.TRUE, RoomModel.getInstance().getRoomStatus().getTeacherRoomExerciseStatus());
        // the page shows the question's answer card in its interaction frame
        AppHost.idle();
        Fragment answer = ((FragmentActivity) playback).getSupportFragmentManager().findFragmentByTag("New_InteractionAnswerFragment");
        assertNotNull(answer);
        assertEquals(R.id.flInteraction, answer.getId());
        // the controls: a tap on the play button pauses the recording and a second plays it on; a tap on the middle
        // of the seek bar takes it to the middle of the lesson (19:30 of 39:00)
        View play = playback.findViewById(R.id.ivPlay);
        GroupLiveRoomTest.tapOnScreen(playback, play);
        assertTrue(!player.isPlaying());
        GroupLiveRoomTest.tapOnScreen(playback, play);
        assertTrue(player.isPlaying());
        GroupLiveRoomTest.tapOnScreen(playback, playback.findViewById(R.id.seekBar));
        assertTrue(String.valueOf(player.getCurrentPosition()), Math.abs(player.getCurrentPosition() - 1_170_000) < 60_000);
        playback.finish();
        AppHost.idle();

        // a big class's lesson (C3003/D3003, the same lecture) plays back in the big-class look
        openLesson("C3003", "D3003", true, "1", "");
        Activity big = route(NewLiveGroupPlayBackActivity.class);
        assertEquals(Mode.BIG_CLASS, RoomModel.getInstance().getRoomMode());
        PolyvVideoView bigPlayer = big.findViewById(R.id.videoView);
        assertTrue(AppHost.await(bigPlayer::isPlaying));
        big.finish();
        AppHost.idle();

        // a lecture the server doesn't have is refused: the entry page closes, nothing opens
        openLesson("C3002", "D3002", false, "2", "LE9999");
        Activity refused = open(TransferActivity.class);
        assertTrue(AppHost.await(refused::isFinishing));
        assertEquals("LE9999", backend.callsTo("/user/live/lecture").get(0).param("lectureId"));
        assertTrue(!started(NewLiveExcellentCourseActivity.class));

        // the excellent course opened live: lecture init, server time, then its page
        openLesson("C3002", "D3002", false, "2", "LE3002");
        Activity excellent = route(NewLiveExcellentCourseActivity.class);
        assertTrue(RoomModel.getInstance().isExcellentCourse());
        assertTrue(!backend.callsTo("/user/lesson/timecheck").isEmpty());
        assertNotNull(RoomModel.getInstance().getLiveTimeEntity());
        assertEquals(8011L, IGslPlaybackManager.getParentRoomPlaybackList().get(0).getInfo().getId());
        assertTrue(!excellent.isFinishing());
        excellent.finish();
        AppHost.idle();

        // the same course through BXSDKUtil's route (no module name): the entry page has the lesson's H5
        // preloaded and opens the excellent-course page
        BXSDKUtil.INSTANCE.jumpAILiveRoom(false, "C3002", "D3002", "LE3002", 2, "P3002");
        Activity viaBx = route(NewLiveExcellentCourseActivity.class);
        AppHost.awaitCall("/topic/preLoad/course");
        assertEquals("D3002", backend.callsTo("/topic/preLoad/course").get(0).param("diyLessonId"));
        assertTrue(!viaBx.isFinishing());
    }
}
