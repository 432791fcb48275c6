package com.soldador.largeclasshomework.ui.preview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.soldador.largeclasshomework.R;
import com.soldador.studycenter.data.LessonPreviewEntity;
import com.soldador.studycenter.utils.StudyCenterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import backend.LargeClassHomeworkRoutes;
import host.AppHost;

/**
 * The pre-class practice video opened by its route (the ids StudyCenterUtils gives) plays,
 * marks the preview started, stops at its question point for the question page, plays on when that
 * page is left, and at the end marks the preview finished and shows the diamonds the server gave;
 * watched again it shows none and does not finish it twice.
 * A lesson without a preview video shows the load error.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewPracticeVideoJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static LessonPreviewEntity lesson(String diyLessonId) {
        LessonPreviewEntity e = new LessonPreviewEntity();
        e.setCourseId("SC3001");
        e.setClassId("CL3001");
        e.setDiyLessonId(diyLessonId);
        return e;
    }

    private static boolean shows(Activity page, String text) {
        return AppHost.texts(page.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void previewVideoStopsAtItsQuestionAndFinishes() throws Exception {
        PolyvVideoView.durationMs = 3000;
        AppHost.startLoggedIn();
        LargeClassHomeworkRoutes routes = LargeClassHomeworkRoutes.of(backend);

        // a lesson without a preview video: the player shows the load error
        StudyCenterUtils.jumpLessonPreview(lesson("SC3001-D3"), "/lghomework/largeClassPreview");
        Activity empty = AppHost.startedPage(PreviewPracticeVideoActivity.class);
        AppHost.awaitCall("/preview/detailNew");
        assertTrue(AppHost.await(() -> shows(empty, "视频获取失败，请重试")));
        empty.finish();

        StudyCenterUtils.jumpLessonPreview(lesson("SC3001-D1"), "/lghomework/largeClassPreview");
        PreviewPracticeVideoActivity page = (PreviewPracticeVideoActivity) AppHost.startedPage(PreviewPracticeVideoActivity.class);
        assertTrue(AppHost.await(() -> backend.callsTo("/preview/detailNew").size() == 2));
        String student = backend.callsTo("/preview/detailNew").get(1).json().getString("axgStudentId");
        assertEquals("SC3001-D1", backend.callsTo("/preview/detailNew").get(1).json().getString("diyLessonId"));
        PolyvVideoView video = page.findViewById(R.id.videoView);

        // playing marks the preview started
        assertTrue(AppHost.await(() -> "3".equals(routes.statusOf(student, "LP1"))));

        // at 1 s the question point opens its question and the video waits
        assertTrue(AppHost.await(() -> {
            Intent next = Shadows.shadowOf(page).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PreviewQuestionActivity.class.getName());
        }));
        Activity question = AppHost.startedPage(PreviewQuestionActivity.class);
        assertTrue(shows(question, "题目 Q501（1）"));
        assertFalse(video.isPlaying());

        // leaving the question plays on to the end: finished on the server, its diamonds shown
        question.findViewById(R.id.btn_preview_question_back).performClick();
        assertTrue(AppHost.await(() -> "2".equals(routes.statusOf(student, "LP1"))));
        assertTrue(AppHost.await(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("+20")
                && AppHost.tappable(AppHost.dialog().findViewById(R.id.btn_again))));
        assertEquals(1, backend.callsTo("/preview/modify").stream().filter(c -> "2".equals(c.json().getString("lessonPreviewStatus"))).count());

        // watched again to the end: already finished, so +0 and no second finish sent
        AppHost.dialog().findViewById(R.id.btn_again).performClick();
        assertTrue(AppHost.await(() -> {
            Intent next = Shadows.shadowOf(page).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(PreviewQuestionActivity.class.getName())) {
                AppHost.startedPage(PreviewQuestionActivity.class).findViewById(R.id.btn_preview_question_back).performClick();
            }
            return AppHost.dialog() != null
                    && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("+0")
                    && AppHost.tappable(AppHost.dialog().findViewById(R.id.btn_exit));
        }));
        assertEquals(1, backend.callsTo("/preview/modify").stream().filter(c -> "2".equals(c.json().getString("lessonPreviewStatus"))).count());

        // exit closes the page
        Dialog end = AppHost.dialog();
        end.findViewById(R.id.btn_exit).performClick();
        AppHost.idle(1000);
        assertTrue(page.isFinishing());
    }
}
