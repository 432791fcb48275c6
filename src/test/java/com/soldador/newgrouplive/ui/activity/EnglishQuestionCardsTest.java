package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldador.newgrouplive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import host.AppHost;

/**
 * Questions: in the lecture of the big class C3003/D3003 the lecturer pushes an English read card
 * (topicType 7, layout 4): its detail is asked for and the read card opens. Then an English dialogue (topicType 10)
 * in round EL9001: the pairing signal (with 小红) asks for the pair's voice room, and the dialogue lists the four served sentences.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishQuestionCardsTest {

    /** The lecturer pushes the dialogue of round EL9001; the pairing signal: the student reads in role 2 with 小红, in voice room EL9001-1. */
    static void pushDialoguePairedWithXiaohong() {
        GroupLiveRoomTest.deliver(1000101, GroupLiveRoomTest.classSignal(1000101, "exercise", question("T1001", "EL9001", "10", "1")));
        JSONObject player = new JSONObject(true);
        player.put("playerId", "S10001");
        player.put("playerName", "张小明");
        player.put("playerRole", 2);
        JSONObject group = new JSONObject(true);
        group.put("logId", "EL9001");
        group.put("typeCode", 1);
        group.put("single", false);
        group.put("ownAxgStudentRole", 2);
        group.put("opponentAxgStudentId", "S10002");
        group.put("opponentAxgStudentName", "小红");
        group.put("liveId", "EL9001-1");
        group.put("players", new JSONArray(java.util.List.of(player)));
        GroupLiveRoomTest.deliver(1050009, GroupLiveRoomTest.classSignal(1050009, "englishDialog", group));
    }

    static JSONObject question(String topicId, String logId, String topicType, String layoutId) {
        JSONObject data = new JSONObject(true);
        data.put("exciseId", topicId);
        data.put("exciseLogId", logId);
        data.put("topicType", topicType);
        data.put("layoutId", layoutId);
        data.put("source", "1");
        return data;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void readCardAndDialogueOpenWithTheirServedTexts() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity room = GroupLiveRoomTest.enterRoom();
        androidx.fragment.app.FragmentManager fm = ((FragmentActivity) room).getSupportFragmentManager();

        // the read card: its detail is asked for by topic and source, and the card opens
        GroupLiveRoomTest.deliver(1000101, GroupLiveRoomTest.classSignal(1000101, "exercise", question("T701", "EL701", "7", "4")));
        AppHost.awaitCall("/interact/topic/detail");
        assertEquals("T701", backend.callsTo("/interact/topic/detail").get(0).param("topicId"));
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("InteractionEngEvaluateFragment") != null
                && fm.findFragmentByTag("InteractionEngEvaluateFragment").isVisible()));
        Fragment card = fm.findFragmentByTag("InteractionEngEvaluateFragment");
        assertTrue(AppHost.await(() -> card.requireView().findViewById(R.id.evaluate_voice).getVisibility() == View.VISIBLE));
        // the lecturer takes the card back
        GroupLiveRoomTest.deliver(1000102, GroupLiveRoomTest.classSignal(1000102, "exercise", question("T701", "EL701", "7", "4")));

        // the dialogue of round EL9001; the pairing signal: the student reads in role 2 with 小红, in voice room EL9001-1
        pushDialoguePairedWithXiaohong();
        assertTrue(AppHost.await(() -> backend.callsTo("/interact/topic/detail").stream().anyMatch(c -> "T1001".equals(c.param("topicId")))));
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("InteractionEnglishDialogFragment") != null
                && fm.findFragmentByTag("InteractionEnglishDialogFragment").isVisible()));
        // the pair's voice room: its join parameters are asked for on the lecturer room and the pair's live id
        AppHost.awaitCall("/live/getTempResources");
        assertEquals("EL9001-1", backend.callsTo("/live/getTempResources").get(0).param("tempLiveId"));
        View dialogue = fm.findFragmentByTag("InteractionEnglishDialogFragment").requireView();
        androidx.recyclerview.widget.RecyclerView list = dialogue.findViewById(R.id.rv_english_dialog);
        assertTrue(AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        AppHost.savePng(room.getWindow().getDecorView(), "target/english-dialogue.png");
    }
}
