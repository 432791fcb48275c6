package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.RoomModel;
import com.soldador.studycenter.base.statistics.StatisticsParamsUtil;
import com.soldador.studycenter.data.LiveRoomEntity;
import com.soldador.studycenter.utils.StudyCenterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * Small-stove lessons (小灶课): the study centre opens small-stove lesson C3005/D3005 (course type 8) live:
 * the entry asks for the lesson's students and the room opens, its seats filled from them (the student's own first,
 * the two classmates not yet in the room, the free seats waiting); the teacher's request to open the mic (1000039)
 * asks the student, whose 同意 is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallStoveLessonTest {

    /** What the study centre's lesson list sends for a tap on a small-stove lesson (OnlineLessonActivity.jumpLessonRoom). */
    static void openSmallStoveLesson(boolean backPlay) {
        StatisticsParamsUtil.setGsId("S10001");
        LiveRoomEntity entity = new LiveRoomEntity();
        entity.setCourseId("C3005");
        entity.setLessonId("D3005");
        entity.setDiyLessonId("D3005");
        entity.setBackPlay(backPlay);
        entity.setPrivacyShow(false);
        entity.setCourseType(8);
        entity.setCourseTypeFlag("1");
        entity.setLectureId("");
        entity.setLecturePackageId("");
        entity.setAppTolVersion("3");
        StudyCenterUtils.jumpLiveRoom(entity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void enteredWithItsSeatsFilledAndTheMicApproved() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity splash = AppHost.startLoggedIn();
        Shadows.shadowOf(splash.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.BLUETOOTH_CONNECT);
        openSmallStoveLesson(false);
        Activity room = GroupLiveEntryRoutingTest.route(NewLiveGroupLiveActivity.class);
        assertTrue(RoomModel.getInstance().isSmallStoveLesson());
        BackendServer.Call asked = backend.callsTo("/special/studentList").get(0);
        assertEquals("C3005", asked.param("courseId"));
        assertEquals("2001", asked.param("assistantId"));

        // the seats: the student's own (its preview) and the classmates, not in the room yet; the free seats wait
        View seats = room.findViewById(R.id.rightChatContainer).findViewById(R.id.videoContainer);
        AppHost.idle(1000);
        List<String> texts = AppHost.texts(seats);
        assertEquals(texts.toString(), 2, texts.stream().filter("已离场"::equals).count());
        assertEquals(texts.toString(), 2, texts.stream().filter("待加入"::equals).count());
        AppHost.savePng(room.getWindow().getDecorView(), "target/small-stove-room.png");

        // the teacher asks to open the mic (1000039): the student is asked, and 同意 is sent
        GroupLiveRoomTest.deliver(1000039, GroupLiveRoomTest.classSignal(1000039, "audio", new com.alibaba.fastjson.JSONObject()));
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("microDialog") != null && fm.findFragmentByTag("microDialog").getView() != null));
        View ask = fm.findFragmentByTag("microDialog").requireView();
        assertTrue(AppHost.texts(ask).contains("老师想要和你语音交流,是否同意打开麦克风？"));
        AppHost.savePng(ask.getRootView(), "target/small-stove-mic-request.png");
        findText(ask, "同意").performClick();
        AppHost.awaitCall("/special/approvalAudio");
        assertEquals("1", backend.callsTo("/special/approvalAudio").get(0).param("approval"));
    }

    /** The view in the tree that shows this word. */
    public static View findText(View root, String word) {
        if (root instanceof android.widget.TextView && word.contentEquals(((android.widget.TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), word);
                if (v != null) return v;
            }
        }
        return null;
    }
}
