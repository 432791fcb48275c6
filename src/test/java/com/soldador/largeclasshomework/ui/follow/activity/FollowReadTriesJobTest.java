/*
 * Checks the follow-read try rules and resuming where the student stopped. The test grants the
 * microphone and signs in, then opens the page through open(). On the first question it reads once
 * with no score, then with 30, then with 20, checking the hint, toast and server record after
 * each. It then leaves through the exit dialog and reopens the page, so the second /follow/detail
 * load must start at question 2.
 */
package com.soldador.largeclasshomework.ui.follow.activity;

import static com.soldador.largeclasshomework.ui.follow.activity.FollowReadJobTest.read;
import static com.soldador.largeclasshomework.ui.follow.activity.FollowReadJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.brararel.base.STBaseConstants;
import com.soldador.largeclasshomework.R;
import com.soldador.studycenter.utils.StudyCenterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.LargeClassFollowRoutes;
import host.AppHost;

/**
 * Follow-read rules: a reading the engine cannot score counts as a failed try (0) and sends nothing; the third
 * score under 60 moves on anyway; the student leaves through the exit dialog, and the page opened
 * again starts at the first question not yet read.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowReadTriesJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /**
     * The empty deadline is passed through unchanged; open() is called twice, and each call starts
     * a fresh page that loads its state from the server.
     */
    private static Activity open() {
        StudyCenterUtils.jumpReadAfter(FollowReadJobTest.task(""));
        return AppHost.startedPage(FollowReadActivity.class);
    }

    @Test
    public void failedAndLowReadingsThenResumeAtTheNextQuestion() throws Exception {
        BackendServer backend = AppHost.backend();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Granting the permission before opening lets the first reading record at once, with no
        // permission request to clear first.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.startLoggedIn();
        Activity page = open();
        AppHost.awaitCall("/follow/detail");
        View word = page.findViewById(R.id.fr_word_evaluate);

        // the engine cannot score: a failed try, nothing sent
        read(word, null);
        assertEquals("评测失败，请重新录音", ShadowToast.getTextOfLatestToast());
        assertEquals("0分", text(word, R.id.tv_fr_score));
        assertEquals("还有2次机会，再试一次吧", text(word, R.id.tv_fr_hint));
        // An unscored reading costs a try yet sends nothing, so the server stays without a submit
        // call.
        assertTrue(backend.callsTo("/follow/submit").isEmpty());

        word.findViewById(R.id.fr_record_static).performClick();
        read(word, 30);
        assertEquals("还有1次机会，再试一次吧", text(word, R.id.tv_fr_hint));
        word.findViewById(R.id.fr_record_static).performClick();
        read(word, 20);
        // the third low score moves on
        AppHost.idle(2500);
        // Progress 2 means the page moved on to question 2 after the third try, though none
        // reached 60.
        assertEquals(2, ((ProgressBar) page.findViewById(R.id.pb_followread)).getProgress());
        LargeClassFollowRoutes.FollowResult fr1 =
                LargeClassFollowRoutes.of(backend).followResult(STBaseConstants.userId, "SC3001", "SC3001-D1", "FR1");
        // Best 30 comes from the sent scores 30 and 20; attempts is 2, not 3, because the unscored
        // try never reached the server.
        assertEquals(30, fr1.best);
        assertEquals(2, fr1.attempts);

        // back asks first; leaving closes the page
        page.onBackPressed();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(page.isFinishing());

        Activity again = open();
        // Two detail calls are expected: one from the first page and one from this reopened page.
        assertTrue(AppHost.await(() -> backend.callsTo("/follow/detail").size() == 2));
        AppHost.idle();
        // The server holds a result for FR1, so the reopened page skips the word and starts at the
        // sentence (2/3).
        assertEquals(2, ((ProgressBar) again.findViewById(R.id.pb_followread)).getProgress());
        assertEquals("2/3", text(again.findViewById(R.id.followread_title_sentence), R.id.tv_read_index));
    }
}
