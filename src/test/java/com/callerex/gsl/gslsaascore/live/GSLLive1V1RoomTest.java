package com.callerex.gsl.gslsaascore.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.callerex.gaosil.signaling.GslSignalClient;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.gslsaascore.router.LiveParams;
import com.callerex.gsl.saas.playback.GslSaasPlaybackPlayTest;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The legacy one-to-one room. From the running app the live SDK facade opens its router for
 * the living 3.3.9 one-to-one room 700205; the router opens the one-to-one page, which puts the
 * room's signal page on its stage. When the page reports the signal connected, the room enters
 * its RTC channel with the resources of the room token and, the live being on, publishes the
 * student's camera; the page's user list names the teacher's tile, the teacher's chat shows
 * with its role, the student's own chat shows once (the page's echo of it is dropped); the synced
 * trophy count goes up by one on a trophy without a count; the teacher's break shows its notice
 * and stops the student's stream; a student whose chat the teacher muted is refused with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class GSLLive1V1RoomTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static String signal(int parentType, String subType, String content) {
        return "{\"parentType\":" + parentType + ",\"subType\":\"" + subType + "\",\"content\":" + JSONObject.quote(content) + "}";
    }

    private static String text(Activity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private static List<String> chat(Activity room) {
        return AppHost.texts(room.findViewById(R.id.recycler_chat));
    }

    /** The chat input window the bar shows over the room. */
    private static View inputWindow(Activity room) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(room.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(R.id.etSaySomePop) != null) return windows.get(i);
        }
        throw new AssertionError("no input window");
    }

    @Test
    public void oneToOneRoomPublishesTheStudentAndShowsWhatTheSignalsSay() throws Exception {
        Activity router = GslRouterTest.startedFromApp(700205);
        LiveParams params = (LiveParams) Shadows.shadowOf(router).peekNextStartedActivity().getSerializableExtra("PARAMS");
        ActivityController<? extends Activity> opened = AppHost.startedPageController(GSLLive1V1Activity.class);
        Activity room = opened.get();
        assertEquals(GSLLive1V1Activity.class, room.getClass());
        assertEquals("房间号 | 700205", text(room, R.id.tv_room_info));
        assertEquals("小明", text(room, R.id.tv_student_info));

        // the room's signal page is on the stage, loaded for this room, student and room token
        WebView page = (WebView) ((ViewGroup) room.findViewById(R.id.container_web)).getChildAt(0);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("userFlag=S10001") && url.contains("roomId=700205") && url.contains("token=" + params.token));
        GslSignalClient signals = (GslSignalClient) Shadows.shadowOf(page).getJavascriptInterface("android");

        // the student leaves the app for a moment and comes back before the class has begun: the room stays
        opened.pause().stop().restart().start().resume();
        AppHost.idle();

        // the page connects: the room enters its RTC channel with the room token's resources; the
        // live is on, so the student's camera and microphone go out
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_student_mute).getVisibility());
        signals.message(signal(9999, "CONNECT_SUCCESS", ""));
        AppHost.awaitCall("/live/getResources");
        BackendServer.Call resources = backend.callsTo("/live/getResources").get(0);
        assertEquals(params.token, resources.param("token"));
        assertEquals("8700205", resources.param("liveId"));
        assertTrue(AppHost.await(() -> room.findViewById(R.id.ll_student_mute).getVisibility() == View.GONE));
        assertNotNull(((TextView) room.findViewById(R.id.tv_student_info)).getCompoundDrawables()[2]);

        // the page's user list names the teacher's tile; the teacher writes in the chat
        signals.message(signal(3, "GET_USER_LIST", "{\"userList\":{\"all\":[{\"userId\":\"T7001\",\"userName\":\"张老师\",\"role\":\"teacher\"},"
                + "{\"userId\":\"S10001\",\"userName\":\"小明\",\"role\":\"student\"}]}}"));
        signals.message(signal(1, "TEXT", "{\"userFlag\":\"T7001\",\"userName\":\"张老师\",\"userRole\":\"teacher\",\"message\":\"小明你好\"}"));
        AppHost.idle();
        assertEquals("张老师", text(room, R.id.tv_teacher_info));

        // the student opens the chat from the bar: the teacher's message shows with the role; the
        // answer goes to the page and shows once, the page's echo of it is dropped
        room.findViewById(R.id.ivInput).performClick();
        AppHost.idle();
        assertTrue(chat(room).toString(), chat(room).contains("[老师] 张老师: 小明你好"));
        View input = inputWindow(room);
        ((EditText) input.findViewById(R.id.etSaySomePop)).setText("张老师好");
        input.findViewById(R.id.vSendMsg).performClick();
        AppHost.idle();
        assertTrue(Shadows.shadowOf(page).getLastEvaluatedJavascript().contains("张老师好"));
        signals.message(signal(1, "TEXT", "{\"userFlag\":\"S10001\",\"userName\":\"小明\",\"userRole\":\"student\",\"message\":\"张老师好\"}"));
        AppHost.idle();
        assertEquals(1, chat(room).stream().filter(t -> t.contains("张老师好")).count());
        assertTrue(chat(room).contains("[我] 小明: 张老师好"));

        // trophies: the synced count, then a trophy whose count the server leaves out adds one
        signals.message(signal(600, "", "{\"cls\":{\"us\":{\"S10001\":4,\"S10003\":9}}}"));
        AppHost.idle();
        assertEquals("4", text(room, R.id.tv_student_trophy));
        signals.message(signal(2, "LIVE_TROPHY", "{\"userFlag\":\"S10001\"}"));
        assertTrue(AppHost.await(() -> "5".equals(text(room, R.id.tv_student_trophy))));

        // the teacher's break: the notice shows (for 3 s), the student's stream stops and the page hears the unlink
        signals.message(signal(4, "LIVE_SUSPEND", "{}"));
        AppHost.idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_live_state_mask).getVisibility());
        assertEquals("课间休息一下哦，马上回来", text(room, R.id.tv_live_state_info));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_student_mute).getVisibility());
        assertNull(((TextView) room.findViewById(R.id.tv_student_info)).getCompoundDrawables()[2]);
        assertTrue(Shadows.shadowOf(page).getLastEvaluatedJavascript().contains("\"subType\":\"DIS_LINK\""));
        AppHost.idle(3100);
        assertEquals(View.GONE, room.findViewById(R.id.layout_live_state_mask).getVisibility());

        // the teacher mutes the student's chat: a try to write is refused with a notice, nothing is sent
        signals.message(signal(9999, "MUTE_CHAT_STATUS", "{\"status\":true}"));
        AppHost.idle();
        String lastSent = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        // the bars hid after 5 s: a tap on the teacher's picture brings them back
        View teacher = room.findViewById(R.id.glv_teacher);
        int[] at = new int[2];
        teacher.getLocationInWindow(at);
        GslSaasPlaybackPlayTest.tap(room.getWindow().getDecorView(), at[0] + teacher.getWidth() / 2f, at[1] + teacher.getHeight() / 2f);
        room.findViewById(R.id.ivInput).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(ShadowToast.getLatestToast().getView()).contains("已被禁言"));
        assertEquals(lastSent, Shadows.shadowOf(page).getLastEvaluatedJavascript());
        assertFalse(room.isFinishing());

        // the network changes: the page hears the student's network status; once the student has
        // left the room by the bar's back button, a change reaches it no more
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        assertTrue(Shadows.shadowOf(page).getLastEvaluatedJavascript().contains("NET_STATUS_CHANGED"));
        room.findViewById(R.id.ivBack).performClick();
        assertTrue(room.isFinishing());
        opened.pause().stop().destroy();
        lastSent = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        assertEquals(lastSent, Shadows.shadowOf(page).getLastEvaluatedJavascript());
        GslRouterTest.leaveRoom();
    }
}
