package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.manager.im.GslEvents;
import com.callerex.gsl.manager.signal.SignalTransceiverMessageHandler;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.LiveStatusMode;
import com.soldador.newgrouplive.config.RoomModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The group live room: the student enters a lesson's room from the study centre, through the
 * entry page, and the room opens in the lecturer's live mode (the lecture is on); the lesson's
 * sign-in card comes up, signing in is sent for this student and lesson and the card shows the coins it earned; the main teacher's
 * chat text shows in the room's chat;
 * the lecturer's link-mic signal opens the hand-up window, raising the hand is sent with that
 * round's log id, and a second tap right after is refused by the room (nothing more is sent).
 * A group class's room opens on its group room; there a chat line is sent to the room's IM and shows once
 * (an empty one is refused). In a group class's lecture the room lists the student's group (the seats' names);
 * the teacher's hands-up round shows the hands-up button; the teacher puts a classmate on stage and ends her
 * speaking, then in the next round the student's tap raises the hand and the teacher's signal puts the student
 * on stage (the stage shows the speaker's name) and ends it: each time the room goes on (the seat returns, the
 * button shows again); and the PK signal shows the group's final result under the group's name.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveRoomTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    public static void deliver(int type, Object body) {
        deliver(type, body, null);
    }

    private static int sent;

    /** A signal as the signalling server sends it ("type|" + the message JSON), with its session scope. */
    public static void deliver(int type, Object body, String sessionContext) {
        JSONObject message = new JSONObject(true);
        message.put("code", "c-" + (++sent)); // each signal's own code (the signal manager drops a repeated one)
        if (sessionContext != null) message.put("sessionContext", sessionContext);
        message.put("sendUserId", "T1001");
        message.put("sendTime", System.currentTimeMillis());
        message.put("body", body);
        new SignalTransceiverMessageHandler().onMessage("p2p", type + "|" + message.toJSONString());
        AppHost.idle();
    }

    /** A class signal's body (its code, and its data as text) as the room's parsers read it. */
    public static String classSignal(int code, String name, JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("message", name);
        body.put("messageId", "m-" + code);
        body.put("data", data.toJSONString());
        return body.toJSONString();
    }

    /**
     * From the logged-in start, camera, microphone and storage granted, the study centre opens big-class
     * lesson C3003/D3003, on now: the entry page (live init, live status, group-room login) opens its room.
     */
    public static Activity enterRoom() throws Exception {
        return enterRoom("C3003", "D3003");
    }

    static Activity enterRoom(String courseId, String diyLessonId) throws Exception {
        Activity splash = AppHost.startLoggedIn();
        Shadows.shadowOf(splash.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        GroupLiveEntryRoutingTest.openLesson(courseId, diyLessonId, false, "1", "");
        return GroupLiveEntryRoutingTest.route(NewLiveGroupLiveActivity.class);
    }

    @Test
    public void signInTeacherChatAndLinkMicHand() throws Exception {
        Activity room = enterRoom();
        // the lecture is on and the lecturer's room live: the room opens in the lecturer-live mode
        assertEquals(LiveStatusMode.TEACHER_LIVING, RoomModel.getInstance().getLiveStatusMode());

        // the lesson's sign-in card (this student hasn't signed in yet) comes up in the room; signing
        // in goes to the server for this student and lesson, and the card turns to its signed side
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.tappable(AppHost.dialog().findViewById(R.id.tvSign))));
        android.app.Dialog card = AppHost.dialog();
        card.findViewById(R.id.tvSign).performClick();
        AppHost.awaitCall("/user/live/sign");
        BackendServer.Call sign = backend.callsTo("/user/live/sign").get(0);
        assertEquals("S10001", sign.param("axgStudentId"));
        assertEquals("D3003", sign.param("diyLessonId"));
        assertTrue(AppHost.await(() -> card.findViewById(R.id.llSigned).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, card.findViewById(R.id.llNotSign).getVisibility());
        // the signed side shows the coins the server gave for signing in
        assertEquals("+5", ((android.widget.TextView) card.findViewById(R.id.tvCoin)).getText().toString());

        // the main teacher's chat text shows in the room's chat, marked as the lecturer's
        JSONObject user = new JSONObject(true);
        user.put("id", "T1001");
        user.put("name", "王老师");
        user.put("role", com.soldador.newgrouplive.service.entity.MessageEntity.Companion.getMSG_TYPE_MAIN_TEACHER());
        JSONObject text = new JSONObject(true);
        text.put("user", user);
        text.put("text", "同学们好，准备连麦");
        deliver(GslEvents.Type.imTextMessage.getCode(), text);
        View chat = room.findViewById(R.id.rightChatContainer);
        assertTrue(AppHost.await(() -> AppHost.texts(chat).contains("主讲: 同学们好，准备连麦")));

        // the lecturer opens link-mic: the hand-up window opens; the raised hand goes to the server with its round
        View window = room.findViewById(R.id.lectureLianMaiContainer);
        JSONObject mine = new JSONObject(true);
        mine.put("roomId", "900001");
        mine.put("logId", "LM-1");
        deliver(1000031, classSignal(1000031, "linkmic", mine), "{\"scope\":1}");
        assertEquals(View.VISIBLE, window.getVisibility());
        room.findViewById(R.id.btnRaiseHand).performClick();
        AppHost.awaitCall("/linkmic/lecturerRaiseHand");
        List<BackendServer.Call> raised = backend.callsTo("/linkmic/lecturerRaiseHand");
        assertEquals("LM-1", raised.get(raised.size() - 1).param("linkmicLogId"));
        // the server took the hand: the room marks it up ("2")
        assertTrue(AppHost.await(() -> "2".equals(RoomModel.getInstance().getLectureLinkMicEntity().getLianMaiRaiseHandStatus())));

        // a second tap right after: the room refuses it itself, nothing more is sent
        room.findViewById(R.id.btnRaiseHand).performClick();
        AppHost.idle();
        assertEquals("[5秒内不要频繁点击，请稍后再试]", AppHost.texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals(raised.size(), backend.callsTo("/linkmic/lecturerRaiseHand").size());
    }

    @Test
    public void groupClassOpensOnItsGroupRoom() throws Exception {
        // group class C3001/D3001, on now: the group (assistant) room is live, so the room opens on it
        Activity room = enterRoom("C3001", "D3001");
        assertEquals(LiveStatusMode.ASSISTANT_LIVING, RoomModel.getInstance().getLiveStatusMode());
        assertTrue(RoomModel.getInstance().isSmallGroupClass());
        // the entry reports the student in the room on the group room's stream ("2"; "1" is the lecturer's)
        assertTrue(AppHost.await(() -> backend.callsTo("/user/live/studentEnterRoom").stream().anyMatch(c -> "D3001".equals(c.param("diyLessonId")))));
        assertEquals("2", backend.callsTo("/user/live/studentEnterRoom").stream().filter(c -> "D3001".equals(c.param("diyLessonId")))
                .findFirst().get().param("switchRoom"));

        // the chat's input button opens the chat input: a line is sent and shows in the chat; an empty one is refused
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        View chat = room.findViewById(R.id.rightChatContainer);
        chat.findViewById(R.id.mOpenInputWindowBtn).performClick();
        AppHost.idle();
        View input = fm.findFragmentByTag("public_chat").requireView();
        ((android.widget.EditText) input.findViewById(R.id.msg_edit)).setText("老师好");
        input.findViewById(R.id.msg_send).performClick();
        assertTrue(AppHost.await(() -> AppHost.texts(chat).toString().contains("老师好")));
        // the line went to the group room's IM (the broker's students' topic of room 900002) from this student,
        // and shows once: the room's IM doesn't hand the sender's own line back
        String im = "room/900002/students";
        java.util.function.Supplier<List<String>> lines = () -> backend.signals.publishedTo(im).stream()
                .filter(m -> m.startsWith("2020201|")).collect(java.util.stream.Collectors.toList());
        assertTrue(AppHost.await(() -> !lines.get().isEmpty()));
        JSONObject line = JSONObject.parseObject(lines.get().get(0).substring("2020201|".length()));
        assertEquals("老师好", line.getJSONObject("body").getString("text"));
        assertEquals("S10001", line.getString("sendUserId"));
        AppHost.idle();
        assertEquals(1, AppHost.texts(chat).stream().filter(t -> t.contains("老师好")).count());
        int shown = AppHost.texts(chat).size();
        chat.findViewById(R.id.mOpenInputWindowBtn).performClick();
        AppHost.idle();
        fm.findFragmentByTag("public_chat").requireView().findViewById(R.id.msg_send).performClick();
        AppHost.idle();
        assertEquals("[不可发送空内容]", AppHost.texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals(shown, AppHost.texts(chat).size());
        assertEquals(1, lines.get().size());
    }

    /** A classmate raises the hand in the group's hands-up round, as her app calls the server. */
    static void raiseHandAs(String student, String round) throws Exception {
        assertTrue(AppHost.call(null, "user/live/group/raiseHand", "{\"logId\":\"" + round + "\",\"axgStudentId\":\"" + student + "\",\"groupCode\":\"G1-3\"}")
                .toJSONString().contains("SUCCESS"));
    }

    /** The teacher ends the speaking (1000011): the curtain closes, nobody is on stage, the seats show no speaker. */
    static void leaveStage(View stage, View seats) {
        deliver(1000100, classSignal(1000011, "speak", new JSONObject()));
        AppHost.idle(2500);
        assertFalse(RoomModel.getInstance().isHandsupIng());
        assertNull(com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView.Companion.getStageMember());
        assertFalse(AppHost.texts(seats).contains("发言中"));
    }

    /** A finger's tap on the screen where the view shows (scrolled to): it reaches the view only if shown there with a size. */
    static void tapOnScreen(Activity page, View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        AppHost.idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View screen = page.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void groupLectureListsTheGroupAndPutsARaisedHandOnStage() throws Exception {
        // lesson D3004 of group class C3001, on now in its lecture (its group room opens after it): the room opens
        // in the lecturer-live mode with the student's group and its stage from the server
        Activity room = enterRoom("C3001", "D3004");
        assertEquals(LiveStatusMode.TEACHER_LIVING, RoomModel.getInstance().getLiveStatusMode());
        assertTrue(RoomModel.getInstance().isSmallGroupClass());
        AppHost.awaitCall("/group/groupInit");
        assertEquals("G1-3", backend.callsTo("/group/groupInit").get(0).param("groupCode"));
        // the group's seats name the classmates
        View seats = room.findViewById(R.id.smallGroupLesson);
        assertTrue(AppHost.texts(seats).containsAll(java.util.Arrays.asList("小红", "小刚")));

        // no hands-up round yet: no hands-up button; the teacher opens one (1000008): the button shows, with its word
        View button = room.findViewById(R.id.fl_handsup_btn);
        View stage = room.findViewById(R.id.onStageContainer);
        assertFalse(button.isShown());
        JSONObject round = new JSONObject(true);
        round.put("logId", "H-4");
        deliver(1000100, classSignal(1000008, "handsup", round));
        assertTrue(button.isShown());
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
        assertEquals("[举手]", AppHost.texts(button).toString());
        // a picture with the room's column scrolled to the button (at the top, under the room's top bar): it and
        // the group's seats below it show; then back to the column's top
        View handsUp = room.findViewById(R.id.handUpContainer);
        android.widget.ScrollView column = (android.widget.ScrollView) handsUp.getParent().getParent();
        column.scrollTo(0, handsUp.getTop());
        AppHost.idle();
        AppHost.savePng(room.getWindow().getDecorView(), "target/group-room-handsup.png");
        column.scrollTo(0, 0);
        AppHost.idle();

        // classmate 小红 raises her hand in the round (her app's call, the signal the room gets), the teacher puts
        // her on stage: the stage shows her name, her seat shows her speaking
        raiseHandAs("S10002", "H-4");
        JSONObject hers = new JSONObject(true);
        hers.put("logId", "H-4");
        hers.put("axgStudentId", "S10002");
        deliver(1000100, classSignal(1050003, "handsup", hers));
        deliver(1000100, classSignal(1000010, "speak", round));
        assertTrue(AppHost.await(() -> "S10002".equals(RoomModel.getInstance().getHandsupUserId()) && RoomModel.getInstance().isHandsupIng()));
        AppHost.idle(2500); // her countdown, then the curtain opens
        assertTrue(AppHost.texts(stage).contains("小红"));
        assertTrue(AppHost.texts(seats).contains("发言中"));
        // the teacher ends her speaking (1000011): the curtain closes and the room goes on, her seat returns
        leaveStage(stage, seats);
        column.scrollTo(0, handsUp.getTop());
        AppHost.idle();
        AppHost.savePng(room.getWindow().getDecorView(), "target/group-room-after-speaking.png");
        column.scrollTo(0, 0);
        AppHost.idle();

        // the next round (1000008): the hands-up button shows again; the student's tap raises the hand in it, for the group
        JSONObject next = new JSONObject(true);
        next.put("logId", "H-5");
        deliver(1000100, classSignal(1000008, "handsup", next));
        assertTrue(button.isShown());
        assertEquals("[举手]", AppHost.texts(button).toString());
        tapOnScreen(room, button);
        assertTrue(AppHost.await(() -> backend.callsTo("/group/raiseHand").stream().anyMatch(c -> "H-5".equals(c.param("logId")))));
        BackendServer.Call hand = backend.callsTo("/group/raiseHand").stream().filter(c -> "H-5".equals(c.param("logId"))).findFirst().get();
        assertEquals("S10001", hand.param("axgStudentId"));
        assertEquals("G1-3", hand.param("groupCode"));

        // the teacher's signal to speak (1000010): the server's stage result puts this student on stage; the stage
        // shows, with the speaker's name
        deliver(1000100, classSignal(1000010, "speak", next));
        assertTrue(AppHost.await(() -> "S10001".equals(RoomModel.getInstance().getHandsupUserId()) && RoomModel.getInstance().isHandsupIng()));
        assertTrue(stage.isShown());
        assertTrue(AppHost.texts(stage).contains("张小明"));
        AppHost.idle(2500);
        // ... and the end of the student's speaking: the room goes on, the student's seat returns, the next round's button shows
        leaveStage(stage, seats);
        JSONObject last = new JSONObject(true);
        last.put("logId", "H-6");
        deliver(1000100, classSignal(1000008, "handsup", last));
        assertTrue(button.isShown());

        // hands-up ends (1000009), then the PK result (1000016): the group's final result shows under its name (a
        // classmate's right vote against none of the other group: won 1:0, a diamond for each of the three)
        deliver(1000100, classSignal(1000009, "handsup", last));
        deliver(1000100, classSignal(1000016, "pk", new JSONObject()));
        AppHost.awaitCall("/group/getFinalPkResult");
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("settlementDialogFrag") != null));
        View settlement = fm.findFragmentByTag("settlementDialogFrag").requireView();
        assertEquals("猛虎队:1:0", ((android.widget.TextView) settlement.findViewById(R.id.tv_teamName)).getText().toString());
        assertEquals("+3", ((android.widget.TextView) settlement.findViewById(R.id.tvIntegralSum)).getText().toString());
        // the three members' rows side by side, each within the list's width
        androidx.recyclerview.widget.RecyclerView members = settlement.findViewById(R.id.recyclerView);
        assertEquals(3, members.getChildCount());
        for (int i = 0; i < 3; i++) assertTrue(members.getChildAt(i).getRight() <= members.getWidth());
    }
}
