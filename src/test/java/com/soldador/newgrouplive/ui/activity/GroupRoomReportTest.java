/*
 * Drives one classmate's turn on stage in the group room from the likes she gets to a report
 * against her, with all effects checked through the calls the backend recorded. The test enters
 * lecture D3004, delivers a handsup signal and then a speak signal for round H-71, and has S10002
 * raise her hand between them. Two like taps must reach the server as one count of 2 for her.
 * Tapping her video and then the hint view starts the report: a check call, a dialog filled with
 * the served reasons, and a submit that ends with a toast.
 */
package com.soldador.newgrouplive.ui.activity;

import static com.soldador.newgrouplive.ui.activity.GroupLiveRoomTest.classSignal;
import static com.soldador.newgrouplive.ui.activity.GroupLiveRoomTest.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.LiveStatusMode;
import com.soldador.newgrouplive.config.RoomModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The group room: a classmate on stage is liked (the likes reach the server) and reported from her
 * video: the reasons served fill the report dialog, 提交 → 举报成功.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GroupRoomReportTest {

    /**
     * Shared by the class's tests; its recorded calls are what the assertions read.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        // Ends the app process after each test, so the next test starts a new one.
        AppHost.endProcess();
    }

    @Test
    public void aTeammateOnStageIsLikedAndReported() throws Exception {
        // the group lecture D3004: the teacher opens a round, classmate 小红 raises her hand and is put on stage
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3004");
        // The true flag keeps insertion order; this one object goes with both the handsup and the
        // speak signal, so both name round H-71.
        JSONObject round = new JSONObject(true);
        round.put("logId", "H-71");
        deliver(1000100, classSignal(1000008, "handsup", round));
        GroupLiveRoomTest.raiseHandAs("S10002", "H-71");
        deliver(1000100, classSignal(1000010, "speak", round));
        // Waits until the room model names S10002 as the speaker; the idle after it lets the stage
        // settle before the like button is used.
        assertTrue(AppHost.await(() -> "S10002".equals(RoomModel.getInstance().getHandsupUserId())));
        AppHost.idle(2500);

        // 点赞 on her speaking: the likes reach the server, for her
        View like = ((View) room.findViewById(R.id.fl_handsup_give_like).getParent()).findViewById(R.id.handsup_give_like);
        like.performClick();
        like.performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/group/likes").stream().anyMatch(c -> "S10002".equals(c.param("speakAxgStudentId")))));
        // The first likes call must carry both taps: count 2 and the round's logId.
        BackendServer.Call liked = backend.callsTo("/group/likes").get(0);
        assertEquals("2", liked.param("count"));
        assertEquals("H-71", liked.param("logId"));

        // her video, tapped: 举报; the reasons served fill the report dialog
        View video = room.findViewById(R.id.handsup_videoview);
        // Tapping the video shows the hint view, and tapping the hint starts the report.
        video.performClick();
        AppHost.idle();
        View hint = room.findViewById(R.id.handsup_load);
        hint.performClick();
        AppHost.awaitCall("/group/checkReportStudent");
        // The check names the student on stage, S10002.
        assertEquals("S10002", backend.callsTo("/group/checkReportStudent").get(0).param("reportAxgStudentId"));
        FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("reportDialog") != null));
        View dialog = fm.findFragmentByTag("reportDialog").requireView();
        // Only the first and last of the six reasons are checked: rb_1 and rb_6.
        assertEquals("辱骂他人", ((TextView) dialog.findViewById(R.id.rb_1)).getText().toString());
        assertEquals("其他", ((TextView) dialog.findViewById(R.id.rb_6)).getText().toString());
        // a reason and 提交: reported
        ((android.widget.RadioButton) dialog.findViewById(R.id.rb_4)).setChecked(true);
        dialog.findViewById(R.id.tvCommit).performClick();
        AppHost.awaitCall("/group/reportStudent");
        // The report type is the chosen button's number, so rb_4 sends "4".
        assertEquals("4", backend.callsTo("/group/reportStudent").get(0).param("reportType"));
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("举报成功")));
        // A successful report also removes the dialog.
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("reportDialog") == null));
    }
}
