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
 * G9/G10 (the group room, part 2): the group room's class end runs the server's after-class rules (the PK result,
 * then the rating of the two teachers, whose submit shows its success); a teammate on stage is reported from her
 * video (the reasons served, 提交 → 举报成功) and liked; the student's own speaking ends with the diamonds and likes
 * the classmates gave; the assistant's link-mic window takes the raised hand and its cancel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GroupRoomClassEndTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    /** Picks a rating level of a teacher's panel, its first tag, and taps its button (完成 / 提交). */
    private static void rate(View panel, int level) {
        panel.findViewById(level).performClick();
        AppHost.idle(600);
        ViewGroup tags = panel.findViewById(R.id.ll_tag_parent);
        assertTrue(tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        assertTrue(panel.findViewById(R.id.tv_complete).isEnabled());
        panel.findViewById(R.id.tv_complete).performClick();
        AppHost.idle(600);
    }

    @Test
    public void classEndRunsThePkResultThenTheRating() throws Exception {
        // group class C3001/D3001, its group room on: the tutor ends the class (1000004)
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3001");
        assertEquals(LiveStatusMode.ASSISTANT_LIVING, RoomModel.getInstance().getLiveStatusMode());
        deliver(1000004, classSignal(1000004, "class", new JSONObject()));
        AppHost.awaitCall("/course/after/rules");
        assertEquals("S10001", backend.callsTo("/course/after/rules").get(0).param("axgStudentId"));

        // the first rule: the group's PK result, then (when it closes) the rating
        AppHost.awaitCall("/group/getFinalPkResult");
        FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("settlementDialogFrag") != null));
        // the chest tapped: its diamonds fly to the members, then the result closes
        AppHost.idle(2000);
        fm.findFragmentByTag("settlementDialogFrag").requireView().findViewById(R.id.chest_lottie).performClick();
        for (int i = 0; i < 30 && fm.findFragmentByTag("settlementDialogFrag") != null; i++) AppHost.idle(1000);
        assertEquals(null, fm.findFragmentByTag("settlementDialogFrag"));
        assertTrue(AppHost.await(() -> !backend.callsTo("/course/evaluationTag/query").isEmpty()));
        View decor = room.getWindow().getDecorView();
        assertTrue(AppHost.await(() -> decor.findViewById(R.id.newlive_course_evaluation) != null));
        View rating = decor.findViewById(R.id.newlive_course_evaluation);
        AppHost.idle();
        View teacher = rating.findViewById(R.id.tc_teacher_comment);
        View tutor = rating.findViewById(R.id.tc_tutor_comment);
        assertTrue(AppHost.texts(teacher).containsAll(java.util.Arrays.asList("主讲", "王老师", "恭喜下课啦！老师讲的怎么样？")));
        // the main teacher's head, served
        assertTrue(AppHost.await(() -> AppHost.showsPicture(teacher.findViewById(R.id.iv_head_image))));
        AppHost.savePng(decor, "target/group-room-rating.png");

        // 满意 for the main teacher and one of its tags, 完成: the tutor's panel comes forward; 满意, a tag, 提交
        rate(teacher, R.id.rl_comment_level_3);
        assertEquals(View.GONE, teacher.getVisibility());
        assertTrue(AppHost.texts(tutor).containsAll(java.util.Arrays.asList("学习师", "李助教", "对学习师的服务满意吗？")));
        rate(tutor, R.id.rl_comment_level_3);
        AppHost.awaitCall("/course/evaluation/save");
        JSONArray saved = JSONObject.parseObject(backend.callsTo("/course/evaluation/save").get(0).body).getJSONArray("evaluationList");
        assertEquals(2, saved.size());
        assertEquals("讲解清晰", saved.getJSONObject(0).getJSONArray("tagList").getJSONObject(0).getString("evaluationTag"));
        assertEquals("回复及时", saved.getJSONObject(1).getJSONArray("tagList").getJSONObject(0).getString("evaluationTag"));
        // the success view
        View success = rating.findViewById(R.id.rlSubmitSuccess);
        assertTrue(AppHost.await(success::isShown));
        assertTrue(AppHost.texts(success).contains("好的"));
        AppHost.savePng(decor, "target/group-room-rating-done.png");
        rating.findViewById(R.id.tvWell).performClick();
        AppHost.idle();
        assertEquals(null, decor.findViewById(R.id.newlive_course_evaluation));
    }

    @Test
    public void aTeammateOnStageIsLikedAndReported() throws Exception {
        // the group lecture D3004: the teacher opens a round, classmate 小红 raises her hand and is put on stage
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3004");
        JSONObject round = new JSONObject(true);
        round.put("logId", "H-71");
        deliver(1000100, classSignal(1000008, "handsup", round));
        GroupLiveRoomTest.raiseHandAs("S10002", "H-71");
        deliver(1000100, classSignal(1000010, "speak", round));
        assertTrue(AppHost.await(() -> "S10002".equals(RoomModel.getInstance().getHandsupUserId())));
        AppHost.idle(2500);

        // 点赞 on her speaking: the likes reach the server, for her
        View like = ((View) room.findViewById(R.id.fl_handsup_give_like).getParent()).findViewById(R.id.handsup_give_like);
        like.performClick();
        like.performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/group/likes").stream().anyMatch(c -> "S10002".equals(c.param("speakAxgStudentId")))));
        BackendServer.Call liked = backend.callsTo("/group/likes").get(0);
        assertEquals("2", liked.param("count"));
        assertEquals("H-71", liked.param("logId"));

        // her video, tapped: 举报; the reasons served fill the report dialog
        View video = room.findViewById(R.id.handsup_videoview);
        video.performClick();
        View hint = room.findViewById(R.id.handsup_load);
        hint.performClick();
        AppHost.awaitCall("/group/checkReportStudent");
        assertEquals("S10002", backend.callsTo("/group/checkReportStudent").get(0).param("reportAxgStudentId"));
        FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("reportDialog") != null));
        View dialog = fm.findFragmentByTag("reportDialog").requireView();
        assertEquals("辱骂他人", ((TextView) dialog.findViewById(R.id.rb_1)).getText().toString());
        assertEquals("其他", ((TextView) dialog.findViewById(R.id.rb_6)).getText().toString());
        // a reason and 提交: reported
        ((android.widget.RadioButton) dialog.findViewById(R.id.rb_4)).setChecked(true);
        dialog.findViewById(R.id.tvCommit).performClick();
        AppHost.awaitCall("/group/reportStudent");
        assertEquals("4", backend.callsTo("/group/reportStudent").get(0).param("reportType"));
        assertTrue(AppHost.await(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("举报成功")));
    }

    @Test
    public void ownSpeakingEndsWithTheDiamondsAndLikesGiven() throws Exception {
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3004");
        View seats = room.findViewById(R.id.smallGroupLesson);
        View stage = room.findViewById(R.id.onStageContainer);
        // a round; the student's tap raises the hand; the teacher's signal puts the student on stage
        JSONObject round = new JSONObject(true);
        round.put("logId", "H-81");
        deliver(1000100, classSignal(1000008, "handsup", round));
        GroupLiveRoomTest.tapOnScreen(room, room.findViewById(R.id.fl_handsup_btn));
        AppHost.awaitCall("/group/raiseHand");
        deliver(1000100, classSignal(1000010, "speak", round));
        assertTrue(AppHost.await(() -> "S10001".equals(RoomModel.getInstance().getHandsupUserId()) && RoomModel.getInstance().isHandsupIng()));
        AppHost.idle(2500);
        // 小红 and 小刚 like the speaking from their apps (3 and 2 likes)
        for (String[] l : new String[][]{{"S10002", "3"}, {"S10003", "2"}}) {
            assertTrue(AppHost.call(null, "user/live/group/likes", "{\"logId\":\"H-81\",\"groupCode\":\"G1-3\",\"axgStudentId\":\"" + l[0]
                    + "\",\"speakAxgStudentId\":\"S10001\",\"count\":" + l[1] + "}").toJSONString().contains("SUCCESS"));
        }
        // the teacher ends the speaking: the result dialog shows the diamonds (one from each who liked) and the 5 likes
        GroupLiveRoomTest.leaveStage(stage, seats);
        AppHost.awaitCall("/group/likesCount");
        FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("showHandsupResultDialog") != null));
        View result = fm.findFragmentByTag("showHandsupResultDialog").requireView();
        assertEquals("+ 2", ((TextView) result.findViewById(R.id.tv_handsup_result_diamond)).getText().toString());
        assertEquals("+ 5", ((TextView) result.findViewById(R.id.tv_handsup_result_like)).getText().toString());
        // the stage's stream switches went to the server
        assertTrue(!backend.callsTo("/group/switchLive").isEmpty());
    }

    @Test
    public void linkMicWindowTakesTheHandAndItsCancel() throws Exception {
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3001");
        // the tutor opens link-mic (1000017): the window opens
        JSONObject round = new JSONObject(true);
        round.put("logId", "LM-91");
        deliver(1000100, classSignal(1000017, "linkmic", round));
        View window = room.findViewById(R.id.lianMaiContainer);
        assertEquals(View.VISIBLE, window.getVisibility());
        TextView button = window.findViewById(R.id.btnRaiseHand);
        assertEquals("举手", button.getText().toString());
        // 举手: sent with the round; the button turns to its cancel
        button.performClick();
        AppHost.awaitCall("/linkmic/raiseHand");
        assertEquals("LM-91", backend.callsTo("/linkmic/raiseHand").get(0).param("linkmicLogId"));
        assertTrue(AppHost.await(() -> "取消举手".equals(button.getText().toString())));
        // after the 5 s pause, the tap again puts the hand down
        AppHost.idle(5500);
        button.performClick();
        AppHost.awaitCall("/linkmic/cancelRaiseHand");
        assertEquals("LM-91", backend.callsTo("/linkmic/cancelRaiseHand").get(0).param("linkmicLogId"));
        assertTrue(AppHost.await(() -> "举手".equals(button.getText().toString())));
    }
}
