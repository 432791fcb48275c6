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
 * The group room: the student's own speaking ends with the diamonds and likes the classmates gave.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GroupRoomSpeakingResultTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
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
        deliver(1000100, classSignal(1000011, "speak", new JSONObject()));
        FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("showHandsupResultDialog") != null));
        assertEquals("H-81", backend.callsTo("/group/likesCount").get(0).param("logId"));
        View result = fm.findFragmentByTag("showHandsupResultDialog").requireView();
        assertEquals("+ 2", ((TextView) result.findViewById(R.id.tv_handsup_result_diamond)).getText().toString());
        assertEquals("+ 5", ((TextView) result.findViewById(R.id.tv_handsup_result_like)).getText().toString());
        // the stage's stream switches went to the server
        assertTrue(!backend.callsTo("/group/switchLive").isEmpty());
    }
}
