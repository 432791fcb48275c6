package com.velnevio.a91edu.ui.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.soldador.rn.student.GSReactActivity;
import com.soldador.teacheronline.jump.JumpDoMainActivityBuilder;
import com.soldador.teacheronline.jump.TeacherOnLineOptions;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.rn.student.router.IRnStuTKService;
import com.velnevio.a91edu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/**
 * From the teacher-online page (RN), entering a TalkCloud room opens the room page titled with the room's
 * name; entering the same room again as the same student puts the first page out of the room: it shows the
 * "same account" notice and closes once it is confirmed. Room data the service can't read opens no room.
 */
@RunWith(RobolectricTestRunner.class)
public class TkRoomTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void aSecondEntryOfTheSameStudentPutsTheFirstRoomPageOut() throws Exception {
        Activity splash = AppHost.startLoggedIn();
        TokenHelper.INSTANCE.initAiXueXiUserInfo();
        TeacherOnLineOptions.Companion.getInstance().with(splash).start(new JumpDoMainActivityBuilder().setUserId("S10001"));
        AppHost.idle();
        AppHost.startedPage(GSReactActivity.class);
        // pages the app starts must be declared, as on a device
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // the mistake: room data that is not JSON; the service (as the RN page reaches it) only logs it and opens nothing
        IRnStuTKService service = ARouter.getInstance().navigation(IRnStuTKService.class);
        service.enterRoom("{serial:", args -> { });
        AppHost.idle();
        assertNull(next(TkActivity.class));

        // "进入教室" on the RN page: the service is given the room's JSON
        String room = "{\"serial\":\"TK1001\",\"roomName\":\"一对多·英语口语\",\"userid\":\"S10001\"}";
        service.enterRoom(room, args -> { });
        Intent entry = next(TkActivity.class);
        assertTrue(entry.getStringExtra("params"), entry.getStringExtra("params").contains("\"serial\":\"TK1001\""));
        Activity first = org.robolectric.Robolectric.buildActivity(TkActivity.class, entry).setup().get();
        AppHost.idle();
        assertEquals("一对多·英语口语", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertNull(AppHost.dialog());

        // the same student enters the room again: the first page is put out of the room
        service.enterRoom(room, args -> { });
        org.robolectric.Robolectric.buildActivity(TkActivity.class, next(TkActivity.class)).setup();
        AppHost.idle();
        Dialog notice = AppHost.dialog();
        assertTrue(AppHost.texts(notice.getWindow().getDecorView()).contains("您的账号已在其他设备进入教室"));
        ((AlertDialog) notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(500);
        assertTrue(first.isFinishing());
    }

    /** The next page of this class the app started, or null. */
    private static Intent next(Class<? extends Activity> page) {
        for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (page.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
