package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.manager.live.GslLiveManager;
import com.callerex.gsl.service.live.local.GslLocalLiveEngine;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The group room's own server calls: the combo (连对) icons on the group's member tiles from the served
 * count (a vote ended unanswered, a classmate joining the group's video); a collected red packet that classmates
 * collected too opens the red packet's ranking; the toolbar's 重新获取 gives its three outcomes; closing the
 * practice card shows the student's diamonds from the server. The tests run in name order: the votes and the
 * red packet the student answers before give the diamonds the third shows.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GroupRoomCallsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    private static JSONObject interaction(String logId, String questionId, int type, String template) {
        JSONObject data = new JSONObject(true);
        data.put("interactLogId", logId);
        data.put("questionId", questionId);
        if (template != null) data.put("templateCode", template);
        data.put("interactType", type);
        return data;
    }

    /** The member tile of the group's seats showing a student's name. */
    private static View tileOf(View seats, String name) {
        android.view.ViewGroup videos = seats.findViewById(R.id.mGroupVideos);
        for (int i = 0; i < videos.getChildCount(); i++) {
            TextView n = videos.getChildAt(i).findViewById(R.id.tvStudentName);
            if (n != null && name.contentEquals(n.getText())) return videos.getChildAt(i);
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void a_comboIconsOnTheMemberTilesFromTheServedCount() throws Exception {
        // lesson D3004 of group class C3001, in its lecture: the room lists the student's group
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3004");
        AppHost.awaitCall("/group/groupInit");
        View seats = room.findViewById(R.id.smallGroupLesson);

        // classmate 小红 answers vote V9002 right in her app (her second right vote in a row)
        assertTrue(AppHost.call(null, "interact/answer/save", "{\"logId\":\"V9002\",\"axgStudentId\":\"S10002\",\"answers\":[\"A\"]}")
                .toJSONString().contains("SUCCESS"));
        // she joins the group's video: the room asks her combo; her tile shows the combo icon of two
        View hers = tileOf(seats, "小红");
        assertEquals(View.GONE, hers.findViewById(R.id.iv_Liandui).getVisibility());
        ((GslLocalLiveEngine) GslLiveManager.getInstance().getLiveSubEngine()).userJoined("S10002");
        assertTrue(AppHost.await(() -> backend.callsTo("/combo/getComboData").stream().anyMatch(c -> "S10002".equals(c.param("axgStudentId")))));
        assertTrue(AppHost.await(() -> hers.findViewById(R.id.iv_Liandui).getVisibility() == View.VISIBLE));
        assertEquals(2, SmallGroupLessonView.Companion.getGroupMemberByUserId("S10002").getComboCount());
        hers.requestRectangleOnScreen(new android.graphics.Rect(0, 0, hers.getWidth(), hers.getHeight()), true);
        AppHost.idle();
        AppHost.savePng(room.getWindow().getDecorView(), "target/group-room-combo.png");

        // the student answers the teacher's votes V9001 and V9002 right on the room's vote card; the teacher
        // then starts V9003 and ends it without the student's answer: the room asks the student's combo and the
        // student's own tile shows the served count's icon (two right in a row)
        answerVote(room, "V9001", "Q9001", "VOTE_TEMPLATE_2", R.id.rb_2);
        answerVote(room, "V9002", "Q9003", "VOTE_TEMPLATE_1", R.id.rb_1);
        GroupLiveRoomTest.deliver(1000100, GroupLiveRoomTest.classSignal(1000005, "vote", interaction("V9003", "Q9004", 1, "VOTE_TEMPLATE_2")));
        GroupLiveRoomTest.deliver(1000100, GroupLiveRoomTest.classSignal(1000006, "vote", interaction("V9003", "Q9004", 1, "VOTE_TEMPLATE_2")));
        assertTrue(AppHost.await(() -> backend.callsTo("/combo/getComboData").stream().anyMatch(c -> "S10001".equals(c.param("axgStudentId")))));
        View mine = ((android.view.ViewGroup) seats.findViewById(R.id.mGroupVideos)).getChildAt(0);
        assertTrue(AppHost.await(() -> mine.findViewById(R.id.iv_Liandui).getVisibility() == View.VISIBLE));
        assertEquals(2, SmallGroupLessonView.Companion.getGroupMemberByIndex(0).getComboCount());
    }

    /** The teacher starts a vote, the student chooses an option on the room's vote card and hands it in, the teacher ends it. */
    private static void answerVote(Activity room, String logId, String questionId, String template, int option) throws Exception {
        GroupLiveRoomTest.deliver(1000100, GroupLiveRoomTest.classSignal(1000005, "vote", interaction(logId, questionId, 1, template)));
        View card = ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("InteractionVoteFragment").requireView();
        card.findViewById(option).performClick();
        card.findViewById(R.id.tvCommitVote).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/interact/answer/save").stream().anyMatch(c -> logId.equals(c.param("logId")))));
        GroupLiveRoomTest.deliver(1000100, GroupLiveRoomTest.classSignal(1000006, "vote", interaction(logId, questionId, 1, template)));
    }

    /** A finger's tap on a view (down, then up a moment later). */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        AppHost.idle();
    }

    @Test
    public void b_collectedRedPacketOpensTheRanking() throws Exception {
        FragmentActivity room = (FragmentActivity) GroupLiveRoomTest.enterRoom();
        // classmate 小红 takes red packet R9001 in her app
        assertTrue(AppHost.call(null, "interact/answer/save", "{\"logId\":\"R9001\",\"axgStudentId\":\"S10002\",\"redEnvelopeClickCount\":\"12\"}")
                .toJSONString().contains("SUCCESS"));
        // the teacher sends the red packet: its card opens; after its countdown the student taps it, the taps go in
        GroupLiveRoomTest.deliver(1000100, GroupLiveRoomTest.classSignal(1000007, "redpkg", interaction("R9001", "Q9002", 3, null)));
        Fragment card = room.getSupportFragmentManager().findFragmentByTag("InteractionRedPkgFragment");
        assertTrue(card != null && card.isVisible());
        AppHost.idle(3500);
        for (int i = 0; i < 6; i++) tap(card.requireView().findViewById(R.id.flGet));
        AppHost.idle(8500);
        AppHost.awaitCall("/interact/answer/save");
        // the card closes after its result: the room asks the ranking's count (both takers) and opens the ranking
        AppHost.idle(5500);
        AppHost.awaitCall("/ranking/count");
        assertEquals("R9001", backend.callsTo("/ranking/count").get(0).param("pushLogId"));
        assertTrue(AppHost.await(() -> {
            Fragment ranking = room.getSupportFragmentManager().findFragmentByTag("InteractiveRedRankingFragment");
            return ranking != null && ranking.isVisible();
        }));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void c_closingThePracticeCardShowsTheDiamonds() throws Exception {
        Activity room = GroupLiveRoomTest.enterRoom();
        TextView diamonds = room.findViewById(R.id.tv_diamond_num);
        // on entry the toolbar shows the lesson's sign-in coins (not signed in: 0)
        assertEquals("0", diamonds.getText().toString());
        // the teacher opens the practice card; the student closes it: the room asks the diamonds and the toolbar
        // shows them (the votes' and the red packet's coins of the tests before)
        GroupLiveRoomTest.deliver(1000029, GroupLiveRoomTest.classSignal(1000029, "homework", new JSONObject()));
        Fragment card = ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("HomeworkFragment");
        assertTrue(card != null && card.isVisible());
        AppHost.idle(15500);
        View close = card.requireView().findViewById(R.id.iv_close_hwork);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        AppHost.awaitCall("/live/homework/getDiamonds");
        assertTrue(AppHost.await(() -> Integer.parseInt(diamonds.getText().toString()) > 0));
        AppHost.savePng(room.getWindow().getDecorView(), "target/group-room-diamonds.png");
    }

    /** The toolbar's refresh-question icon, then 重新获取 in its window (once its 5 s wait is over). */
    private static void retry(Activity room) {
        View icon = room.findViewById(R.id.iv_question_refresh);
        if (!icon.isSelected()) {
            if (!icon.isShown()) {
                // the toolbar is hidden: a tap on the room shows it
                GroupLiveRoomTest.tapOnScreen(room, room.findViewById(R.id.rootContainer));
                AppHost.idle(1000);
            }
            icon.performClick();
            // a tap while the toolbar still slides in is dropped: once it is in, tap again
            if (!icon.isSelected()) {
                AppHost.idle(1000);
                icon.performClick();
            }
        }
        // the window is laid out, then its 重新获取 tapped
        AppHost.idle();
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.tv_retry).performClick();
        AppHost.idle();
    }

    @Test
    public void d_retryGivesItsThreeOutcomes() throws Exception {
        FragmentActivity room = (FragmentActivity) GroupLiveRoomTest.enterRoom();
        // nothing pushed: 当前老师未推题
        retry(room);
        AppHost.awaitCall("/user/live/getLastPushLogStatus");
        assertTrue(AppHost.await(() -> "当前老师未推题".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                || AppHost.texts(ShadowToast.getLatestToast().getView()).contains("当前老师未推题")));

        // the teacher pushes vote V9003 (not answered by this student): 重新获取 opens its vote card again
        backend.push("C3003", "D3003", "V9003");
        AppHost.idle(5100);
        retry(room);
        assertTrue(AppHost.await(() -> {
            Fragment card = room.getSupportFragmentManager().findFragmentByTag("InteractionVoteFragment");
            return card != null && card.isVisible();
        }));
        View card = room.getSupportFragmentManager().findFragmentByTag("InteractionVoteFragment").requireView();
        // the student answers it; then 重新获取 says it is handed in
        card.findViewById(R.id.rb_3).performClick();
        card.findViewById(R.id.tvCommitVote).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/interact/answer/save").stream().anyMatch(c -> "V9003".equals(c.param("logId")))));
        AppHost.idle(5100);
        int asked = backend.callsTo("/user/live/getLastPushLogStatus").size();
        retry(room);
        assertTrue(AppHost.await(() -> backend.callsTo("/user/live/getLastPushLogStatus").size() > asked));
        assertTrue(AppHost.await(() -> "当前题目已提交".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                || AppHost.texts(ShadowToast.getLatestToast().getView()).contains("当前题目已提交")));
    }
}
