package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.LiveStatusMode;
import com.soldador.newgrouplive.config.RoomModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import host.AppHost;

/**
 * The praise board (表扬榜): the teacher has published it in the group class's lesson before the student
 * comes in; entering the group room asks whether one is published and shows it (the teacher's words and the
 * praised students); the likes the student taps are reported and the counter follows the total the server
 * counts (a classmate's likes among them).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomPraiseBoardTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void aPublishedPraiseBoardShowsOnEnteringAndCountsTheLikes() throws Exception {
        // the teacher's side publishes the board for lesson D3001 of group class C3001: 张小明 and 小红, likes reported every 3 s
        JSONObject published = AppHost.call(null, "lol/learning/teacherApp/user/live/praise/publish",
                "{\"courseId\":\"C3001\",\"diyLessonId\":\"D3001\",\"axgStudentIds\":\"S10001,S10002\",\"encourage\":\"上课认真，继续加油！\",\"timeInterval\":\"3000\"}");
        String logId = published.getString("data");

        // the student enters the lesson's group room (the group room is live): the board is asked for and shows
        Activity room = GroupLiveRoomTest.enterRoom("C3001", "D3001");
        assertEquals(LiveStatusMode.ASSISTANT_LIVING, RoomModel.getInstance().getLiveStatusMode());
        AppHost.awaitCall("/praise/praiseStatus");
        AppHost.awaitCall("/praise/getPraiseList");
        assertEquals(logId, backend.callsTo("/praise/getPraiseList").get(0).param("logId"));
        View board = room.findViewById(R.id.praiseContainer);
        assertTrue(AppHost.await(() -> AppHost.texts(board).contains("上课认真，继续加油！")));
        assertTrue(board.isShown());
        assertTrue(AppHost.texts(board).toString(), AppHost.texts(board).containsAll(java.util.Arrays.asList("张小明", "小红")));
        AppHost.savePng(room.getWindow().getDecorView(), "target/group-room-praise-board.png");

        // the student taps the like: the counter goes up by the likes of the tap
        TextView counter = board.findViewById(R.id.tv_handsup_like_hint);
        assertTrue(AppHost.await(() -> "0".equals(counter.getText().toString())));
        board.findViewById(R.id.handsup_give_like).performClick();
        int mine = Integer.parseInt(counter.getText().toString());
        assertTrue(mine > 0);
        // a classmate's app reports 20 likes on the board; the student's report follows within 3 s, and the
        // counter shows the total the server counted
        AppHost.call(null, "lol/learning/studentApp/user/live/praise/getPraiseStar",
                "{\"logId\":\"" + logId + "\",\"classId\":\"5001\",\"count\":\"20\",\"axgStudentId\":\"S10002\"}");
        AppHost.idle(3500);
        assertTrue(AppHost.await(() -> backend.callsTo("/praise/getPraiseStar").stream().anyMatch(c -> String.valueOf(mine).equals(c.param("count")))));
        assertTrue(counter.getText().toString(), AppHost.await(() -> String.valueOf(20 + mine).equals(counter.getText().toString())));
    }
}
