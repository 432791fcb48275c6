package com.soldador.largeclasshomework.ui.follow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brararel.base.STBaseConstants;
import com.soldador.largeclasshomework.R;
import com.soldador.studycenter.data.ReadAfterEntity;
import com.soldador.studycenter.utils.StudyCenterUtils;
import com.xs.SingEngine;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.LargeClassFollowRoutes;
import host.AppHost;

/**
 * A read-after task opened from its lesson card goes to the follow-read page (word, sentence,
 * short essay). The original audio plays, then the recording starts; the speech engine's stand-in
 * scores it with the score this test hands it. A score under 60 costs a try; each score goes to the
 * server, which keeps the best one; after the last question the result page shows the points the
 * server sums. Reading without the microphone permission asks for it and records nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowReadJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    private static JSONObject score(int overall) throws Exception {
        return new JSONObject().put("result", new JSONObject().put("overall", overall));
    }

    /** Reads an item: the recording runs, the engine is handed the score (none: it cannot score), the student stops. */
    static void read(View evaluate, Integer overall) throws Exception {
        View recording = evaluate.findViewById(R.id.fr_record);
        assertTrue(AppHost.await(() -> recording.getVisibility() == View.VISIBLE));
        AppHost.idle(600);
        if (overall != null) SingEngine.setNextResult(score(overall));
        recording.performClick();
        AppHost.idle();
    }

    /** The read-after task of lesson SC3001-D1 as its lesson card hands it over. */
    static ReadAfterEntity task(String deadline) {
        ReadAfterEntity task = new ReadAfterEntity();
        ReadAfterEntity.DataParam param = new ReadAfterEntity.DataParam();
        param.setCourseId("SC3001");
        param.setDiyLessonId("SC3001-D1");
        param.setDeadline(deadline);
        task.setParamEntity(param);
        return task;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void readWordSentenceAndEssayToTheResult() throws Exception {
        // every sound plays for half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AppHost.startLoggedIn();
        assertEquals("/lghomework/LargeClassHomeworkFollowRead", StudyCenterUtils.jumpReadAfter(task("2026-12-20 20:00")).getPath());
        Activity page = AppHost.startedPage(FollowReadActivity.class);
        // Robolectric leaves the page's window hidden (app visibility off); a device shows it, and
        // the praise animation (Lottie) only runs in a shown window
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(page.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        AppHost.awaitCall("/follow/detail");

        // question 1 of 3: the word, 10 points
        View word = page.findViewById(R.id.fr_word_evaluate);
        View translate = page.findViewById(R.id.new_followread_translate_word);
        assertTrue(AppHost.await(() -> "apple".equals(text(translate, R.id.tv_translate_en))));
        View title = page.findViewById(R.id.followread_word_title);
        assertEquals("1/3", text(title, R.id.tv_read_index));
        assertEquals("10分", text(title, R.id.tv_read_sum));

        // the original audio ends without the microphone permission: it is asked for, nothing records
        AppHost.idle(1500);
        assertEquals(Manifest.permission.RECORD_AUDIO,
                Shadows.shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, word.findViewById(R.id.fr_record).getVisibility());
        // the permission request went out as a started intent: read it off
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        word.findViewById(R.id.fr_record_static).performClick();
        read(word, 85);
        assertEquals("85分", text(word, R.id.tv_fr_score_good));
        AppHost.awaitCall("/follow/submit");

        // question 2: the sentence; 40 costs a try, 95 passes (above 90: the praise animation plays, its end moves on)
        AppHost.idle(2500);
        View sentence = page.findViewById(R.id.fr_sentence_evaluate);
        assertEquals("2/3", text(page.findViewById(R.id.followread_title_sentence), R.id.tv_read_index));
        read(sentence, 40);
        assertEquals("40分", text(sentence, R.id.tv_fr_score));
        assertEquals("还有2次机会，再试一次吧", text(sentence, R.id.tv_fr_hint));
        // the reading plays back; the engine's end of playback stops the play-back animation at its rest frame
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        sentence.findViewsWithText(found, "回放", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        LottieAnimationView playBack = (LottieAnimationView) found.get(0);
        playBack.performClick();
        assertTrue(playBack.isAnimating());
        AppHost.idle();
        assertFalse(playBack.isAnimating());
        assertEquals(0f, playBack.getProgress(), 0f);
        sentence.findViewById(R.id.fr_record_static).performClick();
        read(sentence, 95);
        assertEquals("95分", text(sentence, R.id.tv_fr_score_good));

        // question 3: the short essay, line by line
        AppHost.idle(2500);
        View essay = page.findViewById(R.id.fr_short_evaluate);
        read(essay, 70);
        AppHost.idle(2500);
        read(essay, 90);
        AppHost.idle(2500);
        assertTrue(page.isFinishing());

        LargeClassFollowRoutes routes = LargeClassFollowRoutes.of(AppHost.backend());
        assertEquals(85, routes.followResult(STBaseConstants.userId, "SC3001", "SC3001-D1", "FR1").best);
        assertEquals(2, routes.followResult(STBaseConstants.userId, "SC3001", "SC3001-D1", "FR2").attempts);
        assertEquals(95, routes.followResult(STBaseConstants.userId, "SC3001", "SC3001-D1", "FR2").best);
        assertEquals(80, routes.followResult(STBaseConstants.userId, "SC3001", "SC3001-D1", "FR3").best);

        // the result: 10×85% → 9, 20×95% → 19, 30×80% → 24 of 60
        Activity result = AppHost.startedPage(FollowResultActivity.class);
        AppHost.awaitCall("/follow/result");
        assertEquals("得分 52/60分", text(result.getWindow().getDecorView(), R.id.tv_follow_result_total));
    }
}
