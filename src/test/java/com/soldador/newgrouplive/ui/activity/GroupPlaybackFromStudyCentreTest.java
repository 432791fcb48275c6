package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brararel.base.STBaseConstants;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.Mode;
import com.soldador.newgrouplive.config.RoomModel;
import com.soldador.studycenter.ui.activity.OnlineLessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import backend.BackendServer;
import host.AppHost;

/**
 * Group playback from the study centre: after the app's start, the group class's course page (opened by its route, as the
 * class's course push opens it: no tap in the app leads there) lists the lesson that ended two days ago; unfolded,
 * its 看回放 (camera and microphone allowed) goes through the group-live entry page to the playback, which plays
 * the recording in the group class's small-class look: the teacher's area and the chat show. On mobile data its
 * network dialog asks whether to go on; back then asks to leave with the exit words, and 确定 leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPlaybackFromStudyCentreTest {

    /** From the app's start, a course's page as the class's course push opens it (camera and microphone allowed). */
    static Activity openCoursePage(String courseId) throws Exception {
        AppHost.startLoggedIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        ARouter.getInstance().build("/scenter/courseDetailedPage").withString("courseId", courseId)
                .withString("gsId", STBaseConstants.gsId).navigation();
        return AppHost.startedPage(OnlineLessonActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theEndedGroupLessonPlaysBackInItsSmallClassLook() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity course = openCoursePage("C3001");

        // the ended lesson comes first, folded; a tap on its card unfolds it and shows 看回放
        RecyclerView lessons = course.findViewById(com.soldador.studycenter.R.id.rv_lesson_display);
        assertTrue(AppHost.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 3
                && lessons.findViewHolderForAdapterPosition(0) != null));
        View ended = lessons.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppHost.texts(ended).toString(), AppHost.texts(ended).toString().contains("第2讲   分数的意义"));
        ended.findViewById(com.soldador.studycenter.R.id.rl_course_class_discribe).performClick();
        AppHost.idle();
        View play = lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(com.soldador.studycenter.R.id.bt_go_class_room);
        assertTrue(AppHost.shows(play, "看回放"));
        play.performClick();

        Activity playback = GroupLiveEntryRoutingTest.route(NewLiveGroupPlayBackActivity.class);
        assertEquals("D3000", backend.callsTo("/user/live/init").get(0).param("diyLessonId"));
        PolyvVideoView player = playback.findViewById(R.id.videoView);
        assertTrue(AppHost.await(player::isPlaying));
        // the group class's small-class look: the teacher's area (the recording's video in it) and the chat beside it
        assertEquals(Mode.SMALL_CLASS, RoomModel.getInstance().getRoomMode());
        ViewGroup teacher = playback.findViewById(R.id.mainTeacher);
        View chat = playback.findViewById(R.id.rightChatContainer);
        assertTrue(teacher.isShown() && teacher.getHeight() > 0 && teacher.findViewById(R.id.videoView) == player);
        // while the recording plays, the teacher's area holds no load-failed panel
        assertFalse(AppHost.texts(teacher).toString(), AppHost.texts(teacher).contains("重试"));
        assertTrue(chat.isShown() && chat.getWidth() > 0 && AppHost.texts(chat).contains("回放期间不能发言"));
        // no developer controls, none of its dialogs' buttons on the page
        for (int id : new int[]{R.id.mRoomStyle, R.id.mSpliteScreenStyle, R.id.testVote, R.id.ply_english_evaluate, R.id.bt_test_push_course, R.id.apppay}) {
            assertFalse(playback.findViewById(id).isShown());
        }
        assertTrue(playback.findViewById(R.id.tvConfirm) == null && playback.findViewById(R.id.tvContinue) == null);
        AppHost.savePng(playback.getWindow().getDecorView(), "target/group-playback-from-study-centre.png");

        // on mobile data the network dialog comes and 继续 goes on; back then asks to leave with the exit words
        ConnectivityManager cm = (ConnectivityManager) playback.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        playback.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.shows(AppHost.dialog().findViewById(R.id.tvConfirm), "继续")));
        AppHost.dialog().findViewById(R.id.tvConfirm).performClick();
        AppHost.idle();
        playback.onBackPressed();
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.shows(AppHost.dialog().findViewById(R.id.tvConfirm), "确定")));
        assertEquals(Arrays.asList("取消", "确定", "确定要退出直播间吗？"), AppHost.texts(AppHost.dialog().getWindow().getDecorView()));
        AppHost.dialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(AppHost.await(playback::isFinishing));
    }
}
