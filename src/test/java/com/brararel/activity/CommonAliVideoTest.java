package com.brararel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.brararel.util.ExtKt;
import com.brararel.util.SchemeDispatcher;
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/** The common video page, opened by its axx:// route, gets a play auth per part and plays the lesson through. */
@RunWith(RobolectricTestRunner.class)
public class CommonAliVideoTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static void loggedInStart() throws Exception {
        AppHost.startLoggedIn();
    }

    /** Opens the route as the app's links do and starts the page it asked for. */
    private static CommonAliVideoActivity open(String videoListJson) {
        return open(videoListJson, "四年级数学第1讲");
    }

    private static CommonAliVideoActivity open(String videoListJson, String videoName) {
        assertTrue(SchemeDispatcher.jumpPage(null, ExtKt.buildCommonAliVideoUrl(videoListJson, videoName, 0)));
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent().getClassName().equals(CommonAliVideoActivity.class.getName())) {
                CommonAliVideoActivity page = Robolectric.buildActivity(CommonAliVideoActivity.class, i).setup().get();
                AppHost.idle();
                return page;
            }
        }
        throw new AssertionError("axx://commonAliVideo started no page");
    }

    private static Rect bounds(CommonAliVideoActivity page, int id) {
        View v = page.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static List<String> tokenVids() {
        List<String> out = new ArrayList<>();
        for (BackendServer.Call c : backend.callsTo("/video/itv/token")) out.add(c.param("vid"));
        return out;
    }

    @Test
    public void aTwoPartLessonPlaysToTheEndAndAnUnknownVideoIsRefused() throws Exception {
        AliPlayer.durationMs = 2_000;
        loggedInStart();

        // no sources: the page says so, plays nothing and closes
        CommonAliVideoActivity empty = open("[]");
        assertEquals("暂无视频资源，请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertTrue("the page with nothing to play closes", empty.isFinishing());

        // a video id the token service doesn't know: no play auth, the page offers retry/exit
        open("[{\"source\":\"vid-missing\",\"type\":1,\"duration\":2000}]");
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.tvContent) != null));
        TextView content = AppHost.dialog().findViewById(R.id.tvContent);
        assertEquals("获取Token:视频不存在:vid-missing", content.getText().toString());
        AppHost.dialog().findViewById(R.id.btnLeft).performClick();
        AppHost.idle();

        // two parts, each fetched with its own play auth and played one after the other; the lesson's name has an '&'
        CommonAliVideoActivity page = open("[{\"source\":\"vid-lesson-0001\",\"type\":1,\"duration\":2000},"
                + "{\"source\":\"vid-lesson-0002\",\"type\":1,\"duration\":2000}]", "分数&小数");
        AxxMutiVideoPlayer player = page.findViewById(R.id.mutiVideoView);
        assertNotNull(player);
        // a tap on the picture shows the controls: the title in the top bar, the times and the seek bar in the bottom bar, none over another
        View gesture = page.findViewById(R.id.axxGesture);
        long t = SystemClock.uptimeMillis();
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        AppHost.idle(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.contentGroup).getVisibility());
        Rect title = bounds(page, R.id.tv_title), now = bounds(page, R.id.tv_curtime_land), seek = bounds(page, R.id.sb_play_land);
        assertFalse(Rect.intersects(title, now) || Rect.intersects(title, seek) || Rect.intersects(now, seek));
        assertEquals("the whole lesson name is shown", "分数&小数", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue("the lesson plays to its end", AppHost.await(player::isLastVideoCompletion));
        List<String> vids = tokenVids();
        assertTrue(vids.toString(), vids.contains("vid-lesson-0001") && vids.contains("vid-lesson-0002"));
    }
}
