package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Toast;

import com.callerex.gsl.manager.live.GslLiveManager;
import com.callerex.gsl.service.live.local.GslLocalLiveEngine;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.LiveStatusMode;
import com.soldador.newgrouplive.config.RoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * 标记: in the lecturer's live the teacher's camera stream comes to the room's engine; 标记 takes a
 * picture of it, stores it and saves the question point at the server's time with the stored picture's address.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomMarkerSaveTest {

    /** Whether a toast with this text was shown (a plain one or the app's own view). */
    private static boolean toasted(String text) {
        List<String> all = new ArrayList<>();
        for (Toast t : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null) all.addAll(AppHost.texts(t.getView()));
        }
        return all.contains(text) || ShadowToast.showedToast(text);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void markInTheLecturersLiveIsSaved() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity room = GroupLiveRoomTest.enterRoom();
        assertEquals(LiveStatusMode.TEACHER_LIVING, RoomModel.getInstance().getLiveStatusMode());
        assertTrue(AppHost.await(() -> GslLiveManager.getInstance().getLiveEngine() instanceof GslLocalLiveEngine
                && ((GslLocalLiveEngine) GslLiveManager.getInstance().getLiveEngine()).getJoined()));
        // the RTC server: the lecturer's camera stream is up in the channel
        ((GslLocalLiveEngine) GslLiveManager.getInstance().getLiveEngine()).userVideoAvailable("lol_t_T1001", true);
        AppHost.idle();

        long before = System.currentTimeMillis();
        room.findViewById(R.id.mLiveToolBar).findViewById(R.id.mQuestionMark).performClick();
        AppHost.awaitCall("/user/live/marker/save");
        AppHost.idle();
        long after = System.currentTimeMillis();
        BackendServer.Call save = backend.callsTo("/user/live/marker/save").get(0);
        // the picture stored by the upload before it, at the address the storage answered
        BackendServer.Call upload = backend.callsTo("/").get(backend.callsTo("/").size() - 1);
        String key = save.param("imageUrl").substring(save.param("imageUrl").lastIndexOf('/') + 1);
        assertEquals(backend.baseUrl() + "storage/" + key, save.param("imageUrl"));
        assertTrue(upload.body.contains(key));
        // the server's time of the mark, the lecture's rooms and lesson, the student
        assertFalse(backend.callsTo("/system/time").isEmpty());
        long at = Long.parseLong(save.param("markerTimePoint"));
        assertTrue(at >= before && at <= after);
        assertEquals("900001", save.param("parentRoomId"));
        assertEquals("900002", save.param("roomId"));
        assertEquals("C3003", save.param("courseId"));
        assertEquals("L3001", save.param("lessonId"));
        assertEquals("S10001", save.param("studentId"));
        // the server took it: the question point is listed for the lecture's time
        com.alibaba.fastjson.JSONObject listed = AppHost.call(null, "user/live/marker/list",
                "{\"studentId\":\"S10001\",\"courseId\":\"C3003\",\"lessonId\":\"L3001\",\"parentRoomId\":\"900001\",\"startTime\":\"" + before + "\"}");
        assertEquals(save.param("imageUrl"), listed.getJSONObject("data").getJSONArray("studentMarkers").getJSONObject(0).getString("imageUrl"));
        // the room said 标记成功 and no failure
        assertTrue(toasted("标记成功"));
        assertFalse(toasted("标记失败，请重试"));
        assertFalse(toasted("视频不可用或网络已断开，暂时不能标记"));
        AppHost.savePng(room.getWindow().getDecorView(), "target/group-room-marker.png");
    }
}
