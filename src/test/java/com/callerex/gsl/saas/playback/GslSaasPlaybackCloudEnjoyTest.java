package com.callerex.gsl.saas.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import host.AppHost;

/**
 * G6 for a cloud-enjoy room (major version 5): from the running app the router sends the ended
 * room 700007 to the cloud-enjoy playback page, which picks the room's version 2.1 recording 8107
 * and plays the teacher's screen capture.
 */
@RunWith(RobolectricTestRunner.class)
public class GslSaasPlaybackCloudEnjoyTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void endedCloudEnjoyRoomPlaysItsRecording() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("playback/8107/0.mp4"), new ShadowMediaPlayer.MediaInfo(30 * 60_000, 10));
        Activity router = GslRouterTest.startedFromApp(700007);
        ActivityController<GslSaasPlaybackActByCloudEnjoy> c = GslSaasPlaybackPlayTest.opened(router, GslSaasPlaybackActByCloudEnjoy.class);
        View screen = c.get().getWindow().getDecorView();
        GslVideoView video = screen.findViewById(R.id.vice_texture);
        assertTrue(AppHost.await(video::isPlaying));
        assertEquals("playback/8107/0.mp4", video.getUrl());

        c.pause().stop().destroy();
        GslRouterTest.leaveRoom();
    }
}
