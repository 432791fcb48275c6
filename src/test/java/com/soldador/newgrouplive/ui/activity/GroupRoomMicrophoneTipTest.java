package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soldador.newgrouplive.R;
import com.soldador.newgrouplive.config.LiveStatusMode;
import com.soldador.newgrouplive.config.RoomModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.Arrays;

import backend.BackendServer;
import host.AppHost;

/**
 * The microphone tip (newlive_dialog_voice_permission_tip). The course page's 直播中 enters a lesson only
 * once camera, microphone, storage and Bluetooth are all granted (its own request), so the entry page's tip for
 * English classes never comes up from the app's screens; the room's tip does: in the lecture of group class C3001
 * (lesson 第4讲, D3004) without the microphone, the lecturer's English read card (topic 7, layout 4) brings up the
 * tip with its text, 取消 and 确定, none of the room's views. 取消 closes it and no card opens; on the next card 确定
 * asks the system for the microphone, and once it is allowed the card's detail is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomMicrophoneTipTest {

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    private static Dialog awaitTip() {
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.tvContent) != null));
        Dialog tip = AppHost.dialog();
        View root = tip.getWindow().getDecorView();
        for (int id : new int[]{R.id.mLiveToolBar, R.id.rightChatContainer, R.id.smallGroupLesson, R.id.pkContainer,
                R.id.rootContainer, R.id.fl_web}) {
            assertNull(root.getResources().getResourceEntryName(id), root.findViewById(id));
        }
        assertEquals(Arrays.asList("为了您的学习体验，我们需要获取您的麦克风权限", "取消", "确定"), AppHost.texts(root));
        assertTrue(AppHost.shows(tip.findViewById(R.id.tvCancel), "取消") && AppHost.shows(tip.findViewById(R.id.tvConfirm), "确定"));
        return tip;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void withoutTheMicrophoneTheReadCardAsksForItFirst() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity course = GroupPlaybackFromStudyCentreTest.openCoursePage("C3001");

        // the lesson on now in its lecture (第4讲 分数的乘法): its card's 直播中 enters the room through the entry page
        RecyclerView lessons = course.findViewById(com.soldador.studycenter.R.id.rv_lesson_display);
        assertTrue(AppHost.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 3));
        lessons.scrollToPosition(2);
        AppHost.idle();
        assertTrue(AppHost.await(() -> lessons.findViewHolderForAdapterPosition(2) != null));
        View card = lessons.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(AppHost.texts(card).toString(), AppHost.texts(card).toString().contains("分数的乘法"));
        View enter = card.findViewById(com.soldador.studycenter.R.id.bt_go_class_room);
        if (!enter.isShown()) {
            card.findViewById(com.soldador.studycenter.R.id.rl_course_class_discribe).performClick();
            AppHost.idle();
            enter = lessons.findViewHolderForAdapterPosition(2).itemView.findViewById(com.soldador.studycenter.R.id.bt_go_class_room);
        }
        assertTrue(AppHost.shows(enter, "直播中"));
        enter.performClick();
        Activity room = GroupLiveEntryRoutingTest.route(NewLiveGroupLiveActivity.class);
        assertEquals(LiveStatusMode.TEACHER_LIVING, RoomModel.getInstance().getLiveStatusMode());
        // the lesson's sign-in card comes up; the student closes it
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.tappable(AppHost.dialog().findViewById(R.id.ivCloseSign))));
        AppHost.dialog().findViewById(R.id.ivCloseSign).performClick();
        AppHost.idle(1000);

        // the microphone is taken back (the system's settings); the lecturer pushes an English read card: the tip
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        GroupLiveRoomTest.deliver(1000101, GroupLiveRoomTest.classSignal(1000101, "exercise", EnglishQuestionCardsTest.question("T701", "EL701", "7", "4")));
        Dialog tip = awaitTip();
        View page = room.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        page.draw(canvas);
        View box = tip.getWindow().getDecorView();
        canvas.translate((page.getWidth() - box.getWidth()) / 2f, (page.getHeight() - box.getHeight()) / 2f);
        box.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/microphone-tip.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // 取消: the tip closes, no card is asked for, the room goes on
        tip.findViewById(R.id.tvCancel).performClick();
        AppHost.idle();
        assertFalse(tip.isShowing() || room.isFinishing());
        assertTrue(backend.callsTo("/interact/topic/detail").isEmpty());
        androidx.fragment.app.FragmentManager fm = ((FragmentActivity) room).getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("InteractionEngEvaluateFragment") == null || !fm.findFragmentByTag("InteractionEngEvaluateFragment").isVisible());

        // the next read card: 确定 asks the system for the microphone; once it is allowed the card's detail is asked for
        GroupLiveRoomTest.deliver(1000101, GroupLiveRoomTest.classSignal(1000101, "exercise", EnglishQuestionCardsTest.question("T702", "EL702", "7", "4")));
        tip = awaitTip();
        tip.findViewById(R.id.tvConfirm).performClick();
        AppHost.idle();
        assertFalse(tip.isShowing());
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(room).getLastRequestedPermission();
        assertEquals(125, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        room.onRequestPermissionsResult(125, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.awaitCall("/interact/topic/detail");
        assertEquals("T702", backend.callsTo("/interact/topic/detail").get(0).param("topicId"));
    }
}
