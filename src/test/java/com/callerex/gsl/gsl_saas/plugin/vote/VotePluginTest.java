package com.callerex.gsl.gsl_saas.plugin.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityTest;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;

/**
 * The vote plugin of the small-class room. The teacher's vote (a question with a right answer)
 * shows the card with its options; submit does nothing until an option is picked; the student picks
 * one and submits: the answer goes to the teacher over the room's signals and the card shows the
 * student's answer as right for 3 s. The teacher's close doesn't send it again, and the teacher's
 * result shows the ranking until the student closes it. A plain vote the student picked but didn't
 * submit is sent by the teacher's close; a result without a ranking shows the none line.
 */
@RunWith(RobolectricTestRunner.class)
public class VotePluginTest {

    private static final String STUDENTS_SEND = "room/700001/students";

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
        backend = AppHost.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    private static JSONObject option(String id, String text, boolean right) {
        JSONObject o = new JSONObject(true);
        o.put("itemId", id);
        o.put("item", text);
        o.put("isValidity", right);
        return o;
    }

    /** The student's vote answers (type 1010104) the room's broker got so far. */
    private static List<JSONObject> answers() {
        return backend.signals.publishedTo(STUDENTS_SEND).stream()
                .filter(m -> m.startsWith("1010104|"))
                .map(m -> JSON.parseObject(m.substring("1010104|".length())))
                .collect(Collectors.toList());
    }

    /** A finger's tap (down, up) on a view, which a disabled view ignores. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle();
    }

    @Test
    public void studentAnswersTheTeachersVoteAndSeesTheRanking() throws Exception {
        Activity page = GSLLiveActivityTest.enterSmallClass();
        ViewGroup select = page.findViewById(R.id.plugincontainer_vote_select);
        ViewGroup result = page.findViewById(R.id.plugincontainer);
        View card = select.getChildAt(0);
        assertEquals(View.GONE, card.getVisibility());
        int sentBefore = answers().size();

        // the teacher opens a question with three options, B being right
        JSONObject vote = new JSONObject(true);
        vote.put("topicId", "tp-1");
        vote.put("topicType", 2);
        vote.put("options", new JSONArray(java.util.Arrays.asList(option("o1", "A. 3.6", false),
                option("o2", "B. 0.36", true), option("o3", "C. 36", false))));
        GSLLiveActivityTest.deliver(1010101, "T7001_v1", vote);
        assertTrue(AppHost.await(card::isShown));
        // each opened vote gives the student 10 coins on the room's counter
        TextView coins = page.findViewById(R.id.tv_gold_count);
        assertTrue(AppHost.await(() -> "10".equals(coins.getText().toString())));
        TextView a = card.findViewById(R.id.btn_a);
        TextView b = card.findViewById(R.id.btn_b);
        assertEquals("A. 3.6", a.getText().toString());
        assertEquals("B. 0.36", b.getText().toString());
        assertEquals("C. 36", ((TextView) card.findViewById(R.id.btn_c)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.btn_d).getVisibility());

        // the mistake: submit before picking an option is not taken
        View submit = card.findViewById(R.id.vote_submit);
        assertFalse(submit.isEnabled());
        tap(submit);
        assertTrue(card.isShown());
        assertEquals(sentBefore, answers().size());

        // the student picks B and submits: the answer goes to the teacher who sent the vote
        b.performClick();
        assertTrue(b.isSelected());
        assertFalse(a.isSelected());
        assertEquals(Color.parseColor("#59C6FF"), b.getCurrentTextColor());
        assertTrue(submit.isEnabled());
        tap(submit);
        assertTrue(AppHost.await(() -> answers().size() == sentBefore + 1));
        JSONObject sent = answers().get(sentBefore);
        assertEquals("USER", sent.getString("scope"));
        assertEquals("[\"T7001\"]", sent.getJSONArray("receiveUserList").toJSONString());
        JSONObject body = sent.getJSONObject("body");
        assertEquals("tp-1", body.getString("topicId"));
        assertEquals("S10001", body.getString("userId"));
        assertEquals("小明", body.getString("userName"));
        assertEquals("[{\"itemId\":\"o2\"}]", body.getJSONArray("options").toJSONString());
        // the card gives way to the submit result: the right-answer mark
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(result.findViewById(R.id.vote_submit_result).isShown());
        assertEquals(View.GONE, result.findViewById(R.id.vote_rank).getVisibility());
        assertEquals(R.mipmap.gsl_saas_submit_validity, Shadows.shadowOf(
                ((ImageView) result.findViewById(R.id.vote_submit_result_iv)).getDrawable()).getCreatedFromResId());
        // which hides itself after 3 s
        AppHost.idle(3100);
        assertFalse(result.findViewById(R.id.vote_submit_result).isShown());

        // the teacher closes the question: the answer already sent is not sent again
        JSONObject close = new JSONObject(true);
        close.put("topicId", "tp-1");
        GSLLiveActivityTest.deliver(1010102, "T7001_v2", close);
        AppHost.idle(500);
        assertEquals(sentBefore + 1, answers().size());

        // the teacher's result: the ranking of right answers, the student's own row among them
        JSONObject first = new JSONObject(true);
        first.put("userId", "S10002");
        first.put("userName", "小红");
        first.put("duration", "3秒");
        JSONObject second = new JSONObject(true);
        second.put("userId", "S10001");
        second.put("userName", "小明");
        second.put("duration", "5秒");
        JSONObject res = new JSONObject(true);
        res.put("topicId", "tp-1");
        res.put("ranking", new JSONArray(java.util.Arrays.asList(first, second)));
        GSLLiveActivityTest.deliver(1010103, "T7001_v3", res);
        View rank = result.findViewById(R.id.vote_rank);
        assertTrue(AppHost.await(rank::isShown));
        assertEquals(View.GONE, result.findViewById(R.id.vote_submit_result).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.layout_rank_none).getVisibility());
        assertEquals("TOP 2", ((TextView) result.findViewById(R.id.tv_rank_title)).getText().toString());
        RecyclerView list = result.findViewById(R.id.recycler_rank);
        assertTrue(AppHost.await(() -> list.getChildCount() == 2));
        assertEquals("小红|3秒", rowText(list.getChildAt(0)));
        assertEquals("小明|5秒", rowText(list.getChildAt(1)));

        // the student closes the result
        result.findViewById(R.id.btn_close).performClick();
        assertFalse(rank.isShown());

        // a plain vote: the student picks A but doesn't submit; the teacher's close sends the pick
        vote = new JSONObject(true);
        vote.put("topicId", "tp-2");
        vote.put("topicType", 1);
        vote.put("options", new JSONArray(java.util.Arrays.asList(option("p1", "喜欢", false), option("p2", "不喜欢", false))));
        GSLLiveActivityTest.deliver(1010101, "T7001_v4", vote);
        assertTrue(AppHost.await(card::isShown));
        assertFalse(submit.isEnabled());
        a.performClick();
        close = new JSONObject(true);
        close.put("topicId", "tp-2");
        GSLLiveActivityTest.deliver(1010102, "T7001_v5", close);
        assertTrue(AppHost.await(() -> answers().size() == sentBefore + 2));
        body = answers().get(sentBefore + 1).getJSONObject("body");
        assertEquals("tp-2", body.getString("topicId"));
        assertEquals("[{\"itemId\":\"p1\"}]", body.getJSONArray("options").toJSONString());
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(R.mipmap.gsl_saas_submit_success, Shadows.shadowOf(
                ((ImageView) result.findViewById(R.id.vote_submit_result_iv)).getDrawable()).getCreatedFromResId());

        AppHost.idle(3100);

        // a result without a ranking shows the none line
        res = new JSONObject(true);
        res.put("topicId", "tp-2");
        GSLLiveActivityTest.deliver(1010103, "T7001_v6", res);
        assertTrue(AppHost.await(rank::isShown));
        assertTrue(result.findViewById(R.id.layout_rank_none).isShown());
        assertEquals(View.GONE, result.findViewById(R.id.layout_rank_list).getVisibility());
    }

    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.tv_rank_username)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_rank_time)).getText();
    }
}
