package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callerex.gsl.manager.playback.IGslPlayback;
import com.callerex.gsl.manager.playback.IGslPlaybackManager;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.RoomModel;
import com.soldador.studycenter.data.LiveRoomEntity;
import com.soldador.studycenter.utils.StudyCenterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * G8/G10/G11: the study centre opens a lesson through the group-live entry page (TransferActivity,
 * /grouplive/transferActivity); the page inits the lesson, asks its live status, logs into the
 * group room and routes: a finished lesson to the playback page (G10), which plays the recording on
 * the player and takes a speed change from its toolbar; an excellent course (course type "2") opened
 * live to the excellent-course page (G11), after its lecture init and the server-time check. A
 * lecture the server doesn't have is refused and no page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPlaybackEntryTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    /** What the study centre's lesson list sends when a lesson is tapped (OnlineLessonActivity.jumpLessonRoom). */
    private static void openLesson(String courseId, String diyLessonId, boolean backPlay, String courseTypeFlag, String lectureId) {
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

    private static boolean started(Class<? extends Activity> page) {
        android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && page.getName().equals(next.getComponent().getClassName());
    }

    /** Starts the entry page the study centre asked for, then waits for the page it routes to. */
    private static Activity route(Class<? extends Activity> target) {
        assertTrue(AppHost.await(() -> started(TransferActivity.class)));
        Activity transfer = AppHost.startedPage(TransferActivity.class);
        assertTrue(AppHost.await(() -> started(target) || transfer.isFinishing()));
        assertTrue("entry page routed nowhere", started(target));
        return AppHost.startedPage(target);
    }

    @Test
    public void entryRoutesToPlaybackAndExcellentCourse() throws Exception {
        AppHost.startLoggedIn();
        AppHost.startedPage(null); // the main page the splash opened

        // G10: a finished lesson opens the playback page, which loads the lesson's recordings
        openLesson("C3001", "D3001", true, "1", "");
        Activity playback = route(NewLiveGroupPlayBackActivity.class);
        assertEquals("D3001", backend.callsTo("/user/live/init").get(backend.callsTo("/user/live/init").size() - 1).param("diyLessonId"));
        List<IGslPlayback> lecture = IGslPlaybackManager.getParentRoomPlaybackList();
        assertEquals(8001L, lecture.get(0).getInfo().getId());
        PolyvVideoView player = playback.findViewById(R.id.videoView);
        assertNotNull(player);
        assertTrue(AppHost.await(player::isPlaying));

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
        playback.finish();
        AppHost.idle();

        // G11: a lecture the server doesn't have is refused: the entry page closes, nothing opens
        openLesson("C3002", "D3002", false, "2", "LE9999");
        assertTrue(AppHost.await(() -> started(TransferActivity.class)));
        Activity refused = AppHost.startedPage(TransferActivity.class);
        assertTrue(AppHost.await(refused::isFinishing));
        assertTrue(!started(NewLiveExcellentCourseActivity.class));

        // the excellent course opened live: lecture init, server time, then its page
        openLesson("C3002", "D3002", false, "2", "LE3002");
        Activity excellent = route(NewLiveExcellentCourseActivity.class);
        assertTrue(RoomModel.getInstance().isExcellentCourse());
        assertTrue(!backend.callsTo("/user/lesson/timecheck").isEmpty());
        assertNotNull(RoomModel.getInstance().getLiveTimeEntity());
        assertEquals(8011L, IGslPlaybackManager.getParentRoomPlaybackList().get(0).getInfo().getId());
        assertTrue(!excellent.isFinishing());
    }
}
