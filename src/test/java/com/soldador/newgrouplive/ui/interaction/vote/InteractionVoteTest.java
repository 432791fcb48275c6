package com.soldador.newgrouplive.ui.interaction.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.RoomModel;
import com.soldador.newgrouplive.service.NewLiveService;
import com.soldador.newgrouplive.service.callback.OnNewGroupLiveCallback;
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg;
import com.soldador.newgrouplive.service.entity.LiveInitEntity;
import com.soldador.newgrouplive.service.parse.InteractiveQuestionsParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/**
 * G9 vote: the teacher's vote-start signal (1000005) opens the room's vote card as the room does
 * (BaseGroupLiveActivity.handleVoteFragment: add, show, setVoteData); the card can't be submitted
 * before an option is chosen; the chosen option is saved (judged against the right one), and the
 * vote-end statistics show how many chose each option.
 * The card is hosted on a plain page the way the room hosts it (container fl_web): the room page
 * (NewLiveGroupLiveActivity) doesn't compile yet; once it runs, the signal goes to the room instead.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionVoteTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void voteCardSavesTheChoiceAndShowsTheStatistics() throws Exception {
        AppHost.startLoggedIn();
        // the lesson TransferActivity entered, and its rooms from live init
        RoomModel.getInstance().setCourseId("C3001");
        RoomModel.getInstance().setDiyLessonId("D3001");
        RoomModel.getInstance().setSoldaDorId("S10001");
        RoomModel.getInstance().setStudentId("S10001");
        RoomModel.getInstance().setCourseTypeFlag("1");
        final LiveInitEntity[] room = new LiveInitEntity[1];
        NewLiveService.Companion.requestLiveInfo(new OnNewGroupLiveCallback<LiveInitEntity>() {
            @Override
            public void onOK(LiveInitEntity result) {
                room[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        assertTrue(AppHost.await(() -> room[0] != null));
        RoomModel.getInstance().setRoomInfo(room[0]);

        // the room's vote-start signal, parsed by the room's parser
        String signal = "{\"code\":\"1000005\",\"body\":\"{\\\"code\\\":1000005,\\\"message\\\":\\\"vote\\\",\\\"data\\\":"
                + "{\\\"interactLogId\\\":\\\"V9001\\\",\\\"questionId\\\":\\\"Q9001\\\",\\\"templateCode\\\":\\\"VOTE_TEMPLATE_2\\\",\\\"interactType\\\":1}}\"}";
        GslSignalMessage<InteractionSignalMsg> message = new InteractiveQuestionsParser().parseMessage(signal);
        message.getBody().setMessageType(message.getType());

        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(page);
        container.setId(R.id.fl_web);
        page.setContentView(container);
        InteractionVoteFragment card = new InteractionVoteFragment();
        page.getSupportFragmentManager().beginTransaction().add(R.id.fl_web, card, "InteractionVoteFragment").commitNow();
        card.setVoteData(message.getBody());
        AppHost.idle();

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
        card.setLastInteractLogId("V9001");
        card.getVoteStat();
        AppHost.awaitCall("/interact/vote/stat");
        // the right answer, this student's choice and each option's count and share (B: 2 of 3, C: 1 of 3)
        assertTrue(AppHost.await(() -> ((TextView) root.findViewById(R.id.tvCorrectAnswer)).getText().toString().equals("正确答案：B")));
        assertEquals("我的答案：B", ((TextView) root.findViewById(R.id.tvAnswer)).getText().toString().trim());
        java.util.List<String> texts = AppHost.texts(root);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("A", "0  0%", "B ✓", "2  66%", "C", "1  34%")));
    }
}
