package com.callerex.gsl.gsl_saas.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView;
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.im.GslEvents;
import com.callerex.gsl.manager.live.GslLiveManager;
import com.callerex.gsl.service.live.enums.GslLiveRoleType;
import com.callerex.gsl.service.live.local.GslLocalLiveEngine;
import com.callerex.gsl.utils.StuckReportUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * The cloud-enjoy room. From the running app the facade opens the router for the living room
 * 700006 (version 5.1.0), which opens the cloud-enjoy page: it joins the RTC channel, reads the
 * room's stuck-report config (two reports in a row above 20 % down loss show the room's
 * switch-to-audio tip, once), refuses to send an empty chat line, shows the teacher's chat line,
 * and puts the student on stage
 * when the teacher's scene lists them: a broadcaster previewing, in a tile bound to their name
 * beside the teacher's.
 */
@RunWith(RobolectricTestRunner.class)
public class GSLLiveActivityByCloudEnjoyTest {

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    /** The text of the room's latest toast (its own toast layout). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void cloudEnjoyRoomReadsItsStuckConfigAndPutsTheListedStudentOnStage() throws Exception {
        Activity page = GSLLiveActivityTest.enterFromApp(700006, GSLLiveActivityByCloudEnjoy.class);
        GslLocalLiveEngine engine = (GslLocalLiveEngine) GslLiveManager.getInstance().getLiveEngine();
        assertEquals("S10001", engine.getJoinParam().userId);

        // the stuck-report config the page read: a loss of 15 % is under the room's 20 %, two
        // reports above it in a row give the room's tip, and the tip is shown only once
        java.lang.reflect.Field f = GSLLiveActivityByCloudEnjoy.class.getDeclaredField("stuckUtil");
        f.setAccessible(true);
        assertTrue(AppHost.await(() -> {
            try {
                return f.get(page) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        StuckReportUtil stuck = (StuckReportUtil) f.get(page);
        ShadowToast.reset();
        stuck.dealStreamInfo(30, 0);
        stuck.dealStreamInfo(15, 0);
        stuck.dealStreamInfo(30, 0);
        assertEquals(null, toast());
        stuck.dealStreamInfo(30, 0);
        assertEquals("网络卡顿，可以切换为流畅模式", toast());
        ShadowToast.reset();
        stuck.dealStreamInfo(30, 0);
        stuck.dealStreamInfo(30, 0);
        assertEquals(null, toast());

        // the room's courseware area loads the room's whiteboard page with the room's user parameters
        java.lang.reflect.Field board = GSCloudEnjoyWebGroup.class.getDeclaredField("webView");
        board.setAccessible(true);
        android.webkit.WebView web = (android.webkit.WebView) board.get(((GSLLiveActivityByCloudEnjoy) page).getWbView());
        String entry = AppHost.backend().baseUrl() + "whiteboard/700006/index.html?appId=10001&roomId=700006&userId=S10001&";
        assertTrue(AppHost.await(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).startsWith(entry)));

        // the notice board shows the notice the teacher put up before the student came in
        GSLNoticeView notices = page.findViewById(R.id.notice_view);
        assertTrue(AppHost.await(() -> notices.getMRecyclerView().getAdapter().getItemCount() == 1));
        assertEquals("课后作业已发布，请在周五前完成", ((GSLNoticeView.GSLIMMessageAdapter) notices.getMRecyclerView().getAdapter()).getData().get(0).getTitle());

        // an empty chat line is not sent
        page.findViewById(R.id.sendFl).performClick();
        assertEquals("请输入聊天内容", toast());

        // the teacher's chat line shows in the room's chat list (after the page's batching)
        JSONObject user = new JSONObject(true);
        user.put("id", "11001");
        user.put("name", "李老师");
        user.put("role", 1);
        JSONObject text = new JSONObject(true);
        text.put("user", user);
        text.put("text", "同学们好，今天讲分数与小数");
        GSLLiveActivityTest.send(GslEvents.Type.imTextMessage.getCode(), "11001_t1", text);
        RecyclerView chat = page.findViewById(R.id.recycler_chat);
        assertTrue(AppHost.await(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 1));
        assertTrue(String.join("|", AppHost.texts(chat)), AppHost.texts(chat).contains("同学们好，今天讲分数与小数"));

        // the teacher's scene (version 2) lists the student on stage
        JSONObject self = new JSONObject(true);
        self.put("id", "S10001");
        self.put("role", "STUDENT");
        self.put("mv", 0);
        self.put("ma", 0);
        JSONObject teacher = new JSONObject(true);
        teacher.put("id", "11001");
        JSONObject scene = new JSONObject(true);
        scene.put("v", 2);
        scene.put("sr", "16:9");
        scene.put("t", teacher);
        scene.put("s", new JSONArray(java.util.Collections.singletonList(self)));
        GSLLiveActivityTest.deliver(2010202, "11001_sc2", scene.toJSONString());

        assertEquals(GslLiveRoleType.LIVE_ROLE_BROADCASTER, engine.getRole());
        assertTrue(engine.getPreviewing());
        assertTrue(engine.getLocalAudioEnabled());
        assertEquals("你已上台，可以和老师互动了", toast());
        // the link area: the teacher's tile (the scene's teacher) and the student's, each bound to
        // the user's name
        ViewGroup linkArea = page.findViewById(R.id.ll_video_stu);
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < linkArea.getChildCount(); i++) {
            android.view.View tile = linkArea.getChildAt(i);
            tiles.append(tile.getTag()).append('=').append(((TextView) tile.findViewById(R.id.tvLinkName)).getText()).append(';');
        }
        assertEquals("11001=李老师;S10001=小明;", tiles.toString());
    }
}
