package soldador.com.jion.application.aixuexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerex.gsl.gsl_saas.live.GSLLiveActivity;
import com.callerex.gsl.gslsaascore.GsLiveManager;
import com.callerex.gsl.gslsaascore.router.GslRouterActivity;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.gslsaascore.router.LiveParams;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.LiveRoutes;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * Entering today's live lesson from the study tab. The tab shows the lesson whose room is
 * living; its enter button asks the app server for the lesson's signed room parameters, the
 * app-side dispatcher hands them (large-class channel) to the live SDK facade, whose router logs
 * into the room and opens the page the room's state and version call for. Entering again within
 * five seconds is refused by the facade. Once the small class has ended, the tab offers the next
 * lesson on air, a one-to-one, whose room opens the one-to-one page. The live SDK and its room
 * server are set up by the app's own start. A lesson of the BX room (channel 1) or the public room
 * (channel 2) is entered through the room data its room server hands out (LiveManager); once the
 * live has ended, the room server refuses and the refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEntryTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void todaysLivingLessonEntersTheSmallClassRoomAndASecondTapIsThrottled() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        AppHost.startLoggedIn();
        AppHost.idle(1500);
        Activity main = AppHost.startedPage(MainActivity.class);
        main.findViewById(R.id.rb_study_tab).performClick();
        AppHost.awaitCall("/StudentClass/OnlineLessons");

        // the living lesson (lesson 5; lesson 4's room has ended) is offered
        TextView name = main.findViewById(R.id.tv_livingName);
        assertTrue(AppHost.await(() -> name.getText().length() > 0));
        assertEquals("第 5 讲 小数乘法", name.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_livingWindow).getVisibility());

        main.findViewById(R.id.btn_enterLiving).performClick();
        AppHost.awaitCall("/StudentClass/GetJiuYiSdkArgs");
        BackendServer.Call asked = backend.callsTo("/StudentClass/GetJiuYiSdkArgs").get(0);
        assertEquals("S10001", asked.json().getString("BxStudentCode"));
        assertEquals("C2026", asked.json().getString("ClassCode"));
        assertEquals(5, asked.json().getIntValue("LessonNo"));

        // the facade opened its router with the signed parameters for room 700001
        Activity router = AppHost.startedPage(GslRouterActivity.class);
        LiveParams params = (LiveParams) router.getIntent().getSerializableExtra(GsLiveManager.LIVEPARAMS);
        assertEquals("700001", params.roomId);
        assertEquals("S10001", params.userId);
        assertEquals(LiveRoutes.sign(LiveRoutes.APP_ID, params.expire, params.random, 2, 700001,
                Long.parseLong(params.tokenExpire), "S10001"), params.sign);

        // the router logged in: a living 4.2.0 small-class room opens the small-class live page
        AppHost.awaitCall("/room/getScene");
        assertTrue(AppHost.await(() -> Shadows.shadowOf(router).peekNextStartedActivity() != null));
        Intent room = Shadows.shadowOf(router).getNextStartedActivity();
        assertEquals("com.callerex.gsl.gsl_saas.live.GSLLiveActivity", room.getComponent().getClassName());
        assertTrue(router.isFinishing());
        assertEquals(GslRoomState.ROOM_STATE_LIVING, GslRoomManager.getInstance().getRoomState());
        assertEquals(1, backend.callsTo("/room/login").size());

        // a second tap within five seconds: the args come again, but the facade refuses to re-enter
        int before = backend.callsTo("/StudentClass/GetJiuYiSdkArgs").size();
        main.findViewById(R.id.btn_enterLiving).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/StudentClass/GetJiuYiSdkArgs").size() > before));
        assertTrue(AppHost.await(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("请勿频繁进房，5秒后再试")));
        for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            assertTrue(!GslRouterActivity.class.getName().equals(i.getComponent().getClassName()));
        }

        // the student leaves the small class (as its page's onDestroy does) and the teacher ends it; pulled down,
        // the tab offers the next lesson on air, a one-to-one of another class, and 进入直播 (after the five
        // seconds the toast asks for) opens its one-to-one room
        GslRouterTest.leaveRoom();
        backend.live.endLive(700001);
        ((SmartRefreshLayout) main.findViewById(R.id.srl_studyRefresh)).autoRefresh();
        assertTrue(AppHost.await(() -> name.getText().toString().startsWith("第 3 讲")));
        Thread.sleep(5000);
        int asks = backend.callsTo("/StudentClass/GetJiuYiSdkArgs").size();
        main.findViewById(R.id.btn_enterLiving).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/StudentClass/GetJiuYiSdkArgs").size() > asks));
        AppHost.idle();
        Activity router2 = AppHost.startedPage(GslRouterActivity.class);
        assertEquals("700004", ((LiveParams) router2.getIntent().getSerializableExtra(GsLiveManager.LIVEPARAMS)).roomId);
        assertTrue(AppHost.await(() -> Shadows.shadowOf(router2).peekNextStartedActivity() != null));
        assertEquals("com.callerex.gsl.gsl_saas.live.GSLLive1V1NewActivity",
                Shadows.shadowOf(router2).getNextStartedActivity().getComponent().getClassName());
    }

    /** The facade's router, once the room data has come and the start action has opened it, and the room page it opened. */
    private static Activity[] startedRoom() {
        assertTrue(AppHost.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity router = AppHost.startedPage(GslRouterActivity.class);
        assertTrue(AppHost.await(() -> Shadows.shadowOf(router).peekNextStartedActivity() != null));
        return new Activity[]{router, AppHost.startedPage(GSLLiveActivity.class)};
    }

    /** (Its own sandbox, native graphics: the app starts afresh, as in a new process.) */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bxAndPublicLessonsEnterTheirRoomsWithTheirRoomServersDataAndAnEndedOneIsRefused() throws Exception {
        GslRouterTest.grantRoomPermissions();
        AppHost.startLoggedIn("S20001");
        AppHost.idle(1500);
        Activity main = AppHost.startedPage(MainActivity.class);
        main.findViewById(R.id.rb_study_tab).performClick();
        TextView name = main.findViewById(R.id.tv_livingName);
        assertTrue(AppHost.await(() -> "第 2 讲 古诗两首".equals(name.getText().toString())));
        // the living window shows its tag
        assertTrue(AppHost.await(() -> ((ImageView) main.findViewById(R.id.iv_living)).getDrawable() != null
                && AppHost.tappable(main.findViewById(R.id.btn_enterLiving))));
        AppHost.savePng(main.getWindow().getDecorView(), "target/living-window.png");

        // channel 1: the BX room server is asked with the signed arguments; its start action opens the room
        main.findViewById(R.id.btn_enterLiving).performClick();
        AppHost.awaitCall("/bxroom/getGslLiveRoom");
        BackendServer.Call asked = backend.callsTo("/bxroom/getGslLiveRoom").get(0);
        assertEquals("8700301", asked.json().getString("knowledgeId"));
        assertEquals("S20001", asked.json().getString("userId"));
        Activity[] room = startedRoom();
        LiveParams params = (LiveParams) room[0].getIntent().getSerializableExtra(GsLiveManager.LIVEPARAMS);
        assertEquals("700301", params.roomId);
        assertEquals("G3", params.userGroup);
        assertEquals(LiveRoutes.sign(LiveRoutes.APP_ID, params.expire, params.random, 2, 700301,
                Long.parseLong(params.tokenExpire), "S20001"), params.sign);
        assertTrue(params.courseStartTime > 0);
        AppHost.idle(1000);
        assertTrue(AppHost.texts(room[1].getWindow().getDecorView()).contains("第2讲 古诗两首"));
        AppHost.savePng(room[1].getWindow().getDecorView(), "target/bx-room.png");

        // the BX live ends; pulled down, the tab offers the public-room lesson (channel 2), entered at the
        // server its arguments name, with the student's login
        GslRouterTest.leaveRoom();
        backend.live.endLive(700301);
        ((SmartRefreshLayout) main.findViewById(R.id.srl_studyRefresh)).autoRefresh();
        assertTrue(AppHost.await(() -> "第 1 讲 拼音复习".equals(name.getText().toString())));
        Thread.sleep(5000);
        main.findViewById(R.id.btn_enterLiving).performClick();
        AppHost.awaitCall("/liveroom/getGslLiveRoom");
        asked = backend.callsTo("/liveroom/getGslLiveRoom").get(0);
        assertEquals("8700302", asked.json().getString("lessonId"));
        assertEquals("20001", asked.json().getString("studentId"));
        params = (LiveParams) startedRoom()[0].getIntent().getSerializableExtra(GsLiveManager.LIVEPARAMS);
        assertEquals("700302", params.roomId);
        assertEquals("C2051", params.classId);

        // that live ends too; 进入直播 again: the room server refuses, the refusal is shown, no room opens
        GslRouterTest.leaveRoom();
        backend.live.endLive(700302);
        main.findViewById(R.id.btn_enterLiving).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("/liveroom/getGslLiveRoom").size() == 2));
        assertTrue(AppHost.await(() -> "本节直播已结束".equals(ShadowToast.getTextOfLatestToast())));
        for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            assertTrue(!GslRouterActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
