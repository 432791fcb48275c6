package com.callerex.gsl.gslsaascore.player.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gaosil.recordplayer.R;
import com.callerex.gaosil.recordplayer.view.GslHybridPlayView;
import com.callerex.gsl.gslsaascore.GsLiveManager;
import com.callerex.gsl.gslsaascore.router.GslRouterActivity;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.room.GslRoomManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * An ended lesson of a room older than 3.4.0: from the running app the facade opens the
 * router for room 700104, whose live has two made recordings (0-40 and 42-90 minutes); the record
 * player plays them as one 88-minute lesson with the title the router gave; dragging the seek bar
 * to the middle (44:00) goes on in the second recording, 4 minutes in; the speed button offers the
 * five speeds by their words, and 1.5X reaches the player.
 */
@RunWith(RobolectricTestRunner.class)
public class GslRecordPlayerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void endedOldLessonPlaysItsRecordingsAsOneAndSeeks() throws Exception {
        String host = backend.baseUrl();
        // the device's decoder: the two recordings' media, 40 and 48 minutes long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "record/700104/1.mp4"), new ShadowMediaPlayer.MediaInfo(40 * 60_000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "record/700104/2.mp4"), new ShadowMediaPlayer.MediaInfo(48 * 60_000, 10));
        GslRouterTest.grantRoomPermissions();
        AppHost.startLoggedIn();
        AppHost.idle(1500);
        Activity main = AppHost.startedPage(MainActivity.class);
        GsLiveManager.getInstance().start(main, GslRouterTest.signed(700104));
        Activity router = AppHost.startedPage(GslRouterActivity.class);
        assertTrue(AppHost.await(() -> Shadows.shadowOf(router).peekNextStartedActivity() != null));
        Activity player = AppHost.current(router);
        assertEquals(GslRecordPlayerActivity.class, player.getClass());

        GslHybridPlayView lesson = (GslHybridPlayView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        View screen = player.getWindow().getDecorView();
        assertTrue(AppHost.await(lesson::isPlaying));
        assertEquals(88 * 60_000L, lesson.getDuration());
        GslVideoView teacher = screen.findViewById(R.id.teaVideoView);
        assertTrue(teacher.getUrl().endsWith("/record/700104/1.mp4"));
        assertTrue(AppHost.texts(screen).contains("第3讲 小数的意义"));
        assertTrue(AppHost.await(() -> AppHost.texts(screen).contains("88:00")));

        // the student drags the seek bar to the middle and lets go
        SeekBar bar = screen.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
        assertTrue(AppHost.await(() -> teacher.getUrl().endsWith("/record/700104/2.mp4") && lesson.isPlaying()));
        long at = lesson.getCurrentPosition();
        assertTrue("at " + at, at >= 44 * 60_000L && at < 45 * 60_000L);
        assertTrue("at " + teacher.getCurrentPosition(), teacher.getCurrentPosition() >= 4 * 60_000L);
        assertTrue(AppHost.await(() -> AppHost.texts(screen).contains("44:00") || AppHost.texts(screen).contains("44:01")));

        // the speed button opens the speed choices, each showing its speed; 1.5X reaches the player
        screen.findViewById(R.id.speedFl).performClick();
        AppHost.idle();
        DialogFragment card = (DialogFragment) ((FragmentActivity) player).getSupportFragmentManager().findFragmentByTag("VideoSpeedDialogFragment");
        View speeds = card.requireView();
        int[] ids = {R.id.speed_080, R.id.speed_100, R.id.speed_120, R.id.speed_150, R.id.speed_200};
        String[] words = {"0.8X", "1.0X", "1.2X", "1.5X", "2.0X"};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(words[i], AppHost.shows(speeds.findViewById(ids[i]), words[i]));
        }
        AppHost.savePng(card.getDialog().getWindow().getDecorView(), "target/record-speed-dialog.png");
        speeds.findViewById(R.id.speed_150).performClick();
        AppHost.idle();
        assertEquals(1.5f, teacher.getSpeed(), 0.001f);
        assertEquals("1.5X", ((TextView) screen.findViewById(R.id.speedTv)).getText().toString());
        GslRoomManager.getInstance().destroy();
    }
}
