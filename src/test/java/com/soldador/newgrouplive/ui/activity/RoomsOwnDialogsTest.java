/*
 * Enters the live group room through GroupLiveRoomTest.enterRoom, closes the sign-in card that
 * comes up, then checks that none of a set of control views is shown and that no 确定 or 上台 text is
 * on the page. It then makes Robolectric's connectivity shadow report a connected mobile network
 * and broadcasts CONNECTIVITY_ACTION. It waits for a dialog whose tvContinue can be tapped, checks
 * that dialog with holdsOnly, taps 继续, and expects the dialog gone and the room still open.
 */
package com.soldador.newgrouplive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.soldador.newgrouplive.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import host.AppHost;

/**
 * The group room (big-class lesson C3003, live) shows the lesson without its developer controls;
 * on a mobile network its network dialog holds its hint with 取消 and 继续, none of the room's views.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsOwnDialogsTest {

    /**
     * JUnit runs this after the test even when an assertion throws, so AppHost.endProcess is
     * always reached.
     */
    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    /** The room's views that its dialogs' layouts held. */
    private static final int[] ROOM_VIEWS = {R.id.mLiveToolBar, R.id.rightChatContainer, R.id.smallGroupLesson,
            R.id.teacherCoverContainer, R.id.pkContainer, R.id.rootContainer, R.id.fl_web, R.id.mineVolumeView};

    /**
     * Each room id must be absent from the dialog's tree, and a failure message gives the id's
     * entry name. The texts must then equal the words exactly, so an extra, missing or reordered
     * text fails: the call below demands exactly the hint, 取消 and 继续, in that order.
     */
    private static void holdsOnly(Dialog dialog, String... words) {
        View root = dialog.getWindow().getDecorView();
        for (int id : ROOM_VIEWS) assertNull(root.getResources().getResourceEntryName(id), root.findViewById(id));
        assertEquals(Arrays.asList(words), AppHost.texts(root));
    }

    /**
     * isShown is false when the view or any of its ancestors is not visible. A missing id would
     * make findViewById return null and throw here, so every id passed must exist in the page's
     * layout.
     */
    private static void noneShown(Activity page, int... ids) {
        for (int id : ids) assertFalse(page.getResources().getResourceEntryName(id), page.findViewById(id).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void theRoomsShowTheLessonAndTheirDialogsTheirOwnContent() throws Exception {
        Activity room = GroupLiveRoomTest.enterRoom();
        // the lesson's sign-in card comes up; the student closes it
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.tappable(AppHost.dialog().findViewById(R.id.ivCloseSign))));
        AppHost.dialog().findViewById(R.id.ivCloseSign).performClick();
        AppHost.idle(1000);
        View page = room.getWindow().getDecorView();
        noneShown(room, R.id.mRoomStyle, R.id.mSpliteScreenStyle, R.id.onStage, R.id.startPk, R.id.btnhandsup,
                R.id.btnhandsdown, R.id.muteAudio, R.id.english_evaluate, R.id.bt_push_course);
        List<String> shown = AppHost.texts(page);
        // The message prints the whole text list, so a failure shows what the page held.
        assertFalse(shown.toString(), shown.contains("确定") || shown.contains("上台"));
        AppHost.savePng(page, "target/group-room.png");

        // the network turns to mobile data: the big class's network dialog
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, type mobile, subtype 0, available, and state
        // CONNECTED.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Setting the shadow sends nothing by itself; this broadcast is what lets registered
        // receivers see the new active network.
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppHost.await(() -> AppHost.dialog() != null && AppHost.tappable(AppHost.dialog().findViewById(R.id.tvContinue))));
        Dialog net = AppHost.dialog();
        holdsOnly(net, "当前网络不佳，是否继续？", "取消", "继续");
        AppHost.savePng(net.getWindow().getDecorView(), "target/room-net-dialog.png");
        net.findViewById(R.id.tvContinue).performClick();
        AppHost.idle();
        // This passes only if the dialog is dismissed and the activity is not finishing.
        assertFalse(net.isShowing() || room.isFinishing());
    }
}
