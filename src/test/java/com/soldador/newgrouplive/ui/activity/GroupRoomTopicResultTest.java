package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soldador.newgrouplive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * Questions: in the lecture of C3003/D3003 the lecturer pushes the English dialogue T1001 (round EL9001) and
 * pairs the student with 小红; the student closes the dialogue, and the room's card offers 查看. 查看 asks for the round's
 * result (topic/result) and the dialogue shows it: 小红's lines under her name and picture with her scores, and the
 * average score.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomTopicResultTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void checkingTheDialogueShowsThePartnerAndTheAverageScore() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity room = GroupLiveRoomTest.enterRoom();
        FragmentManager fm = ((FragmentActivity) room).getSupportFragmentManager();

        // the lecturer's dialogue and the pairing signal: the student reads in role 2 with 小红
        EnglishQuestionCardsTest.pushDialoguePairedWithXiaohong();
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("InteractionEnglishDialogFragment") != null
                && fm.findFragmentByTag("InteractionEnglishDialogFragment").isVisible()));
        View dialogue = fm.findFragmentByTag("InteractionEnglishDialogFragment").requireView();
        androidx.recyclerview.widget.RecyclerView list = dialogue.findViewById(R.id.rv_english_dialog);
        assertTrue(AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));

        // the student closes the dialogue: the room's card offers 查看
        dialogue.findViewById(R.id.iv_close_ed).performClick();
        AppHost.idle();
        assertFalse(fm.findFragmentByTag("InteractionEnglishDialogFragment").isVisible());
        TextView check = room.findViewById(R.id.tv_reload);
        assertTrue(room.findViewById(R.id.reload_topic).getVisibility() == View.VISIBLE);
        assertEquals("查看", check.getText().toString());

        // 查看: the round's result is asked for, and the dialogue shows 小红's scored line (86) under her name and picture, and
        // the average of her scores (86 + 92) / 2
        check.performClick();
        AppHost.awaitCall("/interact/topic/result");
        BackendServer.Call result = backend.callsTo("/interact/topic/result").get(0);
        assertEquals("T1001", result.param("topicId"));
        assertEquals("EL9001", result.param("logId"));
        assertTrue(AppHost.await(() -> fm.findFragmentByTag("InteractionEnglishDialogFragment").isVisible()
                && AppHost.texts(dialogue).contains("89分")));
        AppHost.idle();
        List<String> shown = AppHost.texts(dialogue);
        assertTrue(shown.toString(), shown.contains("小红") && shown.contains("86"));
        // her head picture: fetched from the served address, and shown in place of the app's empty picture
        android.widget.ImageView head = dialogue.findViewById(R.id.iv_user_eda);
        assertTrue(AppHost.await(() -> head.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && org.robolectric.Shadows.shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.new_live_empty_small));
        assertTrue(AppHost.await(() -> backend.callsTo("").stream().anyMatch(c -> "GET".equals(c.method)
                && com.soldador.newgrouplive.config.RoomModel.getInstance().getOpponentAxgStudentUrl().endsWith(c.path))));
        AppHost.savePng(room.getWindow().getDecorView(), "target/topic-result.png");
    }
}
