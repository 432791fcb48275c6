package com.callerex.gsl.gsl_saas.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.live.GslLiveManager;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.service.live.enums.GslLiveRoleType;
import com.callerex.gsl.service.live.local.GslLocalLiveEngine;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import host.AppHost;

/**
 * The one-to-one room. The live SDK's router, opened with the student's signed parameters as
 * the facade opens it, logs into a living 4.2.0 room of mode 3 and opens the one-to-one page. The
 * page joins the RTC channel and publishes the student's stream only while the room is living: it
 * shows teacher and student, and when the teacher calls a break (room state signal) it stops
 * publishing, drops to audience and shows the break. A room where another student already sits is
 * refused with a dialog (and the room left) before anything is joined.
 */
@RunWith(RobolectricTestRunner.class)
public class GSLLive1V1NewActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
        GslRouterTest.backend();
    }

    /** Leaving the room as the page's onDestroy does (the managers are process-wide). */
    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    /** The page the router opens for a room, with the parameters the app server signs for the student. */
    public static Activity enter(int roomId) {
        GslRouterTest.routed(roomId);
        return AppHost.startedPage(GSLLive1V1NewActivity.class);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void livingRoomPublishesTheStudentUntilTheTeacherCallsABreak() throws Exception {
        Activity page = enter(700004);

        assertTrue(AppHost.await(() -> GslLiveManager.getInstance().getJoinParam() != null
                && GslLiveManager.getInstance().getLiveEngine() instanceof GslLocalLiveEngine
                && ((GslLocalLiveEngine) GslLiveManager.getInstance().getLiveEngine()).getPublished()));
        GslLocalLiveEngine engine = (GslLocalLiveEngine) GslLiveManager.getInstance().getLiveEngine();
        assertTrue(engine.getJoined());
        assertEquals("S10001", engine.getJoinParam().userId);
        assertEquals(GslLiveRoleType.LIVE_ROLE_BROADCASTER, engine.getRole());
        assertEquals("张老师", text(page, R.id.tv_teacher_info));
        assertEquals("小明", text(page, R.id.tv_student_info));
        assertEquals("一对一 第3讲 分数乘法", text(page, R.id.tvRoomName));
        assertEquals(View.GONE, page.findViewById(R.id.layout_live_state_mask).getVisibility());

        // the teacher calls a break: the room-state signal (3 = suspended) reaches the page
        JSONObject body = new JSONObject(true);
        body.put("roomId", 700004);
        body.put("status", 3);
        GSLLiveActivityTest.deliver(2010201, "T7001_9", body);

        assertEquals(GslRoomState.ROOM_STATE_SUSPEND, GslRoomManager.getInstance().getRoomState());
        assertFalse(engine.getPublished());
        assertEquals(GslLiveRoleType.LIVE_ROLE_AUDIENCE, engine.getRole());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_live_state_mask).getVisibility());
        assertEquals("课间休息中", text(page, R.id.tv_live_state_info));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_student_mute).getVisibility());
    }

    @Test
    public void roomWithAnotherStudentIsRefusedBeforeJoining() {
        int logouts = backend.callsTo("/room/logout").size();
        GslRouterTest.routed(700005);
        ActivityController<? extends Activity> opened = AppHost.startedPageController(GSLLive1V1NewActivity.class);
        Activity page = opened.get();

        assertTrue(AppHost.await(() -> AppHost.dialog() != null));
        AlertDialog d = (AlertDialog) AppHost.dialog();
        assertEquals("当前直播间已有学生，请稍后进入", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertTrue(AppHost.await(() -> backend.callsTo("/room/logout").size() > logouts));
        assertEquals(null, GslLiveManager.getInstance().getJoinParam());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(page::isFinishing));
        // the page closes, as leaving it does: nothing was set up, and nothing fails to be released
        opened.pause().stop().destroy();
        assertTrue(page.isDestroyed());
    }
}
