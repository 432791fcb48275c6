package com.easefun.gspolyvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/**
 * The Polyv manager the app's start initialises (GsLiveManager.init: the Polyv client configured
 * with the SDK keys fetched from the key service), as the live room page drives it (GslLiveBaseActivity / GslHybridPlayView):
 * it builds its video view in the page's courseware holder, plays the courseware's video from the
 * position the room command gives, calibrates when the room's timeline drifts more than 3 s (and
 * not again within 9 s), ignores a command that is not JSON, and pauses at the source's position
 * when no entry of the timeline is playing.
 */
@RunWith(RobolectricTestRunner.class)
public class GSPloyVsdkManagerTest {

    @Test
    public void coursewareVideoFollowsTheRoomCommands() throws Exception {
        AppHost.backend();
        AppHost.startLoggedIn();
        AppHost.awaitCall("fatestone/configuration/getConfig");
        AppHost.idle(500);

        FrameLayout holder = new FrameLayout(RuntimeEnvironment.getApplication());
        GSPloyVsdkManager manager = GSPloyVsdkManager.getInstance();
        manager.setVideoHolder(holder);
        PolyvVideoView video = (PolyvVideoView) ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
        assertEquals(View.GONE, holder.getVisibility());

        manager.playOrPause("{\"playing\":1,\"type\":1,\"src\":\"vid-7\",\"current\":5000,\"isAudio\":false}");
        assertEquals(View.VISIBLE, holder.getVisibility());
        AppHost.idle(100);
        assertTrue(video.isPlaying());
        assertTrue(video.getCurrentPosition() >= 5000 && video.getCurrentPosition() < 6000);

        // The room says 30 s while the player is near 5 s: it seeks 2 s past the room's time.
        manager.checkTimeline("[{\"playing\":1,\"type\":1,\"src\":\"vid-7\",\"current\":30000}]");
        assertEquals(32000, video.getCurrentPosition());
        // Within the next 9 s a second drift is not calibrated.
        manager.checkTimeline("[{\"playing\":1,\"type\":1,\"src\":\"vid-7\",\"current\":50000}]");
        assertEquals(32000, video.getCurrentPosition());

        // A command that is not JSON changes nothing.
        manager.playOrPause("playing=0");
        assertTrue(video.isPlaying());

        // No entry playing, the current source paused at 40 s: seek there and pause, still shown.
        manager.checkTimeline("[{\"playing\":0,\"type\":1,\"src\":\"vid-7\",\"current\":40000}]");
        assertFalse(video.isPlaying());
        assertEquals(40000, video.getCurrentPosition());
        assertEquals(View.VISIBLE, holder.getVisibility());

        manager.release();
        assertEquals(View.GONE, holder.getVisibility());
    }
}
