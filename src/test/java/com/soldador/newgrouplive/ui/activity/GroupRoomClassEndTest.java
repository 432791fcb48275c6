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
 * The group room's class end runs the server's after-class rules: the PK result,
 * then the rating of the two teachers, whose submit shows its success.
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

    /** The paths the app called last (for a failure's message). */
    private static String trail() {
        synchronized (backend) {
            java.util.List<BackendServer.Call> c = backend.calls;
            return c.subList(Math.max(0, c.size() - 30), c.size()).stream().map(x -> x.path).collect(java.util.stream.Collectors.joining(" "));
        }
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
        // the device is on Wi-Fi: its connectivity broadcast reaches the room's receiver (the room counts as offline until one)
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        assertEquals(LiveStatusMode.ASSISTANT_LIVING, RoomModel.getInstance().getLiveStatusMode());
        deliver(1000004, classSignal(1000004, "class", new JSONObject()));
        AppHost.awaitCall("/course/after/rules");
        assertEquals("S10001", backend.callsTo("/course/after/rules").get(0).param("axgStudentId"));

        // the first rule: the group's PK result, then (when it closes) the rating
        AppHost.awaitCall("/group/getFinalPkResult");
        FragmentManager fm = ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager();
        assertTrue(trail(), AppHost.await(() -> fm.findFragmentByTag("settlementDialogFrag") != null));
        // the chest tapped: its diamonds fly to the members, then the result closes
        AppHost.idle(2000);
        fm.findFragmentByTag("settlementDialogFrag").requireView().findViewById(R.id.chest_lottie).performClick();
        for (int i = 0; i < 30 && fm.findFragmentByTag("settlementDialogFrag") != null; i++) AppHost.idle(1000);
        assertEquals(null, fm.findFragmentByTag("settlementDialogFrag"));
        assertTrue(trail(), AppHost.await(() -> !backend.callsTo("/course/evaluationTag/query").isEmpty()));
        View decor = room.getWindow().getDecorView();
        assertTrue(trail(), AppHost.await(() -> decor.findViewById(R.id.newlive_course_evaluation) != null));
        View rating = decor.findViewById(R.id.newlive_course_evaluation);
        AppHost.idle();
        View teacher = rating.findViewById(R.id.tc_teacher_comment);
        View tutor = rating.findViewById(R.id.tc_tutor_comment);
        assertTrue(AppHost.texts(teacher).containsAll(java.util.Arrays.asList("主讲", "王老师", "恭喜下课啦！老师讲的怎么样？")));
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
}
