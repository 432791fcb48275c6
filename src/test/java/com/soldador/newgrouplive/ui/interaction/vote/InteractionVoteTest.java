package com.soldador.newgrouplive.ui.interaction.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.ui.activity.GroupLiveRoomTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/**
 * The vote: the teacher's vote-start signal (1000005, in the class signal 1000100) opens the room's
 * vote card; the card can't be submitted before an option is chosen; the chosen option is saved
 * (judged against the right one), and the vote-end signal (1000006) shows how many chose each option.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionVoteTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    private static JSONObject vote() {
        JSONObject data = new JSONObject(true);
        data.put("interactLogId", "V9001");
        data.put("questionId", "Q9001");
        data.put("templateCode", "VOTE_TEMPLATE_2");
        data.put("interactType", 1);
        return data;
    }

    @Test
    public void voteCardSavesTheChoiceAndShowsTheStatistics() throws Exception {
        AppCompatActivity room = (AppCompatActivity) GroupLiveRoomTest.enterRoom();

        // the teacher starts the vote: the room opens its vote card
        GroupLiveRoomTest.deliver(1000100, GroupLiveRoomTest.classSignal(1000005, "vote", vote()));
        InteractionVoteFragment card = (InteractionVoteFragment) room.getSupportFragmentManager().findFragmentByTag("InteractionVoteFragment");
        View root = card.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rb_3).getVisibility());
        // nothing chosen yet: the card doesn't let the student submit
        assertFalse(root.findViewById(R.id.tvCommitVote).isEnabled());

        root.findViewById(R.id.rb_2).performClick();
        assertTrue(root.findViewById(R.id.tvCommitVote).isEnabled());
        root.findViewById(R.id.tvCommitVote).performClick();
        AppHost.awaitCall("/interact/answer/save");
        BackendServer.Call save = backend.callsTo("/interact/answer/save").get(0);
        assertEquals("V9001", save.param("logId"));
        assertTrue(save.body.contains("\"B\""));

        // the teacher ends the vote: the card asks the statistics (B: a classmate and this student, C: one)
        GroupLiveRoomTest.deliver(1000100, GroupLiveRoomTest.classSignal(1000006, "vote", vote()));
        AppHost.awaitCall("/interact/vote/stat");
        // the right answer, this student's choice and each option's count and share (B: 2 of 3, C: 1 of 3)
        assertTrue(AppHost.await(() -> ((TextView) root.findViewById(R.id.tvCorrectAnswer)).getText().toString().equals("正确答案：B")));
        assertEquals("我的答案：B", ((TextView) root.findViewById(R.id.tvAnswer)).getText().toString().trim());
        java.util.List<String> texts = AppHost.texts(root);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("A", "0  0%", "B ✓", "2  66%", "C", "1  34%")));
    }
}
