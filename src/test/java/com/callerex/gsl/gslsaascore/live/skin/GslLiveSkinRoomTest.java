package com.callerex.gsl.gslsaascore.live.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.callerex.gaosil.signaling.GslSignalClient;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.router.GslRouterActivity;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.gslsaascore.router.LiveParams;
import com.callerex.gsl.manager.room.GslRoomManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The legacy one-to-many ("skin") room. From the running app the live SDK facade opens its
 * router for the living 3.2.0 room 700204; the router opens the skin room page, which loads the
 * room's signal page on its stage. When the page reports the signal connected, the room enters its
 * RTC channel with the resources the room server gives for the room token; the teacher's chat
 * shows in the chat list (the student's own chat echoed back by the page is not shown again); a
 * raised hand goes to the page as a link request and the bar shows it waiting; when the teacher
 * pauses the class the room shows the break, and a hand raised then is refused with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class GslLiveSkinRoomTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static String chat(String userFlag, String name, String role, String text) {
        return "{\"parentType\":1,\"subType\":\"TEXT\",\"content\":" + org.json.JSONObject.quote(
                "{\"userFlag\":\"" + userFlag + "\",\"userName\":\"" + name + "\",\"userRole\":\"" + role
                        + "\",\"message\":\"" + text + "\"}") + "}";
    }

    @Test
    public void oneToManyRoomJoinsItsChannelAndShowsWhatTheSignalsSay() throws Exception {
        Activity router = GslRouterTest.startedFromApp(700204);
        LiveParams living = (LiveParams) Shadows.shadowOf(router).peekNextStartedActivity()
                .getSerializableExtra(GslRouterActivity.LIVING_PARAMS);
        Activity room = AppHost.current(router);
        assertEquals(GslLiveSkinActivity.class, room.getClass());

        // the room's signal page is on the stage, loaded for this room, student and room token
        WebView page = (WebView) ((ViewGroup) room.findViewById(R.id.webContainer)).getChildAt(0);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("userFlag=S10001&groupFlag=all&roomId=700204&liveId=8700204&role=student"));
        assertTrue(url, url.contains("token=" + living.token));
        GslSignalClient signals = (GslSignalClient) Shadows.shadowOf(page).getJavascriptInterface("android");

        // the page connects: the room enters its RTC channel with the resources of the room token
        signals.message("{\"parentType\":9999,\"subType\":\"CONNECT_SUCCESS\"}");
        AppHost.awaitCall("/live/getResources");
        BackendServer.Call resources = backend.callsTo("/live/getResources").get(0);
        assertEquals(living.token, resources.param("token"));
        assertEquals("8700204", resources.param("liveId"));

        // the teacher's chat shows; the student's own chat echoed back by the page does not
        View chatList = room.findViewById(R.id.ll_im);
        signals.message(chat("T7001", "张老师", "teacher", "同学们好"));
        signals.message(chat("S10001", "小明", "student", "老师好"));
        assertTrue(AppHost.await(() -> AppHost.texts(chatList).contains("同学们好")));
        AppHost.idle();
        assertTrue(AppHost.texts(chatList).contains("[老师] 张老师"));
        assertFalse(AppHost.texts(chatList).contains("老师好"));

        // a raised hand goes to the page as a link request; the bar shows it waiting
        room.findViewById(R.id.ivHandUp).performClick();
        AppHost.idle();
        assertTrue(Shadows.shadowOf(page).getLastEvaluatedJavascript().contains("\"subType\":\"APPLY_LINK\""));
        assertEquals("举手中", ((android.widget.TextView) room.findViewById(R.id.tvHandStatus)).getText().toString());

        // the teacher pauses the class: the room shows the break; a hand raised now is refused
        room.findViewById(R.id.ivHandUp).performClick();
        AppHost.idle();
        signals.message("{\"parentType\":3,\"subType\":\"CLASS_STATUS\",\"content\":\"{\\\"status\\\":3}\"}");
        AppHost.idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.fLLiveStatus).getVisibility());
        assertTrue(AppHost.texts(room.findViewById(R.id.fLLiveStatus)).contains("老师休息中，请稍候"));
        String lastSent = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        room.findViewById(R.id.ivHandUp).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(ShadowToast.getLatestToast().getView()).contains("上课时举手老师才能看得见哦！"));
        assertEquals(lastSent, Shadows.shadowOf(page).getLastEvaluatedJavascript());
        GslRoomManager.getInstance().destroy();
    }
}
