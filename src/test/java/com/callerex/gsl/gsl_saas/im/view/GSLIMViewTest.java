package com.callerex.gsl.gsl_saas.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.GSLLive1V1NewActivityTest;
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityTest;
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBar;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.im.GslEvents;
import com.callerex.gsl.manager.im.IGslImManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * Chat in the room: in the one-to-one room the router opened, the teacher's chat text shows in
 * the room's chat list; when the teacher mutes the room the toolbar turns to muted and says so,
 * and the student's quick-reply button then only repeats that the chat is muted (no panel opens).
 */
@RunWith(RobolectricTestRunner.class)
public class GSLIMViewTest {

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    private static String toast() {
        return String.join("", AppHost.texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void teacherTextShowsAndRoomMuteClosesTheStudentsChat() throws Exception {
        Activity page = GSLLive1V1NewActivityTest.enter(700004);
        GSLLiveToolBar toolBar = page.findViewById(R.id.gslLiveToolBar);
        RecyclerView list = page.findViewById(R.id.recycler_chat_1);

        JSONObject user = new JSONObject(true);
        user.put("id", "T7001");
        user.put("name", "张老师");
        user.put("role", 1);
        JSONObject text = new JSONObject(true);
        text.put("user", user);
        text.put("text", "同学们好，我们开始上课");
        GSLLiveActivityTest.send(GslEvents.Type.imTextMessage.getCode(), "T7001_t1", text);

        assertTrue(AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertTrue(String.join("|", AppHost.texts(list)), AppHost.texts(list).contains("同学们好，我们开始上课"));

        JSONObject mute = new JSONObject(true);
        mute.put("roomId", 700004);
        mute.put("mute", 1);
        GSLLiveActivityTest.send(GslEvents.Type.roomMute.getCode(), "T7001_m1", mute);

        assertTrue(IGslImManager.Companion.isMute());
        assertTrue(toolBar.isMute());
        assertEquals("老师已开启禁言", toast());

        // muted: the quick-reply button only repeats the mute, no panel opens
        ShadowToast.reset();
        ((ImageView) toolBar.findViewById(R.id.ivHotWord)).performClick();
        assertEquals("老师已开启禁言", toast());
        assertNull(AppHost.dialog());
    }
}
